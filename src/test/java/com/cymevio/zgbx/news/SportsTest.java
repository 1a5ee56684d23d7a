/*
 * Hosts the sports fragment against the test server, which serves association groups by type, and
 * checks that the screen turns to content only once the groups have loaded. One test reads the
 * built tiles and headings, taps them to read the web page each opens, and pulls down to see every
 * group fetched again. The other test fails one group's path to show the error view, then checks
 * that retry reloads them all.
 */
package com.cymevio.zgbx.news;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.ui.activity.sports.SportsFragment;
import com.kennyc.view.MultiStateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The sports tab: four association groups loaded together. */
@RunWith(RobolectricTestRunner.class)
public class SportsTest extends NewsScreens {

    @Test
    public void showsTheFourGroupsOpensTheirPagesAndRefreshes() {
        SportsFragment sports = new SportsFragment();
        FragmentActivity activity = host(sports);
        View view = sports.getView();
        MultiStateView state = view.findViewById(R.id.multiStateView);
        idleUntil("groups", () -> state.getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        LinearLayout dongAo = view.findViewById(R.id.llDongAo);
        // The group rows are built as child views: three in the first group and two in the second.
        assertEquals(3, dongAo.getChildCount());
        assertEquals("短道速滑", ((TextView) dongAo.getChildAt(0).findViewById(R.id.tvSports)).getText().toString());
        assertEquals(2, ((LinearLayout) view.findViewById(R.id.llXieHui)).getChildCount());
        assertEquals("冬运中心", ((TextView) view.findViewById(R.id.tv3)).getText().toString());
        assertEquals("大众冰雪", ((TextView) view.findViewById(R.id.tv2)).getText().toString());

        // The second tile opens the web screen with a detail title and a page link built from the
        // server base and association id 2.
        dongAo.getChildAt(1).performClick();
        Intent tile = shadowOf(activity).getNextStartedActivity();
        assertEquals("冬奥项目详情", tile.getStringExtra("web_title"));
        assertEquals(server.baseUrl() + "/club/page/association/2", tile.getStringExtra("web_url"));
        view.findViewById(R.id.rlDongYun).performClick();
        assertEquals("冬运中心简介详情", shadowOf(activity).getNextStartedActivity().getStringExtra("web_title"));
        view.findViewById(R.id.rlDaZhong).performClick();
        assertEquals(server.baseUrl() + "/club/page/association/7", shadowOf(activity).getNextStartedActivity().getStringExtra("web_url"));

        // The counts are taken before the pull, so the check needs exactly one more request for
        // both the first and the fourth type.
        int first = server.calls("GET /club/association/bytype/1");
        int last = server.calls("GET /club/association/bytype/4");
        pullDown(view.findViewById(R.id.ptr));
        idleUntil("reload of all four", () -> server.calls("GET /club/association/bytype/1") == first + 1
                && server.calls("GET /club/association/bytype/4") == last + 1);
    }

    @Test
    public void anyFailedGroupShowsTheErrorViewAndRetryReloads() {
        // Only type 3 fails, yet the whole screen shows the error view.
        server.news.failing.add("/club/association/bytype/3");
        SportsFragment sports = new SportsFragment();
        host(sports);
        View view = sports.getView();
        MultiStateView state = view.findViewById(R.id.multiStateView);
        idleUntil("error view", () -> state.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        server.news.failing.clear();
        view.findViewById(R.id.btnRetry).performClick();
        idleUntil("groups", () -> state.getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        assertEquals(2, ((LinearLayout) view.findViewById(R.id.llXieHui)).getChildCount());
    }
}
