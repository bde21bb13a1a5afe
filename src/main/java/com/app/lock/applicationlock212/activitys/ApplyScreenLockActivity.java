/*
 * Previews a lock-screen theme passed in by intent extras and saves it to shared preferences.
 * onCreate reads the theme's asset paths and password type from the launching intent, binds the
 * views and shows the preview and background images. Tapping apply writes the theme at once when
 * its password type matches the stored one. Otherwise it first opens SetPasswordApplyActivity with
 * request code 200 and applies the theme only when that screen returns RESULT_OK. The stored
 * background is an asset-relative path, which ChangePasswordActivity later opens from assets.
 */
package com.app.lock.applicationlock212.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.ads.AdCallback;
import com.app.lock.applicationlock212.ads.AdManager2;
import com.app.lock.applicationlock212.ads.MyBaseActivityWithAds;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.utils.SharedPrefs;
import com.bumptech.glide.Glide;

public class ApplyScreenLockActivity extends MyBaseActivityWithAds implements View.OnClickListener {

    private ImageView backImage;
    private ImageView screenLockImage;
    private ImageView backgroundImage;
    private TextView applyTextView;

    /**
     * Glide parses this as a full URI, unlike blurBackgroundPath, so the extra must already carry
     * its scheme.
     */
    private String backgroundPath;
    /**
     * Asset-relative path: loadImages prefixes it with the android_asset file URI for display, and
     * both apply methods store it under backgroundKey.
     */
    private String blurBackgroundPath;
    private String iconOnPath;
    private String iconOffPath;
    private String uncheckPath;
    private String colorLine;
    /**
     * Either icon or number selects a branch in onClick and onActivityResult; any other value
     * makes apply do nothing.
     */
    private String typePassword;
    /**
     * Type currently saved under passwordTypeKey, or empty if none; it is compared with
     * typePassword to decide whether a new password must be set first.
     */
    private String typePasswordPrefs;
    private String iconPassword;
    private String iconPasswordUp;
    /**
     * For number themes this is stored under passwordTypeIdKey, where ChangePasswordActivity reads
     * it to build digit image paths such as ps3/ic_number0.png.
     */
    private int passwordTypeId;

    private String test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects requestWindowFeature once
        // content has been added.
        setFullscreen();
        setContentView(R.layout.activity_apply_screen_lock);

        // Extras are read before loadImages, which needs the path fields to be set.
        readExtras();
        bindViews();
        loadImages();
    }

    private void bindViews() {
        applyTextView = (TextView) findViewById(R.id.txtApply);
        backImage = (ImageView) findViewById(R.id.imgBack);
        backgroundImage = (ImageView) findViewById(R.id.imgBg);
        screenLockImage = (ImageView) findViewById(R.id.imgScreenLock);
    }

    private void readExtras() {
        // The id extra must be a decimal string; a missing or non-numeric value makes parseInt
        // throw here.
        passwordTypeId = Integer.parseInt(getIntent().getStringExtra("id"));
        typePassword = getIntent().getStringExtra("type_password");
        backgroundPath = getIntent().getStringExtra("background");
        blurBackgroundPath = getIntent().getStringExtra("background_blur");
        iconOnPath = getIntent().getStringExtra("icon_on");
        iconOffPath = getIntent().getStringExtra("icon_off");
        uncheckPath = getIntent().getStringExtra("un_check");
        colorLine = getIntent().getStringExtra("color_line");
        iconPassword = getIntent().getStringExtra("icon_password");
        iconPasswordUp = getIntent().getStringExtra("icon_password_up");

        typePasswordPrefs = SharedPrefs.getLabelPref(this, PrefKeys.passwordTypeKey, "");
    }

    private void setFullscreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void loadImages() {
        Glide.with(this).load(Uri.parse(backgroundPath)).into(screenLockImage);
        // override(2, 2) asks Glide to decode the image at 2x2 pixels, so the view scales up a
        // tiny image and shows only a broad color wash of the background.
        Glide.with(this).load(Uri.parse("file:///android_asset/" + blurBackgroundPath))
                .override(2, 2)
                .into(backgroundImage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.txtApply:
                // A type already in effect is reapplied directly; switching to a different type
                // first sends the user to set a password of that type.
                if (typePassword.equals("icon")) {
                    if (typePassword.equals(typePasswordPrefs)) {
                        applyIconLock();
                    }else {
                        final Intent intent = new Intent(this, SetPasswordApplyActivity.class);
                        // This is written before launch, so the value stays in preferences even
                        // when the password screen returns without RESULT_OK and the theme is
                        // never applied.
                        SharedPrefs.setStringPref(this, PrefKeys.iconOnKey, iconOnPath);

                        intent.putExtra("background_blur", blurBackgroundPath);
                        intent.putExtra("icon_on", iconOnPath);
                        intent.putExtra("icon_off", iconOffPath);
                        intent.putExtra("color_line", colorLine + "");
                        intent.putExtra("type_password", typePassword);
                        // The password screen is started from the AdCallback's onResult, so it
                        // opens only when AdManager2 invokes that callback.
                        AdManager2.showAd(new AdCallback() {
                            @Override
                            public void onResult(Object result, int type) {
                                ApplyScreenLockActivity.this.startActivityForResult(intent, 200);
                            }
                        });
                    }

                }else if (typePassword.equals("number")){
                    if (typePassword.equals(typePasswordPrefs)){
                        applyNumberLock();
                    }else {
                        final Intent intent = new Intent(this, SetPasswordApplyActivity.class);
                        // Like iconOnKey in the icon branch, these two values are saved before the
                        // password screen runs, independent of its result.
                        SharedPrefs.setStringPref(this, PrefKeys.iconPasswordKey, iconPassword);
                        SharedPrefs.setIntPref(this, PrefKeys.passwordTypeIdKey, passwordTypeId);
                        intent.putExtra("background_blur", blurBackgroundPath);
                        intent.putExtra("id", passwordTypeId + "");
                        intent.putExtra("type_password", typePassword);
                        intent.putExtra("icon_password", iconPassword);
                        intent.putExtra("icon_password_up", iconPasswordUp);
                        AdManager2.showAd(new AdCallback() {
                            @Override
                            public void onResult(Object result, int type) {
                                ApplyScreenLockActivity.this.startActivityForResult(intent, 200);
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Saves the pattern theme: line drawing on, the node icons, the check image and the line color
     * index, plus the background that ChangePasswordActivity opens from assets.
     */
    private void applyIconLock(){
        SharedPrefs.setBooleanPref(this, PrefKeys.showLineKey, true);
        SharedPrefs.setStringPref(this, PrefKeys.passwordTypeKey, typePassword);
        SharedPrefs.setStringPref(this, PrefKeys.iconOnKey, iconOnPath);
        SharedPrefs.setStringPref(this, PrefKeys.iconOffKey, iconOffPath);
        SharedPrefs.setStringPref(this, PrefKeys.backgroundKey, blurBackgroundPath);
        SharedPrefs.setStringPref(this, PrefKeys.checkKey, uncheckPath);
        SharedPrefs.setStringPref(this, PrefKeys.lineColorKey, colorLine);

        Toast.makeText(this, getResources().getString(R.string.title_apply_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves the number theme: line drawing off, the type id that picks the digit image folder, and
     * the indicator icons. The icon-only keys written by applyIconLock are left as they were.
     */
    private void applyNumberLock(){
        SharedPrefs.setBooleanPref(this, PrefKeys.showLineKey, false);
        SharedPrefs.setStringPref(this, PrefKeys.passwordTypeKey, typePassword);
        SharedPrefs.setIntPref(this, PrefKeys.passwordTypeIdKey, passwordTypeId);
        SharedPrefs.setStringPref(this, PrefKeys.backgroundKey, blurBackgroundPath);
        SharedPrefs.setStringPref(this, PrefKeys.checkKey, uncheckPath);
        SharedPrefs.setStringPref(this, PrefKeys.iconPasswordKey, iconPassword);
        SharedPrefs.setStringPref(this, PrefKeys.iconPasswordUpKey, iconPasswordUp);

        Toast.makeText(this, getResources().getString(R.string.title_apply_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 is the request code used by both launches in onClick; the theme is applied only
        // on RESULT_OK, so cancelling leaves passwordTypeKey unchanged.
        if(requestCode == 200 && resultCode == RESULT_OK) {
            if (typePassword.equals("icon")){
                applyIconLock();
            }else if (typePassword.equals("number")){
                applyNumberLock();
            }
        }
    }
}
