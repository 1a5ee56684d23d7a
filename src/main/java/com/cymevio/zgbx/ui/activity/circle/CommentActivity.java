/*
 * Shows the comments of one item, identified by an id passed in the launching Intent, and lets a
 * signed-in user post comments, reply to a comment, delete their own or report someone else's.
 * Comments come from a paged REST call through RxJava, run on the io scheduler, delivered on the
 * main thread and bound to the activity lifecycle. The results are kept in the comments list,
 * which is handed to the CommentAdapter built in setupAdapter. Pull-down reloads the first page
 * into a fresh adapter, pull-up appends a "history" page keyed by the last comment's timestamp,
 * and a successful post fetches new comments the same way. Row taps, the item menu and posting
 * first check the session token and send the user to login when it is rejected, while parentId
 * carries the reply target into the next post.
 */
package com.cymevio.zgbx.ui.activity.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.JsonObject;
import com.kennyc.view.MultiStateView;
import com.trello.rxlifecycle.ActivityEvent;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.app.AppState;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.BaseEntity;
import com.cymevio.zgbx.rest.entity.circle.CircleHomeEntity;
import com.cymevio.zgbx.rest.entity.circle.Data;
import com.cymevio.zgbx.rest.entity.circle.PostReplyEntity;
import com.cymevio.zgbx.ui.activity.user.LoginActivity;
import com.cymevio.zgbx.ui.activity.user.OtherActivity;
import com.cymevio.zgbx.ui.adapter.circle.CommentAdapter;
import com.cymevio.zgbx.ui.base.BaseAppActivity;
import com.cymevio.zgbx.utils.DateUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.utils.StatusBarUtils;
import com.cymevio.zgbx.utils.dialog.DialogManager;
import com.cymevio.zgbx.utils.emoji.EmojiEditText;
import com.cymevio.zgbx.utils.recycler.BaseRecyclerAdapter;
import com.cymevio.zgbx.utils.shswiperefresh.core.SHSwipeRefreshLayout;
import com.cymevio.zgbx.widget.ProgressImageView;
import com.cymevio.zgbx.widget.SoftKeyLLayout;
import com.cymevio.zgbx.widget.SoftKeyboardResizer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentActivity extends BaseAppActivity {

    @Bind(R.id.comment_recycler)
    RecyclerView commentRecycler;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.comment_et)
    EmojiEditText commentEt;
    @Bind(R.id.comment_done)
    TextView commentDone;
    @Bind(R.id.activity_issue_bottom_lLay)
    LinearLayout activity_issue_bottom_lLay;
    @Bind(R.id.comment_ptr)
    SHSwipeRefreshLayout comment_refresh;
    @Bind(R.id.btnRetry)
    Button btnRetry;
    @Bind(R.id.tvEmptyInfo)
    TextView tvEmptyInfo;
    @Bind(R.id.ivLeft)
    ImageView ivLeft;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.comment_rLay)
    SoftKeyLLayout commentRLay;
    /**
     * Created in setupAdapter over the comments list and null until the first non-empty page
     * arrives, which is why loadCommentPage checks it before calling setData.
     */
    private CommentAdapter adapter;
    /**
     * Id of the item whose comments are shown. It is read from the "active_id" extra in initViews
     * and passed to each comment fetch and to postComment.
     */
    private long activeId;
    /**
     * Id of the comment being replied to, or 0 for a top-level comment. It is set by
     * replyToComment and cleared when the keyboard hides with empty input or when the token check
     * fails on the network. It is added to the post body only when non-zero.
     */
    private long parentId;
    /**
     * Set from DateUtils.formatNow when a first-page load completes and shown as a relative time
     * in the pull-down header; it is null until then.
     */
    private String lastRefreshTime;
    private TextView refreshText;
    private TextView loadMoreText;
    private ProgressImageView refreshProgress;
    private ProgressImageView loadMoreProgress;
    /**
     * Stays false until a first-page load completes. While false, loadFirstPage shows the
     * full-screen loading state; afterwards reloads keep the current content visible.
     */
    private boolean dataLoaded;
    /**
     * pageNo and pageSize are only assigned here, so every request asks for page 1 with size 20;
     * paging relies on the pageType and timestamp arguments instead.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private InputMethodManager imm;
    /**
     * Passed to the CommentAdapter constructor and updated alongside the adapter. loadFirstPage
     * clears and refills it, loadMoreComments and loadCommentPage append to it, and deleteComment
     * removes by position. Its last element's timestamp drives the next "history" request.
     */
    private List<Data> comments = new ArrayList<>();
    /**
     * headerView and footerView are inflated in initRefreshViews with a null parent and handed to
     * the swipe layout as its pull-down header and pull-up footer.
     */
    private View headerView;
    private View footerView;

    /**
     * Launches the screen for one item; the id travels under the "active_id" key that initViews
     * reads.
     */
    public static void start(Activity activity, long activeId) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("active_id", activeId);
        activity.startActivity(intent);
    }

    /**
     * Opens the profile of the comment's author id, passing a first-person label when that id
     * equals the signed-in union user id and a third-person label otherwise. An empty author id
     * shows a failure toast and opens nothing.
     */
    private void openUserProfile(Data data) {
        if (EmptyUtils.isEmpty(data.getUserId())) {
            Toast.makeText(CommentActivity.this, "获取用户信息失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (data.getUserId().equals(SessionManager.getInstance().getUnionUserId())) {
            OtherActivity.start(CommentActivity.this, data.getUserId(), "我");
        } else {
            OtherActivity.start(CommentActivity.this, data.getUserId(), "TA");
        }
    }

    /**
     * Opens the shared more-options dialog with only the delete, report and cancel labels
     * supplied. Only the delete and report callbacks act, while like, share, add, top and cancel
     * do nothing. The callbacks capture list and position, so position must still index the same
     * row when the user confirms.
     */
    private void showCommentMenu(String delete, String report, String cancel, final List<Data> list, final int position) {
        DialogManager.getInstance().showMoreDialog(CommentActivity.this, null, null, delete, null, null, report, cancel, new DialogManager.MoreDialogListener() {
            @Override
            public void onLike() {
            }

            @Override
            public void onShare() {
            }

            @Override
            public void onDelete() {
                // Deleting needs a second confirmation; only onConfirm sends the request, and
                // onCancel leaves everything as it was.
                DialogManager.getInstance().showDeleteDialog(CommentActivity.this, "提示", "您确定要删除该评论吗？", new DialogManager.DeleteDialogListener() {
                    @Override
                    public void onConfirm() {
                        // The comment id is stored as a string and parsed here, so a non-numeric
                        // id throws NumberFormatException inside this dialog callback.
                        long commentId = Long.parseLong(list.get(position).getId());
                        String unionUserId = SessionManager.getInstance().getUnionUserId();
                        if (EmptyUtils.isEmpty(commentId) || EmptyUtils.isEmpty(unionUserId)) {
                            return;
                        }
                        JsonObject body = new JsonObject();
                        body.addProperty("userId", unionUserId);
                        body.addProperty("deleteReason", "111");
                        // The position is passed on so that the same row can be removed from
                        // comments and from the adapter once the server confirms.
                        deleteComment(commentId, body, position);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }

            @Override
            public void onAdd() {
            }

            @Override
            public void onTop() {
            }

            @Override
            public void onReport() {
                // Reporting needs the author object, the comment id and the author id; if any of
                // them is empty, a toast is shown and no report screen opens.
                if (EmptyUtils.isEmpty(list.get(position).getUser()) || EmptyUtils.isEmpty(list.get(position).getId()) || EmptyUtils.isEmpty(list.get(position).getUserId())) {
                    Toast.makeText(CommentActivity.this, "获取用户信息失败，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    // When updatedAt is present, the comment's own userId and updatedAt go to
                    // ReportActivity. Otherwise the author id is taken from the nested user object
                    // and the time argument is null.
                    if (!EmptyUtils.isEmpty(list.get(position).getUpdatedAt())) {
                        ReportActivity.start(CommentActivity.this, Long.parseLong(list.get(position).getId()), list.get(position).getUserId(), list.get(position).getUser().getAvatar(), list.get(position).getUser().getNickName(),
                                list.get(position).getUpdatedAt(), list.get(position).getContent(), 1);
                    } else {
                        ReportActivity.start(CommentActivity.this, Long.parseLong(list.get(position).getId()), list.get(position).getUser().getUserId(), list.get(position).getUser().getAvatar(), list.get(position).getUser().getNickName(), null, list.get(position).getContent(), 1);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Handles a row tap. For the signed-in user's own comment it opens the delete menu. For anyone
     * else's it points the input hint at that author, forces the soft keyboard up and records the
     * comment id in parentId, so the next post becomes a reply. It returns without action when
     * either user id is empty.
     */
    private void replyToComment(List<Data> list, int position) {
        if (EmptyUtils.isEmpty(list.get(position).getUserId()) || EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())) {
            return;
        }
        // Ownership is decided by comparing the comment's userId string with the session's union
        // user id.
        if (list.get(position).getUserId().equals(SessionManager.getInstance().getUnionUserId())) {
            showCommentMenu("删除", null, "取消", list, position);
        } else {
            // A missing nickname only shows a toast; the block below still sets parentId whenever
            // the comment id is present.
            if (!EmptyUtils.isEmpty(list.get(position).getUserNick())) {
                commentEt.setHint("回复" + list.get(position).getUserNick() + ":");
                imm.showSoftInput(commentEt, InputMethodManager.SHOW_FORCED);
            } else {
                Toast.makeText(CommentActivity.this, "获取用户信息失败，请重试", Toast.LENGTH_SHORT).show();
            }
            if (!EmptyUtils.isEmpty(position)) {
                if (!EmptyUtils.isEmpty(list.get(position).getId())) {
                    // The id is parsed from its string form; this is the value postComment later
                    // sends as parentId.
                    parentId = Long.parseLong(list.get(position).getId());
                } else {
                    Toast.makeText(CommentActivity.this, "获取用户信息失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds the pull-down header and pull-up footer and keeps their text and progress views in
     * fields for the pull-state callbacks. It then wires the refresh listener, whose onRefresh and
     * onLoading both defer their work by 1000 ms on the layout's message queue.
     */
    private void initRefreshViews() {
        footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.refresh_more, null);
        headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.refresh_down, null);
        refreshText = (TextView) headerView.findViewById(R.id.refresh_down_tv);
        loadMoreText = (TextView) footerView.findViewById(R.id.refresh_more_tv);
        refreshProgress = (ProgressImageView) headerView.findViewById(R.id.refresh_progress_down_iv);
        loadMoreProgress = (ProgressImageView) footerView.findViewById(R.id.refresh_progress_iv);

        //set Footer and Header
        comment_refresh.setFooterView(footerView);
        comment_refresh.setHeaderView(headerView);
        comment_refresh.setOnRefreshListener(new SHSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoading() {
                // Load-more waits 1000 ms, then asks for the "history" page older than the last
                // item's timestamp. With no comments there is nothing to page from, and the pull
                // just ends. A screen closed meanwhile has its views unbound, and nothing runs.
                comment_refresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (comment_refresh == null) return;
                        if (!EmptyUtils.isEmpty(comments) && !EmptyUtils.isEmpty(comments.get(comments.size() - 1).getTimestamp())) {
                            try {
                                // A timestamp that is not a number makes parseLong throw; the
                                // catch only logs it, and the pull still ends on the next line.
                                loadMoreComments(activeId, "history", pageNo, pageSize, Long.parseLong(comments.get(comments.size() - 1).getTimestamp()));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // finishLoadmore runs here right after the request is started and again in
                        // that request's onError or onCompleted. This way the footer closes even
                        // when no request was made.
                        comment_refresh.finishLoadmore();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmorePullStateChange(float value, int pullState) {
                // States 1, 2 and 3 get the pull, release and loading texts, and state 3 also
                // starts the footer spinner; any other value leaves the footer unchanged.
                switch (pullState) {
                    case 1: {
                        loadMoreText.setText("上拉加载");
                        break;
                    }
                    case 2: {
                        loadMoreText.setText("松开加载");
                        break;
                    }
                    case 3: {
                        loadMoreProgress.startProgress();
                        loadMoreText.setText("正在加载..");
                        break;
                    }
                }
            }

            @Override
            public void onRefresh() {
                // Refresh waits 1000 ms and then reloads the first page, unless the screen closed.
                comment_refresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The null test detects views cleared by unbind during the 1000 ms delay,
                        // so reloadComments is not called on a closed screen.
                        if (comment_refresh == null) return;
                        reloadComments();


                    }
                }, 1000);


            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {
                // The header uses the same three states; each text appends the time since
                // lastRefreshTime as rendered by DateUtils.parseRelativeTime.
                switch (pullState) {
                    case 1: {
                        refreshText.setText("下拉刷新\n最后更新:" + DateUtils.parseRelativeTime(lastRefreshTime));
                        break;
                    }
                    case 2: {
                        refreshText.setText("松开刷新\n最后更新:" + DateUtils.parseRelativeTime(lastRefreshTime));
                        break;
                    }
                    case 3: {
                        refreshText.setText("正在刷新...\n最后更新:" + DateUtils.parseRelativeTime(lastRefreshTime));
                        refreshProgress.startProgress();
                        break;
                    }
                }
            }
        });

    }

    /**
     * The retry button shown in the error state reruns the first-page load.
     */
    private void initRetryButton() {
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadComments();
            }
        });
    }

    /**
     * Requests the first page with pageType "init" and timestamp 0; on success it replaces the
     * current list. It is used by the initial load, by pull-down and by retry, and it is skipped
     * when EmptyUtils reports activeId as empty.
     */
    private void reloadComments() {
        if (!EmptyUtils.isEmpty(activeId)) {
            loadFirstPage(activeId, "init", pageNo, pageSize, 0);
        }
    }

    /**
     * Layout inflated for this screen; it must contain every id the view binder looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    /**
     * On errCode 0 the row at position is removed from comments and the adapter and AppState.pushReady is set,
     * as after posting. A non-zero errCode gives no feedback.
     */
    public void deleteComment(long replyId, JsonObject body, final int position) {
        // Bound with bindToLifecycle, so a result arriving after the subscription is released by
        // the lifecycle is not delivered.
        RestClient.getInstance().getCircleApi().postDeleteReply(replyId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.errCode == 0) {
                            // The same index is removed from comments and from the adapter,
                            // keeping the two aligned for the positions used by later menu
                            // callbacks.
                            comments.remove(position);
                            adapter.removeItem(position);
                            // Raises the shared AppState.pushReady flag, as postComment does after
                            // a successful post.
                            AppState.pushReady = true;
                            Toast.makeText(CommentActivity.this, "删除该条评论成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only transport failures reach here; a server-side refusal arrives in
                        // onNext with a non-zero errCode.
                        Toast.makeText(CommentActivity.this, R.string.warn_message_checknetwork, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Appends an older page to both comments and the adapter. onCompleted always restores the
     * default hint and ends the load-more.
     */
    public void loadMoreComments(long activeId, String pageType, int pageNo, int pageSize, long timeStamp) {
        RestClient.getInstance().getCircleApi().getCommentReplies(activeId, pageType, pageNo, pageSize, timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<CircleHomeEntity>() {
                    @Override
                    public void onNext(CircleHomeEntity entity) {
                        // Exceptions thrown while handling the page are caught and logged, so
                        // onNext returns normally and onCompleted still runs to end the load-more.
                        try {
                            if (entity.oper_code == 1) {
                                // Results are used only when oper_code is 1. An empty page ends
                                // the load-more and shows a no-more toast instead of appending.
                                if (!EmptyUtils.isEmpty(entity.data.data)) {
                                    if (entity.data.data == null) {
                                        comment_refresh.finishLoadmore();
                                        Toast.makeText(CommentActivity.this, "暂无更多", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The page goes into comments as well as into the adapter
                                        // through setData, so the next "history" timestamp comes
                                        // from this page's last element.
                                        comments.addAll(entity.data.data);
                                        adapter.setData(entity.data.data);
                                    }
                                } else {
                                    comment_refresh.finishLoadmore();
                                    Toast.makeText(CommentActivity.this, "暂无更多", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(CommentActivity.this, R.string.warn_message_checknetwork, Toast.LENGTH_SHORT).show();
                        comment_refresh.finishLoadmore();
                    }

                    @Override
                    public void onCompleted() {
                        commentEt.setHint("我来说两句..");
                        // This finishLoadmore runs in addition to the one the delayed runnable in
                        // initRefreshViews already made.
                        comment_refresh.finishLoadmore();
                    }
                });
    }

    /**
     * Chooses the menu by ownership: delete for the signed-in user's own comment, report for
     * anyone else's. getUserId is called on the row directly, so callers check it first, as
     * onCommentSelect does for the tapped item.
     */
    public void showItemMenu(List<Data> list, int position) {
        if (list.get(position).getUserId().equals(SessionManager.getInstance().getUnionUserId())) {
            showCommentMenu("删除", null, "取消", list, position);
        } else {
            showCommentMenu(null, "举报", "取消", list, position);
        }
    }

    @Override
    protected void initViews() {
        // imm is used later to force the keyboard up for replies and to hide it after posting.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The screen starts in the content state; loadFirstPage switches it to loading on its
        // first run.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // Without the extra, activeId becomes 1.
        activeId = getIntent().getLongExtra("active_id", 1);
        tvTitle.setText("评论");
        ivLeft.setVisibility(View.VISIBLE);
        // 沉浸式状态栏
        if (StatusBarUtils.supportsTranslucentStatus(this)) {
            // 添加Padding不覆盖状态栏
            toolbar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            SoftKeyboardResizer.assistActivity(this);
        }

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        commentDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SessionManager.getInstance().isLoggedIn()) {
                    // The button is disabled before the async token check to block double submits.
                    // It is re-enabled on empty input, on a network error, when the check sends
                    // the user to login and when the post request finishes.
                    commentDone.setEnabled(false);
                    verifyAndSubmit();
                } else {
                    LoginActivity.start(CommentActivity.this);
                }
            }
        });
        // When the keyboard closes with nothing typed, the pending reply target is dropped and the
        // default hint restored, so the next post is a top-level comment. With text still present
        // the reply target is kept.
        commentRLay.setListener(new SoftKeyLLayout.SoftKeyListener() {
            @Override
            public void onKeyboardShow() {
            }

            @Override
            public void onKeyboardHide() {
                if (commentEt.getText().toString().length() == 0) {
                    parentId = 0;
                    commentEt.setHint("我来说两句..");
                }

            }
        });
    }

    /**
     * Used after posting. Results are appended to comments, and an adapter is created if none
     * exists yet. An empty response switches to the empty state only when there are no comments.
     */
    public void loadCommentPage(long activeId, String pageType, int pageNo, int pageSize, long timeStamp) {
        RestClient.getInstance().getCircleApi().getCommentReplies(activeId, pageType, pageNo, pageSize, timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<CircleHomeEntity>() {
                    @Override
                    public void onNext(CircleHomeEntity entity) {
                        if (entity.oper_code == 1) {
                            if (entity.data.data.size() != 0) {
                                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                                comments.addAll(entity.data.data);
                                // setupAdapter builds the adapter over the whole comments list,
                                // which already includes this page, so setData is only needed when
                                // an adapter already exists.
                                if (!EmptyUtils.isEmpty(adapter)) {
                                    adapter.setData(entity.data.data);
                                } else {
                                    setupAdapter();
                                }
                            } else if (EmptyUtils.isEmpty(comments)) {
                                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(CommentActivity.this, R.string.warn_message_checknetwork, Toast.LENGTH_SHORT).show();
                        // A network failure switches the whole screen to the error state, where
                        // the retry button reloads the first page.
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    protected void initData() {
        // The first page is requested before the pull views are set up. Its callbacks are
        // delivered on the main thread, so they run after the rest of this method has finished.
        reloadComments();
        if (!EmptyUtils.isEmpty(comment_refresh)) {
            initRefreshViews();
        }
        initRetryButton();
        // This text belongs to the empty state that loadFirstPage and loadCommentPage switch to.
        tvEmptyInfo.setText("当前还没有评论");
    }

    /**
     * Replaces the list with the first page: it clears comments, refills them and rebuilds the
     * adapter through setupAdapter. An empty page shows the empty state but leaves comments and
     * the adapter as they were. onCompleted records lastRefreshTime, closes the pull-down and sets
     * dataLoaded. On a network error only onError runs, so dataLoaded stays false and the next
     * load again shows the full-screen loading state.
     */
    public void loadFirstPage(final long activeId, String pageType, final int pageNo, final int pageSize, long timeStamp) {
        if (!dataLoaded) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
        RestClient.getInstance().getCircleApi().getCommentReplies(activeId, pageType, pageNo, pageSize, timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<CircleHomeEntity>() {
                    @Override
                    public void onNext(CircleHomeEntity entity) {
                        // A response whose oper_code is not 1 changes nothing here; onCompleted
                        // still closes the pull-down.
                        if (entity.oper_code == 1) {
                            if (entity.data.data.size() == 0) {
                                comment_refresh.finishRefresh();
                                if (!EmptyUtils.isEmpty(multiStateView)) {
                                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                                }
                            } else {
                                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                                comments.clear();
                                comments.addAll(entity.data.data);
                                // Each successful reload creates a new adapter and layout manager
                                // instead of updating the old adapter.
                                setupAdapter();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(CommentActivity.this, R.string.warn_message_checknetwork, Toast.LENGTH_SHORT).show();
                        if (!EmptyUtils.isEmpty(comment_refresh)) {
                            comment_refresh.finishRefresh();
                        }
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);

                    }

                    @Override
                    public void onCompleted() {
                        // Runs only after a result without a transport error, so lastRefreshTime
                        // shows the last load that reached the server.
                        lastRefreshTime = DateUtils.formatNow();
                        comment_refresh.finishRefresh();
                        dataLoaded = true;
                    }
                });
    }

    /**
     * Creates a CommentAdapter over comments, lays it out as a one-column vertical grid, attaches
     * it to the recycler and resets the input hint to the default. Avatar taps open a profile. The
     * comment-select callback opens the item menu, and row clicks start a reply; both first verify
     * the token with the server and send the user to login if it is rejected.
     */
    public void setupAdapter() {
        commentEt.setHint("我来说两句..");
        final GridLayoutManager manager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        adapter = new CommentAdapter(this, R.layout.item_circle_comment_details, comments, new CommentAdapter.CommentListener() {
            @Override
            public void onAvatarClick(Data data) {
                if (SessionManager.getInstance().isLoggedIn()) {
                    // A profile opens only when the comment, its user and that user's id are all
                    // present; otherwise the tap does nothing. A missing union user id sends the
                    // user to login.
                    if (!EmptyUtils.isEmpty(data) && !EmptyUtils.isEmpty(data.getUser()) && !EmptyUtils.isEmpty(data.getUser().getUserId())) {
                        if (!EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())) {
                            openUserProfile(data);
                        } else {
                            LoginActivity.start(CommentActivity.this);
                        }
                    }
                } else {
                    LoginActivity.start(CommentActivity.this);
                }
            }

            @Override
            public void onCommentSelect(final Data data, final int position) {
                if (SessionManager.getInstance().isLoggedIn()) {
                    RestClient.getInstance().getUserApi().checkToken(new HashMap<String, String>()).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(CommentActivity.this.bindToLifecycle())
                            .subscribe(new Subscriber<BaseEntity>() {
                                @Override
                                public void onNext(BaseEntity entity) {
                                    if (entity.errCode == 0) {
                                        if (!EmptyUtils.isEmpty(data)) {
                                            if (EmptyUtils.isEmpty(data.getUserId()) || EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())) {
                                                return;
                                            }
                                            // showItemMenu receives the activity's comments list
                                            // and the callback's position, not the data object
                                            // passed in, so that position must index comments.
                                            showItemMenu(comments, position);
                                        } else {
                                            Toast.makeText(CommentActivity.this, "获取数据失败,请重试！", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        LoginActivity.start(CommentActivity.this);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed token check on the network switches the whole
                                    // screen to the error state, not only the menu.
                                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                                    Toast.makeText(CommentActivity.this, R.string.warn_message_checknetwork, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onCompleted() {

                                }
                            });
                } else {
                    LoginActivity.start(CommentActivity.this);
                }
            }
        });
        commentRecycler.setLayoutManager(manager);
        commentRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, final int position) {
                if (SessionManager.getInstance().isLoggedIn()) {
                    RestClient.getInstance().getUserApi().checkToken(new HashMap<String, String>()).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(CommentActivity.this.bindToLifecycle())
                            .subscribe(new Subscriber<BaseEntity>() {
                                @Override
                                public void onNext(BaseEntity entity) {
                                    if (entity.errCode == 0) {
                                        if (!EmptyUtils.isEmpty(comments)) {
                                            // replyToComment looks up the tapped row by its
                                            // adapter position in comments.
                                            replyToComment(comments, position);
                                        } else {
                                            Toast.makeText(CommentActivity.this, "获取数据错误，请重试", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        LoginActivity.start(CommentActivity.this);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                                    Toast.makeText(CommentActivity.this, R.string.warn_message_checknetwork, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onCompleted() {

                                }
                            });
                } else {
                    LoginActivity.start(CommentActivity.this);
                }
            }
        });
    }

    /**
     * The order is: check the token with the server, then require a union user id, then require
     * non-empty text, then call postComment. On a network failure the reply target is dropped by
     * resetting parentId to 0.
     */
    public void verifyAndSubmit() {
        // This check runs after the button has already been disabled, so every branch below that
        // does not post must re-enable it.
        RestClient.getInstance().getUserApi().checkToken(new HashMap<String, String>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(CommentActivity.this.bindToLifecycle())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.errCode == 0) {
                            if (EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())) {
                                commentDone.setEnabled(true);
                                LoginActivity.start(CommentActivity.this);
                            } else {
                                if (EmptyUtils.isEmpty(activeId)) {
                                    commentDone.setEnabled(false);
                                }
                                if (EmptyUtils.isEmpty(commentEt.getText().toString())) {
                                    Toast.makeText(CommentActivity.this, "输入内容不能为空", Toast.LENGTH_SHORT).show();
                                    commentDone.setEnabled(true);
                                } else {
                                    postComment();
                                }
                            }
                        } else {
                            // A rejected token re-enables the button before sending the user to
                            // login, so the post can be retried after signing in.
                            commentDone.setEnabled(true);
                            LoginActivity.start(CommentActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(CommentActivity.this, R.string.warn_message_checknetwork, Toast.LENGTH_SHORT).show();
                        // Resetting parentId here means a retry after a network failure is sent as
                        // a top-level comment unless a row is tapped again.
                        commentDone.setEnabled(true);
                        parentId = 0;
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Sends the trimmed input with the union user id and, when a reply is pending, parentId. On
     * oper code 1 it clears the input, hides the keyboard, raises AppState.pushReady and fetches
     * new comments. With no comments, or no last timestamp, it reloads the first page; otherwise
     * it requests the "history" page keyed by the last comment's timestamp and appends it. For
     * example, if the last timestamp string is "500", the call is loadCommentPage(activeId,
     * "history", 1, 20, 500). Any other code shows the server's message.
     */
    public void postComment() {
        JsonObject body = new JsonObject();
        body.addProperty("content", commentEt.getText().toString().trim());
        body.addProperty("userId", SessionManager.getInstance().getUnionUserId());
        // A parentId of 0 means a top-level comment, so the key is left out of the body.
        if (!EmptyUtils.isEmpty(parentId) && parentId != 0) {
            body.addProperty("parentId", parentId);
        }
        // The loading state covers the screen while posting. onCompleted restores the content state
        // and the error path shows the error state.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        RestClient.getInstance().getCircleApi().postComment(activeId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<PostReplyEntity>() {
                    @Override
                    public void onNext(PostReplyEntity entity) {
                        if (entity.getOperCode() == 1) {
                            Toast.makeText(CommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                            imm.hideSoftInputFromWindow(commentDone.getWindowToken(), 0);
                            commentEt.setText("");
                            AppState.pushReady = true;
                            if (!EmptyUtils.isEmpty(activeId)) {
                                if (EmptyUtils.isEmpty(comments) || EmptyUtils.isEmpty(comments.get(comments.size() - 1).getTimestamp())) {
                                    loadFirstPage(activeId, "init", pageNo, pageSize, 0);

                                } else
                                    loadCommentPage(activeId, "history", pageNo, pageSize, Long.parseLong(comments.get(comments.size() - 1).getTimestamp()));
                            }
                        } else {
                            Toast.makeText(CommentActivity.this, "评论失败" + entity.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // The button is re-enabled after both success and server-side failure, and
                        // onCompleted does the same.
                        commentDone.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure leaves the typed text in place, so the user can resend
                        // it after the retry reload.
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        commentDone.setEnabled(true);
                        imm.hideSoftInputFromWindow(commentDone.getWindowToken(), 0);
                        Toast.makeText(CommentActivity.this, R.string.warn_message_checknetwork, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after onNext and replaces the loading state set before the request;
                        // follow-up fetches started in onNext report through their own callbacks
                        // later.
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        commentDone.setEnabled(true);
                    }
                });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
