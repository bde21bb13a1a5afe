/*
 * Runs a two-draw pattern setup. onCreate binds the views, changes the header title when
 * permissions are still missing, and attaches SetPatternListener to the pattern view. The listener
 * keeps the first pattern in firstPattern and moves step from 0 to 1. A matching second draw
 * writes the password and its settings through SharedPrefs and opens AppLockPermissionActivity.
 * onResume calls reset, so each return to the foreground starts again from the first draw.
 */
package com.app.lock.applicationlock212.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.ads.MyBaseActivityWithAds;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.permission.AppOpsCheck;
import com.app.lock.applicationlock212.permission.UsageAccess;
import com.app.lock.applicationlock212.utils.SharedPrefs;
import com.app.lock.applicationlock212.view.AppLockParrentView;

import java.util.List;

public class SetLockPasswordActivity extends MyBaseActivityWithAds implements View.OnClickListener {
    private TextView txtRefeshPassword;
    private TextView txtSetPassword;
    private TextView txtNotifiPassword;
    private String firstPattern = "";

    private AppLockParrentView appLockParrentView;
    private AppLockParrentView.OnPatternListener patternViewListener;
    private boolean drawEnabled = true;

    /**
     * 0 waits for the first pattern and 1 waits for the confirming one; reset and a successful
     * save both set it back to 0.
     */
    private int step = 0;

    private AppLockParrentView.State patternState = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_lock_password);
        findViews();
        setupHeader();
        patternViewListener = new SetPatternListener();
        appLockParrentView.setOnPatternListener(patternViewListener);
    }

    private void findViews() {
        txtSetPassword = (TextView) findViewById(R.id.txtSetPassword);
        txtNotifiPassword = (TextView) findViewById(R.id.txtNotifiPassword);
        txtRefeshPassword = (TextView) findViewById(R.id.txtRefeshPassword);
        appLockParrentView = (AppLockParrentView) findViewById(R.id.parentView);
    }

    private void setupHeader() {
        // Uses the same check as the save path, so the header text and the later permission step
        // agree.
        boolean showAdvanceMsg = needsPermission(this);
        if (showAdvanceMsg) {
            txtSetPassword.setText(getString(R.string.title_steep2));
        }
    }

    /**
     * Turns each finished draw into a step of the set-and-confirm flow, and always clears the
     * drawn pattern afterwards, whether it was accepted, too short or mismatched.
     */
    class SetPatternListener implements AppLockParrentView.OnPatternListener {
        SetPatternListener() {
        }

        @Override
        public void onPatternDetected(List<AppLockParrentView.Cell> cells) {
            if (drawEnabled) {
                // Patterns under four cells are refused at either step and change neither step nor
                // firstPattern; for example, a three-cell confirmation leaves the user on step 1.
                if (cells.size() < 4) {
                    if (patternViewListener != null) {
                        txtNotifiPassword.setText(getString(R.string.title_password_4));
                    }
                } else {
                    if (step == 0) {
                        firstPattern = patternToString(cells);
                        if (patternViewListener != null) {
                            txtNotifiPassword.setText(getString(R.string.title_again_draw));
                        }
                        step++;
                    } else if(step == 1) {

                        // Patterns are compared as digit strings from patternToString, so the same
                        // cells drawn in a different order do not match.
                        if (firstPattern.equals(patternToString(cells))) {
                            if (patternViewListener != null) {
                                // All four settings are written before any activity starts, so the
                                // next screen already finds the stored pattern.
                                SharedPrefs.setStringPref(SetLockPasswordActivity.this, PrefKeys.currentPasswordKey, firstPattern);
                                SharedPrefs.setIntPref(SetLockPasswordActivity.this, PrefKeys.passwordIdKey, 4);
                                SharedPrefs.setStringPref(SetLockPasswordActivity.this, PrefKeys.iconOnKey, "pt/num_bg.png");
                                SharedPrefs.setStringPref(SetLockPasswordActivity.this, PrefKeys.passwordTypeKey, "icon");
                                if (needsPermission(SetLockPasswordActivity.this)) {
                                    Intent i = new Intent(SetLockPasswordActivity.this, AppLockPermissionActivity.class);
                                    startActivity(i);
                                    return;
                                }
                                Intent i = new Intent(SetLockPasswordActivity.this, AppLockPermissionActivity.class);
                                startActivity(i);
                            }
                            step = 0;
                        } else {
                            if (patternViewListener != null) {
                                txtNotifiPassword.setText(getString(R.string.title_diff_again_draw));
                            }
                            // A mismatch keeps firstPattern, so the next draw is compared with the
                            // same first pattern rather than starting over.
                            step = 1;
                        }

                    }
                }
            }

            appLockParrentView.clearPattern();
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
     * True when the app op check fails, or when the device has a usage settings screen and usage
     * stats access is not granted; on a device without that screen only the app op counts.
     */
    static boolean needsPermission(Context context) {
        if (!AppOpsCheck.isAppOpAllowed(context)) {
            return true;
        }

        return UsageAccess.hasUsageSettingsScreen(context) && !UsageAccess.hasUsageStats(context);
    }

    /**
     * Encodes each cell as column + row * 3 and joins the digits, e.g. cells (row 0, col 0), (row
     * 1, col 1), (row 2, col 2) give "048"; a null list gives an empty string.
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.txtRefeshPassword:
                reset();
                break;
        }
    }


    private void reset() {
        firstPattern = "";
        step = 0;
        txtNotifiPassword.setText(getString(R.string.title_reset_password));
    }

    /**
     * The title_reset_password text set by reset is replaced at once by title_draw, so coming back
     * always shows the first-draw prompt.
     */
    protected void onResume() {
        super.onResume();

        reset();
        txtNotifiPassword.setText(getString(R.string.title_draw));
    }

}
