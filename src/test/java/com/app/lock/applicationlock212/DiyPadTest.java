package com.app.lock.applicationlock212;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.lock.applicationlock212.activitys.AppLockPasswordDetailsActivity;
import com.app.lock.applicationlock212.activitys.HomeActivity;
import com.app.lock.applicationlock212.activitys.PasswordDYIActivity;
import com.app.lock.applicationlock212.activitys.SetPictureActivity;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.utils.SharedPrefs;
import com.app.lock.applicationlock212.view.themes.badge.PasswordPadView;
import com.app.lock.applicationlock212.view.themes.badge.ThemeImageLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/** DIY tab -> SetPictureActivity (designer) -> AppLockPasswordDetailsActivity -> PasswordDYIActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyPadTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void designedPadSetsTheDiyPasswordAndLocksTheNextStart() throws Exception {
        for (int theme : new int[] {1, 4}) {
            newUser();
            ActivityController<SetPictureActivity> designer = openDesigner(theme);
            SetPictureActivity picture = designer.get();
            ViewGroup tiles = picture.findViewById(R.id.scrollViewlayout);
            assertEquals(10, tiles.getChildCount());
            String background = "pa" + theme + "/bga.png";
            assertEquals(asset(background).getPixel(0, 0), shown(picture.findViewById(R.id.backgroundImageView)));

            // Style 3 (square mask, square border) for every tile.
            RecyclerView styles = picture.findViewById(R.id.recyclerIcon);
            styles.getChildAt(2).findViewById(R.id.rlClickStyle).performClick();
            idle();

            // Drag tile 1 onto tile 5: their images swap.
            int image1 = centre(tile(tiles, 0).getCenterBitmap());
            int image5 = centre(tile(tiles, 4).getCenterBitmap());
            assertNotEquals(image1, image5);
            drag(picture, at(tiles.getChildAt(0), .5f, .5f), at(tiles.getChildAt(4), .5f, .5f));

            picture.findViewById(R.id.imgSave).performClick();
            Intent next = waitForStarted(picture);
            // Saved 160x160 as num_1..9, 0: the swapped images, masked and framed by style 3.
            int frame = asset("dyi/boder3.png").getPixel(80, 18);
            for (char digit : "1234567890".toCharArray()) {
                Bitmap saved = saved(digit);
                assertEquals(160, saved.getWidth());
                assertEquals(160, saved.getHeight());
                assertEquals(frame, saved.getPixel(80, 18));
                assertEquals(0, saved.getPixel(80, 8) >>> 24);
            }
            assertEquals(image5, centre(saved('1')));
            assertEquals(image1, centre(saved('5')));

            // The pad shows those images, keys placed as the tiles were.
            AppLockPasswordDetailsActivity details = open(next, AppLockPasswordDetailsActivity.class);
            PasswordPadView pad = pad(details);
            ViewGroup buttons = pad.getButtonView();
            assertEquals(10, buttons.getChildCount());
            for (int i = 1; i < 10; i++) {
                assertEquals(tiles.getChildAt(i).getLeft() - tiles.getChildAt(0).getLeft(),
                        buttons.getChildAt(i).getLeft() - buttons.getChildAt(0).getLeft(), 2);
                assertEquals(tiles.getChildAt(i).getTop() - tiles.getChildAt(0).getTop(),
                        buttons.getChildAt(i).getTop() - buttons.getChildAt(0).getTop(), 2);
            }
            Bitmap key1 = render(buttons.getChildAt(0));
            assertEquals(image5, key1.getPixel(key1.getWidth() / 5, key1.getHeight() / 2));

            keys(pad, "2580");
            assertEquals("Enter the password again", text(details, R.id.txtPasswordDetails));
            keys(pad, "2580");
            assertTrue(details.isFinishing());
            assertEquals("2580", pref(PrefKeys.passwordDyiKey));
            assertEquals("dyi", pref(PrefKeys.passwordTypeKey));
            designer.pause().resume();
            assertTrue(picture.isFinishing());

            // Next start: the DIY lock over the theme's background, opened by the saved digits.
            PasswordDYIActivity lock = nextStartLock();
            assertEquals(asset(background).getPixel(0, 0), shown(lock.findViewById(R.id.blur_bgDYI)));
            assertEquals(10, pad(lock).getButtonView().getChildCount());
            keys(pad(lock), "2580");
            assertTrue(lock.isFinishing());
        }
    }

    @Test
    public void tilesSwapOnlyWhenDroppedOnAnotherTile() throws Exception {
        newUser();
        ActivityController<SetPictureActivity> designer = openDesigner(1);
        SetPictureActivity picture = designer.get();
        ViewGroup tiles = picture.findViewById(R.id.scrollViewlayout);
        Bitmap image1 = tile(tiles, 0).getCenterBitmap();
        Bitmap image2 = tile(tiles, 1).getCenterBitmap();
        drag(picture, at(tiles.getChildAt(0), .5f, .5f), at(tiles.getChildAt(0), .8f, .8f));
        drag(picture, at(tiles.getChildAt(1), .5f, .5f), at(tiles, .05f, .05f));
        assertSame(image1, tile(tiles, 0).getCenterBitmap());
        assertSame(image2, tile(tiles, 1).getCenterBitmap());
        assertEquals(View.INVISIBLE, picture.findViewById(R.id.movingView).getVisibility());

        picture.findViewById(R.id.imgInfo).performClick();
        assertEquals("Pick a style below, then tap save", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        picture.findViewById(R.id.imgBackStyle).performClick();
        assertTrue(picture.isFinishing());
    }

    @Test
    public void differingSecondEntryIsRefusedAndSavesNothing() {
        newUser();
        // As the designer's save opens it for theme 4.
        AppLockPasswordDetailsActivity details = open(new Intent(app, AppLockPasswordDetailsActivity.class).putExtra("id", 4),
                AppLockPasswordDetailsActivity.class);
        PasswordPadView pad = pad(details);
        keys(pad, "1234");
        keys(pad, "1243");
        assertEquals("Passwords differ, enter again", text(details, R.id.txtPasswordDetails));
        assertFalse(details.isFinishing());
        assertNull(pref(PrefKeys.passwordDyiKey));
        assertEquals("icon", pref(PrefKeys.passwordTypeKey));
        keys(pad, "1234");
        assertTrue(details.isFinishing());
        assertEquals("1234", pref(PrefKeys.passwordDyiKey));
    }

    @Test
    public void onlyTheSavedDigitsUnlockAndWrongOnesClearTheIndicator() {
        SharedPrefs.setStringPref(app, PrefKeys.passwordDyiKey, "2580");
        SharedPrefs.setStringPref(app, PrefKeys.passwordTypeKey, "dyi");
        SharedPrefs.setIntPref(app, PrefKeys.backgroundDyiKey, 3);
        SharedPrefs.setBooleanPref(app, PrefKeys.showViewKey, true);
        PasswordDYIActivity lock = nextStartLock();
        PasswordPadView pad = pad(lock);
        View dot = pad.getIndicatorView().getChildAt(0);
        assertEquals(0, centre(render(dot)) >>> 24);
        keys(pad, "2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(255, centre(render(dot)) >>> 24);
        keys(pad, "581");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(lock.isFinishing());
        assertEquals(0, centre(render(dot)) >>> 24);
        keys(pad, "2580");
        assertTrue(lock.isFinishing());
    }

    private void newUser() {
        SharedPrefs.getPrefs(app).edit().clear().commit();
        SharedPrefs.setStringPref(app, PrefKeys.currentPasswordKey, "0125");
        SharedPrefs.setStringPref(app, PrefKeys.passwordTypeKey, "icon");
    }

    private ActivityController<SetPictureActivity> openDesigner(int theme) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(0);
        tabStrip.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView grid = home.findViewById(R.id.rlDIY);
        grid.findViewHolderForAdapterPosition(theme - 1).itemView.findViewById(R.id.imgThemes).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SetPictureActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SetPictureActivity> controller = Robolectric.buildActivity(SetPictureActivity.class, intent).setup();
        idle();
        return controller;
    }

    private PasswordDYIActivity nextStartLock() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return open(shadowOf(home).getNextStartedActivity(), PasswordDYIActivity.class);
    }

    private Bitmap saved(char digit) {
        return BitmapFactory.decodeFile(new File(app.getCacheDir(), "num_" + digit + ".png").getPath());
    }

    private Bitmap asset(String path) throws Exception {
        return BitmapFactory.decodeStream(app.getAssets().open(path));
    }

    private static int shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static ThemeImageLayout tile(ViewGroup tiles, int i) {
        return (ThemeImageLayout) tiles.getChildAt(i);
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Long press at one point (a tile), then a finger drag to another. */
    private static void drag(Activity activity, int[] a, int[] b) {
        View root = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a[0], a[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long u = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, u, MotionEvent.ACTION_MOVE, (a[0] + b[0]) / 2f, (a[1] + b[1]) / 2f, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, u + 10, MotionEvent.ACTION_MOVE, b[0], b[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, u + 20, MotionEvent.ACTION_UP, b[0], b[1], 0));
        idle();
    }

    private static int[] at(View view, float fx, float fy) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return new int[] {xy[0] + (int) (view.getWidth() * fx), xy[1] + (int) (view.getHeight() * fy)};
    }

    private static Intent waitForStarted(Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static PasswordPadView pad(Activity activity) {
        return (PasswordPadView) ((ViewGroup) activity.findViewById(
                activity instanceof PasswordDYIActivity ? R.id.fra_content : R.id.fraPasswordDetails)).getChildAt(0);
    }

    /** Taps the pad's keys: 1-9 are its first nine badges, 0 the tenth. */
    private static void keys(PasswordPadView pad, String digits) {
        for (char c : digits.toCharArray()) {
            pad.getButtonView().getChildAt(c == '0' ? 9 : c - '1').performClick();
        }
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String pref(String key) {
        return SharedPrefs.getStringPref(app, key, null);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }
}
