/*
 * Tests the messages screen by having other users like and comment through the app's own REST
 * client, with as() switching the session for each call, and then opening MyMessageActivity as me.
 * It checks that the first page holds ten rows, newest first, and that reply rows show the quoted
 * comment. It also checks that opening the screen marks every message to me as read on the server,
 * and that a load-more pull adds the oldest message. A second test taps an avatar and follows the
 * started intent to OtherActivity.
 */
package com.cymevio.zgbx.people;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.rest.RestClient;
import com.cymevio.zgbx.rest.service.CircleGatewayService;
import com.cymevio.zgbx.stub.Accounts;
import com.cymevio.zgbx.stub.Circle;
import com.cymevio.zgbx.ui.activity.circle.MyMessageActivity;
import com.cymevio.zgbx.ui.activity.user.OtherActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My messages: what others did to my posts and comments, made through the app's own calls. */
@RunWith(RobolectricTestRunner.class)
public class MyMessagesTest extends PeopleTestSupport {

    /**
     * The service is looked up on every call, so a request made inside as() goes out after that
     * user's login.
     */
    private static CircleGatewayService api() {
        return RestClient.getInstance().getCircleService();
    }

    /**
     * parentId is added only when answering another comment; a null parent gives a top-level
     * comment on the post.
     */
    private static JsonObject comment(String content, Long parentId) {
        JsonObject body = new JsonObject();
        body.addProperty("content", content);
        if (parentId != null) body.addProperty("parentId", parentId);
        return body;
    }

    private MyMessageActivity open(Accounts.Account me) {
        login(me);
        Activity from = host();
        MyMessageActivity.start(from);
        return started(from, MyMessageActivity.class);
    }

    @Test
    public void messagesShowLikesCommentsAndRepliesNewestFirstLoadOlderAndAreMarkedRead() {
        Accounts.Account me = user("消息主");
        Circle.Post mine = post(me, "我的帖");
        Circle.Post theirs = post(user("楼主"), "别人的帖");
        Circle.Reply myComment = reply(theirs, me, "我的评论", null);
        // Nine likes plus the two comments below make eleven messages for me, one more than the
        // ten rows the first page shows, which is what the load-more step depends on.
        for (int i = 0; i < 9; i++) {
            as(user("赞者" + i), () -> api().postLikeUser(mine.id, new JsonObject()));
        }
        Accounts.Account talker = user("话痨");
        as(talker, () -> api().postComment(mine.id, comment("写得好", null)));
        // This reply lands on someone else's post, yet the test expects it as a message to me
        // because its parent is my comment.
        as(talker, () -> api().postComment(theirs.id, comment("说得对", myComment.id)));

        MyMessageActivity screen = open(me);
        RecyclerView list = screen.findViewById(R.id.message_recycler);
        idleUntil("first page", () -> rows(list) == 10);
        View newest = row(list, 0);
        assertEquals("话痨", text(newest, R.id.message_details_user_name));
        assertEquals("回复了你的评论：说得对", text(newest, R.id.comment_content));
        assertEquals("消息主:我的评论", text(newest, R.id.comment_details_content));
        // Only reply rows show the quoted-comment block; the like row below keeps it GONE.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.replay_lLay).getVisibility());
        assertEquals("评论了你的动态：写得好", text(row(list, 1), R.id.comment_content));
        assertEquals("赞了你的动态", text(row(list, 2), R.id.comment_content));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.replay_lLay).getVisibility());
        // Messages are marked read after the list loads, so the test polls the server's message
        // store until none addressed to me is unread, then confirms through the count endpoint
        // that the unread total is 0.
        idleUntil("all read", () -> server.circle.messages.stream().noneMatch(m -> m.toUserId.equals(me.id) && !m.read));
        assertEquals(0, api().getUserMessageCount(me.id).toBlocking().first().getData().getUnreadCount());

        // true pulls up, the load-more direction in pull().
        pull(screen.findViewById(R.id.message_ptr), true);
        idleUntil("older", () -> rows(list) == 11);
        // The eleventh row is the first like created, so the older page holds the earliest
        // message.
        assertEquals("赞者0", text(row(list, 10), R.id.message_details_user_name));
    }

    @Test
    public void tappingAnAvatarOpensThatUsersProfile() {
        Accounts.Account me = user("被赞者");
        Circle.Post mine = post(me, "冰川");
        Accounts.Account fan = user("赞我者");
        as(fan, () -> api().postLikeUser(mine.id, new JsonObject()));
        MyMessageActivity screen = open(me);
        RecyclerView list = screen.findViewById(R.id.message_recycler);
        idleUntil("messages", () -> rows(list) == 1);
        // The tap goes to the avatar view inside the row; the new screen must carry the fan's id
        // in user_id and "TA" in user_who.
        row(list, 0).findViewById(R.id.message_details_user_icon).performClick();
        OtherActivity profile = started(screen, OtherActivity.class);
        assertEquals(fan.id, profile.getIntent().getStringExtra("user_id"));
        assertTrue("TA".equals(profile.getIntent().getStringExtra("user_who")));
    }
}
