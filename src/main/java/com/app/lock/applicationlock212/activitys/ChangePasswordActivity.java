/*
 * Lets the user set a new password for the lock type stored in preferences, either as a drawn
 * pattern or as a numeric passcode. onCreate binds the views and loads the saved theme paths and
 * type. setupLockType then shows the matching input and loads its images from assets. Both inputs
 * use a two-stage flow held in stage: the first complete entry is remembered, and the second must
 * match it before it is saved under currentPasswordKey and the screen closes. A mismatch keeps
 * stage at 1, so the user repeats the confirmation against the same first entry.
 */
package com.app.lock.applicationlock212.activitys;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.ads.MyBaseActivityWithAds;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.utils.SharedPrefs;
import com.app.lock.applicationlock212.view.AppLockParrentView;
import com.app.lock.applicationlock212.view.ImageKeypadAdapter;
import com.app.lock.applicationlock212.view.PasscodeIndicator;
import com.app.lock.applicationlock212.view.PasscodeKey;
import com.app.lock.applicationlock212.view.PasscodeView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ChangePasswordActivity extends MyBaseActivityWithAds implements View.OnClickListener {

    private AppLockParrentView patternView;
    private TextView iconHintText;
    private PasscodeView passcodeView;
    private String backgroundPath;
    private TextView numberHintText;
    private String passwordId;
    private String typePassword;
    private String indicatorBgPath;
    private String indicatorActivePath;
    private PasscodeIndicator indicator;
    private String iconPath;
    private String iconUpPath;
    private String colorIndex;
    private int[] colorLineThemes;
    private ImageView backImage;
    private String enteredPassword;
    /**
     * Static, so the first passcode is held at class level and outlives this instance; pattern
     * entries use the instance field firstPattern instead.
     */
    private static String firstPassword;
    private boolean enabled = true;
    /**
     * 0 while waiting for the first entry and 1 while waiting for its confirmation; the pattern
     * and passcode handlers share it.
     */
    private int stage = 0;
    private AppLockParrentView.State currentNode = null;
    private AppLockParrentView.OnPatternListener patternListener;
    private ImageView backgroundImage;
    private String firstPattern;
    private ArrayList<Integer> digitIds = new ArrayList<Integer>();
    /**
     * loadDigitBitmaps fills this with one bitmap per key index from 0 to 10; an entry is null
     * where its asset could not be loaded.
     */
    private ArrayList<Bitmap> digitBitmaps = new ArrayList<Bitmap>();

    /**
     * Digits typed so far in the current passcode entry; it is emptied after every full-length
     * entry.
     */
    private StringBuilder input = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the adsEnabled flag inherited from MyBaseActivityWithAds for this screen.
        adsEnabled = false;
        setFullscreen();
        setContentView(R.layout.activity_change_password);

        // Order matters: views must be bound and preferences loaded before setupLockType uses
        // both.
        bindViews();
        loadSavedSettings();
        setupLockType();
    }

    private void bindViews() {
        iconHintText = (TextView) findViewById(R.id.txtViewChangeLockIcon);
        numberHintText = (TextView) findViewById(R.id.txtViewChangeLockNumber);
        backImage = (ImageView) findViewById(R.id.imgBackChangePassword);
        backgroundImage = (ImageView) findViewById(R.id.imgBgChangePassword);
        patternView = (AppLockParrentView) findViewById(R.id.ViewChangeLockIcon);
        passcodeView = (PasscodeView) findViewById(R.id.viewChangeLockNumber);
        indicator = (PasscodeIndicator) findViewById(R.id.setChangePassNumber);
    }

    private void loadSavedSettings() {
        // Paths are relative to the app's assets; pt/bg.jpg is the fallback when no background was
        // applied.
        backgroundPath = SharedPrefs.getLabelPref(this, PrefKeys.backgroundKey, "pt/bg.jpg");
        iconPath = SharedPrefs.getLabelPref(this, PrefKeys.iconOnKey, "");
        iconUpPath = SharedPrefs.getLabelPref(this, PrefKeys.iconOffKey, "");
        colorIndex = SharedPrefs.getLabelPref(this, PrefKeys.lineColorKey, "");
        // Stored as an int with default 0, then turned into text for the digit folder name in
        // loadDigitBitmaps.
        passwordId = SharedPrefs.getIntPref(this, PrefKeys.passwordTypeIdKey, 0) + "";
        typePassword = SharedPrefs.getLabelPref(this, PrefKeys.passwordTypeKey, "");
        indicatorBgPath = SharedPrefs.getLabelPref(this, PrefKeys.iconPasswordKey, "");
        indicatorActivePath = SharedPrefs.getStringPref(this, PrefKeys.iconPasswordUpKey, "");
    }

    private void setFullscreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void setupLockType() {
        // Any type other than icon or number, including the empty default, leaves every view's
        // visibility as laid out and attaches no input handler.
        if (typePassword.equals("icon")){
            iconHintText.setVisibility(View.VISIBLE);
            patternView.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.VISIBLE);

            numberHintText.setVisibility(View.GONE);
            passcodeView.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            colorLineThemes = getResources().getIntArray(R.array.colorLineThemes);
            // Opens each asset in turn. If one is missing, the IOException skips the remaining
            // image and color setup, but setupPatternLock still runs.
            try {
                InputStream stream = getAssets().open(backgroundPath);
                Drawable drawable = Drawable.createFromStream(stream, null);
                stream.close();
                backgroundImage.setImageDrawable(drawable);
                stream = getAssets().open(iconPath);
                drawable = Drawable.createFromStream(stream, null);
                stream.close();
                patternView.setNodeSrc(drawable);
                stream = getAssets().open(iconUpPath);
                drawable = Drawable.createFromStream(stream, null);
                stream.close();
                patternView.setNodePressedSrc(drawable);
                // The stored line color must be a decimal index inside the colorLineThemes
                // resource array; for example, 2 selects its third color.
                patternView.setLineColor(colorLineThemes[Integer.parseInt(colorIndex)]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            setupPatternLock();
        }else if (typePassword.equals("number")){
            iconHintText.setVisibility(View.GONE);
            patternView.setVisibility(View.GONE);
            backImage.setVisibility(View.GONE);

            numberHintText.setVisibility(View.VISIBLE);
            passcodeView.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
            try {
                InputStream stream = getAssets().open(backgroundPath);
                Drawable drawable = Drawable.createFromStream(stream, null);
                stream.close();
                backgroundImage.setImageDrawable(drawable);
            } catch (IOException e) {
                e.printStackTrace();
            }
            setupPasscodeLock();
        }
    }

    private void setupPatternLock() {
        patternListener = new PatternHandler(this);
        patternView.setOnPatternListener(patternListener);
    }

    private void setupPasscodeLock() {
        try {
            InputStream stream = getAssets().open(indicatorBgPath);
            Drawable drawable = Drawable.createFromStream(stream, null);
            stream.close();
            indicator.setIndicatorBackground(drawable);
            stream = getAssets().open(indicatorActivePath);
            drawable = Drawable.createFromStream(stream, null);
            stream.close();
            indicator.setIndicatorBackgroundActive(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Starts the indicator with no digits filled.
        indicator.setIndicatorLevel(0);
        loadDigitBitmaps();
        ImageKeypadAdapter adapter = new ImageKeypadAdapter(this, digitIds, digitBitmaps);
        passcodeView.setAdapter(adapter);
        adapter.setOnKeyClickListener(new ImageKeypadAdapter.OnKeyClickListener() {

            @Override
            public void onKeyClick(View view, String value, int position, PasscodeKey key) {
                // Taps are ignored while the indicator animates, so a finished entry cannot change
                // while the animation plays.
                if (indicator.isAnimating()) {
                    return;
                }

                // Key type 1 deletes the last digit, key type 0 appends one
                if (key.getType() == 1) {
                    // Deleting with nothing typed leaves input empty but still calls
                    // removeLastIndicator.
                    int len = input.length();
                    if (len > 0) {
                        input.delete(len - 1, len);
                    }
                    indicator.removeLastIndicator();
                } else if (key.getType() == 0) {
                    input.append(value);
                    indicator.setIndicatorLevel(input.length());
                    // An entry is complete when its length equals the indicator's length; for
                    // example, four digits on a four-slot indicator.
                    if (input.length() == indicator.getIndicatorLength()) {
                        indicator.playAnimation();
                        // First complete entry: remember it in the static field and prompt for a
                        // second entry.
                        if (stage == 0) {
                            numberHintText.setText(getString(R.string.title_enter_password));
                            stage = 1;
                            enteredPassword = input.toString();
                            firstPassword = enteredPassword;

                        } else if (stage == 1) {
                            enteredPassword = input.toString();
                            // Only a matching second entry is saved under currentPasswordKey;
                            // unlike the pattern path, this branch does not write the type key.
                            if (enteredPassword.equals(firstPassword)){
                                SharedPrefs.setStringPref(ChangePasswordActivity.this, PrefKeys.currentPasswordKey, enteredPassword);
                                numberHintText.setText(getString(R.string.title_save_change_password));
                                finish();
                            }else {
                                numberHintText.setText(getString(R.string.title_dipassword_enter_again));
                            }
                        }
                        // Clears the typed digits after either stage, so the next entry starts
                        // empty.
                        input.delete(0, input.length());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBackChangePassword:
                onBackPressed();
                break;
        }
    }

    /**
     * Keeps a reference to the activity so the pattern callbacks can read and update its stage,
     * enabled flag and firstPattern.
     */
    class PatternHandler implements AppLockParrentView.OnPatternListener {

        final ChangePasswordActivity activity;

        PatternHandler(ChangePasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getPatternLimit(AppLockParrentView.State code) {
            return 0;
        }

        @Override
        public void onPatternDetected(List<AppLockParrentView.Cell> pattern) {
            // When enabled is false the pattern is ignored, but the grid is still cleared below.
            if (!activity.enabled) {
            } else if (pattern.size() < 4) {
                if (patternListener != null){
                    iconHintText.setText(getString(R.string.title_password_4));
                }
            } else if (activity.stage == 0) {
                firstPattern = patternToString(pattern);
                if (patternListener != null){
                    iconHintText.setText(getString(R.string.title_again_draw));
                }
                activity.stage++;
            } else if (activity.stage == 1) {
                // On a match, the pattern string is saved together with the type icon and the
                // screen closes through onBackPressed; stage then returns to 0.
                if (activity.firstPattern.equals(patternToString(pattern))) {
                    if (patternListener != null) {
                        SharedPrefs.setStringPref(activity, PrefKeys.currentPasswordKey, firstPattern);
                        SharedPrefs.setStringPref(activity, PrefKeys.passwordTypeKey, "icon");
                        onBackPressed();
                    }
                    activity.stage = 0;
                } else {
                    if (patternListener != null){
                        iconHintText.setText(getString(R.string.title_diff_again_draw));
                    }
                    activity.stage = 1;
                }
            }

            // Runs after every branch, so the grid is empty for the next drawing.
            activity.patternView.clearPattern();
        }

        @Override
        public void onPatternStart() {
        }

    }

    /**
     * Encodes each cell as column + row * 3, its index in a 3x3 grid read row by row. For example,
     * cells at row 0 col 0, row 1 col 1 and row 2 col 2 give 048. A null list gives an empty
     * string.
     */
    public static String patternToString(List<AppLockParrentView.Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        int patternSize = pattern.size();
        StringBuilder res = new StringBuilder(patternSize);
        for (int i = 0; i < patternSize; i++) {
            AppLockParrentView.Cell dot = pattern.get(i);
            res.append(dot.getColumn() + dot.getRow() * 3);
        }
        return res.toString();
    }

    private void loadDigitBitmaps() {
        // Loads 11 images, indices 0 through 10; for passwordId 3 and index 7 the path is
        // ps3/ic_number7.png. add(i, ...) places each bitmap at its own index as the list grows
        // from empty.
        for (int i = 0; i <= 10; i++) {
            String path = "ps" + passwordId + "/ic_number" + i + ".png";
            digitBitmaps.add(i, loadBitmapFromAssets(this,path));

        }
        digitIds = null;
    }

    /**
     * Returns null when the asset cannot be opened, because the IOException is swallowed, or when
     * BitmapFactory cannot decode it.
     */
    public static Bitmap loadBitmapFromAssets(Context ctx, String path) {
        AssetManager assetManager = ctx.getAssets();
        InputStream is;
        Bitmap bitmap = null;
        try {
            is = assetManager.open(path);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
        }
        return bitmap;
    }
}
