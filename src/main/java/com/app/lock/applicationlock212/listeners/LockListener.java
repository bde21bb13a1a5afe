/*
 * Host callbacks; SettingFragment calls onLockChanged whenever the locker setting is toggled.
 */
package com.app.lock.applicationlock212.listeners;

public interface LockListener {
    void onLockChanged();
    void onUnlock();
}
