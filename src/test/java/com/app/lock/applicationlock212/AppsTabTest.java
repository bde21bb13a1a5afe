package com.app.lock.applicationlock212;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.lock.applicationlock212.activitys.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppsTabTest {
    @Test
    public void explore() throws Exception {
        Device.installLauncherApp("com.whatsapp", "WhatsApp");
        Device.installLauncherApp("com.google.android.apps.maps", "Google Maps");
        Device.installLauncherApp("org.example.notes", "Notes");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.nav_apps).performClick();
        View root = home.getSupportFragmentManager().findFragmentByTag("2").getView();
        TabLayout tabs = root.findViewById(R.id.tabs);
        for (int i = 0; i < 250 && tabs.getTabCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("tabs " + tabs.getTabCount() + " " + root.isShown() + " " + root.getWidth() + "x" + root.getHeight());
        ListView all = root.findViewById(R.id.lvAllApps);
        System.out.println("all " + all + " count " + (all == null ? -1 : all.getAdapter().getCount() + " children " + all.getChildCount()));
        ListView locked = root.findViewById(R.id.lvLockApp);
        System.out.println("locked " + locked);
        for (String t : Device.texts(home)) System.out.println("  " + t);
    }
}
