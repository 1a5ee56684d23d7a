/*
 * Asks the user for the account password before the bound phone number is changed. CheckPassWord
 * validates the trimmed input, encodes it with PasswordEncoder and logs in with
 * ModificationDataActivity.phoneNumber. On success the session is updated and BindPhoneActivity
 * opens with the encoded password as the pass_word extra. This screen stays open and stores itself
 * in instance, so BindPhoneActivity can finish it once the new number is bound.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.user.LoginEntity;
import com.cymevio.zgbx.rest.entity.user.LoginUser;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.EmptyUtils;
import com.cymevio.zgbx.utils.PasswordEncoder;
import com.cymevio.zgbx.utils.SessionManager;

import java.util.Collections;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 绑定手机，第一页
 */
public class ChangeBindActivity extends BaseActivity{

    @Bind(R.id.tvPassword)
    EditText tvPassword;
    @Bind(R.id.btNext)
    Button btNext;

    /**
     * Read from ModificationDataActivity.phoneNumber on each tap, so login uses the number that is
     * currently bound.
     */
    private String phone;

    /**
     * Set in initViews. BindPhoneActivity reads it after a successful rebind to close this screen.
     */
    public static ChangeBindActivity instance = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_bind;
    }

    @Override
    protected void initViews() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, false);
        setTitleText("密码验证");
         instance = this;
    }

    /**
     * 密码验证
     */
    @OnClick(R.id.btNext)
    void CheckPassWord(){
        phone = ModificationDataActivity.phoneNumber;
        // Empty input and input shorter than 6 characters each get their own message. Only input
        // that passes both checks is encoded and sent.
        if(EmptyUtils.isEmpty(tvPassword.getText().toString().trim())) {
            showMessage("密码输入不能为空！");
        }
        else {
            // Checks the length of the trimmed text, which is what gets encoded.
            if (tvPassword.getText().toString().trim().length()<6){
                showMessage("密码不能少于6位");
            } else {
                loginAndGoToBind(phone, PasswordEncoder.encode(tvPassword.getText().toString().trim()));
            }
        }
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A down touch outside the focused EditText hides the soft keyboard. The event still goes
        // to super, so the tap is handled as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, event)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 判断点击的地方是否在当前输入框之外
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if((v != null) && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Edges count as outside, because the comparisons use <= and >=.
            return (event.getX() <= left) || (event.getX() >= right)
                    || (event.getY() <= top) || (event.getY() >= bottom);
        }
        return false;
    }


    /**
     * 隐藏键盘
     */
    private void hideKeyboard(IBinder binder) {
        if(binder != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(binder,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * 输入密码，进行登录
     * */
    private void loginAndGoToBind(String phone, String password) {
        RestClient.getInstance().getUserService()
                .postLogin(phone, Collections.singletonMap("password", password), new Callback<LoginEntity>() {
                    @Override
                    public void success(LoginEntity result, Response response) {
                        // A response that EmptyUtils treats as empty shows nothing. Otherwise
                        // success decides between opening BindPhoneActivity and showing the server
                        // message.
                        if ((!EmptyUtils.isEmpty(result)) && (!EmptyUtils.isEmpty(Boolean.valueOf(result.success)))){
                            if (result.success) {
                                final LoginUser userInfo = result.tag;
                                if (userInfo != null) {
                                    // The session is updated only when the response carries a
                                    // user, but BindPhoneActivity opens either way.
                                    SessionManager.getInstance().login(userInfo);
                                }
                                Intent intent = new Intent(ChangeBindActivity.this, BindPhoneActivity.class);
                                // Passes the encoded password, which BindPhoneActivity later sends
                                // to resetMobile.
                                intent.putExtra("pass_word",password);
                                startActivity(intent);
                            }else {
                                showMessage(result.message);
                            }
                        }
                    }
                    @Override
                    public void failure(RetrofitError error) {
                        // Failures show the generic network warning and log the error. The screen
                        // stays open for another try.
                        showToast(R.string.warn_message_checknetwork);
                        Log.d("error==", error + "");

                    }
                });
    }
}
