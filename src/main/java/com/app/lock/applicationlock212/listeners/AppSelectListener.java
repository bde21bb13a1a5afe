/*
 * Single-method callback that passes one AppInfo; the three binder classes implement it.
 */
package com.app.lock.applicationlock212.listeners;

import com.app.lock.applicationlock212.models.AppInfo;

public interface AppSelectListener {
    void onAppSelected(AppInfo appInfo);
}
