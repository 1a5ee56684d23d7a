/*
 * Shows one category of news as a paged list with adverts mixed in, and loads it only when the
 * page is first shown. fetchInitData requests the first news page and the advert list together.
 * handleData stores the results, and insertAd merges top items, news and adverts into dataList,
 * which is the one list the adapter renders. Pulling down repeats the first-page request. Pulling
 * up fetches the next page while hasNext holds, and appendNews then rebuilds dataList. Tapping an
 * item opens it and reports a read. A close event then redraws that row.
 */
package com.cymevio.zgbx.ui.activity.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.bus.event.NewsRefreshEvent;
import com.cymevio.zgbx.holder.marker.NewsPageClosedEvent;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.news.AdvertEntity;
import com.cymevio.zgbx.rest.entity.news.NewsEntity;
import com.cymevio.zgbx.rest.entity.news.NewsListEntity;
import com.cymevio.zgbx.rest.service.ClubService;
import com.cymevio.zgbx.ui.adapter.data.NewsBaseAdapter;
import com.cymevio.zgbx.ui.base.BaseFragment;
import com.cymevio.zgbx.ui.base.BaseWebActivity;
import com.cymevio.zgbx.utils.DateUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.shswiperefresh.core.SHSwipeRefreshLayout;
import com.cymevio.zgbx.widget.ProgressImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsTabFragment extends BaseFragment
    implements NewsBaseAdapter.OnItemClickListener, SHSwipeRefreshLayout.OnRefreshListener {
  /**
   * baseList holds every regular news item loaded so far, topList holds the top items and adList
   * holds the adverts. All three are merged into dataList.
   */
  List<NewsEntity> baseList;
  List<NewsEntity> topList;
  List<AdvertEntity> adList;
  List<NewsEntity> dataList = new ArrayList<>();
  /**
   * Stays at -1 until an item is tapped. After that it holds the adapter position of the last row
   * tapped.
   */
  int readPosition = -1;
  long readId;
  @Bind(R.id.multiStateView)
  MultiStateView multiStateView;
  @Bind(R.id.rv)
  RecyclerView rv;
  @Bind(R.id.ptr)
  SHSwipeRefreshLayout ptr;
  @Bind(R.id.fit_footer)
  TextView fitFooter;
  @Bind(R.id.btnRetry)
  Button btnRetry;
  NewsBaseAdapter adapter;
  private int type;
  /**
   * hasNext and nextPageNumber are copied from the latest server response and decide what
   * loadMoreNews requests.
   */
  private boolean hasNext;
  private int nextPageNumber;
  /**
   * Set after the first successful load, so that later visibility changes only redraw the rows
   * instead of fetching again.
   */
  private boolean isInitialized;
  private LinearLayoutManager mManager;
  private ProgressImageView mProgressImageView_down;
  private ProgressImageView mProgressImageView_more;
  private View mView_more;
  private View mView_down;
  private String refresh_time;
  private TextView mRefresh_down_tv;
  private TextView mRefresh_more_tv;

  public static NewsTabFragment getInstance(int type) {
    NewsTabFragment fragment = new NewsTabFragment();

    fragment.type = type;
    // Kept in the arguments too, so a page the system rebuilds gets its type back in onCreate.
    Bundle args = new Bundle();
    args.putInt("type", type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    type = getArguments().getInt("type");
  }

  void fetchInitData(final boolean pullToRefresh) {
    ClubService service = RestClient.getInstance().getClubService();

    // zip waits for both responses, so if either request fails, handleError is called with
    // isLoadMore false and the error view is shown. The results are handled on the main thread,
    // and the subscription is tied to the fragment's lifecycle.
    rx.Observable.zip(service.getNewsListByType(type + 1, 10, 1), service.getAdvertListByType(type + 1),
        (newsList, adverts) -> new NewsPageData(adverts, newsList)).subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(pageData -> handleData(pageData, pullToRefresh), t -> handleError(t, false));
  }

  @Override public void initView() {
    // The loading view stays until handleData or handleError replaces it.
    multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    mManager = new LinearLayoutManager(getActivity());
    rv.setLayoutManager(mManager);
    mView_down = LayoutInflater.from(getContext()).inflate(R.layout.refresh_down, null);
    mRefresh_down_tv = (TextView) mView_down.findViewById(R.id.refresh_down_tv);
    mProgressImageView_down = (ProgressImageView) mView_down.findViewById(R.id.refresh_progress_down_iv);
    mView_more = LayoutInflater.from(getContext()).inflate(R.layout.refresh_more, null);
    mRefresh_more_tv = (TextView) mView_more.findViewById(R.id.refresh_more_tv);
    mProgressImageView_more = (ProgressImageView) mView_more.findViewById(R.id.refresh_progress_iv);
    // The layout shows these header and footer views while a pull is in progress. The pull-state
    // callbacks update their text and start their progress images.
    if (!EmptyUtils.isEmpty(ptr)) {
      ptr.setHeaderView(mView_down);
      ptr.setFooterView(mView_more);
    }
    // Retry shows the loading view again, fetches without a running refresh to finish, and posts
    // the same NewsRefreshEvent that a pull-down posts.
    com.jakewharton.rxbinding.view.RxView.clicks(btnRetry).subscribe(v -> {
      multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
      fetchInitData(false);
      EventBus.getDefault().post(new NewsRefreshEvent());
    });
    ptr.setOnRefreshListener(this);
    rvScrollListener();
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_news_tab;
  }

  @Override public void initData() {
    super.initData();
  }

  final void updateReadTimes(NewsEntity news) {
    // Copies the re-fetched read count into the listed item with the same id, wherever it sits now.
    for (NewsEntity item : dataList) {
      if (item.id == news.id) {
        item.readTimes = news.readTimes;
      }
    }
  }

  final void appendNews(NewsListEntity newsListEntity) {
    // The load-more spinner is stopped first, whether or not the page contains items.
    ptr.finishLoadmore();
    hasNext = newsListEntity.news.hasNext;
    nextPageNumber = newsListEntity.news.next;
    if (newsListEntity.news.list.size() != 0) {
      // insertAd rebuilds dataList from the grown baseList, so advert slots are worked out again
      // over the whole list.
      baseList.addAll(newsListEntity.news.list);
      insertAd();
      adapter.notifyDataSetChanged();
      upItemHalfHeight();
    } else {
      showToast("暂无更多");
    }
  }

  void handleData(NewsPageData pageData, boolean pullToRefresh) {
    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    refresh_time = DateUtils.formatNow();
    isInitialized = true;
    hasNext = pageData.newsList.news.hasNext;
    nextPageNumber = pageData.newsList.news.next;
    // Only a pull-down has a refresh indicator to finish. The first load and a retry have none
    // running.
    if (pullToRefresh) {
      ptr.finishRefresh();
    }

    // These assignments replace all earlier lists. The new adapter shares the same dataList, which
    // insertAd has just filled.
    baseList = pageData.newsList.news.list;
    topList = pageData.newsList.topnews;
    adList = pageData.adverts;

    insertAd();
    adapter = new NewsBaseAdapter(dataList, getActivity());
    adapter.setItemClickListener(this);
    rv.setAdapter(adapter);
  }

  void handleError(Throwable t, boolean isLoadMore) {
    t.printStackTrace();
    com.orhanobut.logger.Logger.d("handleError" + t.getMessage(), new Object[0]);
    Toast.makeText(getActivity(), R.string.warn_message_checknetwork, Toast.LENGTH_SHORT).show();
    // A failed load-more keeps the current list and only stops the footer. Any other failure
    // switches to the error view, which holds the retry button.
    if (!isLoadMore) {
      multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }
    if (isLoadMore) ptr.finishLoadmore(); else ptr.finishRefresh();
  }

  class NewsPageData {
    public List<AdvertEntity> adverts;
    public NewsListEntity newsList;

    public NewsPageData(List<AdvertEntity> adverts, NewsListEntity newsList) {
      this.adverts = adverts;
      this.newsList = newsList;
    }
  }

  private void insertAd() {
    dataList.clear();
    dataList.addAll(baseList);
    // Allows one advert for each full five regular items. The insert index (i+1)*5+i gives 5, 11,
    // 17 and so on, so each advert follows five news items. For example, 12 news items and 3
    // adverts give maxCount 2, with adverts at 5 and 11 in a list of 14.
    int maxCount = baseList.size() / 5;
    int count = adList.size() < maxCount ? adList.size() : maxCount;
    for (int i = 0; i < count; i++) {
      NewsEntity ad = new NewsEntity();
      ad.links = adList.get(i).links;
      ad.logo = adList.get(i).logo;
      ad.title = adList.get(i).title;
      // Each advert is wrapped in a NewsEntity marked isAd, so the adapter and onItemClick can
      // tell it apart from news.
      ad.isAd = true;
      ad.isShare = adList.get(i).isShare;
      dataList.add((i + 1) * 5 + i, ad);
    }
    // Top items are added at the front last, so they come before the mixed news and adverts
    // without changing where the adverts fall among the news.
    dataList.addAll(0, topList);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  public void onEvent(NewsPageClosedEvent newsReadTimesEvent) {
    // Redraws the last row tapped, which shows any read count that updateReadTimes has copied in.
    if (readPosition != -1) {
      adapter.notifyItemChanged(readPosition);
    }
  }

  @Override public void onItemClick(NewsEntity entity, int position) {
    readId = entity.id;
    this.readPosition = position;
    // The page title depends on isAd, and the fourth argument is true only for news.
    BaseWebActivity.start(getActivity(), entity.isAd ? "广告详情" : "新闻详情", entity.links, !entity.isAd,
        entity);
    // 阅读次数解析
    RestClient.getInstance()
        .getClubService()
        .postNewsReadTimes(readId, new HashMap<>())
        .flatMap(result -> RestClient.getInstance().getClubService().getNewsById(readId))
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(news -> updateReadTimes(news), Throwable::printStackTrace);
  }

  @Override public void onLoading() {
    // Waits 1000 ms before fetching the next page.
    ptr.postDelayed(this::loadMoreNews, 1000);
  }

  /**
   * 加载更多列表
   */
  final void loadMoreNews() {
    // Requests page nextPageNumber with 10 items. When there is no next page, it stops the footer
    // and shows a toast instead.
    if (hasNext) {
      RestClient.getInstance()
          .getClubService()
          .getNewsListByType(type + 1, 10, nextPageNumber)
          .subscribeOn(rx.schedulers.Schedulers.io())
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .compose(bindToLifecycle())
          .subscribe(newsList -> appendNews(newsList), t -> handleError(t, true));
    } else {
      ptr.finishLoadmore();
      showToast("暂无更多");
    }
  }

  @Override public void onLoadmorePullStateChange(float v, int state) {
    // The footer text follows the pull as it crosses the trigger point. START also starts the
    // footer's progress image.
    switch (state) {
      case SHSwipeRefreshLayout.NOT_OVER_TRIGGER_POINT:
        mRefresh_more_tv.setText("上拉加载");
        break;
      case SHSwipeRefreshLayout.OVER_TRIGGER_POINT:
        mRefresh_more_tv.setText("松开加载");
        break;
      case SHSwipeRefreshLayout.START:
        mRefresh_more_tv.setText("正在加载..");
        mProgressImageView_more.startProgress();
        break;

    }
  }

  @Override public void onPause() {
    super.onPause();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * 刷新全部列表
   */
  final void refreshNews() {
    fetchInitData(true);
  }

  @Override public void onRefresh() {
    // The event is posted at once. After 1 s, refreshNews calls fetchInitData(true), and
    // handleData or handleError then finishes the refresh.
    EventBus.getDefault().post(new NewsRefreshEvent());
    ptr.postDelayed(this::refreshNews, 1000);
  }

  @Override public void onRefreshPulStateChange(float v, int state) {
    switch (state) {
      case SHSwipeRefreshLayout.NOT_OVER_TRIGGER_POINT:
        // Shows the time relative to refresh_time, which handleData sets on each successful load.
        mRefresh_down_tv.setText("下拉刷新\n最后更新:" + DateUtils.parseRelativeTime(refresh_time));
        break;
      case SHSwipeRefreshLayout.OVER_TRIGGER_POINT:
        mRefresh_down_tv.setText("松开刷新\n最后更新:" + DateUtils.parseRelativeTime(refresh_time));
        break;
      case SHSwipeRefreshLayout.START:
        mRefresh_down_tv.setText("正在刷新...\n最后更新:" + DateUtils.parseRelativeTime(refresh_time));
        mProgressImageView_down.startProgress();
        break;

    }
  }

  @Override public void onResume() {
    super.onResume();
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // The first time the page becomes visible it fetches data. Any other call only redraws the
    // rows that are already loaded.
    if (isVisibleToUser && !isInitialized) {
      fetchInitData(false);
    } else {
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }
    if (isVisibleToUser) {

      if (!EventBus.getDefault().isRegistered(this)) {

        EventBus.getDefault().register(this);
      }
    } else {

      if (EventBus.getDefault().isRegistered(this)) {

        EventBus.getDefault().unregister(this);
      }
    }
  }

  /**
   * 设置一个监听器，<br>
   * 在RecyclerView停止滚动并到达底部的时候，<br>
   * 显示底部提示，否则隐藏
   */
  private void rvScrollListener() {
    if (!EmptyUtils.isEmpty(rv)) {
      rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);
          LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
          if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The footer is shown only when scrolling has stopped with the last item visible.
            // Changes of state during a scroll leave it as it is.
            if (manager.findLastVisibleItemPosition() == manager.getItemCount() - 1) {
              fitFooter.setVisibility(View.VISIBLE);
            } else {
              fitFooter.setVisibility(View.GONE);
            }
          }
        }
      });
    }
  }

  /**
   * 加载更多之后
   */
  private void upItemHalfHeight() {
    // Scrolls down by half of adapter.getCurrentPosition(). It does nothing if the layout manager,
    // the adapter or the list is missing.
    if (!EmptyUtils.isEmpty(mManager) && !EmptyUtils.isEmpty(adapter) && !EmptyUtils.isEmpty(rv)) {
      final int height = adapter.getCurrentPosition();
      rv.scrollBy(0, height / 2);
    }
  }
}
