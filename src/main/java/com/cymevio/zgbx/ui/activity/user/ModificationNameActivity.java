/*
 * Lets the user view and change their nickname. initData loads the current nickname into the edit
 * box, and a text watcher strips disallowed characters as the user types. Pressing save opens a
 * confirmation dialog. On confirm, a loading indicator is shown and the token is checked, then the
 * network, emptiness and length, before submitNickname sends the user id and name. Each branch
 * either dismisses the indicator itself or leaves that to submitNickname's callbacks, and a
 * successful update closes the activity.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.google.gson.JsonObject;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.BaseEntity;
import com.cymevio.zgbx.rest.entity.user.ModificationDataEntity;
import com.cymevio.zgbx.rest.entity.user.UserInfoPhone;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.NetworkUtils;
import com.cymevio.zgbx.utils.dialog.DialogManager;
import com.cymevio.zgbx.widget.LoadingHelper;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ModificationNameActivity extends BaseActivity {
    @Bind(R.id.user_progressBar)
    ProgressBar userProgressBar;
    @Bind(R.id.activity_modification_name_ed)
    EditText activityModificationNameEd;
    @Bind(R.id.chang_user_name)
    LinearLayout layout;
    /**
     * No extras are passed; the user id is read later from ModificationDataActivity's static
     * field.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ModificationNameActivity.class);
        activity.startActivity(intent);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_modification_name;
    }


    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        setTitleText("昵称");
        setLeftIcon(R.drawable.common_back_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, false);

        // Save does not submit directly; it goes through confirmSave's dialog, so nothing is sent
        // until the user confirms.
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSave();
            }
        });

        activityModificationNameEd.addTextChangedListener(new NameTextWatcher());


    }


    public class NameTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole field rather than the s argument, so the filter sees the full text
            // after every edit.
            String text = activityModificationNameEd.getText().toString();
            String filterText = filterNickname(text);
            // This equality check stops endless recursion: setText fires this watcher again, but
            // on that pass the text is already filtered and equals its filtered form, so nothing
            // more is set.
            if (!text.equals(filterText)) {
                activityModificationNameEd.setText(filterText);
                // setText puts the cursor back at the start, so it is moved to the end; typing
                // "ab!" leaves "ab" with the cursor at position 2.
                activityModificationNameEd.setSelection(filterText.length());
            }
        }
    }

    // Keeps only Latin letters, digits and CJK characters
    public String filterNickname(String nickName) throws PatternSyntaxException {
        // Every character outside these ranges is removed, so "a b_1" becomes "ab1".
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(nickName);
        return m.replaceAll("").trim();
    }

    @Override
    protected void initData() {
        super.initData();
        RestClient.getInstance().getUserService().postUserInfo(new JsonObject(),new Callback<UserInfoPhone>() {
            @Override
            public void success(UserInfoPhone responseInfo,final Response response) {
                // Error code 1001 sends the user to login and leaves the progress bar showing;
                // only the other branch hides it.
                if (responseInfo.errCode == 1001) {
                    showMessage("请重新登录");
                    startActivity(new Intent(ModificationNameActivity.this, LoginActivity.class));

                } else {
                    // An empty stored nickname leaves the box untouched; setText here also runs
                    // the text watcher, so a stored name with disallowed characters is shown
                    // filtered.
                    if (!EmptyUtils.isEmpty(responseInfo.tag.nickName)) {
                        activityModificationNameEd.setText(responseInfo.tag.nickName);
                    }
                    userProgressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // A failed load only logs and dismisses the loading indicator; the progress bar
                // stays visible.
                Log.d("error==", error + "");
                LoadingHelper.dismissLoading();
            }
        });

    }


    /**
     * Called only after confirmSave has shown the loading indicator, which both callbacks here
     * dismiss.
     */
    public void submitNickname(final JsonObject jsonObject){
        RestClient.getInstance().getGeneralService().putUserInfo(jsonObject, new Callback<ModificationDataEntity>() {
            @Override
            public void success(ModificationDataEntity entity,Response response) {
                // A null or empty response shows no message but still falls through to dismiss the
                // loading indicator.
                if(!EmptyUtils.isEmpty(entity)){
                    if(entity.success){
                        showMessage("昵称修改成功");
                        // Closing here is the only way a save ends the screen; a rejected update
                        // stays open with the server's message shown.
                        finish();
                    }else{
                    showMessage(entity.message);
                     }
                }
                LoadingHelper.dismissLoading();
            }
            @Override
            public void failure(RetrofitError error) {
                Log.d("error==",error+"");
                LoadingHelper.dismissLoading();
            }
        });
    }


    /**
     * The checks run in order (token, network, emptiness, length), and only when all pass is the
     * nickname submitted.
     */
    private void confirmSave(){
        DialogManager.getInstance().showDeleteDialog(this, "提示", "您确定要使用这个昵称吗？", new DialogManager.DeleteDialogListener() {
            @Override
            public void onConfirm() {
                LoadingHelper.showLoading(null, false, getFragmentManager());
                // Validate the token first, then check network and nickname before submitting
                HashMap<String, Object> params = new HashMap<String, Object>();
                // The token call runs on the io scheduler and is observed on the main thread so
                // the callbacks can touch views; bindToLifecycle ties the subscription to this
                // activity's lifecycle.
                RestClient.getInstance().getUserService().checkToken(params)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(new rx.Subscriber<BaseEntity>() {
                            @Override
                            public void onNext(BaseEntity data) {

                                // Only error code 0 counts as a valid token; any other code is
                                // handled as a need to log in again.
                                if (data.errCode == 0) {

                                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                                        if(!EmptyUtils.isEmpty(activityModificationNameEd.getText().toString().trim())){
                                            // The trimmed length must be 3 to 8 characters
                                            // inclusive: "ab" (2) and a 9-character name are
                                            // rejected, while "abc" and "abcdefgh" (8) pass. Each
                                            // CJK character counts as one.
                                            if(activityModificationNameEd.getText().toString().trim().length() < 3||activityModificationNameEd.getText().toString().trim().length()>8){
                                                showMessage("您输入的昵称包含有不符合规则的内容，请检查");
                                                LoadingHelper.dismissLoading();

                                            }else {
                                                JsonObject jsonObject = new JsonObject();
                                                // The id comes from the static field
                                                // ModificationDataActivity.userId, not from this
                                                // screen.
                                                jsonObject.addProperty("id",ModificationDataActivity.userId);
                                                jsonObject.addProperty("nickName",activityModificationNameEd.getText().toString().trim());
                                                // The loading indicator stays up here;
                                                // submitNickname's callbacks dismiss it.
                                                submitNickname(jsonObject);
                                            }
                                        }else {
                                            showMessage("昵称不能为空！");
                                            LoadingHelper.dismissLoading();
                                        }

                                    } else {
                                        showMessage("请检查网络设置！");
                                        LoadingHelper.dismissLoading();
                                    }
                                } else {
                                    showMessage("请重新登录");
                                    LoadingHelper.dismissLoading();
                                    startActivity(new Intent(ModificationNameActivity.this, LoginActivity.class));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any error from the token check is reported with the same
                                // check-network warning.
                                showToast(R.string.warn_message_checknetwork);
                                LoadingHelper.dismissLoading();
                            }

                            @Override
                            public void onCompleted() {
                            }
                        });

            }

            // Cancelling needs no cleanup because the loading indicator is shown only after
            // confirming.
            @Override
            public void onCancel() {
            }
        });
    }

    }
