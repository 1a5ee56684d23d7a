/*
 * Robolectric test of the like list. It seeds a post whose praisedBy set holds two user ids and
 * opens LikeListActivity through its own start method from a bare host activity. It then waits for
 * the rows, and opens a second post with no likes to check the empty state.
 */
package com.cymevio.zgbx.people;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.stub.Accounts;
import com.cymevio.zgbx.stub.Circle;
import com.cymevio.zgbx.ui.activity.circle.LikeListActivity;
import com.kennyc.view.MultiStateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LikeListTest extends PeopleTestSupport {

    private LikeListActivity open(Circle.Post post) {
        Activity from = host();
        // The third argument is the screen title, which the first assertion reads back from
        // tvTitle.
        LikeListActivity.start(from, post.id, "点赞列表");
        return started(from, LikeListActivity.class);
    }

    @Test
    public void theLikeListShowsWhoLikedThePostOrThatNobodyDid() {
        Accounts.Account author = user("作者己");
        Circle.Post post = post(author, "雪人");
        post.praisedBy.add(user("点赞一").id);
        post.praisedBy.add(user("点赞二").id);
        LikeListActivity screen = open(post);
        assertEquals("点赞列表", text(screen.getWindow().getDecorView(), R.id.tvTitle));
        RecyclerView list = screen.findViewById(R.id.attention_recycler);
        // Rows bind asynchronously, so the test polls until exactly two are shown; the order
        // asserted below is the order the ids were added to praisedBy.
        idleUntil("likers", () -> rows(list) == 2);
        assertEquals("点赞一", text(row(list, 0), R.id.user_attention_name));
        assertEquals("点赞二", text(row(list, 1), R.id.user_attention_name));

        LikeListActivity none = open(post(author, "冰雕"));
        // With no likers there are no rows to count, so the wait is on the MultiStateView state
        // instead.
        idleUntil("empty", () -> shows(none, MultiStateView.VIEW_STATE_EMPTY));
        assertEquals("还没有人点赞", text(none.getWindow().getDecorView(), R.id.empty_followed));
    }
}
