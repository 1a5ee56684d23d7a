/*
 * Shows the circle feed in a RecyclerView, wrapped in a MultiStateView and a pull-to-refresh
 * layout, and handles the actions taken on each feed item. initData starts the first full load
 * through loadCircleHome, installs the refresh header and footer, and adds a scroll listener that
 * shows or hides the footer text. Pulling down runs loadCircleHome again, and pulling up fetches
 * older items through loadMoreDynamics and loadMoreCircle. dynamicList holds the items in display
 * order, so inserts, removals and appends change the list and the adapter at the same position.
 * Item taps, likes and follows first check the token through checkToken, and onResume refreshes
 * the top-bar icons and the unread badge.
 */
package com.cymevio.zgbx.ui.activity.circle;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.google.gson.JsonObject;
import com.kennyc.view.MultiStateView;
import com.trello.rxlifecycle.FragmentEvent;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.app.AppState;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.BaseEntity;
import com.cymevio.zgbx.rest.entity.circle.CircleDynamicEntity;
import com.cymevio.zgbx.rest.entity.circle.CircleHomeEntity;
import com.cymevio.zgbx.rest.entity.circle.CircleLikeEntity;
import com.cymevio.zgbx.rest.entity.circle.Data;
import com.cymevio.zgbx.rest.entity.circle.MessageCountEntity;
import com.cymevio.zgbx.rest.entity.circle.UserAttentionEntity;
import com.cymevio.zgbx.ui.activity.main.MainActivity;
import com.cymevio.zgbx.ui.activity.user.LoginActivity;
import com.cymevio.zgbx.ui.activity.user.OtherActivity;
import com.cymevio.zgbx.ui.adapter.circle.DynamicListAdapter;
import com.cymevio.zgbx.ui.base.BaseFragment;
import com.cymevio.zgbx.utils.DateUtils;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.utils.dialog.DialogManager;
import com.cymevio.zgbx.utils.shswiperefresh.core.SHSwipeRefreshLayout;
import com.cymevio.zgbx.widget.ProgressImageView;
import com.cymevio.zgbx.wxapi.WxApiManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DynamicFragment extends BaseFragment {
    private DynamicListAdapter dynamicAdapter;
    @Bind(R.id.btnRetry)
    Button btnRetry;
    @Bind(R.id.circle_ptr)
    SHSwipeRefreshLayout circle_refresh;
    @Bind(R.id.dynamic_recycler)
    RecyclerView dynamicRecycler;
    @Bind(R.id.fit_footer)
    TextView fitFooter;
    /**
     * Entries for followed users. loadAttentionList replaces them and followUser adds to them, and
     * both then call notifyDataSetChanged on the adapter that this list was handed to in
     * setupAdapter.
     */
    private List<UserAttentionEntity.DataBean> attentionList = new ArrayList<>();
    /**
     * Feed items in display order. The positions used by the like, delete and reply paths index
     * into this list, so it has to change in step with the adapter.
     */
    private List<Data> dynamicList = new ArrayList<>();
    private GridLayoutManager layoutManager;
    /**
     * Set to the current time each time a full load completes. The pull-down header shows it as a
     * relative time.
     */
    String lastUpdateTime;
    /**
     * Views of the inflated refresh header and footer. initRefreshHeaderFooter sets them, and
     * RefreshListener and loadCircleHome use them.
     */
    ProgressImageView headerProgress;
    TextView loadMoreText;
    TextView pullDownText;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    /**
     * Stays false until a full load completes, and while it is false loadCircleHome shows the
     * loading state first. The retry button resets it so that a retry shows loading again, while a
     * pull-down refresh keeps the current content on screen.
     */
    private boolean isLoaded;
    private View footerView;
    private View headerView;
    /**
     * Position and id of the item whose comments were opened last. onResume uses them to fetch
     * that item again and update its replies.
     */
    private int replyPosition;
    private String replyDynamicId;
    /**
     * Arguments for the initial load, the retry and the pull-down refresh. With the values set
     * here, each of these asks for page 1 with 10 items of type init, with a timestamp of 0.
     */
    String type = "init";
    int page = 1;
    int pageSize = 10;
    ProgressImageView footerProgress;
    /**
     * Text for the share card. Each share tap sets it before the dialog opens: it is the post's
     * content, or a fixed fallback when the content is empty.
     */
    private String shareContent;

    /**
     * Sets the two right-side icons on MainActivity from the unread count. A count of 0 shows
     * plain icons, 1 to 99 shows the number, and 100 or more shows 99+, so a count of 150 gives
     * the text 99+. A negative count matches no branch and leaves the icons as they were. In every
     * branch the post icon needs a login before it runs the token check in openIssuePage.
     */
    private void updateMessageCount(int unreadCount) {
        if (unreadCount == 0) {
            View.OnClickListener postListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SessionManager.getInstance().isLoggedIn()) {
                        openIssuePage();
                    } else {
                        LoginActivity.start((Activity) getContext());
                    }

                }
            };
            View.OnClickListener messageListener = this::onMessageBarClick;
            MainActivity.instance.setRightIcons(R.drawable.post_dynamic, R.drawable.message, postListener, messageListener);

        } else if (unreadCount > 0 && unreadCount < 100) {
            View.OnClickListener postListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SessionManager.getInstance().isLoggedIn()) {
                        openIssuePage();
                    } else {
                        LoginActivity.start((Activity) getContext());
                    }
                }
            };
            View.OnClickListener messageListener = this::onMessageMenuClick;
            MainActivity.instance.setRightIconsWithText(R.drawable.post_dynamic, "" + unreadCount, R.drawable.message, postListener, messageListener);

        } else if (unreadCount >= 100) {
            View.OnClickListener postListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SessionManager.getInstance().isLoggedIn()) {
                        openIssuePage();
                    } else {
                        LoginActivity.start((Activity) getContext());
                    }
                }
            };
            View.OnClickListener messageListener = this::onMessageButtonClick;
            MainActivity.instance.setRightIconsWithText(R.drawable.post_dynamic, "99+", R.drawable.message, postListener, messageListener);

        }
    }

    /**
     * onResume calls this with the visible fragment, or with null when no fragment is visible.
     * Only a DynamicFragment passes the instanceof check, and null never does, so the badge is
     * refreshed only while a feed fragment is on screen.
     */
    void refreshIfVisible(Fragment fragment) {
        if (fragment instanceof DynamicFragment) {
            refreshMessageCount();
        }
    }

    /**
     * onMessageBarClick, onMessageMenuClick and onMessageButtonClick have the same body. They
     * differ only in which badge branch of updateMessageCount installs them. A logged-in user goes
     * on to the token check in openMessageCenter, and anyone else goes to login.
     */
    void onMessageBarClick(View view) {
        if (SessionManager.getInstance().isLoggedIn()) {
            openMessageCenter();
        } else {
            LoginActivity.start((Activity) getContext());
        }
    }

    /**
     * Opens the more-menu with the given labels, where a null label leaves that slot unused. Only
     * the delete and report callbacks do anything. Delete asks for confirmation and then posts the
     * item id together with a fixed deleteReason. Report opens ReportActivity with the author and
     * the content. Both paths parse the item id with Long.parseLong, so the id has to be numeric
     * text or a NumberFormatException is thrown.
     */
    private void showDynamicActionDialog(String firstMenu, String secondMenu, String thirdMenu, Data dynamicItemEntity, int position) {
        DialogManager.getInstance().showMoreDialog((Activity) getContext(), null, null, firstMenu, null, null, secondMenu, thirdMenu, new DialogManager.MoreDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onLike() {
            }

            @Override
            public void onShare() {
            }

            @Override
            public void onDelete() {
                DialogManager.getInstance().showDeleteDialog((Activity) getContext(), "提示", "您确定要删除该动态吗？", new DialogManager.DeleteDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Nothing is sent unless both the item id and the user's union id are
                        // present. The position is passed on so that deleteDynamic removes the
                        // same row from both the list and the adapter.
                        if (!EmptyUtils.isEmpty(dynamicItemEntity.getId()) && !EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())) {
                            JsonObject body = new JsonObject();
                            body.addProperty("active_id", dynamicItemEntity.getId());
                            body.addProperty("deleteReason", "111");
                            deleteDynamic(Long.parseLong(dynamicItemEntity.getId()), position, body);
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
                // If the author object, the item id or the author id is empty, only a toast
                // appears. Otherwise the two calls differ only in the time argument: updatedAt
                // when it has a value, and null when it is empty.
                if (EmptyUtils.isEmpty(dynamicItemEntity.getUser()) || EmptyUtils.isEmpty(dynamicItemEntity.getId()) || EmptyUtils.isEmpty(dynamicItemEntity.getUserId())) {
                    showToast("获取信息失败，请重试！");
                } else if (!EmptyUtils.isEmpty(dynamicItemEntity.getUpdatedAt())) {
                    ReportActivity.start((Activity) getContext(), Long.parseLong(dynamicItemEntity.getId()), dynamicItemEntity.getUserId(), dynamicItemEntity.getUser().getAvatar(), dynamicItemEntity.getUser().getNickName(), dynamicItemEntity.getUpdatedAt(), dynamicItemEntity.getContent(), 0);
                } else {
                    ReportActivity.start((Activity) getContext(), Long.parseLong(dynamicItemEntity.getId()), dynamicItemEntity.getUserId(), dynamicItemEntity.getUser().getAvatar(), dynamicItemEntity.getUser().getNickName(), null, dynamicItemEntity.getContent(), 0);
                }
            }
        });
    }

    /**
     * The retry button clears isLoaded so the loading state shows, then repeats the full load with
     * the current type, page and pageSize.
     */
    private void setRetryListener() {
        this.btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isLoaded = false;
                loadCircleHome(type, page, pageSize);
            }
        });
    }

    void onMessageMenuClick(View view) {
        if (SessionManager.getInstance().isLoggedIn()) {
            openMessageCenter();
        } else {
            LoginActivity.start((Activity) getContext());
        }
    }

    /**
     * The user's own posts switch MainActivity to tab 5 instead of opening a profile screen, and
     * any other author opens OtherActivity. equals is called on the item's user id, so that id
     * must have a value.
     */
    private void openUserPage(Data dynamicItemEntity) {
        if (dynamicItemEntity.getUserId().equals(SessionManager.getInstance().getUnionUserId())) {
            MainActivity.instance.selectTab(5);
        } else {
            OtherActivity.start((Activity) getContext(), dynamicItemEntity.getUserId(), "TA");
        }
    }

    /**
     * Fetches the unread count for the union user id and passes it to updateMessageCount. Any
     * operCode other than 1 is treated as 0 unread. On an error only a toast appears, and the
     * icons keep their last state.
     */
    final void loadMessageCount() {
        RestClient.getInstance().getCircleService().getUserMessageCount(SessionManager.getInstance().getUnionUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Subscriber<MessageCountEntity>() {
            @Override
            public void onNext(MessageCountEntity messageCountEntity) {
                if (messageCountEntity.getOperCode() == 1) {
                    updateMessageCount(messageCountEntity.getData().getUnreadCount());
                } else {
                    updateMessageCount(0);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                showToast(throwable.getMessage());
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    final void onMessageButtonClick(View view) {
        if (SessionManager.getInstance().isLoggedIn()) {
            openMessageCenter();
        } else {
            LoginActivity.start((Activity) getContext());
        }
    }

    /**
     * Checks the token, sending an empty map, before opening the message screen. errCode 0 opens
     * MyMessageActivity, and any other code sends the user to login. A network error puts the
     * whole feed into the error state, where btnRetry runs the load again.
     */
    private void openMessageCenter() {
        RestClient.getInstance().getUserService().checkToken(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Subscriber<BaseEntity>() {
            @Override
            public void onNext(BaseEntity baseEntity) {
                if (baseEntity.errCode == 0) {
                    MyMessageActivity.start((Activity) getContext());
                } else {
                    LoginActivity.start((Activity) getContext());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                showToast(throwable.getMessage());
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Uses the same token check as openMessageCenter, but a valid token opens IssueActivity. A
     * network error likewise puts the feed into the error state.
     */
    private void openIssuePage() {
        RestClient.getInstance().getUserService().checkToken(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Subscriber<BaseEntity>() {
            @Override
            public void onNext(BaseEntity baseEntity) {
                if (baseEntity.errCode == 0) {
                    IssueActivity.start((Activity) getContext());
                } else {
                    LoginActivity.start((Activity) getContext());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                showToast(throwable.getMessage());
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Inflates the pull-down header and the load-more footer, stores their text and progress views
     * in fields, installs both views, and attaches RefreshListener. It needs the views to be bound
     * already, because circle_refresh is a bound field. Every loadCircleHome callback uses the
     * headerProgress field set here.
     */
    private void initRefreshHeaderFooter() {
        this.headerView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_down, null);
        this.pullDownText = (TextView) this.headerView.findViewById(R.id.refresh_down_tv);
        this.headerProgress = (ProgressImageView) this.headerView.findViewById(R.id.refresh_progress_down_iv);
        this.circle_refresh.setHeaderView(this.headerView);
        this.footerView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_more, null);
        this.loadMoreText = (TextView) this.footerView.findViewById(R.id.refresh_more_tv);
        this.footerProgress = (ProgressImageView) this.footerView.findViewById(R.id.refresh_progress_iv);
        this.circle_refresh.setFooterView(this.footerView);
        this.circle_refresh.setOnRefreshListener(new RefreshListener());
    }

    /**
     * The pull listener of the feed.
     */
    class RefreshListener implements SHSwipeRefreshLayout.OnRefreshListener {
            /**
             * The reload runs 1000 ms after the pull is released. loadCircleHome ends the refresh
             * by calling finishRefresh in onCompleted or onError.
             */
            @Override
            public void onRefresh() {
                circle_refresh.postDelayed(() -> reloadData(), 1000L);
            }

            /**
             * Reloads the feed with the current arguments. It asks for the unread count only for a
             * logged-in user who has a union id, so logged-out users send no count request from
             * here.
             */
            final void reloadData() {
                loadCircleHome(type, page, pageSize);

                if (SessionManager.getInstance().isLoggedIn() && !EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())) {
                    loadMessageCount();
                }
            }

            /**
             * Maps the layout's pull state to header text. State 1 is shown while pulling, state 2
             * when a release would refresh, and state 3 while refreshing, which also starts the
             * spinner. Each text appends the time since lastUpdateTime, and any other state
             * changes nothing.
             */
            @Override
            public void onRefreshPulStateChange(float v, int pullState) {
                switch (pullState) {
                    case 1:

                        pullDownText.setText("下拉刷新\n最后更新:" + DateUtils.formatRelativeTime(lastUpdateTime));
                        return;
                    case 2:

                        pullDownText.setText("松开刷新\n最后更新:" + DateUtils.formatRelativeTime(lastUpdateTime));
                        return;
                    case 3:
                        pullDownText.setText("正在刷新...\n最后更新:" + DateUtils.formatRelativeTime(lastUpdateTime));
                        headerProgress.startLoading();
                        return;
                    default:
                        return;
                }
            }

            /**
             * Load-more also waits 1000 ms before it runs loadMoreDynamics. loadMoreCircle ends it
             * by calling finishLoadmore.
             */
            @Override
            public void onLoading() {
                circle_refresh.postDelayed(() -> loadMore(), 1000L);
            }

            final void loadMore() {
                loadMoreDynamics();
            }

            /**
             * Uses the same mapping as the header, but for the footer text, and shows no time.
             * State 3 also starts footerProgress.
             */
            @Override
            public void onLoadmorePullStateChange(float v, int pullState) {
                switch (pullState) {
                    case 1:
                        loadMoreText.setText("上拉加载");
                        return;
                    case 2:
                        loadMoreText.setText("松开加载");
                        return;
                    case 3:
                        loadMoreText.setText("正在加载..");
                        footerProgress.startLoading();
                        return;
                    default:
                        return;
                }
            }
    }

    /**
     * After a page is appended, scrolls the list down by half of the adapter's item width; a width
     * of 720 scrolls by 360 pixels. It does nothing until the layout manager, the adapter and the
     * recycler all exist.
     */
    private void scrollByHalfItem() {
        if (!EmptyUtils.isEmpty(this.layoutManager) && !EmptyUtils.isEmpty(this.dynamicAdapter) && !EmptyUtils.isEmpty(this.dynamicRecycler)) {
            int itemWidth = dynamicAdapter.getItemWidth();
            this.dynamicRecycler.scrollBy(0, itemWidth / 2);
        }
    }

    /**
     * Returns the first fragment in this fragment's manager, in list order, that is non-null and
     * visible, or null when there is none.
     */
    private Fragment findVisibleFragment() {
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Decides the badge from the token check. A valid token with a logged-in user who has a union
     * id loads the real count, and a valid token without such a user shows 0. An invalid token
     * shows 0 and logs the session out, and a network error shows a toast and 0.
     */
    private void refreshMessageCount() {
        RestClient.getInstance().getUserService().checkToken(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Subscriber<BaseEntity>() {
            @Override
            public void onNext(BaseEntity baseEntity) {
                if (baseEntity.errCode == 0) {
                    if (SessionManager.getInstance().isLoggedIn() && !EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())) {
                        loadMessageCount();
                    } else {
                        updateMessageCount(0);
                    }
                } else {
                    updateMessageCount(0);
                    SessionManager.getInstance().logout();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                showToast(throwable.getMessage());
                updateMessageCount(0);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * The adapter is built here, or by prependDynamic on an empty feed. It stays null until then.
     * A reload over an existing adapter shows the content again.
     */
    private void updateDynamicList() {
        if (EmptyUtils.isEmpty(this.dynamicAdapter)) {
            setupAdapter();
        } else {
            this.dynamicAdapter.replaceAll(this.dynamicList);
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

        }
    }

    /**
     * Switches to the content state, then builds a single-column vertical grid and an adapter over
     * dynamicList and attentionList, with a callback for each item action. updateDynamicList and
     * prependDynamic call it only while dynamicAdapter is still null.
     */
    private void setupAdapter() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        this.layoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
        this.dynamicRecycler.setLayoutManager(this.layoutManager);
        this.dynamicAdapter = new DynamicListAdapter(getContext(), R.layout.item_dynamics_recycler_more, this.dynamicList, this.attentionList, new DynamicListAdapter.DynamicListener() {
            @Override
            public void onCommentCountClicked(long dynamicId) {
                if (!EmptyUtils.isEmpty(dynamicId)) {
                    CommentActivity.start((Activity) getContext(), dynamicId);
                }
            }

            @Override
            public void onLikeCountClicked(long dynamicId) {
                if (!EmptyUtils.isEmpty(dynamicId)) {
                    LikeListActivity.start((Activity) getContext(), dynamicId, "点赞列表");
                } else {
                    showToast("获取动态信息失败");
                }
            }

            // A tap on an item opens the action menu only after a valid token and a logged-in
            // session, and a failure of either leads to login. A network error puts the whole feed
            // into the error state.
            @Override
            public void onItemClicked(Data mDynamicItemEntity, int position) {
                RestClient.getInstance().getUserService().checkToken(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if (baseEntity.errCode == 0) {
                            if (SessionManager.getInstance().isLoggedIn()) {
                                showDynamicMenu(mDynamicItemEntity, position);
                            } else {
                                LoginActivity.start((Activity) getContext());
                            }
                        } else {
                            LoginActivity.start((Activity) getContext());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        showToast(R.string.warn_message_checknetwork);

                    }
                });
            }

            @Override
            public void onAvatarClicked(Data mDynamicItemEntity, int position) {
                // Nothing happens when the author or the author's id is missing. A user with no
                // union id is sent to login before any profile opens.
                if (!EmptyUtils.isEmpty(mDynamicItemEntity.getUser()) && !EmptyUtils.isEmpty(mDynamicItemEntity.getUser().getUserId())) {
                    if (!EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())) {
                        openUserPage(mDynamicItemEntity);
                    } else {
                        LoginActivity.start((Activity) getContext());
                    }
                }
            }

            // Both share targets send the same link built from the item id, the same title,
            // shareContent and the app icon. Only the first argument differs: true for
            // onShareFriends and false for onShareWechat. Each target first checks whether the app
            // is installed, and shows a toast if it is not.
            @Override
            public void onShareClicked(Data mDynamicItemEntity) {
                if (!EmptyUtils.isEmpty(mDynamicItemEntity.getContent())) {
                    shareContent = mDynamicItemEntity.getContent();
                } else {
                    shareContent = "分享自中国冰雪APP";
                }
                DialogManager.getInstance().showShareDialog((Activity) getContext(), new DialogManager.ShareDialogListener() {
                    @Override
                    public void onShareFriends() {
                        if (!WxApiManager.getInstance().isWxInstalled()) {
                            showToast("未安装微信");
                        } else {
                            WxApiManager.getInstance().shareWebpageWithBitmap(true, "https://page.app.example/group/web/active/" + mDynamicItemEntity.getId(), "我在中国冰雪APP圈子中发现了一个有趣的帖子，快来看看吧!", shareContent, BitmapFactory.decodeResource(getResources(), R.drawable.icon));
                        }
                    }

                    @Override
                    public void onShareWechat() {
                        if (!WxApiManager.getInstance().isWxInstalled()) {
                            showToast("未安装微信");
                        } else {
                            WxApiManager.getInstance().shareWebpageWithBitmap(false, "https://page.app.example/group/web/active/" + mDynamicItemEntity.getId(), "我在中国冰雪APP圈子中发现了一个有趣的帖子，快来看看吧!", shareContent, BitmapFactory.decodeResource(getResources(), R.drawable.icon));
                        }
                    }
                });
            }

            // Toggles the like on the item. An isPraised of 0 sends a like and 1 cancels it; any
            // other value does nothing. With isPraised 0 and no post id, it goes to login instead.
            // Liking stays off from the tap until the token check ends, and on through a like or
            // unlike request until its answer; a pause does not drop the check, so it always ends.
            @Override
            public void onPraiseClicked(Data mDynamicItemEntity, int position) {
                dynamicAdapter.setLikeEnabled(false);
                RestClient.getInstance().getUserService().checkToken(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        dynamicAdapter.setLikeEnabled(true);
                        if (baseEntity.errCode == 0) {
                            if (SessionManager.getInstance().isLoggedIn()) {
                                if (!EmptyUtils.isEmpty(mDynamicItemEntity.getIsPraised())) {
                                    if (mDynamicItemEntity.getIsPraised() == 0) {
                                        if (!EmptyUtils.isEmpty(mDynamicItemEntity.getId())) {
                                            // A user with no union id gets no request and no
                                            // message, because the body carries that id as userId.
                                            if (!EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())) {
                                                JsonObject body = new JsonObject();
                                                body.addProperty("userId", SessionManager.getInstance().getUnionUserId());
                                                praiseDynamic(Long.parseLong(mDynamicItemEntity.getId()), position, body);
                                            }
                                        } else {
                                            LoginActivity.start((Activity) getContext());
                                        }
                                    } else if (mDynamicItemEntity.getIsPraised() == 1) {
                                        if (!EmptyUtils.isEmpty(mDynamicItemEntity.getId())) {
                                            cancelPraise(Long.parseLong(mDynamicItemEntity.getId()), position);
                                        } else {
                                            showToast("获取动态信息失败");
                                        }
                                    }
                                }
                            } else {
                                LoginActivity.start((Activity) getContext());
                            }
                        } else {
                            LoginActivity.start((Activity) getContext());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dynamicAdapter.setLikeEnabled(true);
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        showToast(R.string.warn_message_checknetwork);
                    }
                });
            }

            // After the token and session checks pass, follows the item's author, sending the
            // current user's id as fansId. A missing union id leads to login, and a missing author
            // id leads to a toast.
            @Override
            public void onFollowClicked(Data mDynamicItemEntity, int position) {
                RestClient.getInstance().getUserService().checkToken(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if (baseEntity.errCode == 0) {
                            if (SessionManager.getInstance().isLoggedIn()) {
                                if (!EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())) {
                                    if (!EmptyUtils.isEmpty(mDynamicItemEntity.getUserId())) {
                                        JsonObject jsonObject = new JsonObject();
                                        jsonObject.addProperty("fansId", SessionManager.getInstance().getUnionUserId());
                                        followUser(mDynamicItemEntity.getUserId(), jsonObject);
                                    } else {
                                        showToast("获取动态信息失败");
                                    }
                                } else {
                                    LoginActivity.start((Activity) getContext());
                                }
                            } else {
                                LoginActivity.start((Activity) getContext());
                            }
                        } else {
                            LoginActivity.start((Activity) getContext());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        showToast(R.string.warn_message_checknetwork);
                    }
                });
            }

            // Opens the comment screen and stores the item's position and id. onResume uses them
            // to fetch that item again and update its reply count and replies.
            @Override
            public void onCommentClicked(Data mDynamicItemEntity, int position) {
                if (!EmptyUtils.isEmpty(mDynamicItemEntity.getId())) {
                    CommentActivity.start((Activity) getContext(), Long.parseLong(mDynamicItemEntity.getId()));
                    replyPosition = position;
                    replyDynamicId = mDynamicItemEntity.getId();
                }
            }
        });
        this.dynamicRecycler.setAdapter(this.dynamicAdapter);
    }

    /**
     * Uses the last item's timestamp as the cursor for the older page. For example, 10 items whose
     * last timestamp is 1500 give loadMoreCircle("history", page, pageSize, 1500). An empty list
     * sends nothing, and an empty last timestamp shows a toast instead. The timestamp has to be
     * numeric text for Long.parseLong.
     */
    public void loadMoreDynamics() {
        if (!EmptyUtils.isEmpty(this.dynamicList)) {
            if (EmptyUtils.isEmpty(this.dynamicList.get(this.dynamicList.size() - 1).getTimestamp())) {
                showToast("暂无更多");
            } else {
                loadMoreCircle("history", this.page, this.pageSize, Long.parseLong(this.dynamicList.get(this.dynamicList.size() - 1).getTimestamp()));
            }
        }
    }

    /**
     * Updates only the reply count and reply list of the item at replyPosition, then redraws the
     * whole adapter. An empty response shows a toast, and a response without a reply count changes
     * nothing.
     */
    public void loadDynamicDetail(long id) {
        RestClient.getInstance().getCircleService().getDynamicData(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Subscriber<CircleDynamicEntity>() {
            @Override
            public void onNext(CircleDynamicEntity circleDynamicEntity) {
                if (EmptyUtils.isEmpty(circleDynamicEntity)) {
                    showToast("获取动态信息错误，请重试!");
                } else if (!EmptyUtils.isEmpty(replyPosition) && !EmptyUtils.isEmpty(circleDynamicEntity.getReplyCount())) {
                    dynamicList.get(replyPosition).setReplyCount(circleDynamicEntity.getReplyCount());
                    dynamicList.get(replyPosition).setReplyList(circleDynamicEntity.getReplyList());
                    dynamicAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                showToast(throwable.getMessage());
            }
        });
    }

    /**
     * Likes stay disabled from the start of the request until onCompleted or onError turns them
     * back on. On errCode 0 the item at position is marked as not liked and its count drops by
     * one, so 5 becomes 4. Any other errCode only shows the server message. Completion also sets
     * the content state.
     */
    public void cancelPraise(long id, int position) {
        dynamicAdapter.setLikeEnabled(false);
        RestClient.getInstance().getCircleService().postDeleteLiker(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new Subscriber<BaseEntity>() {
            @Override
            public void onNext(BaseEntity baseEntity) {
                if (baseEntity.errCode == 0) {
                    dynamicList.get(position).setIsPraised(0);
                    dynamicList.get(position).setPraiseCount(dynamicList.get(position).getPraiseCount() - 1);
                    dynamicAdapter.notifyDataSetChanged();
                    showToast("取消赞成功");
                    return;
                }
                showToast(baseEntity.message);
            }

            @Override
            public void onError(Throwable throwable) {
                dynamicAdapter.setLikeEnabled(true);
                showToast(R.string.warn_message_checknetwork);
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }

            @Override
            public void onCompleted() {
                dynamicAdapter.setLikeEnabled(true);
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
        });
    }

    /**
     * Works like cancelPraise but for a like. operCode 1 marks the item as liked and adds one to
     * its count, so 4 becomes 5, and any other code shows the response message. Likes are turned
     * back on only in onCompleted or onError, so they stay off for the whole request.
     */
    public void praiseDynamic(long id, int position, JsonObject jsonObject) {
        dynamicAdapter.setLikeEnabled(false);
        RestClient.getInstance().getCircleService().postLikeUser(id, jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new Subscriber<CircleLikeEntity>() {
            @Override
            public void onNext(CircleLikeEntity circleLikeEntity) {
                if (circleLikeEntity.getOperCode() == 1) {
                    dynamicList.get(position).setIsPraised(1);
                    dynamicList.get(position).setPraiseCount(dynamicList.get(position).getPraiseCount() + 1);
                    dynamicAdapter.notifyDataSetChanged();
                    showToast("点赞成功");
                    return;
                }
                showToast("" + circleLikeEntity.getMessage());
            }

            @Override
            public void onError(Throwable throwable) {
                dynamicAdapter.setLikeEnabled(true);
                showToast(R.string.warn_message_checknetwork);
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }

            @Override
            public void onCompleted() {
                dynamicAdapter.setLikeEnabled(true);
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
        }
        );
    }

    /**
     * Inserts at index 0 in both the list and the adapter so their positions stay aligned. Without
     * an adapter yet (an empty feed) the adapter is built over the list. An empty item is ignored.
     */
    public void prependDynamic(Data mDynamicItemEntity) {
        if (!EmptyUtils.isEmpty(mDynamicItemEntity)) {
            this.dynamicList.add(0, mDynamicItemEntity);
            if (EmptyUtils.isEmpty(this.dynamicAdapter)) setupAdapter(); else
            this.dynamicAdapter.addItem(0, mDynamicItemEntity);
            // Scrolls to the top so the new item at index 0 comes into view.
            if (!EmptyUtils.isEmpty(this.dynamicRecycler)) {
                this.dynamicRecycler.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * The item's author gets a menu with only the delete slot, and anyone else gets one with only
     * the report slot. Both menus have the same third slot. An item with an empty author id opens
     * no menu.
     */
    public void showDynamicMenu(Data mDynamicItemEntity, int position) {
        if (!EmptyUtils.isEmpty(mDynamicItemEntity.getUserId())) {
            if (mDynamicItemEntity.getUserId().equals(SessionManager.getInstance().getUnionUserId())) {
                showDynamicActionDialog("删除", null, "取消", mDynamicItemEntity, position);
            } else {
                showDynamicActionDialog(null, "举报", "取消", mDynamicItemEntity, position);
            }

        }
    }

    /**
     * Replaces the followed-user list with the response data and redraws the feed. An empty
     * response leaves the old list in place.
     */
    public void loadAttentionList(String userId) {
        RestClient.getInstance().getCircleService().getUserAttentionList(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Subscriber<UserAttentionEntity>() {
            @Override
            public void onNext(UserAttentionEntity userAttentionEntity) {
                if (!EmptyUtils.isEmpty(userAttentionEntity)) {
                    attentionList.clear();
                    attentionList.addAll(userAttentionEntity.getData());
                    dynamicAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                showToast(R.string.warn_message_checknetwork);
            }
        });
    }

    /**
     * Full reload that replaces dynamicList. An empty response or an empty page switches to the
     * empty state and leaves the previous list in place.
     */
    public void loadCircleHome(String type, int page, int pageSize) {
        if (!isLoaded) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }

        RestClient.getInstance().getCircleService().getCircleHome(type, page, pageSize, 0L).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Subscriber<CircleHomeEntity>() {
            @Override
            public void onNext(CircleHomeEntity circleHomeEntity) {
                if (EmptyUtils.isEmpty(circleHomeEntity)) {
                    headerProgress.stopLoading();
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } else if (EmptyUtils.isEmpty(circleHomeEntity.data.data)) {
                    headerProgress.stopLoading();
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } else {
                    dynamicList.clear();
                    dynamicList.addAll(circleHomeEntity.data.data);
                    // After each non-empty load, the followed-user list is fetched again, but only
                    // for a logged-in user who has a union id.
                    if (SessionManager.getInstance().isLoggedIn() && !EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())) {
                        loadAttentionList(SessionManager.getInstance().getUnionUserId());
                    }
                    updateDynamicList();
                }
            }

            // Runs after onNext whether or not the page was empty, so the update time, isLoaded
            // and the end of the refresh are set in both cases.
            @Override
            public void onCompleted() {
                lastUpdateTime = DateUtils.formatNow();
                isLoaded = true;
                circle_refresh.finishRefresh();
                headerProgress.stopLoading();
            }

            // onCompleted does not run after an error, so this path ends the refresh and stops the
            // spinner itself. isLoaded keeps its previous value.
            @Override
            public void onError(Throwable throwable) {
                showToast(R.string.warn_message_checknetwork);
                circle_refresh.finishRefresh();
                headerProgress.stopLoading();
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });
    }

    /**
     * Appends the page older than timestamp. The list gets the new items at its end, and
     * replaceData appends that same page to the adapter's items. An empty page shows a toast and
     * changes nothing.
     */
    public void loadMoreCircle(String type, int page, int pageSize, long timestamp) {
        RestClient.getInstance().getCircleService().getCircleHome(type, page, pageSize, timestamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Subscriber<CircleHomeEntity>() {
            @Override
            public void onNext(CircleHomeEntity circleHomeEntity) {
                if (!EmptyUtils.isEmpty(circleHomeEntity)) {
                    if (circleHomeEntity.data.data.size() == 0) {
                        showToast("暂无更多");
                    } else {
                        dynamicList.addAll(circleHomeEntity.data.data);
                        dynamicAdapter.replaceData(circleHomeEntity.data.data);
                        scrollByHalfItem();
                    }
                }
            }

            @Override
            public void onCompleted() {
                // Load-more ends with finishLoadmore, while a full reload ends with finishRefresh.
                circle_refresh.finishLoadmore();
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure the footer text is hidden, and the load-more is ended here because
                // onCompleted does not run after onError.
                fitFooter.setVisibility(View.GONE);
                showToast("请检查网络" + throwable.getMessage());
                circle_refresh.finishLoadmore();
            }
        });
    }

    /**
     * oper_code 1 records the followed user by adding an entry that holds only the user id, then
     * redraws the adapter. The server message is shown in both outcomes.
     */
    public void followUser(String userId, JsonObject jsonObject) {
        RestClient.getInstance().getCircleService().postAttentionUser(userId, jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseEntity>() {
            @Override
            public void onNext(BaseEntity baseEntity) {
                if (baseEntity.oper_code == 1) {
                    showToast(baseEntity.message);
                    UserAttentionEntity.DataBean dataBean = new UserAttentionEntity.DataBean();
                    dataBean.setUserId(userId);
                    attentionList.add(dataBean);
                    dynamicAdapter.notifyDataSetChanged();
                } else {
                    showToast(baseEntity.message);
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

    /**
     * On errCode 0, removes the row at position from both dynamicList and the adapter so their
     * indices stay aligned. Otherwise it shows the server message.
     */
    public void deleteDynamic(long id, int position, JsonObject jsonObject) {
        RestClient.getInstance().getCircleService().postDeleteDynamic(id, jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Subscriber<BaseEntity>() {
            @Override
            public void onNext(BaseEntity baseEntity) {
                if (baseEntity.errCode == 0) {
                    dynamicList.remove(position);
                    dynamicAdapter.removeItem(position);
                } else {
                    showToast(baseEntity.message);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                showToast(R.string.warn_message_checknetwork);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    /**
     * Starts the first full load, then installs the refresh header and footer. The load's
     * callbacks arrive later, on the main thread through observeOn, and use the headerProgress set
     * here. The scroll listener only shows or hides fitFooter.
     */
    @Override
    public void initData() {
        loadCircleHome(this.type, this.page, this.pageSize);
        initRefreshHeaderFooter();
        this.dynamicRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast relies on the GridLayoutManager that setupAdapter installs.
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // The footer shows only when scrolling stops
                // with the last item visible. An empty list also shows it, because both sides of
                // the check are then -1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                        fitFooter.setVisibility(View.VISIBLE);
                    } else {
                        fitFooter.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Only wires the retry button, which needs btnRetry to be bound already.
     */
    @Override
    public void initView() {
        setRetryListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Unbinding sets the five bound views to null after super.onDestroyView has run.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Clears AppState.pushReady, so the next onResume reloads the commented item only if the flag
     * has been set to true again by then.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppState.pushReady = false;
    }

    /**
     * When pushReady is set and the comments of an item were opened, fetches that item to update
     * its replies. It then refreshes the badge, but only if the visible fragment is a
     * DynamicFragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppState.pushReady) {
            if (!EmptyUtils.isEmpty(this.replyDynamicId)) {
                loadDynamicDetail(Long.parseLong(this.replyDynamicId));
            }
        }
        rx.Observable.just(findVisibleFragment()).subscribe(this::refreshIfVisible);
    }
}
