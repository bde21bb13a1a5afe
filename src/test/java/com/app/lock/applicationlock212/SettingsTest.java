/*
 * Robolectric tests that drive the settings tab of HomeActivity and ChangePasswordActivity through
 * their real views. Each test then checks what was written to SharedPrefs, which
 * NotificationService intents were queued and which lock activity is started. Every test begins
 * from the pattern "0125" saved in setUpDone, so an unchanged password reads back as "0125".
 * openSettings builds a fresh HomeActivity each time, so reopening proves a setting was read back
 * from prefs and not kept in memory. assertService consumes the intents of one change, so its
 * calls must follow each change in order.
 */
package com.app.lock.applicationlock212;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.app.lock.applicationlock212.activitys.ChangePasswordActivity;
import com.app.lock.applicationlock212.activitys.HomeActivity;
import com.app.lock.applicationlock212.activitys.LockAppActivity;
import com.app.lock.applicationlock212.activitys.PassNumberActivity;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.service.NotificationService;
import com.app.lock.applicationlock212.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Settings tab of HomeActivity (SettingFragment) and ChangePasswordActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The Robolectric application. Prefs go through it, and its shadow records started and stopped
     * services and the start-up lock activity; screens opened from the tab come from the
     * HomeActivity's shadow instead.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUpDone() {
        // what SetLockPasswordActivity leaves: pattern 0-1-2-5
        Device.savePattern("0125");
        SharedPrefs.setStringPref(app, PrefKeys.iconOnKey, "pt/num_bg.png");
    }

    @Test
    public void settingsTabTogglesServiceSavesSwitchesAndChangesPasswordInBothModes() {
        HomeActivity home = openSettings();
        // The settings fragment is found by the tag "3"; under any other tag findFragmentByTag
        // gives null and the test stops here.
        View tab = home.getSupportFragmentManager().findFragmentByTag("3").getView();
        Switch locker = tab.findViewById(R.id.stLocker);
        // With no saved switches the tab shows locker and line display on and vibration off, and
        // opening it queued a stop and then a start of the service.
        assertTrue(locker.isChecked());
        assertTrue(((Switch) tab.findViewById(R.id.stShowPass)).isChecked());
        assertFalse(((Switch) tab.findViewById(R.id.stVibrary)).isChecked());
        assertService(true);

        locker.performClick();
        // The default passed is the opposite of the value expected, so the assertion passes only
        // if the click wrote the key.
        assertFalse(SharedPrefs.getBooleanPref(app, PrefKeys.lockerKey, true));
        assertService(false);
        // Clicking the row flips the same setting as the switch, turning the locker back on and
        // restarting the service.
        tab.findViewById(R.id.rlLocker).performClick();
        assertTrue(locker.isChecked());
        assertTrue(SharedPrefs.getBooleanPref(app, PrefKeys.lockerKey, false));
        assertService(true);
        tab.findViewById(R.id.stShowPass).performClick();
        tab.findViewById(R.id.rlVibrateTouch).performClick();
        assertFalse(SharedPrefs.getBooleanPref(app, PrefKeys.showLineKey, true));
        assertTrue(SharedPrefs.getBooleanPref(app, PrefKeys.vibrateKey, false));

        tab.findViewById(R.id.rlChangePass).performClick();
        Activity change = start(shadowOf(home).getNextStartedActivity(), ChangePasswordActivity.class);
        // Drawing the same pattern twice sets it; dots 6, 4, 2, 1 are saved as their indexes in
        // drawing order, "6421".
        draw(change, R.id.ViewChangeLockIcon, 6, 4, 2, 1);
        draw(change, R.id.ViewChangeLockIcon, 6, 4, 2, 1);
        assertTrue(change.isFinishing());
        assertEquals("6421", SharedPrefs.getStringPref(app, PrefKeys.currentPasswordKey, null));

        // the next start of the app: settings as saved, the pattern lock takes the new pattern
        home = openSettings();
        tab = home.getSupportFragmentManager().findFragmentByTag("3").getView();
        assertFalse(((Switch) tab.findViewById(R.id.stShowPass)).isChecked());
        assertTrue(((Switch) tab.findViewById(R.id.stVibrary)).isChecked());
        // The start-up lock is launched from the application, not from HomeActivity, so it is read
        // from the app's shadow; it closes only when the newly saved pattern is drawn.
        Activity lock = start(shadowOf(app).getNextStartedActivity(), LockAppActivity.class);
        draw(lock, R.id.parentViewLock, 6, 4, 2, 1);
        assertTrue(lock.isFinishing());

        // a number theme is applied; the password changes on its keypad
        SharedPrefs.setStringPref(app, PrefKeys.passwordTypeKey, "number");
        SharedPrefs.setIntPref(app, PrefKeys.passwordTypeIdKey, 1);
        tab.findViewById(R.id.rlChangePass).performClick();
        change = start(shadowOf(home).getNextStartedActivity(), ChangePasswordActivity.class);
        type(change, R.id.viewChangeLockNumber, "2580");
        assertEquals("Enter the password again", text(change, R.id.txtViewChangeLockNumber));
        type(change, R.id.viewChangeLockNumber, "2580");
        assertTrue(change.isFinishing());
        assertEquals("2580", SharedPrefs.getStringPref(app, PrefKeys.currentPasswordKey, null));

        // Only the lock it starts is used: with the saved type "number" it is PassNumberActivity,
        // which must accept the new "2580".
        openSettings();
        lock = start(shadowOf(app).getNextStartedActivity(), PassNumberActivity.class);
        type(lock, R.id.Number, "2580");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void savedSwitchesShowOnOpenAndLockerRowTurnsServiceOn() {
        // Saved values opposite to the defaults, to show the switches are filled from prefs.
        SharedPrefs.setBooleanPref(app, PrefKeys.lockerKey, false);
        SharedPrefs.setBooleanPref(app, PrefKeys.showLineKey, false);
        SharedPrefs.setBooleanPref(app, PrefKeys.vibrateKey, true);
        View tab = openSettings().getSupportFragmentManager().findFragmentByTag("3").getView();
        assertFalse(((Switch) tab.findViewById(R.id.stLocker)).isChecked());
        assertFalse(((Switch) tab.findViewById(R.id.stShowPass)).isChecked());
        assertTrue(((Switch) tab.findViewById(R.id.stVibrary)).isChecked());
        // With the locker saved as off, opening the tab starts no service.
        assertNull(shadowOf(app).getNextStartedService());

        tab.findViewById(R.id.rlLocker).performClick();
        assertTrue(((Switch) tab.findViewById(R.id.stLocker)).isChecked());
        assertService(true);
    }

    @Test
    public void patternChangeRefusesShortAndDifferingPatternsAndBackCloses() {
        Activity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Three dots are refused and not kept as a first entry; the next four-dot pattern is taken
        // as the first.
        draw(change, R.id.ViewChangeLockIcon, 0, 1, 2);
        assertEquals("Connect at least 4 dots", text(change, R.id.txtViewChangeLockIcon));
        draw(change, R.id.ViewChangeLockIcon, 0, 3, 6, 7);
        assertEquals("Draw the pattern again", text(change, R.id.txtViewChangeLockIcon));
        // A mismatch keeps the first entry: drawing 0-3-6-7 again next completes the change, and
        // until then the stored password stays "0125".
        draw(change, R.id.ViewChangeLockIcon, 0, 3, 6, 7, 8);
        assertEquals("Patterns differ, draw again", text(change, R.id.txtViewChangeLockIcon));
        assertFalse(change.isFinishing());
        assertEquals("0125", SharedPrefs.getStringPref(app, PrefKeys.currentPasswordKey, null));
        draw(change, R.id.ViewChangeLockIcon, 0, 3, 6, 7);
        assertTrue(change.isFinishing());
        assertEquals("0367", SharedPrefs.getStringPref(app, PrefKeys.currentPasswordKey, null));

        change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        change.findViewById(R.id.imgBackChangePassword).performClick();
        assertTrue(change.isFinishing());
    }

    @Test
    public void numberChangeRefusesDifferentSecondEntry() {
        // Number type, so the keypad is used; two different entries leave "0125" stored.
        SharedPrefs.setStringPref(app, PrefKeys.passwordTypeKey, "number");
        SharedPrefs.setIntPref(app, PrefKeys.passwordTypeIdKey, 1);
        Activity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.viewChangeLockNumber, "1111");
        type(change, R.id.viewChangeLockNumber, "2222");
        assertEquals("Passwords differ, enter again", text(change, R.id.txtViewChangeLockNumber));
        assertFalse(change.isFinishing());
        assertEquals("0125", SharedPrefs.getStringPref(app, PrefKeys.currentPasswordKey, null));
    }

    private HomeActivity openSettings() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.nav_setting).performClick();
        // the start-up lock comes 300 ms after start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return home;
    }

    /**
     * A stop of NotificationService is always expected first, then a start only when the service
     * should run. Turning the locker on therefore shows as stop plus start, and turning it off as
     * a stop alone. If nothing was stopped, this fails with NullPointerException.
     */
    private void assertService(boolean started) {
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(NotificationService.class.getName(), stopped.getComponent().getClassName());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(started, start != null);
        if (started) {
            assertEquals(NotificationService.class.getName(), start.getComponent().getClassName());
        }
        // a switch and its row each report the change: drop the repeats
        while (shadowOf(app).getNextStartedService() != null || shadowOf(app).getNextStoppedService() != null) {
        }
    }

    /**
     * Checks the intent's target class, then builds the activity from that same intent so its
     * extras reach it; a null intent, when nothing was started, fails with NullPointerException.
     */
    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Draws the dot indexes in the given order on the view with that id, then calls Device.idle
     * before the caller checks the screen's reply.
     */
    private static void draw(Activity activity, int id, int... dots) {
        Device.drawPattern(activity.findViewById(id), dots);
        Device.idle();
    }

    /** Taps digit keys on a 3x4 keypad (1-9, blank, 0, back), then lets the indicator settle. */
    private static void type(Activity activity, int keypadId, String digits) {
        // The 400 ms idle after the keys lets delayed work run before the caller reads the prompt
        // or isFinishing.
        Device.tapKeys((ViewGroup) activity.findViewById(keypadId), digits);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
