/*
 * Tests UserFragment, the profile tab. It is hosted in a FragmentActivity whose controller is kept
 * in host, so tests can pause and resume it to mimic returning to the tab. Accounts are seeded
 * with posts and with follows written straight into the server's circle data, and login then
 * decides which state the tab shows. The tests cover the logged-out tab, the logged-in counts and
 * every screen the tab opens, logout followed by a new login, and a stored session the server no
 * longer accepts.
 */
package com.cymevio.zgbx.people;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.entity.user.LoginUser;
import com.cymevio.zgbx.stub.Accounts;
import com.cymevio.zgbx.stub.Circle;
import com.cymevio.zgbx.ui.activity.settings.SettingActivity;
import com.cymevio.zgbx.ui.activity.user.AttentionActivity;
import com.cymevio.zgbx.ui.activity.user.FollowedMeActivity;
import com.cymevio.zgbx.ui.activity.user.LoginActivity;
import com.cymevio.zgbx.ui.activity.user.ModificationDataActivity;
import com.cymevio.zgbx.ui.activity.user.MyDynamicActivity;
import com.cymevio.zgbx.ui.activity.user.UserFragment;
import com.cymevio.zgbx.ui.activity.user.UserIconActivity;
import com.cymevio.zgbx.ui.base.BaseWebActivity;
import com.cymevio.zgbx.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user tab (UserFragment), hosted in a plain activity as the main screen hosts it. */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest extends PeopleTestSupport {
    /**
     * Set by show(), which every test calls first; opens() reads started screens from it.
     */
    private ActivityController<FragmentActivity> host;

    private View show() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment at once, so its views exist when show returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserFragment()).commitNow();
        return host.get().findViewById(android.R.id.content);
    }

    /** Taps the view and gives the screen it opens (some open after a token check). */
    private String opens(View tab, int id) {
        tab.findViewById(id).performClick();
        // A one-element array lets the lambda keep the name it found, since a lambda may capture
        // only effectively final locals. Polling covers screens that open only after an
        // asynchronous check.
        String[] name = new String[1];
        idleUntil("a screen opened", () -> (name[0] = startedName(host.get())) != null);
        return name[0];
    }

    private static int visibility(View tab, int id) {
        return tab.findViewById(id).getVisibility();
    }

    private void follow(Accounts.Account fan, Accounts.Account user) {
        // Makes fan a follower of user. The tests expect follows with the user as fansId in the
        // following count and those with the user as userId in the fans count.
        Circle.Follow follow = new Circle.Follow();
        follow.id = server.circle.nextId();
        follow.fansId = fan.id;
        follow.userId = user.id;
        synchronized (server.circle) {
            server.circle.follows.add(follow);
        }
    }

    private Accounts.Account busyUser(String nickName) {
        Accounts.Account me = user(nickName);
        // With a portrait set, the avatar tap is expected to open UserIconActivity; the account
        // without one in the logout test gets a toast instead.
        me.portrait = "portrait-" + me.id + ".jpg";
        post(me, "一");
        post(me, "二");
        follow(me, user("偶像" + nickName));
        return me;
    }

    @Test
    public void loggedOutTheTabOffersLogin() {
        View tab = show();
        assertEquals(View.VISIBLE, visibility(tab, R.id.goLogin_btn));
        assertEquals(View.GONE, visibility(tab, R.id.user_hasLogin_goEditor_userInfor));
        // When logged out, the posts entry also leads to login rather than the post list.
        assertEquals(LoginActivity.class.getName(), opens(tab, R.id.goLogin_btn));
        assertEquals(LoginActivity.class.getName(), opens(tab, R.id.fragment_user_dynamic_lLay));
        assertEquals(SettingActivity.class.getName(), opens(tab, R.id.user_noLogin_setting));
    }

    @Test
    public void loggedInTheTabShowsTheProfileAndCountsAndOpensEachScreen() {
        Accounts.Account me = busyUser("冰雪迷");
        follow(user("粉丝丑"), me);
        login(me);
        View tab = show();
        idleUntil("profile", () -> "冰雪迷".equals(text(tab, R.id.user_infor_name)));
        // Opens a news page while this user is logged in; the loaded URL must end with userName
        // and userId parameters for that user.
        BaseWebActivity news = Robolectric.buildActivity(BaseWebActivity.class, new Intent().putExtra("is_news", true).putExtra("web_url", "https://n.example/1")).setup().get();
        assertTrue(shadowOf((WebView) news.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("&userName=%E5%86%B0%E9%9B%AA%E8%BF%B7&userId=" + me.id));
        assertEquals(View.GONE, visibility(tab, R.id.goLogin_btn));
        assertEquals("发布了2条", text(tab, R.id.user_info_dynamic_count));
        assertEquals("1", text(tab, R.id.user_info_attention_count));
        assertEquals("1", text(tab, R.id.user_info_liker_count));

        assertEquals(ModificationDataActivity.class.getName(), opens(tab, R.id.user_hasLogin_goEditor_userInfor));
        assertEquals(UserIconActivity.class.getName(), opens(tab, R.id.user_infor_head_iv));
        assertEquals(AttentionActivity.class.getName(), opens(tab, R.id.fragment_user_attention_lLay));
        assertEquals(FollowedMeActivity.class.getName(), opens(tab, R.id.fragment_user_mine_liker_lLay));
        assertEquals(MyDynamicActivity.class.getName(), opens(tab, R.id.fragment_user_dynamic_lLay));
        // Settings opens from the same view whether or not the user is logged in.
        assertEquals(SettingActivity.class.getName(), opens(tab, R.id.user_noLogin_setting));

        // Unfollowing everyone hides the following count when the tab shows again.
        synchronized (server.circle) {
            // With every follow removed, pause and resume reload the tab; the following count is
            // then hidden rather than 0, while the fans count stays.
            server.circle.follows.removeIf(f -> me.id.equals(f.fansId));
        }
        host.pause().resume();
        idleUntil("following count hidden", () -> visibility(tab, R.id.user_info_attention_count) == View.GONE);
        assertEquals("1", text(tab, R.id.user_info_liker_count));
    }

    @Test
    public void afterLogoutTheOldAccountsDataIsNoLongerShown() throws InterruptedException {
        login(busyUser("旧账号"));
        View tab = show();
        idleUntil("profile", () -> visibility(tab, R.id.user_info_dynamic_count) == View.VISIBLE);
        settleCalls(); // the resume's second load of the old profile

        SessionManager.getInstance().logout();
        // The logged-out tab must show at once on resume, so these checks run without waiting.
        host.pause().resume();
        assertEquals(View.VISIBLE, visibility(tab, R.id.goLogin_btn));
        assertEquals(View.GONE, visibility(tab, R.id.user_info_dynamic_count));
        assertEquals(View.GONE, visibility(tab, R.id.user_info_attention_count));

        login(user("新账号"));
        host.pause().resume();
        idleUntil("new profile", () -> "新账号".equals(text(tab, R.id.user_infor_name)));
        // The new account has no posts, so its post count stays hidden.
        assertEquals(View.GONE, visibility(tab, R.id.user_info_dynamic_count));
        tab.findViewById(R.id.user_infor_head_iv).performClick();
        idleUntil("no portrait yet", () -> "请完善个人信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aStaleSessionShowsTheLoggedOutTab() {
        // A real user id with a token the server should refuse. Showing the tab starts a load that
        // must end the session, after which the login button shows and the progress bar is hidden.
        LoginUser stale = new LoginUser();
        stale.unionuserid = user("过期").id;
        stale.token = "expired-token";
        SessionManager.getInstance().login(stale);
        View tab = show();
        idleUntil("logged out", () -> !SessionManager.getInstance().isLoggedIn());
        assertEquals(View.VISIBLE, visibility(tab, R.id.goLogin_btn));
        assertEquals(View.GONE, visibility(tab, R.id.user_progressBar));
    }
}
