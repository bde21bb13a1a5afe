/*
 * Sets a new lock for a chosen theme, either a drawn pattern or a number passcode, as picked by
 * the "type_password" extra. onCreate requests fullscreen, binds the views and reads the intent
 * extras. setupLockType then shows one of the two input areas, loads its images from assets and
 * attaches the matching input handler. Both handlers use mark as a two-phase counter: phase 0
 * records the first entry and phase 1 compares the next entry with it. A match writes the password
 * and its type through SharedPrefs and returns RESULT_OK to the caller.
 */
package com.app.lock.applicationlock212.activitys;

import android.app.Activity;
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

public class SetPasswordApplyActivity extends MyBaseActivityWithAds implements
        View.OnClickListener {


    private ImageView imgBack;
    private ImageView imgBg;
    private AppLockParrentView lockIcon;
    private PasscodeView viewLockNumber;
    private PasscodeIndicator setPassNumber;
    private TextView txtViewLockIcon;
    private TextView txtViewLockNumber;


    private String mType;
    private String backgroundImg;
    private String iconOnImg;
    private String iconOffImg;
    private String colorLine;
    private String themeId;

    private AppLockParrentView.State patternState = null;

    private boolean drawEnabled = true;

    private String firstPattern;
    private String enterPassNew;
    /**
     * Static, so the first passcode entry is held on the class and shared by every instance of
     * this activity.
     */
    private static String enterPassOrg;


    /**
     * Phase shared by both input handlers: 0 means the first entry is awaited, 1 means the
     * confirmation is awaited.
     */
    private int mark = 0;
    private String numberImageBackground;
    private String numberImageBackgroundActive;
    private ArrayList<Integer> digitIds = new ArrayList<>();
    private ArrayList<Bitmap> digitBitmaps = new ArrayList<>();
    /**
     * Digits typed in the current entry; cleared after each complete entry.
     */
    private StringBuilder mInput = new StringBuilder();
    /**
     * Line colors from the colorLineThemes resource, indexed by the "color_line" extra.
     */
    private int mColorImage[];


    private AppLockParrentView.OnPatternListener patternListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adsEnabled = false;
        // Window features must be requested before setContentView, or the platform throws.
        setFullscreen();
        setContentView(R.layout.activity_set_password_apply);
        bindViews();
        readExtras();

        setupLockType();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.imgBackSetPassword:
                onBackPressed();
                break;
        }
    }

    private void bindViews() {
        txtViewLockIcon = (TextView) findViewById(R.id.txtViewLockIcon);
        txtViewLockNumber = (TextView) findViewById(R.id.txtViewLockNumber);
        imgBack = (ImageView) findViewById(R.id.imgBackSetPassword);
        imgBg = (ImageView) findViewById(R.id.imgBgSetPassword);
        lockIcon = (AppLockParrentView) findViewById(R.id.ViewLockIcon);
        viewLockNumber = (PasscodeView) findViewById(R.id.ViewLockNumber);
        setPassNumber = (PasscodeIndicator) findViewById(R.id.setPassNumber);
    }

    /**
     * Any extra not supplied stays null. "type_password" is required, because setupLockType
     * calls equals on it.
     */
    private void readExtras() {
        backgroundImg = getIntent().getStringExtra("background_blur");
        iconOnImg = getIntent().getStringExtra("icon_on");
        iconOffImg = getIntent().getStringExtra("icon_off");
        colorLine = getIntent().getStringExtra("color_line");
        themeId = getIntent().getStringExtra("id");
        mType = getIntent().getStringExtra("type_password");
        numberImageBackground = getIntent().getStringExtra("icon_password");
        numberImageBackgroundActive = getIntent().getStringExtra("icon_password_up");
    }

    private void setFullscreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Shows one input area and hides the other for "icon" or "number"; any other type leaves the
     * views as the layout defines them and attaches no handler.
     */
    private void setupLockType() {

        if (mType.equals("icon")) {
            txtViewLockIcon.setVisibility(View.VISIBLE);
            lockIcon.setVisibility(View.VISIBLE);
            imgBack.setVisibility(View.VISIBLE);
            txtViewLockNumber.setVisibility(View.GONE);
            viewLockNumber.setVisibility(View.GONE);
            setPassNumber.setVisibility(View.GONE);
            // Each asset open throws IOException for a missing file, which skips the rest of this
            // try block; for example, a missing background leaves both node images and the line
            // color unset.
            mColorImage = getResources().getIntArray(R.array.colorLineThemes);
            try {
                InputStream stream = getAssets().open(backgroundImg);
                Drawable backgroundImgDrb = Drawable.createFromStream(stream, null);
                stream.close();
                imgBg.setImageDrawable(backgroundImgDrb);
                stream = getAssets().open(iconOnImg);
                Drawable iconOn = Drawable.createFromStream(stream, null);
                stream.close();
                lockIcon.setNodeSrc(iconOn);
                stream = getAssets().open(iconOffImg);
                Drawable iconOff = Drawable.createFromStream(stream, null);
                stream.close();
                lockIcon.setNodePressedSrc(iconOff);
                // colorLine must be a decimal index into the array, e.g. "2" picks its third
                // color; a non-numeric value throws NumberFormatException, which this catch does
                // not handle.
                lockIcon.setLineColor(mColorImage[Integer.parseInt(colorLine)]);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // The pattern listener is attached after the images, even when an asset failed to
            // load.
            setupPatternLock();
        } else if (mType.equals("number")) {
            txtViewLockIcon.setVisibility(View.GONE);
            lockIcon.setVisibility(View.GONE);
            imgBack.setVisibility(View.GONE);
            txtViewLockNumber.setVisibility(View.VISIBLE);
            viewLockNumber.setVisibility(View.VISIBLE);
            setPassNumber.setVisibility(View.VISIBLE);
            try {
                InputStream stream = getAssets().open(backgroundImg);
                Drawable backgroundImgDrb = Drawable.createFromStream(stream, null);
                stream.close();
                imgBg.setImageDrawable(backgroundImgDrb);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // As with the pattern, the keypad is built even if the background failed to load.
            setupPasscodeLock();
        }
    }

    private void setupPatternLock() {
        patternListener = new SetPatternListener();

        lockIcon.setOnPatternListener(patternListener);
    }

    /**
     * Loads the two indicator images and starts the indicator at zero. It then loads the keypad
     * digit bitmaps and binds them through ImageKeypadAdapter, whose click callback drives the
     * entry logic.
     */
    private void setupPasscodeLock() {
        try {
            InputStream stream = getAssets().open(numberImageBackground);
            Drawable indicatorDrawable = Drawable.createFromStream(stream, null);
            stream.close();
            setPassNumber.setIndicatorBackground(indicatorDrawable);
            stream = getAssets().open(numberImageBackgroundActive);
            Drawable indicatorActiveDrawable = Drawable.createFromStream(stream, null);
            stream.close();
            setPassNumber.setIndicatorBackgroundActive(indicatorActiveDrawable);

        } catch (IOException e) {
            e.printStackTrace();
        }

        setPassNumber.setIndicatorLevel(0);

        loadDigitBitmaps();

        ImageKeypadAdapter adapter = new ImageKeypadAdapter(this, digitIds, digitBitmaps);
        viewLockNumber.setAdapter(adapter);
        adapter.setOnKeyClickListener(new ImageKeypadAdapter.OnKeyClickListener() {
            @Override
            public void onKeyClick(View v, String number, int position, PasscodeKey key) {
                // Taps during the indicator animation are dropped, so no new entry starts while
                // the finished one is still being shown.
                if (setPassNumber.isAnimating() == true)
                    return;

                // 1 is the delete key, 0 a digit key
                if (key.getType() == 1) {
                    // Only the last digit is removed, and only when there is one. removeLastIndicator
                    // is called either way.
                    int length = mInput.length();
                    if (length > 0) {
                        mInput.delete(length - 1, length);
                    }

                    setPassNumber.removeLastIndicator();
                } else if (key.getType() == 0) {
                    mInput.append(number);

                    // The indicator level follows the typed length, e.g. three typed digits give
                    // level 3.
                    setPassNumber.setIndicatorLevel(mInput.length());

                    // An entry completes when its length reaches the indicator length, e.g. 4 for
                    // a four-slot indicator; mInput is then cleared whatever the outcome.
                    if (mInput.length() == setPassNumber.getIndicatorLength()) {
                        setPassNumber.playAnimation();
                        if (mark == 0) {
                            txtViewLockNumber.setText(getString(R.string.title_enter_password));
                            mark = 1;
                            enterPassNew = mInput.toString();
                            // The first entry is copied into the static enterPassOrg, which is the
                            // value the confirmation is compared with.
                            enterPassOrg = enterPassNew;
                        } else if (mark == 1) {
                            enterPassNew = mInput.toString();
                            // A mismatch leaves mark at 1 and enterPassOrg unchanged, so the user
                            // retries only the confirmation.
                            if (enterPassNew.equals(enterPassOrg)) {
                                SharedPrefs.setStringPref(SetPasswordApplyActivity.this, PrefKeys.currentPasswordKey, enterPassNew);
                                SharedPrefs.setStringPref(SetPasswordApplyActivity.this, PrefKeys.passwordTypeKey, "number");
                                txtViewLockNumber.setText(getString(R.string.title_save_password));
                                setResult(Activity.RESULT_OK);
                                // The stored values and RESULT_OK are set before finish, so the
                                // caller can read them on return.
                                finish();

                            } else {
                                txtViewLockNumber.setText(getString(R.string.title_dipassword_enter_again));
                            }
                        }
                        mInput.delete(0, mInput.length());
                    }
                }
            }
        });
    }

    /**
     * Pattern version of the set-and-confirm flow; it clears the drawn pattern after every draw.
     */
    class SetPatternListener implements AppLockParrentView.OnPatternListener {


        SetPatternListener() {
        }

        @Override
        public void onPatternDetected(List<AppLockParrentView.Cell> cells) {
            if (drawEnabled) {
                // Fewer than four cells are refused without changing mark or firstPattern.
                if (cells.size() < 4) {
                    if (patternListener != null) {
                        txtViewLockIcon.setText(getString(R.string.title_password_4));
                    }
                } else {
                    if (mark == 0) {
                        firstPattern = patternToString(cells);
                        if (patternListener != null) {
                            txtViewLockIcon.setText(getString(R.string.title_again_draw));
                        }
                        mark++;
                    } else if (mark == 1) {
                        if (firstPattern.equals(patternToString(cells))) {
                            if (patternListener != null) {
                                SharedPrefs.setStringPref(SetPasswordApplyActivity.this, PrefKeys.currentPasswordKey, firstPattern);
                                SharedPrefs.setStringPref(SetPasswordApplyActivity.this, PrefKeys.passwordTypeKey, "icon");

                                // RESULT_OK is set before onBackPressed, so the caller receives it
                                // when this activity closes.
                                setResult(Activity.RESULT_OK);
                                onBackPressed();
                            }

                            mark = 0;
                        } else {
                            if (patternListener != null) {
                                txtViewLockIcon.setText(getString(R.string.title_diff_again_draw));
                            }
                            // firstPattern is kept on a mismatch, so the next draw is compared
                            // with it again.
                            mark = 1;
                        }
                    }
                }
            }

            lockIcon.clearPattern();

        }

        @Override
        public int getPatternLimit(AppLockParrentView.State state) {
            return 0;
        }

        @Override
        public void onPatternStart() {

        }

    }

    /**
     * Uses the same encoding as SetLockPasswordActivity.patternToString: each cell gives column +
     * row * 3, so (row 2, column 1) appends 7.
     */
    public static String patternToString(List<AppLockParrentView.Cell> pattern) {
        if (pattern == null) {
            return "";
        }

        final int patternSize = pattern.size();
        final StringBuilder res = new StringBuilder(patternSize);
        for (int i = 0; i < patternSize; i++) {
            final AppLockParrentView.Cell cell = pattern.get(i);
            final int number = cell.getColumn() + cell.getRow() * 3;
            res.append(number);
        }
        return res.toString();
    }

    /**
     * Reads eleven bitmaps, indices 0 to 10, from the theme folder, e.g. themeId "5" gives
     * "ps5/ic_number0.png" through "ps5/ic_number10.png"; a file that cannot be read adds null at
     * its index.
     */
    private void loadDigitBitmaps() {

        for (int i = 0; i <= 10; i++) {
            digitBitmaps.add(i, loadBitmapFromAssets(this, "ps" + themeId + "/ic_number" + i + ".png"));
        }

        digitIds = null;
    }

    /**
     * Returns null instead of throwing when the asset cannot be opened or read; decodeStream also
     * returns null for data it cannot decode.
     */
    public static Bitmap loadBitmapFromAssets(Context context, String path) {
        AssetManager assetManager = context.getAssets();
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = assetManager.open(path);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (final IOException e) {
            bitmap = null;
        }
        return bitmap;
    }
}
