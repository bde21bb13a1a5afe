/*
 * Shows a full-screen number keypad lock that finishes when the typed code matches the stored
 * password. onCreate binds the views, loads the themed background, then loads the indicator images
 * and an 11-image keypad from the asset folder of the chosen theme. Key presses build a buffer,
 * shown as indicator dots, which is checked and then cleared each time it reaches the indicator's
 * length. Presses are ignored while the indicator animates.
 */
package com.app.lock.applicationlock212.activitys;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.utils.SharedPrefs;
import com.app.lock.applicationlock212.view.ImageKeypadAdapter;
import com.app.lock.applicationlock212.view.PasscodeIndicator;
import com.app.lock.applicationlock212.view.PasscodeKey;
import com.app.lock.applicationlock212.view.PasscodeView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PassNumberActivity extends AppCompatActivity {

    private PasscodeView passcodeView;
    private PasscodeIndicator indicator;
    private ArrayList<Integer> numberValues = new ArrayList<>();
    /**
     * Eleven key images, index 0 to 10, read from the current theme folder; a file that fails to
     * load leaves a null entry.
     */
    private ArrayList<Bitmap> numberBitmaps = new ArrayList<>();
    private int themeIndex;
    private String backgroundPath, indicatorBgPath, indicatorActivePath;
    private StringBuilder inputBuffer = new StringBuilder();
    /**
     * savedPasscode is read once, when the keypad is set up.
     */
    private String savedPasscode, enteredPasscode;
    private ImageView backgroundView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set up full screen
        setFullScreen();
        setContentView(R.layout.activity_pass_number);
        bindViews();
        loadBackground();
        setupPasscodeView();
    }

    private void bindViews() {
        backgroundView = findViewById(R.id.imgBgNumber);
        passcodeView = findViewById(R.id.Number);
        indicator = findViewById(R.id.indicator);
    }

    private void loadBackground() {
        backgroundPath = SharedPrefs.getLabelPref(this,PrefKeys.backgroundKey,"");
        try {
            // A failed open is logged and the image view keeps whatever it showed before.
            InputStream stream = getAssets().open(backgroundPath);
            Drawable background = Drawable.createFromStream(stream, null);
            stream.close();
            backgroundView.setImageDrawable(background);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setupPasscodeView() {
        //show indicator
        indicator.setIndicatorLevel(0);
        //get Path
        indicatorBgPath = SharedPrefs.getStringPref(this,PrefKeys.iconPasswordKey,"");
        indicatorActivePath = SharedPrefs.getStringPref(this,PrefKeys.iconPasswordUpKey,"");
        // Both images share one try block, so if the first image fails, the active image is never
        // loaded.
        try {
            //get background
            InputStream stream = getAssets().open(indicatorBgPath);
            Drawable indicator_bg = Drawable.createFromStream(stream, null);
            stream.close();
            indicator.setIndicatorBackground(indicator_bg);
            //active background
            stream = getAssets().open(indicatorActivePath);
            Drawable indicator_act_bg = Drawable.createFromStream(stream, null);
            stream.close();
            indicator.setIndicatorBackgroundActive(indicator_act_bg);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //display
        loadNumberIcons();
        ImageKeypadAdapter adapter = new ImageKeypadAdapter(this, numberValues, numberBitmaps);
        passcodeView.setAdapter(adapter);

        //check current pass
        savedPasscode = SharedPrefs.getStringPref(this,PrefKeys.currentPasswordKey,"");
        adapter.setOnKeyClickListener(new ImageKeypadAdapter.OnKeyClickListener() {
            @Override
            public void onKeyClick(View v, String value, int position, PasscodeKey key) {
                //check indicator
                if(!indicator.isAnimating()) {
                    //check if click delete
                    if(key.getType() == 1){
                        //delete 1 character
                        int length = inputBuffer.length();
                        // Delete trims one character only when there is one, but
                        // removeLastIndicator is called even when the buffer is empty.
                        if(length > 0)
                            inputBuffer.delete(length - 1,length);//end delete
                        indicator.removeLastIndicator();
                    }else if (key.getType() == 0){//check if click number
                        inputBuffer.append(value);//inputBuffer
                        indicator.setIndicatorLevel(inputBuffer.length());//indicators
                        // The code is checked once the buffer reaches the indicator's length: with
                        // length 4, presses 1, 2, 3, 4 give "1234", which is compared and then
                        // cleared, whether it matched or not.
                        if (inputBuffer.length() == indicator.getIndicatorLength()) {
                            //check pass matches
                            indicator.playAnimation();
                            enteredPasscode = inputBuffer.toString();
                            // matches treats savedPasscode as a regular expression that must cover
                            // the whole entry; for a plain digit string this is the same as
                            // equality.
                            if(enteredPasscode.matches(savedPasscode)){
                                //correct password
                                PassNumberActivity.this.finish();
                            }else
                                indicator.playAnimation();
                            //end check pass
                            inputBuffer.delete(0, inputBuffer.length());
                        }
                    }
                }
            }
        });
    }

    private void loadNumberIcons(){
        themeIndex = SharedPrefs.getIntPref(this,PrefKeys.passwordTypeIdKey,0);
        // i runs from 0 to 10, so eleven files are read: with theme 2, i = 10 reads
        // "ps2/ic_number10.png". Each i is both the list position and the file number.
        for (int i=0; i<=10; i++)//load bitmap images from asset
            numberBitmaps.add(i, loadBitmap(this, "ps" + themeIndex+ "/ic_number" + i + ".png"));//end load bitmap
        numberValues = null;
    }

    //load Bitmap
    public static Bitmap loadBitmap(Context context, String fileAsset){
        AssetManager assetManager = context.getAssets();
        InputStream stream;
        Bitmap decodedBitmap = null;
        try {
            //get stream
            stream = assetManager.open(fileAsset);
            decodedBitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
        }
        return decodedBitmap;
    }//end load Bitmap

    //set up full screen
    private void setFullScreen(){
        // Called before setContentView, because requestWindowFeature only works before content is
        // added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }//end set


    @Override
    public void onBackPressed() {
        // Finishes this screen and also the activities beneath it in the task that share its
        // affinity.
        super.onBackPressed();
        finishAffinity();
    }
}
