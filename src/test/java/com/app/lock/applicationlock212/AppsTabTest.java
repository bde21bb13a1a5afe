/*
 * Robolectric tests that open HomeActivity, switch to its apps tab, and drive list rows, tabs and
 * the search box through real clicks and text changes. Each test installs fake launcher apps
 * through Device. Results are read back from visible rows, preference strings and sent broadcasts.
 * Lock state is a semicolon-delimited package string, compared verbatim. The helpers share the
 * home and tab fields, so openAppsTab or waitForAppsTab must run before any lookup.
 */
package com.app.lock.applicationlock212;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.lock.applicationlock212.activitys.HomeActivity;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Apps tab of HomeActivity (LockTabsFragment): All apps / Locked tabs, lock toggles, search. */
@RunWith(RobolectricTestRunner.class)
public class AppsTabTest {
    /**
     * Set by openAppsTab, or replaced after recreation.
     */
    private HomeActivity home;
    /**
     * Root view of the fragment tagged "2"; it must be fetched again after every recreation.
     */
    private View tab;

    @Test
    public void lockTwoUnlockOneMovesAppsBetweenTabsAndSearchFindsByLabel() throws Exception {
        installThreeApps();
        openAppsTab();
        TabLayout tabs = tab.findViewById(R.id.tabs);
        assertEquals("All apps", tabs.getTabAt(0).getText());
        assertEquals("Locked", tabs.getTabAt(1).getText());
        // Labels are expected in alphabetical order, not install order.
        assertEquals(Arrays.asList("Google Maps", "Notes", "WhatsApp"), labels(R.id.lvAllApps));
        assertEquals(Arrays.asList(), labels(R.id.lvLockApp));
        assertFalse(locked(row(R.id.lvAllApps, "Notes")));

        tap(R.id.lvAllApps, "Notes");
        tap(R.id.lvAllApps, "WhatsApp");
        // Lets the taps' posted work and the broadcast run before anything is checked.
        idle();
        assertTrue(locked(row(R.id.lvAllApps, "Notes")));
        // Packages are expected in the order they were locked, with a semicolon before and after
        // every entry.
        assertEquals(";org.example.notes;com.whatsapp;", pref(PrefKeys.selectedLockAppKey));
        assertEquals(";org.example.notes;com.whatsapp;", pref(PrefKeys.timeSelectLockAppKey));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is checked.
        assertEquals("SelectAppForLockDone", sent.get(sent.size() - 1).getAction());

        // the next page scroll state change rebuilds both lists; Locked shows the latest first
        selectTab(1);
        // Once the lists are rebuilt, locked apps leave All apps.
        assertEquals(Arrays.asList("Google Maps"), labels(R.id.lvAllApps));
        // Notes was locked before WhatsApp, so WhatsApp comes first.
        assertEquals(Arrays.asList("WhatsApp", "Notes"), labels(R.id.lvLockApp));
        assertTrue(locked(row(R.id.lvLockApp, "WhatsApp")));

        tap(R.id.lvLockApp, "WhatsApp");
        selectTab(0);
        assertEquals(";org.example.notes;", pref(PrefKeys.selectedLockAppKey));
        assertEquals(";org.example.notes;", pref(PrefKeys.timeSelectLockAppKey));
        // The unlocked app goes back to its alphabetical place.
        assertEquals(Arrays.asList("Google Maps", "WhatsApp"), labels(R.id.lvAllApps));
        assertFalse(locked(row(R.id.lvAllApps, "WhatsApp")));
        assertEquals(Arrays.asList("Notes"), labels(R.id.lvLockApp));

        EditText search = tab.findViewById(R.id.edtSearch);
        search.setText("map");
        idle();
        // Results go to the separate lis_apps list; "map" matches part of a label.
        assertEquals(Arrays.asList("Google Maps"), labels(R.id.lis_apps));
        search.setText("");
        idle();
        // An empty query shows no results, not every app.
        assertEquals(Arrays.asList(), labels(R.id.lis_apps));
    }

    @Test
    public void lockedTabMatchesWholePackageNamesLatestFirst() throws Exception {
        Device.installLauncherApp("com.a", "Alpha");
        Device.installLauncherApp("com.ab", "Alpha Beta");
        Device.installLauncherApp("org.z", "Zed");
        // Both keys are written before the tab opens, so its first load reads them.
        SharedPrefs.setStringPref(RuntimeEnvironment.getApplication(), PrefKeys.selectedLockAppKey, ";com.ab;");
        SharedPrefs.setStringPref(RuntimeEnvironment.getApplication(), PrefKeys.timeSelectLockAppKey, ";com.ab;");
        openAppsTab();
        // ";com.ab;" does not lock com.a
        assertEquals(Arrays.asList("Alpha", "Zed"), labels(R.id.lvAllApps));
        assertEquals(Arrays.asList("Alpha Beta"), labels(R.id.lvLockApp));

        tap(R.id.lvAllApps, "Zed");
        tap(R.id.lvAllApps, "Alpha");
        selectTab(1);
        // New locks are appended after the preset entry in tap order: org.z, then com.a.
        assertEquals(";com.ab;org.z;com.a;", pref(PrefKeys.timeSelectLockAppKey));
        // The tab reverses that string: com.a (Alpha), org.z (Zed), com.ab (Alpha Beta).
        assertEquals(Arrays.asList("Alpha", "Zed", "Alpha Beta"), labels(R.id.lvLockApp));
    }

    @Test
    public void afterRecreationALockStillMovesTheAppToTheLockedTab() throws Exception {
        installThreeApps();
        // Recreation replaces the fragment's view, so waitForAppsTab must fetch tab again.
        home = openAppsTab().recreate().get();
        waitForAppsTab();
        tap(R.id.lvAllApps, "Notes");
        selectTab(1);
        assertEquals(Arrays.asList("Google Maps", "WhatsApp"), labels(R.id.lvAllApps));
        assertEquals(Arrays.asList("Notes"), labels(R.id.lvLockApp));
    }

    @Test
    public void searchIgnoresCase() throws Exception {
        installThreeApps();
        openAppsTab();
        EditText search = tab.findViewById(R.id.edtSearch);
        // An all-caps query must still find the lower-case label.
        search.setText("MAPS");
        idle();
        assertEquals(Arrays.asList("Google Maps"), labels(R.id.lis_apps));
        // A mixed-case prefix must match too.
        search.setText("wHaTs");
        idle();
        assertEquals(Arrays.asList("WhatsApp"), labels(R.id.lis_apps));
    }

    private static void installThreeApps() {
        Device.installLauncherApp("com.whatsapp", "WhatsApp");
        Device.installLauncherApp("com.google.android.apps.maps", "Google Maps");
        Device.installLauncherApp("org.example.notes", "Notes");
        // Notes' launcher entry carries its own label, a styled one, in place of its filter's.
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Resolves the ResolveInfo that Device registered for this package through its launcher
        // filter.
        ResolveInfo notes = packageManager.resolveActivity(new Intent(launcher).setPackage("org.example.notes"), 0);
        SpannableString label = new SpannableString("Notes");
        label.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), 0);
        notes.nonLocalizedLabel = label;
        // With the filter gone and the ResolveInfo added directly, launcher queries return this
        // object and its span. labels compares toString(), so the row must still read "Notes".
        shadowOf(packageManager).clearIntentFilterForActivity(new ComponentName("org.example.notes", notes.activityInfo.name));
        shadowOf(packageManager).addResolveInfoForIntent(launcher, notes);
    }

    private ActivityController<HomeActivity> openAppsTab() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // This click is what shows the fragment tagged "2".
        home.findViewById(R.id.nav_apps).performClick();
        waitForAppsTab();
        return controller;
    }

    private void waitForAppsTab() throws Exception {
        tab = home.getSupportFragmentManager().findFragmentByTag("2").getView();
        TabLayout tabs = tab.findViewById(R.id.tabs);
        // HomeActivity.loadInstalledApps and LockTabsFragment's loader run on their own threads
        Device.waitFor(() -> tabs.getTabCount() >= 2);
        // A last pass runs the adapter's posted layout, so the list rows exist.
        idle();
    }

    private void selectTab(int index) {
        TabLayout tabs = tab.findViewById(R.id.tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        idle();
    }

    private static void idle() {
        // Also runs tasks posted with delays of up to half a second, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private String pref(String key) {
        // An unset key yields null.
        return SharedPrefs.getTextPref(home, key, null);
    }

    private List<String> labels(int listId) {
        List<String> labels = new ArrayList<>();
        ListView list = tab.findViewById(listId);
        // Only rows laid out on screen are children, so a long list would be cut to its visible
        // rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.txtNameAppLock)).getText().toString());
        }
        return labels;
    }

    private View row(int listId, String label) {
        ListView list = tab.findViewById(listId);
        // An absent label gives index -1, and so a null row.
        return list.getChildAt(labels(listId).indexOf(label));
    }

    private void tap(int listId, String label) {
        // The click goes to the rlViewLock area inside the row, not the row itself.
        row(listId, label).findViewById(R.id.rlViewLock).performClick();
    }

    private boolean locked(View row) {
        // Drawables loaded from the same resource share a constant state, so this tells the lock
        // icon from any other background.
        return row.findViewById(R.id.imgLock).getBackground().getConstantState()
                .equals(home.getDrawable(R.drawable.ic_lock).getConstantState());
    }
}
