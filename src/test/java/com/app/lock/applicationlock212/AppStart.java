/*
 * Prints the first screen after a cold launch. Nothing is asserted, so it passes whenever start-up
 * does not throw.
 */
package com.app.lock.applicationlock212;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way Android does (not a test): `mvn -q test -Dtest=AppStart`.
 * The device holds a few launcher apps; the launcher intent goes to the app, the main looper runs,
 * and what the first screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The apps are installed before the activity is built, so start-up already sees them.
        Device.installLauncherApp("com.whatsapp", "WhatsApp");
        Device.installLauncherApp("com.android.settings", "Settings");
        Device.installLauncherApp("com.google.android.apps.maps", "Google Maps");
        Device.installLauncherApp("org.example.notes", "Notes");
        Intent launcher = Device.launcherIntent();
        // The activity class is taken from the intent's component, so whatever
        // Device.launcherIntent resolves is the class built.
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        // Runs posted work, so text set after the first layout pass is included.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " - " + activity.getTitle());
        // Only visible, non-empty TextViews are listed, depth first.
        for (String text : Device.texts(activity)) {
            System.out.println("  " + text);
        }
    }
}
