/*
 * Shows one page of matches or match categories, chosen by an integer type, in a RecyclerView. The
 * list sits inside a pull-to-refresh layout and a MultiStateView that switches between loading,
 * content and error. Type 1 loads a paged match list and supports load-more; any other type loads
 * the category list once and answers load-more with a no-more toast. Requests start when the page
 * first becomes visible. They run on the IO scheduler and return on the main thread to the small
 * Action1 and Runnable classes in this package, which call back into showMatches, appendMatches or
 * handleError.
 */
package com.cymevio.zgbx.ui.activity.competition;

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
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.match.MatchEntity;
import com.cymevio.zgbx.rest.entity.match.MatchListEntity;
import com.cymevio.zgbx.rest.entity.news.NewsEntity;
import com.cymevio.zgbx.ui.activity.sports.MatchCategoryActivity;
import com.cymevio.zgbx.ui.adapter.data.MatchBaseAdapter;
import com.cymevio.zgbx.ui.base.BaseFragment;
import com.cymevio.zgbx.ui.base.BaseWebActivity;
import com.cymevio.zgbx.utils.DateUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.shswiperefresh.core.SHSwipeRefreshLayout;
import com.cymevio.zgbx.widget.ProgressImageView;

import java.util.List;

public class CompetitionTabFragment extends BaseFragment implements MatchBaseAdapter.OnItemClickListener, SHSwipeRefreshLayout.OnRefreshListener {

    /**
     * Paging state from the last MatchListEntity; loadMore requests nextPage only while hasNext is
     * true.
     */
    private boolean hasNext;
    private int nextPage;
    private int type;
    /**
     * Set only after a successful load, so setUserVisibleHint fetches on first display and again
     * after a failure, but not on later visits.
     */
    private boolean loaded;
    /**
     * List from the last type 1 result, given to the adapter; appendMatches adds later pages to
     * this same list before notifying the adapter.
     */
    List<MatchEntity> matches;
    MatchBaseAdapter adapter;
    private LinearLayoutManager layoutManager;
    @Bind(R.id.fit_footer)
    TextView fitFooter;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.ptr)
    SHSwipeRefreshLayout ptr;
    /**
     * Time of the last successful load, shown relative to now in the refresh header; it stays
     * unset until the first load completes.
     */
    private String lastUpdateTime;
    /**
     * Header and footer views are inflated by hand so that the pull-state callbacks can change
     * their text and start their progress images.
     */
    private View refreshDownView;
    private View refreshMoreView;
    private TextView refreshDownText;
    private ProgressImageView refreshDownProgress;
    private TextView refreshMoreText;
    private ProgressImageView refreshMoreProgress;
    @Bind(R.id.btnRetry)
    Button btnRetry;

    public static CompetitionTabFragment newInstance(int type) {
        CompetitionTabFragment fragment = new CompetitionTabFragment();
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
        // The page starts in the loading state; showMatches or handleError replaces it once the
        // first request finishes.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        layoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(layoutManager);

        //下拉刷新初始化
        refreshDownView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_down, null);
        refreshDownText = (TextView) refreshDownView.findViewById(R.id.refresh_down_tv);
        refreshDownProgress = (ProgressImageView) refreshDownView.findViewById(R.id.refresh_progress_down_iv);
        //上拉加载初始化
        refreshMoreView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_more, null);
        refreshMoreText = (TextView) refreshMoreView.findViewById(R.id.refresh_more_tv);
        refreshMoreProgress = (ProgressImageView) refreshMoreView.findViewById(R.id.refresh_progress_iv);

        if (!EmptyUtils.isEmpty(ptr)) {
            //设置刷新头部
            ptr.setHeaderView(refreshDownView);
            //设置加载底部
            ptr.setFooterView(refreshMoreView);
        }
        if (!EmptyUtils.isEmpty(ptr)) {
            // Only type 1 pages through results, so load-more is turned on for it and off for type
            // 2; other types leave the setting unchanged.
            switch (type) {
                case 1:
                    ptr.setLoadmoreEnable(true);  //上拉加载是否开启
                    break;
                case 2:
                    ptr.setLoadmoreEnable(false);
                    break;
            }
        }

        // Retry taps arrive as an RxBinding click stream and reach onRetry through
        // RetryClickAction.
        com.jakewharton.rxbinding.view.RxView.clicks(btnRetry).subscribe(RetryClickAction.create(this));

        ptr.setOnRefreshListener(this);

        setScrollListener();
    }

    /**
     * 设置滚动监听
     */
    private void setScrollListener() {
        if (!EmptyUtils.isEmpty(rv)) {
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Type 2 shows the footer text while scrolling down, and hides it on any
                    // upward or zero move.
                    switch (type) {
                        case 1:
                            break;
                        case 2:
                            if (dy > 0) {
                                fitFooter.setVisibility(View.VISIBLE);
                            } else {
                                fitFooter.setVisibility(View.GONE);
                            }
                            break;
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (type) {
                        case 1:
                            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            switch (newState) {
                                case RecyclerView.SCROLL_STATE_IDLE://停止滚动
                                    // The footer shows only when scrolling stops with the last
                                    // item visible; for 10 items, the last visible position must
                                    // be 9. With no items both sides are -1, so the footer shows.
                                    if (manager.findLastVisibleItemPosition() == (manager.getItemCount() - 1)) {//滚动到底部
                                        fitFooter.setVisibility(View.VISIBLE);
                                    } else {
                                        fitFooter.setVisibility(View.GONE);
                                    }
                                    break;
                            }
                            break;
                        case 2:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound by the generated ViewBinder once the view tree is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible and nothing has loaded yet, it fetches; in every other
        // case, an existing adapter just redraws.
        if (isVisibleToUser && !loaded) {
            loadData(false);
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Type 1 always asks for page 1 with 10 items, so a refresh restarts paging; other types fetch
     * the whole category list. bindToLifecycle ties each subscription to the fragment's lifecycle.
     */
    private void loadData(boolean isRefresh) {
        if (type == 1) {//赛事
            RestClient.getInstance().getClubService()
                    .getMatchListByType(type, 10, 1)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(MatchListSuccessAction.create(this, isRefresh), MatchListErrorAction.create(this));
        } else {
            RestClient.getInstance().getClubService()
                    .getMatchCategoryList()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(CategoryListSuccessAction.create(this, isRefresh), CategoryErrorAction.create(this));
        }
    }

    /**
     * 重试
     */
    final void onRetry(Void aVoid) {
        // Goes back to loading and fetches as a first load, not a refresh, so no header is closed
        // on success.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadData(false);
    }

    @Override
    public void onItemClick(MatchEntity entity, int position) {
        // Type 1 items open as a web page, with a NewsEntity copied from the match fields; other
        // types open the category screen with the item's id and name.
        if (type == 1) {
            NewsEntity newsEntity = new NewsEntity();
            newsEntity.title = entity.title;
            newsEntity.abstracts = entity.abstracts;
            newsEntity.logo = entity.logo;
            newsEntity.links = entity.links;
            BaseWebActivity.start(getActivity(), "赛事", entity.links, true, newsEntity);
        } else
            MatchCategoryActivity.start(getActivity(), entity.id, entity.name);
    }

    /**
     * 上拉
     */
    final void loadMore() {
        // Requests nextPage from the last result; without a next page, it only closes the footer
        // with a no-more toast.
        if (hasNext) {//加载更多
            RestClient.getInstance().getClubService()
                    .getMatchListByType(type, 10, nextPage)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(LoadMoreSuccessAction.create(this), LoadMoreErrorAction.create(this));
        } else
            onNoMoreData();
    }

    /**
     * 下拉
     */
    final void refreshData() {
        loadData(true);
    }

    @Override
    public void onRefresh() {
        // Both pull actions wait 1000 ms; the posted runnable then calls refreshData on the main
        // thread.
        ptr.postDelayed(RefreshRunnable.create(this), 1000);
    }

    @Override
    public void onLoading() {
        // Only type 1 loads another page; other types close the footer and report that there is no
        // more data.
        if (type == 1)
            ptr.postDelayed(LoadMoreRunnable.create(this), 1000);
        else
            ptr.postDelayed(NoMoreRunnable.create(this), 1000);
    }

    @Override
    public void onRefreshPulStateChange(float percent, int state) {
        // Header text follows the pull through three stages (below the trigger point, past it, and
        // refresh started), each with the last update time; the spinner starts only in the last
        // stage.
        switch (state) {
            case SHSwipeRefreshLayout.NOT_OVER_TRIGGER_POINT:
                refreshDownText.setText("下拉刷新\n最后更新:" + DateUtils.parseRelativeTime(lastUpdateTime));
                break;
            case SHSwipeRefreshLayout.OVER_TRIGGER_POINT:
                refreshDownText.setText("松开刷新\n最后更新:" + DateUtils.parseRelativeTime(lastUpdateTime));
                break;
            case SHSwipeRefreshLayout.START:
                refreshDownText.setText("正在刷新...\n最后更新:" + DateUtils.parseRelativeTime(lastUpdateTime));
                refreshDownProgress.startAnimation();
                break;
        }
    }

    @Override
    public void onLoadmorePullStateChange(float percent, int state) {
        switch (state) {
            case SHSwipeRefreshLayout.NOT_OVER_TRIGGER_POINT:
                refreshMoreText.setText("上拉加载");
                break;
            case SHSwipeRefreshLayout.OVER_TRIGGER_POINT:
                refreshMoreText.setText("松开加载");
                break;
            case SHSwipeRefreshLayout.START:
                refreshMoreText.setText("正在加载..");
                refreshMoreProgress.startAnimation();
                break;
        }
    }

    /**
     * Only one of entity and matchList is used. A non-null entity also updates hasNext and
     * nextPage and becomes the list that load-more appends to. Otherwise matchList is shown and
     * the paging state is left as it was. isRefresh true closes the refresh header.
     */
    private void showMatches(MatchListEntity entity, List<MatchEntity> matchList, boolean isRefresh) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

        // Both success paths record the update time and mark the page loaded, so later visibility
        // changes do not fetch again.
        lastUpdateTime = DateUtils.formatNow();
        loaded = true;
        if (entity != null) {
            hasNext = entity.hasNext;
            nextPage = entity.next;
            matches = entity.list;
            // A fresh adapter is built each time, so a refresh replaces the list rather than
            // appending to it.
            adapter = new MatchBaseAdapter(matches, getActivity(), type);
            adapter.setOnItemClickListener(this);
            rv.setAdapter(adapter);
        } else {
            adapter = new MatchBaseAdapter(matchList, getActivity(), type);
            adapter.setOnItemClickListener(this);
            rv.setAdapter(adapter);
        }
        if (isRefresh)
            ptr.finishRefresh();
    }

    void appendMatches(MatchListEntity entity) {
        // Closes the footer first, whether or not the page brought any items.
        ptr.finishLoadmore();

        // Paging state updates even for an empty page, so a result with hasNext false stops
        // further requests.
        hasNext = entity.hasNext;
        nextPage = entity.next;
        if (entity.list.size() != 0) {
            // New items go onto the end of the shared list; for example, 10 shown plus 10 fetched
            // gives 20, and then the adapter redraws.
            matches.addAll(matches.size(), entity.list);
            adapter.notifyDataSetChanged();
            scrollHalfItem();
        } else {
            showToast("暂无更多");
        }
    }

    private void scrollHalfItem() {
        if (!EmptyUtils.isEmpty(layoutManager) && !EmptyUtils.isEmpty(adapter) && !EmptyUtils.isEmpty(rv)) {
            // Scrolls down by half the adapter's current position value, in pixels; because of
            // integer division, a value of 9 gives 4.
            int position = adapter.getCurrentPosition();
            rv.scrollBy(0, position / 2);
        }
    }

    final void onNoMoreData() {
        ptr.finishLoadmore();
        showToast("暂无更多");
    }

    /**
     * Load-more failure: keeps the list on screen and closes both the footer and any refresh
     * header.
     */
    void showNetworkError(Throwable error) {
        handleError(error, true);
        ptr.finishLoadmore();
    }

    /**
     * First-load and refresh failures of the match request replace the list with the error view
     * and its retry button.
     */
    final void onMatchListError(Throwable error) {
        handleError(error, false);
    }

    final void onCategoryError(Throwable error) {
        handleError(error, false);
    }

    /**
     * isLoadMore true keeps the current list on screen; false switches to the error view with the
     * retry button. finishRefresh runs in both cases so a pending header closes.
     */
    private void handleError(Throwable error, boolean isLoadMore) {
        error.printStackTrace();
        com.orhanobut.logger.Logger.d("handleError", new Object[0]);
        Toast.makeText(getActivity(), R.string.warn_message_checknetwork, Toast.LENGTH_SHORT).show();
        if (!isLoadMore) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
        ptr.finishRefresh();
    }

    /**
     * Type 1 path: the whole MatchListEntity is passed on, so showMatches also takes its paging
     * state.
     */
    void onMatchListLoaded(boolean isRefresh, MatchListEntity entity) {
        showMatches(entity, null, isRefresh);
    }

    /**
     * Category path: a bare list is passed on, so the paging state is left untouched.
     */
    void onCategoryLoaded(boolean isRefresh, List<MatchEntity> list) {
        showMatches(null, list, isRefresh);
    }
}
