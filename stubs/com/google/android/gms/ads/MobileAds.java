package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here. It holds only the call the
 * app makes, and that call does nothing.
 */
public class MobileAds {

    /**
     * Ignores both arguments, where the real SDK starts its ads setup.
     */
    public static void initialize(Context context, String appId) {
    }
}
