/*
 * Static ad hooks that all do nothing, except showAd, which hands control straight back. Callers
 * may call them in any order.
 */
package com.app.lock.applicationlock212.ads;

import android.app.Activity;
import android.content.Context;

/**
 * The app's ad calls. The Mobile Ads SDK is only a stand-in here, so no ad is ever loaded or
 * shown, and every "show an ad, then continue" call continues at once.
 */
public class AdManager2 {
    // Placeholder app id; the stand-in SDK does not use it.
    private static final String APP_ID = "ca-app-pub-0000000000000000~0000000000";

    public static String getAppId(Context context) {
        // Returns the same constant whatever the context.
        return APP_ID;
    }

    public static void init(Context context) {
        // The stand-in has no ad service to set up.
    }

    public static void preloadAds(Context context) {
        // The stand-in has no interstitial to preload.
    }

    public static void setupAds(Activity activity) {
        // The stand-in has no ads to set up.
    }

    public static void loadBanner(Activity activity) {
        // The stand-in has no banner to show.
    }

    /**
     * The stand-in has no ad to show, so the callback runs at once, on the caller's thread.
     */
    public static void showAd(AdCallback callback) {
        // The callback gets null and 0, so callers must accept a null first argument; a null
        // callback throws NullPointerException.
        callback.onResult(null, 0);
    }

    public static void destroyAds() {
        // The stand-in holds no ads to destroy.
    }

    public static void onAppExit() {
        // The stand-in has no exit ad to show.
    }
}
