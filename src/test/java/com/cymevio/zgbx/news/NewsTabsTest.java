/*
 * Hosts the news fragment with the NewsScreens helpers and checks that its tab strip holds five
 * tabs with the expected labels. It then selects each tab and waits for that page's list to be
 * filled from the server. Finally it moves the pager directly, to show that the strip follows the
 * pager as well as the pager following the strip.
 */
package com.cymevio.zgbx.news;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.ui.activity.news.NewsFragment;
import com.cymevio.zgbx.widget.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewsTabsTest extends NewsScreens {

    @Test
    public void tappingEachOfTheFiveTabsShowsItsPage() {
        NewsFragment news = NewsFragment.newInstance();
        host(news);
        TabLayout tab = news.getView().findViewById(R.id.tab);
        ViewPager vp = news.getView().findViewById(R.id.vp);
        assertEquals(5, tab.getTabCount());
        String[] labels = {"竞技新闻", "备战冬奥", "视频专区", "大众冰雪", "官方公告"};
        for (int i = 0; i < 5; i++) {
            assertEquals(labels[i], tab.getTabAt(i).getText().toString());
        }
        // The order mixes forward and backward moves, so no page is reached only by stepping from
        // its neighbour.
        for (int i : new int[]{3, 2, 4, 1, 0}) {
            tab.getTabAt(i).select();
            settle();
            assertEquals(i, vp.getCurrentItem());
            View page = news.getChildFragmentManager().getFragments().get(i).getView();
            RecyclerView rv = page.findViewById(R.id.rv);
            idleUntil("page " + i + " loaded", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        }
        // Swiping the pager moves the tab strip along.
        vp.setCurrentItem(2);
        settle();
        assertEquals(2, tab.getSelectedTabPosition());
    }
}
