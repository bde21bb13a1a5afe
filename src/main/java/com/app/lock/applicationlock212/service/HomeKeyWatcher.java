/*
 * Listens for the system broadcast sent when system dialogs close and turns its reason extra into
 * home or recent-apps callbacks. setListener must run before startWatching, because the receiver
 * is only created there; without it, both start and stop do nothing. stopWatching must follow a
 * matching startWatching, since unregistering a receiver that was never registered throws.
 */
package com.app.lock.applicationlock212.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyWatcher {
    static final String tag = "hg";
    private Context context;
    private IntentFilter intentFilter;
    private HomeListener listener;
    private SystemDialogReceiver receiver;

    public HomeKeyWatcher(Context context) {
        this.context = context;
        intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

    }

    public void setListener(HomeListener listener) {
        this.listener = listener;
        receiver = new SystemDialogReceiver();
    }

    /**
     * start watch home key press
     */
    public void startWatching() {
        if (receiver != null) {
            // Registration uses the context given to the constructor, so stopWatching must run
            // while that same context is still alive.
            context.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * stop watch home key press
     */
    public void stopWatching() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * Home Listener to get home action
     */
    public interface HomeListener {
        void onHomePressed();
        void onRecentPressed();
    }

    class SystemDialogReceiver extends BroadcastReceiver {
        final String reasonKey = "reason";

        final String recentAppsValue = "recentapps";
        final String homeKeyValue = "homekey";


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action == null) {
                return;
            }
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

                // get reason
                String reason = intent.getStringExtra(reasonKey);
                // A broadcast with no reason, or one that arrives while no listener is set, is
                // dropped. Any reason other than the two values below is ignored.
                if (reason == null || listener == null) {
                    return;
                }
                if (reason.equals(homeKeyValue)) {
                    listener.onHomePressed();
                }
                // recent apps pressed
                else if (reason.equals(recentAppsValue)) {
                    listener.onRecentPressed();
                }
            }
        }
    }
}
