/*
 * Tests OtherActivity, another user's profile. Follows are observed two ways: a FollowWatcher on
 * the default EventBus counts FollowStateChangedEvent posts, and the server's follow record is
 * checked directly. Counts are read through shown(), which gives "" for hidden views, and after
 * each change a fresh screen is opened to read the new count. Other tests cover links to posts,
 * follows and fans, a guest who logs in while the screen is paused, and a null user id.
 */
package com.cymevio.zgbx.people;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.holder.circle.FollowStateChangedEvent;
import com.cymevio.zgbx.stub.Accounts;
import com.cymevio.zgbx.ui.activity.user.AttentionActivity;
import com.cymevio.zgbx.ui.activity.user.FollowedMeActivity;
import com.cymevio.zgbx.ui.activity.user.OtherActivity;
import com.cymevio.zgbx.ui.activity.user.OtherDynamicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherProfileTest extends PeopleTestSupport {

    /**
     * Public, with a public onEvent method, so EventBus can find the handler by its naming
     * convention; changes counts the deliveries.
     */
    public static class FollowWatcher {
        public int changes;

        public void onEvent(FollowStateChangedEvent event) {
            changes++;
        }
    }

    private OtherActivity open(String userId) {
        Activity from = host();
        OtherActivity.start(from, userId, "TA");
        return started(from, OtherActivity.class);
    }

    /**
     * Hidden views read as "", so an assertion can tell a hidden count apart from any shown text.
     */
    private static String shown(Activity screen, int id) {
        View view = screen.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? text(screen.getWindow().getDecorView(), id) : "";
    }

    @Test
    public void aProfileShowsItsCountsAndFollowingAndUnfollowingChangeThem() throws InterruptedException {
        Accounts.Account user = user("滑冰者");
        user.signature = "爱滑冰";
        post(user, "第一条");
        post(user, "第二条");
        Accounts.Account me = user("我庚");
        login(me);
        FollowWatcher watcher = new FollowWatcher();
        // Registered before the screen opens and unregistered in finally, so a failed assertion
        // does not leave the watcher on the shared default bus.
        EventBus.getDefault().register(watcher);
        try {
            OtherActivity screen = open(user.id);
            idleUntil("profile", () -> "滑冰者".equals(text(screen.getWindow().getDecorView(), R.id.user_infor_name)));
            assertEquals("爱滑冰", text(screen.getWindow().getDecorView(), R.id.user_signing));
            assertEquals("发布了2条", shown(screen, R.id.user_info_dynamic_count));
            // No one follows the user yet, so the fans count is expected to be hidden.
            assertEquals("", shown(screen, R.id.user_info_liker_count));
            assertEquals("TA的粉丝", text(screen.getWindow().getDecorView(), R.id.attention_liker));

            screen.findViewById(R.id.user_attention).performClick();
            // The event marks the end of the follow request; one change means one follow.
            idleUntil("followed", () -> watcher.changes == 1);
            assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
            assertNotNull(server.circle.follow(me.id, user.id));
            // A new screen is opened and must show a fans count of 1.
            OtherActivity again = open(user.id);
            idleUntil("new count", () -> "1".equals(shown(again, R.id.user_info_liker_count)));

            settleCalls(); // the follow state loads after the profile
            again.findViewById(R.id.user_attention).performClick();
            idleUntil("unfollowed", () -> watcher.changes == 2);
            assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
            assertNull(server.circle.follow(me.id, user.id));
            // Once unfollowed, a third screen shows the count hidden again; waiting for the name
            // first makes sure the profile has loaded before the count is read.
            OtherActivity last = open(user.id);
            idleUntil("count gone", () -> "滑冰者".equals(text(last.getWindow().getDecorView(), R.id.user_infor_name)));
            assertEquals("", shown(last, R.id.user_info_liker_count));
        } finally {
            EventBus.getDefault().unregister(watcher);
        }
    }

    @Test
    public void aProfileOpensTheUsersPostsFollowsAndFans() {
        Accounts.Account user = user("滑雪者");
        OtherActivity screen = open(user.id);
        screen.findViewById(R.id.fragment_user_dynamic_lLay).performClick();
        OtherDynamicActivity posts = started(screen, OtherDynamicActivity.class);
        assertEquals("TA的动态", text(posts.getWindow().getDecorView(), R.id.tvTitle));
        screen.findViewById(R.id.fragment_user_attention_lLay).performClick();
        assertEquals(user.id, started(screen, AttentionActivity.class).getIntent().getStringExtra("user_id"));
        screen.findViewById(R.id.fragment_user_mine_liker_lLay).performClick();
        assertEquals("TA的粉丝", started(screen, FollowedMeActivity.class).getIntent().getStringExtra("intent_liker"));
    }

    @Test
    public void aGuestWhoLogsInElsewhereCanFollowOnReturn() throws InterruptedException {
        Accounts.Account user = user("滑板者");
        Activity from = host();
        OtherActivity.start(from, user.id, "TA");
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Built by hand from the intent, not through started(), so the controller stays at hand to
        // pause and resume.
        ActivityController<OtherActivity> controller = Robolectric.buildActivity(OtherActivity.class, intent).setup();
        View follow = controller.get().findViewById(R.id.user_attention);
        // While logged out, the follow button is hidden.
        assertEquals(View.GONE, follow.getVisibility());

        Accounts.Account me = user("我壬");
        login(me);
        controller.pause().resume(); // back from logging in
        // The resume re-checks the session, so the button appears without reopening the screen.
        assertEquals(View.VISIBLE, follow.getVisibility());
        settleCalls(); // the follow state
        follow.performClick();
        idleUntil("followed", () -> server.circle.follow(me.id, user.id) != null);
    }

    @Test
    public void aProfileOpenedWithoutAUserIdSaysSoInsteadOfCrashing() {
        login(user("我辛"));
        // With a null id the screen shows a failure toast, and tapping posts starts nothing, which
        // startedName reports as null.
        OtherActivity screen = open(null);
        assertEquals("获取用户信息失败，请重试！", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.fragment_user_dynamic_lLay).performClick();
        assertNull(startedName(screen));
    }
}
