/*
 * Checks a user's following and fans lists against the test server. follow() writes a follow
 * record straight into the server's Circle data, so each test sets up who follows whom without
 * going through the app. following and fans open each screen through its start method with a title
 * and a user id. The tests read the rows, tap one to open that user's profile, and check the empty
 * and error views.
 */
package com.cymevio.zgbx.people;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.stub.Accounts;
import com.cymevio.zgbx.stub.Circle;
import com.cymevio.zgbx.ui.activity.user.AttentionActivity;
import com.cymevio.zgbx.ui.activity.user.FollowedMeActivity;
import com.cymevio.zgbx.ui.activity.user.OtherActivity;
import com.kennyc.view.MultiStateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FollowListTest extends PeopleTestSupport {

    /**
     * The record's id and timestamp come from the server's own counters, as for records the app
     * creates.
     */
    private void follow(Accounts.Account fan, Accounts.Account user) {
        Circle.Follow follow = new Circle.Follow();
        follow.id = server.circle.nextId();
        follow.fansId = fan.id;
        follow.userId = user.id;
        follow.timestamp = server.circle.now();
        // The add holds the lock on server.circle, so it doesn't interleave with other code that
        // locks the same object.
        synchronized (server.circle) {
            server.circle.follows.add(follow);
        }
    }

    private AttentionActivity following(String title, String userId) {
        Activity from = host();
        AttentionActivity.start(from, title, userId);
        return started(from, AttentionActivity.class);
    }

    private FollowedMeActivity fans(String title, String userId) {
        Activity from = host();
        FollowedMeActivity.start(from, title, userId);
        return started(from, FollowedMeActivity.class);
    }

    @Test
    public void followingListShowsWhomTheUserFollowsAndATapOpensTheirProfile() {
        Accounts.Account user = user("关注者甲");
        Accounts.Account first = user("被关注一");
        Accounts.Account second = user("被关注二");
        follow(user, first);
        follow(user, second);
        AttentionActivity screen = following("TA的关注", user.id);
        RecyclerView list = screen.findViewById(R.id.attention_recycler);
        idleUntil("list", () -> rows(list) == 2);
        // The follow made last is listed first, so row 1 holds the first followed account.
        assertEquals("被关注二", text(row(list, 0), R.id.user_attention_name));
        assertEquals("被关注一", text(row(list, 1), R.id.user_attention_name));

        row(list, 1).performClick();
        OtherActivity profile = started(screen, OtherActivity.class);
        assertEquals(first.id, profile.getIntent().getStringExtra("user_id"));
        // Tapping row 1 opens the profile of the first followed account, not the profile of the
        // list's owner.
        assertEquals("TA", profile.getIntent().getStringExtra("user_who"));
    }

    @Test
    public void fansListShowsTheUsersFansAndATapOpensTheirProfile() {
        Accounts.Account user = user("被关注乙");
        Accounts.Account fan = user("粉丝乙");
        follow(fan, user);
        FollowedMeActivity screen = fans("TA的粉丝", user.id);
        RecyclerView list = screen.findViewById(R.id.likerMe_recycler);
        idleUntil("list", () -> rows(list) == 1);
        assertEquals("粉丝乙", text(row(list, 0), R.id.user_attention_name));

        row(list, 0).performClick();
        assertEquals(fan.id, started(screen, OtherActivity.class).getIntent().getStringExtra("user_id"));
    }

    @Test
    public void emptyListsShowTheEmptyView() {
        Accounts.Account loner = user("独行丙");
        AttentionActivity following = following("TA的关注", loner.id);
        // An account with no follows either way gives each screen its empty view, each with its
        // own message.
        idleUntil("empty following", () -> shows(following, MultiStateView.VIEW_STATE_EMPTY));
        assertEquals("TA还没有关注任何人", text(following.getWindow().getDecorView(), R.id.empty_followed));

        FollowedMeActivity fans = fans("TA的粉丝", loner.id);
        idleUntil("empty fans", () -> shows(fans, MultiStateView.VIEW_STATE_EMPTY));
        assertEquals("TA还没有粉丝", text(fans.getWindow().getDecorView(), R.id.empty_followed));
    }

    @Test
    public void aRefusedListShowsTheErrorViewWithRetryInsteadOfAnEndlessSpinner() {
        // An unknown user id makes the server refuse the list. The screen must then show the error
        // view and the server's message as a toast rather than keep loading.
        AttentionActivity following = following("TA的关注", "no-such-user");
        idleUntil("error view", () -> shows(following, MultiStateView.VIEW_STATE_ERROR));
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());

        FollowedMeActivity fans = fans("TA的粉丝", "no-such-user");
        idleUntil("error view", () -> shows(fans, MultiStateView.VIEW_STATE_ERROR));
    }
}
