/*
 * Shows a full-screen password pad whose key layout and background image are both picked by a
 * theme id stored in preferences. onCreate loads the background first, because that step reads
 * themeId, which the pad setup then uses to fetch its key layout from ThemeRepository. The pad
 * view is built in code and added to a frame layout. Back finishes this screen along with the
 * activities below it in the task that share its affinity.
 */
package com.app.lock.applicationlock212.activitys;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.ads.MyBaseActivityWithAds;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.utils.SharedPrefs;
import com.app.lock.applicationlock212.view.themes.badge.PasswordPadView;
import com.app.lock.applicationlock212.view.themes.badge.ThemeRepository;

import java.io.IOException;
import java.io.InputStream;

public class PasswordDYIActivity extends MyBaseActivityWithAds {

    private int themeId;//theme password
    private FrameLayout contentLayout;
    private PasswordPadView themeView;
    private Bitmap blurBitmap;
    private ImageView blurBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adsEnabled = false;
        //set up full screen
        setFullScreen();
        setContentView(R.layout.activity_password_dyi);
        bindViews();
        // Must run before setupThemeView, which reads the themeId set here.
        loadBlurBackground();//load background
        //set Content
        setupThemeView();//setup theme view
    }//end on Create

    private void bindViews() {
        contentLayout = findViewById(R.id.fra_content);
        blurBackground = findViewById(R.id.blur_bgDYI);
    }

    //load background
    private void loadBlurBackground(){
        //get id theme
        themeId = SharedPrefs.getIntPref(this,PrefKeys.backgroundDyiKey,1);
        // themeId defaults to 1 when unset; if the load fails, a null bitmap is passed on and the
        // view is left with no image.
        blurBitmap = loadBackgroundBitmap(this,themeId);
        //set bitmap
        blurBackground.setImageBitmap(blurBitmap);
    }

    //setupThemeView
    private void setupThemeView(){
        // Stores setDialogDyiKey as false each time the pad is set up.
        SharedPrefs.setBooleanPref(this, PrefKeys.setDialogDyiKey, false);
        themeView = new PasswordPadView(this);
        // The key layout comes from the ThemeRepository singleton, using the same theme id as the
        // background.
        themeView.setThemeNumberInfo(ThemeRepository.getInstance().getKeyLayout(themeId));
        themeView.setClickable(true);
        //set view
        contentLayout.addView(themeView);
    }

    //load background bitmap of the theme
    public Bitmap loadBackgroundBitmap(Context context, int id){
        AssetManager assetManager = context.getAssets();
        //open stream
        InputStream stream = null;
        Bitmap background = null;
        try {
            //get stream
            stream = assetManager.open("pa"+id+"/bga.png");
            background = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return background;
    }

    private void setFullScreen(){
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; finishAffinity then also finishes the activities below it in
        // the task that share its affinity.
        super.onBackPressed();
        finishAffinity();
    }
}
