/*
 * Shows the posts of one user, named by the user_id extra, in a pull-to-refresh RecyclerView, and
 * uses a MultiStateView to switch between the loading, content, empty and error states. initData
 * loads the first page through loadDynamics. On a non-empty result it also fetches the signed-in
 * user's follow list and creates or refreshes the DynamicListAdapter, and pulling up calls
 * loadMoreDynamics with the last post's timestamp as the cursor. The adapter's listener routes
 * like, follow, comment, share, delete and report taps to the Rx requests below. Each request is
 * subscribed on the io scheduler and observed on the main thread, and each patches dynamicList at
 * the tapped position before notifying the adapter. onResume reloads the post last opened for
 * commenting when AppState.pushReady is set.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.JsonObject;
import com.kennyc.view.MultiStateView;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.app.AppState;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.BaseEntity;
import com.cymevio.zgbx.rest.entity.circle.CircleDynamicEntity;
import com.cymevio.zgbx.rest.entity.circle.CircleHomeEntity;
import com.cymevio.zgbx.rest.entity.circle.CircleLikeEntity;
import com.cymevio.zgbx.rest.entity.circle.Data;
import com.cymevio.zgbx.rest.entity.circle.UserAttentionEntity;
import com.cymevio.zgbx.ui.activity.circle.CommentActivity;
import com.cymevio.zgbx.ui.activity.circle.LikeListActivity;
import com.cymevio.zgbx.ui.activity.circle.ReportActivity;
import com.cymevio.zgbx.ui.adapter.circle.DynamicListAdapter;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.DateUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.utils.dialog.DialogManager;
import com.cymevio.zgbx.utils.shswiperefresh.core.SHSwipeRefreshLayout;
import com.cymevio.zgbx.widget.ProgressImageView;
import com.cymevio.zgbx.wxapi.WxApiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 别人的动态.
 */
public class OtherDynamicActivity extends BaseActivity {

    /**
     * Spinners inside the inflated refresh header and footer. bindViews assigns them, and the
     * pull-state callbacks start them when the state reaches 3.
     */
    private ProgressImageView headerProgress;
    private ProgressImageView footerProgress;

    /**
     * 动态标题.
     */
    private String dynamicTitle;

    /**
     * Filled by the generated view binder, so these bound fields are null until binding has run
     * and are cleared again on unbind.
     */
    @Bind(R.id.attention_recycler)
    RecyclerView attentionRecycler;
    @Bind(R.id.empty_tv)
    TextView empty_tv;

    /**
     * Whose posts are listed, read from the user_id extra in initViews. When it is empty,
     * initData, retry and pull-down refresh send no request at all.
     */
    private String userId;
    @Bind(R.id.btnRetry)
    Button btnRetry;
    /**
     * Created lazily by setupAdapter when the first load returns posts. Later loads reuse it
     * through refreshAdapter instead of building a new one.
     */
    private DynamicListAdapter adapter;
    private GridLayoutManager layoutManager;

    /**
     * Set once a load completes. While it is false, loadDynamics shows the loading view, so later
     * pull-down refreshes keep the current list on screen instead.
     */
    private boolean dataLoaded;

    /**
     * Remember the post whose comment screen was last opened from onCommentClicked. onResume
     * reloads that post by id, and loadDynamicDetail patches the entry at this list position.
     */
    private int replyPosition;
    private String replyDynamicId;

    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;

    @Bind(R.id.myDynamic_ptr)
    SHSwipeRefreshLayout myDynamic_ptr;

    /**
     * Stamped with DateUtils.formatNow when a first-page load completes. The pull-down header
     * shows it as a relative time.
     */
    private String lastUpdateTime;

    private View headerView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private View footerView;
    private TextView headerText;
    private TextView footerText;

    /**
     * Stores the title and user id under the dynamic_title and user_id keys that initViews reads
     * back.
     */
    public static void start(Activity activity, String dynamicTitle, String userId) {
        Intent launcher = new Intent(activity, OtherDynamicActivity.class);
        launcher.putExtra("dynamic_title", dynamicTitle);
        launcher.putExtra("user_id",userId);
        activity.startActivity(launcher);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_dynamic;
    }

    /**
     * The empty-state text is replaced unless the passed title equals the literal own-posts title,
     * so other users' feeds get the third-person message. The back arrow and the title are set
     * only when a non-empty title was passed.
     */
    @Override
    protected void initViews() {
        if (!"我的动态".equals(getIntent().getStringExtra("dynamic_title"))) empty_tv.setText("TA还没有发布任何动态");
        dynamicTitle = getIntent().getStringExtra("dynamic_title");
        userId = getIntent().getStringExtra("user_id");
        if (!EmptyUtils.isEmpty(dynamicTitle)) {
            setLeftIcon(R.drawable.back, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }, false);
            setTitleText(dynamicTitle);
        }
    }

    /**
     * Query parameters for the first-page request: list type init, page 1 and ten items. No code
     * in this class assigns page, so refresh and retry always ask for page 1, and paging forward
     * relies on the timestamp cursor in loadMoreDynamics.
     */
    private String listType = "init";

    private int page = 1;

    private int pageSize = 10;

    /**
     * Posts currently shown. loadDynamics replaces this list object with the response list, while
     * like, unlike, reply patches, delete and load-more change it in place by position.
     */
    private List<Data> dynamicList = new ArrayList<>();

    /**
     * Users the signed-in user follows, handed to the adapter. loadAttentionList clears and
     * refills it, and followUser appends to it.
     */
    private List<UserAttentionEntity.DataBean> attentionList = new ArrayList<>();

    /**
     * The first request is only sent here, and the retry and refresh listeners are attached right
     * after it. Both setups run synchronously on the main thread, so they are in place before the
     * response, which is observed on that same thread, can arrive.
     */
    @Override
    protected void initData() {
        super.initData();
        if(!EmptyUtils.isEmpty(userId)) {
            loadDynamics(userId, listType, page, pageSize, 0);
        }
        initRetry();
        bindViews();
    }

    private void initRetry() {
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing dataLoaded makes loadDynamics switch back to the loading view before it
                // re-requests page one.
                if(!EmptyUtils.isEmpty(userId)) {
                    dataLoaded = false;
                    loadDynamics(userId, listType, page, pageSize, 0);
                }
            }
        });
    }

    /**
     * 加载更多后将列表下移半个条目.
     */
    private void adjustScrollPosition() {
        // Scrolls the list vertically by half the adapter's item width. For example, an item width
        // of 600 px moves the list by 300 px.
        if(!EmptyUtils.isEmpty(layoutManager) && !EmptyUtils.isEmpty(adapter) && !EmptyUtils.isEmpty(attentionRecycler)) {
            int itemWidth = adapter.getItemWidth();
            attentionRecycler.scrollBy(0, itemWidth / 2);
        }
    }

    /**
     * Reuses the existing adapter by handing it the current dynamicList through replaceAll.
     * Otherwise setupAdapter builds a new adapter around that list.
     */
    private void refreshAdapter() {
        if (!EmptyUtils.isEmpty(adapter)) {
            adapter.replaceAll(dynamicList);
        } else {
            setupAdapter();
        }
    }

    private void setupAdapter() {
        // A grid with one column in vertical orientation, so items are laid out as a single
        // vertical list.
        layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        attentionRecycler.setLayoutManager(layoutManager);
        // The adapter receives the current dynamicList and attentionList objects, plus a listener
        // whose callbacks below turn taps into requests or screen launches.
        adapter = new DynamicListAdapter(this, R.layout.item_dynamics_recycler, dynamicList, attentionList, new DynamicListAdapter.DynamicListener() {

            @Override
            public void onCommentCountClicked(long dynamicId) {
                if (!EmptyUtils.isEmpty(dynamicId)) {
                    CommentActivity.start(OtherDynamicActivity.this, dynamicId);
                }
            }

            // Listener-level field, overwritten on every share tap. It falls back to a fixed app
            // line when the post has no content.
            private String shareContent;

            @Override
            public void onShareClicked(final Data data) {
                if(!EmptyUtils.isEmpty(data.getContent())) {
                    shareContent = data.getContent();
                }else {
                    shareContent = "分享自中国冰雪APP";
                }
                // The share dialog offers two targets. Both first check through WxApiManager that
                // the client is installed, then decode the app icon as the thumbnail and share a
                // web page built from the post id. They differ only in the first boolean passed.
                DialogManager.getInstance().showShareDialog(OtherDynamicActivity.this, new DialogManager.ShareDialogListener() {
                    @Override
                    public void onShareFriends() {
                        if (!WxApiManager.getInstance().isWxInstalled()) {
                            showMessage("未安装微信");
                        } else {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                            WxApiManager.getInstance().shareWebpageWithBitmap(true, "https://share.example/group/web/active/" + data.getId(), "我在中国冰雪APP圈子中发现了一个有趣的帖子，快来看看吧!", shareContent, bitmap);
                        }
                    }

                    @Override
                    public void onShareWechat() {
                        if (!WxApiManager.getInstance().isWxInstalled()) {
                            showMessage("未安装微信");
                        } else {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                            WxApiManager.getInstance().shareWebpageWithBitmap(false, "https://share.example/group/web/active/" + data.getId(), "我在中国冰雪APP圈子中发现了一个有趣的帖子，快来看看吧!", shareContent, bitmap);
                        }
                    }
                });
            }

            @Override
            public void onItemClicked(Data data, int position) {
                showDynamicActions(data, position);
            }

            @Override
            public void onLikeCountClicked(long dynamicId) {
                if(!EmptyUtils.isEmpty(dynamicId)) {
                    LikeListActivity.start(OtherDynamicActivity.this, dynamicId, "点赞列表");
                }else {
                    showMessage("获取动态信息失败");
                }
            }

            // Returns early when the post has no user or user id. With a signed-in union id it
            // opens the author's profile; otherwise it asks for a new login. Either way the
            // activity then finishes.
            @Override
            public void onAvatarClicked(Data data, int position) {
                if (EmptyUtils.isEmpty(data.getUser()) || EmptyUtils.isEmpty(data.getUser().getUserId())) {
                    return;
                }
                if (!EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())) {
                    openUserProfile(data);
                } else {
                    showMessage("请重新登录");
                    LoginActivity.start(OtherDynamicActivity.this);
                }

                finish();
            }

            // An isPraised value of 0 sends a like whose body carries the signed-in union id, and
            // 1 sends an unlike. A null or any other value sends nothing. The like request is also
            // skipped when there is no union id. Both paths parse the post id with Long.parseLong,
            // which throws NumberFormatException on a non-numeric id.
            @Override
            public void onPraiseClicked(Data data, int position) {
                adapter.setLikeEnabled(false);

                if(!EmptyUtils.isEmpty(data.getIsPraised())) {

                    if (data.getIsPraised() == 0) {
                        if (!EmptyUtils.isEmpty(data.getId())) {
                            if (!EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())) {
                                JsonObject target = new JsonObject();
                                target.addProperty("userId", SessionManager.getInstance().getUnionUserId());
                                likeDynamic(Long.parseLong(data.getId()), position, target);
                            }
                        } else {
                            showMessage("获取动态信息失败");
                        }
                    } else if (data.getIsPraised() == 1) {
                        if (!EmptyUtils.isEmpty(data.getId())) {
                            cancelLike(Long.parseLong(data.getId()), position);
                        } else {
                            showMessage("获取动态信息失败");
                        }
                    }
                }

                adapter.setLikeEnabled(true);
            }

            // Needs both a logged-in session and a union id, and opens the login screen otherwise.
            // The body names the signed-in user as fansId, while the post author's id is passed as
            // followedUserId.
            @Override
            public void onFollowClicked(Data data, int position) {
                if (SessionManager.getInstance().isLoggedIn()) {
                    if (EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())) {
                        LoginActivity.start(OtherDynamicActivity.this);
                        return;
                    }
                    if (!EmptyUtils.isEmpty(data.getUserId())) {
                        JsonObject target = new JsonObject();
                        target.addProperty("fansId", SessionManager.getInstance().getUnionUserId());
                        followUser(data.getUserId(), target);
                    } else {
                        showMessage("获取动态信息失败");
                    }
                } else {
                    LoginActivity.start(OtherDynamicActivity.this);
                }
            }

            @Override
            public void onCommentClicked(Data data, int position) {
                // The position and id are recorded only after the comment screen is launched, so
                // onResume can refresh this post's replies when the user comes back.
                if (!EmptyUtils.isEmpty(data.getId())) {
                    CommentActivity.start(OtherDynamicActivity.this, Long.parseLong(data.getId()));
                    replyPosition = position;
                    replyDynamicId = data.getId();
                }
            }
        });
        attentionRecycler.setAdapter(adapter);

    }

    /**
     * Fetches one post and copies its reply count and reply list into dynamicList at
     * replyPosition, then redraws the whole list. The entry at that position is assumed to still
     * be the post that was commented on. compose(bindToLifecycle()) ties the subscription to this
     * activity's lifecycle, so it ends when the activity is torn down.
     */
    public void loadDynamicDetail(long id) {
        RestClient
                .getInstance()
                .getCircleService()
                .getDynamicData(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(OtherDynamicActivity.this.bindToLifecycle())
                .subscribe(new rx.Subscriber<CircleDynamicEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(CircleDynamicEntity dynamicEntity) {
                        if (!EmptyUtils.isEmpty(dynamicEntity)) {
                            if (!EmptyUtils.isEmpty(replyPosition) && !EmptyUtils.isEmpty(dynamicEntity.getReplyCount())) {
                                dynamicList.get(replyPosition).setReplyCount(dynamicEntity.getReplyCount());
                                dynamicList.get(replyPosition).setReplyList(dynamicEntity.getReplyList());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showMessage("获取动态信息错误，请重试!");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Called with the post id (see onPraiseClicked).
     */
    public void cancelLike(long dynamicId, final int position) {
        // Unlike the loads, this request is not bound to the lifecycle. On errCode 0 the local
        // entry is marked unliked and its count drops by one, for example from 5 to 4, so the
        // change shows without a reload; any other code shows the server message. A failure
        // switches the whole screen to the error state, and completion switches it back to
        // content.
        RestClient.getInstance().getCircleService()
                .postDeleteLiker(dynamicId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.errCode == 0) {
                            dynamicList.get(position).setIsPraised(0);
                            dynamicList.get(position).setPraiseCount(dynamicList.get(position).getPraiseCount()-1);
                            adapter.notifyDataSetChanged();
                            showMessage("取消赞成功");
                        } else {
                            showMessage(entity.message);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage("网络错误");
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                });
    }

    /**
     * Success here means operCode 1, not errCode 0. The entry is then marked liked and its count
     * rises by one, for example from 4 to 5. State handling on completion and on error matches
     * cancelLike.
     */
    public void likeDynamic(long dynamicId, final int position, JsonObject userObject) {
        RestClient.getInstance().getCircleService()
                .postLikeUser(dynamicId, userObject)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<CircleLikeEntity>() {
                    @Override
                    public void onCompleted() {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }

                    @Override
                    public void onNext(CircleLikeEntity entity) {
                        if (entity.getOperCode() == 1) {
                            dynamicList.get(position).setIsPraised(1);
                            dynamicList.get(position).setPraiseCount(dynamicList.get(position).getPraiseCount()+1);
                            adapter.notifyDataSetChanged();
                            showMessage("点赞成功");
                        } else {
                            showMessage("" + entity.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage("网络错误");
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                });
    }

    /**
     * Passes 我 as the label when the author is the signed-in user, and TA otherwise.
     */
    private void openUserProfile(Data dynamic) {
        if (dynamic.getUserId().equals(SessionManager.getInstance().getUnionUserId())) {
            OtherActivity.start(OtherDynamicActivity.this, dynamic.getUserId(), "我");
        } else {
            OtherActivity.start(OtherDynamicActivity.this, dynamic.getUserId(), "TA");
        }
    }

    /**
     * The signed-in user's own posts get a delete entry and no report entry, and other users'
     * posts get the reverse. Both menus offer cancel.
     */
    public void showDynamicActions(Data data, int position) {
        if (data.getUserId().equals(SessionManager.getInstance().getUnionUserId())) {
            showDynamicMenu("删除", null, "取消", data, position);
        } else {
            showDynamicMenu(null, "举报", "取消", data, position);
        }
    }

    private void showDynamicMenu(String deleteText, String reportText, String cancelText, final Data data, final int position) {

        // Labels are positional; deleteText, reportText and cancelText land in the third, sixth and
        // seventh text slots.
        DialogManager.getInstance().showMoreDialog(this, null, null, deleteText, null, null, reportText, cancelText, new DialogManager.MoreDialogListener() {
            // The menu actions this screen does not show are left as no-ops.
            @Override
            public void onLike() {

            }

            @Override
            public void onShare() {

            }

            @Override
            public void onDelete() {

                // Asks for confirmation first. The confirm handler sends the delete only when both
                // the post id and the signed-in union id are present. Its body carries the post id
                // as active_id and a fixed deleteReason.
                DialogManager.getInstance().showDeleteDialog(OtherDynamicActivity.this, "提示", "您确定要删除该动态吗？",
                        new DialogManager.DeleteDialogListener() {

                            @Override
                            public void onConfirm() {
                                if (!EmptyUtils.isEmpty(data.getId()) && !EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())) {
                                    JsonObject target = new JsonObject();
                                    target.addProperty("active_id", data.getId());
                                    target.addProperty("deleteReason", "111");
                                    deleteDynamic(Long.parseLong(data.getId()), position, target);
                                }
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
                // Requires the post's user, post id and author id. The report screen receives the
                // author's avatar and nickname, the post time or null when it is empty, the
                // content and a trailing 0.
                if (!EmptyUtils.isEmpty(data.getUser()) && !EmptyUtils.isEmpty(data.getId()) && !EmptyUtils.isEmpty(data.getUserId())) {
                    if (!EmptyUtils.isEmpty(data.getUpdatedAt())) {
                        ReportActivity.start(OtherDynamicActivity.this, Long.parseLong(data.getId()), data.getUserId(), data.getUser().getAvatar(), data.getUser().getNickName(), data.getUpdatedAt(), data.getContent(), 0);
                    } else {
                        ReportActivity.start(OtherDynamicActivity.this, Long.parseLong(data.getId()), data.getUserId(), data.getUser().getAvatar(), data.getUser().getNickName(), null, data.getContent(), 0);
                    }
                } else {
                    showMessage("获取信息失败，请重试！");
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * followedUserId is the id of the user being followed; the caller passes the post author's id.
     */
    public void followUser(final String followedUserId, JsonObject targetObject) {
        // On errCode 0, a DataBean holding only the followed id is appended to attentionList and
        // the adapter is redrawn, so the change shows without refetching the follow list. The
        // server message is shown in both branches.
        RestClient.getInstance().getCircleService()
                .postAttentionUser(followedUserId, targetObject)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.errCode == 0) {
                            showMessage(entity.message);
                            UserAttentionEntity.DataBean dataBean = new UserAttentionEntity.DataBean();
                            dataBean.setUserId(followedUserId);
                            attentionList.add(dataBean);
                            adapter.notifyDataSetChanged();
                        } else {
                            showMessage(entity.message);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage("网络错误");
                    }
                });
    }

    /**
     * Requests the history list type using the last post's timestamp as the cursor. New posts are
     * appended to dynamicList and passed to the adapter's replaceData, then adjustScrollPosition
     * nudges the list. An empty batch only shows a no-more message. Unlike loadDynamics, it never
     * changes the view state, so a failure here leaves the current list visible.
     */
    public void loadMoreDynamics(String accountId, String type, int page, int pageSize, long timestamp) {
        RestClient
                .getInstance()
                .getCircleService()
                .getMyDynamic(accountId, type, page, pageSize, timestamp)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(OtherDynamicActivity.this.bindToLifecycle())
                .subscribe(new rx.Subscriber<CircleHomeEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(CircleHomeEntity response) {
                        if (!EmptyUtils.isEmpty(response)) {
                            if (!EmptyUtils.isEmpty(response.data.data)) {
                                dynamicList.addAll(response.data.data);
                                adapter.replaceData(response.data.data);
                                adjustScrollPosition();
                            } else {
                                showMessage("暂无更多");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showToast(R.string.warn_message_checknetwork);
                    }
                });

    }

    /**
     * On errCode 0, the entry is removed from dynamicList and from the adapter at the same
     * position, keeping the two in step. Entries after it shift down by one, which changes which
     * post a stored replyPosition points at.
     */
    public void deleteDynamic(long id, final int position, JsonObject target) {
        RestClient
                .getInstance()
                .getCircleService()
                .postDeleteDynamic(id, target)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(OtherDynamicActivity.this.bindToLifecycle())
                .subscribe(new rx.Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseEntity response) {
                        if (response.errCode == 0) {
                            dynamicList.remove(position);
                            adapter.removeItem(position);
                        } else {
                            showMessage(response.message);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage("删除该动态失败，请检查网络" + throwable.getMessage());
                    }
                });
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Refills attentionList in place with clear and addAll rather than swapping the object, so the
     * list object that was handed to the adapter stays in use. A null entity leaves the list
     * untouched.
     */
    public void loadAttentionList(String userId) {
        RestClient
                .getInstance()
                .getCircleService()
                .getUserAttentionList(userId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(OtherDynamicActivity.this.bindToLifecycle())
                .subscribe(new rx.Subscriber<UserAttentionEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(UserAttentionEntity entity) {
                        if (!EmptyUtils.isEmpty(entity)) {
                            attentionList.clear();
                            attentionList.addAll(entity.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage("获取用户关注列表失败");
                    }
                });
    }

    /**
     * First-page load shared by initData, retry and pull-down refresh. A non-empty result shows
     * the content view, swaps in the response list, starts the follow-list load when signed in,
     * and refreshes or creates the adapter; a null or empty result shows the empty state.
     * onCompleted stamps lastUpdateTime, sets dataLoaded and ends the refresh animation, and an
     * error shows the error state with a network toast.
     */
    public void loadDynamics(String accountId, final String type, int page, int pageSize, long timestamp) {
        if (!dataLoaded) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
        RestClient
                .getInstance()
                .getCircleService()
                .getMyDynamic(accountId, type, page, pageSize, timestamp)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(OtherDynamicActivity.this.bindToLifecycle())
                .subscribe(new rx.Subscriber<CircleHomeEntity>() {
                    @Override
                    public void onCompleted() {
                        lastUpdateTime = DateUtils.formatNow();
                        dataLoaded = true;
                        myDynamic_ptr.finishRefresh();
                    }

                    @Override
                    public void onNext(CircleHomeEntity response) {
                        if (!EmptyUtils.isEmpty(response)) {
                            if (!EmptyUtils.isEmpty(response.data.data)) {
                                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                                // A new list object replaces the old one, so refreshAdapter must
                                // run after this assignment to hand it to an existing adapter
                                // through replaceAll.
                                dynamicList = response.data.data;
                                if(!EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())) {
                                    loadAttentionList(SessionManager.getInstance().getUnionUserId());
                                }
                                refreshAdapter();
                            } else {
                                myDynamic_ptr.finishRefresh();
                                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            }
                        } else {
                            myDynamic_ptr.finishRefresh();
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        showToast(R.string.warn_message_checknetwork);
                        myDynamic_ptr.finishRefresh();
                    }
                });

    }

    /**
     * 绑定下拉刷新的头尾视图及监听
     */
    private void bindViews() {
        // The header and footer are inflated without a parent and handed to the refresh layout.
        // Their text and progress views are kept for the pull-state callbacks below.
        headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.refresh_down, null);
        headerText = (TextView) headerView.findViewById(R.id.refresh_down_tv);
        headerProgress = (ProgressImageView) headerView.findViewById(R.id.refresh_progress_down_iv);
        myDynamic_ptr.setHeaderView(headerView);

        footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.refresh_more, null);
        footerText = (TextView) footerView.findViewById(R.id.refresh_more_tv);
        footerProgress = (ProgressImageView) footerView.findViewById(R.id.refresh_progress_iv);
        myDynamic_ptr.setFooterView(footerView);

        myDynamic_ptr.setOnRefreshListener(new SHSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both the refresh and the load-more handlers wait one second before sending their
                // request.
                myDynamic_ptr.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!EmptyUtils.isEmpty(userId)) {
                            loadDynamics(userId, listType, page, pageSize, 0);
                        }
                    }
                }, 1000);

            }

            @Override
            public void onLoading() {
                myDynamic_ptr.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more runs only when the list is non-empty and its last item has a
                        // timestamp, which is parsed to long as the paging cursor. finishLoadmore
                        // is called right away in either case, without waiting for the response.
                        if (!EmptyUtils.isEmpty(dynamicList) && !EmptyUtils.isEmpty(dynamicList.get(dynamicList.size() - 1).getTimestamp())) {
                            loadMoreDynamics(userId, "history", page, pageSize, Long.parseLong(dynamicList.get(dynamicList.size() - 1).getTimestamp()));
                        }
                        myDynamic_ptr.finishLoadmore();
                    }
                }, 1000);
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {
                // States 1, 2 and 3 each set their own prompt followed by the relative last-update
                // time, and state 3 also starts the header spinner. Any other state leaves the
                // text unchanged.
                switch (pullState) {
                    case 1:
                        headerText.setText("下拉刷新\n最后更新:" + DateUtils.parseRelativeTime(lastUpdateTime));
                        break;
                    case 2:
                        headerText.setText("松开刷新\n最后更新:" + DateUtils.parseRelativeTime(lastUpdateTime));
                        break;
                    case 3:
                        headerText.setText("正在刷新...\n最后更新:" + DateUtils.parseRelativeTime(lastUpdateTime));
                        headerProgress.startProgress();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoadmorePullStateChange(float v, int pullState) {
                // Same three states as the header, without a timestamp line. State 3 also starts
                // the footer spinner.
                switch (pullState) {
                    case 1:
                        footerText.setText("上拉加载");
                        break;
                    case 2:
                        footerText.setText("松开加载");
                        break;
                    case 3:
                        footerText.setText("正在加载..");
                        footerProgress.startProgress();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on every pause, so the reload in onResume runs only if pushReady is set true
        // again after this pause.
        AppState.pushReady = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the post recorded by onCommentClicked to pick up new replies. replyDynamicId is
        // not cleared afterwards, so every later resume with pushReady set reloads that post
        // again.
        if (AppState.pushReady && !EmptyUtils.isEmpty(replyDynamicId)) {
            loadDynamicDetail(Long.parseLong(replyDynamicId));
        }
    }

}
