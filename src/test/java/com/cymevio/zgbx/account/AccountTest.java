package com.cymevio.zgbx.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cymevio.zgbx.AppTestSupport;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.entity.user.LoginUser;
import com.cymevio.zgbx.stub.Accounts;
import com.cymevio.zgbx.ui.activity.user.BindPhPassWordActivity;
import com.cymevio.zgbx.ui.activity.user.BindPhoneActivity;
import com.cymevio.zgbx.ui.activity.user.ChangeBindActivity;
import com.cymevio.zgbx.ui.activity.user.LoginActivity;
import com.cymevio.zgbx.ui.activity.user.ModificationDataActivity;
import com.cymevio.zgbx.ui.activity.user.PasswordForgetActivity;
import com.cymevio.zgbx.ui.activity.user.PasswordResetActivity;
import com.cymevio.zgbx.ui.activity.user.RegisterActivity;
import com.cymevio.zgbx.ui.activity.user.RegisterResultActivity;
import com.cymevio.zgbx.utils.PasswordEncoder;
import com.cymevio.zgbx.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in, register, forgotten password, binding and changing the phone, through the screens and
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {
    /**
     * Starts at a value from 0 to 999999 that differs from run to run.
     */
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1000000));

    static String newPhone() {
        // Always 11 digits: a counter of 123457 gives "13900123457", and the modulo keeps the
        // suffix to eight digits.
        return String.format("139%08d", NEXT.incrementAndGet() % 100000000);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its views and any start-up
        // requests exist when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the activity starts, once it has started one. */
    static Intent started(Activity activity) {
        // Polls because a screen is often started only after a network answer reaches the main
        // thread.
        idleUntil("a screen started by " + activity, () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Sets the text directly, without key events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view and waits for the toast. */
    static void clickForToast(Activity activity, int id, String toast) {
        clickForToast(activity.getWindow().getDecorView(), id, toast);
    }

    static void clickForToast(View root, int id, String toast) {
        // Resets first so that an identical toast from an earlier step cannot satisfy this wait.
        ShadowToast.reset();
        root.findViewById(id).performClick();
        // The failure message includes the latest toast, so a timeout shows what the app said
        // instead.
        idleUntil("toast " + toast + " (last: " + ShadowToast.getTextOfLatestToast() + ")", () -> ShadowToast.showedToast(toast));
    }

    /** Logs the account in on the app's side, as a finished login would. */
    static void logIn(Accounts.Account account) {
        LoginUser user = new LoginUser();
        user.unionuserid = account.id;
        user.token = account.token;
        SessionManager.getInstance().login(user);
    }

    @Test
    public void registerWithCodeAndPasswordLogsInAndClosesTheScreens() {
        String phone = newPhone();
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.tvRegister).performClick();
        Intent toRegister = started(login);
        RegisterActivity register = open(RegisterActivity.class, toRegister);
        type(register, R.id.tvPhone, phone);
        clickForToast(register, R.id.btVerify, "短信下发成功");
        Button send = (Button) register.findViewById(R.id.btVerify);
        // A successful send starts a countdown at 59 seconds; one second of delayed main-thread
        // time later it reads 58.
        assertEquals("重新发送验证码59s", send.getText().toString());
        runDelayed(1000);
        assertEquals("重新发送验证码58s", send.getText().toString());
        String code = server.accounts.codes.get(phone);
        assertNotNull(code);

        // The wrong code always differs from the real one: 111111 if the real code is 000000, and
        // otherwise 000000.
        type(register, R.id.tvVerify, code.equals("000000") ? "111111" : "000000");
        clickForToast(register, R.id.btNext, "验证码错误");
        type(register, R.id.tvVerify, code);
        register.findViewById(R.id.btNext).performClick();
        Intent toPassword = started(register);
        RegisterResultActivity password = open(RegisterResultActivity.class, toPassword);
        // "abc12" is five characters, below the 6–16 rule. The next step fixes the length but
        // leaves the two fields different, which triggers the mismatch toast.
        type(password, R.id.tvNewPassword, "abc12");
        type(password, R.id.tvConfirmPassword, "abc12");
        clickForToast(password, R.id.btFinish, "密码必须为6-16位字母或数字！");
        type(password, R.id.tvConfirmPassword, "abc123");
        clickForToast(password, R.id.btFinish, "密码不一致，请核对！");
        type(password, R.id.tvNewPassword, "abc123");
        password.findViewById(R.id.btFinish).performClick();
        // Registration is a network call, so the test waits for the screen to finish instead of
        // checking right after the click.
        idleUntil("registered", password::isFinishing);

        Accounts.Account account = server.accounts.byPhone(phone);
        assertEquals(PasswordEncoder.encode("abc123"), account.password);
        assertEquals(account.token, SessionManager.getInstance().getLoginUserOrNew().token);
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        // The login event closes the login screen; the result closes the first step.
        assertTrue(login.isFinishing());
        // Robolectric does not send results back on its own, so RESULT_OK is delivered by hand to
        // the first registration step, which then finishes.
        shadowOf(register).receiveResult(toPassword, Activity.RESULT_OK, null);
        assertTrue(register.isFinishing());

        RegisterActivity again = open(RegisterActivity.class, toRegister);
        type(again, R.id.tvPhone, phone);
        clickForToast(again, R.id.btVerify, "该手机号已注册");
    }

    @Test
    public void logInWithPhoneAndPassword() {
        String phone = newPhone();
        Accounts.Account account = server.accounts.create(phone, PasswordEncoder.encode("pass1234"));
        LoginActivity login = open(LoginActivity.class, null);
        // Empty fields are rejected with a toast.
        clickForToast(login, R.id.btnLogin, "用户名/密码不能为空");
        type(login, R.id.etAccount, phone);
        type(login, R.id.etPassword, "wrong123");
        clickForToast(login, R.id.btnLogin, "用户名或密码错误");
        // A wrong password must leave no session behind.
        assertFalse(SessionManager.getInstance().isLoggedIn());

        type(login, R.id.etPassword, "pass1234");
        clickForToast(login, R.id.btnLogin, "登录成功！");
        assertTrue(login.isFinishing());
        assertEquals(account.id, SessionManager.getInstance().getUnionUserId());
        assertEquals(account.token, SessionManager.getInstance().getLoginUserOrNew().token);
    }

    @Test
    public void weChatButtonWithoutWeChatSaysSo() {
        LoginActivity login = open(LoginActivity.class, null);
        clickForToast(login, R.id.ivThirdLogin, "设备上无微信客户端！");
    }

    @Test
    public void forgottenPasswordIsResetWithACode() {
        String phone = newPhone();
        server.accounts.create(phone, PasswordEncoder.encode("old12345"));
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.tvFindPassword).performClick();
        PasswordForgetActivity forget = open(PasswordForgetActivity.class, started(login));
        type(forget, R.id.tvPhone, newPhone());
        clickForToast(forget, R.id.btVerify, "该手机号尚未注册，请先注册");
        type(forget, R.id.tvPhone, phone);
        clickForToast(forget, R.id.btVerify, "短信下发成功");
        assertEquals("重新发送验证码59s", ((TextView) forget.findViewById(R.id.btVerify)).getText().toString());
        type(forget, R.id.tvVerify, server.accounts.codes.get(phone));
        forget.findViewById(R.id.btNext).performClick();
        Intent toReset = started(forget);
        PasswordResetActivity reset = open(PasswordResetActivity.class, toReset);
        type(reset, R.id.tvNewPassword, "new12345");
        type(reset, R.id.tvConfirmPassword, "new12345");
        reset.findViewById(R.id.btFinish).performClick();
        idleUntil("password reset", reset::isFinishing);
        // The reset screen's own result code is passed to the forget screen, which finishes on it.
        shadowOf(forget).receiveResult(toReset, shadowOf(reset).getResultCode(), null);
        assertTrue(forget.isFinishing());

        // Back on the first login screen: the old password is now rejected and the new one
        // accepted.
        type(login, R.id.etAccount, phone);
        type(login, R.id.etPassword, "old12345");
        clickForToast(login, R.id.btnLogin, "用户名或密码错误");
        type(login, R.id.etPassword, "new12345");
        clickForToast(login, R.id.btnLogin, "登录成功！");
    }

    @Test
    public void bindAPhoneToAnAccountWithoutOne() {
        // An account with no phone and no password, as one that has never bound a phone.
        Accounts.Account account = server.accounts.create(null, null);
        logIn(account);
        ModificationDataActivity profile = open(ModificationDataActivity.class, null);
        // The profile screen stores the loaded user in static fields; waiting for userId makes
        // sure the profile load has finished before the bind row is tapped.
        idleUntil("profile", () -> account.id.equals(ModificationDataActivity.userId));
        profile.findViewById(R.id.activity_modification_data_bind_phone_lLay).performClick();
        BindPhoneActivity bind = open(BindPhoneActivity.class, started(profile));
        String phone = newPhone();
        type(bind, R.id.tvPhone, phone);
        clickForToast(bind, R.id.btVerify, "短信下发成功");
        // The verify button stays disabled while the resend countdown runs.
        assertFalse(bind.findViewById(R.id.btVerify).isEnabled());
        type(bind, R.id.tvVerify, server.accounts.codes.get(phone));
        bind.findViewById(R.id.btNext).performClick();
        BindPhPassWordActivity password = open(BindPhPassWordActivity.class, started(bind));
        assertEquals("设置密码", ((TextView) password.findViewById(R.id.tvTitle)).getText().toString());
        type(password, R.id.tvPassword, "bind1234");
        type(password, R.id.tvConfirmPassword, "bind1234");
        clickForToast(password, R.id.btFinish, "绑定手机号成功");
        assertTrue(password.isFinishing());
        assertEquals(phone, account.phone);
        assertEquals(PasswordEncoder.encode("bind1234"), account.password);
    }

    @Test
    public void changeTheBoundPhoneWithThePassword() {
        String oldPhone = newPhone();
        Accounts.Account account = server.accounts.create(oldPhone, PasswordEncoder.encode("pass1234"));
        logIn(account);
        ModificationDataActivity profile = open(ModificationDataActivity.class, null);
        // Waiting for the loaded phoneNumber makes the bind row lead to ChangeBindActivity, the
        // path for an account that already has a phone.
        idleUntil("profile", () -> oldPhone.equals(ModificationDataActivity.phoneNumber));
        profile.findViewById(R.id.activity_modification_data_bind_phone_lLay).performClick();
        ChangeBindActivity check = open(ChangeBindActivity.class, started(profile));
        // "pass" has four characters and fails the six-character minimum with a toast.
        type(check, R.id.tvPassword, "pass");
        clickForToast(check, R.id.btNext, "密码不能少于6位");
        type(check, R.id.tvPassword, "wrong123");
        clickForToast(check, R.id.btNext, "用户名或密码错误");
        type(check, R.id.tvPassword, "pass1234");
        check.findViewById(R.id.btNext).performClick();
        BindPhoneActivity bind = open(BindPhoneActivity.class, started(check));
        String newPhone = newPhone();
        // The current number already belongs to an account, so the code request is refused.
        type(bind, R.id.tvPhone, oldPhone);
        clickForToast(bind, R.id.btVerify, "该手机号已注册");
        type(bind, R.id.tvPhone, newPhone);
        clickForToast(bind, R.id.btVerify, "短信下发成功");
        type(bind, R.id.tvVerify, server.accounts.codes.get(newPhone));
        // The password was changed meanwhile on another device: the rebind is refused.
        account.password = PasswordEncoder.encode("other123");
        clickForToast(bind, R.id.btNext, "密码错误");
        // After the refusal the screen stays open and the account keeps its old phone.
        assertFalse(bind.isFinishing());
        assertEquals(oldPhone, account.phone);
        // Restoring the hash lets the same screen retry and succeed.
        account.password = PasswordEncoder.encode("pass1234");
        clickForToast(bind, R.id.btNext, "绑定新手机号成功");
        assertTrue(bind.isFinishing());
        assertTrue(check.isFinishing());
        assertEquals(newPhone, account.phone);
        // After the rebind, the old number no longer belongs to any account.
        assertNull(server.accounts.byPhone(oldPhone));
    }
}
