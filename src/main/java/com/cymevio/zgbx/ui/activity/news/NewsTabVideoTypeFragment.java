/*
 * Shows one tab that lists video categories, with pull-to-refresh and no load more. loadVideoTypes
 * fetches the categories each time the tab becomes visible, after a retry and after a pull. onNext
 * copies the result into videoTypes, and bindAdapter then creates the layout manager and adapter
 * on the first data or replaces the adapter's items on later loads. Tapping a category opens its
 * video list only when its state is 1. loaded is set in onCompleted, so the loading screen shows
 * only until the first complete load.
 */
package com.cymevio.zgbx.ui.activity.news;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.bus.events.RefreshEvent;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.news.VideoTypeEnity;
import com.cymevio.zgbx.ui.adapter.data.VideoTypeAdapter;
import com.cymevio.zgbx.ui.base.BaseFragment;
import com.cymevio.zgbx.utils.DateUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.ViewUtils;
import com.cymevio.zgbx.utils.shswiperefresh.core.SHSwipeRefreshLayout;
import com.cymevio.zgbx.widget.ProgressImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewsTabVideoTypeFragment extends BaseFragment implements SHSwipeRefreshLayout
        .OnRefreshListener {
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.ptr)
    SHSwipeRefreshLayout ptr;
    @Bind(R.id.fit_footer)
    TextView fitFooter;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.btnRetry)
    Button btnRetry;
    private int type;
    private View refreshHeaderView;
    private TextView refreshTextView;
    private TextView loadMoreTextView;
    private View loadMoreFooterView;
    private ProgressImageView refreshProgressView;
    private ProgressImageView loadMoreProgressView;
    private LinearLayoutManager layoutManager;
    private VideoTypeAdapter adapter;
    private String lastUpdateTime;
    private boolean loaded;
    // 视频分类列表
    private List<VideoTypeEnity> videoTypes = new ArrayList<>();

    /**
     * Stores type only in the field, not in the arguments, so a fragment the system rebuilds has
     * the default 0.
     */
    public static NewsTabVideoTypeFragment newInstance(int type) {
        NewsTabVideoTypeFragment fragment = new NewsTabVideoTypeFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_tab;
    }

    @Override
    public void initView() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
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
        com.jakewharton.rxbinding.view.RxView.clicks(btnRetry).subscribe(this::onRetry);
        // Load more is switched off, which is why onLoading and onLoadmorePullStateChange are
        // empty.
        ptr.setLoadmoreEnable(false);
        // The layout manager and adapter are set later, in bindAdapter, once data arrives.
        ptr.setOnRefreshListener(this);
        setupScrollListener();
    }

    final void onVideoTypeClick(VideoTypeEnity item, int position) {
        if (!EmptyUtils.isEmpty(item)) {
            // State 1 opens the video list using the id and name read from the adapter at
            // position. Any other state only shows a toast, and so does a missing item.
            if (item.getState() == 1) {
                NewsVideoListActivity.start(getActivity(), adapter.getItem(position).getId(),
                        adapter.getItem(position).getName());
            } else {
                showToast("更多精彩，敬请期待");
            }
        } else {
            showToast("数据错误，请重试!");
        }
    }

    void onRetry(Void it) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadVideoTypes();
        // Other subscribers hear of the retry as a RefreshEvent.
        EventBus.getDefault().post(new RefreshEvent());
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
                    // Same footer rule as the news tab: shown only when scrolling stops with the
                    // last row visible.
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

    final void reload() {
        loadVideoTypes();
    }

    public void loadVideoTypes() {
        // Only loads before the first complete one show the loading screen; a pull-to-refresh
        // keeps the current list on screen.
        if (!loaded) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
        RestClient.getInstance().getClubService().getVideoTypeData()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new rx.Subscriber<List<VideoTypeEnity>>() {
                    @Override
                    public void onError(Throwable e) {
                        showToast(R.string.warn_message_checknetwork);
                        ptr.finishRefresh();
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }

                    @Override
                    public void onNext(List<VideoTypeEnity> items) {
                        // When EmptyUtils reports the result empty, the empty state shows and
                        // videoTypes and the adapter keep their old contents.
                        if (!EmptyUtils.isEmpty(items)) {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                            videoTypes.clear();
                            videoTypes.addAll(items);
                            bindAdapter();
                        } else {
                            showToast(R.string.warn_message_checknetwork);
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Follows onNext whether or not the list was empty, so the header time and
                        // loaded are updated either way.
                        lastUpdateTime = DateUtils.formatNow();
                        ptr.finishRefresh();
                        loaded = true;
                    }
                });
    }

    public void bindAdapter() {
        // Later loads reuse the existing adapter through replaceAll.
        if (!EmptyUtils.isEmpty(adapter)) {
            adapter.replaceAll(videoTypes);
        } else {
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                    false);
            rv.setLayoutManager(layoutManager);
            // Rows get the screen width and a height of 180 dp converted to pixels; taps go to
            // onVideoTypeClick.
            adapter = new VideoTypeAdapter(getActivity(),
                    R.layout.item_video_type, videoTypes,
                    ViewUtils.getScreenWidth(getContext()),
                    ViewUtils.dpToPx(getActivity(), 180.0F),
                    this::onVideoTypeClick
            );
            rv.setAdapter(adapter);
        }
    }

    @Override
    public void onLoading() { }

    @Override
    public void onLoadmorePullStateChange(float percent, int state) { }

    @Override
    public void onRefresh() {
        // Reloads after one second; unlike onRetry, it posts no RefreshEvent.
        ptr.postDelayed(this::reload, 1000);
    }

    @Override
    public void onRefreshPulStateChange(float percent, int state) {
        // The header text shows the pull phase plus the time since lastUpdateTime; START also
        // starts the progress view.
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refetches every time the tab becomes visible, not only the first time.
        if (isVisibleToUser) {
            loadVideoTypes();
        }
    }
}
