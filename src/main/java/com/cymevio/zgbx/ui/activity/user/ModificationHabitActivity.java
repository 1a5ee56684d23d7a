/*
 * Signature editing screen. initViews fills the text box from the intent_entity extra, attaches a
 * length counter and wires the toolbar's back and save actions. Save shows a loading dialog and
 * checks the session token off the main thread. On errCode 0 with a network present it sends the
 * user id and trimmed signature through putUserInfo and closes on success, while a non-zero code
 * opens LoginActivity. Each outcome of the token check and of the update dismisses the loading
 * dialog.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.JsonObject;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.BaseEntity;
import com.cymevio.zgbx.rest.entity.user.ModificationDataEntity;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.NetworkUtils;
import com.cymevio.zgbx.widget.LoadingHelper;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ModificationHabitActivity extends BaseActivity {
    @Bind(R.id.activity_modification_habit_ed)
    EditText activityModificationHabitEd;
    @Bind(R.id.activity_modification_habit_num)
    TextView activityModificationHabitNum;
    @Bind(R.id.user_progressBar)
    ProgressBar userProgressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modification_habit;
    }

    /**
     * Expects the loading dialog from verifyToken to be showing; every outcome dismisses it.
     */
    public void updateUserInfo(JsonObject jsonObject) {
        RestClient.getInstance().getGeneralService().putUserInfo(jsonObject, new Callback<ModificationDataEntity>() {
            public void onUpdateResult(ModificationDataEntity entity, Response response) {
                // A null or empty reply shows no message but still reaches the dismiss call below.
                if (!EmptyUtils.isEmpty(entity)) {
                    if (entity.success) {
                        showMessage("个性签名修改成功");
                        finish();
                    } else {
                        showMessage(entity.message);
                    }
                }
                LoadingHelper.dismissLoading();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error==", error + "");
                LoadingHelper.dismissLoading();
                // The toast shows the error's string form, not a server message.
                showMessage(error + "");
            }

            @Override
            public void success(ModificationDataEntity modificationDataEntity, Response response) {
                onUpdateResult(modificationDataEntity, response);
            }
        });
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        // The starting intent must carry an extras bundle; the signature under intent_entity may
        // be missing or empty, in which case the hint is shown instead.
        String habit = getIntent().getExtras().getString("intent_entity");
        // Added before the prefill, so the counter also counts a signature passed in.
        activityModificationHabitEd.addTextChangedListener(new CounterWatcher());
        if (!EmptyUtils.isEmpty(habit)) {
            activityModificationHabitEd.setText(habit);
        } else {
            activityModificationHabitEd.setHint("这个人很懒，没有个人签名");
        }
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, false);
        setTitleText("个人签名");
        // Save does not send directly; it goes through the token check first.
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyToken();
            }
        });

    }

    /**
     * Only changes the counter label and does not limit input: 12 characters show 12/30字, 31 show
     * 不能再输入. Spaces count here, although the saved text is trimmed.
     */
    class CounterWatcher implements TextWatcher {
        /**
         * The label text hard-codes 30 on its own, so changing this limit means changing that
         * literal too.
         */
        private final int maxLength = 30;

        CounterWatcher() {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (maxLength >= s.length()) {
                activityModificationHabitNum.setText(s.length() + "/" + "30字");
            } else
                activityModificationHabitNum.setText("不能再输入");
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private void verifyToken() {
        LoadingHelper.showLoading(null, false, this.getFragmentManager());
        // checkToken runs on the io scheduler with results delivered on the main thread, and
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        RestClient.getInstance().getUserService().checkToken(new HashMap<>())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(this::onTokenVerified, this::onTokenError);
    }

    void onTokenVerified(BaseEntity result) {
        // errCode 0 means the token is valid; network availability is checked only after that.
        if (result.errCode == 0) {
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                JsonObject jsonObject = new JsonObject();
                // The id is read from a static field of ModificationDataActivity, so it is
                // whatever that class last stored there.
                jsonObject.addProperty("id", ModificationDataActivity.userId);
                jsonObject.addProperty("signature", activityModificationHabitEd.getText().toString().trim());
                updateUserInfo(jsonObject);
            } else {
                LoadingHelper.dismissLoading();
                showToast(R.string.warn_message_checknetwork);
            }
        } else {
            LoadingHelper.dismissLoading();
            // This screen is not finished, so it remains behind the login screen.
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    void onTokenError(Throwable throwable) {
        // Every error from the token request shows the same check-network warning.
        LoadingHelper.dismissLoading();
        showToast(R.string.warn_message_checknetwork);
    }
}
