/*
 * Exercises HomeActivity and the lock screens it starts when the app opens again, moving the main
 * looper's clock by hand with idle(). The three tabs are support fragments tagged "1", "2" and "3"
 * that are hidden and shown. shownFragment checks that exactly one is visible. The drawer is
 * opened through the toolbar's image buttons and slid to rest with settleDrawer. Its rows are
 * found by their visible text. The lock tests seed SharedPrefs, build the lock screen, feed it
 * input and check that it finishes only on the saved pattern or passcode.
 */
package com.app.lock.applicationlock212;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.lock.applicationlock212.activitys.AddLockAppActivity;
import com.app.lock.applicationlock212.activitys.HomeActivity;
import com.app.lock.applicationlock212.activitys.LockAppActivity;
import com.app.lock.applicationlock212.activitys.PassNumberActivity;
import com.app.lock.applicationlock212.activitys.PasswordDYIActivity;
import com.app.lock.applicationlock212.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** Issue 7: the home screen, and the lock when the app starts again. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Store page for this build's application id. Rate opens it directly, and Share appends it to
     * the download text.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void homeTabsAndDrawer() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // idle(0) runs only tasks already due without moving the clock, so posted fragment
        // transactions finish before the checks.
        idle(0);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertEquals("Themes", toolbar.getTitle().toString());
        assertEquals("1", shownFragment(home));
        // Each bottom-nav click changes both the toolbar title and which tagged fragment is
        // visible. Going back to Themes shows fragment "1" again.
        home.findViewById(R.id.nav_apps).performClick();
        idle(0);
        assertEquals("Apps", toolbar.getTitle().toString());
        assertEquals("2", shownFragment(home));
        home.findViewById(R.id.nav_setting).performClick();
        idle(0);
        assertEquals("Settings", toolbar.getTitle().toString());
        assertEquals("3", shownFragment(home));
        home.findViewById(R.id.nav_themes).performClick();
        idle(0);
        assertEquals("1", shownFragment(home));

        // Rate views the store page and also closes the drawer.
        openDrawer(home);
        tap(home, "Rate");
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());
        assertFalse(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        openDrawer(home);
        tap(home, "Share");
        Intent share = shadowOf(home).getNextStartedActivity();
        // Share wraps its text Intent in a chooser, so the text is read from the inner
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(app.getString(R.string.title_dowload) + STORE,
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        openDrawer(home);
        tap(home, "Info");
        // The Info dialog's links each start a view Intent. Email goes through a chooser whose
        // inner Intent holds the address, and OK dismisses the dialog.
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        info.findViewById(R.id.txtAuthor).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        info.findViewById(R.id.txtPrivacy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        info.findViewById(R.id.txtEmail).performClick();
        Intent email = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        info.findViewById(R.id.btnOK).performClick();
        assertFalse(info.isShowing());
    }

    @Test
    public void recreatedHomeKeepsOneCopyOfEachTabAndItsThemePages() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.get().findViewById(R.id.nav_apps).performClick();
        idle(0);
        // recreate tears the activity down and builds it again from saved state. Exactly three
        // tagged fragments afterwards means the restored tabs were reused rather than added a
        // second time. The Apps tab picked before recreation stays visible with its title.
        HomeActivity home = controller.recreate().get();
        idle(0);
        int tabs = 0;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            tabs += Arrays.asList("1", "2", "3").contains(fragment.getTag()) ? 1 : 0;
        }
        assertEquals(3, tabs);
        assertEquals("2", shownFragment(home));
        assertEquals("Apps", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
        home.findViewById(R.id.nav_themes).performClick();
        idle(0);
        assertEquals("1", shownFragment(home));
        RecyclerView featured = home.findViewById(R.id.rlFeatured);
        // Switching back to Themes must still show a visible featured list with at least one item
        // after recreation.
        assertTrue(featured.isShown() && featured.getAdapter().getItemCount() > 0);
    }

    @Test
    public void backClosesDrawerThenExitsOnlyOnSecondBackWithinTwoSeconds() {
        // No time passes between these presses. The first Back only closes the drawer, with no
        // toast. The second shows the toast and keeps the activity. The third comes well inside
        // the window and finishes it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        openDrawer(home);
        home.onBackPressed();
        settleDrawer(home);
        assertFalse(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        assertNull(ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertEquals(app.getString(R.string.title_toast_back), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void startUpPatternLockOpensOnlyForTheSavedPattern() {
        // Seeds a finished setup and pattern "0125", then follows the launcher's forward into
        // HomeActivity. The lock is started after more than 200 ms but within 300 ms. It goes out
        // through the application context with FLAG_ACTIVITY_NEW_TASK.
        SharedPrefs.setBooleanPref(app, "show_view", true);
        Device.savePattern("0125");
        Intent toHome = shadowOf(Robolectric.buildActivity(AddLockAppActivity.class, Device.launcherIntent()).setup().get())
                .getNextStartedActivity();
        Robolectric.buildActivity(HomeActivity.class, toHome).setup();
        idle(200);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(100);
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockAppActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        LockAppActivity lockScreen = Robolectric.buildActivity(LockAppActivity.class, lock).setup().get();
        // Pattern 0124 differs from the saved one and leaves the screen open. After a second of
        // idle so any delayed handling of the miss runs, 0125 finishes it.
        Device.drawPattern(lockScreen.findViewById(R.id.parentViewLock), 0, 1, 2, 4);
        assertFalse(lockScreen.isFinishing());
        idle(1000);
        Device.drawPattern(lockScreen.findViewById(R.id.parentViewLock), 0, 1, 2, 5);
        assertTrue(lockScreen.isFinishing());
    }

    @Test
    public void numberAndDiyLockTypesOpenTheirOwnScreens() {
        // The same start with type_password "number" and then "dyi" opens PassNumberActivity and
        // PasswordDYIActivity respectively within 300 ms. The assertion message names the type
        // that failed.
        SharedPrefs.setBooleanPref(app, "show_view", true);
        String[] types = {"number", "dyi"};
        Class<?>[] screens = {PassNumberActivity.class, PasswordDYIActivity.class};
        for (int i = 0; i < types.length; i++) {
            SharedPrefs.setStringPref(app, "type_password", types[i]);
            Robolectric.buildActivity(HomeActivity.class).setup();
            idle(300);
            assertEquals(types[i], screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void passcodeLockFinishesOnlyOnTheSavedPasscode() {
        // Seeds passcode "1234" and the type id and images the number screen reads.
        SharedPrefs.setStringPref(app, "appLock_current_password", "1234");
        SharedPrefs.setIntPref(app, "id_type_password", 1);
        SharedPrefs.setStringPref(app, "icon_password", "ps1/ic_password.png");
        SharedPrefs.setStringPref(app, "icon_password_up", "ps1/ic_password_up.png");
        SharedPrefs.setStringPref(app, "background", "ps1/bgs_1.png");
        PassNumberActivity lock = Robolectric.buildActivity(PassNumberActivity.class).setup().get();
        ViewGroup indicator = lock.findViewById(R.id.indicator);
        ViewGroup pad = lock.findViewById(R.id.Number);
        // Dots are compared by bitmap identity: after "432", dot 2 holds a different bitmap while
        // dot 3 is still the empty one.
        Object empty = dotBitmap(indicator, 0);
        Device.tapKeys(pad, "432");
        assertTrue(dotBitmap(indicator, 2) != empty && dotBitmap(indicator, 3) == empty);
        // "4321" is wrong. After a second the screen is still open and dot 0 is empty again, so
        // the entry was cleared.
        Device.tapKeys(pad, "1");
        idle(1000);
        assertFalse(lock.isFinishing());
        assertTrue(dotBitmap(indicator, 0) == empty);
        // "129", then delete removing the 9, then "34" gives "1234", which finishes the screen.
        Device.tapKeys(pad, "129");
        pad.getChildAt(11).findViewById(R.id.imgView).performClick(); // delete
        Device.tapKeys(pad, "34");
        assertTrue(lock.isFinishing());
    }

    private static Object dotBitmap(ViewGroup indicator, int dot) {
        // Returned as Object because the callers only compare instances with == and never use the
        // bitmap itself.
        return ((BitmapDrawable) ((ImageView) indicator.getChildAt(dot)).getDrawable()).getBitmap();
    }

    private static String shownFragment(HomeActivity home) {
        // Fails if more than one tab is visible and returns null if none is. A missing tag makes
        // findFragmentByTag return null, which throws here.
        FragmentManager fragments = home.getSupportFragmentManager();
        String shown = null;
        for (String tag : new String[]{"1", "2", "3"}) {
            if (!fragments.findFragmentByTag(tag).isHidden()) {
                assertNull("one fragment shown", shown);
                shown = tag;
            }
        }
        return shown;
    }

    private static void openDrawer(HomeActivity home) {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // Clicks every ImageButton among the toolbar's direct children, then lets the slide finish
        // and checks that the drawer is open.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settleDrawer(home);
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }

    /** Runs the drawer's slide frame by frame: the device here draws no frames, so computeScroll is not called for it. */
    private static void settleDrawer(HomeActivity home) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // 60 frames of 16 ms cover about 0.96 s of clock time. Each computeScroll call advances
        // the slide by the time moved just before it.
        for (int frame = 0; frame < 60; frame++) {
            idle(16);
            drawer.computeScroll();
        }
    }

    /** Taps the drawer row showing this text. */
    private static void tap(HomeActivity home, String text) {
        // find returns the TextView holding the text. The loop climbs to its nearest clickable
        // ancestor because that is the view with the click handler. If no row shows the text, find
        // returns null and this throws.
        View row = find(home.findViewById(R.id.nav_view), text);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        settleDrawer(home);
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * argument exactly, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle(long millis) {
        // Moves the paused main looper's clock forward by millis and runs every task that falls
        // due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
