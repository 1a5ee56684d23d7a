/*
 * Shows five news pages in a ViewPager under a scrollable TabLayout. initView builds the page
 * list, adds one tab per page and attaches an adapter that reads that list. It then links the two
 * widgets both ways: swiping a page moves the tab selection through the page-change listener, and
 * selecting a tab moves the pager and changes the indicator drawable. The tab and vp fields must
 * already be bound when initView runs.
 */
package com.cymevio.zgbx.ui.activity.news;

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

public class NewsFragment extends BaseFragment {

  private ArrayList<Fragment> fragments = new ArrayList<>();
  /**
   * The tabs use this array in a different order: tab 0 shows titles[1] and tab 1 shows titles[0].
   * getPageTitle returns titles[position] as it stands.
   */
  private final String[] titles = {"备战冬奥","竞技新闻", "视频专区", "大众冰雪", "官方公告"};
  @Bind(R.id.tab)
  TabLayout tab;
  @Bind(R.id.vp)
  ViewPager vp;

  public static NewsFragment newInstance() {
    Bundle args = new Bundle();
    NewsFragment fragment = new NewsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_news;
  }

  @Override public void initView() {
    // Clearing first means a repeat call rebuilds the same five pages instead of adding five more.
    fragments.clear();
    fragments.add(NewsTabRollsFragment.newInstance(1));
    // A page's position here is its pager index. For example, position 1 is a NewsTabFragment of
    // type 0, which asks the server for type 1.
    fragments.add(NewsTabFragment.getInstance(0));
    fragments.add(NewsTabVideoTypeFragment.newInstance(4));
    fragments.add(NewsTabFragment.getInstance(2));
    fragments.add(NewsTabFragment.getInstance(3));

    tab.addTab(tab.newTab().setText(titles[1]));
    tab.addTab(tab.newTab().setText(titles[0]));
    tab.addTab(tab.newTab().setText(titles[2]));
    tab.addTab(tab.newTab().setText(titles[3]));
    tab.addTab(tab.newTab().setText(titles[4]));
    tab.setTabMode(TabLayout.MODE_SCROLLABLE);
    NewsPagerAdapter adapter = new NewsPagerAdapter(getChildFragmentManager());
    vp.setAdapter(adapter);
    // With five pages the limit equals the page count, so every page stays alive once created and
    // keeps its loaded list when swiped away.
    vp.setOffscreenPageLimit(adapter.getCount());
    vp.setCurrentItem(0);
    vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
    tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        vp.setCurrentItem(tab.getPosition());
        if(tab.getPosition() == 3){
          // Only position 3 uses the circle indicator. Every other selection sets the default
          // indicator again.
          NewsFragment.this.tab.setIndicator(R.drawable.ic_tab_layout_indicator_circle);
        }else{
          NewsFragment.this.tab.setIndicator(R.drawable.ic_tab_layout_indicator);
        }

      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }

  private class NewsPagerAdapter extends FragmentPagerAdapter {

    public NewsPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public int getCount() {
      return fragments.size();
    }

    @Override public Fragment getItem(int i) {
      return fragments.get(i);
    }

    @Override public CharSequence getPageTitle(int position) {
      return titles[position];
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }

}
