/*
 * Static helpers for faking a device under Robolectric. They install launcher apps into the shadow
 * package manager, drive pattern views and keypads with synthetic touches or clicks, seed lock
 * preferences and pump the main looper. Apps must be installed before the activity under test
 * queries the package manager. waitFor combines looper pumping with real sleeps, because the app
 * also works on background threads that the paused main looper does not advance.
 */
package com.app.lock.applicationlock212;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.utils.SharedPrefs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.List;

/** The host's part of the Robolectric device: launcher apps of its own making, and a look at a screen. */
public final class Device {
    private Device() {
    }

    /**
     * Registers a package whose one launcher activity is named packageName + ".MainActivity"; its
     * label comes from the ApplicationInfo's nonLocalizedLabel.
     */
    public static void installLauncherApp(String packageName, String label) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        ActivityInfo main = new ActivityInfo();
        main.packageName = packageName;
        main.name = packageName + ".MainActivity";
        main.applicationInfo = app;
        // Exported, so intents from outside its package can resolve to it.
        main.exported = true;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        packageManager.installPackage(info);
        packageManager.addOrUpdateActivity(main);
        // The red channel comes from the name length: "org.example.notes" has 17 characters,
        // giving 153. Names of equal length get the same colour.
        packageManager.setApplicationIcon(packageName, new ColorDrawable(Color.rgb(packageName.length() * 9 % 256, 120, 200)));
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // This filter makes the activity answer MAIN/LAUNCHER queries.
        packageManager.addIntentFilterForActivity(new ComponentName(packageName, main.name), filter);
    }

    /** The launcher intent Android sends to the app. */
    public static Intent launcherIntent() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // When no launch intent resolves, one with the same action and category is built by hand,
        // aimed at AddLockAppActivity.
        return intent != null ? intent : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(BuildConfig.APPLICATION_ID, BuildConfig.APPLICATION_ID + ".activitys.AddLockAppActivity");
    }

    /**
     * Draws dots (row*3+column) on a 3x3 pattern view (view.AppLockParrentView) with one finger:
     * DOWN on the first, MOVE over the others, UP on the last. Lays the view out first if it has no size.
     */
    public static void drawPattern(View view, int... dots) {
        // A zero width means the view was never laid out, so it is measured exactly to a 900 px
        // square.
        if (view.getWidth() == 0) {
            int side = View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY);
            view.measure(side, side);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Cells divide the area inside the padding.
        float cellWidth = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float cellHeight = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Column is dot % 3 and row is dot / 3. With 900 px and no padding each cell is 300,
            // so dot 5 lands at x = 2.5*300 = 750, y = 1.5*300 = 450.
            float x = view.getPaddingLeft() + (dots[i] % 3 + 0.5f) * cellWidth;
            float y = view.getPaddingTop() + (dots[i] / 3 + 0.5f) * cellHeight;
            // Each event is 1 ms after the previous one, sharing one down time.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, x, y, 0));
            if (i == dots.length - 1) {
                // The finger lifts on the last dot, so a single dot gives just DOWN then UP.
                view.dispatchTouchEvent(MotionEvent.obtain(time, time + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** Taps digits on a 3x4 image keypad (view.PasscodeView + ImageKeypadAdapter): 1-9 at 0-8, 0 at 10. */
    public static void tapKeys(ViewGroup keypad, String digits) {
        for (char c : digits.toCharArray()) {
            // "105" taps children 0, 10 and 4; child 9 is never used.
            int digit = c - '0';
            keypad.getChildAt(digit == 0 ? 10 : digit - 1).findViewById(R.id.imgView).performClick();
        }
    }

    /** Saves what SetLockPasswordActivity leaves behind: a pattern (dots row*3+column, e.g. "0125") and lock type "icon". */
    public static void savePattern(String dots) {
        SharedPrefs.setStringPref(RuntimeEnvironment.getApplication(), PrefKeys.currentPasswordKey, dots);
        SharedPrefs.setStringPref(RuntimeEnvironment.getApplication(), PrefKeys.passwordTypeKey, "icon");
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (at most 5 s) for the app's background threads to make the condition true, running the main looper meanwhile. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 250 rounds of 20 ms make about 5 s, plus the looper work.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a late success still passes.
        assertTrue("timed out", condition.call());
    }

    /** Every shown text of a screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // getText ignores hints, and empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
