/*
 * Adds a banner ad to each subclass screen once its layout is set. It then runs a handler loop
 * that loads the banner again when the network becomes available after being unavailable at the
 * previous check. The adLoaded flag carries the last network result from one loop run to the next,
 * and the loop runs until its handler callbacks are removed. A back press stops the loop. Screens
 * derived from MyBaseMainActivity need a second press within two seconds, and that press also
 * destroys the ads.
 */
package com.app.lock.applicationlock212.ads;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.app.lock.applicationlock212.R;

public abstract class MyBaseActivityWithAds extends AppCompatActivity {
    protected boolean adsEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Subclasses can set adsEnabled to false before calling setContentView to skip both the
        // banner and the polling loop.
        if (this.adsEnabled) {
            AdManager2.loadBanner(this);
            if (AdManager.isNetworkAvailable(getApplicationContext())) {
                this.adLoaded = true;
            }
            // Starts the loop. Each run posts itself again, so the loop continues until
            // clearCallbacks or a back press removes it.
            this.handler.post(this.adChecker);
        }
    }

    Handler handler = new Handler();
    boolean adLoaded = false;
    // Polls every 4 seconds and loads the banner once the check turns true
    Runnable adChecker = new Runnable() {
        @Override
        public final void run() {
            if (!MyBaseActivityWithAds.this.adLoaded && AdManager.isNetworkAvailable(MyBaseActivityWithAds.this.getApplicationContext())) {
                AdManager2.loadBanner(MyBaseActivityWithAds.this);
            } else if (MyBaseActivityWithAds.this.adLoaded) {
                AdManager.isNetworkAvailable(MyBaseActivityWithAds.this.getApplicationContext());
            }
            // adLoaded ends each run equal to the current network state, so the next run loads the
            // banner only when the network went from unavailable to available.
            if (AdManager.isNetworkAvailable(MyBaseActivityWithAds.this.getApplicationContext())) {
                MyBaseActivityWithAds.this.adLoaded = true;
            } else {
                MyBaseActivityWithAds.this.adLoaded = false;
            }
            MyBaseActivityWithAds.this.handler.postDelayed(MyBaseActivityWithAds.this.adChecker, 4000);
        }
    };

    /**
     * A null token removes every pending callback and message on this handler, which ends the
     * adChecker loop.
     */
    public void clearCallbacks() {
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Set by the first back press on the main screen and reset 2000 ms later.
     */
    private boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        // Stops the poll loop before leaving (not on the main activity's first press, which stays);
        // otherwise it keeps re-posting for this activity.
        if (!(this instanceof MyBaseMainActivity)) {
            this.handler.removeCallbacksAndMessages(null);
            super.onBackPressed();
        } else if (backPressedOnce) {
            this.handler.removeCallbacksAndMessages(null);
            AdManager2.destroyAds();
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, getString(R.string.doublebacktoexit), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    backPressedOnce = false;
                }
            }, 2000L);
        }
    }
}
