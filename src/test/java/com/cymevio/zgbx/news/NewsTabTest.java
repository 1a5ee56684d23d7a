/*
 * Checks the news tabs after the first: tab 1's news with an advert row and no carousel, tab types
 * kept across a rebuild, a failed first load on tab 3 and a failed load-more on tab 4, and the
 * read count of a tapped row. open(tab) hosts the news fragment, selects the tab and keeps the
 * host activity, the page and its list in fields. tapAndReturn follows a tapped row: the tap
 * starts the web page and reports a read. The new count reaches the list only when the main looper
 * runs. Freshly bound rows then show it, while the row already on screen keeps the old count until
 * the web page closes.
 */
package com.cymevio.zgbx.news;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.ui.activity.news.NewsFragment;
import com.cymevio.zgbx.ui.base.BaseWebActivity;
import com.cymevio.zgbx.widget.TabLayout;
import com.google.gson.JsonObject;
import com.kennyc.view.MultiStateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other news tabs (备战冬奥 here), and the read count of a tapped news row on both kinds of tab. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest extends NewsScreens {

    private FragmentActivity activity;
    private View page;
    private RecyclerView rv;

    private void open(int tab) {
        NewsFragment news = NewsFragment.newInstance();
        activity = host(news);
        ((TabLayout) news.getView().findViewById(R.id.tab)).getTabAt(tab).select();
        // The pause lets the pager create the selected page before its fragment is looked up by
        // tab index.
        settle();
        page = news.getChildFragmentManager().getFragments().get(tab).getView();
        rv = page.findViewById(R.id.rv);
    }

    @Test
    public void showsNewsWithAnAdvertAfterFiveWithoutCarouselAndRefreshes() {
        open(1);
        idleUntil("list", () -> rv.getAdapter() != null);
        List<String> titles = rowTexts(rv, R.id.tvNewsTitle);
        // Seven rows: six news items, plus an advert placed at index 5 after the first five.
        assertEquals(7, titles.size());
        assertEquals("备战冬奥：国家队海外集训启程", titles.get(0));
        assertEquals("", titles.get(5));
        // No view with the carousel's id exists in this list, so this tab has no header.
        assertNull(rv.findViewById(R.id.vpGallery));

        RecyclerView.Adapter before = rv.getAdapter();
        View ptr = page.findViewById(R.id.ptr);
        pullDown(ptr);
        idleUntil("refreshed list", () -> rv.getAdapter() != before);
        pullUp(ptr, rv);
        // This tab has one page only, so the first pull up already shows the no-more toast.
        assertEquals("暂无更多", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsKeepTheirTypesWhenTheScreenIsRebuilt() {
        NewsFragment news = (NewsFragment) hostRebuilt(NewsFragment.newInstance());
        // Only tabs 0 and 3 are checked; the empty strings fill the slots of tabs 1 and 2, so the
        // array can be indexed by tab.
        String[] firstTitles = {"国家短道速滑队公布新赛季名单", "", "", "百万市民上冰雪活动开幕"};
        for (int tab : new int[]{0, 3}) {
            ((TabLayout) news.getView().findViewById(R.id.tab)).getTabAt(tab).select();
            settle();
            RecyclerView list = news.getChildFragmentManager().getFragments().get(tab).getView().findViewById(R.id.rv);
            idleUntil("page " + tab, () -> list.getAdapter() != null);
            // On tab 0 the header takes row 0, so the first title is at row 1; tab 3 has no
            // header.
            assertEquals(firstTitles[tab], rowTexts(list, R.id.tvNewsTitle).get(tab == 0 ? 1 : 0));
        }
    }

    @Test
    public void failedFirstLoadShowsErrorAndRetryLoads() {
        // Making tab 3's advert list fail is enough to put that page into its error state.
        server.news.failing.add("/club/advert/bytype/3");
        open(3);
        MultiStateView state = page.findViewById(R.id.multiStateView);
        idleUntil("error view", () -> state.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        server.news.failing.clear();
        page.findViewById(R.id.btnRetry).performClick();
        // After the retry tab 3 holds two rows.
        idleUntil("list after retry", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, state.getViewState());
    }

    @Test
    public void failedLoadMoreKeepsTheListAndClosesTheFooter() {
        for (int id = 900; id < 910; id++) { // a second page on the notices tab
            JsonObject notice = new JsonObject();
            notice.addProperty("id", id);
            // newsTypeId 4 places these ten notices on tab 4, which gives that tab a second page.
            notice.addProperty("newsTypeId", 4);
            notice.addProperty("title", "公告 " + id);
            notice.addProperty("categoryName", "公告");
            notice.addProperty("readTimes", 0);
            server.news.add("news", notice);
        }
        open(4);
        idleUntil("first page", () -> rv.getAdapter() != null);
        // Rows before the failed load; after the retry the list only has to grow past this count.
        int rows = rv.getAdapter().getItemCount();
        server.news.failing.add("/club/news/bytype/4");
        View ptr = page.findViewById(R.id.ptr);
        pullUp(ptr, rv);
        idleUntil("failure toast", () -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, ((MultiStateView) page.findViewById(R.id.multiStateView)).getViewState());
        server.news.failing.clear();
        // The footer closed, so a new pull up loads the next page.
        pullUp(ptr, rv);
        idleUntil("second page", () -> rv.getAdapter().getItemCount() > rows);
    }

    @Test
    public void readCountOfATappedRowShowsWhenTheNewsPageCloses() throws InterruptedException {
        open(1);
        idleUntil("list", () -> rv.getAdapter() != null);
        // The last part of the url, 101, is the news id whose read-back call tapAndReturn counts.
        tapAndReturn(0, "/club/page/news/101");
    }

    @Test
    public void readCountOnTheFirstTabShowsWhenTheNewsPageCloses() throws InterruptedException {
        open(0);
        idleUntil("list", () -> rv.getAdapter() != null);
        // Position 1 on tab 0, since the carousel header holds position 0.
        tapAndReturn(1, "/club/page/news/200");
    }

    @Test
    public void failedReadCountOnEitherKindOfTabKeepsTheListWithoutCrashing() throws InterruptedException {
        // On a phone an error handed to the main thread's uncaught-exception handler ends the app.
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        // The thread's handler is swapped for one that records errors, so a crash fails the final
        // assertion instead of ending the run.
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Every read-count report fails from here on, on both tabs.
        server.news.failing.add("/club/news/times/");
        // Tab 1 and then tab 0 covers both kinds of tab, and position 1 holds a news row on each.
        for (int tab : new int[]{1, 0}) {
            open(tab);
            idleUntil("list", () -> rv.getAdapter() != null);
            String shown = rowTexts(rv, R.id.tvReadTimes).get(1);
            rv.findViewHolderForAdapterPosition(1).itemView.performClick();
            // settleCalls waits for the failed report to return before the count is compared.
            settleCalls();
            assertEquals(shown, rowTexts(rv, R.id.tvReadTimes).get(1));
        }
        Thread.currentThread().setUncaughtExceptionHandler(before);
        // Comparing the list as a string puts any recorded error into the failure message.
        assertEquals("[]", crashes.toString());
    }

    private void tapAndReturn(int position, String page) throws InterruptedException {
        TextView reads = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvReadTimes);
        String shown = reads.getText().toString();
        // The count text is a number followed by 阅读; "12阅读", for example, gives "13阅读" as the
        // expected text.
        String expected = (Integer.parseInt(shown.replace("阅读", "")) + 1) + "阅读";
        // A page of "/club/page/news/101" gives "GET /club/news/byid/101", the read-back call
        // counted here.
        String readBack = "GET /club/news/byid/" + page.substring(page.lastIndexOf('/') + 1);
        int readBacks = server.calls(readBack);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();

        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + page, web.getStringExtra("web_url"));
        assertTrue(web.getBooleanExtra("is_news", false));
        // The answer reaches the list on the main thread only: answered, but not yet in the list.
        long end = System.currentTimeMillis() + 5000;
        // Waits in real time, without running the main looper, until the read-back has been called
        // and no call is in flight, for at most 5 s.
        while ((server.calls(readBack) == readBacks || server.inFlight() > 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // A further 300 ms gives a background answer time to come back; the list must still show
        // the old count, because the update runs only on the main looper.
        Thread.sleep(300);
        assertEquals(shown, rowTexts(rv, R.id.tvReadTimes).get(position));
        // idleUntil runs the main looper, after which freshly bound rows show the new count.
        idleUntil("read reported and read back", () -> expected.equals(rowTexts(rv, R.id.tvReadTimes).get(position)));
        // The row view already on screen has not been bound again and still shows the old text.
        assertEquals(shown, reads.getText().toString());

        ActivityController<BaseWebActivity> controller = Robolectric.buildActivity(BaseWebActivity.class, web).setup();
        // Closing the web page brings the new count into the rows on screen.
        controller.pause().stop().destroy();
        settle();
        // The holder is looked up again, since the list may have bound a new one to that position.
        TextView row = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvReadTimes);
        assertEquals(expected, row.getText().toString());
    }
}
