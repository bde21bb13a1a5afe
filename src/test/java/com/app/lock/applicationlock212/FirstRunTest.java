/*
 * Drives the first-launch flow one activity at a time. Each step asserts on the Intent the
 * previous activity started, and next() builds the following activity from that Intent. The picker
 * lists launcher apps and passes the chosen packages on. The pattern screen saves what is drawn to
 * SharedPrefs. The permission screen moves on to HomeActivity once usage stats can be read. The
 * helpers read list rows, TextView text and string prefs back out, so the tests check both what is
 * shown and what is stored.
 */
package com.app.lock.applicationlock212;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.lock.applicationlock212.activitys.AddLockAppActivity;
import com.app.lock.applicationlock212.activitys.AppLockPermissionActivity;
import com.app.lock.applicationlock212.activitys.HomeActivity;
import com.app.lock.applicationlock212.activitys.SetLockPasswordActivity;
import com.app.lock.applicationlock212.utils.SharedPrefs;
import com.app.lock.applicationlock212.view.AppLockParrentView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 6: first run from the launcher - pick apps, set the pattern, grant usage access, reach home. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    /**
     * Every SharedPrefs read and write in these tests goes through this application context, so
     * the stored values are shared across the activities of one test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test. Only the Settings activity and its filter are registered here; no
     * usage stats are added, so usage access looks ungranted until a test adds an entry.
     */
    @Before
    public void deviceWithUsageAccessScreen() {
        // Like a real device: Settings has the usage-access screen, and no usage stats until access is granted.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.android.settings", "UsageAccess"));
        IntentFilter filter = new IntentFilter(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // Implicit startActivity calls match only filters that carry CATEGORY_DEFAULT, so without
        // this category the usage-access Intent would not resolve to the registered activity.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.android.settings", "UsageAccess"), filter);
    }

    @Test
    public void firstRunFromLauncherReachesHome() {
        // Three launcher apps are installed, but the picker lists only WhatsApp and Settings, in
        // that order. Both are counted in the Start label, so they come pre-selected, and Notes is
        // not listed at all.
        Device.installLauncherApp("com.whatsapp", "WhatsApp");
        Device.installLauncherApp("com.android.settings", "Settings");
        Device.installLauncherApp("org.example.notes", "Notes");
        AddLockAppActivity picker = launch(AddLockAppActivity.class);
        assertEquals(Arrays.asList("WhatsApp", "Settings"), rows(picker));
        Button start = picker.findViewById(R.id.btnStart);
        assertEquals("Start ( 2 ) ", start.getText().toString());
        // Row 1 is Settings. Clicking it unselects it, so the count drops from 2 to 1.
        row(picker, 1).performClick();
        assertEquals("Start ( 1 ) ", start.getText().toString());
        // Start saves the remaining selection as a semicolon-wrapped package list, here just
        // com.whatsapp.
        start.performClick();
        assertEquals(";com.whatsapp;", pref("selected_to_lock_app"));
        SetLockPasswordActivity setPattern = next(picker, SetLockPasswordActivity.class);

        AppLockParrentView grid = setPattern.findViewById(R.id.parentView);
        // The same four dots are drawn twice. The first draw only asks for a repeat. The second
        // confirms it and stores dots 0, 1, 2, 5 as the string "0125", with id_password 4 and type
        // "icon".
        Device.drawPattern(grid, 0, 1, 2, 5);
        assertEquals(app.getString(R.string.title_again_draw), text(setPattern, R.id.txtNotifiPassword));
        Device.drawPattern(grid, 0, 1, 2, 5);
        assertEquals("0125", pref("appLock_current_password"));
        assertEquals(4, SharedPrefs.getIntPref(app, "id_password", 0));
        assertEquals("icon", pref("type_password"));
        // Kept as a controller rather than a bare activity so the test can pause and resume it
        // after access is granted.
        ActivityController<AppLockPermissionActivity> permission = Robolectric.buildActivity(AppLockPermissionActivity.class,
                shadowOf(setPattern).getNextStartedActivity()).setup();

        permission.get().findViewById(R.id.btnGrantPermission).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(permission.get()).getNextStartedActivity().getAction());
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // Adding one stats entry makes usage access look granted. The pause and resume make the
        // activity check again, and it then starts HomeActivity and finishes itself.
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_BEST, new UsageStats());
        permission.pause().resume();
        next(permission.get(), HomeActivity.class);
        assertTrue(permission.get().isFinishing());
    }

    @Test
    public void noDefaultAppInstalledListsAllByLabelAndEmptyStartToasts() {
        // Four launcher apps are installed out of order, and none is pre-selected. The picker
        // therefore lists all four sorted by label (Alarm, Notes, Phone, Zeta), not in install
        // order.
        Device.installLauncherApp("org.example.zeta", "Zeta");
        Device.installLauncherApp("org.example.notes", "Notes");
        Device.installLauncherApp("org.example.alarm", "Alarm");
        Device.installLauncherApp("org.example.phone", "Phone");
        // Phone also answers CALL_BUTTON, yet the Start label stays at 0, so that filter alone
        // does not make it pre-selected.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("org.example.phone",
                "org.example.phone.MainActivity"), new IntentFilter("android.intent.action.CALL_BUTTON"));
        AddLockAppActivity picker = launch(AddLockAppActivity.class);
        assertEquals(Arrays.asList("Alarm", "Notes", "Phone", "Zeta"), rows(picker));
        Button start = picker.findViewById(R.id.btnStart);
        assertEquals("Start ( 0 ) ", start.getText().toString());
        // With nothing selected, Start shows a toast and starts no activity.
        start.performClick();
        assertEquals(app.getString(R.string.toast_defauletselect), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void shortAndDifferingPatternsAreRejectedAndResetStartsOver() {
        // Built without the launcher Intent. The three-dot draw is rejected with the four-dot
        // hint. Then 0487 followed by a differing 2467 gives the mismatch message and saves
        // nothing. Drawing 0487 once more matches the kept first draw and saves "0487".
        SetLockPasswordActivity setPattern = Robolectric.buildActivity(SetLockPasswordActivity.class).setup().get();
        AppLockParrentView grid = setPattern.findViewById(R.id.parentView);
        Device.drawPattern(grid, 0, 1, 2);
        assertEquals(app.getString(R.string.title_password_4), text(setPattern, R.id.txtNotifiPassword));
        Device.drawPattern(grid, 0, 4, 8, 7);
        Device.drawPattern(grid, 2, 4, 6, 7);
        assertEquals(app.getString(R.string.title_diff_again_draw), text(setPattern, R.id.txtNotifiPassword));
        assertNull(pref("appLock_current_password"));
        Device.drawPattern(grid, 0, 4, 8, 7);
        assertEquals("0487", pref("appLock_current_password"));

        // This new first draw is thrown away by the reset link: the title changes, and 1345 then
        // counts as a fresh first pattern. It needs one confirmation before it replaces "0487".
        Device.drawPattern(grid, 2, 4, 6, 7);
        setPattern.findViewById(R.id.txtRefeshPassword).performClick();
        assertEquals(app.getString(R.string.title_reset_password), text(setPattern, R.id.txtNotifiPassword));
        Device.drawPattern(grid, 1, 3, 4, 5);
        assertEquals(app.getString(R.string.title_again_draw), text(setPattern, R.id.txtNotifiPassword));
        Device.drawPattern(grid, 1, 3, 4, 5);
        assertEquals("1345", pref("appLock_current_password"));
    }

    @Test
    public void launcherForwardsHomeOnceSetUp() {
        // Once show_view is true, a launcher start of the picker forwards at once to HomeActivity
        // instead of listing apps.
        SharedPrefs.setBooleanPref(app, "show_view", true);
        AddLockAppActivity picker = launch(AddLockAppActivity.class);
        Intent home = shadowOf(picker).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    /**
     * Starts cls as the launcher would, taking it through setup (create, start, resume).
     * Device.idle() then runs work the activity posted, so the test asserts on the settled screen.
     */
    private <T extends Activity> T launch(Class<T> cls) {
        T activity = Robolectric.buildActivity(cls, Device.launcherIntent()).setup().get();
        Device.idle();
        return activity;
    }

    /**
     * Takes the next Intent the activity started off Robolectric's queue and checks its target
     * class. It then builds that class from the same Intent so any extras reach it. If nothing was
     * started, the Intent is null and getComponent throws.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static List<String> rows(Activity picker) {
        ListView list = picker.findViewById(R.id.lvSelectApp);
        List<String> labels = new ArrayList<>();
        // getChildAt only sees laid-out rows, so this check makes sure every adapter item has a
        // child view before the labels are collected.
        assertEquals(list.getAdapter().getCount(), list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) row(picker, i).findViewById(R.id.txtAppName)).getText().toString());
        }
        return labels;
    }

    private static android.view.View row(Activity picker, int position) {
        ListView list = picker.findViewById(R.id.lvSelectApp);
        // Converts an adapter position to a child index by subtracting the first visible position.
        // It returns the rlRoot view inside that row, which is the view the tests click.
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.rlRoot);
    }

    private String pref(String key) {
        // A null default means an absent key reads as null, which is how the tests check that
        // nothing was saved.
        return SharedPrefs.getStringPref(app, key, null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
