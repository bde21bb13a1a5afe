/*
 * Single-method callback with no arguments, used to request a refresh.
 */
package com.app.lock.applicationlock212.listeners;

public interface RefreshListener {
    void onRefresh();
}
