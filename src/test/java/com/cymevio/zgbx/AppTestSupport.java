package com.cymevio.zgbx;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cymevio.zgbx.rest.entity.user.LoginUser;
import com.cymevio.zgbx.stub.Accounts;
import com.cymevio.zgbx.stub.BackendServer;
import com.cymevio.zgbx.stub.Circle;
import com.cymevio.zgbx.utils.PasswordEncoder;
import com.cymevio.zgbx.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once for the test run and points the app at it through its setting
 * (the app's clients are singletons that keep the address they were built with). Tests share its
 * state, so each uses its own phone numbers and names.
 */
public abstract class AppTestSupport {
    private static BackendServer shared;
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Locking on the class means only one server is ever started, and the property is set only
        // once, before any singleton client has read it.
        synchronized (AppTestSupport.class) {
            if (shared == null) {
                shared = BackendServer.start();
                System.setProperty("zgbx.backend", shared.baseUrl());
            }
        }
        server = shared;
        // ButterKnife lets one click through per frame: a test that ended before the next frame
        // would leave every later test's @OnClick views disabled.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // enabled is a static field, so the receiver is null and the reset applies to every
        // listener.
        enabled.setBoolean(null, true);
    }

    /**
     * Each call to user takes the next number: the first gets 13610000001, the next 13610000002,
     * and so on, so tests sharing the server never collide within one run.
     */
    private static final AtomicLong PHONES = new AtomicLong(13610000000L);

    /** An account on the stand-in, with the password pass1234. */
    protected Accounts.Account user(String nickName) {
        // The password is stored encoded with the same PasswordEncoder the app uses, so logging in
        // through the screens with pass1234 matches.
        Accounts.Account account = server.accounts.create(String.valueOf(PHONES.incrementAndGet()), PasswordEncoder.encode("pass1234"));
        account.nickName = nickName;
        return account;
    }

    /** Logs the account in on the app's side, as a finished login does. */
    protected static void login(Accounts.Account account) {
        LoginUser user = new LoginUser();
        user.unionuserid = account.id;
        user.token = account.token;
        SessionManager.getInstance().login(user);
    }

    protected Circle.Post post(Accounts.Account author, String content) {
        Circle.Post post = new Circle.Post();
        // Holding the circle's lock keeps the id, the timestamp and the insert together while
        // server threads may be reading or writing posts.
        synchronized (server.circle) {
            post.id = server.circle.nextId();
            post.userId = author.id;
            post.content = content;
            post.timestamp = server.circle.now();
            server.circle.posts.add(post);
        }
        return post;
    }

    /**
     * Lets the calls a test left running finish and their answers reach the main thread, so that
     * they can't act on the next test's session.
     */
    @After
    public void settleCalls() throws InterruptedException {
        // The wait ends after five polls in a row with no calls in flight, about 100 ms, or after
        // three seconds at most. A single busy poll resets the count to zero.
        long end = System.currentTimeMillis() + 3000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = server.inFlight() == 0 ? quiet + 1 : 0;
            Thread.sleep(20);
        }
        // One more idle delivers any answer that reached the main queue during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many rows the list's adapter holds. */
    protected static int rows(RecyclerView list) {
        // A list with no adapter counts as 0 rows instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the whole list out and gives the row at position. */
    protected static View row(RecyclerView list, int position) {
        // The 60000-pixel height lays out rows far below a normal screen, so
        // findViewHolderForAdapterPosition finds them; a row that is still not laid out fails the
        // assertion.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 60000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        // The condition is checked right after idling, so work already queued can satisfy it
        // without any sleep; after ten seconds the assertTrue fails with the given description.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets delayed main-thread work (timers, postDelayed) run. */
    public static void runDelayed(long millis) {
        // Advances the main looper's clock by millis and runs everything that comes due within it.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
