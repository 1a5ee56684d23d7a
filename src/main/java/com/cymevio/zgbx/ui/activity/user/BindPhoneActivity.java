/*
 * Lets the user enter a phone number, request an SMS code and submit the number with the code.
 * getVerify chains validateMobile and getVerifyCode. A successful send starts a 60-second resend
 * countdown, driven by handler and countdownRunnable. OnNext checks the code with checkVerifyCode.
 * If ModificationDataActivity.phoneNumber is empty, it moves on to BindPhPassWordActivity.
 * Otherwise it calls resetMobile with the password passed in by ChangeBindActivity and closes both
 * screens. countdown is shared by the runnable and PhoneTextWatcher to decide which of them may
 * re-enable btVerify.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import rx.Subscriber;

import com.google.gson.JsonObject;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.BaseEntity;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.widget.LoadingHelper;

import java.util.HashMap;
import java.util.Collections;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
  * 绑定手机页面
  */
public class BindPhoneActivity extends BaseActivity {

    /**
     * Holds the pass_word extra, which ChangeBindActivity fills with the already encoded password.
     * It stays null when the extra is missing or empty. In that case the rebinding branch in
     * verifyPhoneCode shows a failure message instead of calling bindNewPhone.
     */
    private String passWord;

    @Bind(R.id.tvPhone)
    EditText tvPhone;
    @Bind(R.id.tvVerify)
    EditText tvVerify;
    @Bind(R.id.btNext)
    Button btNext;
    @Bind(R.id.btVerify)
    Button btVerify;

    /**
     * Seconds left before a new code may be requested; 60 means no countdown is running.
     * countdownRunnable decrements it and resets it to 60. PhoneTextWatcher re-enables btVerify
     * only while it equals 60.
     */
    int countdown = 60;
    /**
     * phone and verifyCode keep the values captured in OnNext. The rebinding branch reads these
     * fields rather than its own parameters.
     */
    private String phone;
    private String verifyCode;

    /**
     * Built with no Looper argument, so it posts to the thread that creates the activity. That
     * lets countdownRunnable update btVerify directly.
     */
    Handler handler = new Handler();
    /**
     * Each run is one tick. Starting from 60, the first run shows 59s and reposts itself one
     * second later. The run that brings countdown to 0 resets it to 60 and restores the enabled
     * style, so the button stays locked for about 60 seconds.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {

            countdown--;
            if (countdown > 0) {
                btVerify.setEnabled(false);
                btVerify.setBackgroundResource(R.drawable.commn_blue_button_80);
                btVerify.setTextColor(Color.parseColor("#666666"));
                btVerify.setText("重新发送验证码"+ countdown +"s");
                handler.postDelayed(this, 1000);
            } else {
                countdown = 60;
                btVerify.setText("获取验证码");
                btVerify.setEnabled(true);
                btVerify.setBackgroundResource(R.drawable.commn_blue_button);
                btVerify.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initViews() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, false);
        setTitleText("绑定手机");
        if (!EmptyUtils.isEmpty(getIntent().getStringExtra("pass_word"))){
            passWord = getIntent().getStringExtra("pass_word");
        }
        // btVerify starts disabled and is enabled only once PhoneTextWatcher sees a non-blank
        // number.
        btVerify.setEnabled(false);
        tvPhone.addTextChangedListener(new PhoneTextWatcher());
    }
    /**
     * 获取验证码
     */
    @OnClick(R.id.btVerify)
    void getVerify() {
        // Disabled before any request so repeated taps cannot start parallel requests. The error
        // paths and a rejected send re-enable it, while a successful send hands it over to the
        // countdown.
        btVerify.setEnabled(false);
        if (!EmptyUtils.isEmpty(tvPhone.getText().toString().trim())){
            validatePhoneAndSend(tvPhone.getText().toString().trim());

        }else {
            btVerify.setEnabled(true);
            showMessage("手机号不能为空！");
        }

    }

    /**
     * 下一步
     */
    @OnClick(R.id.btNext)
    void OnNext(){
        // Phone is checked before code. Only non-blank trimmed values reach verifyPhoneCode.
        if (EmptyUtils.isEmpty(tvPhone.getText().toString().trim())){
            showMessage("手机号不能为空！");
        }else {
            phone = tvPhone.getText().toString().trim();
            if (EmptyUtils.isEmpty(tvVerify.getText().toString().trim())){
                showMessage("验证码不能为空！");
            }else {
                verifyCode = tvVerify.getText().toString().trim();
                verifyPhoneCode(tvPhone.getText().toString().trim(), tvVerify.getText().toString().trim());
            }
        }

    }
    /**
     * 校验验证码
     */
    private void verifyPhoneCode(final String phone, final String verify) {
        // The loading dialog is closed in onError or onCompleted, not in onNext, so it stays up
        // while the result is handled.
        LoadingHelper.showLoading(null, false, getFragmentManager());
        RestClient.getInstance()
                .getUserService()
                .checkVerifyCode(phone, Collections.singletonMap("code", verify))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if (!baseEntity.success){
                            showMessage(baseEntity.message);
                        }else {
                            showMessage(baseEntity.message);
                          // An empty ModificationDataActivity.phoneNumber sends the user on to
                          // BindPhPassWordActivity with the checked phone and code. Otherwise this
                          // screen rebinds the number itself.
                          if (EmptyUtils.isEmpty(ModificationDataActivity.phoneNumber)){
                              Intent intent = new Intent(BindPhoneActivity.this, BindPhPassWordActivity.class);
                              intent.putExtra("intent_phone", phone);
                              intent.putExtra("intent_code", verify);
                              startActivity(intent);
                          }else{
                              // Relies on the fields saved in OnNext and on the password extra. If
                              // any of them is empty, the flow ends with a message.
                              if (EmptyUtils.isEmpty(passWord) || EmptyUtils.isEmpty(BindPhoneActivity.this.phone) || EmptyUtils.isEmpty(verifyCode)){
                                  showMessage("绑定新手机号失败，请重试！");
                              }else {
                                  bindNewPhone(BindPhoneActivity.this.phone,passWord,verifyCode);
                              }
                          }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LoadingHelper.dismissLoading();
                        showToast(R.string.warn_message_checknetwork);
                    }

                    @Override
                    public void onCompleted() {
                        LoadingHelper.dismissLoading();
                    }
                });
    }

    private void bindNewPhone(String phone, String passWord, String verifyCode) {
        JsonObject jsonObject = new JsonObject();
        // The password and code travel in the JSON body, while the phone number is passed as the
        // first argument of resetMobile.
        jsonObject.addProperty("password", passWord);
        jsonObject.addProperty("checkCode", verifyCode);
        RestClient.getInstance()
                .getUserService()
                .resetMobile(phone, jsonObject, new Callback<BaseEntity>() {
                    @Override
                    public void success(BaseEntity baseEntity, Response response) {
                        if (!baseEntity.success) {
                            showMessage(baseEntity.message);
                            return;
                        }
                        showMessage("绑定新手机号成功");
                        finish();
                        // Also closes the password screen through its static instance, so the user
                        // leaves both binding screens at once.
                        ChangeBindActivity.instance.finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showMessage("绑定新手机号失败");
                        Log.d("error==", error + "");
                    }
                });
    }

    /**
     * 手机号校验
     */
    private void validatePhoneAndSend(String phone) {
        LoadingHelper.showLoading(null, false, getFragmentManager());

        // validateMobile runs on the io scheduler and its result feeds requestVerifyCode through
        // flatMap, so the code request starts only after validation. The final result goes to
        // onVerifyCodeSent and any error goes to onValidateError, both on the main thread.
        RestClient.getInstance()
                .getUserService()
                .validateMobile(phone, new HashMap<String, String>())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .flatMap(result -> requestVerifyCode(phone, result))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onVerifyCodeSent(result), throwable -> onValidateError(throwable));

    }
    /**
     * 检验成功回调产生验证码
     */
    rx.Observable<BaseEntity> requestVerifyCode(String phone, BaseEntity result) {
        // errCode 0 means the number passed validation, and the code request is returned as the
        // next Observable. Any other value restores the button, closes the loading dialog and
        // shows the server message here.
        if (result.errCode == 0) {
            return RestClient.getInstance()
                    .getUserService()
                    .getVerifyCode(phone, new HashMap<String, String>());
        } else {

            btVerify.setEnabled(true);
            LoadingHelper.dismissLoading();
            Toast.makeText(this,result.message,Toast.LENGTH_SHORT).show();

            return null;

        }


    }
    /**
     * 验证码请求完成，关闭加载框并在主线程处理结果
     */
    private void onVerifyCodeSent(BaseEntity result) {
        LoadingHelper.dismissLoading();
        // runOnUiThread runs the handler at once when called on the main thread, which observeOn
        // has already arranged.
        runOnUiThread(() -> handleSendCodeResult(result));
    }
    /**
     * 异常处理
     */
    private void onValidateError(Throwable throwable) {
        handleNetworkError(throwable);

    }
    /**
     * 错误处理
     */
    void handleNetworkError(Throwable throwable) {
        // Restores the button and closes the dialog so the user can retry after a failure anywhere
        // in the chain.
        btVerify.setEnabled(true);
        throwable.printStackTrace();
        LoadingHelper.dismissLoading();
        Toast.makeText(this,"网络错误",Toast.LENGTH_SHORT).show();

    }
    /**
     * 发送回调
     */
    void handleSendCodeResult(BaseEntity result) {
        // errCode 0 keeps the button disabled and posts the first countdown tick immediately; the
        // runnable then reposts itself every second.
        if (result.errCode == 0) {
            btVerify.setEnabled(false);
            Toast.makeText(this,"短信下发成功",Toast.LENGTH_SHORT).show();
            handler.post(countdownRunnable);
        } else {
            btVerify.setEnabled(true);
            Toast.makeText(this,result.message,Toast.LENGTH_SHORT).show();

        }

    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is examined. The event is always passed on to super, so a tap elsewhere
        // still reaches the tapped view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, event)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
    /**
     * 判断点击的地方是否在当前输入框之外
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        // Only a focused EditText counts, and location receives its top-left corner in window
        // coordinates. For example, a field at left 40, top 200, 300 wide and 50 high spans x 40
        // to 340 and y 200 to 250. A touch at (100, 260) is outside and (100, 220) is inside.
        // Touches exactly on an edge count as outside.
        if ((view != null) && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return (event.getX() <= left) || (event.getX() >= right)
                    || (event.getY() <= top) || (event.getY() >= bottom);
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(IBinder binder) {
        // A null token means there is no window to hide the keyboard from, so nothing is done.
        if (binder != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(binder,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown ticks so countdownRunnable cannot touch btVerify after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Keeps btVerify's enabled state and style in step with the phone field; only onTextChanged
     * does any work.
     */
    class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Blank or whitespace-only text disables the button. While the resend countdown runs
            // (countdown below 60) the countdown alone enables it again.
            if (s.toString().trim().length() == 0) {
                // Uses the same dimmed style as a countdown tick, so a cleared field looks like a
                // locked button.
                btVerify.setEnabled(false);
                btVerify.setBackgroundResource(R.drawable.commn_blue_button_80);
                btVerify.setTextColor(Color.parseColor("#666666"));

            } else if (countdown == 60) {
                btVerify.setEnabled(true);
                btVerify.setBackgroundResource(R.drawable.commn_blue_button);
                btVerify.setTextColor(Color.parseColor("#ffffff"));
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
