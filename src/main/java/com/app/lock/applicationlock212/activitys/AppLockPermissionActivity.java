/*
 * One button opens the system usage-access settings. onResume asks
 * SetLockPasswordActivity.needsPermission whether access is still missing. Once it is not, a fresh
 * task starts with HomeActivity and this screen closes.
 */
package com.app.lock.applicationlock212.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.app.lock.applicationlock212.R;

/**
 * Asks for usage access after the first pattern is set. Once the app has it, HomeActivity opens
 * and this screen finishes.
 */
public class AppLockPermissionActivity extends AppCompatActivity implements View.OnClickListener {
    private Button grantButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock_permission);
        this.grantButton = (Button) findViewById(R.id.btnGrantPermission);
        this.grantButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from Settings with access granted moves on.
        if (!SetLockPasswordActivity.needsPermission(this)) {
            Intent home = new Intent(this, HomeActivity.class);
            // These flags clear the task, so Back from HomeActivity does not return here or to the
            // set-up screens.
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(home);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnGrantPermission) {
            // The user grants access in Settings, and onResume notices it when they come back.
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        }
    }
}
