/*
 * Runs the first step of password recovery: the user enters an 11-character phone number, requests
 * an SMS code, then has the code checked before PasswordResetActivity opens. Sending is a
 * two-request chain in which validateMobile runs first and getVerifyCode is issued only when that
 * check reports failure. A successful send starts a 60-second countdown on the code button, driven
 * by a Handler runnable. phone and verifyCode are shared fields, written from the inputs just
 * before each request and read by the callbacks.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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
import com.cymevio.zgbx.widget.LoadingHelper;

import java.util.HashMap;
import java.util.Collections;

public class PasswordForgetActivity extends BaseActivity {


    @Bind(R.id.btNext)
    Button btNext;
    @Bind(R.id.btVerify)
    Button btVerify;
    @Bind(R.id.tvPhone)
    EditText tvPhone;
    @Bind(R.id.tvVerify)
    EditText tvVerify;

    String phone;
    String verifyCode;

    /**
     * Seconds left on the resend countdown; it is put back to 60 when a countdown ends, so the
     * next successful send starts from the full value.
     */
    int countdown = 60;
    Handler handler = new Handler();
    /**
     * Each run decrements before showing the value, so the first post shows 59s, then 58s a second
     * later; the run that takes countdown from 1 to 0 restores the label instead of reposting,
     * about 59 seconds after the send. Only clickability is changed here, separate from the
     * enabled state InputWatcher sets, so typing in the phone field does not reopen the button
     * mid-countdown.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            if (countdown > 0) {
                btVerify.setClickable(false);
                btVerify.setText("重新发送验证码" + countdown + "s");
                handler.postDelayed(this, 1000);
            } else {
                countdown = 60;
                btVerify.setText("获取验证码");
                btVerify.setClickable(true);
            }
        }
    };

    public static void launch(Activity activity) {
        Intent i = new Intent(activity, PasswordForgetActivity.class);
        activity.startActivityForResult(i, 1);
    }

    /**
     * 获取验证码点击事件
     */
    void onSendCodeClick(View view) {
        sendVerifyCode();
    }

    /**
     * 获取验证码返回响应处理，在主线程中提示结果
     */
    void handleSmsResponse(BaseEntity result) {
        LoadingHelper.dismissLoading();
        // The loading dialog is closed before the result is shown; on the main thread
        // runOnUiThread runs the action at once.
        runOnUiThread(() -> onSendCodeResponse(result));
    }

    /**
     * 处理异常，给出错误提示
     */
    void handleError(Throwable throwable) {
        // Shared by both request chains: logs the stack trace, closes the loading dialog and shows
        // the generic network warning instead of the throwable's message.
        com.orhanobut.logger.Logger.e(Log.getStackTraceString(throwable), new Object[0]);
        LoadingHelper.dismissLoading();
        Toast.makeText(this, R.string.warn_message_checknetwork, Toast.LENGTH_SHORT).show();
    }

    /**
     * 下一步点击事件
     */
    void onNextClick(View view) {
        checkVerifyCode();
    }

    /**
     * 验证码校验响应处理
     */
    void onVerifyCodeChecked(BaseEntity result) {
        LoadingHelper.dismissLoading();
        if (!result.success) {
            Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show();
        } else {
            // phone and verifyCode were both read from the fields in checkVerifyCode, just before
            // this request.
            PasswordResetActivity.launch(this, phone, verifyCode);
        }
    }

    /**
     * 返回按钮点击事件
     */
    void onBackClick(View view) {
        PasswordForgetActivity.this.finish();
    }

    /**
     * 短信发送处理结果响应处理.
     * 根据发送状态Toast提示发送结果，
     * 发送成功将发送验证码按钮改为计时样式。
     */
    void onSendCodeResponse(BaseEntity result) {
        if (!result.success) {
            Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "短信下发成功", Toast.LENGTH_SHORT).show();
            handler.post(countdownRunnable);
        }
    }

    /**
     * 请求数据Observable.
     * 校验成功表示手机号尚未注册，此时不请求验证码并返回null。
     */
    final rx.Observable<BaseEntity> requestVerifyCode(BaseEntity result) {
        rx.Observable<BaseEntity> observable = null;
        // A successful validateMobile is read as the number having no account, so no SMS is
        // requested and the loading dialog is closed in this branch; otherwise the SMS request for
        // the stored phone is returned for flatMap to subscribe to.
        if (result.success) {
            LoadingHelper.dismissLoading();
            Toast.makeText(PasswordForgetActivity.this, "该手机号尚未注册，请先注册", Toast.LENGTH_SHORT).show();
        } else {
            observable = RestClient.getInstance().getUserService()
                    .getVerifyCode(phone, new HashMap<>());
        }
        return observable;
    }

    /**
     * 校验手机号是否正确, 校验是否已经注册
     */
    private void sendVerifyCode() {
        phone = tvPhone.getText().toString();
        // Any entry of exactly 11 characters passes; a 10- or 12-character entry only gets the
        // toast and no request is sent.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            Toast.makeText(PasswordForgetActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            // This loading dialog is closed by requestVerifyCode's unregistered branch, by
            // handleSmsResponse, or by handleError.
            LoadingHelper.showLoading(null, false, getFragmentManager());
            // validateMobile runs on the io scheduler and is observed on the main thread so
            // requestVerifyCode can show toasts; the second observeOn brings the getVerifyCode
            // result back to the main thread for handleSmsResponse, and an error from either
            // request goes to handleError.
            RestClient.getInstance().getUserService()
                    .validateMobile(phone, new HashMap<>())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .flatMap(this::requestVerifyCode)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::handleSmsResponse, this::handleError)
            ;
        }
    }

    /**
     * 校验验证码是否正确
     */
    private void checkVerifyCode() {
        // Both inputs are reread here, so a number edited after the code was sent is the one
        // checked and later passed to the reset screen.
        verifyCode = tvVerify.getText().toString();
        phone = tvPhone.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(PasswordForgetActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            Toast.makeText(PasswordForgetActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            LoadingHelper.showLoading(null, false, getFragmentManager());
            // The code is sent as a single-entry map under the key "code"; the result arrives on
            // the main thread at onVerifyCodeChecked, which closes the dialog opened just above.
            RestClient.getInstance().getUserService()
                    .checkVerifyCode(phone, Collections.singletonMap("code", verifyCode))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .compose(bindToLifecycle())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onVerifyCodeChecked,
                            this::handleError);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override

    protected void initViews() {
        setTitleText("找回密码");
        setLeftIcon(R.drawable.back, this::onBackClick, false);
        btNext.setOnClickListener(this::onNextClick);

        btVerify.setOnClickListener(this::onSendCodeClick);

        // Only the phone watcher has enableButton true, so btVerify is enabled only while the
        // phone field holds non-whitespace text; the code watcher only swaps its icon.
        tvPhone.addTextChangedListener(new InputWatcher(tvPhone, R.drawable.login_phone_light,
                R.drawable.login_phone, true));

        tvVerify.addTextChangedListener(new InputWatcher(tvVerify, R.drawable.login_verify_light,
                R.drawable.login_verify, false));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PasswordResetActivity sets RESULT_CANCELED after a successful reset, and finishing it
        // without setting a result also gives RESULT_CANCELED, so returning from the reset screen
        // either way closes this screen too.
        if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending countdownRunnable so it stops reposting and touching btVerify after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Swaps one input's left icon between two drawables by whether its text is empty, and when
     * enableButton is set also switches btVerify's enabled state, background and text colour.
     */
    class InputWatcher implements TextWatcher {

        private TextView textView;
        private int normalIconRes;
        private int activeIconRes;
        private boolean enableButton;

        public InputWatcher(TextView textView, int normalIconRes, int activeIconRes, boolean enableButton) {
            this.textView = textView;
            this.normalIconRes = normalIconRes;
            this.activeIconRes = activeIconRes;
            this.enableButton = enableButton;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The text is trimmed, so a field of only spaces counts as empty and gets the
            // normalIconRes drawable; setCompoundDrawables needs explicit bounds, hence the sizing
            // to minimum width and height.
            if (textView.getText().toString().trim().length() == 0) {
                Drawable normal = getResources().getDrawable(normalIconRes);
                normal.setBounds(0, 0, normal.getMinimumWidth(), normal.getMinimumHeight());
                textView.setCompoundDrawables(normal, null, null, null);

                if (enableButton) {
                    btVerify.setEnabled(false);
                    btVerify.setBackgroundResource(R.drawable.commn_blue_button_80);
                    btVerify.setTextColor(Color.parseColor("#666666"));
                }

            } else {
                Drawable active = getResources().getDrawable(activeIconRes);
                active.setBounds(0, 0, active.getMinimumWidth(), active.getMinimumHeight());
                textView.setCompoundDrawables(active, null, null, null);

                if (enableButton) {
                    btVerify.setEnabled(true);
                    btVerify.setBackgroundResource(R.drawable.commn_blue_button);
                    btVerify.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }


    }
}
