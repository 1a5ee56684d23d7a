/*
 * Helpers shared by the news, competition and sports tests. They host a fragment in a bare
 * FragmentActivity, once plainly and once with a rebuild; they drag and pull on a pull-to-refresh
 * view; and they read one text view from every row by binding fresh view holders. Each pull ends
 * by waiting out the app's one-second delay, and settle is the short wait used after each layout
 * change. After every test the failing paths set on server.news are cleared, so one test's
 * failures can't reach the next.
 */
package com.cymevio.zgbx.news;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cymevio.zgbx.AppTestSupport;
import com.cymevio.zgbx.R;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared steps of the news, competition and sports tests: a plain host activity for a tab
 * fragment (until the main screen joins them), finger drags on a pull-to-refresh layout, and
 * reading a list's rows.
 */
public abstract class NewsScreens extends AppTestSupport {

    @After
    public void clearFailures() {
        server.news.failing.clear();
    }

    /** Shows the fragment in a plain activity with the app's theme. */
    public static FragmentActivity host(Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set on the activity before setup creates it, so the fragment's views
        // inflate with the app's theme and not the bare activity's.
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = controller.setup().get();
        // commitNow adds the fragment synchronously, so its view exists when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return activity;
    }

    /**
     * Shows the fragment as {@link #host} does, then rebuilds the activity as the system does after a
     * configuration change; gives the fragment the system restored.
     */
    public static Fragment hostRebuilt(Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        controller.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        // recreate destroys the activity and builds a new one, which restores a new fragment from
        // saved state; the instance passed in belongs to the old activity.
        controller.recreate();
        settle();
        // The restored fragment is the only one added, so it is the first in the new activity's
        // manager.
        return controller.get().getSupportFragmentManager().getFragments().get(0);
    }

    /** Lets layout passes and short animations run. */
    public static void settle() {
        runDelayed(300);
    }

    /** Drags a finger down (dy > 0) or up (dy < 0) across the middle of the view, then lifts it. */
    public static void drag(View view, int dy) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // A down drag starts a quarter of the way down and an up drag three quarters down, leaving
        // room to move in the drag's direction.
        float y = dy > 0 ? view.getHeight() / 4f : view.getHeight() * 3 / 4f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++) {
            // With dy 400 each step moves the finger 20 px, so the 20th move, 400 ms after the
            // down, reaches y + 400; the up follows 20 ms later at the same point.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x, y + dy * step / 20f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 420, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /** Pulls the list down past the trigger and waits the app's one-second delay. */
    public static void pullDown(View ptr) {
        drag(ptr, 400);
        runDelayed(1000);
    }

    /** Pulls the list up past the trigger (scrolled to its end first) and waits the delay. */
    public static void pullUp(View ptr, RecyclerView rv) {
        // The list is scrolled to its last item first, since a pull up loads more only when the
        // list sits at its end.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle();
        drag(ptr, -400);
        runDelayed(1000);
    }

    /** The texts of the given view ids in each row the list holds, laid out one by one. */
    public static List<String> rowTexts(RecyclerView rv, int textId) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Holders are created and bound apart from the list, so every row is read, including
            // rows off screen; indexes match adapter positions, header included, and a row without
            // the id reads as empty.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView text = (TextView) holder.itemView.findViewById(textId);
            texts.add(text == null ? "" : text.getText().toString());
        }
        return texts;
    }
}
