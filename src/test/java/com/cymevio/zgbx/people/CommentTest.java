/*
 * Exercises the comment screen and the report screen against the test server. PeopleTestSupport
 * helpers create accounts, posts and replies directly in the server's Circle data, log in, and
 * read rows, popups and started activities. open launches CommentActivity through its start method
 * from a host activity, and send types into the comment box and taps done. The tests cover paging,
 * replying and the messages it sends, deleting and reporting from each row's menu, logged-out and
 * rejected-token sends, and closing the screen while a load-more is pending.
 */
package com.cymevio.zgbx.people;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cymevio.zgbx.R;
import com.kennyc.view.MultiStateView;
import com.cymevio.zgbx.stub.Accounts;
import com.cymevio.zgbx.stub.Circle;
import com.cymevio.zgbx.ui.activity.circle.CommentActivity;
import com.cymevio.zgbx.ui.activity.circle.ReportActivity;
import com.cymevio.zgbx.ui.activity.user.LoginActivity;
import com.cymevio.zgbx.utils.shswiperefresh.core.SHSwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentTest extends PeopleTestSupport {

    private CommentActivity open(Circle.Post post) {
        Activity from = host();
        CommentActivity.start(from, post.id);
        return started(from, CommentActivity.class);
    }

    private void send(CommentActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.comment_et)).setText(text);
        screen.findViewById(R.id.comment_done).performClick();
    }

    @Test
    public void commentsComeOldestFirstAndPullingUpLoadsTheRest() {
        Accounts.Account author = user("作者甲");
        Circle.Post post = post(author, "雪地");
        // There are twenty-two replies against a first page of twenty, so the first load shows 20
        // rows and one pull up adds the remaining 2.
        for (int i = 0; i < 22; i++) reply(post, author, "评论" + i, null);
        CommentActivity screen = open(post);
        RecyclerView list = screen.findViewById(R.id.comment_recycler);
        idleUntil("first page", () -> rows(list) == 20);
        assertEquals("评论0", text(row(list, 0), R.id.comment_content));
        assertFalse(((TextView) row(list, 0).findViewById(R.id.comment_content)).getIncludeFontPadding());

        pull(screen.findViewById(R.id.comment_ptr), true);
        idleUntil("second page", () -> rows(list) == 22);
        assertEquals("评论21", text(row(list, 21), R.id.comment_content));
    }

    @Test
    public void replyingToThePostAndToACommentShowsTheReplyAndTellsTheirAuthors() {
        Accounts.Account author = user("作者乙");
        Accounts.Account other = user("路人乙");
        Accounts.Account me = user("我乙");
        Circle.Post post = post(author, "冰场");
        reply(post, other, "好看", null);
        login(me);
        CommentActivity screen = open(post);
        RecyclerView list = screen.findViewById(R.id.comment_recycler);
        idleUntil("comments", () -> rows(list) == 1);

        // The new comment is appended as the last row, after the existing one, matching the
        // oldest-first order.
        send(screen, "我也去");
        idleUntil("my comment", () -> rows(list) == 2);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("我也去", text(row(list, 1), R.id.comment_content));

        // Tapping a row makes it the reply target, which shows in the box's hint before anything
        // is sent.
        row(list, 0).performClick();
        EditText box = screen.findViewById(R.id.comment_et);
        idleUntil("reply hint", () -> "回复路人乙:".equals(String.valueOf(box.getHint())));
        send(screen, "同意");
        idleUntil("my answer", () -> rows(list) == 3);
        View answer = row(list, 2);
        assertEquals("回复 路人乙:同意", text(answer, R.id.comment_content));
        assertEquals("好看", text(answer, R.id.comment_details_content));
        assertEquals(View.VISIBLE, answer.findViewById(R.id.replay_lLay).getVisibility());
        // The post's author is told twice, of the comment and of the answer. The answered
        // commenter is told once, of the answer only.
        assertEquals(2, server.circle.messages.stream().filter(m -> m.toUserId.equals(author.id)).count());
        assertEquals(1, server.circle.messages.stream().filter(m -> m.toUserId.equals(other.id)).count());
    }

    @Test
    public void deletingMyReplyRemovesItAndTheNextRowStillReportsItsOwnComment() {
        Accounts.Account author = user("作者丙");
        Accounts.Account me = user("我丙");
        Circle.Post post = post(author, "滑雪");
        Circle.Reply mine = reply(post, me, "我的评论", null);
        Circle.Reply theirs = reply(post, author, "他的评论", null);
        login(me);
        CommentActivity screen = open(post);
        RecyclerView list = screen.findViewById(R.id.comment_recycler);
        idleUntil("comments", () -> rows(list) == 2);

        // My own row's menu offers delete, which needs a second confirm tap before the row goes.
        row(list, 0).findViewById(R.id.comment_details_select).performClick();
        idleUntil("menu", () -> popupView(R.id.common_dialog_more_delete) != null);
        popupView(R.id.common_dialog_more_delete).performClick();
        popupView(R.id.dialog_delete_confirm).performClick();
        idleUntil("deleted", () -> rows(list) == 1);
        // The flag is read from the server's reply object, so the deletion reached the server and
        // not just the list.
        assertTrue(mine.deleted);
        assertEquals("删除该条评论成功", ShadowToast.getTextOfLatestToast());

        // the row now at 0 is the other's comment: its menu offers a report of that comment
        row(list, 0).findViewById(R.id.comment_details_select).performClick();
        idleUntil("report menu", () -> popupView(R.id.common_dialog_more_report) != null);
        popupView(R.id.common_dialog_more_report).performClick();
        ReportActivity report = started(screen, ReportActivity.class);
        assertEquals("他的评论", text(report.getWindow().getDecorView(), R.id.report_content));

        // With no reason chosen, the report is refused. Choosing the ad reason lets it through,
        // and the last stored report must name the surviving reply.
        tap(report.findViewById(R.id.report_done));
        assertEquals("举报内容不能为空", ShadowToast.getTextOfLatestToast());
        tap(report.findViewById(R.id.report_ad_tv));
        tap(report.findViewById(R.id.report_done));
        idleUntil("reported", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        Circle.Report sent = server.circle.reports.get(server.circle.reports.size() - 1);
        assertEquals("reply", sent.kind);
        assertEquals(theirs.id, sent.targetId);
        assertEquals("广告", sent.reason);
    }

    @Test
    public void notLoggedInSendingOpensLogin() {
        Circle.Post post = post(user("作者丁"), "冰壶");
        CommentActivity screen = open(post);
        // Nobody is logged in here, and the post has no comments, so the empty view shows.
        idleUntil("empty", () -> screen.findViewById(R.id.tvEmptyInfo).getVisibility() == View.VISIBLE);
        // pulling up with no comments just ends the pull
        pull(screen.findViewById(R.id.comment_ptr), true);
        assertTrue(shows(screen, MultiStateView.VIEW_STATE_EMPTY));
        send(screen, "你好");
        // Sending while logged out starts login instead of a request, so the post's replies stay
        // empty.
        assertEquals(LoginActivity.class.getName(), startedName(screen));
        assertTrue(post.replies.isEmpty());
    }

    @Test
    public void aTokenTheServerRejectsOpensLoginAndLeavesSendUsable() {
        Accounts.Account me = user("我己");
        Circle.Post post = post(user("作者己"), "冰雕");
        login(me);
        // Changing the account's token after login leaves the app holding a token the server no
        // longer accepts.
        me.token = me.token + "-renewed";
        CommentActivity screen = open(post);
        idleUntil("empty", () -> shows(screen, MultiStateView.VIEW_STATE_EMPTY));
        send(screen, "你好");
        idleUntil("login", () -> LoginActivity.class.getName().equals(startedName(screen)));
        // The done button must be enabled again after the refusal, or the user could not send once
        // logged back in.
        assertTrue(screen.findViewById(R.id.comment_done).isEnabled());
        assertTrue(post.replies.isEmpty());
    }

    @Test
    public void leavingWhileOlderCommentsLoadDoesNotCrash() {
        leaveAfterPullingUp(1000);
    }

    @Test
    public void leavingBeforeThePullsDelayEndsDoesNotCrash() {
        leaveAfterPullingUp(500);
    }

    /**
     * Loads a first page and makes a pull up, then closes the screen millis later. It then lets
     * the clock and the server run out and checks that nothing reached the uncaught-exception
     * handler.
     */
    private void leaveAfterPullingUp(long millis) {
        // On a phone an error handed to the main thread's uncaught-exception handler ends the app.
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        Accounts.Account author = user("作者庚");
        Circle.Post post = post(author, "冰道");
        for (int i = 0; i < 22; i++) reply(post, author, "评论" + i, null);
        Activity from = host();
        CommentActivity.start(from, post.id);
        ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        RecyclerView list = controller.get().findViewById(R.id.comment_recycler);
        idleUntil("first page", () -> rows(list) == 20);
        // a pull up, as pull() makes it, but the screen closes millis later: at 1000 on the main
        // thread's next turn after the load-more request goes out, before its answer can come in;
        // before that, while the pull's delay still runs
        SHSwipeRefreshLayout layout = controller.get().findViewById(R.id.comment_ptr);
        View target = layout.getChildAt(0);
        // An accepted nested scroll, then 5000 px of unconsumed downward scroll, then a stop, make
        // the overscroll at the list's end that starts a load-more.
        layout.onNestedScrollAccepted(target, target, ViewCompat.SCROLL_AXIS_VERTICAL);
        layout.onNestedScroll(target, 0, 0, 0, 5000);
        layout.onStopNestedScroll(target);
        // The close is posted on the main looper, so it runs on the same clock as the pull's
        // delay.
        new Handler(Looper.getMainLooper()).postDelayed(() -> controller.pause().stop().destroy(), millis);
        // Advancing the clock 1000 ms runs both the pull's delay and the posted close. Waiting for
        // no in-flight requests then lets the load-more answer arrive at the closed screen, and a
        // last 100 ms runs anything that answer posts.
        runDelayed(1000);
        idleUntil("the page answered", () -> server.inFlight() == 0);
        runDelayed(100);
        Thread.currentThread().setUncaughtExceptionHandler(before);
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void reportingWithOtherAndNoTextIsRefused() {
        Accounts.Account me = user("我戊");
        login(me);
        Activity from = host();
        // The reporter is logged in, so a refusal here comes from the form, not from login.
        ReportActivity.start(from, post(user("作者戊"), "冰球").id, "u0", null, "作者戊", null, "冰球", 0);
        ReportActivity report = started(from, ReportActivity.class);
        // Choosing the other reason shows a free-text box. Leaving that box empty refuses the
        // report locally, so no report from this account reaches the server.
        tap(report.findViewById(R.id.report_other_tv));
        assertEquals(View.VISIBLE, report.findViewById(R.id.report_other_content).getVisibility());
        tap(report.findViewById(R.id.report_done));
        assertEquals("举报内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.circle.reports.stream().filter(r -> me.id.equals(r.reporterId)).findFirst().orElse(null));
    }
}
