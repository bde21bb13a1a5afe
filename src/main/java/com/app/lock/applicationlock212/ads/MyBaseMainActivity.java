/*
 * Main-screen base that initializes the Mobile Ads SDK with AdManager2's app id, then runs
 * AdManager2 init, preload and setup in that order. It destroys the ads before the superclass
 * onDestroy.
 */
package com.app.lock.applicationlock212.ads;

import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;

public abstract class MyBaseMainActivity extends MyBaseActivityWithAds {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(this, AdManager2.getAppId(getApplicationContext()));
        AdManager2.init(getApplicationContext());
        AdManager2.preloadAds(this);
        AdManager2.setupAds(this);
    }

    @Override
    protected void onDestroy() {
        AdManager2.destroyAds();
        super.onDestroy();
    }
}
