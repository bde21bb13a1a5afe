/*
 * Hosts a two-tab pager (all apps and locked apps) plus a search list, and owns the app lists that
 * the tab pages read through the static instance. When its view is created, it reads the
 * locked-package preference and binds views. It then starts a thread that waits for HomeActivity
 * to finish loading, copies HomeActivity.installedApps into sorted lists, and messages the UI
 * handler to build the tabs. onAppLockToggled saves both preferences and rebuilds every list at
 * once. Toggles from the all-apps tab only set pendingRefresh, which the page listener consumes on
 * the next scroll-state change.
 */
package com.app.lock.applicationlock212.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.activitys.HomeActivity;
import com.app.lock.applicationlock212.adapters.FragmentListAdapter;
import com.app.lock.applicationlock212.adapters.LockAppAdapter;
import com.app.lock.applicationlock212.models.AppInfo;
import com.app.lock.applicationlock212.models.LockBinder;
import com.app.lock.applicationlock212.models.LockConstants;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class LockTabsFragment extends Fragment {
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * LoadAppsThread messages it so that setupTabs runs there.
     */
    private Handler uiHandler = new RefreshHandler();

    /**
     * Set in onViewCreated. AllAppsFragment reads the lists through it, so it points at the
     * fragment whose view was created most recently.
     */
    public static LockTabsFragment instance;
    /**
     * Master list. The other lists hold the same AppInfo objects, so setLocked on an entry shows
     * in every list that contains it.
     */
    public ArrayList<AppInfo> allApps = new ArrayList<>();
    public ArrayList<AppInfo> pinnedApps = new ArrayList<>();
    public ArrayList<AppInfo> suggestedApps = new ArrayList<>();
    public ArrayList<AppInfo> featuredApps = new ArrayList<>();
    public ArrayList<AppInfo> lockedApps = new ArrayList<>();
    public ArrayList<AppInfo> unlockedApps = new ArrayList<>();
    private View rootView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private String[] tabTitles;
    private FrameLayout pagerContainer;
    /**
     * Locked-package set in the ";name;name;" form, matched by whole name.
     */
    private String lockedPackages;
    private ListView appListView;
    private LockAppAdapter appAdapter;
    public FragmentManager fragmentManager;
    private DisplayMetrics metrics;
    private int screenWidth;
    private int tabWidth;
    private FragmentListAdapter pagerAdapter;
    private AllAppsFragment allAppsFragment;
    private LockedAppsFragment lockedAppsFragment;
    private RelativeLayout headerLayout;
    private RelativeLayout searchLayout;
    private EditText searchInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // Read before the loader thread starts, because loadApps matches every app against it.
        lockedPackages = SharedPrefs.getTextPref(getContext(), PrefKeys.selectedLockAppKey, "");
        instance = this;
        tabTitles = new String[]{getString(R.string.title_all_apps), getString(R.string.title_locked)};
        // Creates appAdapter before bindViews attaches the search watcher that updates it.
        setupAppList();
        bindViews();
        initScreenMetrics();
        // Started last because its message calls setupTabs, which needs the views and
        // fragmentManager set by the two preceding calls.
        loadAppsInBackground();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_locked_app, container, false);
    }

    private void loadAppsInBackground() {
        new LoadAppsThread().start();
    }


    // Waits until the installed apps are loaded, then builds the lists off the UI thread
    class LoadAppsThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Polls the static flag every 30 ms for as long as it stays true.
            while (HomeActivity.appsLoading) {
                SystemClock.sleep(30);
            }
            // Fills the shared lists on this background thread. The UI thread reads them only
            // after the message below arrives.
            loadApps();
            Message msg = new Message();
            // 1 is the only code RefreshHandler acts on.
            msg.what = 1;
            uiHandler.sendMessage(msg);
        }
    }

    private void bindViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.View_Pager_lock);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        searchInput = (EditText) rootView.findViewById(R.id.edtSearch);
        searchInput.addTextChangedListener(new SearchWatcher());

    }

    private void initScreenMetrics() {
        fragmentManager = getChildFragmentManager();
        metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        tabWidth = screenWidth / 4;

    }

    public void attachPageListener(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Clears the lists in place rather than replacing them, so adapters holding references to them
     * see the new contents. allApps itself is neither cleared nor sorted again.
     */
    private void refreshLists() {
        lockedApps.clear();
        unlockedApps.clear();
        pinnedApps.clear();
        featuredApps.clear();
        suggestedApps.clear();
        lockedPackages = SharedPrefs.getTextPref(getContext(), PrefKeys.selectedLockAppKey, "");
        for (AppInfo info : allApps) {
            String packageName = info.getPackageName();
            // Whole-name match: in ";com.a;com.ab;", the search for ";com.a;" matches com.a only,
            // not as a prefix of com.ab.
            if (lockedPackages.contains(";" + packageName + ";")) {
                info.setLocked(true);
                lockedApps.add(info);
                Log.d("##A", String.valueOf(lockedApps.size()));
            } else {
                unlockedApps.add(info);
                // else-if chain, so an unlocked app joins at most one category, checked in the
                // order messaging, gallery, file.
                if (LockConstants.MESSAGING_APP_PACKAGES.contains(";" + packageName + ";")) {
                    pinnedApps.add(info);
                } else if (LockConstants.GALLERY_APP_PACKAGES.contains(";" + packageName + ";")) {
                    featuredApps.add(info);
                } else if (LockConstants.FILE_APP_PACKAGES.contains(";" + packageName + ";")) {
                    suggestedApps.add(info);
                }
            }
        }
        // Both pages re-read the lists just rebuilt. The two page fragments exist only after
        // setupTabs has run.
        allAppsFragment.refresh();
        lockedAppsFragment.refreshLockedApps();
    }

    private void setupTabs() {
        allAppsFragment = new AllAppsFragment();
        lockedAppsFragment = new LockedAppsFragment();
        // After a recreation the manager holds the restored pages. They go, so the pager shows the
        // two made here, which the refresh calls reach.
        for (Fragment page : fragmentManager.getFragments()) {
            fragmentManager.beginTransaction().remove(page).commitNowAllowingStateLoss();
        }
        // fragments holds the pages in tab order: index 0 is all apps, index 1 is locked apps.
        fragments.add(allAppsFragment);
        fragments.add(lockedAppsFragment);
        pagerAdapter = new FragmentListAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers both pages, so paging never destroys either page's view and refresh
        // calls reach live lists.
        viewPager.setOffscreenPageLimit(3);
        attachPageListener(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // tabTitles has two entries, one for each page added above, so index i stays in range.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setText(tabTitles[i]);
        }
    }

    class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                setupTabs();
            }
        }
    }

    public void loadApps() {
        // Read only after HomeActivity.appsLoading has turned false in LoadAppsThread.
        for (AppInfo ai : HomeActivity.installedApps) {
            String appLabel = ai.getLabel();
            char initial = ' ';
            if (appLabel.trim().length() > 0)
                initial = appLabel.trim().charAt(0);
            // initial holds only the first character of the trimmed label, or " " for a blank
            // label. For example, "  Maps" gives "M".
            ai.initial = String.valueOf(initial);
            allApps.add(ai);
        }
        // Sorts by initial with String.compareTo, which is case-sensitive: "Z" (90) sorts before
        // "a" (97).
        Collections.sort(allApps, new InitialComparator());
        for (AppInfo info : allApps) {
            String packageName = info.getPackageName();
            if (lockedPackages.contains(";" + packageName + ";")) {
                info.setLocked(true);
                lockedApps.add(info);
            } else {
                unlockedApps.add(info);
                // Independent ifs, unlike refreshLists, so an app listed in several category
                // strings joins each matching list.
                if (LockConstants.MESSAGING_APP_PACKAGES.contains(";" + packageName + ";")) {
                    pinnedApps.add(info);
                }
                if (LockConstants.GALLERY_APP_PACKAGES.contains(";" + packageName + ";")) {
                    featuredApps.add(info);
                }
                if (LockConstants.FILE_APP_PACKAGES.contains(";" + packageName + ";")) {
                    suggestedApps.add(info);
                }
            }
        }
        // Collections.sort is stable. This second pass, once the flags are set, groups the locked
        // apps first and keeps the initial order within each group.
        Collections.sort(allApps, new LockedFirstComparator());
    }


    /**
     * Pairs that are not both AppInfo, and any exception thrown while comparing, compare as equal
     * (0).
     */
    class InitialComparator implements Comparator<Object> {

        @Override
        public int compare(Object lhs, Object rhs) {
            try {
                if (lhs instanceof AppInfo && rhs instanceof AppInfo) {
                    return ((AppInfo) lhs).initial.compareTo(((AppInfo) rhs).initial);
                }
            } catch (Throwable e) {
            }
            return 0;
        }

    }

    class LockedFirstComparator implements Comparator<Object> {

        @Override
        public int compare(Object lhs, Object rhs) {
            try {
                if (lhs instanceof AppInfo && rhs instanceof AppInfo) {
                    AppInfo f1 = (AppInfo) lhs;
                    AppInfo f2 = (AppInfo) rhs;
                    // Returns -1 only when the left app alone is locked. Apps with the same lock
                    // state return 0, so the stable sort keeps their initial order.
                    if (f1.isLocked() && !f2.isLocked()) {
                        return -1;
                    } else if (!f1.isLocked() && f2.isLocked()) {
                        return 1;
                    }
                }
            } catch (Throwable e) {
            }
            return 0;
        }
    }

    private void setupAppList() {
        appListView = (ListView) rootView.findViewById(R.id.lis_apps);
        appListView.setItemsCanFocus(true);
        // The search list starts empty and only ever shows searchResults, which is filled in
        // place.
        appAdapter = new LockAppAdapter(getContext(), searchResults);
        appAdapter.setListener(LockBinder.create(this));
        appListView.setAdapter(appAdapter);
    }

    /**
     * Order matters: the locked set is saved from the flags first, then the lock order is updated
     * from info.isLocked(), then refreshLists re-reads the preference just saved.
     */
    public void onAppLockToggled(AppInfo info) {
        saveLockedPackages();
        updateLockPref(info);
        refreshLists();
    }

    private void saveLockedPackages() {
        // Same ";a.b;c.d;" format as AllAppsFragment.saveLockedApps; no locked apps gives ";".
        String packages = ";";
        for (int i = 0; i < allApps.size(); i++) {
            if (allApps.get(i).isLocked()) {
                packages += allApps.get(i).getPackageName() + ";";
            }
        }
        SharedPrefs.setStringPref(getContext(), PrefKeys.selectedLockAppKey, packages);
    }

    /**
     * Removes any existing entry for the app and appends it again if it is now locked, so the
     * string lists locked apps in the order they were locked.
     */
    private void updateLockPref(AppInfo info) {
        String lockOrder = SharedPrefs.getTextPref(getContext(), PrefKeys.timeSelectLockAppKey, ";");
        if (lockOrder.contains(";" + info.getPackageName() + ";")) {
            lockOrder = lockOrder.replace(";" + info.getPackageName() + ";", ";");
        }
        if (info.isLocked()) {
            lockOrder += info.getPackageName() + ";";
        }
        SharedPrefs.setStringPref(getContext(), PrefKeys.timeSelectLockAppKey, lockOrder);
    }

    class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        }

    }

    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Set by AllAppsFragment.onAppToggled and consumed by PageChangeListener.
     */
    public boolean pendingRefresh = false;


    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Any scroll-state change, including the start of a drag, clears the flag and rebuilds
            // the lists once.
            if (pendingRefresh) {
                pendingRefresh = false;
                refreshLists();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

    }


    /**
     * Shared with appAdapter, which was given this same list in setupAppList.
     */
    private ArrayList<AppInfo> searchResults = new ArrayList<AppInfo>();

    class SearchWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // An empty query clears the results and the list.
            if (s.length() == 0) {
                searchResults.clear();
                appAdapter.updateApps(searchResults);
                return;
            }
            // Case-insensitive substring match with Locale.ENGLISH lowercasing: "map" matches
            // "Google Maps". Results follow allApps order, which puts locked apps first.
            searchResults.clear();
            for (int i = 0; i < allApps.size(); i++) {
                if (allApps.get(i).getLabel().toLowerCase(Locale.ENGLISH)
                        .contains(s.toString().toLowerCase(Locale.ENGLISH))) {
                    searchResults.add(allApps.get(i));
                }
            }
            // Checked because the watcher can fire without an adapter, whereas the empty-query
            // branch above calls it directly.
            if (appAdapter != null) {
                appAdapter.updateApps(searchResults);
            }
        }

    }
}
