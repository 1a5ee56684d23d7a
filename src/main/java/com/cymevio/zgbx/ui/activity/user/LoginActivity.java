/*
 * Login screen: the login button encodes the typed password and posts it with the account to the
 * user service. On a successful reply that carries a user, it stores that user in SessionManager,
 * sets AppState.networkReady, posts a LoginStateChangedEvent and closes. The third-party icon
 * starts a WeChat login, and two links open registration and password recovery. The screen listens
 * on EventBus from onResume on and finishes on every LoginStateChangedEvent, or when a started
 * screen returns RESULT_OK. HintIconWatcher swaps each field's left icon as the field empties or
 * fills.
 */
package com.cymevio.zgbx.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.app.AppState;
import com.cymevio.zgbx.holder.empty.LoginStateChangedEvent;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.user.LoginEntity;
import com.cymevio.zgbx.rest.entity.user.LoginUser;
import com.cymevio.zgbx.ui.base.BaseActivity;
import com.cymevio.zgbx.utils.PasswordEncoder;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.widget.LoadingHelper;
import com.cymevio.zgbx.wxapi.WxApiManager;

import de.greenrobot.event.EventBus;

import java.util.Collections;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

    /**
     * Left package-private so LoginActivity$$ViewBinder can assign these fields in bind and null
     * them in unbind.
     */
    @Bind(R.id.etAccount)
    EditText etAccount;
    @Bind(R.id.etPassword)
    EditText etPassword;
    @Bind(R.id.btnLogin)
    Button btnLogin;
    @Bind(R.id.tvRegister)
    TextView btnRegister;
    @Bind(R.id.tvFindPassword)
    TextView btnFindPassword;
    @Bind(R.id.ivThirdLogin)
    ImageView ivThirdLogin;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        setTitleText("登录");
        setLeftIcon(R.drawable.back, view -> finish(), false);
        // Clicks on the third-party icon come through RxView rather than the view binder, which
        // attaches no listener to it.
        com.jakewharton.rxbinding.view.RxView.clicks(ivThirdLogin).subscribe(aVoid -> loginWithWeChat());

        // HintIconWatcher takes the empty-state icon before the filled-state one, so the light
        // icon shows while the field is blank; until the first edit the icon is whatever the
        // layout sets.
        etAccount.addTextChangedListener(new HintIconWatcher(etAccount, R.drawable.login_phone_light, R.drawable.login_phone));
        etPassword.addTextChangedListener(new HintIconWatcher(etPassword, R.drawable.login_password_light, R.drawable.login_password));
    }

    // Sends a WeChat login request if the WeChat client is installed
    void loginWithWeChat() {
        if (!WxApiManager.getInstance().isWeChatInstalled()) {
            Toast.makeText(this, "设备上无微信客户端！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "正在向微信发起登录请求", Toast.LENGTH_SHORT).show();
            // Nothing here waits for a reply; this screen closes only if a LoginStateChangedEvent
            // is posted later.
            WxApiManager.getInstance().requestLogin();
        }
    }

    @OnClick(R.id.btnLogin)
    void login() {
        String account = etAccount.getText().toString();
        String pwdPlain = etPassword.getText().toString();
        String pwd = PasswordEncoder.encode(pwdPlain);

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "用户名/密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each branch of the callback below dismisses this loading dialog, so any new exit path
        // must do the same.
        LoadingHelper.showLoading(null, false, getFragmentManager());
        // The encoded password travels as a single-entry map under the key password, next to the
        // account.
        RestClient.getInstance().getUserService().postLogin(account, Collections.singletonMap("password", pwd), new Callback<LoginEntity>() {

            // Reached only through success below. A reply counts as a login only when success is
            // set and tag carries a user; otherwise the server's message is shown.
            public void onLoginResult(LoginEntity entity, Response response) {
                LoadingHelper.dismissLoading();
                if (entity.success && entity.tag != null) {
                    LoginUser user = entity.tag;
                    // The session is stored and the flag set before the event is posted, so
                    // subscribers reacting to it already see the logged-in state.
                    SessionManager.getInstance().login(user);
                    AppState.networkReady = true;
                    EventBus.getDefault().post(new LoginStateChangedEvent());
                    showMessage("登录成功！");
                    finish();
                } else {
                    showMessage(entity.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Any RetrofitError, including an HTTP error status, ends here and is reported as
                // a network problem.
                LoadingHelper.dismissLoading();
                Toast.makeText(LoginActivity.this, R.string.warn_message_checknetwork, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(LoginEntity loginEntity, Response response) {
                onLoginResult(loginEntity, response);
            }
        });
    }

    @OnClick(R.id.tvRegister)
    void openRegister() {
        RegisterActivity.start(this);
    }
    @OnClick(R.id.tvFindPassword)
    void openFindPassword() {
        PasswordForgetActivity.launch(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any started screen returning RESULT_OK closes the login screen, whatever the request
        // code.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs each time the screen returns to the foreground; the check avoids a second
        // register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * EventBus finds this subscriber by its onEvent name and parameter type; the event carries no
     * data, its arrival alone closes the screen.
     */
    public void onEvent(LoginStateChangedEvent placeholder) {
        finish();
    }

    /**
     * Inner class so it can reach the activity's getResources; the icon follows the field's whole
     * current text, not the change arguments.
     */
    class HintIconWatcher implements TextWatcher {
        private TextView targetView;
        private int filledIconRes, emptyIconRes;

        public HintIconWatcher(TextView textView, int emptyIcon, int filledIcon) {
            this.targetView = textView;
            this.emptyIconRes = emptyIcon;
            this.filledIconRes = filledIcon;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trimmed, so whitespace-only text such as "  " counts as empty and keeps the
            // empty-state icon.
            if (targetView.getText().toString().trim().length() == 0) {
                Drawable emptyIcon = getResources().getDrawable(emptyIconRes);
                // setCompoundDrawables draws with the drawable's own bounds, so without setBounds
                // the icon would have zero size and not appear.
                emptyIcon.setBounds(0, 0, emptyIcon.getMinimumWidth(), emptyIcon.getMinimumHeight());
                targetView.setCompoundDrawables(emptyIcon, null, null, null);
            } else {
                Drawable filledIcon = getResources().getDrawable(filledIconRes);
                filledIcon.setBounds(0, 0, filledIcon.getMinimumWidth(), filledIcon.getMinimumHeight());
                targetView.setCompoundDrawables(filledIcon, null, null, null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
