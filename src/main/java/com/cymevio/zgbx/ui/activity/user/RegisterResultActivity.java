/*
 * Second step of registration: sets a password for the phone number and code that start put into
 * the intent extras. submitPassword checks that the two entries match and fit the format, hides
 * the keyboard, shows loading, and sends the encoded password with the code to register. On
 * success, onRegisterResult logs in with the returned tag, posts a login-state event and returns
 * RESULT_OK, so the first step closes too. Server rejections and network errors dismiss loading
 * and show a toast.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.user.LoginEntity;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.PasswordEncoder;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.widget.LoadingHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 注册第二步：设置密码
 */
public class RegisterResultActivity extends BaseActivity {

    /**
     * The extra keys must match the ones submitPassword reads back; the activity is started for
     * result with request code 1.
     */
    public static void start(Activity activity, String phoneNumber, String verifyCode) {
        Intent intent = new Intent(activity, RegisterResultActivity.class);
        intent.putExtra("extra_phone_number", phoneNumber);
        intent.putExtra("extra_verify_code", verifyCode);
        activity.startActivityForResult(intent, 1);
    }

    @Bind(R.id.btFinish) Button btFinish;
    @Bind(R.id.tvNewPassword) EditText tvNewPassword;
    @Bind(R.id.tvConfirmPassword) EditText tvConfirmPassword;

    @Override
    protected int getLayoutId() {
        // Uses the activity_reset_password layout, so that layout must contain btFinish,
        // tvNewPassword and tvConfirmPassword.
        return R.layout.activity_reset_password;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        setTitleText("输入密码");

        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        }, false);
        btFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinishClick(v);
            }
        });
        tvNewPassword.addTextChangedListener(new PasswordIconWatcher(tvNewPassword, R.drawable.login_password_light, R.drawable.login_password));
        tvConfirmPassword.addTextChangedListener(new PasswordIconWatcher(tvConfirmPassword, R.drawable.confirm_password_light, R.drawable.confirm_password));
    }

    final void onBackClick(View v) {
        finish();
    }

    /**
     * Like the first step's watcher but without button control: it swaps the field's left icon
     * between the two resources by whether the trimmed text is empty.
     */
    class PasswordIconWatcher implements TextWatcher {

        private TextView view;
        private int emptyIconRes;
        private int filledIconRes;

        public PasswordIconWatcher(TextView view, int emptyIcon, int filledIcon) {
            this.view = view;
            emptyIconRes = emptyIcon;
            filledIconRes = filledIcon;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (view.getText().toString().trim().length() == 0) {
                Drawable drawable = getResources().getDrawable(emptyIconRes);
                // Bounds are set to the drawable's minimum size because setCompoundDrawables uses
                // them as given.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                view.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(filledIconRes);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                view.setCompoundDrawables(drawable, null, null, null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    void onFinishClick(View v) {
        submitPassword();
    }

    private void submitPassword() {
        String pwd = tvNewPassword.getText().toString();
        String confirmPwd = tvConfirmPassword.getText().toString();

        // TextUtils.equals also treats two nulls as equal. Matching is checked before format, so
        // two different invalid entries get the mismatch message.
        if (!TextUtils.equals(pwd, confirmPwd)) {
            Toast.makeText(this, "密码不一致，请核对！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Pattern.matches needs the whole string to match, so the length range holds at both ends:
        // "abc123" passes, while "abc12", "abc_123" and any 17-character entry fail.
        if (!Pattern.matches("^[0-9a-zA-Z]{6,16}", pwd)) {
            Toast.makeText(this, "密码必须为6-16位字母或数字！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The keyboard is hidden only when some view has focus; the token of tvNewPassword's
        // window is the activity's window.
        if (RegisterResultActivity.this.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(tvNewPassword.getWindowToken(), 0);
        }

        LoadingHelper.showLoading(null, false, getFragmentManager());
        Map<String, Object> body = new HashMap<>();
        // The password is sent only after PasswordEncoder has encoded it. The code from the first
        // step goes in the body, and the phone number is the first argument to register.
        body.put("password", PasswordEncoder.encode(pwd));
        body.put("code", getIntent().getStringExtra("extra_verify_code"));
        RestClient.getInstance()
                .getUserService()
                .register(getIntent().getStringExtra("extra_phone_number"), body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onRegisterResult, this::onRegisterError);
    }

    void onRegisterResult(LoginEntity entity) {
        LoadingHelper.dismissLoading();
        if (!entity.success) {
            Toast.makeText(this, entity.message, Toast.LENGTH_SHORT).show();
        } else {
            // On success the returned tag opens the session and the login event is posted, as
            // after a login. RESULT_OK then makes RegisterActivity finish as well.
            SessionManager.getInstance().login(entity.tag);
            de.greenrobot.event.EventBus.getDefault().post(new com.cymevio.zgbx.holder.empty.LoginStateChangedEvent());
            setResult(RESULT_OK);
            finish();
        }

    }

    /**
     * Logs the full stack trace, closes the loading dialog and shows the generic check-network
     * message; the screen stays open for a retry.
     */
    void onRegisterError(Throwable throwable) {
        com.orhanobut.logger.Logger.e(Log.getStackTraceString(throwable), new Object[0]);
        LoadingHelper.dismissLoading();
        Toast.makeText(this, R.string.warn_message_checknetwork, Toast.LENGTH_SHORT).show();
    }
}
