/*
 * Helpers shared by the people tests, on top of AppTestSupport. They write replies straight into
 * the server's circle data under its lock and run calls as another user through the app's client.
 * They also launch screens from the intent a screen started, drive the pull layout through its
 * nested-scroll callbacks, and find views in the latest popup window.
 */
package com.cymevio.zgbx.people;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cymevio.zgbx.AppTestSupport;
import com.cymevio.zgbx.R;
import com.cymevio.zgbx.stub.Accounts;
import com.cymevio.zgbx.stub.Circle;
import com.cymevio.zgbx.utils.shswiperefresh.core.SHSwipeRefreshLayout;
import com.kennyc.view.MultiStateView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Users, posts and replies made on the stand-in, and the few moves the circle screens need. */
abstract class PeopleTestSupport extends AppTestSupport {
    /**
     * Built under the circle lock, so the id, timestamp and reply list stay consistent with
     * requests the app serves at the same time. A null answered gives a top-level comment;
     * otherwise parentId points at the answered reply.
     */
    protected Circle.Reply reply(Circle.Post post, Accounts.Account author, String content, Circle.Reply answered) {
        Circle.Reply reply = new Circle.Reply();
        synchronized (server.circle) {
            reply.id = server.circle.nextId();
            reply.postId = post.id;
            reply.userId = author.id;
            reply.content = content;
            reply.parentId = answered == null ? null : answered.id;
            reply.timestamp = server.circle.now();
            post.replies.add(reply);
        }
        return reply;
    }

    /** What another user does, done through the app's own client with their session. */
    protected static <T> T as(Accounts.Account who, java.util.function.Supplier<rx.Observable<T>> call) {
        // This leaves who logged in, so the test must log its own user in again afterwards. The
        // call blocks for the first emission, so an error in the call is thrown here.
        login(who);
        return call.get().toBlocking().first();
    }

    protected static Activity host() {
        // A bare activity used only as the source of start intents.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen the given one started last, set up as the system would. */
    protected static <T extends Activity> T started(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each call reads the next screen started
        // since the previous call.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs the screen through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String startedName(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The same consuming read, but it gives null when nothing started, for tests that expect
        // no screen.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A pull past the trigger point, up (load more) or down (refresh), then the 1 s the screens wait. */
    protected static void pull(SHSwipeRefreshLayout layout, boolean up) {
        View target = layout.getChildAt(0);
        // Accept, scroll, then stop, in the order a real drag calls them; a positive dy is an
        // upward pull and a negative one a downward pull.
        layout.onNestedScrollAccepted(target, target, ViewCompat.SCROLL_AXIS_VERTICAL);
        layout.onNestedScroll(target, 0, 0, 0, up ? 5000 : -5000);
        layout.onStopNestedScroll(target);
        runDelayed(1000);
    }

    protected static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", window);
        return window.getContentView();
    }

    /** The view of that id in the popup shown last, once it is shown there. */
    protected static View popupView(int id) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Gives null rather than failing when there is no popup, it is dismissed or the view is
        // hidden, so it can be polled inside idleUntil.
        View view = window == null || !window.isShowing() ? null : window.getContentView().findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE ? view : null;
    }

    /** A tap, then the main looper's turn (ButterKnife's click handlers take one tap per turn). */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The state views' own children are always visible; the list's state is what shows them. */
    protected static boolean shows(Activity screen, int state) {
        // Compared against MultiStateView's VIEW_STATE constants.
        return ((MultiStateView) screen.findViewById(R.id.multiStateView)).getViewState() == state;
    }
}
