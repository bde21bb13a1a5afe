/*
 * Shows a full-screen pad for setting the password of one DIY theme. The theme id comes in as the
 * intent extra "id" and is stored in prefs. The id then picks the background image in the assets
 * folder "pa<id>" and the key layout from ThemeRepository. The pad's messages appear in the text
 * view, and its other callbacks are left empty here.
 */
package com.app.lock.applicationlock212.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.ads.MyBaseActivityWithAds;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.utils.SharedPrefs;
import com.app.lock.applicationlock212.view.themes.badge.PasswordCallback;
import com.app.lock.applicationlock212.view.themes.badge.PasswordPadView;
import com.app.lock.applicationlock212.view.themes.badge.ThemeRepository;
import com.bumptech.glide.Glide;

/**
 * Sets the DIY password on the pad just designed: the theme's key layout over its background, as
 * PasswordDYIActivity shows it for unlocking. PasswordPadView saves the password and finishes.
 */
public class AppLockPasswordDetailsActivity extends MyBaseActivityWithAds implements PasswordCallback {

    /**
     * Theme id read from the "id" extra in onCreate; it picks both the asset folder and the key
     * layout.
     */
    private int themeId;
    private FrameLayout contentLayout;
    private ImageView backgroundImage;
    private TextView messageText;
    private PasswordPadView themeView;

    /**
     * Opens this screen for DIY theme themeType. Only themeType is used here; the other arguments
     * are as CustomPasswordFragment passes them. May be called off the main thread.
     */
    public static void start(Context context, int mode, boolean flagA, int count, int themeType,
                              boolean flagB, boolean flagC, boolean flagD) {
        Intent intent = new Intent(context, AppLockPasswordDetailsActivity.class);
        // The key "id" must match the one onCreate reads, or the screen falls back to theme 1.
        intent.putExtra("id", themeType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ads are turned off for this screen.
        adsEnabled = false;
        // requestWindowFeature must run before setContentView, because Android throws once content
        // has been added.
        setFullScreen();
        setContentView(R.layout.activity_app_lock_password_details);
        // Views are bound before setupThemeView, which adds the pad to contentLayout.
        bindViews();
        // Defaults to 1 when the extra is missing.
        this.themeId = getIntent().getIntExtra("id", 1);
        // PasswordDYIActivity reads the theme id from here to draw the lock.
        SharedPrefs.setIntPref(this, PrefKeys.backgroundDyiKey, this.themeId);
        Glide.with(this).load(Uri.parse("file:///android_asset/pa" + this.themeId + "/bga.png")).into(this.backgroundImage);
        setupThemeView();
    }

    private void bindViews() {
        this.contentLayout = (FrameLayout) findViewById(R.id.fraPasswordDetails);
        this.backgroundImage = (ImageView) findViewById(R.id.imgBgPasswordDetails);
        this.messageText = (TextView) findViewById(R.id.txtPasswordDetails);
    }

    private void setupThemeView() {
        this.themeView = new PasswordPadView(this);
        // The pad takes the key positions stored for this theme id.
        this.themeView.setThemeNumberInfo(ThemeRepository.getInstance().getKeyLayout(this.themeId));
        // This activity gets the pad's callbacks; only showMessage does anything here.
        this.themeView.setListener(this);
        this.themeView.setClickable(true);
        this.contentLayout.addView(this.themeView);
    }

    private void setFullScreen() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void showMessage(String message) {
        // Whatever text the pad sends replaces the previous message.
        this.messageText.setText(message);
    }

    @Override
    public void onPasswordChanged(String password) {
        // The pad saves the password itself.
    }

    @Override
    public void onResult(boolean value) {
        // Only sent when the pad validates a given password, which this screen does not ask for.
    }
}
