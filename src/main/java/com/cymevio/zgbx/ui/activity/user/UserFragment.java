/*
 * Shows the signed-in user's profile header (name, sex icon, portrait, signature, and topic,
 * attention and fan counts) or a logged-out header, and routes taps on its entries to other
 * screens. loadUserInfo runs during setup and again on every resume. When the session reports a
 * login, it asks the server to check the token, then fetches the profile, hands it to showUserInfo
 * and switches the header with setLoginState. A rejected token or a profile errCode of 1001 logs
 * the session out instead. Most tap handlers repeat the same token check before opening a screen
 * and fall back to LoginActivity. The portrait field is shared state: showUserInfo sets it, the
 * logged-out path clears it and the portrait tap reads it.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import com.google.gson.JsonObject;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.BaseEntity;
import com.cymevio.zgbx.rest.entity.user.UserInfoPhone;
import com.cymevio.zgbx.ui.activity.settings.SettingActivity;
import com.cymevio.zgbx.ui.base.BaseFragment;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.utils.image.ImageLoader;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserFragment extends BaseFragment {
    /**
     * nickName and sex keep the last values applied by showUserInfo; they are written but not read
     * back elsewhere in this class.
     */
    private String nickName;
    private int sex;
    /**
     * 用户头像
     */
    private String portrait;
    /**
     * 用户签名
     */
    private String signature;
    /**
     * 用户id
     */
    private String userId;

    /**
     * These fields are package-private so the binder in this package can assign them. Each id here
     * must match the binder's lookup for the same field.
     */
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
    @Bind(R.id.user_hasLogin_goEditor_userInfor)
    ImageView userHasLoginGoEditorUserInfor;
    @Bind(R.id.user_noLogin_setting)
    ImageView userNoLoginSetting;
    @Bind(R.id.user_infor_head_iv)
    ImageView userInforHeadIv;
    @Bind(R.id.user_infor_name)
    TextView userInforName;
    @Bind(R.id.user_infor_sex)
    ImageView userInforSex;
    @Bind(R.id.user_infor_lLayout)
    LinearLayout userInforLLayout;
    @Bind(R.id.fragment_user_attention_lLay)
    LinearLayout fragmentUserAttentionLLay;
    @Bind(R.id.fragment_user_mine_liker_lLay)
    LinearLayout fragmentUserMineLikerLLay;
    @Bind(R.id.fragment_user_dynamic_lLay)
    LinearLayout fragmentUserDynamicLLay;
    @Bind(R.id.user_list)
    LinearLayout userList;
    /**
     * The field name does not follow the id; this button is bound to goLogin_btn.
     */
    @Bind(R.id.goLogin_btn)
    Button userNoLoginLogin;
    @Bind(R.id.user_noLogin_lLayout)
    LinearLayout userNoLoginLLayout;
    @Bind(R.id.user_signing)
    TextView userSigning;
    @Bind(R.id.dynamic_tv)
    TextView dynamicTv;
    @Bind(R.id.attention_tv)
    TextView attentionTv;
    @Bind(R.id.attention_liker)
    TextView attentionLiker;
    @Bind(R.id.user_progressBar)
    ProgressBar userProgressBar;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_user;
    }

    /**
     * For a signed-in session the load is asynchronous and replies on the main thread, so the
     * listeners below are in place before any result is applied. For a logged-out session the
     * header is switched synchronously here.
     */
    @Override
    public void initView() {
        loadUserInfo();
        bindClickListeners();
        userProgressBar.setFocusableInTouchMode(false);
    }


    /**
     * Toggles the header between its signed-in and logged-out layouts. Logged out, it also drops the
     * previous account's portrait and counts.
     */
    private void setLoginState(boolean isLogin) {
        // The signed-in branch does not touch the three count labels; showUserInfo decides their
        // visibility afterwards.
        if(isLogin){
            userSigning.setVisibility(View.VISIBLE);
            userInforLLayout.setVisibility(View.VISIBLE);
            userNoLoginLogin.setVisibility(View.GONE);
            userList.setVisibility(View.VISIBLE);
            userInforLLayout.setVisibility(View.VISIBLE);
            userHasLoginGoEditorUserInfor.setVisibility(View.VISIBLE);
        }else {
            // Resetting the image to the placeholder and clearing the cached URL together keeps no
            // trace of the previous account's portrait into a later session.
            userInforHeadIv.setImageResource(R.drawable.user_icon_unlogin);
            userHasLoginGoEditorUserInfor.setVisibility(View.GONE);
            userInforLLayout.setVisibility(View.GONE);
            userNoLoginLogin.setVisibility(View.VISIBLE);
            userSigning.setVisibility(View.GONE);
            portrait = null;
            // Counts are hidden rather than zeroed, so stale numbers stay in the TextViews until
            // showUserInfo overwrites them.
            userInfoAttentionCount.setVisibility(View.GONE);
            userInfoLikerCount.setVisibility(View.GONE);
            userInfoDynamicCount.setVisibility(View.GONE);
        }
    }

    /**
     * Wires seven tap handlers. The settings icon and the login button act at once. The other five
     * first require SessionManager.isLoggedIn(), then confirm the token with checkToken, sent with
     * an empty parameter map. That request runs on the io scheduler and its reply is handled on
     * the main thread. Each of the five opens its screen only when errCode is 0 and otherwise
     * starts LoginActivity. A transport error only shows its message as a toast.
     */
    public void bindClickListeners(){
        userNoLoginSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.launch(getActivity());
            }
        });

        //进入编辑资料界面
        userHasLoginGoEditorUserInfor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(SessionManager.getInstance().isLoggedIn()){
                    // Disabled while the check is pending so repeated taps cannot start parallel
                    // checks and screens. It is turned back on in onCompleted and in onError.
                    userHasLoginGoEditorUserInfor.setEnabled(false);
                    RestClient.getInstance().getUserService()
                            .checkToken(new HashMap<String,String>())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle()).subscribe(new Subscriber<BaseEntity>() {
                        @Override
                        public void onNext(BaseEntity baseEntity) {
                            // errCode 0 means the token was accepted. Any other code is routed to
                            // login, and this handler does not log the session out; only
                            // loadUserInfo clears it.
                            if(baseEntity.errCode==0){
                                ModificationDataActivity.start(getActivity());
                            }else {
                                LoginActivity.start((Activity) getContext());
                            }
                        }

                        @Override
                        public void onError(Throwable e1) {
                            showToast(e1.getMessage());
                            userHasLoginGoEditorUserInfor.setEnabled(true);

                        }

                        @Override
                        public void onCompleted() {
                            userHasLoginGoEditorUserInfor.setEnabled(true);
                        }
                    });
                }else {
                    LoginActivity.start((Activity) getContext());
                }
            }
        });
        //进入我的关注界面
        fragmentUserAttentionLLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A locally logged-out session skips the request entirely and goes straight to
                // LoginActivity.
                if(SessionManager.getInstance().isLoggedIn()){
                    RestClient.getInstance().getUserService()
                            .checkToken(new HashMap<String,String>())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle()).subscribe(new Subscriber<BaseEntity>() {
                        @Override
                        public void onNext(BaseEntity baseEntity) {
                            if(baseEntity.errCode==0){
                                // The union user id is passed as the owner of the list, and an
                                // empty one is handled like a rejected token by sending the user
                                // to login.
                                if(!EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())){
                                    AttentionActivity.start(getActivity(), "关注的人",
                                            SessionManager.getInstance().getUnionUserId());
                                }else {
                                    LoginActivity.start((Activity) getContext());
                                }
                            }else {
                                LoginActivity.start((Activity) getContext());
                            }
                        }
                        @Override
                        public void onError(Throwable e1) {
                            // Unlike the edit button, nothing here is disabled, so nothing needs
                            // re-enabling on failure.
                            showToast(e1.getMessage());
                        }
                        @Override
                        public void onCompleted() {
                        }
                    });
                }else {
                    LoginActivity.start((Activity) getContext());
                }
            }
        });
        //进入我的粉丝界面
        fragmentUserMineLikerLLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(SessionManager.getInstance().isLoggedIn()){
                    RestClient.getInstance().getUserService()
                            .checkToken(new HashMap<String,String>())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle()).subscribe(new Subscriber<BaseEntity>() {
                        @Override
                        public void onNext(BaseEntity baseEntity) {
                            if(baseEntity.errCode==0){
                                // The same id check as the attention entry, feeding
                                // FollowedMeActivity instead.
                                if(!EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())){
                                    FollowedMeActivity.start(getActivity(), "我的粉丝",
                                            SessionManager.getInstance().getUnionUserId());
                                }else {
                                    LoginActivity.start((Activity) getContext());
                                }
                            }else {
                                LoginActivity.start((Activity) getContext());
                            }
                        }
                        @Override
                        public void onError(Throwable e1) {
                            showToast(e1.getMessage());
                        }
                        @Override
                        public void onCompleted() {
                        }
                    });
                }else {
                    LoginActivity.start((Activity) getContext());
                }
            }
        });
        //进入我的动态界面
        fragmentUserDynamicLLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(SessionManager.getInstance().isLoggedIn()){
                    RestClient.getInstance().getUserService()
                            .checkToken(new HashMap<String,String>())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle()).subscribe(new Subscriber<BaseEntity>() {
                        @Override
                        public void onNext(BaseEntity baseEntity) {
                            if(baseEntity.errCode==0){
                                if(!EmptyUtils.isEmpty(SessionManager.getInstance().getUnionUserId())){
                                    // The id is cached in the userId field before being passed on.
                                    userId=SessionManager.getInstance().getUnionUserId();
                                    MyDynamicActivity.start(getActivity(), "我的动态",
                                            userId);
                                }else {
                                    LoginActivity.start((Activity) getContext());
                                }
                            }else {
                                LoginActivity.start((Activity) getContext());
                            }
                        }
                        @Override
                        public void onError(Throwable e1) {
                            showToast(e1.getMessage());
                        }
                        @Override
                        public void onCompleted() {
                        }
                    });
                }else {
                    LoginActivity.start((Activity) getContext());
                }
            }
        });
        //登录界面
        userNoLoginLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // No session or token check: this button is only visible on the logged-out
                    // header.
                    LoginActivity.start(getActivity());
            }
        });
        //编辑头像界面
        userInforHeadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(SessionManager.getInstance().isLoggedIn()){
                    RestClient.getInstance().getUserService()
                            .checkToken(new HashMap<String,String>())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle()).subscribe(new Subscriber<BaseEntity>() {
                        @Override
                        public void onNext(BaseEntity baseEntity) {
                            if(baseEntity.errCode==0){
                                // An empty portrait means the profile has none yet. The tap then
                                // shows a toast instead of opening UserIconActivity.
                                if(!EmptyUtils.isEmpty(portrait)){
                                    UserIconActivity.start((Activity) getContext(),portrait);
                                }else {
                                    showToast("请完善个人信息");
                                }
                            }else {
                                LoginActivity.start((Activity) getContext());
                            }
                        }

                        @Override
                        public void onError(Throwable e1) {
                            showToast(e1.getMessage());
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
                }else {
                    LoginActivity.start((Activity) getContext());
                }
            }
        });
    }

    /** show infor*/
    public void showUserInfo(UserInfoPhone userInfoPhone){
        // An empty profile changes nothing. Otherwise each piece is applied only when present: an
        // empty nickname, sex or portrait leaves the previous text or image in place, while an
        // empty signature clears its text.
        if(EmptyUtils.isEmpty(userInfoPhone)) return;

        /** 用户昵称*/
        if(!EmptyUtils.isEmpty(userInfoPhone.tag.nickName)){
            nickName=userInfoPhone.tag.nickName;
            // The nickname is saved to the session as well as shown.
            SessionManager.getInstance().setNickName(nickName);
            userInforName.setText(nickName);
        }

        /** 性别*/
        if(!EmptyUtils.isEmpty(userInfoPhone.tag.sex)){
            sex=userInfoPhone.tag.sex;
            // Values 0, 1 and 2 each pick one of three drawables and make the icon visible. Any
            // other value leaves the icon exactly as it was, neither shown nor hidden by this
            // call.
            switch (sex){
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
        /** 头像 */
        if (!EmptyUtils.isEmpty(userInfoPhone.tag.portrait)) {
            portrait = userInfoPhone.tag.portrait;
            // The placeholder is the same drawable the logged-out header uses, so it shows while
            // the image loads or if loading fails.
            ImageLoader.loadCircleWithPlaceholder(getContext(), userInforHeadIv, portrait,R.drawable.user_icon_unlogin);
        }
        /** 签名*/
        if(!EmptyUtils.isEmpty(userInfoPhone.tag.signature)){
            signature=userInfoPhone.tag.signature;
            userSigning.setText(signature);
        } else userSigning.setText("");
        /** 动态，关注，粉丝数目*/
        if(userInfoPhone.tag.attentionCount>0){
            userInfoAttentionCount.setVisibility(View.VISIBLE);
            userInfoAttentionCount.setText(userInfoPhone.tag.attentionCount+"");
        } else userInfoAttentionCount.setVisibility(View.GONE);
        if(userInfoPhone.tag.fansCount>0){
            userInfoLikerCount.setVisibility(View.VISIBLE);
            userInfoLikerCount.setText(userInfoPhone.tag.fansCount+"");
        } else userInfoLikerCount.setVisibility(View.GONE);
        if(userInfoPhone.tag.topicCount>0){
            userInfoDynamicCount.setVisibility(View.VISIBLE);
            userInfoDynamicCount.setText("发布了"+userInfoPhone.tag.topicCount+"条");
        } else userInfoDynamicCount.setVisibility(View.GONE);
    }

    /** 获取个人信息 */
    public void loadUserInfo(){
        // The progress bar is shown only on the signed-in path. Every outcome below hides it
        // again: a rejected token, either profile result, a profile failure or a network error.
        if(SessionManager.getInstance().isLoggedIn()){
            userProgressBar.setVisibility(View.VISIBLE);
            // Two requests run in sequence: the Rx token check, then, only after it replies with
            // errCode 0, the profile fetch. The fetch sends an empty JSON body and reports through
            // a Retrofit callback.
            RestClient.getInstance().getUserService()
                    .checkToken(new HashMap<String,String>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle()).subscribe(new Subscriber<BaseEntity>() {
                @Override
                public void onNext(BaseEntity baseEntity){
                    if(baseEntity.errCode==0){
                        RestClient.getInstance().getUserService().postUserInfo(new JsonObject(),new Callback() {
                            @Override
                            public void success(Object o, Response response) {
                                // The callback is untyped, so the body is cast to UserInfoPhone
                                // here; a response of another type would throw ClassCastException.
                                onUserInfoResult((UserInfoPhone) o,response);
                            }

                            public void onUserInfoResult(UserInfoPhone userInfoPhone, Response response) {
                                // A profile reply with errCode 1001 is handled as signed out: the
                                // header switches to its logged-out form and the session is
                                // cleared. Every other code is passed to showUserInfo as a
                                // profile.
                                if(userInfoPhone.errCode==1001){
                                    userProgressBar.setVisibility(View.GONE);
                                    setLoginState(false);
                                    SessionManager.getInstance().logout();
                                }else {
                                    // The header is switched first so that showUserInfo fills
                                    // views that are already visible.
                                    setLoginState(true);
                                    showUserInfo(userInfoPhone);
                                    userProgressBar.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // A failed profile request only hides the progress bar; the header
                                // and session keep whatever state they already had.
                                userProgressBar.setVisibility(View.GONE);
                            }
                        });
                    }else {
                        // A rejected token clears the session and shows the logged-out header, so
                        // later taps go straight to LoginActivity without a request.
                        userProgressBar.setVisibility(View.GONE);
                        SessionManager.getInstance().logout();
                        setLoginState(false);
                    }
                }
                @Override
                public void onError(Throwable e1) {
                    // A transport failure in the token check keeps the session and header
                    // unchanged and only reports a network error.
                    userProgressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "网络错误", Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onCompleted() {
                }
            });
        }else {
            // When not signed in locally, no request is made, but logout is still called before
            // the header switches.
            SessionManager.getInstance().logout();
            setLoginState(false);
        }
    }

    @Override
    public void onResume() {
        // Reloading on every resume means a login, logout or profile edit made in a screen opened
        // from here shows up when the user returns.
        super.onResume();
        loadUserInfo();
    }

}
