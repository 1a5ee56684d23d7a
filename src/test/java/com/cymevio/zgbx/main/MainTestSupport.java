/*
 * Shared steps for the main-screen and start-path tests: building activities through Robolectric
 * controllers, following the intent one screen started into the next, tapping and waiting for
 * toasts, reading popup and feed views, and pulling the feed's refresh layout through
 * nested-scroll calls. Every screen built by main() or started() goes through open(), which
 * records its controller. After each test, closeScreens settles outstanding calls and then
 * destroys every recorded screen.
 */
package com.cymevio.zgbx.main;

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
import com.cymevio.zgbx.ui.activity.main.MainActivity;
import com.cymevio.zgbx.utils.shswiperefresh.core.SHSwipeRefreshLayout;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Users and posts on the stand-in, and the moves the start path and the main screen need. */
abstract class MainTestSupport extends AppTestSupport {
    /** Main screens are closed after each test, so none stays registered for the app's events. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() throws InterruptedException {
        // Outstanding calls are settled first, so no answer is still on its way to a screen while
        // it is being torn down.
        settleCalls();
        for (ActivityController<?> controller : opened) controller.destroy();
    }

    protected MainActivity main() {
        // setup() takes the screen through create, start and resume and makes it visible, so it is
        // fully shown before the test touches it.
        return open(Robolectric.buildActivity(MainActivity.class).setup());
    }

    protected <T extends Activity> T open(ActivityController<T> controller) {
        // Only screens opened through here are destroyed after the test; an activity built
        // directly with Robolectric is not recorded.
        opened.add(controller);
        return controller.get();
    }

    /** The screen the given one started last, as an intent for the given class. */
    protected static Intent startedIntent(Activity from, Class<?> type) {
        // getNextStartedActivity consumes the intent, so a second call for the same start fails
        // the not-null check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected <T extends Activity> T started(Activity from, Class<T> type) {
        // The new screen is built from the very intent that was started, so its extras reach it as
        // they would on a device.
        return open(Robolectric.buildActivity(type, startedIntent(from, type)).setup());
    }

    /** A tap, then the main looper's turn (ButterKnife's click handlers take one tap per turn). */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and waits for the toast. */
    protected static void tapForToast(View view, String toast) {
        ShadowToast.reset();
        view.performClick();
        // A single looper turn is not enough here, since the toast can follow a network answer;
        // resetting first keeps a toast from an earlier step from passing, and the failure message
        // names the last toast shown.
        idleUntil("toast " + toast + " (last: " + ShadowToast.getTextOfLatestToast() + ")", () -> ShadowToast.showedToast(toast));
    }

    /** The view of that id in the popup shown last. */
    protected static View popupView(int id) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", window);
        // The lookup fails only when no popup was ever shown; a popup that lacks the id gives
        // null.
        return window.getContentView().findViewById(id);
    }

    /** Opens the circle tab and waits for its feed. */
    protected static RecyclerView circle(MainActivity main) {
        tap(main.findViewById(R.id.main_bottom_circle));
        RecyclerView list = main.findViewById(R.id.dynamic_recycler);
        // The list is looked up only after the tap, which is what brings up the circle tab;
        // waiting for at least one row means the feed's first answer has arrived.
        idleUntil("the feed", () -> rows(list) > 0);
        return list;
    }

    /** The text of a feed row. */
    protected static String content(View row) {
        // The text is read from the first child of the expandable text view, and the cast requires
        // that child to be a TextView.
        return ((TextView) ((android.view.ViewGroup) row.findViewById(R.id.expandableTextView)).getChildAt(0)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A pull past the trigger point, up (load more) or down (refresh), then the 1 s the feed waits. */
    protected static void pull(SHSwipeRefreshLayout layout, boolean up) {
        View target = layout.getChildAt(0);
        layout.onNestedScrollAccepted(target, target, ViewCompat.SCROLL_AXIS_VERTICAL);
        // 5000 px is far past any trigger distance; a positive unconsumed dy acts as a pull past
        // the list's end (load more), and a negative one as a pull past its start (refresh).
        layout.onNestedScroll(target, 0, 0, 0, up ? 5000 : -5000);
        // Stopping the nested scroll acts as the release that starts the refresh or the load.
        layout.onStopNestedScroll(target);
        runDelayed(1000);
    }
}
