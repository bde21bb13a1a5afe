/*
 * Shows a full-screen pattern lock that closes itself when the drawn pattern equals the stored
 * password. The password's digits become the expected dot sequence, while the background, dot
 * images and line colour come from assets named in preferences. A back press also finishes the
 * activities beneath it in the task that share its affinity.
 */
package com.app.lock.applicationlock212.activitys;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.utils.SharedPrefs;
import com.app.lock.applicationlock212.view.AppLockParrentView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LockAppActivity extends AppCompatActivity {

    private ImageView backgroundView;
    private AppLockParrentView patternView;
    private String backgroundPath, numberBgPath, numberPressPath, lineColorIndex;
    /**
     * The expected pattern, built once in onCreate from the stored password.
     */
    private AppLockParrentView.Pattern correctPattern;
    private int[] lineColors;//array of line colors
    private boolean useLineColor;
    private String password = "";

    @Override
    @SuppressLint("WrongThread")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set up full screen
        setFullScreen();
        setContentView(R.layout.activity_lock_app);
        bindViews();
        //get password
        password = SharedPrefs.getStringPref(this,PrefKeys.currentPasswordKey,"");
        List<Integer> patternDots = new ArrayList<>();
        // Each character becomes its numeric value: a password of "1473" gives dots 1, 4, 7, 3; an
        // empty password gives an empty pattern.
        for (int i=0; i< password.length(); i++)
            patternDots.add(Character.getNumericValue(password.charAt(i)));

        correctPattern = new AppLockParrentView.Pattern(patternDots);
        //get color lines
        lineColors = getResources().getIntArray(R.array.colorLineThemes);
        // Any asset that fails to open ends this block with a logged IOException, leaving the
        // later images and the line colour unset; the callback below is still installed.
        try {
            //get background paths
            numberBgPath = SharedPrefs.getLabelPref(this, PrefKeys.iconOnKey, "pt/num_bg.png");
            numberPressPath = SharedPrefs.getLabelPref(this, PrefKeys.iconOffKey, "pt/num_press.png");
            backgroundPath = SharedPrefs.getLabelPref(this, PrefKeys.backgroundKey, "pt/bg.jpg");
            lineColorIndex = SharedPrefs.getLabelPref(this, PrefKeys.lineColorKey, "0");
            //set Background
            InputStream stream = getAssets().open(backgroundPath);
            Drawable patternBg = Drawable.createFromStream(stream, null);
            stream.close();
            backgroundView.setImageDrawable(patternBg);
            stream = getAssets().open(numberBgPath);
            Drawable nodeDot = Drawable.createFromStream(stream, null);
            stream.close();
            patternView.setNodeSrc(nodeDot);
            stream = getAssets().open(numberPressPath);
            Drawable selectedDot = Drawable.createFromStream(stream, null);
            stream.close();
            patternView.setNodePressedSrc(selectedDot);
            //check if use lines color
            useLineColor = SharedPrefs.getBooleanPref(this, PrefKeys.showLineKey, true);
            if (useLineColor)//setup color
                patternView.setLineColor(lineColors[Integer.parseInt(lineColorIndex)]);
            else patternView.setLineColor(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //Callback listener
        patternView.setCallBack(new AppLockParrentView.Callback() {
            @Override
            public int onPatternDetected(AppLockParrentView.Pattern pattern) {
                // On a match it finishes the activity and returns 1; any other pattern returns 2.
                if( correctPattern.equals(pattern)){
                    LockAppActivity.this.finish();//end activity
                    return 1;
                }
                return 2;
            }

            @Override
            public void onPatternStart() {}
            @Override
            public void onCellAdded(List<AppLockParrentView.Cell> pattern) {}
        });

    }


    //set up full screen
    private void setFullScreen(){
        // requestWindowFeature must run before any content is set, which is why setFullScreen
        // comes before setContentView in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }//end set

    private void bindViews(){
        backgroundView = findViewById(R.id.imgBackgroud);
        patternView = findViewById(R.id.parentViewLock);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; finishAffinity then also finishes the activities below it in
        // the task that share its affinity.
        super.onBackPressed();
        finishAffinity();
    }
}
