/*
 * Tests MyDynamicActivity, the logged-in user's own post list. open() logs in, starts the screen
 * from a bare host, stores its RecyclerView in the list field and waits for an expected row count,
 * so open must run before content(), row lookups or any assertion. The tests cover pages of ten,
 * newest first, load more and refresh, the placeholder name, liking, links to comments and likes,
 * deletion through a confirm popup, and the toast a share attempt shows.
 */
package com.cymevio.zgbx.people;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.stub.Accounts;
import com.cymevio.zgbx.stub.Circle;
import com.cymevio.zgbx.ui.activity.circle.CommentActivity;
import com.cymevio.zgbx.ui.activity.circle.LikeListActivity;
import com.cymevio.zgbx.ui.activity.user.MyDynamicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My posts (MyDynamicActivity), as the user tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest extends PeopleTestSupport {
    /**
     * Set by open() and read by content() and every test; null until open has run.
     */
    private RecyclerView list;

    private MyDynamicActivity open(Accounts.Account me, int expectedRows) {
        login(me);
        Activity from = host();
        MyDynamicActivity.start(from, "我的动态", me.id);
        MyDynamicActivity screen = started(from, MyDynamicActivity.class);
        list = screen.findViewById(R.id.attention_recycler);
        // Waiting on the exact count means a test goes on only after the first page has bound.
        idleUntil("my posts", () -> rows(list) == expectedRows);
        return screen;
    }

    private String content(int position) {
        // The expandable text widget keeps the post body in its first child TextView, so the text
        // is read from child 0.
        ViewGroup text = row(list, position).findViewById(R.id.expandableTextView);
        return ((TextView) text.getChildAt(0)).getText().toString();
    }

    @Test
    public void myPostsListNewestFirstRefreshAndLoadMore() {
        Accounts.Account me = user("发帖人");
        // Twelve posts are created in order 0 to 11. The first page is ten rows led by post 11,
        // and load more brings the last two, ending with post 0 in row 11.
        for (int i = 0; i < 12; i++) post(me, "动态" + i);
        MyDynamicActivity screen = open(me, 10);
        assertEquals("我的动态", text(screen.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("动态11", content(0));

        pull(screen.findViewById(R.id.myDynamic_ptr), true);
        idleUntil("older posts", () -> rows(list) == 12);
        assertEquals("动态0", content(11));

        post(me, "新动态");
        // false pulls down, a refresh that reloads from the first page: the new post comes first
        // and the count drops back to ten, discarding the older rows loaded before.
        pull(screen.findViewById(R.id.myDynamic_ptr), false);
        idleUntil("refreshed", () -> "新动态".equals(content(0)));
        assertEquals(10, rows(list));
    }

    @Test
    public void myPostsWithoutANicknameShowThePlaceholderName() {
        // A null nickname checks the fallback name the row shows.
        Accounts.Account me = user(null);
        post(me, "无名帖");
        open(me, 1);
        assertEquals("用户名", text(row(list, 0), R.id.user_name_tv));
    }

    @Test
    public void likingAndUnlikingMyPost() {
        Accounts.Account me = user("自赞者");
        Circle.Post post = post(me, "冰灯");
        open(me, 1);
        // The same button toggles. The first click likes, showing the count label and adding my id
        // to praisedBy, and the second click unlikes. Each waits on the toast because the request
        // completes asynchronously.
        row(list, 0).findViewById(R.id.dynamic_like).performClick();
        idleUntil("liked", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1人点赞", text(row(list, 0), R.id.dynamic_like_count_tv));
        assertTrue(post.praisedBy.contains(me.id));

        row(list, 0).findViewById(R.id.dynamic_like).performClick();
        idleUntil("unliked", () -> "取消赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(post.praisedBy.isEmpty());
    }

    @Test
    public void myPostOpensItsCommentsAndItsLikes() {
        Accounts.Account me = user("被评者");
        Circle.Post post = post(me, "冰屋");
        reply(post, user("评论者"), "真好", null);
        post.praisedBy.add(user("点赞者").id);
        MyDynamicActivity screen = open(me, 1);
        // The comment line inside the comment layout joins the author's nickname and the content
        // with ": ".
        assertEquals("1条评论", text(row(list, 0), R.id.dynamic_comment_count_tv));
        assertEquals("评论者: 真好", text((ViewGroup) row(list, 0).findViewById(R.id.dynamic_comment_lLayout), 0));

        // started() consumes the next started intent each time, so each assertion reads the intent
        // from the tap just before it.
        row(list, 0).findViewById(R.id.dynamic_comment_count_tv).performClick();
        assertEquals(post.id, started(screen, CommentActivity.class).getIntent().getLongExtra("active_id", 0));
        row(list, 0).findViewById(R.id.dynamic_comment).performClick();
        assertEquals(post.id, started(screen, CommentActivity.class).getIntent().getLongExtra("active_id", 0));
        row(list, 0).findViewById(R.id.dynamic_like_count_tv).performClick();
        assertEquals(post.id, started(screen, LikeListActivity.class).getIntent().getLongExtra("active_id", 0));
    }

    /**
     * Like the id-based text helper used elsewhere, but it reads the TextView at a child index
     * inside a container of lines.
     */
    private static String text(ViewGroup lines, int index) {
        return ((TextView) lines.getChildAt(index)).getText().toString();
    }

    @Test
    public void deletingMyPostAsksFirstThenRemovesIt() {
        Accounts.Account me = user("删帖人");
        post(me, "留下");
        Circle.Post gone = post(me, "删掉");
        open(me, 2);
        // Row 0 is the newer post, the one to delete. The menu is a popup, so the test waits until
        // its delete entry is visible before tapping.
        row(list, 0).findViewById(R.id.dynamic_select).performClick();
        idleUntil("menu", () -> popupView(R.id.common_dialog_more_delete) != null);
        popupView(R.id.common_dialog_more_delete).performClick();
        assertEquals("您确定要删除该动态吗？", text(popup(), R.id.dialog_delete_content));
        // Only the confirm in the second popup deletes. The server post is flagged deleted, and
        // the one row left is the older post.
        popupView(R.id.dialog_delete_confirm).performClick();
        idleUntil("deleted", () -> rows(list) == 1);
        assertTrue(gone.deleted);
        assertEquals("留下", content(0));
    }

    @Test
    public void sharingMyPostWithoutWeChatSaysSo() {
        Accounts.Account me = user("分享者");
        post(me, "冰钓");
        open(me, 1);
        row(list, 0).findViewById(R.id.dynamic_share).performClick();
        // The toast is asserted right after the tap, with no wait.
        popupView(R.id.share_wx_fri).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
