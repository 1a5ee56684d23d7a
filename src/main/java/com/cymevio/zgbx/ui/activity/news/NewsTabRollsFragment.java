/*
 * Shows one news tab: a pull-to-refresh list of news with adverts mixed in and top news first,
 * paged by load more. The first time the tab becomes visible, loadNews fetches page one, the
 * adverts and the rolls together. applyData stores them in newsList, topNews and advertList,
 * mergeAdverts flattens them into items, and a new adapter is built over items. Load more extends
 * newsList using the hasNext and nextPage left by the last response. A click opens the item and
 * refetches its read count into items; the row is redrawn when a NewsPageClosedEvent arrives while
 * the fragment is registered on EventBus.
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
import com.cymevio.zgbx.bus.events.RefreshEvent;
import com.cymevio.zgbx.holder.marker.NewsPageClosedEvent;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.BaseEntity;
import com.cymevio.zgbx.rest.entity.news.AdvertEntity;
import com.cymevio.zgbx.rest.entity.news.NewsEntity;
import com.cymevio.zgbx.rest.entity.news.NewsListEntity;
import com.cymevio.zgbx.rest.entity.news.RollEntity;
import com.cymevio.zgbx.rest.service.ClubService;
import com.cymevio.zgbx.ui.adapter.data.NewsBaseRollsAdapter;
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

public class NewsTabRollsFragment extends BaseFragment implements NewsBaseRollsAdapter.OnNewsClickListener, SHSwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.fit_footer)
    TextView fitFooter;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.ptr)
    SHSwipeRefreshLayout ptr;
    @Bind(R.id.btnRetry)
    Button btnRetry;
    /**
     * Flattened rows the adapter shows: top news, then news with adverts inserted. mergeAdverts
     * rebuilds this same list in place before notifyDataSetChanged, so it has to stay the object
     * handed to the adapter.
     */
    List<NewsEntity> items = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private View refreshHeaderView;
    private View loadMoreFooterView;
    private TextView refreshTextView;
    private TextView loadMoreTextView;
    private ProgressImageView refreshProgressView;
    private ProgressImageView loadMoreProgressView;
    /**
     * Raw news fetched so far, without adverts or top news; replaced on first load or refresh and
     * extended by appendNews.
     */
    List<NewsEntity> newsList;
    List<NewsEntity> topNews;
    List<AdvertEntity> advertList;
    NewsBaseRollsAdapter adapter;
    /**
     * Paging state from the latest response, read by loadMore to decide whether to fetch and which
     * page.
     */
    private boolean hasNext;
    private int nextPage;
    /**
     * Time of the last successful first load or refresh, shown as relative time in the
     * pull-to-refresh header.
     */
    private String lastUpdateTime;
    private int type;
    /**
     * Set after the first successful load, so showing the tab again does not refetch.
     */
    private boolean loaded;
    /**
     * Id of the last clicked item; buildNewsRequest reads it to fetch that item's updated copy.
     */
    long newsId;
    /**
     * Clicked position minus one, or -1 before any click; onEvent adds the one back.
     */
    int selectedPosition = -1;

    public static NewsTabRollsFragment newInstance(int type) {
        NewsTabRollsFragment fragment = new NewsTabRollsFragment();
        fragment.type = type;
        // Kept in the arguments too, so a page the system rebuilds gets its type back in onCreate.
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
    }

    /**
     * 监听RecyclerView滚动过程（监听RecyclerView是否滚动到底部）
     */
    private void setupScrollListener() {
        if (!EmptyUtils.isEmpty(rv)) {
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    LinearLayoutManager layoutManager = (LinearLayoutManager)
                            recyclerView.getLayoutManager();
                    // Checks only once scrolling stops: the footer text is shown exactly when the
                    // last adapter row is visible, and hidden otherwise.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (layoutManager.findLastVisibleItemPosition() == layoutManager
                                .getItemCount() - 1) {
                            fitFooter.setVisibility(View.VISIBLE);
                        } else {
                            fitFooter.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    class PageData {
        public List<AdvertEntity> adverts;
        public NewsListEntity news;
        public List<RollEntity> rolls;

        public PageData(List<AdvertEntity> adverts, NewsListEntity news, List<RollEntity> rolls) {
            this.adverts = adverts;
            this.news = news;
            this.rolls = rolls;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_tab;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        // Starts in the loading state; applyData moves it to content, showError to error.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        layoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(layoutManager);
        // Header and footer are inflated here and handed to ptr; the pull-state callbacks update
        // the text and progress views found inside them.
        refreshHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_down, null);
        refreshTextView = (TextView) refreshHeaderView.findViewById(R.id.refresh_down_tv);
        refreshProgressView = (ProgressImageView) refreshHeaderView.findViewById(R.id
                .refresh_progress_down_iv);
        loadMoreFooterView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_more,
                null);
        loadMoreTextView = (TextView) loadMoreFooterView.findViewById(R.id.refresh_more_tv);
        loadMoreProgressView = (ProgressImageView) loadMoreFooterView.findViewById(R.id
                .refresh_progress_iv);
        if (!EmptyUtils.isEmpty(ptr)) {
            ptr.setHeaderView(refreshHeaderView);
            ptr.setFooterView(loadMoreFooterView);
        }
        // Retry taps run onRetry, which restarts the full three-request load.
        com.jakewharton.rxbinding.view.RxView.clicks(btnRetry).subscribe(this::onRetry);
        ptr.setOnRefreshListener(this);
        setupScrollListener();
    }

    /**
     * Ignores the read-count response and fetches the item by the newsId field, which onNewsClick
     * sets before starting the chain.
     */
    rx.Observable<NewsEntity> buildNewsRequest(BaseEntity entity) {
        return RestClient.getInstance().getClubService().getNewsById(newsId);
    }

    /**
     * Combiner for the zip in loadNews: its parameters follow the request order (news, adverts,
     * rolls), while PageData takes the adverts first.
     */
    final PageData packData(NewsListEntity news, List adverts, List rolls) {
        return new PageData(adverts, news, rolls);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Redraws the clicked row when the news page closes, so the read count stored by
     * updateReadTimes shows. Example: a click at position 4 stores 3, and this redraws position 4.
     */
    public void onEvent(NewsPageClosedEvent event) {
        if (selectedPosition != -1) {
            adapter.notifyItemChanged(selectedPosition + 1);
        }
    }

    @Override
    public void onLoading() {
        // Waits one second before asking for the next page.
        ptr.postDelayed(this::loadMore, 1000);
    }

    @Override
    public void onLoadmorePullStateChange(float percent, int state) {
        switch (state) {
            case SHSwipeRefreshLayout.NOT_OVER_TRIGGER_POINT:
                loadMoreTextView.setText("上拉加载");
                break;
            case SHSwipeRefreshLayout.OVER_TRIGGER_POINT:
                loadMoreTextView.setText("松开加载");
                break;
            case SHSwipeRefreshLayout.START:
                loadMoreTextView.setText("正在加载..");
                loadMoreProgressView.start();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both onResume and setUserVisibleHint register, so every register and unregister first
        // checks isRegistered to avoid doing it twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRefresh() {
        // Tells other subscribers a refresh started, then reloads after one second.
        EventBus.getDefault().post(new RefreshEvent());
        ptr.postDelayed(this::refresh, 1000);
    }

    @Override
    public void onRefreshPulStateChange(float percent, int state) {
        switch (state) {
            case SHSwipeRefreshLayout.NOT_OVER_TRIGGER_POINT:
                refreshTextView.setText("下拉刷新" + "\n最后更新:" + DateUtils.parseRelativeTime
                        (lastUpdateTime));
                break;
            case SHSwipeRefreshLayout.OVER_TRIGGER_POINT:
                refreshTextView.setText("松开刷新" + "\n最后更新:" + DateUtils.parseRelativeTime
                        (lastUpdateTime));
                break;
            case SHSwipeRefreshLayout.START:
                refreshTextView.setText("正在刷新..." + "\n最后更新:" + DateUtils.parseRelativeTime
                        (lastUpdateTime));
                refreshProgressView.start();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first showing loads page one; later visits keep the current data.
        if (isVisibleToUser) {
            if (!loaded) {
                loadNews(false);
            }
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
     * 加载更多失败时的处理
     *
     * @param error 加载过程中的错误异常
     */
    final void handleLoadMoreError(Throwable error) {
        // true keeps the list on screen; the footer closes.
        showError(error, true);
        // showError has already ended any refresh; this closes the load-more footer.
        ptr.finishLoadmore();
    }

    /**
     * 追加加载更多返回的新闻
     */
    void appendNews(NewsListEntity page) {
        // Closes the footer first, so it also closes when the page comes back empty.
        ptr.finishLoadmore();
        hasNext = page.news.hasNext;
        nextPage = page.news.next;
        // An empty page leaves the list as it is and only shows a toast, though hasNext and
        // nextPage are still updated.
        if (page.news.list.size() != 0) {
            newsList.addAll(page.news.list);
            // Rebuilds items from the whole newsList, so adverts keep their spacing over the
            // longer list.
            mergeAdverts();
            adapter.notifyDataSetChanged();
            autoScroll();
        } else {
            showToast("暂无更多");
        }
    }

    /**
     * 首次加载或下拉刷新返回数据后更新列表
     *
     * @param data data
     */
    private void applyData(PageData data, boolean byRefresh) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        lastUpdateTime = DateUtils.formatNow();
        loaded = true;
        hasNext = data.news.news.hasNext;
        nextPage = data.news.news.next;
        // Only a pull-to-refresh has a refresh indicator to close; the first load has none.
        if (byRefresh) {
            ptr.finishRefresh();
        }
        newsList = data.news.news.list;
        topNews = data.news.topnews;
        advertList = data.adverts;
        mergeAdverts();

        // Each first load or refresh builds a new adapter over items and the current rolls,
        // replacing the previous one.
        adapter = new NewsBaseRollsAdapter(items, getActivity(), data.rolls);
        adapter.setOnNewsClickListener(this);
        rv.setAdapter(adapter);
    }

    @Override
    public void onNewsClick(NewsEntity item, int position) {
        newsId = item.id;
        // Stores one less than the clicked position; onEvent adds one back to redraw the same row.
        selectedPosition = position - 1;
        // Adverts open with the advert title and false as the fourth argument; news opens with the
        // news title and true.
        BaseWebActivity.start(getActivity(),
                item.isAd ? "广告详情" : "新闻详情",
                item.links,
                !item.isAd,
                item);
        // 上报阅读数后重新获取新闻以更新阅读数
        RestClient.getInstance().getClubService().postNewsReadTimes(item.id, new HashMap<>())
                .flatMap(this::buildNewsRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::updateReadTimes, Throwable::printStackTrace);
    }

    /**
     * Handles a failure from any of the three zipped requests in loadNews by switching to the
     * error screen.
     */
    void onError(Throwable e) {
        showError(e, false);
    }

    private void showError(Throwable error, boolean isLoadMore) {
        error.printStackTrace();
        com.orhanobut.logger.Logger.d("handleError" + error.getMessage(), new Object[0]);
        Toast.makeText(getActivity(), R.string.warn_message_checknetwork, Toast.LENGTH_SHORT).show();
        // With isLoadMore true the current content stays visible and only the toast reports the
        // failure.
        if (!isLoadMore) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
        ptr.finishRefresh();
    }

    void onRetry(Void o) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadNews(false);
        // Tells other subscribers about the retry, as a pull-to-refresh does.
        EventBus.getDefault().post(new RefreshEvent());
    }

    void updateReadTimes(NewsEntity news) {
        // Changes only the model, on the listed item with the same id wherever it sits now; onEvent
        // redraws the row when the news page closes.
        for (NewsEntity item : items) {
            // Every row with a matching id is updated, so an item found in both topNews and
            // newsList gets the new count in both places.
            if (item.id == news.id) {
                item.readTimes = news.readTimes;
            }
        }
    }

    /**
     * 同时请求新闻列表、广告和轮播数据
     *
     * @param isRefresh 是否由下拉刷新触发
     */
    private void loadNews(boolean isRefresh) {
        ClubService service = RestClient.getInstance().getClubService();
        // Zip waits for all three requests and emits one PageData; the news request asks for page
        // 1 with 10 items, using the tab type plus one. Results come back on the main thread and
        // are tied to the fragment lifecycle by bindToLifecycle.
        rx.Observable.zip(service.getNewsListByType(type + 1, 10, 1),
                service.getAdvertListByType(type + 1),
                service.getRollList(),
                this::packData)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(
                        data -> applyLoaded(isRefresh, data),
                        this::onError
                );
    }

    void applyLoaded(boolean isRefresh, PageData data) {
        applyData(data, isRefresh);
    }

    /**
     * 每5条新闻后插入一条广告，置顶新闻放在最前面
     */
    private void mergeAdverts() {
        // Starts from the plain news, then inserts one advert after every 5 news, capped by the
        // number of adverts.
        items.clear();
        items.addAll(newsList);
        int gap = 5;
        int index = 0;
        // Example: 12 news and 3 adverts give 12 / 5 = 2 adverts, since only two full groups of 5
        // exist.
        int advertSize = newsList.size() / gap;
        if (advertList.size() < advertSize) {
            advertSize = advertList.size();
        }
        for (int i = 0; i < advertSize; i++) {
            NewsEntity adv = new NewsEntity();
            adv.links = advertList.get(i).links;
            adv.logo = advertList.get(i).logo;
            adv.title = advertList.get(i).title;
            adv.isAd = true;
            adv.isShare = advertList.get(i).isShare;

            // The offset counts 5 news for each group so far plus the i adverts already inserted:
            // i = 0 gives 5 and i = 1 gives 11, so each advert follows five news. The index never
            // passes the end of the list, because advertSize is at most newsList.size() / 5.
            index = (i + 1) * gap + i;
            items.add(index, adv);
        }
        // Top news are put in front last, so they do not shift the advert positions computed
        // above.
        items.addAll(0, topNews);
    }

    /**
     * 加载更多后让列表向下滚动一段距离
     */
    private void autoScroll() {
        if (!EmptyUtils.isEmpty(layoutManager)) {
            if (!EmptyUtils.isEmpty(adapter)) {
                if (!EmptyUtils.isEmpty(rv)) {
                    // Scrolls down by half of the adapter's current position, so the newly appended
                    // rows come into view.
                    int delta = adapter.getCurrentPosition() / 2;
                    rv.scrollBy(0, delta);
                }
            }
        }
    }

    /**
     * 加载下一页新闻
     */
    final void loadMore() {
        // Without a next page, closes the footer at once and reports that there is no more.
        if (hasNext) {
            RestClient.getInstance()
                    .getClubService()
                    .getNewsListByType(type + 1, 10, nextPage)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(
                            this::appendNews,
                            this::handleLoadMoreError
                    );
        } else {
            ptr.finishLoadmore();
            showToast("暂无更多");
        }
    }

    /**
     * 下拉刷新，重新加载数据
     */
    final void refresh() {
        loadNews(true);
    }
}
