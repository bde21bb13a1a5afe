/*
 * Adapts LockTabsFragment to AppSelectListener. create wraps a fragment behind a private
 * constructor, and each onAppSelected call passes the same AppInfo on to onAppLockToggled.
 */
package com.app.lock.applicationlock212.models;

import com.app.lock.applicationlock212.fragments.LockTabsFragment;
import com.app.lock.applicationlock212.listeners.AppSelectListener;

// Forwards app selection events to the fragment.
public final class LockBinder implements AppSelectListener {
    /**
     * Held for the binder's lifetime, so the fragment stays reachable while the binder is.
     */
    private final LockTabsFragment delegate;

    private LockBinder(LockTabsFragment delegate) {
        this.delegate = delegate;
    }

    public static AppSelectListener create(LockTabsFragment delegate) {
        return new LockBinder(delegate);
    }

    @Override
    public void onAppSelected(AppInfo appInfo) {
        delegate.onAppLockToggled(appInfo);
    }
}
