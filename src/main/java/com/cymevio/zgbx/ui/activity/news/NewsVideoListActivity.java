/*
 * Shows a paged list of videos for one video type, taken from the intent, with sticky headers,
 * pull-down refresh and pull-up load-more. The first page comes from loadFirstPage, both at start
 * and on refresh or retry, and goes through showVideos, which builds a fresh adapter. Later pages
 * come from loadMore and are appended by appendVideos. Rx results reach these package-private
 * methods through small action classes. The swipe layout's callbacks post delayed Runnables that
 * call back in. hasMore and nextPage, set from each loaded page, decide what loadMore requests.
 */
package com.cymevio.zgbx.ui.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.news.NewsVideoEntity;
import com.cymevio.zgbx.rest.entity.news.NewsVideoListEntity;
import com.cymevio.zgbx.ui.adapter.data.NewsVideoListAdapter;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.DateUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.utils.dialog.DialogManager;
import com.cymevio.zgbx.utils.shswiperefresh.core.SHSwipeRefreshLayout;
import com.cymevio.zgbx.widget.ProgressImageView;
import com.cymevio.zgbx.wxapi.WxApiManager;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

public class NewsVideoListActivity extends BaseActivity implements NewsVideoListAdapter.OnVideoItemClickListener, SHSwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.ptr)
    com.cymevio.zgbx.utils.shswiperefresh.core.SHSwipeRefreshLayout ptr;

    @Bind(R.id.btnRetry)
    Button btnRetry;

    /**
     * Both are written by showVideos and appendVideos from the page's hasNext and next, and read
     * only by loadMore.
     */
    private boolean hasMore;
    private int nextPage;

    private LinearLayoutManager layoutManager;
    private StickyRecyclerHeadersDecoration stickyDecoration;

    /**
     * showVideos replaces this with the first page's list and hands it to a new adapter;
     * appendVideos adds to the same list, so notifyDataSetChanged shows the new rows.
     */
    List<NewsVideoEntity> videoList;
    NewsVideoListAdapter adapter;

    private View moreFooterView;
    private ProgressImageView moreProgressView;// 加载更多时候的progressbar
    private TextView moreTextView;// 加载更多时候的文字显示
    private View refreshHeaderView; // 下拉刷新时候的头部
    private ProgressImageView downProgressView; // 下拉刷新时候的progressbar
    private TextView downTextView; // 下拉刷新时候的文字显示

    private String title;
    private int videoTypeId;
    private static final String KEY_VIDEO_TYPE_ID = "video_type_id";
    private static final String KEY_TITLE = "title";
    /**
     * Set on each non-error first-page load and shown as a relative time in the pull-down header
     * text.
     */
    private String lastUpdateTime;

    /**
     * Puts the type id and title into the intent extras that initViews reads back.
     */
    public static void start(Activity activity, int videoTypeId , String title){
        Intent intent = new Intent(activity , NewsVideoListActivity.class);
        intent.putExtra(KEY_VIDEO_TYPE_ID, videoTypeId);
        intent.putExtra(KEY_TITLE , title);
        activity.startActivity(intent);
    }

    void onBackClick(View view){
        finish();
    }

    /**
     * Closes the footer first, then takes paging values from the page even when it is empty.
     * Example: next = 3 and hasNext = true means the next loadMore requests page "3".
     */
    void appendVideos(NewsVideoListEntity entity){
        ptr.finishLoadmore();
        hasMore = entity.hasNext;
        nextPage = entity.next;
        // An empty page only shows a toast; the list and adapter stay as they are.
        if(entity.list.size() != 0){
            videoList.addAll(videoList.size(), entity.list);
            adapter.notifyDataSetChanged();
        }else{
            showMessage("暂无更多");
        }
    }

    /**
     * Applies a first-page result. The content state and update time are set before the list is
     * checked, so an empty result then switches to the empty state.
     */
    private void showVideos(NewsVideoListEntity entity, boolean isRefresh){
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        lastUpdateTime = DateUtils.formatNow();
        if (isRefresh) {
            // Closes the pull-down indicator only for refreshes; a first load or retry has none
            // open.
            ptr.finishRefresh();
        }
        // An empty list leaves hasMore, nextPage, the list and the adapter unchanged.
        if(entity.list.size() > 0){
            hasMore = entity.hasNext;
            nextPage = entity.next;
            videoList = entity.list;
            // A new adapter replaces the old one on every load, so the sticky decoration must be
            // rebuilt to read headers from it.
            adapter = new NewsVideoListAdapter(videoList, NewsVideoListActivity.this , videoTypeId);
            adapter.setOnItemClickListener(NewsVideoListActivity.this);
            rv.setAdapter(adapter);
            if(!isRefresh){
                // A retry after a failed refresh comes here with the old decoration still added.
                rv.removeItemDecoration(stickyDecoration);
                stickyDecoration = new StickyRecyclerHeadersDecoration(adapter);
                rv.addItemDecoration(stickyDecoration);
            }else{
                if (stickyDecoration != null){

                }
                rv.removeItemDecoration(stickyDecoration);
                stickyDecoration = new StickyRecyclerHeadersDecoration(adapter);
                rv.addItemDecoration(stickyDecoration);
            }
            // The listener of the previous first page goes, so only one runs per detached row.
            rv.clearOnChildAttachStateChangeListeners();
            // Watches rows leaving the window so a playing video inside a scrolled-off row is
            // stopped.
            rv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    //被添加时
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    //被移除: 正在播放的视频离开列表时释放播放器
                    if (fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager.getFirstFloor() != null) {
                        fm.jiecao.jcvideoplayer_lib.JCVideoPlayer player = fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager.getFirstFloor();
                        // indexOfChild finds the player only when it is a direct child of the
                        // detached row view. The release also requires the player to be playing.
                        if (((ViewGroup) view).indexOfChild(player) != -1 && (player.currentState == fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.CURRENT_STATE_PLAYING)) {
                            fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            });
        }
        else{
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    /**
     * Reached from load-more failures, so the shown content stays visible and the footer closes.
     */
    void onLoadMoreError(Throwable error) {
       handleError(error, true);
       ptr.finishLoadmore();
    }

    /**
     * With isLoadMore true, the current content stays on screen and only the toast appears. With
     * false, the view switches to the error state. The pull-down indicator is finished in both
     * cases.
     */
    private void handleError(Throwable error, boolean isLoadMore) {
        error.printStackTrace();
        com.orhanobut.logger.Logger.d("handleError");
        Toast.makeText(this, R.string.warn_message_checknetwork, Toast.LENGTH_SHORT).show();
        if (!isLoadMore) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
        ptr.finishRefresh();
    }

    /**
     * Shows the loading state, then repeats the first-page request on the non-refresh path.
     */
    void retryLoad(Void aVoid){
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadFirstPage(false);
    }

    /**
     * Empty strings in the last two arguments request the first page. The request runs on the io
     * scheduler, and results come back on the main thread, so the callbacks can touch views.
     */
    private void loadFirstPage(final boolean isRefresh) {
        RestClient.getInstance().getClubService().getVideoListByType(videoTypeId, "", "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(NewsVideoListLoadAction.create(this, isRefresh), FirstPageErrorAction.create(this));
    }

    /**
     * Entry point for the first-page success callback; it only forwards to showVideos with the
     * same flag.
     */
    void onVideosLoaded(final boolean isRefresh, NewsVideoListEntity entity){
        showVideos(entity, isRefresh);
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initViews() {
        // A missing extra gives type id 0, which is then sent as is in every request.
        videoTypeId = getIntent().getIntExtra(KEY_VIDEO_TYPE_ID, 0);
        title = getIntent().getStringExtra(KEY_TITLE);
        setTitleText(title);
        setLeftIcon(R.drawable.back , NewsVideoListBackClickListener.create(NewsVideoListActivity.this) , false );
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        // Inflated without a parent; the swipe layout receives them as its footer and header.
        moreFooterView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.refresh_more, null);
        refreshHeaderView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.refresh_down, null);
        downTextView = (TextView) refreshHeaderView.findViewById(R.id.refresh_down_tv);
        moreTextView = (TextView) moreFooterView.findViewById(R.id.refresh_more_tv);
        downProgressView = (ProgressImageView) refreshHeaderView.findViewById(R.id.refresh_progress_down_iv);
        moreProgressView = (ProgressImageView) moreFooterView.findViewById(R.id.refresh_progress_iv);
        if (!EmptyUtils.isEmpty(ptr)) {
            ptr.setFooterView(moreFooterView);
            ptr.setHeaderView(refreshHeaderView);
        }
        // Each click on the retry button is delivered to the retry action object.
        com.jakewharton.rxbinding.view.RxView.clicks(btnRetry).subscribe(NewsVideoListRetryAction.create(this));

        ptr.setOnRefreshListener(this);
        // The refresh listener is set before the first request, so pull gestures are handled
        // during the initial load.
        loadFirstPage(false);
    }

    @Override
    public void onBackPressed() {
        // The player library gets the back press first; the activity only closes when the library
        // does not consume it.
        if (!fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(final NewsVideoEntity video, int position) {
      // Each tap opens the share dialog for the tapped video; position is not used.
      DialogManager.getInstance().showShareDialog(NewsVideoListActivity.this, new DialogManager.ShareDialogListener() {

          // These are read once, when the listener is created. onShareFriends uses these values,
          // while onShareWechat reads them again at tap time.
          String unionUserId = SessionManager.getInstance().getUnionUserId();
          String userId = SessionManager.getInstance().getUnionUserId();
          String shareUrl;
          @Override
          public void onShareFriends() {
              if (!WxApiManager.getInstance().isWxInstalled()) {
                  showMessage("未安装微信");
                  return;
              }
              // With no id the link ends in "?nhid=&userid="; with id "u1" it ends in
              // "?nhid=u1&userid=" followed by userId.
              if (unionUserId == null) {
                  shareUrl = video.shareLinks + "?nhid=&userid=";
              } else {
                  shareUrl = video.shareLinks + "?nhid=" + unionUserId + "&userid=" + userId;
              }
              WxApiManager.getInstance().shareWebpageFromUrl(true, shareUrl, video.title, video.abstracts,video.logo);
          }

          @Override
          public void onShareWechat() {
              if (!WxApiManager.getInstance().isWxInstalled()) {
                  showMessage("未安装微信");
                  return;
              }
              unionUserId = SessionManager.getInstance().getUnionUserId();
              userId = SessionManager.getInstance().getUnionUserId();

              if (unionUserId == null) {
                  shareUrl = video.shareLinks + "?nhid=&userid=";
              } else {
                  shareUrl = video.shareLinks + "?nhid=" + unionUserId + "&userid=" + userId;
              }
              WxApiManager.getInstance().shareWebpageFromUrl(false, shareUrl, video.title, video.abstracts, video.logo);
          }
        });
    }

    @Override
    public void onEvent(com.cymevio.zgbx.common.event.ExitAppEvent event) {
        super.onEvent(event);
    }

    @Override
    public void onRefresh() {
        // The refresh starts 1000 ms after the pull is released, through RefreshAction calling
        // refreshVideos.
        ptr.postDelayed(RefreshAction.create(this), 1000);
    }

    final void refreshVideos(){
        loadFirstPage(true);
    }

    @Override
    public void onLoading() {
        // The load-more request likewise starts 1000 ms later, through LoadMoreAction calling
        // loadMore.
        ptr.postDelayed(LoadMoreAction.create(this), 1000);
    }

    /**
     * Requests the next page only while the last page reported more. Results go to appendVideos
     * and failures to onLoadMoreError.
     */
    final void loadMore(){
        if(hasMore){
            // nextPage is sent as a decimal string; before any page has loaded it is 0.
            RestClient.getInstance().getClubService().getVideoListByType(videoTypeId, "", String.valueOf(nextPage))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(VideoListAction.create(this), VideoListErrorAction.create(this));
        }
        else{
            // Nothing else will close the footer on this path, so it is closed here before the
            // toast.
            ptr.finishLoadmore();
            showMessage("暂无更多");
        }
    }

    /**
     * Failure of a first-page request switches the whole view to the error state.
     */
    final void onFirstPageError(Throwable error){
        handleError(error, false);
    }

    @Override
    public void onRefreshPulStateChange(float v, int pullAction) {
        // The header text follows the pull state; only START also starts the progress animation.
        switch (pullAction) {
            case SHSwipeRefreshLayout.NOT_OVER_TRIGGER_POINT:
                downTextView.setText("下拉刷新\n" + "最后更新:" + DateUtils.parseRelativeTime(lastUpdateTime));
                break;
            case SHSwipeRefreshLayout.OVER_TRIGGER_POINT:
                downTextView.setText("松开刷新\n" + "最后更新:" + DateUtils.parseRelativeTime(lastUpdateTime));

                break;
            case SHSwipeRefreshLayout.START:
                downTextView.setText("正在刷新...\n" + "最后更新:" + DateUtils.parseRelativeTime(lastUpdateTime) );
                downProgressView.startProgress();
                break;
            default:
                break;
        }

    }

    @Override
    public void onLoadmorePullStateChange(float v, int pullAction) {
        // The footer text follows the same three states; other state values leave the text
        // unchanged.
        switch (pullAction) {
            case SHSwipeRefreshLayout.NOT_OVER_TRIGGER_POINT:
                moreTextView.setText("上拉加载");
                break;
            case SHSwipeRefreshLayout.OVER_TRIGGER_POINT:
                moreTextView.setText("松开加载");
                break;
            case SHSwipeRefreshLayout.START:
                moreProgressView.startProgress();
                moreTextView.setText("正在加载..");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every video is released when the activity pauses, so playback does not continue in the
        // background.
        fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
