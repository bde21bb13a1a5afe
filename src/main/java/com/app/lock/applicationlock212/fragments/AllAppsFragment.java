/*
 * Tab page that lists the unlocked apps held by the parent LockTabsFragment, reached through its
 * static instance, which must be set before this view is created. When an app is toggled, it
 * rebuilds the locked-package preference from the lock flags in allApps and broadcasts
 * "SelectAppForLockDone". It then marks the parent for a rebuild on its next page scroll and
 * updates the separate lock-order preference.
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
import com.app.lock.applicationlock212.models.AppSelectBinder;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.utils.SharedPrefs;

public class AllAppsFragment extends Fragment {

    private LockAppAdapter adapter;
    private Context context;
    private ListView appList;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_all_app, container, false);
        // Takes its context from the parent fragment, read through the static instance.
        context = LockTabsFragment.instance.getContext();
        appList = (ListView) rootView.findViewById(R.id.lvAllApps);
        initAdapter();
        return rootView;
    }

    private void initAdapter() {
        if (adapter == null) {
            // The adapter receives the parent's unlockedApps list itself. The parent clears and
            // refills that same list, and the else branch passes it to the adapter again.
            adapter = new LockAppAdapter(context, LockTabsFragment.instance.unlockedApps);
            appList.setAdapter(adapter);
            adapter.setListener(AppSelectBinder.create(AllAppsFragment.this));

        } else {
            adapter.updateApps(LockTabsFragment.instance.unlockedApps);
        }
    }

    /**
     * The locked set is saved before the parent is flagged, because the parent's rebuild reads
     * that saved preference.
     */
    public void onAppToggled(AppInfo info) {
        saveLockedApps();
        LockTabsFragment.instance.pendingRefresh = true;
        updateLockPref(info);
    }

    private void saveLockedApps() {
        // Wraps every name in semicolons: locked a.b and c.d give ";a.b;c.d;", and no locked apps
        // gives ";". The wrapping lets contains(";" + name + ";") match whole names only.
        StringBuilder sb = new StringBuilder();
        sb.append(";");
        for (int i = 0; i < LockTabsFragment.instance.allApps.size(); i++) {
            if (LockTabsFragment.instance.allApps.get(i).isLocked()) {
                sb.append(
                        LockTabsFragment.instance.allApps.get(i).getPackageName());
                sb.append(";");
            }
        }
        SharedPrefs.setStringPref(context, PrefKeys.selectedLockAppKey, sb.toString());
        context.sendBroadcast(new Intent("SelectAppForLockDone"));
    }

    private void updateLockPref(AppInfo info) {
        // Keeps locked apps in the order they were locked: any entry for the app is removed, then
        // the app is appended if it is now locked. For example, locking z in ";x;y;" gives
        // ";x;y;z;", and unlocking x then gives ";y;z;".
        String lockOrder = SharedPrefs.getTextPref(context, PrefKeys.timeSelectLockAppKey, ";");
        if (lockOrder.contains(";" + info.getPackageName() + ";")) {
            lockOrder = lockOrder.replace(";" + info.getPackageName() + ";", ";");
        }
        if (info.isLocked()) {
            lockOrder += info.getPackageName() + ";";
        }
        SharedPrefs.setStringPref(context, PrefKeys.timeSelectLockAppKey, lockOrder);
    }

    public void refresh() {
        // refresh can run before onCreateView has set the context, so it falls back to the hosting
        // activity.
        if (context == null) {
            context = getActivity();
        }
        // Without a list yet, onCreateView builds the adapter from the current lists.
        if (appList != null) {
            initAdapter();
        }
    }
}
