/*
 * Adapts AllAppsFragment to AppSelectListener. create wraps a fragment behind a private
 * constructor, and each onAppSelected call passes the same AppInfo on to onAppToggled.
 */
package com.app.lock.applicationlock212.models;

import com.app.lock.applicationlock212.fragments.AllAppsFragment;
import com.app.lock.applicationlock212.listeners.AppSelectListener;

// Forwards app selection events to the fragment.
public final class AppSelectBinder implements AppSelectListener {
    /**
     * Held for the binder's lifetime, so the fragment stays reachable while the binder is.
     */
    private final AllAppsFragment delegate;

    private AppSelectBinder(AllAppsFragment delegate) {
        this.delegate = delegate;
    }

    public static AppSelectListener create(AllAppsFragment delegate) {
        return new AppSelectBinder(delegate);
    }

    @Override
    public void onAppSelected(AppInfo appInfo) {
        delegate.onAppToggled(appInfo);
    }
}
