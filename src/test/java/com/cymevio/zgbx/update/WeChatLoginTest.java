package com.cymevio.zgbx.update;

import android.content.Intent;
import android.os.Bundle;

import com.cymevio.zgbx.AppTestSupport;
import com.cymevio.zgbx.holder.empty.LoginStateChangedEvent;
import com.cymevio.zgbx.stub.Accounts;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.wxapi.WXEntryActivity;
import com.cymevio.zgbx.wxapi.WxApiManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest extends AppTestSupport {

    /**
     * Counts LoginStateChangedEvent posts while it is registered; this EventBus delivers to public
     * methods named onEvent, matched by their parameter type.
     */
    public static class LoginWatcher {
        public int logins;

        public void onEvent(LoginStateChangedEvent event) {
            logins++;
        }
    }

    /** Plays WeChat's part: hands WXEntryActivity the answer through the SDK's own channel. */
    private WXEntryActivity answer(SendAuth.Resp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.cymevio.zgbx";
        args.content = "weixin://sendresp?appid=" + WxApiManager.APP_ID;
        args.bundle = bundle;
        args.launchMode = 1;
        // Robolectric doesn't run a started activity: it records the intent, which the next two
        // lines take and check is aimed at WXEntryActivity.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so it handles the answer
        // as it would on a device.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    private SendAuth.Resp authResp(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "login";
        return resp;
    }

    @Test
    public void answerWithACodeLogsInAsTheAccountOfThatWeChatUser() {
        LoginWatcher watcher = new LoginWatcher();
        EventBus.getDefault().register(watcher);
        // A name unique to this run, so the first login is the first for this WeChat user and the
        // second one must find the account the first one made.
        String user = "wx-user-" + System.nanoTime();
        WXEntryActivity entry = answer(authResp(BaseResp.ErrCode.ERR_OK, server.update.authorize(user)));
        // Waits, under this label, until the activity has finished; the toast, event and session
        // asserts below depend on that.
        idleUntil("WeChat login", entry::isFinishing);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        // Exactly one post per login; a second post would fail here.
        assertEquals(1, watcher.logins);
        Accounts.Account account = server.accounts.byToken(SessionManager.getInstance().getLoginUserOrNew().token);
        assertNotNull(account);
        assertEquals(account.id, SessionManager.getInstance().getUnionUserId());

        // the same WeChat user's next login finds that account
        entry = answer(authResp(BaseResp.ErrCode.ERR_OK, server.update.authorize(user)));
        idleUntil("second WeChat login", entry::isFinishing);
        assertEquals(account.id, SessionManager.getInstance().getUnionUserId());
        EventBus.getDefault().unregister(watcher);
    }

    @Test
    public void cancelledOrRefusedAnswerClosesWithoutLoggingIn() {
        // Snapshot of the login call count, compared after both answers.
        int logins = server.calls("POST /users/authorizedlogin");
        WXEntryActivity entry = answer(authResp(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        // No wait is needed: the cancel answer has already finished the activity by the time
        // setup() returns.
        assertTrue(entry.isFinishing());
        assertEquals("已取消登录", ShadowToast.getTextOfLatestToast());

        // A code the backend never issued.
        entry = answer(authResp(BaseResp.ErrCode.ERR_OK, "not-a-code"));
        idleUntil("refused code", entry::isFinishing);
        assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals(logins, server.calls("POST /users/authorizedlogin"));
    }
}
