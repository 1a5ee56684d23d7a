/*
 * Shows another user's profile (avatar, name, sex icon, signature, and counts of follows,
 * followers and posts) and lets the signed-in user follow or unfollow them. start passes the
 * viewed user id and a display label through the Intent. initViews reads these back, labels the
 * sections, wires the click handlers and calls bindViews, which loads the profile over RestClient
 * into a MultiStateView and hands the result to showUserInfo. The shared attended flag is written
 * by loadFollowState, followUser and unfollowUser, and it decides whether tapping the follow
 * button follows or unfollows. onResume registers with EventBus and reloads the follow state, and
 * successful follow changes are posted as FollowStateChangedEvent.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.JsonObject;
import com.kennyc.view.MultiStateView;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.BaseEntity;
import com.cymevio.zgbx.rest.entity.circle.UserAttentionEntity;
import com.cymevio.zgbx.rest.entity.user.UserInfoPhone;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.utils.image.ImageLoader;
import com.cymevio.zgbx.holder.circle.FollowStateChangedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 其它人信息
 */
public class OtherActivity extends BaseActivity {
    @Bind(R.id.other_back_iv)
    ImageView otherBackIv;
    @Bind(R.id.user_attention)
    ImageView userAttention;
    @Bind(R.id.user_infor_head_iv)
    ImageView userInforHeadIv;
    @Bind(R.id.user_infor_name)
    TextView userInforName;
    @Bind(R.id.user_infor_sex)
    ImageView userInforSex;
    @Bind(R.id.user_signing)
    TextView userSigning;
    @Bind(R.id.fragment_user_dynamic_lLay)
    LinearLayout fragmentUserDynamicLLay;
    @Bind(R.id.fragment_user_attention_lLay)
    LinearLayout fragmentUserAttentionLLay;
    @Bind(R.id.fragment_user_mine_liker_lLay)
    LinearLayout fragmentUserMineLikerLLay;
    @Bind(R.id.user_list)
    LinearLayout userList;
    @Bind(R.id.user_noLogin_lLayout)
    LinearLayout userNoLoginLLayout;
    @Bind(R.id.dynamic_tv)
    TextView dynamicTv;
    @Bind(R.id.attention_tv)
    TextView attentionTv;
    @Bind(R.id.attention_liker)
    TextView attentionLiker;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.user_info_go_dynamic_iv)
    ImageView userInfoGoDynamicIv;
    @Bind(R.id.user_info_dynamic_count)
    TextView userInfoDynamicCount;
    @Bind(R.id.user_info_attention_iv)
    ImageView userInfoAttentionIv;
    @Bind(R.id.user_info_attention_count)
    TextView userInfoAttentionCount;
    @Bind(R.id.user_info_liker_iv)
    ImageView userInfoLikerIv;
    @Bind(R.id.user_info_liker_count)
    TextView userInfoLikerCount;

    /**
     * Id of the user being shown, read from the "user_id" extra. The section click handlers are
     * attached only when EmptyUtils reports it non-empty, which keeps their userId.equals calls
     * off a null receiver.
     */
    private String userId;
    /**
     * Display label from the "user_who" extra, used as the prefix of the dynamics, following and
     * followers section titles.
     */
    private String userWho;
    /**
     * Whether the signed-in user currently follows userId. It stays false until loadFollowState or
     * a successful follow/unfollow reply changes it, and onAttentionClick reads it to choose which
     * request to send.
     */
    private boolean attended;
    /**
     * Replaced wholesale by loadFollowState with the signed-in user's following list. The initial
     * empty list is not read before that replacement.
     */
    private List<UserAttentionEntity.DataBean> attentionList = new ArrayList<>();
    /**
     * Profile data from the last bindViews reply that carried a tag.
     */
    private UserInfoPhone.Tag userTag;

    /**
     * Launches this screen. The extra keys must match the ones initViews reads back.
     */
    public static void start(Activity launcherAct, String userID, String userWho) {
        Intent intent = new Intent(launcherAct, OtherActivity.class);
        intent.putExtra("user_id", userID);
        intent.putExtra("user_who", userWho);
        launcherAct.startActivity(intent);
    }

    /**
     * Opens the follower list for userId. The title is first-person when userId is the signed-in
     * user and third-person otherwise. showFollowing and showDynamics below use the same pattern
     * for follows and posts.
     */
    void showFollowers(View v) {
        if (userId.equals(SessionManager.getInstance().getUnionUserId())) {
            FollowedMeActivity.start(this, "我的粉丝", userId);
        } else {
            FollowedMeActivity.start(this, "TA的粉丝", userId);
        }
    }

    void showFollowing(View v) {
        if (userId.equals(SessionManager.getInstance().getUnionUserId())) {
            AttentionActivity.start(this, "我的关注", userId);
        } else {
            AttentionActivity.start(this, "TA的关注", userId);
        }
    }


    void showDynamics(View v) {
        if (userId.equals(SessionManager.getInstance().getUnionUserId())) {
            OtherDynamicActivity.start(this, "我的动态", userId);
        } else {
            OtherDynamicActivity.start(this, "TA的动态", userId);
        }
    }

    /**
     * Sends the user to login when there is no union user id or the session is not logged in;
     * otherwise it toggles the follow according to attended. The two requests take ids in
     * different shapes: unfollow receives (signed-in id, viewed id), while follow puts the viewed
     * id in the call and the signed-in id as fansId in the JSON body.
     */
    final void onAttentionClick(View v) {
        if (EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())
                || !SessionManager.getInstance().isLoggedIn()) {
            LoginActivity.start(this);
        } else {
            if (attended) {
                unfollowUser(SessionManager.getInstance().getUnionUserId(), userId);
            } else {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("fansId", SessionManager.getInstance().getUnionUserId());
                followUser(userId, jsonObject);
            }
        }
    }

    /**
     * 绑定视图--获取服务器数据
     */
    private void bindViews() {
        // With no user id nothing is requested, and the MultiStateView keeps whatever state the
        // layout gives it.
        if (!EmptyUtils.isEmpty(userId)) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            // The request runs on the io scheduler and results are observed on the main thread.
            // bindToLifecycle ties the subscription to this activity's lifecycle.
            RestClient.getInstance().getUserService().getOtherUserInfo(userId)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new rx.Subscriber<UserInfoPhone>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(UserInfoPhone entity) {
                            // There are three outcomes. A reply with a tag shows content, a reply
                            // without a tag shows the empty state, and an empty reply shows a
                            // failure message plus the empty state.
                            if (!EmptyUtils.isEmpty(entity)) {
                                if (!EmptyUtils.isEmpty(entity.tag)) {
                                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                                    userTag = entity.tag;
                                    showUserInfo(userTag);
                                } else {
                                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                                }
                            } else {
                                showMessage("获取用户信息失败");
                                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request lands here and switches to the error state rather
                            // than the empty one.
                            showToast(R.string.warn_message_checknetwork);
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        }
                    });
        }
    }

    void onBackClick(View v) {
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_other;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Fills the header from tag. Each field is applied only when present, so a missing value
     * leaves the layout's default text or image in place instead of clearing it.
     */
    public void showUserInfo(UserInfoPhone.Tag tag) {
        if (!EmptyUtils.isEmpty(tag.portrait)) {
            ImageLoader.loadCircleWithPlaceholder(
                    this, userInforHeadIv, tag.portrait, R.drawable.user_icon_unlogin);
            // The avatar opens full-size only when a portrait exists, because this listener is
            // attached inside the same presence check.
            userInforHeadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!EmptyUtils.isEmpty(tag.portrait)) {
                        UserIconActivity.start(OtherActivity.this, tag.portrait);
                    } else {
                        showMessage("用户暂未设置头像");
                    }
                }
            });
        }
        if (!EmptyUtils.isEmpty(tag.nickName)) {
            userInforName.setText(tag.nickName);
        }
        if (!EmptyUtils.isEmpty(tag.sex)) {
            // Any value other than 0, 1 or 2 leaves the sex icon as the layout set it.
            switch (tag.sex) {
                case 0:
                    userInforSex.setVisibility(View.VISIBLE);
                    userInforSex.setImageResource(R.drawable.fragment_user_sex_secrecy);
                    break;
                case 1:
                    userInforSex.setVisibility(View.VISIBLE);
                    userInforSex.setImageResource(R.drawable.fragment_user_sex_boy);
                    break;
                case 2:
                    userInforSex.setVisibility(View.VISIBLE);
                    userInforSex.setImageResource(R.drawable.fragment_user_sex_girl);
                    break;
            }
        }
        if (!EmptyUtils.isEmpty(tag.signature)) {
            userSigning.setText(tag.signature);
        }

        // Counts are made visible only when positive, so a zero count keeps the layout's own
        // visibility. For example, topicCount 3 shows 发布了3条.
        if (tag.attentionCount > 0) {
            userInfoAttentionCount.setVisibility(View.VISIBLE);
            userInfoAttentionCount.setText(tag.attentionCount + "");
        }
        if (tag.fansCount > 0) {
            userInfoLikerCount.setVisibility(View.VISIBLE);
            userInfoLikerCount.setText(tag.fansCount + "");
        }
        if (tag.topicCount > 0) {
            userInfoDynamicCount.setVisibility(View.VISIBLE);
            userInfoDynamicCount.setText("发布了" + tag.topicCount + "条");
        }
    }

    /**
     * 关注用户
     *
     * @param userId      被关注用户id
     * @param jsonObject 关注用户id
     */
    public void followUser(String userId, JsonObject jsonObject) {
        RestClient.getInstance().getCircleService().postAttentionUser(userId, jsonObject)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        // Success is signalled by errCode 0. Only then is the button switched to
                        // the cancel icon, attended set, and FollowStateChangedEvent posted so
                        // other screens can refresh. The server's message is shown in both
                        // branches.
                        if (entity.errCode == 0) {
                            showMessage(entity.message);
                            userAttention.setImageResource(R.drawable.attention_cancel);
                            attended = true;
                            //通知关注状态已变化
                            de.greenrobot.event.EventBus.getDefault().post(new FollowStateChangedEvent());
                        } else {
                            showMessage(entity.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage("关注失败");
                    }
                });
    }

    /**
     * 取消关注
     *
     * @param userId       当前登录用户id
     * @param targetUserId 被取消用户id
     */
    public void unfollowUser(String userId, String targetUserId) {
        RestClient.getInstance().getCircleService().deleteAttentionUser(userId, targetUserId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new rx.Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        // Unfollow success is read from oper_code being 1, a different field from
                        // the errCode check in followUser. On success the plain follow icon
                        // returns and attended is cleared.
                        if (entity.oper_code == 1) {

                            userAttention.setImageResource(R.drawable.attention);
                            showMessage("取消成功");
                            attended = false;
                            //通知关注状态已变化
                            de.greenrobot.event.EventBus.getDefault().post(new FollowStateChangedEvent());
                        } else {
                            showMessage(entity.message);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable's own message is shown here, unlike the fixed text used
                        // when following fails.
                        showMessage(e.getMessage());

                    }
                });

    }

    /**
     * Requests uid's following list and derives attended by looking for userId in it. The callers
     * in this class pass the signed-in user's id.
     */
    public void loadFollowState(String uid) {
        RestClient.getInstance().getCircleService().getUserAttentionList(uid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new rx.Subscriber<UserAttentionEntity>() {
                    @Override
                    public void onNext(UserAttentionEntity entity) {
                        if (!EmptyUtils.isEmpty(entity)) {

                            // An empty list means the signed-in user is not following userId.
                            attentionList = entity.getData();
                            if (attentionList.size() == 0) {
                                userAttention.setImageResource(R.drawable.attention);
                                attended = false;
                            } else {
                                // Every non-matching entry resets the button to the follow icon,
                                // and the first match sets the cancel icon and returns. The final
                                // state therefore reflects whether any entry matches. For a list
                                // [A, B] with userId B, A resets to not followed, then B sets
                                // followed and the scan stops.
                                for (int i = 0; i < attentionList.size(); i++) {
                                    if (attentionList.get(i).getUserId().equals(userId)) {
                                        userAttention.setImageResource(R.drawable.attention_cancel);
                                        attended = true;
                                        return;
                                    }
                                    userAttention.setImageResource(R.drawable.attention);
                                    attended = false;
                                }
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure attended and the button icon keep their previous values.
                        showMessage("获取用户关注列表失败");
                    }

                    @Override
                    public void onCompleted() {

                    }

                });
    }

    @Override
    protected void initViews() {
        // The layout supplies its own back arrow in place of the toolbar, so the toolbar is hidden
        // and the arrow simply finishes the activity.
        toolbar.setVisibility(View.GONE);
        otherBackIv.setOnClickListener(this::onBackClick);

        userId = getIntent().getStringExtra("user_id");
        userWho = getIntent().getStringExtra("user_who");
        dynamicTv.setText(userWho + "的动态");
        attentionTv.setText(userWho + "的关注");
        attentionLiker.setText(userWho + "的粉丝");
        // Viewing oneself hides the follow button. TextUtils.equals accepts a null userId here,
        // unlike the equals calls further down.
        if (android.text.TextUtils.equals(userId, SessionManager.getInstance().getUnionUserId())) {
            userAttention.setVisibility(View.GONE);
        }
        // The follow state is fetched only for a logged-in user with a union id who is viewing
        // someone else.
        if (SessionManager.getInstance().isLoggedIn()) {
            if (!EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())) {
                if (!SessionManager.getInstance().getUnionUserId().equals(userId)) {
                    loadFollowState(SessionManager.getInstance().getUnionUserId());

                }

            }
        }

        // Without a user id, the follow button and the three section rows get no handlers, so
        // tapping them does nothing.
        if (!EmptyUtils.isEmpty(userId)) {
            userAttention.setOnClickListener(this::onAttentionClick);
            fragmentUserDynamicLLay.setOnClickListener(this::showDynamics);
            fragmentUserAttentionLLay.setOnClickListener(this::showFollowing);
            fragmentUserMineLikerLLay.setOnClickListener(this::showFollowers);
        } else {
            showMessage("获取用户信息失败，请重试！");
        }
        // The profile request is issued last, after the labels and handlers are in place.
        bindViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, mirroring the guarded registration in onResume.
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The isRegistered check prevents repeated resumes from registering this activity more
        // than once.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
        // The follow state is reloaded on every resume so that a follow change made on another
        // screen or after logging in is shown. When logged out, the follow button is hidden, and
        // it shows again once logged in as someone else.
        if (SessionManager.getInstance().isLoggedIn()
                && !EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())) {
            if (!SessionManager.getInstance().getUnionUserId().equals(userId)) {
                userAttention.setVisibility(View.VISIBLE);
                loadFollowState(SessionManager.getInstance().getUnionUserId());
            }
        } else {
            userAttention.setVisibility(View.GONE);
        }

    }
}
