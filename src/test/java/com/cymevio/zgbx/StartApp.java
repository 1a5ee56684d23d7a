/*
 * Walks the app from its launcher screen to the main screen under Robolectric with native
 * graphics. It lets the welcome screen's timer run, then follows each activity the current screen
 * starts, building it from the started intent. On intro pages it jumps to the last page and taps
 * start. For every screen, show waits for layout, prints the visible texts in depth-first order
 * and saves a numbered PNG under target/.
 */
package com.cymevio.zgbx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymevio.zgbx.ui.activity.main.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README), not a test: starts the backend stand-in, points the app at it, then
 * starts the app from its launcher as a user does, follows the start path to the main screen, and
 * prints what each screen shows and saves a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + server.baseUrl());
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(screen);
        // the welcome screen waits three seconds, then opens the next screen
        runDelayed(3000);
        // The loop ends when the current screen starts no further activity; that last screen is
        // the one captured at the end.
        while (shadowOf(screen).peekNextStartedActivity() != null) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Gives the new screen's delayed start-up work half a second before it is captured.
            runDelayed(500);
            show(screen);
            // Only the intro pages have btGo, so other screens are just captured.
            View go = screen.findViewById(R.id.btGo);
            if (go != null) {
                // the intro pages: swipe to the last one, then tap its start button
                ((android.support.v4.view.ViewPager) screen.findViewById(R.id.picture_banner)).setCurrentItem(2);
                show(screen);
                go.performClick();
            }
        }
        // Lets the final screen's delayed loading run before the last capture.
        runDelayed(2000);
        show(screen);
    }

    /**
     * A view that is not VISIBLE is skipped along with all its children; TextViews with empty text
     * add nothing.
     */
    private static java.util.List<String> texts(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /**
     * Numbers the images in the order they were taken, e.g. start-1-WelcomeActivity.png, then
     * start-2-…; the count keeps rising across calls.
     */
    private static int shot;

    private static void show(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        // Waits for a width above zero because createBitmap needs a non-zero size.
        idleUntil("layout", () -> root.getWidth() > 0);
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + String.join(" | ", texts(root)));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist; otherwise FileOutputStream throws and the run
        // stops.
        File png = new File("target/start-" + (++shot) + "-" + screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getAbsolutePath());
    }
}
