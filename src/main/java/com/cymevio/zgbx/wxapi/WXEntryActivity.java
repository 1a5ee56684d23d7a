/*
 * Receives both request and response callbacks of the WeChat SDK, and every path here ends in
 * finish(). onResp separates a successful login from everything else. A login code goes to login,
 * which asks WeChat's token service for an access token on the io scheduler, chains the backend's
 * third-party login through flatMap, and returns to the main thread. Any other answer just shows a
 * toast. onLoginResult stores the session, sets AppState.networkReady and posts
 * LoginStateChangedEvent.
 */
package com.cymevio.zgbx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.app.AppState;
import com.cymevio.zgbx.holder.empty.LoginStateChangedEvent;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.entity.user.LoginEntity;
import com.cymevio.zgbx.rest.entity.user.WxAccessTokenEntity;
import com.cymevio.zgbx.utils.SessionManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * WeChat starts this screen by name with its answer to a login request or a share. A login answer's
 * code is exchanged for WeChat's access token, which logs in to the app's own backend; the session
 * is then kept as LoginActivity keeps it.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /** The backend's authorizedtypeid for a WeChat login. */
    public static final int WEIXIN_TYPE_ID = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the intent is not an SDK callback. The screen then
        // closes at once, since no onReq or onResp will follow.
        if (!WxApiManager.getInstance().getApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when WeChat calls this activity again while it is
        // still open.
        setIntent(intent);
        WxApiManager.getInstance().getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful auth answer continues, and the screen stays open until the network
        // calls end. The cast holds because COMMAND_SENDAUTH answers are SendAuth.Resp.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            login(((SendAuth.Resp) resp).code);
            return;
        }
        // Share results, cancelled or denied logins and errors all end here, with a toast.
        Toast.makeText(this, message(resp), Toast.LENGTH_SHORT).show();
        finish();
    }

    private String message(BaseResp resp) {
        boolean login = resp.getType() == ConstantsAPI.COMMAND_SENDAUTH;
        // ERR_OK reaches this switch only for non-login answers, since a successful login returns
        // earlier, so its text is the share message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                return "分享成功";
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                return login ? "已取消登录" : "已取消分享";
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                return "微信拒绝授权";
            default:
                return login ? "微信登录失败" : "分享失败";
        }
    }

    private void login(String code) {
        // The token request and the backend login form one chain. Both network calls run on io,
        // results and errors come back on the main thread, and a failure in either call lands in
        // the error handler.
        RestClient.getInstance().getWeixinService()
                .getWXAccessToken(WxApiManager.APP_ID, WxApiManager.APP_SECRET, code)
                .flatMap(this::thirdLogin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginResult, throwable -> {
                    // Any network or parsing error shows the check-network string and closes the
                    // screen.
                    Toast.makeText(this, R.string.warn_message_checknetwork, Toast.LENGTH_SHORT).show();
                    finish();
                });
    }

    /** WeChat's refusals ({"errcode", "errmsg"}) carry no access_token. */
    private Observable<LoginEntity> thirdLogin(WxAccessTokenEntity token) {
        // A refusal becomes a locally built LoginEntity carrying only a message. It goes through
        // onLoginResult like a backend answer instead of reaching the error handler.
        if (token.access_token == null) {
            LoginEntity refused = new LoginEntity();
            refused.message = "微信登录失败";
            return Observable.just(refused);
        }
        // The tokens go in the body, while the type id, openid and unionid are passed as separate
        // arguments to postThirdLogin.
        Map<String, Object> body = new HashMap<>();
        body.put("accesstoken", token.access_token);
        body.put("refreshtoken", token.refresh_token);
        return RestClient.getInstance().getUserService().postThirdLogin(WEIXIN_TYPE_ID, token.openid,
                token.unionid, body);
    }

    private void onLoginResult(LoginEntity entity) {
        // Needs both the success flag and a tag, since the tag is what SessionManager keeps as the
        // session.
        if (entity.success && entity.tag != null) {
            SessionManager.getInstance().login(entity.tag);
            // Set after the session is stored and before the event is posted, so handlers of
            // LoginStateChangedEvent see both.
            AppState.networkReady = true;
            EventBus.getDefault().post(new LoginStateChangedEvent());
            Toast.makeText(this, "登录成功！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, entity.message, Toast.LENGTH_SHORT).show();
        }
        // Closes the screen after either outcome; the toast still shows, because it is not tied to
        // this activity's window.
        finish();
    }
}
