/*
 * Lists the locked apps with the most recently locked first, and keeps two preference strings in
 * step when an app is toggled. The lock order is stored as a ";"-delimited package list, which
 * loadLockedApps maps onto the AppInfo objects held by LockTabsFragment.instance before
 * updateAdapter reverses it. onAppToggled rewrites the selected-app set from
 * LockTabsFragment.instance.allApps, broadcasts the change, flags the tabs fragment for refresh
 * and then moves the toggled app in the order string. Every path reads LockTabsFragment.instance,
 * so that instance must exist before this fragment is used.
 */
package com.app.lock.applicationlock212.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.adapters.LockAppAdapter;
import com.app.lock.applicationlock212.models.AppInfo;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.models.ThemeBinder;
import com.app.lock.applicationlock212.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.Collections;

public class LockedAppsFragment extends Fragment {
    public ArrayList<AppInfo> lockedApps = new ArrayList();
    private ListView lockAppList;
    private LockAppAdapter lockAppAdapter;
    private Context context;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_locked, container, false);
        this.context = LockTabsFragment.instance.getContext();
        lockAppList = (ListView) rootView.findViewById(R.id.lvLockApp);
        updateAdapter();
        return rootView;
    }

    public void loadLockedApps() {
        lockedApps.clear();
        // With the default ";" split returns an empty array; a stored ";a;b;" splits into an empty
        // string, a and b, and the result keeps the stored order.
        String lockOrder = SharedPrefs.getTextPref(context, PrefKeys.timeSelectLockAppKey, ";");
        String[] packageNames = lockOrder.split(";");

        for (String packageName : packageNames) {
            for (final AppInfo info : LockTabsFragment.instance.lockedApps) {
                if (packageName.equals(info.getPackageName())) {
                    lockedApps.add(info);
                }
            }
        }
    }

    public void refreshLockedApps() {
        if (context == null) {
            context = getActivity();
        }
        // Without a list yet, onCreateView builds the adapter from the current lists.
        if (lockAppList != null) {
            updateAdapter();
        }
    }

    private void updateAdapter() {
        loadLockedApps();
        // Packages are appended to the order string when locked, so reversing puts the newest lock
        // first.
        Collections.reverse(lockedApps);
        // The first call creates the adapter and sets the ThemeBinder listener; later calls only
        // pass the rebuilt list through updateApps.
        if (lockAppAdapter == null) {
            lockAppAdapter = new LockAppAdapter(context, lockedApps);
            lockAppList.setAdapter(lockAppAdapter);
            lockAppAdapter.setListener(ThemeBinder.create(this));
        } else {
            lockAppAdapter.updateApps(lockedApps);
        }
    }

    /**
     * The selected set is saved and broadcast before the lock order string is updated.
     */
    public void onAppToggled(AppInfo info) {
        saveSelectedApps();
        LockTabsFragment.instance.pendingRefresh = true;
        persistLockState(info);
    }

    /**
     * Builds a string such as ";a;b;" from every app in allApps that is locked, in allApps order;
     * with none locked it stores ";".
     */
    private void saveSelectedApps() {
        StringBuilder sb = new StringBuilder();
        sb.append(";");
        for (int i = 0; i < LockTabsFragment.instance.allApps.size(); i++) {
            if (LockTabsFragment.instance.allApps.get(i).isLocked()) {
                sb.append(LockTabsFragment.instance.allApps.get(i).getPackageName());
                sb.append(";");
            }
        }
        SharedPrefs.setStringPref(context, PrefKeys.selectedLockAppKey, sb.toString());
        context.sendBroadcast(new Intent("SelectAppForLockDone"));
    }

    /**
     * Removes any existing entry and appends the package again only if it is locked, so locking
     * moves an app to the end. Example: ";a;b;" with a unlocked becomes ";b;", and locking a again
     * gives ";b;a;".
     */
    private void persistLockState(AppInfo appInfo) {
        String lockOrder = SharedPrefs.getTextPref(context, PrefKeys.timeSelectLockAppKey, ";");
        if (lockOrder.contains(";" + appInfo.getPackageName() + ";")) {
            lockOrder = lockOrder.replace(";" + appInfo.getPackageName() + ";", ";");
        }
        if (appInfo.isLocked()) {
            lockOrder += appInfo.getPackageName() + ";";
        }
        SharedPrefs.setStringPref(context, PrefKeys.timeSelectLockAppKey, lockOrder);
    }
}
