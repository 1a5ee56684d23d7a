/*
 * Shows one user's posts in a pull-to-refresh list and lets the viewer comment on, like, share and
 * delete them. initViews reads the title and user id from the Intent built by start. initData then
 * requests the first page, wires the retry button and installs the refresh header and footer. A
 * first page replaces the shared dynamics list and feeds the adapter, and pulling up appends an
 * older page keyed by the last item's timestamp. Like, unlike, delete and reply refresh all apply
 * an adapter position directly to dynamics, so the list and the adapter are expected to share the
 * same order.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.cymevio.zgbx.ui.activity.circle.CommentActivity;
import com.cymevio.zgbx.ui.activity.circle.LikeListActivity;
import com.cymevio.zgbx.ui.adapter.circle.DynamicAdapter;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.DateUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.utils.dialog.DialogManager;
import com.cymevio.zgbx.utils.shswiperefresh.core.SHSwipeRefreshLayout;
import com.cymevio.zgbx.wxapi.WxApiManager;
import com.cymevio.zgbx.widget.ProgressImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyDynamicActivity extends BaseActivity {

    @Bind(R.id.attention_recycler)
    RecyclerView attentionRecycler;

    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;

    @Bind(R.id.btnRetry)
    Button btnRetry;

    @Bind(R.id.myDynamic_ptr)
    SHSwipeRefreshLayout myDynamic_ptr;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Stays null until the first non-empty first page reaches refreshAdapter, which then builds it
     * through setupAdapter; after that it is reused and its contents are replaced.
     */
    private DynamicAdapter adapter;
    private GridLayoutManager layoutManager;

    private View headerView; // 下拉头部View
    private View footerView; // 加载更多View
    private TextView headerText; // 头部下拉刷新的字样
    private TextView footerText; // 底部上拉加载的字样
    private ProgressImageView headerProgress; // 头部下拉刷新的ImageView
    private ProgressImageView footerProgress; // 底部上拉加载的ImageView


    /**
     * The list behind the adapter. loadFirstPage swaps in a new list, loadMoreDynamics appends to
     * it, and like, unlike and delete index into it by adapter position.
     */
    private List<Data> dynamics = new ArrayList<>();
    /**
     * Paging mode sent with first-page requests from initData, retry and pull-to-refresh;
     * load-more always sends history instead.
     */
    private String dynamicType = "init";
    private String dynamicTitle;
    private String userId;
    /**
     * pageNum and pageSize are sent unchanged with every request, so loading beyond the first page
     * depends on the timestamp argument rather than on the page number.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Becomes true only when a first-page request completes. While it is false, loadFirstPage
     * shows the loading state first, so a later refresh keeps the current content visible. The
     * retry button sets it back to false.
     */
    private boolean dataLoaded;

    /**
     * onCommentClick fills replyPosition and replyDynamicId, and onResume uses them to re-fetch
     * that one post. replyDynamicId stays 0 until a comment screen has been opened from an item,
     * and 0 disables the re-fetch.
     */
    private int replyPosition;
    private long replyDynamicId;
    private String shareContent; // 分享的内容

    /**
     * Formatted time of the last completed first-page load, shown in the pull-down header. It is
     * null until the first load completes.
     */
    private String lastUpdateTime;

    /**
     * The extra keys written here are the ones initViews reads back, so both places must change
     * together.
     */
    public static void start(Activity activity, String dynamicTitle, String userId) {
        Intent intent = new Intent(activity, MyDynamicActivity.class);
        intent.putExtra("dynamic_title", dynamicTitle);
        intent.putExtra("user_id", userId);
        activity.startActivity(intent);
    }

    /**
     * 请求方法 getMyDynamic(userId, type, pageNum, pageSize, maxTimestamp)
     * userId:         用户的userId
     * type:           分页的模式 (init／history)
     * pageNum:        分页的页码, page number
     * pageSize:       分页的每一页的项目数量 (item count )
     * maxTimestamp:   时间戳毫秒
     */
    public void loadFirstPage(String userId, String type, int pageNum, int pageSize, long maxTimestamp) {
        // Only the first load, or a load started by retry, puts up the full-screen loading state.
        if (!dataLoaded)
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // may touch views. bindToLifecycle ties the subscription to this activity's lifecycle.
        RestClient.getInstance().getCircleService().getMyDynamic(userId, type, pageNum, pageSize, maxTimestamp)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Subscriber<CircleHomeEntity>() {
            @Override
            public void onNext(CircleHomeEntity entity) {
                if (!EmptyUtils.isEmpty(entity)) {
                    // A non-empty page replaces the whole list, so a refresh discards any older
                    // pages that load-more appended. A missing entity or an empty page shows the
                    // empty state instead.
                    if (!EmptyUtils.isEmpty(entity.data.data)) {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        dynamics = entity.data.data;
                        // On this path the refresh spinner is stopped by onCompleted rather than
                        // here.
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
                // Any failure switches to the error view, whose retry button can start a new load.
                // onCompleted does not run after an error, so dataLoaded and lastUpdateTime keep
                // their old values.
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                showToast(R.string.warn_message_checknetwork);
                myDynamic_ptr.finishRefresh();
            }

            @Override
            public void onCompleted() {
                // Runs only after a successful response. It records the time for the header text
                // and marks the data as loaded.
                lastUpdateTime = DateUtils.formatNow();
                myDynamic_ptr.finishRefresh();
                dataLoaded = true;
            }
        });
    }

    /**
     * 请求方法 getMyDynamic(userId, type, pageNum, pageSize, minTimestamp)
     * userId:         用户的userId
     * type:           分页的模式 (init／history)
     * pageNum:        分页的页码, page number
     * pageSize:       分页的每一页的项目数量 (item count )
     * minTimestamp:   当前最后一条数据的时间戳毫秒
     */
    public void loadMoreDynamics(String userId, String type, int pageNum, int pageSize, long minTimestamp) {
        // No loading state is shown here. onLoading closes the footer right after starting this
        // request, so the response arrives after the footer has already closed.
        RestClient.getInstance().getCircleService().getMyDynamic(userId, type, pageNum, pageSize, minTimestamp)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Subscriber<CircleHomeEntity>() {
            @Override
            public void onNext(CircleHomeEntity entity) {
                if (!EmptyUtils.isEmpty(entity)) {
                    if (!EmptyUtils.isEmpty(entity.data.data)) {
                        // The new items are appended to dynamics and also passed to the adapter's
                        // setData. The list is then scrolled down by half an item so the new rows
                        // start to come into view.
                        dynamics.addAll(entity.data.data);
                        adapter.setData(entity.data.data);
                        scrollByHalfItem();
                    } else {
                        // 暂无更多信息
                        showMessage("暂无更多");
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Shows the throwable's own message and leaves the list and the view state as they
                // were.
                showMessage(throwable.getMessage());
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_dynamic;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Reuses the existing adapter by replacing its contents with the current dynamics. Otherwise
     * it builds the layout manager and the adapter for the first time.
     */
    private void refreshAdapter() {
        if (!EmptyUtils.isEmpty(adapter)) {
            adapter.replaceAll(dynamics);
        } else {
            setupAdapter();
        }
    }

    private void setupAdapter() {
        // A span count of 1 makes the grid lay items out as a single vertical column.
        layoutManager = new GridLayoutManager(this, 1, LinearLayoutManager.VERTICAL, false);
        attentionRecycler.setLayoutManager(layoutManager);
        /* 主DynamicRecycler Adapter*/
        adapter = new DynamicAdapter(this, R.layout.item_my_dynamics_recycler, dynamics, new DynamicAdapter.DynamicListener() {

            @Override
            public void onCommentCountClick(long dynamicId) {
                // This path does not record replyPosition or replyDynamicId, so returning from
                // this comment screen does not trigger the reply refresh in onResume.
                if (!EmptyUtils.isEmpty(dynamicId)) {
                    CommentActivity.start(MyDynamicActivity.this, dynamicId);
                }
            }

            @Override
            public void onLikeCountClick(long dynamicId) {
                if (!EmptyUtils.isEmpty(dynamicId)) {
                    LikeListActivity.start(MyDynamicActivity.this, dynamicId, "点赞列表");
                } else {
                    showMessage("获取动态信息失败");
                }
            }

            @Override
            public void onShareClick(Data data) {
                // shareContent is a field that is overwritten on every share tap, and the dialog
                // callbacks read it when an option is picked. An item without content falls back
                // to a fixed text.
                if (!EmptyUtils.isEmpty(data.getContent())) {
                    shareContent = data.getContent();
                } else {
                    shareContent = "分享自中国冰雪APP";
                }
                DialogManager.getInstance().showShareDialog(MyDynamicActivity.this, new DialogManager.ShareDialogListener() {
                    @Override
                    public void onShareFriends() {
                        if (!WxApiManager.getInstance().isWxInstalled()) {
                            showMessage("未安装微信");
                        } else {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                            // Both share options build the same link from the post id and use the
                            // app icon bitmap. They differ only in the first argument to
                            // shareWebpageWithBitmap, which is true here and false in
                            // onShareWechat.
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
            public void onPraiseClick(Data data, int position) {
                // The token check comes first. Any errCode other than 0 opens the login screen
                // instead of changing the like.
                RestClient.getInstance().getUserService().checkToken(new HashMap<>())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.errCode == 0) {
                            adapter.setLikeEnabled(false);
                            // An isPraised of 0 posts a like carrying the session user's id, and 1
                            // removes the like. A null isPraised, any other value, or a missing
                            // session user during a like does nothing. A missing post id shows an
                            // error message.
                            if (!EmptyUtils.isEmpty(data.getIsPraised())) {
                                if (data.getIsPraised() == 0) {
                                    if (!EmptyUtils.isEmpty(data.getId())) {
                                        if (!EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())) {
                                            JsonObject jsonObject = new JsonObject();
                                            jsonObject.addProperty("userId", SessionManager.getInstance().getUnionUserId());
                                            // Long.parseLong needs a numeric id string and throws
                                            // NumberFormatException for anything else.
                                            likeDynamic(Long.parseLong(data.getId()), position, jsonObject);
                                        }
                                    } else {
                                        showMessage("获取动态信息失败");
                                    }
                                } else if (data.getIsPraised() == 1) {
                                    if (!EmptyUtils.isEmpty(data.getId())) {
                                        unlikeDynamic(Long.parseLong(data.getId()), position);
                                    } else {
                                        showMessage("获取动态信息失败");
                                    }
                                }
                            }
                            adapter.setLikeEnabled(true);
                        } else {
                            LoginActivity.start(MyDynamicActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showToast(R.string.warn_message_checknetwork);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
            }

            @Override
            public void onCommentClick(Data data, int position) {
                // Recording the position and id lets onResume re-fetch this post's reply count and
                // reply list after the comment screen closes, but only if pushReady is true by
                // then.
                if (!EmptyUtils.isEmpty(data.getId())) {
                    CommentActivity.start(MyDynamicActivity.this, Long.parseLong(data.getId()));
                    replyPosition = position;
                    replyDynamicId = Long.parseLong(data.getId());
                }
            }

            @Override
            public void onItemClick(Data data, int position) {
                // Opening the more menu also needs a valid token. Any other errCode opens the
                // login screen.
                RestClient.getInstance().getUserService().checkToken(new HashMap<>())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.errCode == 0) {
                            showMoreMenu(data, position);
                        } else {
                            LoginActivity.start(MyDynamicActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showToast(R.string.warn_message_checknetwork);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

            }

            @Override
            public void onAvatarClick(Data data, int position) {
                // Once the post has a user id, the activity finishes in both branches, so the
                // profile or login screen replaces this one instead of stacking on top of it.
                if (!EmptyUtils.isEmpty(data.getUser()) && !EmptyUtils.isEmpty(data.getUser().getUserId())) {
                    if (!EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())) {
                        openUserProfile(data);
                    } else {
                        LoginActivity.start(MyDynamicActivity.this);
                    }
                    finish();
                }
            }
        });
        attentionRecycler.setAdapter(adapter);
    }

    public void showMoreMenu(Data data, int position) {
        // The post's owner is offered delete and everyone else is offered report, and the slot
        // that is not used gets null. getUserId must be non-null here, or equals throws a
        // NullPointerException.
        if (data.getUserId().equals(SessionManager.getInstance().getUnionUserId())) {
            showDynamicMenu("删除", null, "取消", data, position);
        } else {
            showDynamicMenu(null, "举报", "取消", data, position);
        }
    }

    private void showDynamicMenu(String deleteText, String reportText, String cancelText, Data data, int position) {
        // deleteText goes in the third option slot, which onDelete handles. Deletion still
        // asks for a second confirmation.
        DialogManager.getInstance().showMoreDialog(MyDynamicActivity.this, null, null, deleteText, null, null, reportText, cancelText, new DialogManager.MoreDialogListener() {
            @Override
            public void onLike() {
            }

            @Override
            public void onShare() {

            }

            @Override
            public void onDelete() {
                DialogManager.getInstance().showDeleteDialog(MyDynamicActivity.this, "提示", "您确定要删除该动态吗？", new DialogManager.DeleteDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Deletion needs both a post id and a session user id. The request body
                        // carries the post id as active_id together with a fixed deleteReason
                        // value.
                        if (!EmptyUtils.isEmpty(data.getId()) && !EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("active_id", data.getId());
                            jsonObject.addProperty("deleteReason", "111");
                            deleteDynamic(Long.parseLong(data.getId()), position, jsonObject);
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

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * With errCode 0, the item is removed at the same position from both dynamics and the adapter,
     * which keeps the two aligned. When the server rejects the request, its message is shown and
     * the list is left unchanged.
     */
    public void deleteDynamic(long dynamicId, final int position, JsonObject jsonObject) {
        RestClient.getInstance().getCircleService().postDeleteDynamic(dynamicId, jsonObject)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Subscriber<BaseEntity>() {
            @Override
            public void onNext(BaseEntity entity) {
                if (entity.errCode == 0) {
                    dynamics.remove(position);
                    adapter.removeItem(position);
                } else {
                    showMessage(entity.message);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                showMessage("删除该动态失败，请检查网络!");
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * 取消点赞Rest调用清单
     */
    public void unlikeDynamic(long dynamicId, final int position) {
        // On success the item at position is marked as not liked and its count drops by one, for
        // example from 5 to 4. position must still point at the same post when the response
        // arrives.
        RestClient.getInstance().getCircleService().postDeleteLiker(dynamicId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseEntity>() {
            @Override
            public void onNext(BaseEntity entity) {
                if (entity.errCode == 0) {
                    dynamics.get(position).setIsPraised(0);
                    dynamics.get(position).setPraiseCount(dynamics.get(position).getPraiseCount() - 1);
                    adapter.notifyDataSetChanged();
                    showMessage("取消赞成功");
                } else {
                    showMessage(entity.message);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A failure switches the whole screen to the error view. onCompleted runs only
                // when there was no error, and it restores the content view.
                showMessage("网络错误");
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }

            @Override
            public void onCompleted() {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
        });
    }

    /**
     * 点赞Rest调用清单
     */
    public void likeDynamic(long dynamicId, final int position, JsonObject jsonObject) {
        RestClient.getInstance().getCircleService().postLikeUser(dynamicId, jsonObject)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CircleLikeEntity>() {
            @Override
            public void onNext(CircleLikeEntity entity) {
                // Success here is signalled by operCode 1 rather than by errCode. The count then
                // rises by one, for example from 4 to 5, and isPraised becomes 1, so the next tap
                // removes the like.
                if (entity.getOperCode() == 1) {
                    dynamics.get(position).setIsPraised(1);
                    dynamics.get(position).setPraiseCount(dynamics.get(position).getPraiseCount() + 1);
                    adapter.notifyDataSetChanged();
                    showMessage("点赞成功");
                } else {
                    // Concatenating with an empty string turns a null message into the text "null"
                    // instead of throwing.
                    showMessage("" + entity.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                showMessage("网络错误");
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }

            @Override
            public void onCompleted() {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
        });
    }

    private void openUserProfile(Data data) {
        // Opens the profile screen with the self label when the post's user id equals the session
        // user id, and with the other-user label in every other case.
        if (data.getUserId().equals(SessionManager.getInstance().getUnionUserId())) {
            OtherActivity.start(this, data.getUserId(), "我");
        } else {
            OtherActivity.start(this, data.getUserId(), "TA");
        }
    }

    private void initRetryButton() {
        //Retry按钮事件
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry clears dataLoaded so the loading state appears again, then repeats the
                // first-page request with a timestamp of 0. Without a userId it does nothing.
                if (!EmptyUtils.isEmpty(userId)) {
                    dataLoaded = false;
                    loadFirstPage(userId, dynamicType, pageNum, pageSize, 0);
                }
            }
        });
    }

    /**
     * Scrolls down by half of adapter.getItemWidth(), using integer division. A width of 301 px
     * scrolls 150 px, for example. Nothing happens until the layout manager and the adapter exist.
     */
    private void scrollByHalfItem() {
        if (!EmptyUtils.isEmpty(layoutManager) && !EmptyUtils.isEmpty(adapter) && !EmptyUtils.isEmpty(attentionRecycler)) {
            final int itemWidth = adapter.getItemWidth();
            attentionRecycler.scrollBy(0, itemWidth / 2);
        }
    }

    @Override
    protected void initViews() {
        // initData relies on the userId read here, so this must run before it. When there is no
        // title, the toolbar gets neither the back icon nor a title.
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

    /*
      下拉刷新的Header和上拉加载的Footer
     */
    private void bindViews() {
        // 设置header和底部
        headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.refresh_down, null);
        // The header and footer are inflated without a parent and handed to the refresh layout.
        // Their text and progress views are kept in fields so the pull-state callbacks can update
        // them.
        headerText = (TextView) headerView.findViewById(R.id.refresh_down_tv);
        headerProgress = (ProgressImageView) headerView.findViewById(R.id.refresh_progress_down_iv); // 进度条
        // 设置Header
        myDynamic_ptr.setHeaderView(headerView);

        // 设置底部View
        footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.refresh_more, null);
        footerText = (TextView) footerView.findViewById(R.id.refresh_more_tv);
        footerProgress = (ProgressImageView) footerView.findViewById(R.id.refresh_progress_iv);
        // 设置Footer
        myDynamic_ptr.setFooterView(footerView);
        myDynamic_ptr.setOnRefreshListener(new SHSwipeRefreshLayout.OnRefreshListener() {
            // 刷新
            @Override
            public void onRefresh() {
                // Refresh waits 1000 ms, then repeats the first-page request with a timestamp of
                // 0. The spinner is stopped by that request's callbacks.
                myDynamic_ptr.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!EmptyUtils.isEmpty(userId)) {
                            loadFirstPage(userId, dynamicType, pageNum, pageSize, 0);
                        }
                    }
                }, 1000);
            }

            // 下拉过程中的状态: "下拉刷新"，"松开刷新"，"正在刷新"
            @Override
            public void onRefreshPulStateChange(float v, int i) {
                // States 1 and 2 only change the header text, and state 3 also starts the progress
                // animation; any other value is ignored. lastUpdateTime is still null before the
                // first load completes, and that null is what parseRelativeTime receives in that
                // case.
                switch (i) {
                    case 1: // val为1,显示"下拉刷新"字样
                        headerText.setText("下拉刷新\n最后更新:" + DateUtils.parseRelativeTime(lastUpdateTime));
                        break;
                    case 2: // val为2,显示"松开刷新"
                        headerText.setText("松开刷新\n最后更新:" + DateUtils.parseRelativeTime(lastUpdateTime));
                        break;
                    case 3: // val为3 正在刷新
                        headerText.setText("正在刷新...\n最后更新:" + DateUtils.parseRelativeTime(lastUpdateTime));
                        headerProgress.start();
                        break;
                }
            }

            // 加载
            @Override
            public void onLoading() {
                myDynamic_ptr.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the same 1000 ms delay, the timestamp of the last item becomes the
                        // lower bound for a history page. With an empty list or a missing
                        // timestamp nothing is requested. finishLoadmore runs right after the
                        // request starts, not when it returns.
                        if (!EmptyUtils.isEmpty(dynamics) && !EmptyUtils.isEmpty(dynamics.get(dynamics.size() - 1).getTimestamp())) {
                            loadMoreDynamics(userId, "history", pageNum, pageSize, Long.parseLong(dynamics.get(dynamics.size() - 1).getTimestamp()));
                        }
                        myDynamic_ptr.finishLoadmore();
                    }
                }, 1000);
            }

            // 上拉过程中的状态: val为1 上拉加载, val为2 松开加载, val为3 正在加载...
            @Override
            public void onLoadmorePullStateChange(float v, int i) {
                // Mirrors the header states: 1 and 2 only change the footer text, 3 also starts
                // the footer progress, and other values are ignored.
                switch (i) {
                    case 1: // val为1,显示"上拉加载"字样
                        footerText.setText("上拉加载");
                        break;
                    case 2: // val为2,显示"松开加载"
                        footerText.setText("松开加载");
                        break;
                    case 3: // val为3 正在加载
                        footerText.setText("正在加载..");
                        footerProgress.start();
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a userId nothing is requested here. Retry and pull-to-refresh check userId too,
        // so neither of them loads anything either.
        if (!EmptyUtils.isEmpty(userId)) {
            loadFirstPage(userId, dynamicType, pageNum, pageSize, 0);
        }
        initRetryButton();
        bindViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because every pause clears pushReady, onResume re-fetches only when something sets
        // pushReady to true while this screen is in the background.
        AppState.pushReady = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches the post last opened through onCommentClick. A replyDynamicId of 0 means no
        // such post has been opened yet.
        if (AppState.pushReady && replyDynamicId != 0) {
            loadDynamic(replyDynamicId);
        }
    }

    /**
     * 查詢本条动态API调用
     */
    public void loadDynamic(long activeId) {
        RestClient.getInstance().getCircleService().getDynamicData(activeId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Subscriber<CircleDynamicEntity>() {
            @Override
            public void onNext(CircleDynamicEntity entity) {
                // Only the reply count and reply list of the item at replyPosition are updated,
                // and the rest of the list is left alone. replyPosition must still match that post
                // in dynamics.
                if (!EmptyUtils.isEmpty(entity)) {
                    if (!EmptyUtils.isEmpty(replyPosition) && !EmptyUtils.isEmpty(entity.getReplyCount())) {
                        dynamics.get(replyPosition).setReplyCount(entity.getReplyCount());
                        dynamics.get(replyPosition).setReplyList(entity.getReplyList());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showMessage("获取动态信息错误，请重试!");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Shows the throwable's message and leaves the item unchanged.
                showMessage(throwable.getMessage());
            }

            @Override
            public void onCompleted() {
            }
        });
    }

}
