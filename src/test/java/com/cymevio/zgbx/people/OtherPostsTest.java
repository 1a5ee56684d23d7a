/*
 * Tests OtherDynamicActivity, another user's post list, opened by a logged-in viewer. It checks
 * liking and unliking against the post's praisedBy set and the like-count label, opening comments,
 * and reporting the post through ReportActivity with a reason chosen by tap. It also checks the
 * toast shown when a share cannot go ahead. Each test waits for the single row before touching it.
 */
package com.cymevio.zgbx.people;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.stub.Accounts;
import com.cymevio.zgbx.stub.Circle;
import com.cymevio.zgbx.ui.activity.circle.CommentActivity;
import com.cymevio.zgbx.ui.activity.circle.ReportActivity;
import com.cymevio.zgbx.ui.activity.user.OtherDynamicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Another user's posts (OtherDynamicActivity). */
@RunWith(RobolectricTestRunner.class)
public class OtherPostsTest extends PeopleTestSupport {

    private OtherDynamicActivity open(Accounts.Account user) {
        Activity from = host();
        // Only the title and the author's id are passed; any login is done by the test before
        // this.
        OtherDynamicActivity.start(from, "TA的动态", user.id);
        return started(from, OtherDynamicActivity.class);
    }

    @Test
    public void likingAndUnlikingTheirPost() {
        Accounts.Account user = user("作者壬");
        Circle.Post post = post(user, "雪道");
        Accounts.Account me = user("我壬");
        login(me);
        OtherDynamicActivity screen = open(user);
        RecyclerView list = screen.findViewById(R.id.attention_recycler);
        idleUntil("posts", () -> rows(list) == 1);
        // As in the own-posts list, the body is the first child of the expandable text view.
        assertEquals("雪道", ((android.widget.TextView) ((android.view.ViewGroup) row(list, 0).findViewById(R.id.expandableTextView)).getChildAt(0)).getText().toString());

        row(list, 0).findViewById(R.id.dynamic_like).performClick();
        idleUntil("liked", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(post.praisedBy.contains(me.id));
        assertEquals("1人点赞", text(row(list, 0), R.id.dynamic_like_count_tv));

        row(list, 0).findViewById(R.id.dynamic_like).performClick();
        idleUntil("unliked", () -> "取消赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(post.praisedBy.isEmpty());
        // Back at zero likes, the count label is hidden rather than showing 0.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.dynamic_like_count_tv).getVisibility());
    }

    @Test
    public void theirPostOpensItsCommentsAndIsReportedWithAReason() {
        Accounts.Account user = user("作者癸");
        Circle.Post post = post(user, "冰瀑");
        Accounts.Account me = user("我癸");
        login(me);
        OtherDynamicActivity screen = open(user);
        RecyclerView list = screen.findViewById(R.id.attention_recycler);
        idleUntil("posts", () -> rows(list) == 1);

        row(list, 0).findViewById(R.id.dynamic_comment).performClick();
        assertEquals(post.id, started(screen, CommentActivity.class).getIntent().getLongExtra("active_id", 0));

        // On another user's post the menu offers report, which starts ReportActivity from this
        // screen.
        row(list, 0).findViewById(R.id.dynamic_select).performClick();
        popupView(R.id.common_dialog_more_report).performClick();
        ReportActivity report = started(screen, ReportActivity.class);
        // tap() idles the main looper after each click, so the reason choice registers before done
        // is pressed.
        tap(report.findViewById(R.id.report_icon));
        tap(report.findViewById(R.id.report_done));
        idleUntil("reported", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // The newest report on the server must name kind "active", the post id as target, the
        // reason tied to report_icon, and the post's author, not the viewer, as reportUserId.
        Circle.Report sent = server.circle.reports.get(server.circle.reports.size() - 1);
        assertEquals("active", sent.kind);
        assertEquals(post.id, sent.targetId);
        assertEquals("头像违规", sent.reason);
        assertEquals(user.id, sent.reportUserId);
    }

    @Test
    public void sharingTheirPostWithoutWeChatSaysSo() {
        Accounts.Account user = user("作者子");
        post(user, "雪橇");
        // No one is logged in here; the share is still expected to reach the toast.
        OtherDynamicActivity screen = open(user);
        RecyclerView list = screen.findViewById(R.id.attention_recycler);
        idleUntil("posts", () -> rows(list) == 1);
        row(list, 0).findViewById(R.id.dynamic_share).performClick();
        popupView(R.id.share_wx).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
