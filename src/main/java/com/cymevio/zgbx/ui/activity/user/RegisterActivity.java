/*
 * First step of registration: the user enters a phone number and an SMS code, and the screen moves
 * on only once the server accepts that code. Sending a code first validates the number on the
 * server, then flatMaps into the code request; a successful send starts a 60-second countdown on
 * btVerify through the shared handler. Pressing next checks the agreement box and both inputs,
 * verifies the code, and then opens RegisterResultActivity with phoneNumber and verifyCode. When
 * that screen returns RESULT_OK, this one also returns RESULT_OK and finishes, and onDestroy drops
 * any countdown tick still pending.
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
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.BaseEntity;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.ui.base.BaseWebActivity;
import com.cymevio.zgbx.widget.LoadingHelper;

import java.util.HashMap;
import java.util.Collections;

/**
 * 注册第一步：输入手机号和短信验证码
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Uses request code 1. The caller only gets RESULT_OK after the second step reports success,
     * through onActivityResult below.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    @Bind(R.id.btNext) Button btNext;
    @Bind(R.id.btVerify) Button btVerify;
    @Bind(R.id.tvPhone) EditText tvPhone;
    @Bind(R.id.tvVerify) EditText tvVerify;
    @Bind(R.id.cbAgreement) CheckBox cbAgreement;
    @Bind(R.id.tvAgreement) TextView tvAgreement;

    /**
     * Both send and next write phoneNumber before their requests. requestVerifyCode reads it later
     * from inside the stream, and onCheckCodeResult forwards both fields to the second step.
     */
    String phoneNumber;
    String verifyCode;

    /**
     * Seconds left before a new code can be sent; 60 means no countdown is running.
     */
    int countdown = 60;
    Handler handler = new Handler();
    // 重新发送验证码的倒计时，每秒执行一次
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // The value drops before it is shown, so the first label reads 59s. After 59
            // one-second posts it reaches 0, is reset to 60, and the button becomes clickable
            // again.
            countdown--;
            if (countdown > 0) {
                // Only clickability changes here; enabled state, background and colour stay under
                // the phone watcher's control.
                btVerify.setClickable(false);
                btVerify.setText("重新发送验证码" + countdown + "s");
                handler.postDelayed(this, 1000);
            } else {
                countdown = 60;
                btVerify.setText("发送验证码");
                btVerify.setClickable(true);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkVerifyCode();
            }
        });
        btVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerifyCode();
            }
        });
        setTitleText("注册");

        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, false);

        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAgreement(v);
            }
        });
        // Only the phone watcher gets controlsButton true, so emptying the phone field disables
        // btVerify. The code field only swaps its icon.
        tvPhone.addTextChangedListener(new FieldIconWatcher(tvPhone, R.drawable.login_phone_light, R.drawable.login_phone, true));
        tvVerify.addTextChangedListener(new FieldIconWatcher(tvVerify, R.drawable.login_verify_light, R.drawable.login_verify, false));
    }

    void openAgreement(View v) {
        BaseWebActivity.start(RegisterActivity.this, getResources().getString(R.string.agreement_title), "http://app.example/terms.html", false, null);
    }



    /**
     * Swaps the left compound drawable of one field between two resources, depending on whether
     * its trimmed text is empty. It can optionally also enable or disable btVerify.
     */
    class FieldIconWatcher implements TextWatcher {

        private TextView view;
        private int emptyIconRes;
        private int filledIconRes;
        private boolean controlsButton;

        public FieldIconWatcher(TextView view, int emptyIcon, int filledIcon, boolean controlsButton) {
            this.view = view;
            emptyIconRes = emptyIcon;
            filledIconRes = filledIcon;
            this.controlsButton = controlsButton;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the view's current text rather than s and trims it, so a field holding only
            // spaces counts as empty.
            if (view.getText().toString().trim().length() == 0) {
                Drawable drawable = getResources().getDrawable(emptyIconRes);
                // setCompoundDrawables draws with the bounds the drawable already has, so they are
                // set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                view.setCompoundDrawables(drawable, null, null, null);
                // With an empty phone field, btVerify is disabled and switched to the grey
                // background with #666666 text.
                if (controlsButton) {
                    btVerify.setEnabled(false);
                    btVerify.setBackgroundResource(com.cymevio.zgbx.R.drawable.commn_blue_button_80);
                    btVerify.setTextColor(Color.parseColor("#666666"));
                }
            } else {
                Drawable drawable = getResources().getDrawable(filledIconRes);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                view.setCompoundDrawables(drawable, null, null, null);
                if (controlsButton) {
                    btVerify.setEnabled(true);
                    btVerify.setBackgroundResource(com.cymevio.zgbx.R.drawable.commn_blue_button);
                    btVerify.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked. Any RESULT_OK from a started child, namely
        // RegisterResultActivity, ends this step as well.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    void checkVerifyCode() {
        // The agreement box is checked before anything else, so with it unchecked no input is read
        // or validated.
        if (!cbAgreement.isChecked()) {
            Toast.makeText(RegisterActivity.this, "请阅读注册协议!", Toast.LENGTH_SHORT).show();
            return;
        }
        verifyCode = tvVerify.getText().toString();
        phoneNumber = tvPhone.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(RegisterActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            Toast.makeText(RegisterActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            // This loading dialog is dismissed in onCheckCodeResult or onNetworkError.
            LoadingHelper.showLoading(null, false, getFragmentManager());
            // The request runs on the io scheduler and is observed on the main thread. The code
            // goes in a single-entry body under "code", and the phone number is the first
            // argument.
            RestClient.getInstance()
                    .getUserService()
                    .checkVerifyCode(phoneNumber, Collections.singletonMap("code", verifyCode))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .compose(bindToLifecycle())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onCheckCodeResponse, this::onCheckRequestError);
        }
    }

    void sendVerifyCode() {
        phoneNumber = tvPhone.getText().toString();
        // Same length-only phone rule as checkVerifyCode.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            Toast.makeText(RegisterActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            LoadingHelper.showLoading(null, false, getFragmentManager());
            // 先校验手机号，通过后再请求下发验证码
            RestClient.getInstance()
                    .getUserService()
                    .validateMobile(phoneNumber, new HashMap<String, Object>())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .flatMap(this::requestVerifyCode)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::handleSmsResponse, this::onSendCodeError);
        }
    }

    /**
     * Here success is read from errCode == 0, while the other handlers use entity.success. The
     * countdown is posted with no delay, so its first tick runs right away.
     */
    void onSendCodeResult(BaseEntity entity) {
        if (entity.errCode == 0) {
            Toast.makeText(RegisterActivity.this, "短信下发成功", Toast.LENGTH_SHORT).show();
            handler.post(countdownRunnable);
        } else {
            Toast.makeText(RegisterActivity.this, entity.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the getVerifyCode observable for phoneNumber when validation reported success.
     * Otherwise it dismisses the loading dialog, shows the server message and returns null.
     */
    rx.Observable<BaseEntity> requestVerifyCode(BaseEntity entity) {
        rx.Observable<BaseEntity> request = null;
        if (entity.success) {
            request = RestClient.getInstance()
                    .getUserService()
                    .getVerifyCode(phoneNumber, new HashMap<String, Object>());
        } else {
            LoadingHelper.dismissLoading();
            Toast.makeText(RegisterActivity.this, entity.message, Toast.LENGTH_SHORT).show();
        }
        return request;
    }

    private void onCheckCodeResponse(BaseEntity response) {
        onCheckCodeResult(response);
    }

    /**
     * Loading is dismissed in both branches. On success the phone number and code that were
     * captured when next was pressed go to the password step.
     */
    void onCheckCodeResult(BaseEntity entity) {
        LoadingHelper.dismissLoading();
        if (!entity.success) {
            Toast.makeText(RegisterActivity.this, entity.message, Toast.LENGTH_SHORT).show();
        } else {
            RegisterResultActivity.start(this, phoneNumber, verifyCode);
        }
    }

    void onCheckRequestError(Throwable throwable) {
        onNetworkError(throwable);
    }

    private void onSendCodeError(Throwable throwable) {
        onNetworkError(throwable);
    }

    /**
     * Handles transport failures for both requests: prints the stack trace, closes the loading
     * dialog and shows the generic check-network message.
     */
    void onNetworkError(Throwable throwable) {
        throwable.printStackTrace();
        LoadingHelper.dismissLoading();
        Toast.makeText(RegisterActivity.this, R.string.warn_message_checknetwork, Toast.LENGTH_SHORT).show();
    }

    /**
     * The subscriber is already on the main thread, so runOnUiThread runs onSendCodeResult
     * immediately.
     */
    private void handleSmsResponse(BaseEntity response) {
        LoadingHelper.dismissLoading();
        runOnUiThread(() -> onSendCodeResult(response));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending post on this handler, so countdownRunnable cannot
        // touch btVerify after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
