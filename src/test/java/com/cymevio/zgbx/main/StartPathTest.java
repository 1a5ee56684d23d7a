/*
 * Follows the launcher's path through its screens. afterWelcome runs the welcome screen's timer
 * until it finishes, then returns the intent it started; that intent decides whether the intro
 * pages, the ad screen or the main screen comes next. The choice rests on state left behind by
 * earlier steps: the first-run flag in the open cache, and the ad image that a main screen
 * downloads, which savedAd waits for. Each test builds the next screen from the returned intent
 * and checks what it shows and where it leads.
 */
package com.cymevio.zgbx.main;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.ui.activity.main.AdvertisementActivity;
import com.cymevio.zgbx.ui.activity.main.MainActivity;
import com.cymevio.zgbx.ui.activity.main.SplashActivity;
import com.cymevio.zgbx.ui.activity.main.WelcomeActivity;
import com.cymevio.zgbx.ui.activity.news.NewsFragment;
import com.cymevio.zgbx.utils.CacheManager;
import com.cymevio.zgbx.utils.PathUtils;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.widget.MyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's path: welcome, the intro pages or the ad, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest extends MainTestSupport {

    private static Intent afterWelcome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // After 2900 ms nothing may have started yet, and the next 100 ms must start the next
        // screen and finish welcome, so the welcome delay lies between 2900 and 3000 ms.
        runDelayed(2900);
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        runDelayed(100);
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }

    /** Waits for the ad the main screen fetches to be saved where the welcome screen looks. */
    private File savedAd(MainActivity main) {
        File ad = new File(PathUtils.getRootDir(main) + File.separator + "iceWorlds_ad.png");
        String url = server.baseUrl() + "/users/app-splash/image/1";
        // Both must hold before the ad counts as saved: a non-empty file at the path, and image
        // 1's url under the "ad" key.
        idleUntil("the ad saved", () -> ad.length() > 0
                && url.equals(CacheManager.getInstance().getOpenCache().get("ad", String.class, "")));
        return ad;
    }

    @Test
    public void firstStartShowsTheThreeIntroPagesThenTheNewsTab() {
        Intent toSplash = afterWelcome();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        // The splash is built directly rather than through open(), so it is not among the screens
        // destroyed after the test.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        MyViewPager pages = splash.findViewById(R.id.picture_banner);
        View go = splash.findViewById(R.id.btGo);
        // There are three pages, and the go button shows only on the last one (index 2); on pages
        // 0 and 1 it stays gone.
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(View.GONE, go.getVisibility());
        pages.setCurrentItem(1);
        assertEquals(View.GONE, go.getVisibility());
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, go.getVisibility());

        go.performClick();
        assertTrue(splash.isFinishing());
        // started() consumes the intent the splash started and opens the main screen from it.
        MainActivity main = started(splash, MainActivity.class);
        // The news tab is the selected one: its label has the highlight colour, the circle label
        // is grey and the toolbar stays hidden.
        assertEquals(Color.parseColor("#2F7FE2"), ((TextView) main.findViewById(R.id.news_tv)).getCurrentTextColor());
        assertEquals(Color.GRAY, ((TextView) main.findViewById(R.id.circle_tv)).getCurrentTextColor());
        assertEquals(View.GONE, main.findViewById(R.id.toolbar).getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof NewsFragment);
        // the first-run flag, written under the session's name, is the one the welcome screen reads
        assertTrue(SessionManager.getInstance().getOpenCache().get("is_first", Boolean.class, false));
        assertTrue(CacheManager.getInstance().getOpenCache().get("is_first", Boolean.class, false));
    }

    @Test
    public void laterStartGoesStraightToTheMainScreen() {
        // The main screen both sets the first-run flag and downloads the ad; with the file then
        // deleted, welcome skips the intro pages and the ad alike.
        File ad = savedAd(main());
        assertTrue(ad.delete());
        Intent next = afterWelcome();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 keeps a missing extra from passing as the value 1.
        assertEquals(1, next.getIntExtra("select_fragment", 0));
    }

    @Test
    public void fetchedAdIsSavedThenShownWithACountingSkipButton() throws Exception {
        // Comparing the list-call count before and after shows that this main screen asked for the
        // ad list itself.
        int lists = server.calls("GET /users/app-splash/list");
        File ad = savedAd(main());
        assertTrue(server.calls("GET /users/app-splash/list") > lists);
        // 0x89 is the first byte of the PNG signature, so the saved file starts with image bytes.
        assertEquals((byte) 0x89, Files.readAllBytes(ad.toPath())[0]);

        Intent toAd = afterWelcome();
        assertEquals(AdvertisementActivity.class.getName(), toAd.getComponent().getClassName());
        // The ad screen is told this is not a first start; the default of false keeps a missing
        // extra from passing.
        assertTrue(toAd.getBooleanExtra("isNotFirst", false));
        AdvertisementActivity screen = Robolectric.buildActivity(AdvertisementActivity.class, toAd).setup().get();
        Button skip = screen.findViewById(R.id.pass_btn);
        // The button counts down from 3 once a second; the screen stays open at 1 and, on reaching
        // 0, finishes and starts the main screen by itself.
        assertEquals("3跳过", skip.getText().toString());
        runDelayed(1000);
        assertEquals("2跳过", skip.getText().toString());
        runDelayed(1000);
        assertEquals("1跳过", skip.getText().toString());
        assertFalse(screen.isFinishing());
        runDelayed(1000);
        assertEquals("0跳过", skip.getText().toString());
        assertTrue(screen.isFinishing());
        startedIntent(screen, MainActivity.class);

        // A second ad screen from the same intent tests the skip button apart from the countdown.
        AdvertisementActivity skipped = Robolectric.buildActivity(AdvertisementActivity.class, toAd).setup().get();
        tap(skipped.findViewById(R.id.pass_btn));
        assertTrue(skipped.isFinishing());
        startedIntent(skipped, MainActivity.class);
        // Running past the whole countdown after the skip proves the timer stopped: no second main
        // screen is started.
        runDelayed(3000);
        assertNull(shadowOf(skipped).getNextStartedActivity());
    }
}
