/*
 * Runs NotificationService against Robolectric's usage-stats, notification, alarm and dialog
 * shadows. toFront makes a package the most recently used one, and poll moves the main looper so
 * the service's checks see it. The lock dialog it shows is then read back from ShadowDialog. setUp
 * seeds the locked packages, a pattern and a background, so each test only starts the service and
 * moves apps to the front. Also covered: the restart alarm on task removal, the stop on destroy,
 * and the LockDispatcher guide closing in five ways.
 */
package com.app.lock.applicationlock212;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.lock.applicationlock212.activitys.HomeActivity;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.service.LockDispatcher;
import com.app.lock.applicationlock212.service.NotificationService;
import com.app.lock.applicationlock212.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.time.Duration;

/** NotificationService locks apps in front; LockDispatcher shows the first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    /**
     * Package used as the home screen. Bringing it to the front ends a visit to a locked app.
     */
    private static final String HOME = "com.android.launcher3";
    private Application app;
    /**
     * Each toFront increments this first, so the latest call always has the highest last-used
     * time.
     */
    private long lastUsed = 1000;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Two locked packages in the semicolon-wrapped list form.
        SharedPrefs.setStringPref(app, PrefKeys.timeSelectLockAppKey, ";com.whatsapp;com.android.settings;");
        Device.savePattern("0125");
        SharedPrefs.setStringPref(app, PrefKeys.backgroundKey, "pt1/bg_1.png");
        toFront(HOME); // the home screen is in front when the service starts
    }

    @Test
    public void lockedAppsGetThePatternThenTheNumberOverlayOncePerVisit() throws Exception {
        start();
        // Starting the service posts a notification on "channel_id". The last Intent saved in its
        // tap PendingIntent targets HomeActivity.
        Notification notification = shadowOf(nm()).getAllNotifications().get(0);
        assertNotNull(nm().getNotificationChannel("channel_id"));
        Intent[] tap = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(HomeActivity.class.getName(), tap[tap.length - 1].getComponent().getClassName());

        // The first visit shows a lock with its background set, and the saved pattern dismisses
        // it. Polling the same app again returns the same dialog, so nothing new was shown.
        // Leaving for home and coming back shows a fresh dialog.
        Dialog lock = poll("com.whatsapp");
        assertTrue(lock.isShowing());
        assertNotNull(((ImageView) lock.findViewById(R.id.imgBackgroudLock)).getDrawable());
        draw(lock, 0, 1, 2, 5);
        assertFalse(lock.isShowing());
        assertSame(lock, poll("com.whatsapp")); // same visit: not again
        poll(HOME);
        Dialog again = poll("com.whatsapp");
        assertTrue(again != lock && again.isShowing());
        draw(again, 0, 1, 2, 5);
        assertFalse(again.isShowing());

        // These prefs change while the service is running. The next locked app gets the number
        // overlay, so the type and passcode are read again for each lock.
        SharedPrefs.setStringPref(app, PrefKeys.passwordTypeKey, "number");
        SharedPrefs.setIntPref(app, PrefKeys.passwordTypeIdKey, 1);
        SharedPrefs.setStringPref(app, PrefKeys.backgroundKey, "ps1/bgs_1.png");
        SharedPrefs.setStringPref(app, PrefKeys.iconPasswordKey, "ps1/ic_password.png");
        SharedPrefs.setStringPref(app, PrefKeys.iconPasswordUpKey, "ps1/ic_password_up.png");
        SharedPrefs.setStringPref(app, PrefKeys.currentPasswordKey, "2580");
        Dialog number = poll("com.android.settings");
        assertTrue(number != again && number.isShowing());
        assertNotNull(number.findViewById(R.id.passNumber));
        ViewGroup keypad = number.findViewById(R.id.viewNumber);
        Device.tapKeys(keypad, "2580");
        assertFalse(number.isShowing());
        // The same instance on the next poll means no new overlay appeared for that visit.
        assertSame(number, poll("com.android.settings"));
    }

    @Test
    public void wrongPatternAndBackKeepTheLockAnUnlockedAppDismissesIt() throws Exception {
        start();
        Dialog lock = poll("com.whatsapp");
        // A wrong pattern toasts the mismatch. Back starts a home-category Intent but keeps the
        // dialog up, and polling again adds no second dialog. Only bringing home to the front
        // dismisses it.
        draw(lock, 0, 3, 6, 7);
        assertEquals(app.getString(R.string.title_diff_again_draw), ShadowToast.getTextOfLatestToast());
        lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertSame(lock, poll("com.whatsapp"));
        assertTrue(lock.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        poll(HOME);
        assertFalse(lock.isShowing());
    }

    @Test
    public void lockerOffShowsNothing() throws Exception {
        // With the locker switched off, no dialog is ever shown, so poll returns null.
        SharedPrefs.setBooleanPref(app, PrefKeys.lockerKey, false);
        start();
        assertNull(poll("com.whatsapp"));
    }

    @Test
    public void taskRemovedSetsTheRestartAlarmAndDestroyStopsTheLoop() throws Exception {
        ServiceController<NotificationService> service = start();
        // Removing the task schedules an alarm whose PendingIntent starts NotificationService
        // again and stops the polling. A new startCommand stands where the alarm would fire, and
        // checks resume.
        service.get().onTaskRemoved(new Intent());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(NotificationService.class.getName(), restart.getComponent().getClassName());
        assertNull(poll("com.whatsapp")); // the loop stops with the task
        waitForCheck(service.startCommand(0, 0)); // until the alarm starts it again

        Dialog lock = poll("com.whatsapp");
        // After destroy, the lock is hidden and later polls show no new dialog: the latest dialog
        // stays the same hidden one.
        service.destroy();
        assertFalse(lock.isShowing());
        poll(HOME);
        assertSame(lock, poll("com.android.settings"));
        assertFalse(lock.isShowing());
    }

    @Test
    public void guideClosesOnTapTextBackHomeAndRecents() {
        String[] ways = {"tap", "text", "back", "homekey", "recentapps"};
        // Each pass uses a fresh LockDispatcher. The last three ways are close-system-dialogs
        // broadcasts whose reason extra is the way's name. After each close, no receiver for that
        // action remains, so watchers do not pile up across passes.
        for (String way : ways) {
            new LockDispatcher(app).showLockByMode(); // show_view not saved yet
            Device.idle();
            Dialog guide = ShadowDialog.getLatestDialog();
            assertTrue(way, guide.isShowing());
            if (way.equals("tap")) {
                guide.findViewById(R.id.rlView).performClick();
            } else if (way.equals("text")) {
                guide.findViewById(R.id.txtUnder).performClick();
            } else if (way.equals("back")) {
                guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else {
                app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", way));
            }
            Device.idle();
            assertFalse(way, guide.isShowing());
            // the closed guide's home-key watcher is gone with it
            assertTrue(way, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)).isEmpty());
        }
    }

    private NotificationManager nm() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Starts the service as Android does after startService; waits for its first check (own thread). */
    private ServiceController<NotificationService> start() throws InterruptedException {
        return waitForCheck(Robolectric.buildService(NotificationService.class).create().startCommand(0, 0));
    }

    private ServiceController<NotificationService> waitForCheck(ServiceController<NotificationService> service)
            throws InterruptedException {
        // Checks every 10 ms, up to 500 times (about 5 s), until the main looper holds a scheduled
        // task. A zero next-task time means nothing is queued. On timeout it returns anyway, and
        // the test fails on its own assertions instead.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero(); i++) {
            Thread.sleep(10);
        }
        return service;
    }

    /** The package used last is the app in front (usage access granted: stats are readable). */
    private void toFront(String pkg) {
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                UsageStatsBuilder.newBuilder().setPackageName(pkg).setLastTimeUsed(++lastUsed).build());
    }

    /** Brings pkg to the front and lets the service poll twice; returns the latest dialog. */
    private Dialog poll(String pkg) {
        toFront(pkg);
        // Returns the latest dialog even if it is an old one, so callers use assertSame to tell
        // that nothing new was shown. Returns null if no dialog was ever shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return ShadowDialog.getLatestDialog();
    }

    private void draw(Dialog lock, int... dots) {
        Device.drawPattern(lock.findViewById(R.id.parentViewLock), dots);
        // Runs posted work after the draw so the dialog's unlock handling is done before isShowing
        // is checked.
        Device.idle();
    }
}
