/*
 * Drives the first page of the news fragment against the test server. It covers the first load
 * with its carousel, top news and adverts, a pull-down refresh, two pull-ups (one more page, then
 * none), a failed first load with its retry, and a failed load-more. open() hosts the fragment and
 * keeps the first page's view and list in fields. awaitRows waits for an exact row count, because
 * the adapter can be replaced between loads. A failure is switched on by adding a path to
 * server.news.failing, which NewsScreens clears after each test.
 */
package com.cymevio.zgbx.news;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.ui.activity.news.NewsFragment;
import com.kennyc.view.MultiStateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The first news tab (竞技新闻): carousel, top news, news with adverts, refresh, paging, errors. */
@RunWith(RobolectricTestRunner.class)
public class NewsRollsTabTest extends NewsScreens {

    private View page;
    private RecyclerView rv;

    private void open() {
        NewsFragment news = NewsFragment.newInstance();
        host(news);
        // No tab is selected: index 0 is the page shown by default.
        page = news.getChildFragmentManager().getFragments().get(0).getView();
        rv = page.findViewById(R.id.rv);
    }

    private void awaitRows(String what, int rows) {
        // The null check comes first, since the adapter is not set before the first load arrives.
        idleUntil(what, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
    }

    @Test
    public void showsCarouselTopNewsAndAdvertsThenRefreshesAndPages() {
        open();
        // header + 1 top news + 10 news + 2 adverts
        awaitRows("first page", 14);
        // The carousel is part of the list's header row, so it is looked up inside the list.
        ViewPager gallery = rv.findViewById(R.id.vpGallery);
        assertEquals(6, gallery.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) rv.findViewById(R.id.llDot)).getChildCount());
        List<String> titles = rowTexts(rv, R.id.tvNewsTitle);
        // Index 0 is the header, which has no title view and reads as empty; index 1 is the top
        // news.
        assertEquals("国家短道速滑队公布新赛季名单", titles.get(1));
        assertEquals("短道速滑世界杯首站中国队夺两金", titles.get(2));
        // an advert (no title) after every five news
        assertEquals("", titles.get(7));
        assertEquals("", titles.get(13));

        int loads = server.calls("GET /club/news/bytype/2");
        RecyclerView.Adapter before = rv.getAdapter();
        View ptr = page.findViewById(R.id.ptr);
        pullDown(ptr);
        idleUntil("refreshed list", () -> rv.getAdapter() != before);
        // One more call on the news path shows the refresh fetched the news again instead of
        // reusing the old rows.
        assertEquals(loads + 1, server.calls("GET /club/news/bytype/2"));
        assertEquals(14, rv.getAdapter().getItemCount());

        pullUp(ptr, rv);
        // The second page adds two rows (14 to 16), and the pull after it adds nothing.
        awaitRows("second page", 16);
        pullUp(ptr, rv);
        assertEquals("暂无更多", ShadowToast.getTextOfLatestToast());
        assertEquals(16, rv.getAdapter().getItemCount());
    }

    @Test
    public void failedFirstLoadShowsErrorAndRetryLoads() {
        // A failure in the carousel list alone puts the whole page into its error state.
        server.news.failing.add("/club/roll/list");
        open();
        MultiStateView state = page.findViewById(R.id.multiStateView);
        idleUntil("error view", () -> state.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnRetry).getVisibility());
        server.news.failing.clear();
        page.findViewById(R.id.btnRetry).performClick();
        // The retry switches to the loading state at once, before any answer arrives.
        assertEquals(MultiStateView.VIEW_STATE_LOADING, state.getViewState());
        awaitRows("list after retry", 14);
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, state.getViewState());
    }

    @Test
    public void failedLoadMoreKeepsTheListAndClosesTheFooter() {
        open();
        awaitRows("first page", 14);
        // Only the news path fails, so the load-more fails while the rows already shown stay.
        server.news.failing.add("/club/news/bytype/2");
        View ptr = page.findViewById(R.id.ptr);
        pullUp(ptr, rv);
        MultiStateView state = page.findViewById(R.id.multiStateView);
        // The wait is for the network-failure toast, after which the page must still show its
        // content and not the error view.
        idleUntil("failure toast", () -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, state.getViewState());
        server.news.failing.clear();
        // The footer closed, so a new pull up loads the next page.
        pullUp(ptr, rv);
        awaitRows("second page", 16);
    }
}
