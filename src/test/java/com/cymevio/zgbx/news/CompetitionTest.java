/*
 * Checks the competition tab hosted in a plain activity. Its first page lists leagues, and tapping
 * one opens a league screen. Its second page lists matches with refresh and paging, opens a web
 * page per match, and keeps its type when the activity is rebuilt. A league's screen groups its
 * matches under month headers and preselects the current month. open() selects a tab, waits for
 * that page's adapter and leaves the host activity, page and list in fields; started screens are
 * read from the host activity's shadow. Counts of server calls before and after pulls show that
 * each pull really reloads.
 */
package com.cymevio.zgbx.news;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.ui.activity.competition.CompetitionFragment;
import com.cymevio.zgbx.ui.activity.sports.MatchCategoryActivity;
import com.cymevio.zgbx.ui.base.BaseWebActivity;
import com.cymevio.zgbx.widget.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The competition tab's two pages and a league's matches. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionTest extends NewsScreens {

    private FragmentActivity activity;
    private View page;
    private RecyclerView rv;

    private void open(int tab) {
        CompetitionFragment competition = CompetitionFragment.newInstance();
        // host() commits the fragment synchronously, so its view and tabs exist as soon as this
        // returns.
        activity = host(competition);
        TabLayout tabs = competition.getView().findViewById(R.id.tab);
        // The tab titles are checked before the select, so a change in tab order fails here
        // instead of in a later assertion.
        assertEquals("竞技", tabs.getTabAt(0).getText().toString());
        assertEquals("大众", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(tab).select();
        // The pause lets the pager create the selected page before its fragment is looked up.
        settle();
        // The child fragment list is read at the tab's index, which assumes the pages were added
        // in tab order.
        page = competition.getChildFragmentManager().getFragments().get(tab).getView();
        rv = page.findViewById(R.id.rv);
        // The wait ends once the page has set an adapter; the settle that follows gives its rows
        // time to lay out.
        idleUntil("list", () -> rv.getAdapter() != null);
        settle();
    }

    @Test
    public void leagueListOpensTheLeaguesMatches() {
        open(0);
        assertEquals("全国短道速滑联赛", rowTexts(rv, R.id.tvMatchTitle).get(0));
        // The league row shows how many matches it holds, here 3.
        assertEquals("共 3 次比赛", rowTexts(rv, R.id.tvMatchStation).get(0));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent league = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchCategoryActivity.class.getName(), league.getComponent().getClassName());
        // category_id travels as a long; the default of 0 keeps a missing extra from passing.
        assertEquals(1L, league.getLongExtra("category_id", 0));
        assertEquals("全国短道速滑联赛", league.getStringExtra("title"));
    }

    @Test
    public void matchListRefreshesLoadsMoreOfItsTypeAndOpensAMatch() {
        open(1);
        // The first page holds ten matches; one pull up brings an eleventh, and a second pull
        // finds nothing more.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("时间 : 2018-01-06", rowTexts(rv, R.id.tvMatchStation).get(0));
        RecyclerView.Adapter before = rv.getAdapter();
        View ptr = page.findViewById(R.id.ptr);
        pullDown(ptr);
        // A refresh is detected by a new adapter instance, so this relies on the page building a
        // fresh adapter for each load.
        idleUntil("refreshed list", () -> rv.getAdapter() != before);

        pullUp(ptr, rv);
        idleUntil("second page", () -> rv.getAdapter().getItemCount() == 11);
        // The eleventh row, at index 10, is the one the second page added.
        assertEquals("冰雪马拉松", rowTexts(rv, R.id.tvMatchTitle).get(10));
        pullUp(ptr, rv);
        // The second pull up ends with the page's no-more toast, and the list keeps its eleven
        // rows.
        assertEquals("暂无更多", ShadowToast.getTextOfLatestToast());

        // Scrolling back to the top lays out row 0; findViewHolderForAdapterPosition gives null
        // for a row that is not laid out.
        rv.scrollToPosition(0);
        settle();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("赛事", web.getStringExtra("web_title"));
        // The web url joins the server base with the tapped match's id, 1.
        assertEquals(server.baseUrl() + "/club/page/match/1", web.getStringExtra("web_url"));
    }

    @Test
    public void matchPageKeepsItsTypeWhenTheScreenIsRebuilt() {
        // hostRebuilt returns the fragment restored after the rebuild, so the tab select acts on
        // the new instance and not on the one passed in.
        CompetitionFragment competition = (CompetitionFragment) hostRebuilt(CompetitionFragment.newInstance());
        ((TabLayout) competition.getView().findViewById(R.id.tab)).getTabAt(1).select();
        settle();
        RecyclerView matches = competition.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv);
        idleUntil("match list", () -> matches.getAdapter() != null);
        // The first date is the same one open(1) shows, so the rebuilt page still lists the match
        // type.
        assertEquals("时间 : 2018-01-06", rowTexts(matches, R.id.tvMatchStation).get(0));
    }

    @Test
    public void leagueMatchesShowMonthHeadersPreselectThisMonthAndOpenOnTap() {
        JsonObject now = new JsonObject();
        now.addProperty("id", 99);
        now.addProperty("typeId", 2);
        now.addProperty("categoryId", 2);
        now.addProperty("title", "本月冰壶邀请赛");
        // A match starting now falls in the current month, so it gives the list a second month
        // header after April's.
        now.addProperty("matchStartAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.news.add("matches", now);
        for (int id = 100; id < 104; id++) { // six in the league, more than the stand-in's default page
            // deepCopy keeps the start time and category, so the four copies join this month too:
            // the league's one seeded match plus these five makes six.
            JsonObject more = now.deepCopy();
            more.addProperty("id", id);
            server.news.add("matches", more);
        }

        // The intent names the package and class by hand and carries the extras a league row
        // sends.
        Intent intent = new Intent().setClassName("com.cymevio.zgbx", MatchCategoryActivity.class.getName())
                .putExtra("category_id", 2L).putExtra("title", "全国冰壶公开赛");
        MatchCategoryActivity league = Robolectric.buildActivity(MatchCategoryActivity.class, intent).setup().get();
        RecyclerView list = league.findViewById(R.id.rv);
        idleUntil("matches", () -> list.getAdapter() != null);
        settle();
        // Six rows: the seeded April match first, then the five from this month.
        assertEquals(6, list.getAdapter().getItemCount());
        List<String> months = rowTexts(list, R.id.tvMonth);
        assertEquals("4月", months.get(0));
        // Date.getMonth is zero-based, hence the +1; in March, for example, it returns 2 and the
        // header reads 3月.
        assertEquals((new Date().getMonth() + 1) + "月", months.get(1));
        assertEquals("赛事时间 : 2018-04-02 - 2018-04-06", rowTexts(list, R.id.tvMatchTime).get(0));
        // The preselected row is index 1, the first match of the current month.
        assertEquals(1, ((com.cymevio.zgbx.ui.adapter.data.MatchCategoryAdapter) list.getAdapter()).selectedPosition);

        // A pull down loads the first page again and closes the header, so the next pull loads again.
        int loads = server.calls("GET /club/match/bycategory/2");
        View ptr = league.findViewById(R.id.ptr);
        RecyclerView.Adapter<?> first = list.getAdapter();
        pullDown(ptr);
        idleUntil("reloaded league", () -> list.getAdapter() != first);
        // Without this pause the header could still be closing when the second pull starts.
        settle();
        RecyclerView.Adapter<?> second = list.getAdapter();
        pullDown(ptr);
        idleUntil("reloaded again", () -> list.getAdapter() != second);
        // Exactly two more calls, one per pull down, with no extra load fired in between.
        assertEquals(loads + 2, server.calls("GET /club/match/bycategory/2"));
        // The reload replaces the rows instead of adding to them, so the count stays at six.
        assertEquals(6, list.getAdapter().getItemCount());
        settle();

        list.scrollToPosition(0);
        settle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap moves the selection to row 0 before the web page opens.
        assertEquals(0, ((com.cymevio.zgbx.ui.adapter.data.MatchCategoryAdapter) list.getAdapter()).selectedPosition);
        Intent web = shadowOf(league).getNextStartedActivity();
        assertEquals("全国冰壶公开赛", web.getStringExtra("web_title"));
        // The url carries the tapped match's id, 15, while the title comes from the league's
        // intent.
        assertEquals(server.baseUrl() + "/club/page/match/15", web.getStringExtra("web_url"));
    }
}
