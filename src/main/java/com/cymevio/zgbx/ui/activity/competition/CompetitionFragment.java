/*
 * Hosts two CompetitionTabFragment pages, type 2 first and type 1 second, in a ViewPager that is
 * linked both ways with a TabLayout. initView builds the page list and hands it to an inner
 * FragmentPagerAdapter, which reads the shared fragments and tabTitles fields. Page swipes drive
 * tab selection, and tab taps drive page changes.
 */
package com.cymevio.zgbx.ui.activity.competition;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.ui.base.BaseFragment;
import com.cymevio.zgbx.widget.TabLayout;

import java.util.ArrayList;

/**
 * 赛事
 */
public class CompetitionFragment extends BaseFragment {

    @Bind(R.id.tab)
    TabLayout tab;
    @Bind(R.id.vp)
    ViewPager vp;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Indexed by page position, so its order must match the order in which initView adds the
     * pages.
     */
    private final String[] tabTitles = {"竞技", "大众"};

    public static CompetitionFragment newInstance() {
        Bundle args = new Bundle();
        CompetitionFragment fragment = new CompetitionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_competition;
    }

    @Override
    public void initView() {
        fragments.add(CompetitionTabFragment.newInstance(2));
        fragments.add(CompetitionTabFragment.newInstance(1));

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        vp.setAdapter(adapter);
        // With the limit set to the page count (2 here), neither tab fragment is torn down while
        // the user swipes between them.
        vp.setOffscreenPageLimit(adapter.getCount());
        vp.setCurrentItem(0);
        // Swipes move the tab indicator; the listener below does the reverse, so that tapping a
        // tab moves the pager.
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));

        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Tab order must match the adapter's pages, because onTabSelected maps a tab position
        // straight to a page index.
        tab.addTab(tab.newTab().setText(tabTitles[0]));
        tab.addTab(tab.newTab().setText(tabTitles[1]));
        tab.setTabMode(TabLayout.MODE_FIXED);
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
