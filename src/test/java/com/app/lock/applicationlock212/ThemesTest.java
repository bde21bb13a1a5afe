/*
 * Robolectric tests for choosing a lock theme. A grid cell starts ApplyScreenLockActivity. Its
 * Apply button saves the theme's prefs at once when the theme's type matches the saved
 * passwordTypeKey. Otherwise it starts SetPasswordApplyActivity for a result with request code
 * 200, and the theme is saved only once RESULT_OK comes back through receiveResult. Saved strings
 * carry the theme number, not the grid position: Featured cell 0 is icon theme 7, and Number cell
 * 3 is theme 4. Each test gets a new HomeActivity in freshSetUp after the Glide tear-down, and the
 * helpers click real views and let the main looper run between steps.
 */
package com.app.lock.applicationlock212;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.lock.applicationlock212.activitys.ApplyScreenLockActivity;
import com.app.lock.applicationlock212.activitys.HomeActivity;
import com.app.lock.applicationlock212.activitys.SetPasswordApplyActivity;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.utils.SharedPrefs;
import com.app.lock.applicationlock212.view.AppLockParrentView;
import com.bumptech.glide.Glide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Themes tab (ThemeFragment) -> ApplyScreenLockActivity -> SetPasswordApplyActivity. */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    /**
     * The application context used for every SharedPrefs read and write.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Built anew for each test; a theme tapped in its grids starts its screen from it, so tapTheme
     * reads that screen from this activity's shadow.
     */
    private HomeActivity home;

    @Before
    public void freshSetUp() {
        // What SetLockPasswordActivity leaves behind: a pattern and type "icon".
        Device.savePattern("0125");
        // Glide outlives each test, but the main looper does not: a load an earlier test left running
        // would never finish, and a new load of the same image waits on it.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Device.idle();
    }

    @Test
    public void appliesIconThenNumberThemeAndTheCheckMarkMoves() throws Exception {
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // The pager holds three pages in this order, so selectTab takes 0 for Featured, 1 for Icon
        // and 2 for Number.
        assertEquals("Featured", tabs.getTabAt(0).getText());
        assertEquals("Icon", tabs.getTabAt(1).getText());
        assertEquals("Number", tabs.getTabAt(2).getText());
        RecyclerView featured = home.findViewById(R.id.rlFeatured);
        assertEquals(3, ((GridLayoutManager) featured.getLayoutManager()).getSpanCount());
        final ImageView preview = image(featured, 0);
        // The preview image arrives later, so Device.waitFor polls until it is set; no cell is
        // checked while checkKey is unset.
        Device.waitFor(() -> preview.getDrawable() != null);
        assertFalse(checked(featured, 0));

        // Featured theme 7 is an icon theme, the saved type: applied at once.
        ApplyScreenLockActivity apply = tapTheme(featured, 0);
        final ImageView lock = apply.findViewById(R.id.imgScreenLock);
        final ImageView blur = apply.findViewById(R.id.imgBg);
        Device.waitFor(() -> lock.getDrawable() != null && blur.getDrawable() != null);
        apply.findViewById(R.id.txtApply).performClick();
        // The theme has the same type as the saved "icon", so no password screen opens. Instead a
        // toast shows and every theme key is written at once, with paths under pt7 and line colour
        // "7".
        assertEquals("Theme applied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(apply).getNextStartedActivity());
        assertEquals("CheckThemesIcon7", pref(PrefKeys.checkKey));
        assertEquals("pt7/ic_icon1.png", pref(PrefKeys.iconOnKey));
        assertEquals("pt7/ic_icon2.png", pref(PrefKeys.iconOffKey));
        assertEquals("pt7/bg_7.png", pref(PrefKeys.backgroundKey));
        assertEquals("7", pref(PrefKeys.lineColorKey));
        // Icon themes turn the pattern line on; the number theme applied below turns it off.
        assertTrue(SharedPrefs.getBooleanPref(app, PrefKeys.showLineKey, false));
        apply.findViewById(R.id.imgBack).performClick();
        assertTrue(apply.isFinishing());

        // Number tab, then back to Featured: the rebuilt grid marks theme 7.
        selectTab(2);
        selectTab(0);
        featured = home.findViewById(R.id.rlFeatured);
        assertTrue(checked(featured, 0));
        // Featured cell 3 shows number theme 4; applying it below moves the mark here.
        assertFalse(checked(featured, 3));

        // Number theme 4: another type, so its password is set first on its keypad.
        selectTab(2);
        // Number cell 3 is theme 4: number cells sit one below their theme number, as cell 14
        // being theme 15 shows in the next test.
        apply = tapTheme(home.findViewById(R.id.rlNumber), 3);
        apply.findViewById(R.id.txtApply).performClick();
        IntentForResult started = shadowOf(apply).getNextStartedActivityForResult();
        // The apply screen saves the theme only when a result for request code 200 comes back.
        assertEquals(200, started.requestCode);
        SetPasswordApplyActivity password = open(started.intent, SetPasswordApplyActivity.class);
        // For a number theme the password screen hides the pattern view, and its keys already show
        // the theme's images.
        assertEquals(View.GONE, password.findViewById(R.id.ViewLockIcon).getVisibility());
        View key1 = ((ViewGroup) password.findViewById(R.id.ViewLockNumber)).getChildAt(0);
        assertNotNull(((ImageView) key1.findViewById(R.id.imgView)).getDrawable());
        keypad(password, "1234");
        keypad(password, "1234");
        assertTrue(password.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        // SetPasswordApplyActivity saves the password and type itself before returning; the
        // theme's images and check key come only once the apply screen gets the result.
        assertEquals("1234", pref(PrefKeys.currentPasswordKey));
        assertEquals("number", pref(PrefKeys.passwordTypeKey));
        // The two activities were built separately, so the result is handed to the apply screen by
        // hand.
        shadowOf(apply).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("number", pref(PrefKeys.passwordTypeKey));
        assertEquals(4, SharedPrefs.getIntPref(app, PrefKeys.passwordTypeIdKey, 0));
        assertEquals("CheckThemesINumber4", pref(PrefKeys.checkKey));
        assertEquals("ps4/bgs_4.png", pref(PrefKeys.backgroundKey));
        assertEquals("ps4/ic_password.png", pref(PrefKeys.iconPasswordKey));
        assertEquals("ps4/ic_password_up.png", pref(PrefKeys.iconPasswordUpKey));
        assertFalse(SharedPrefs.getBooleanPref(app, PrefKeys.showLineKey, true));

        selectTab(0);
        featured = home.findViewById(R.id.rlFeatured);
        assertFalse(checked(featured, 0));
        // Only one cell is marked, the one matching the saved checkKey.
        assertTrue(checked(featured, 3));
    }

    @Test
    public void sameTypeNumberThemeIsAppliedWithoutPasswordScreen() throws Exception {
        // With the saved type "number", number themes are the same type, so Apply saves at once.
        SharedPrefs.setStringPref(app, PrefKeys.passwordTypeKey, "number");
        selectTab(2);
        ApplyScreenLockActivity apply = tapTheme(home.findViewById(R.id.rlNumber), 14);
        apply.findViewById(R.id.txtApply).performClick();
        assertNull(shadowOf(apply).getNextStartedActivity());
        assertEquals("Theme applied", ShadowToast.getTextOfLatestToast());
        assertEquals(15, SharedPrefs.getIntPref(app, PrefKeys.passwordTypeIdKey, 0));
        assertEquals("CheckThemesINumber15", pref(PrefKeys.checkKey));
        assertEquals("ps15/ic_password_up.png", pref(PrefKeys.iconPasswordUpKey));
        assertFalse(SharedPrefs.getBooleanPref(app, PrefKeys.showLineKey, true));
    }

    @Test
    public void newTypeIconThemeIsAppliedOnlyAfterThePatternIsSet() throws Exception {
        // With the saved type "number", an icon theme changes the type, so a pattern must be set
        // first.
        SharedPrefs.setStringPref(app, PrefKeys.passwordTypeKey, "number");
        selectTab(1);
        ApplyScreenLockActivity apply = tapTheme(home.findViewById(R.id.rlIcon), 4);
        apply.findViewById(R.id.txtApply).performClick();
        IntentForResult started = shadowOf(apply).getNextStartedActivityForResult();
        SetPasswordApplyActivity password = open(started.intent, SetPasswordApplyActivity.class);
        AppLockParrentView pattern = password.findViewById(R.id.ViewLockIcon);
        TextView prompt = password.findViewById(R.id.txtViewLockIcon);
        draw(pattern, 0, 4, 8, 5);
        assertEquals("Draw the pattern again", prompt.getText().toString());
        draw(pattern, 0, 4, 8, 7);
        assertEquals("Patterns differ, draw again", prompt.getText().toString());
        assertFalse(password.isFinishing());
        // Nothing of the theme is saved while the password screen is open.
        assertNull(pref(PrefKeys.checkKey));
        draw(pattern, 0, 4, 8, 5);
        assertTrue(password.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        // The dots are saved as their indexes in drawing order.
        assertEquals("0485", pref(PrefKeys.currentPasswordKey));

        // Only with RESULT_OK does the apply screen write icon theme 5, from icon cell 4, and show
        // the toast.
        shadowOf(apply).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("Theme applied", ShadowToast.getTextOfLatestToast());
        assertEquals("icon", pref(PrefKeys.passwordTypeKey));
        assertEquals("CheckThemesIcon5", pref(PrefKeys.checkKey));
        assertEquals("pt5/ic_icon1.png", pref(PrefKeys.iconOnKey));
        assertEquals("pt5/bg_5.png", pref(PrefKeys.backgroundKey));
        assertEquals("5", pref(PrefKeys.lineColorKey));
        assertTrue(SharedPrefs.getBooleanPref(app, PrefKeys.showLineKey, false));
    }

    @Test
    public void differingDigitsThenBackOutChangeNothing() throws Exception {
        selectTab(2);
        ApplyScreenLockActivity apply = tapTheme(home.findViewById(R.id.rlNumber), 0);
        apply.findViewById(R.id.txtApply).performClick();
        IntentForResult started = shadowOf(apply).getNextStartedActivityForResult();
        SetPasswordApplyActivity password = open(started.intent, SetPasswordApplyActivity.class);
        keypad(password, "1234");
        keypad(password, "5678");
        assertEquals("Passwords differ, enter again",
                ((TextView) password.findViewById(R.id.txtViewLockNumber)).getText().toString());
        assertFalse(password.isFinishing());

        // Backing out cancels: password, type, check key and toast count all stay as before.
        password.onBackPressed();
        assertTrue(password.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(password).getResultCode());
        shadowOf(apply).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("0125", pref(PrefKeys.currentPasswordKey));
        assertEquals("icon", pref(PrefKeys.passwordTypeKey));
        assertNull(pref(PrefKeys.checkKey));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /**
     * An unset key reads as null, which the assertNull checks on checkKey rely on.
     */
    private String pref(String key) {
        return SharedPrefs.getStringPref(app, key, null);
    }

    /**
     * Taps the tabs' own views one by one, as a swipe goes (the pager keeps one page either side
     * of the shown one and rebuilds a page when it comes back into reach).
     */
    private void selectTab(int index) {
        ViewPager pager = home.findViewById(R.id.view_pager);
        // The TabLayout's first child is the strip holding one view per tab, in tab order.
        ViewGroup strip = (ViewGroup) ((TabLayout) home.findViewById(R.id.tab_layout)).getChildAt(0);
        // Going from page 0 to 2, it clicks tab 1, idles 500 ms, then clicks tab 2. The loop runs
        // until the pager reports the wanted page.
        while (pager.getCurrentItem() != index) {
            strip.getChildAt(pager.getCurrentItem() + (index > pager.getCurrentItem() ? 1 : -1)).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private static View cell(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition gives null for a position not laid out; the assertion
        // reports that with the position.
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        assertNotNull("no cell " + position, holder);
        return holder.itemView;
    }

    private static ImageView image(RecyclerView grid, int position) {
        return cell(grid, position).findViewById(R.id.imgThemes);
    }

    private static boolean checked(RecyclerView grid, int position) {
        return cell(grid, position).findViewById(R.id.imgCheck).getVisibility() == View.VISIBLE;
    }

    private ApplyScreenLockActivity tapTheme(RecyclerView grid, int position) {
        // Scrolling and idling first lay out the cell, so positions beyond the first screen, like
        // 14, have a holder.
        grid.scrollToPosition(position);
        Device.idle();
        image(grid, position).performClick();
        return open(shadowOf(home).getNextStartedActivity(), ApplyScreenLockActivity.class);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the started intent so its extras reach the screen, then idled before the test
        // reads its views.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Device.idle();
        return activity;
    }

    /** Taps digits on the theme's image keypad: keys 1-9 sit at 0-8, 0 at 10. */
    private static void keypad(Activity activity, String digits) {
        Device.tapKeys((ViewGroup) activity.findViewById(R.id.ViewLockNumber), digits);
        // The 600 ms idle lets delayed work run before the caller reads the prompt, result or
        // isFinishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void draw(AppLockParrentView view, int... dots) {
        Device.drawPattern(view, dots);
        Device.idle();
    }
}
