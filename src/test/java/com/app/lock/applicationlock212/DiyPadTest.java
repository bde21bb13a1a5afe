/*
 * Robolectric tests that walk the DIY password flow end to end. HomeActivity's DIY tab opens the
 * SetPictureActivity designer, whose save writes ten key images and starts
 * AppLockPasswordDetailsActivity to take the digits twice; a fresh HomeActivity start then leads
 * to PasswordDYIActivity. Each next intent is taken from the previous activity's shadow and built
 * with Robolectric, so no activity starts on its own. State passes between steps only through
 * SharedPrefs and the cache directory. Touches are dispatched through the window's decor view, and
 * the legacy canvas description tells drawn images apart.
 */
package com.app.lock.applicationlock212;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

/** DIY tab -> SetPictureActivity -> AppLockPasswordDetailsActivity -> PasswordDYIActivity, in legacy graphics. */
@RunWith(RobolectricTestRunner.class)
public class DiyPadTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void designedPadSetsTheDiyPasswordAndLocksTheNextStart() throws Exception {
        // Both themes run in one test; newUser resets the preferences at the start of each round.
        for (int theme : new int[] {1, 4}) {
            newUser();
            ActivityController<SetPictureActivity> designer = openDesigner(theme);
            SetPictureActivity picture = designer.get();
            ViewGroup tiles = picture.findViewById(R.id.scrollViewlayout);
            // One tile per digit.
            assertEquals(10, tiles.getChildCount());
            // The background comes from the assets folder "pa<theme>", and the shown image must
            // keep the asset's size.
            Bitmap bg = BitmapFactory.decodeStream(app.getAssets().open("pa" + theme + "/bga.png"));
            assertSize(bg.getWidth(), bg.getHeight(), shown(picture.findViewById(R.id.backgroundImageView)));

            // Style 3 gives the tiles a new frame.
            Bitmap frame = layer(tiles, 0, 1);
            RecyclerView styles = picture.findViewById(R.id.recyclerIcon);
            styles.getChildAt(2).findViewById(R.id.rlClickStyle).performClick();
            Device.idle();
            // assertNotSame checks for a new bitmap object, not different pixels.
            assertNotSame(frame, layer(tiles, 0, 1));

            // Drag tile 1 onto tile 5: their images swap.
            Bitmap image1 = layer(tiles, 0, 0);
            Bitmap image5 = layer(tiles, 4, 0);
            assertNotSame(image1, image5);
            // Dragged from the centre of tile 1 to the centre of tile 5.
            drag(picture, at(tiles.getChildAt(0), .5f, .5f), at(tiles.getChildAt(4), .5f, .5f));
            // The same bitmap objects change places; nothing is copied.
            assertSame(image5, layer(tiles, 0, 0));
            assertSame(image1, layer(tiles, 4, 0));

            // Saving writes each tile 160x160 to the cache as num_1..9, 0, then opens the pad.
            picture.findViewById(R.id.imgSave).performClick();
            // The files are written off the main thread, so this waits for the queued start; peek
            // leaves the intent for getNextStartedActivity.
            Device.waitFor(() -> shadowOf(picture).peekNextStartedActivity() != null);
            Intent next = shadowOf(picture).getNextStartedActivity();
            for (char digit : "1234567890".toCharArray()) {
                File file = new File(app.getCacheDir(), "num_" + digit + ".png");
                assertTrue(file.getName(), file.exists());
                // Each file is 160x160 whatever the tile's size on screen.
                assertSize(160, 160, BitmapFactory.decodeFile(file.getPath()));
            }

            // The pad's keys sit as the tiles did and draw the saved images.
            AppLockPasswordDetailsActivity details = open(next, AppLockPasswordDetailsActivity.class);
            PasswordPadView pad = pad(details);
            ViewGroup keys = pad.getButtonView();
            assertEquals(10, keys.getChildCount());
            for (int i = 0; i < 10; i++) {
                View key = keys.getChildAt(i);
                View tile = tiles.getChildAt(i);
                // Each key's offset from the first key must match the tile's offset from the first
                // tile, within 2 px.
                assertEquals(tile.getLeft() - tiles.getChildAt(0).getLeft(), key.getLeft() - keys.getChildAt(0).getLeft(), 2);
                assertEquals(tile.getTop() - tiles.getChildAt(0).getTop(), key.getTop() - keys.getChildAt(0).getTop(), 2);
                // The shadow canvas puts "Bitmap at" in its description when a bitmap is drawn.
                assertTrue(drawn(key).contains("Bitmap at"));
            }

            keys(pad, "2580");
            assertEquals("Enter the password again", text(details));
            keys(pad, "2580");
            // A matching second entry finishes the details screen and saves the digits.
            assertTrue(details.isFinishing());
            assertEquals("2580", pref(PrefKeys.passwordDyiKey));
            assertEquals("dyi", pref(PrefKeys.passwordTypeKey));
            // Pausing and resuming the designer makes it finish now that setup is done.
            designer.pause().resume();
            assertTrue(picture.isFinishing());

            // Next start: the DIY lock over the theme's background, opened by the saved digits.
            PasswordDYIActivity lock = nextStartLock();
            // The lock shows the same background asset at full size.
            assertSize(bg.getWidth(), bg.getHeight(), shown(lock.findViewById(R.id.blur_bgDYI)));
            assertEquals(10, pad(lock).getButtonView().getChildCount());
            // The saved digits must unlock.
            keys(pad(lock), "2580");
            assertTrue(lock.isFinishing());
        }
    }

    @Test
    public void tilesSwapOnlyWhenDroppedOnAnotherTile() throws Exception {
        // Neither drag may swap: the first drops inside its own tile, the second near the
        // container's top-left corner.
        newUser();
        SetPictureActivity picture = openDesigner(1).get();
        ViewGroup tiles = picture.findViewById(R.id.scrollViewlayout);
        Bitmap image1 = layer(tiles, 0, 0);
        Bitmap image2 = layer(tiles, 1, 0);
        drag(picture, at(tiles.getChildAt(0), .5f, .5f), at(tiles.getChildAt(0), .8f, .8f));
        drag(picture, at(tiles.getChildAt(1), .5f, .5f), at(tiles, .05f, .05f));
        assertSame(image1, layer(tiles, 0, 0));
        assertSame(image2, layer(tiles, 1, 0));
        // The moving view is hidden again after each drop.
        assertEquals(View.INVISIBLE, picture.findViewById(R.id.movingView).getVisibility());

        picture.findViewById(R.id.imgInfo).performClick();
        assertEquals("Pick a style below, then tap save", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The back button finishes the designer.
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
        // On a mismatch nothing is stored and the lock type stays "icon".
        assertEquals("Passwords differ, enter again", text(details));
        assertFalse(details.isFinishing());
        assertNull(pref(PrefKeys.passwordDyiKey));
        assertEquals("icon", pref(PrefKeys.passwordTypeKey));
        // After a refusal one entry equal to the first is enough, so the first entry is still
        // held.
        keys(pad, "1234");
        assertTrue(details.isFinishing());
        assertEquals("1234", pref(PrefKeys.passwordDyiKey));
    }

    @Test
    public void onlyTheSavedDigitsUnlockAndWrongOnesClearTheIndicator() {
        // Seeds a DIY lock directly, skipping the designer: digits, type, background 3 and
        // showViewKey.
        SharedPrefs.setStringPref(app, PrefKeys.passwordDyiKey, "2580");
        SharedPrefs.setStringPref(app, PrefKeys.passwordTypeKey, "dyi");
        SharedPrefs.setIntPref(app, PrefKeys.backgroundDyiKey, 3);
        SharedPrefs.setBooleanPref(app, PrefKeys.showViewKey, true);
        PasswordDYIActivity lock = nextStartLock();
        PasswordPadView pad = pad(lock);
        // The legacy canvas records the dot's image and size: idle and shown differ.
        View dot = pad.getIndicatorView().getChildAt(0);
        String idle = drawn(dot);
        keys(pad, "2");
        // 400 ms lets the indicator's delayed work run before it is drawn again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNotEquals(idle, drawn(dot));
        // With the "2" above this makes "2581", a wrong entry; the lock stays open and the dot
        // returns to its idle drawing.
        keys(pad, "581");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(lock.isFinishing());
        assertEquals(idle, drawn(dot));
        keys(pad, "2580");
        assertTrue(lock.isFinishing());
    }

    private void newUser() {
        // commit writes synchronously, so the next activity reads the cleared preferences.
        SharedPrefs.getPrefs(app).edit().clear().commit();
        // A user who already has the pattern "0125" set, as Device.savePattern would leave it.
        SharedPrefs.setStringPref(app, PrefKeys.currentPasswordKey, "0125");
        SharedPrefs.setStringPref(app, PrefKeys.passwordTypeKey, "icon");
    }

    private ActivityController<SetPictureActivity> openDesigner(int theme) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Device.idle();
        // The TabLayout's first child is its tab strip; index 3 is the fourth tab.
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(0);
        tabStrip.getChildAt(3).performClick();
        // One second lets the grid's delayed setup run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView grid = home.findViewById(R.id.rlDIY);
        // Themes are numbered from 1, adapter positions from 0.
        grid.findViewHolderForAdapterPosition(theme - 1).itemView.findViewById(R.id.imgThemes).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SetPictureActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SetPictureActivity> designer = Robolectric.buildActivity(SetPictureActivity.class, intent).setup();
        Device.idle();
        return designer;
    }

    private PasswordDYIActivity nextStartLock() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With a DIY password saved, this start is expected to queue the lock activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return open(shadowOf(home).getNextStartedActivity(), PasswordDYIActivity.class);
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        // Comparing "WxH" strings reports both sizes in one failure message.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    /** Child 0 of a tile is its image (the drag handle), child 1 its frame. */
    private static Bitmap layer(ViewGroup tiles, int tile, int child) {
        return shown((ImageView) ((ViewGroup) tiles.getChildAt(tile)).getChildAt(child));
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** What the view draws, as the legacy canvas records it. */
    private static String drawn(View view) {
        // The view must be laid out, as createBitmap rejects a zero size.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas).getDescription();
    }

    /** Long press at one point (a tile), then a finger drag to another. */
    private static void drag(Activity activity, int[] a, int[] b) {
        View root = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a[0], a[1], 0));
        // Holding for 1 s lets the long press fire before the finger moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long u = SystemClock.uptimeMillis();
        // The move goes to the midpoint, then to the target, then the finger lifts; every event
        // keeps down time t.
        root.dispatchTouchEvent(MotionEvent.obtain(t, u, MotionEvent.ACTION_MOVE, (a[0] + b[0]) / 2f, (a[1] + b[1]) / 2f, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, u + 10, MotionEvent.ACTION_MOVE, b[0], b[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, u + 20, MotionEvent.ACTION_UP, b[0], b[1], 0));
        Device.idle();
    }

    private static int[] at(View view, float fx, float fy) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        // Returns window coordinates, which dispatch through the decor view expects.
        return new int[] {xy[0] + (int) (view.getWidth() * fx), xy[1] + (int) (view.getHeight() * fy)};
    }

    private static PasswordPadView pad(Activity activity) {
        // The pad is the first child of fra_content in the lock, and of fraPasswordDetails on the
        // details screen.
        return (PasswordPadView) ((ViewGroup) activity.findViewById(
                activity instanceof PasswordDYIActivity ? R.id.fra_content : R.id.fraPasswordDetails)).getChildAt(0);
    }

    /** Taps the pad's keys: 1-9 are its first nine badges, 0 the tenth. */
    private static void keys(PasswordPadView pad, String digits) {
        for (char c : digits.toCharArray()) {
            // "2580" clicks children 1, 4, 7 and 9.
            pad.getButtonView().getChildAt(c == '0' ? 9 : c - '1').performClick();
        }
        Device.idle();
    }

    private static String text(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txtPasswordDetails)).getText().toString();
    }

    private String pref(String key) {
        return SharedPrefs.getStringPref(app, key, null);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Checks the intent's target class before the activity is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Device.idle();
        return activity;
    }
}
