/*
 * Exercises the circle tab's post feed inside `MainActivity`: paging and refreshing, likes and
 * follows, the per-post links and menus, publishing, and reloading the feed on login and logout.
 * Each test seeds users and posts on the test server first, sets the session, and only then builds
 * the main screen, so the first feed load sees that data. Rows are read back from the
 * `RecyclerView` through helpers of the base class. Server records such as `praisedBy`, `deleted`
 * and follow entries show what the app actually sent.
 */
package com.cymevio.zgbx.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.app.AppState;
import com.cymevio.zgbx.stub.Accounts;
import com.cymevio.zgbx.stub.Circle;
import com.cymevio.zgbx.ui.activity.circle.CirclePictureDetailsActivity;
import com.cymevio.zgbx.ui.activity.circle.CommentActivity;
import com.cymevio.zgbx.ui.activity.circle.IssueActivity;
import com.cymevio.zgbx.ui.activity.circle.LikeListActivity;
import com.cymevio.zgbx.ui.activity.circle.ReportActivity;
import com.cymevio.zgbx.ui.activity.main.MainActivity;
import com.cymevio.zgbx.ui.activity.settings.SettingActivity;
import com.cymevio.zgbx.ui.activity.user.LoginActivity;
import com.cymevio.zgbx.ui.activity.user.OtherActivity;
import com.cymevio.zgbx.ui.activity.user.UserFragment;
import com.cymevio.zgbx.ui.adapter.circle.DynamicListAdapter;
import com.cymevio.zgbx.utils.SessionManager;
import com.cymevio.zgbx.utils.shswiperefresh.core.SHSwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The circle tab's feed. */
@RunWith(RobolectricTestRunner.class)
public class CircleFeedTest extends MainTestSupport {

    /**
     * Reads the like flag from the adapter's item rather than from the view, so it shows what the
     * last load returned: 0 when not liked, 1 when liked.
     */
    private static int praised(RecyclerView list, int position) {
        return ((DynamicListAdapter) list.getAdapter()).getItem(position).getIsPraised();
    }

    @Test
    public void feedShowsNewestFirstLoadsOlderPostsAndRefreshes() {
        Accounts.Account author = user("作者甲");
        // Twelve posts against a page of 10 rows: newest first, the first page runs from 帖12 at
        // row 0 down to 帖3 at row 9.
        for (int i = 1; i <= 12; i++) post(author, "帖" + i);
        SessionManager.getInstance().logout();
        MainActivity main = main();
        RecyclerView list = circle(main);
        assertEquals(10, rows(list));
        assertEquals("帖12", content(row(list, 0)));
        assertEquals("帖3", content(row(list, 9)));
        assertEquals("作者甲", text(row(list, 0), R.id.user_name_tv));

        SHSwipeRefreshLayout pulls = main.findViewById(R.id.circle_ptr);
        // Pulling with `true` must append the next page, putting 帖2 and 帖1 at rows 10 and 11.
        pull(pulls, true);
        idleUntil("older posts", () -> rows(list) > 10);
        assertEquals("帖2", content(row(list, 10)));
        assertEquals("帖1", content(row(list, 11)));

        post(author, "新帖");
        // Pulling with `false` reloads from the first page, so the list shrinks back to 10 rows
        // with the newest post on top.
        pull(pulls, false);
        idleUntil("the refresh", () -> "新帖".equals(content(row(list, 0))));
        assertEquals(10, rows(list));
    }

    @Test
    public void likeUnlikeAndFollowTheAuthor() {
        Accounts.Account author = user("作者乙");
        Circle.Post post = post(author, "求关注");
        Accounts.Account me = user("我乙");
        login(me);
        RecyclerView list = circle(main());
        assertEquals("求关注", content(row(list, 0)));
        // The follow button shows on a post by someone the viewer does not follow.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.dynamic_attention_btn).getVisibility());

        // Each tap toggles the like on the server, and the row updates: one like reads "1人点赞", and
        // zero likes hides the count.
        tapForToast(row(list, 0).findViewById(R.id.dynamic_like), "点赞成功");
        assertTrue(post.praisedBy.contains(me.id));
        assertEquals("1人点赞", text(row(list, 0), R.id.dynamic_like_count_tv));
        tapForToast(row(list, 0).findViewById(R.id.dynamic_like), "取消赞成功");
        assertTrue(post.praisedBy.isEmpty());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.dynamic_like_count_tv).getVisibility());

        tapForToast(row(list, 0).findViewById(R.id.dynamic_attention_btn), "关注成功");
        // The server must now hold a follow from me to the author, and the row hides its follow
        // button.
        assertNotNull(server.circle.follow(me.id, author.id));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.dynamic_attention_btn).getVisibility());
    }

    @Test
    public void closingTheMainScreenWhileALikeIsAnsweredDoesNotCrash() {
        // On a phone an error handed to the main thread's uncaught-exception handler ends the app.
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        // Errors thrown on the main thread are collected here instead of being handled by the
        // previous handler, which is put back once the checks are done.
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        Circle.Post post = post(user("作者辛"), "赞了就走");
        Accounts.Account me = user("我辛");
        login(me);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = circle(controller.get());
        row(list, 0).findViewById(R.id.dynamic_like).performClick();
        String likes = "POST /group/v1/gateway/actives/" + post.id + "/praises";
        long end = System.currentTimeMillis() + 10000;
        while (server.calls(likes) == 0 && System.currentTimeMillis() < end) shadowOf(android.os.Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        // Waits for the reply to arrive after destruction, then runs delayed tasks for 100 ms so
        // that any late callback has a chance to throw.
        idleUntil("the like answered", () -> server.inFlight() == 0);
        runDelayed(100);
        Thread.currentThread().setUncaughtExceptionHandler(before);
        assertTrue(post.praisedBy.contains(me.id));
        // Comparing the list's text, rather than its size, makes a failure print the collected
        // exceptions.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void notLoggedInALikeOpensLogin() {
        post(user("作者戊"), "游客");
        SessionManager.getInstance().logout();
        MainActivity main = main();
        RecyclerView list = circle(main);
        row(list, 0).findViewById(R.id.dynamic_like).performClick();
        // A guest's like must start the login screen instead of sending a request.
        idleUntil("the login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        startedIntent(main, LoginActivity.class);
    }

    @Test
    public void aPostOpensItsCommentsLikersAuthorAndPictures() {
        Accounts.Account author = user("作者丙");
        Circle.Post theirs = post(author, "看图");
        theirs.imageKeys.add("feed.jpg");
        theirs.praisedBy.add(author.id);
        Accounts.Account me = user("我丙");
        login(me);
        post(me, "我的帖");
        MainActivity main = main();
        RecyclerView list = circle(main);

        // My own post is newer, so the other author's post is at row 1; each tap must start its
        // screen with that post's or author's id.
        row(list, 1).findViewById(R.id.dynamic_comment).performClick();
        assertEquals(theirs.id, startedIntent(main, CommentActivity.class).getLongExtra("active_id", 0));
        row(list, 1).findViewById(R.id.dynamic_like_count_tv).performClick();
        assertEquals(theirs.id, startedIntent(main, LikeListActivity.class).getLongExtra("active_id", 0));
        row(list, 1).findViewById(R.id.user_head_iv).performClick();
        assertEquals(author.id, startedIntent(main, OtherActivity.class).getStringExtra("user_id"));
        RecyclerView pictures = row(list, 1).findViewById(R.id.dynamic_content_recycler);
        pictures.getChildAt(0).findViewById(R.id.circle_content_more_pic).performClick();
        startedIntent(main, CirclePictureDetailsActivity.class);

        // Tapping my own avatar must stay in the main screen and switch it to the user tab, with
        // the tab label turning blue.
        tap(row(list, 0).findViewById(R.id.user_head_iv));
        assertEquals(android.graphics.Color.parseColor("#2F7FE2"), ((TextView) main.findViewById(R.id.user_tv)).getCurrentTextColor());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof UserFragment);
    }

    @Test
    public void reportAnotherOnesPostDeleteOnesOwnAndShareWithoutWeChat() {
        Circle.Post theirs = post(user("作者丁"), "举报我");
        Accounts.Account me = user("我丁");
        login(me);
        Circle.Post mine = post(me, "删我");
        MainActivity main = main();
        RecyclerView list = circle(main);

        row(list, 1).findViewById(R.id.dynamic_select).performClick();
        // The menu is loaded asynchronously, so this waits until the popup exists and shows the
        // report entry, which appears for someone else's post.
        idleUntil("the menu", () -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null && popupView(R.id.common_dialog_more_report).getVisibility() == View.VISIBLE);
        popupView(R.id.common_dialog_more_report).performClick();
        android.content.Intent report = startedIntent(main, ReportActivity.class);
        assertEquals(theirs.id, report.getLongExtra("active_id", 0));
        // The report screen is opened with type 0 for this post.
        assertEquals(0, report.getIntExtra("type", -1));

        row(list, 0).findViewById(R.id.dynamic_select).performClick();
        idleUntil("the menu", () -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null && popupView(R.id.common_dialog_more_delete).getVisibility() == View.VISIBLE);
        popupView(R.id.common_dialog_more_delete).performClick();
        popupView(R.id.dialog_delete_confirm).performClick();
        // After the delete is confirmed, the server marks the post deleted and the list reloads,
        // so the other post moves up to row 0.
        idleUntil("the deletion", () -> mine.deleted && "举报我".equals(content(row(list, 0))));

        row(list, 0).findViewById(R.id.dynamic_share).performClick();
        // Sharing to WeChat friends without WeChat installed must only show a toast.
        tapForToast(popupView(R.id.share_wx_fri), "未安装微信");
    }

    @Test
    public void aPostJustPublishedAppearsAtTheTop() {
        // These static fields outlive earlier tests, so they are reset before the posting screen
        // opens.
        AppState.tagList.clear();
        AppState.userName = "";
        login(user("我己"));
        MainActivity main = main();
        RecyclerView list = circle(main);
        tap(main.findViewById(R.id.ivRightS));
        idleUntil("posting", () -> shadowOf(main).peekNextStartedActivity() != null);
        IssueActivity issue = started(main, IssueActivity.class);
        ((TextView) issue.findViewById(R.id.content_tv)).setText("刚发的");
        issue.findViewById(R.id.tvRight).performClick();
        idleUntil("the post", issue::isFinishing);
        // Publishing must finish the posting screen, and the feed must reload with the new post
        // first.
        idleUntil("the post on top", () -> "刚发的".equals(content(row(list, 0))));
    }

    @Test
    public void loggingInAndOutReloadsTheFeed() {
        Accounts.Account me = user("我庚");
        Circle.Post post = post(user("作者庚"), "赞过的");
        post.praisedBy.add(me.id);
        SessionManager.getInstance().logout();
        MainActivity main = main();
        RecyclerView list = circle(main);
        // The post is already liked by me, but a guest's feed shows it as not liked.
        assertEquals(0, praised(list, 0));

        tap(main.findViewById(R.id.ivRightS));
        LoginActivity login = started(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.etAccount)).setText(me.phone);
        ((EditText) login.findViewById(R.id.etPassword)).setText("pass1234");
        // Logging in through the form must reload the feed as me, so the same post now shows as
        // liked.
        login.findViewById(R.id.btnLogin).performClick();
        idleUntil("the feed as me", () -> rows(list) > 0 && praised(list, 0) == 1);

        SettingActivity settings = open(Robolectric.buildActivity(SettingActivity.class).setup());
        settings.findViewById(R.id.rlLoginOut).performClick();
        popupView(R.id.dialog_delete_confirm).performClick();
        // Logging out from settings must reload the feed as a guest, so the like flag returns to
        // 0.
        idleUntil("the feed as a guest", () -> !SessionManager.getInstance().isLoggedIn() && praised(list, 0) == 0);
    }
}
