/*
 * Covers `MainActivity` as a whole: switching between the five bottom tabs, the first-run guide
 * over the sports tab, pressing back to leave, renewing a stored login at start, and the circle
 * tab's title-bar buttons. `shown` and `tab` find the visible fragment after each tap and check
 * the toolbar and title for it. The exit test briefly swaps `EventBus`'s default instance so that
 * the exit event reaches a local recorder instead of the app's receivers.
 */
package com.cymevio.zgbx.main;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.common.event.ExitAppEvent;
import com.cymevio.zgbx.stub.Accounts;
import com.cymevio.zgbx.ui.activity.circle.DynamicFragment;
import com.cymevio.zgbx.ui.activity.circle.IssueActivity;
import com.cymevio.zgbx.ui.activity.circle.MyMessageActivity;
import com.cymevio.zgbx.ui.activity.competition.CompetitionFragment;
import com.cymevio.zgbx.ui.activity.main.MainActivity;
import com.cymevio.zgbx.ui.activity.news.NewsFragment;
import com.cymevio.zgbx.ui.activity.sports.SportsFragment;
import com.cymevio.zgbx.ui.activity.user.LoginActivity;
import com.cymevio.zgbx.ui.activity.user.UserFragment;
import com.cymevio.zgbx.utils.SessionManager;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: bottom tabs, the first-run guide, leaving, the stored login, the circle's title bar. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends MainTestSupport {

    /** Stands in for the app's own receivers of the exit event (which end the process). */
    public static class Exits {
        /**
         * Records each exit event posted to the bus this object is registered on.
         */
        final List<ExitAppEvent> events = new ArrayList<>();

        public void onEvent(ExitAppEvent event) {
            events.add(event);
        }
    }

    /**
     * Returns the first visible fragment, or null when none is visible.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) return fragment;
        }
        return null;
    }

    /**
     * Taps one tab, then checks the visible fragment, the toolbar's visibility, and the title when
     * one is given.
     */
    private static void tab(MainActivity main, int id, Class<?> fragment, String title, int toolbar) {
        tap(main.findViewById(id));
        assertTrue(fragment.isInstance(shown(main)));
        assertEquals(toolbar, main.findViewById(R.id.toolbar).getVisibility());
        if (title != null) assertEquals(title, text(main, R.id.tvTitle));
    }

    @Test
    public void bottomTabsSwitchFragmentsAndTitles() {
        MainActivity main = main();
        assertTrue(shown(main) instanceof NewsFragment);
        tab(main, R.id.main_bottom_competition, CompetitionFragment.class, null, View.GONE);
        tab(main, R.id.main_bottom_sports, SportsFragment.class, "协会", View.VISIBLE);
        tab(main, R.id.main_bottom_circle, DynamicFragment.class, "圈子", View.VISIBLE);
        // The circle tab is disabled while it is selected and enabled again once another tab is
        // chosen.
        assertFalse(main.findViewById(R.id.main_bottom_circle).isEnabled());
        tab(main, R.id.main_bottom_user, UserFragment.class, "个人", View.GONE);
        assertTrue(main.findViewById(R.id.main_bottom_circle).isEnabled());
        tab(main, R.id.main_bottom_news, NewsFragment.class, null, View.GONE);
        // Visiting all five tabs leaves five fragments in the manager.
        assertEquals(5, main.getSupportFragmentManager().getFragments().size());

        // Index 5 must open a new main screen on the user tab.
        MainActivity.launch(main, 5); // another screen asks for the user tab
        assertTrue(shown(started(main, MainActivity.class)) instanceof UserFragment);
    }

    @Test
    public void firstRunGuideOverTheSportsTabHidesOnTapAndStaysHidden() {
        MainActivity first = main();
        ImageView guide = first.findViewById(R.id.first_iv);
        // The guide shows only once the sports tab is first chosen.
        assertEquals(View.GONE, guide.getVisibility());
        tap(first.findViewById(R.id.main_bottom_sports));
        assertEquals(View.VISIBLE, guide.getVisibility());
        View content = first.findViewById(android.R.id.content);
        assertEquals(content.getHeight(), guide.getHeight()); // over the tab bar too
        tap(guide);
        assertEquals(View.GONE, guide.getVisibility());

        // A second main screen must not show the guide again, so dismissing it is remembered
        // beyond the first screen.
        MainActivity later = main();
        tap(later.findViewById(R.id.main_bottom_sports));
        assertEquals(View.GONE, later.findViewById(R.id.first_iv).getVisibility());
    }

    @Test
    public void backOnceSaysPressAgainAndTwiceLeaves() throws Exception {
        MainActivity main = main();
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The default bus is replaced through its `defaultInstance` field so the second back press
        // posts to `testBus`; the app's bus is put back in `finally` even if the press throws.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        Object appBus = bus.get(null);
        EventBus testBus = new EventBus();
        Exits exits = new Exits();
        testBus.register(exits);
        bus.set(null, testBus);
        try {
            main.onBackPressed();
        } finally {
            bus.set(null, appBus);
        }
        // The second back press must post exactly one exit event.
        assertEquals(1, exits.events.size());
    }

    @Test
    public void storedLoginIsRenewedAtStartAndARefusedOneOpensLogin() {
        Accounts.Account me = user("续期");
        login(me);
        main();
        // Starting with a stored login must renew it; the session then reports type "1" and my
        // union user id.
        idleUntil("the renewal", () -> "1".equals(SessionManager.getInstance().getLoginUserOrNew().authorizedtypeid));
        assertEquals(me.id, SessionManager.getInstance().getUnionUserId());

        Accounts.Account gone = user("过期");
        login(gone);
        // The server now refuses the stored token, so startup must open login and end the session.
        gone.token = "expired";
        MainActivity main = main();
        idleUntil("the login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        startedIntent(main, LoginActivity.class);
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void circleTitleBarShowsUnreadCountAndOpensMessagesAndPosting() throws InterruptedException {
        MainActivity guest = main();
        tap(guest.findViewById(R.id.main_bottom_circle));
        idleUntil("the post icon", () -> guest.findViewById(R.id.ivRightS).getVisibility() == View.VISIBLE);
        tap(guest.findViewById(R.id.ivRightS));
        startedIntent(guest, LoginActivity.class);
        // The guest's refused token check must finish before the next user logs in.
        settleCalls(); // the guest's refused token check would log the next user out

        Accounts.Account me = user("消息");
        Accounts.Account fan = user("粉丝");
        long post = post(me, "求赞").id;
        // Two like notifications for my post must give a badge of "2".
        for (int i = 0; i < 2; i++) server.circle.tell(me.id, fan.id, "PRAISE_ME_ACTIVE", post, null);
        login(me);
        MainActivity main = main();
        tap(main.findViewById(R.id.main_bottom_circle));
        View badge = main.findViewById(R.id.tvRightSss);
        idleUntil("the badge", () -> badge.getVisibility() == View.VISIBLE && "2".equals(text(main, R.id.tvRightSss)));
        // The message icon opens my messages, and the post icon then opens the posting screen, now
        // that a user is logged in.
        tap(main.findViewById(R.id.ivRightSs));
        idleUntil("my messages", () -> shadowOf(main).peekNextStartedActivity() != null);
        startedIntent(main, MyMessageActivity.class);
        tap(main.findViewById(R.id.ivRightS));
        idleUntil("posting", () -> shadowOf(main).peekNextStartedActivity() != null);
        startedIntent(main, IssueActivity.class);
    }
}
