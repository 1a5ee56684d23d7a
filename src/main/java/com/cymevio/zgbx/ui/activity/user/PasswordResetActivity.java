/*
 * Runs the second step of password recovery: takes a new password twice, checks that the entries
 * match and are 6 to 16 ASCII letters or digits, then sends the encoded password with the phone
 * number and SMS code that PasswordForgetActivity put in the launching intent. The request runs on
 * the io scheduler and its result or error is handled on the main thread. On success the screen
 * closes with RESULT_CANCELED, which the calling screen takes as its cue to close as well.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.BaseEntity;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.PasswordEncoder;
import com.cymevio.zgbx.widget.LoadingHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PasswordResetActivity extends BaseActivity  {

    @Bind(R.id.btFinish)
    Button btFinish;
    @Bind(R.id.tvNewPassword)
    EditText tvNewPassword;
    @Bind(R.id.tvConfirmPassword)
    EditText tvConfirmPassword;

    /**
     * These extra keys must match the ones read back in submitPassword.
     */
    public static void launch(Activity activity, String phone, String verifyCode) {
        Intent i = new Intent(activity, PasswordResetActivity.class);
        i.putExtra("extra_phone_number", phone);
        i.putExtra("extra_verify_code", verifyCode);
        // Request code 1, as for the forget screen; the caller reacts only to the result code.
        activity.startActivityForResult(i, 1);
    }

    /**
     *  修改按钮点击事件
     */
    void onSubmitClick(View view) {
        submitPassword();
    }

    /**
     * 修改密码结果
     */
    void onResetResult(BaseEntity result) {
        LoadingHelper.dismissLoading();
        if (!result.success) {
            Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show();
        } else {
            // RESULT_CANCELED is the value PasswordForgetActivity.onActivityResult waits for
            // before finishing itself, so a successful reset closes both screens.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * 处理异常
     */
    void handleError(Throwable throwable) {
        // Any failure, network or not, ends with the loading dialog closed and the same
        // network-check warning.
        com.orhanobut.logger.Logger.e(Log.getStackTraceString(throwable), new Object[0]);
        LoadingHelper.dismissLoading();
        Toast.makeText(this, R.string.warn_message_checknetwork, Toast.LENGTH_SHORT).show();
    }

    /**
     * 返回按钮点击事件
     */
    final void onBackClick(View view) {
        // Finishes without setResult, so the caller still receives RESULT_CANCELED and closes as
        // well.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        setTitleText("密码确认");
        setLeftIcon(R.drawable.back, this::onBackClick,false);
        btFinish.setOnClickListener(this::onSubmitClick);

        // Both watchers only swap the left icon; btFinish stays clickable throughout and relies on
        // submitPassword's checks.
        tvNewPassword.addTextChangedListener(new InputIconWatcher(tvNewPassword, R.drawable.login_password_light,
                R.drawable.login_password));
        tvConfirmPassword.addTextChangedListener(new InputIconWatcher(tvConfirmPassword, R.drawable.confirm_password_light,
                R.drawable.confirm_password));
    }

    /**
     * Like InputWatcher in PasswordForgetActivity without the button handling: trimmed-empty text
     * shows the normalIconRes drawable, anything else activeIconRes, each sized to its minimum
     * bounds as setCompoundDrawables requires.
     */
    class InputIconWatcher implements TextWatcher {

        private TextView textView;
        private int normalIconRes;
        private int activeIconRes;

        public InputIconWatcher(TextView textView, int normalIconRes, int activeIconRes) {
            this.textView = textView;
            this.normalIconRes = normalIconRes;
            this.activeIconRes = activeIconRes;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (textView.getText().toString().trim().length() == 0) {
                Drawable normal = getResources().getDrawable(normalIconRes);
                normal.setBounds(0, 0, normal.getMinimumWidth(), normal.getMinimumHeight());
                textView.setCompoundDrawables(normal, null, null, null);
            } else {
                Drawable active = getResources().getDrawable(activeIconRes);
                active.setBounds(0, 0, active.getMinimumWidth(), active.getMinimumHeight());
                textView.setCompoundDrawables(active, null, null, null);

            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 校验两次输入的密码并提交重置密码请求
     */
    private void submitPassword() {
        String password = tvNewPassword.getText().toString();
        String confirm = tvConfirmPassword.getText().toString();
        // Matching is checked first, so two empty fields pass it and then fail the pattern.
        // Pattern.matches must cover the whole string, so abc123 passes while abc12, abc_123 or a
        // 17-character entry fail.
        if (!TextUtils.equals(password, confirm)) {
            Toast.makeText(PasswordResetActivity.this, "密码不一致，请核对！", Toast.LENGTH_SHORT).show();
        } else if (!Pattern.matches("^[0-9a-zA-Z]{6,16}", password)) {
            Toast.makeText(PasswordResetActivity.this, "密码必须为6-16位字母或数字！", Toast.LENGTH_SHORT).show();
        } else {
            LoadingHelper.showLoading(null, false, getFragmentManager());

            Map<String, Object> body = new HashMap<>();
            // Only the output of PasswordEncoder.encode is sent, not the typed text; the code is
            // the one stored under the extra set in launch.
            body.put("password", PasswordEncoder.encode(password));
            body.put("code", getIntent().getStringExtra("extra_verify_code"));
            // The phone number goes as its own argument to resetPassword while password and code
            // travel in the body map.
            RestClient.getInstance().getUserService()
                    .resetPassword(getIntent().getStringExtra("extra_phone_number"), body)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .compose(bindToLifecycle())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onResetResult,
                            this::handleError);
        }
    }
}
