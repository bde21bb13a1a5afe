/*
 * Adapts LockedAppsFragment to AppSelectListener. create wraps a fragment behind a private
 * constructor, and each onAppSelected call passes the same AppInfo on to onAppToggled.
 */
package com.app.lock.applicationlock212.models;

import com.app.lock.applicationlock212.fragments.LockedAppsFragment;
import com.app.lock.applicationlock212.listeners.AppSelectListener;

// Forwards app selection events to the fragment.
public final class ThemeBinder implements AppSelectListener {
    /**
     * Held for the binder's lifetime, so the fragment stays reachable while the binder is.
     */
    private final LockedAppsFragment delegate;

    private ThemeBinder(LockedAppsFragment delegate) {
        this.delegate = delegate;
    }

    public static AppSelectListener create(LockedAppsFragment delegate) {
        return new ThemeBinder(delegate);
    }

    @Override
    public void onAppSelected(AppInfo appInfo) {
        delegate.onAppToggled(appInfo);
    }
}
