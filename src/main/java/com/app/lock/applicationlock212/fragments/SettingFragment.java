/*
 * Settings screen that keeps three switches (locker, show password and vibrate) in step with
 * boolean preferences read and written through SharedPrefs. A fourth row opens
 * ChangePasswordActivity once AdManager2.showAd calls back. Each switch can be changed directly or
 * by tapping its row, and both paths write the preference; locker changes also notify the host
 * through LockListener. onCreateView binds views, attaches listeners and only then loads the
 * stored values.
 */
package com.app.lock.applicationlock212.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.activitys.ChangePasswordActivity;
import com.app.lock.applicationlock212.ads.AdCallback;
import com.app.lock.applicationlock212.ads.AdManager2;
import com.app.lock.applicationlock212.listeners.LockListener;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.utils.SharedPrefs;

public class SettingFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout lockerLayout, changePasswordLayout, vibrateLayout, showPasswordLayout,
                            spareLayout1, spareLayout2;
    private Switch lockerSwitch, vibrateSwitch, showPassSwitch, spareSwitch;

    /**
     * Values read in loadSettings; the row handlers do not consult them.
     */
    private boolean lockerSaved, showPassSaved, vibrateSaved;
    private String passwordType;
    /**
     * Track the state last set by a switch listener or a row tap, starting at false. onClick
     * decides which way to toggle from these rather than from the switch itself.
     */
    private boolean lockerEnabled = false;
    private boolean showPassEnabled = false;
    private boolean vibrateEnabled;

    /**
     * Set only in onAttach, and only when the host activity implements LockListener.
     */
    private LockListener lockListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        bindViews(view);

        setupListeners();

        // Runs after setupListeners, so each setChecked below that changes a switch's state also
        // fires its listener. That listener writes the same value back, updates the matching
        // Enabled field and, for the locker switch, calls onLockChanged.
        loadSettings();

        return view;
    }

    private void bindViews(View view){
        lockerSwitch = (Switch) view.findViewById(R.id.stLocker);
        vibrateSwitch = (Switch) view.findViewById(R.id.stVibrary);
        showPassSwitch = (Switch) view.findViewById(R.id.stShowPass);

        lockerLayout = (RelativeLayout) view.findViewById(R.id.rlLocker);
        changePasswordLayout = (RelativeLayout) view.findViewById(R.id.rlChangePass);
        vibrateLayout = (RelativeLayout) view.findViewById(R.id.rlVibrateTouch);
        showPasswordLayout = (RelativeLayout) view.findViewById(R.id.rlShowPass);

        lockerLayout.setOnClickListener(this);
        changePasswordLayout.setOnClickListener(this);
        vibrateLayout.setOnClickListener(this);
        showPasswordLayout.setOnClickListener(this);
    }

    private void loadSettings(){
        // Defaults when nothing is stored: locker on, show password on, password type "icon",
        // vibrate off.
        lockerSaved = SharedPrefs.getBooleanPref(getContext(), PrefKeys.lockerKey, true);
        lockerSwitch.setChecked(lockerSaved);

        showPassSaved = SharedPrefs.getBooleanPref(getContext(), PrefKeys.showLineKey, true);
        passwordType = SharedPrefs.getLabelPref(getContext(), PrefKeys.passwordTypeKey, "icon");
        if(passwordType.equals("icon")) {
            showPassSwitch.setChecked(showPassSaved);
        }
        else {
            showPassSwitch.setChecked(showPassSaved);
        }

        vibrateSaved = SharedPrefs.getBooleanPref(getContext(), PrefKeys.vibrateKey, false);
        vibrateSwitch.setChecked(vibrateSaved);
    }

    private void setupListeners(){
        lockerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    // Persists the new state before notifying the host, so a host that reads the
                    // preference in onLockChanged sees the new value.
                    SharedPrefs.setBooleanPref(getContext(), PrefKeys.lockerKey, true);
                    lockerEnabled = true;
                }
                else {
                    SharedPrefs.setBooleanPref(getContext(), PrefKeys.lockerKey, false);
                    lockerEnabled = false;
                }

                lockListener.onLockChanged();
            }
        });

        showPassSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    // This switch stores under showLineKey and, unlike the locker switch, does not
                    // notify the host.
                    SharedPrefs.setBooleanPref(getContext(), PrefKeys.showLineKey, true);
                    showPassEnabled = true;
                }
                else {
                    SharedPrefs.setBooleanPref(getContext(), PrefKeys.showLineKey, false);
                    showPassEnabled = false;
                }
            }
        });

        vibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    SharedPrefs.setBooleanPref(getContext(), PrefKeys.vibrateKey, true);
                    vibrateEnabled = true;
                }
                else {
                    SharedPrefs.setBooleanPref(getContext(), PrefKeys.vibrateKey, false);
                    vibrateEnabled = false;
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof LockListener){
            lockListener = (LockListener) activity;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
        // Toggles against lockerEnabled. setChecked also runs the switch listener when the state
        // changes, and that listener stores the same value and calls onLockChanged as well.
        case R.id.rlLocker:
            if(lockerEnabled){
                lockerEnabled = false;
                lockerSwitch.setChecked(false);
                SharedPrefs.setBooleanPref(getContext(), PrefKeys.lockerKey, false);
                lockListener.onLockChanged();
            }
            else {
                lockerEnabled = true;
                lockerSwitch.setChecked(true);
                SharedPrefs.setBooleanPref(getContext(), PrefKeys.lockerKey, true);
                lockListener.onLockChanged();
            }
            break;
        case R.id.rlChangePass:
            // The activity starts from the callback whatever result and id it delivers, so the
            // screen opens only if the ad call invokes onResult.
            AdManager2.showAd(new AdCallback() {
                @Override
                public void onResult(Object result, int id) {
                    startActivity(new Intent(getContext(), ChangePasswordActivity.class));
                }
            });
            break;
        // Same toggle pattern as the locker row, without notifying the host.
        case R.id.rlShowPass:
            if(showPassEnabled){
                showPassEnabled = false;
                showPassSwitch.setChecked(false);
                SharedPrefs.setBooleanPref(getContext(), PrefKeys.showLineKey, false);
            }
            else {
                showPassEnabled = true;
                showPassSwitch.setChecked(true);
                SharedPrefs.setBooleanPref(getContext(), PrefKeys.showLineKey, true);
            }
            break;
        // Same pattern again, for the vibrate preference.
        case R.id.rlVibrateTouch:
            if(vibrateEnabled){
                vibrateEnabled = false;
                vibrateSwitch.setChecked(false);
                SharedPrefs.setBooleanPref(getContext(), PrefKeys.vibrateKey, false);
            }
            else {
                vibrateEnabled = true;
                vibrateSwitch.setChecked(true);
                SharedPrefs.setBooleanPref(getContext(), PrefKeys.vibrateKey, true);
            }
            break;
        }
    }
}
