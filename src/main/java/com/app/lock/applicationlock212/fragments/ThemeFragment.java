/*
 * Builds a tabbed pager of four theme list fragments. setupPager fills a TitledFragmentAdapter
 * with each fragment and its title string, and the TabLayout is then linked to the pager. Each
 * onCreateView call creates a new adapter and new fragment instances.
 */
package com.app.lock.applicationlock212.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.adapters.TitledFragmentAdapter;

/**
 * Hosts the theme tabs in this order: featured, icon, number and DIY.
 */
public class ThemeFragment extends Fragment {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TitledFragmentAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme, container, false);

        bindViews(view);

        setupPager(viewPager);

        // Must follow setupPager, since TabLayout creates its tabs from the adapter already set on
        // the pager.
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }

    private void bindViews(View view){
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
    }

    /**
     * When called from onCreateView, the parameter is the same pager as the field.
     */
    private void setupPager(ViewPager viewPager) {
        // The tab fragments are nested, so they are managed through this fragment's child manager.
        pagerAdapter = new TitledFragmentAdapter(getChildFragmentManager());

        // getString needs the fragment to be attached, which holds during onCreateView.
        pagerAdapter.addFragment(new FeaturedThemesFragment(), getString(R.string.title_featured));
        pagerAdapter.addFragment(new IconThemesFragment(), getString(R.string.title_icon));
        pagerAdapter.addFragment(new NumberFragment(), getString(R.string.title_number));
        pagerAdapter.addFragment(new DiyThemesFragment(), getString(R.string.title_diy));

        viewPager.setAdapter(pagerAdapter);
    }
}
