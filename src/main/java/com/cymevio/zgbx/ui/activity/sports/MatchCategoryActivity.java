/*
 * Shows one category's matches as a paged list and opens a web page for a tapped match. initViews
 * reads the category id and title, prepares the pull header and footer, and requests the first
 * page. On success showMatches replaces the list; handleError shows a toast and, for first-page
 * loads, the error view. loadMore asks for nextPage and appendMatches adds that page to the end.
 * Both paths share hasNext, nextPage, matches and adapter, so appendMatches needs showMatches to
 * have run first.
 */
package com.cymevio.zgbx.ui.activity.sports;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.match.MatchEntity;
import com.cymevio.zgbx.rest.entity.match.MatchListEntity;
import com.cymevio.zgbx.rest.entity.news.NewsEntity;
import com.cymevio.zgbx.ui.adapter.data.MatchCategoryAdapter;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.ui.base.BaseWebActivity;
import com.cymevio.zgbx.utils.DateUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.shswiperefresh.core.SHSwipeRefreshLayout;
import com.cymevio.zgbx.widget.ProgressImageView;

import java.util.List;

public class MatchCategoryActivity extends BaseActivity implements MatchCategoryAdapter.OnCategoryClickListener,SHSwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.ptr)
    SHSwipeRefreshLayout ptr;
    @Bind(R.id.btnRetry)
    Button btnRetry;
    private LinearLayoutManager layoutManager;
    MatchCategoryAdapter adapter;
    /**
     * The list given to the current adapter; showMatches replaces it and appendMatches grows it in
     * place.
     */
    List<MatchEntity> matches;

    /**
     * Both come from the latest page received and decide whether loadMore sends a request and for
     * which page.
     */
    private boolean hasNext;
    private int nextPage;
    private long categoryId;
    /**
     * Set only in showMatches, so the pull header shows when a first page last loaded, not a later
     * page.
     */
    private String lastUpdateTime;
    private View moreView;
    private View downView;
    private TextView downText;
    private TextView moreText;
    private ProgressImageView moreProgress;
    private ProgressImageView downProgress;
    private String title;

    /**
     * These extra keys must match what initViews reads.
     */
    public static void start(Activity activity, long id, String title) {
        Intent intent = new Intent(activity, MatchCategoryActivity.class);
        intent.putExtra("category_id", id);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    void onBackClick(View v){
        finish();
    }
    /**
     * The footer is closed first so it stops on both outcomes. An empty page still updates hasNext
     * and nextPage and only shows the no-more message; otherwise the entries go on the end and the
     * adapter is told the whole set changed.
     */
    void appendMatches(MatchListEntity matchList) {
        ptr.finishLoadmore();

        hasNext = matchList.hasNext;
        nextPage = matchList.next;
        if (matchList.list.size() != 0) {
            matches.addAll(matches.size(), matchList.list);
            adapter.notifyDataSetChanged();
            scrollHalfItem();
        } else {
            showMessage("暂无更多");
        }
    }

    /**
     * Builds a new adapter for the new list instead of updating the old one, then scrolls to its
     * selectedPosition. isTop is true only for a pull-down refresh, the one case where the header
     * needs closing here.
     */
    private void showMatches(MatchListEntity matchList, boolean isTop) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

        lastUpdateTime = DateUtils.formatNow();  //时间
        hasNext = matchList.hasNext;
        nextPage = matchList.next;
        matches = matchList.list;
        adapter = new MatchCategoryAdapter(matches, this);
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
        rv.scrollToPosition(adapter.selectedPosition);
        if(isTop)
            ptr.finishRefresh();
    }

    void onLoadMoreError(Throwable throwable) {
        handleError(throwable, true);
    }

    /**
     * With isLoadMore true the current content stays and only the toast shows. With false the error
     * view appears, which holds the retry button.
     */
    private void handleError(Throwable throwable, boolean isLoadMore) {
        throwable.printStackTrace();
        com.orhanobut.logger.Logger.d("handleError", new Object[0]);
        Toast.makeText(MatchCategoryActivity.this, R.string.warn_message_checknetwork, Toast.LENGTH_SHORT).show();
        if (!isLoadMore)
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        // Closed on both paths so a failed pull-down does not keep spinning.
        ptr.finishRefresh();
    }

    /**
     * The click event is ignored; isTop is false because no pull is under way.
     */
    void retry(Void aVoid) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadFirstPage(false);
    }

    private void loadFirstPage(final boolean isTop) {
        // The first page is asked for with two empty strings, while loadMore puts the page number
        // in the third argument. The call runs on the IO scheduler and its result arrives on the
        // main thread.
        RestClient.getInstance().getClubService().getMatchCategoryListById(categoryId, "", "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(MatchListSuccessAction.create(this, isTop), MatchCategoryErrorAction.create(this));
    }

    void applyResult(boolean isTop, MatchListEntity data) {
        showMatches(data, isTop);
    }

    final void onLoadFailure(Throwable throwable) {
        handleError(throwable, false);
    }

    /**
     * Scrolls by half the adapter's current position value, in the pixels scrollBy takes: a
     * position of 10 moves 5 pixels, and 7 moves 3 after integer division.
     */
    private void scrollHalfItem() {
        if(!EmptyUtils.isEmpty(layoutManager)&&!EmptyUtils.isEmpty(adapter)&&!EmptyUtils.isEmpty(rv)) {
            int currentPos = adapter.getCurrentPosition();
            rv.scrollBy(0,currentPos/2);
        }
    }

    /**
     * Requests only while hasNext holds; otherwise closes the footer and shows the no-more message
     * with no request.
     */
    final void loadMore() {
        if (hasNext) {
            RestClient.getInstance().getClubService().getMatchCategoryListById(categoryId, "", String.valueOf(nextPage))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(MatchListUpdateAction.create(this), LoadMoreErrorAction.create(this));
        } else {
            ptr.finishLoadmore();
            showMessage("暂无更多");
        }
    }

    final void refreshMatches() {
        loadFirstPage(true);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_category;
    }

    /**
     * Copies the title, abstract, logo and links into a NewsEntity and opens the link under this
     * category's title.
     */
    @Override
    public void onItemClick(MatchEntity match, int position) {
        NewsEntity newsEntity = new NewsEntity();
        newsEntity.title = match.title;
        newsEntity.abstracts = match.abstracts;
        newsEntity.logo = match.logo;
        newsEntity.links = match.links;
        BaseWebActivity.start(this, title, match.links, true, newsEntity);
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        // A missing category id reads as 0, and a missing title as null.
        categoryId = getIntent().getLongExtra("category_id", 0);
        title = getIntent().getStringExtra("title");

        setTitleText(title);
        setLeftIcon(R.drawable.back, FinishClickListener.create(this), false);

        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        layoutManager=new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        // Header and footer are inflated with no parent and handed to ptr; their text and progress
        // parts are kept for the pull callbacks.
        moreView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.refresh_more, null);
        downView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.refresh_down, null);

        /** 刷新的文字 tip*/
        downText =  (TextView) downView.findViewById(R.id.refresh_down_tv);
        moreText =  (TextView) moreView.findViewById(R.id.refresh_more_tv);
        downProgress =  (ProgressImageView) downView.findViewById(R.id.refresh_progress_down_iv);
        moreProgress = (ProgressImageView) moreView.findViewById(R.id.refresh_progress_iv);


        if (!EmptyUtils.isEmpty(ptr)) {
            ptr.setFooterView(moreView);
            ptr.setHeaderView(downView);
        }

        com.jakewharton.rxbinding.view.RxView.clicks(btnRetry).subscribe(RetryAction.create(this));

        ptr.setOnRefreshListener(this);
        // Load-more starts disabled, and nothing in this class enables it.
        ptr.setLoadmoreEnable(false);
        loadFirstPage(false);
    }

    @Override
    public void onLoading() {
        // The page load is posted to run one second later, through a task built from this
        // activity.
        ptr.postDelayed(CategoryLoadMoreTask.create(this), 1000);
    }

    /**
     * Footer text tracks the pull: under the trigger point, past it, and loading, which also
     * starts the progress animation; other states change nothing.
     */
    @Override
    public void onLoadmorePullStateChange(float v, int state) {

        switch (state) {
            case SHSwipeRefreshLayout.NOT_OVER_TRIGGER_POINT:
                moreText.setText("上拉加载");
                break;
            case SHSwipeRefreshLayout.OVER_TRIGGER_POINT:
                moreText.setText("松开加载");
                break;
            case SHSwipeRefreshLayout.START:
                //正在刷新状态
                moreProgress.startProgress();
                moreText.setText("正在加载..");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        ptr.postDelayed(CategoryRefreshTask.create(this), 1000);
    }

    /**
     * Same states as the footer, with the relative time of lastUpdateTime appended to each text.
     */
    @Override
    public void onRefreshPulStateChange(float v, int state) {

        switch (state) {
            case SHSwipeRefreshLayout.NOT_OVER_TRIGGER_POINT:
                downText.setText("下拉刷新\n最后更新:" + DateUtils.parseRelativeTime(lastUpdateTime));
                break;
            case SHSwipeRefreshLayout.OVER_TRIGGER_POINT:
                downText.setText("松开刷新\n最后更新:" + DateUtils.parseRelativeTime(lastUpdateTime));
                break;
            case SHSwipeRefreshLayout.START:
                //正在刷新状态
                downText.setText("正在刷新...\n最后更新:" + DateUtils.parseRelativeTime(lastUpdateTime));
                downProgress.startProgress();
                break;
            default:
                break;
        }
    }
}
