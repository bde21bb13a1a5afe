package com.app.lock.applicationlock212.service;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.activitys.LockAppActivity;
import com.app.lock.applicationlock212.activitys.PassNumberActivity;
import com.app.lock.applicationlock212.activitys.PasswordDYIActivity;
import com.app.lock.applicationlock212.ads.AdCallback;
import com.app.lock.applicationlock212.ads.AdManager2;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.utils.SharedPrefs;

/**
 * Uses the stored prefs to decide whether to open a lock activity or show the first-run guide.
 */
public class LockDispatcher {
    private Context context;
    private Dialog guideDialog; // Guide Dialog reference
    private TextView hintText;  // text under the guide
    private RelativeLayout rootLayout; // root layout of the guide
    private String lockMode; // Mode lock
    private boolean passwordSet; // Existed password

    public LockDispatcher(Context context){
        this.context = context;

    }

    /*
     * choosing view which show
     * */
    public void showLockByMode(){

        // Getting values contact which mode password to open it
        passwordSet = SharedPrefs.getBooleanPref(context, PrefKeys.showViewKey,false);
        lockMode = SharedPrefs.getLabelPref(context,PrefKeys.passwordTypeKey,"icon");
        // "icon" opens the pattern lock, "number" the number lock and "dyi" the DIY pad; any other mode does nothing.
        if(passwordSet){ // if password has configured, start activty lock
            if(lockMode.equals("icon")){
                startAppLockActivity(); // icon lock
            } else if (lockMode.equals("number")){
                startPassNumberActivity(); // number lock
            } else if (lockMode.equals("dyi")) {
                startPasswordDyiActivity(); // DIY pad lock
            }
        } else { // if password not configured yet, show guide dialog
            showGuideDialog();
        }

    }

    private void startPasswordDyiActivity(){
        Intent intent = new Intent(context, PasswordDYIActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an activity. Starting an
        // activity from a non-activity context without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void startAppLockActivity(){
        // The activity starts only inside the callback, whatever the status is. If the callback
        // never runs, no lock opens.
        AdManager2.showAd(new AdCallback() { // call ad manager for showing ad
            @Override
            public void onResult(Object data, int status) {
                Intent intent = new Intent(context, LockAppActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }

    private void startPassNumberActivity(){
        AdManager2.showAd(new AdCallback() { // call ad manager for showing ad
            @Override
            public void onResult(Object data, int status) {
                Intent intent = new Intent(context, PassNumberActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    private void showGuideDialog() {
        // Load dialog view
        View layout = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.dialog_guide, null);

        // Init dialog
        // setting dialog
        guideDialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        guideDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the guide layout show over the app underneath.
        guideDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The overlay type follows the same API 26 split as the lock dialogs.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            guideDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            guideDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        }
        guideDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        guideDialog.setContentView(layout);
        guideDialog.getWindow().setGravity(Gravity.CENTER);

        // getting reference to views
        hintText = guideDialog.findViewById(R.id.txtUnder);
        rootLayout = guideDialog.findViewById(R.id.rlView);

        // A tap anywhere on the guide or on its hint closes it.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideDialog.dismiss();
            }
        });
        hintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideDialog.dismiss();
            }
        });

        // Dismiss dialog if user releases the back button
        guideDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    guideDialog.dismiss();
                }
                return true;
            }
        });
        // Home and recent-apps presses do not reach the dialog's key listener, so this broadcast
        // watcher closes the guide for them.
        final HomeKeyWatcher mHomeKeyWatcher;
        mHomeKeyWatcher = new HomeKeyWatcher(context);
        mHomeKeyWatcher.setListener(new HomeKeyWatcher.HomeListener() {

            @Override
            public void onHomePressed() {
                // home key pressed
                guideDialog.dismiss();
            }

            @Override
            public void onRecentPressed() {
                // recent pressed
                guideDialog.dismiss();
            }
        });
        mHomeKeyWatcher.startWatching();
        // However the guide is closed, its watcher stops with it.
        guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mHomeKeyWatcher.stopWatching();
            }
        });
        guideDialog.show();

    }
}
