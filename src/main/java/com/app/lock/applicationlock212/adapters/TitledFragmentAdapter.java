/*
 * Pages through fragments added one at a time with addFragment. Each call appends the fragment and
 * its tab title to two parallel lists, so page i uses fragments.get(i) and titles.get(i).
 * addFragment does not call notifyDataSetChanged.
 */
package com.app.lock.applicationlock212.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TitledFragmentAdapter extends FragmentPagerAdapter {

  private ArrayList<Fragment> fragments = new ArrayList<>();
  private final ArrayList<String> titles = new ArrayList<>();

  public TitledFragmentAdapter(FragmentManager manager) {
    super(manager);
  }

  @Override
  public Fragment getItem(int i) {
    return fragments.get(i);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  public void addFragment(Fragment fragment, String title) {
    fragments.add(fragment);
    titles.add(title);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles.get(position);
  }
}
