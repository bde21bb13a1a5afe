/*
 * Pages a ViewPager through a caller-supplied fragment list held by reference, so page i is
 * fragments.get(i) and the page count follows the list's current size.
 */
package com.app.lock.applicationlock212.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {

  List<Fragment> fragments;

  public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
    super(fm);
    this.fragments = fragments;
  }

  @Override
  public Fragment getItem(int i) {
    return this.fragments.get(i);
  }

  @Override
  public int getCount() {
    return this.fragments.size();
  }
}
