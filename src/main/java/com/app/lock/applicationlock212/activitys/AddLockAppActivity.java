/*
 * Lets the user pick which launcher apps to lock before moving on to set a lock password. On
 * create it reads the launcher apps, pre-selects up to ten installed ones from a default package
 * list, and otherwise falls back to the full launcher list sorted with locked entries first.
 * Either way, a handler message builds the list adapter once. The adapter reports selection
 * changes through onRefresh, which recounts locked entries into the start button's label. Pressing
 * start saves the chosen packages as a semicolon-delimited string and, if at least one is chosen,
 * shows an ad whose callback opens the password screen.
 */
package com.app.lock.applicationlock212.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.adapters.AppSelectAdapter;
import com.app.lock.applicationlock212.ads.AdCallback;
import com.app.lock.applicationlock212.ads.AdManager2;
import com.app.lock.applicationlock212.listeners.RefreshListener;
import com.app.lock.applicationlock212.permission.AppOpsCheck;
import com.app.lock.applicationlock212.permission.UsageAccess;
import com.app.lock.applicationlock212.models.AppInfo;
import com.app.lock.applicationlock212.models.LockConstants;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AddLockAppActivity extends AppCompatActivity implements View.OnClickListener, RefreshListener {
    private ListView appListView;
    private Button startButton;
    private AppSelectAdapter appAdapter;
    /**
     * The list the adapter shows; loadAppList fills it from suggestedApps when any were found,
     * else from installedApps.
     */
    private ArrayList<AppInfo> allApps = new ArrayList<>();
    private ArrayList<AppInfo> suggestedApps = new ArrayList<>();
    private ArrayList<AppInfo> installedApps = new ArrayList<>();
    /**
     * Created during construction on the UI thread, so its messages run there after onCreate
     * returns.
     */
    private Handler handler = new UpdateHandler(this);
    private long startTime;
    /**
     * Starts as ";" so every entry is wrapped in semicolons, e.g. ";com.a;com.b;". loadAppList
     * first fills it with launcher package names for the contains check in loadSuggestedApps;
     * onClick later rebuilds it from the chosen apps.
     */
    private String selectedPackages = ";";
    private int selectedCount = 0;
    private boolean backPressedOnce = false;
    private TextView stepOneText;
    private boolean alreadyLocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alreadyLocked = SharedPrefs.getBooleanPref(this, PrefKeys.showViewKey, false);
        // When showViewKey is set, HomeActivity is started in a fresh, cleared task, but the rest
        // of onCreate still runs.
        if (alreadyLocked) {
            Intent home = new Intent(this, HomeActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(home);
        }
        setContentView(R.layout.activity_add_lock_app);
        // Views must be bound before the queued handler message reaches setupAdapter, which uses
        // appListView and startButton.
        bindViews();
        loadAppList();
        checkStepOne();
        AdManager2.preloadAds(this);
    }

    private void bindViews() {
        this.appListView = (ListView) findViewById(R.id.lvSelectApp);
        this.startButton = (Button) findViewById(R.id.btnStart);
        this.stepOneText = (TextView) findViewById(R.id.txtStepOne);
    }

    private void setupAdapter() {
        // The null check builds the adapter only once, even though loadAppList can queue message 2
        // twice.
        if (this.appAdapter == null) {
            this.appAdapter = new AppSelectAdapter(this.allApps, this);
            this.appAdapter.setSelectionListener(this);
            this.appListView.setAdapter(this.appAdapter);
            if (this.allApps != null && this.allApps.size() > 0) {
                for (int i = 0; i < this.allApps.size(); i++) {
                    if (this.allApps.get(i).isLocked()) {
                        this.startButton.setBackground(getResources().getDrawable(R.drawable.bt_them));
                        break;
                    }
                }
            }
            // Sets the final background from the lock count and appends the count to the label.
            updateStartButton();
        }
    }

    private void sortApps() {
        // Collections.sort is stable, so the second sort keeps alphabetical order within each
        // group. For example, labels B (locked), A, C (locked) end up as B, C, A.
        Collections.sort(this.allApps, new LabelComparator(this));
        Collections.sort(this.allApps, new SelectedFirstComparator(this));
    }

    private void updateStartButton() {
        if (this.startButton != null) {
            int lockCount;
            String buttonText = this.startButton.getText().toString();
            try {
                // Strips any earlier count so refreshes don't stack it. "Start ( 2 ) " becomes
                // "Start", then "Start ( 3 ) " when three apps are locked.
                if (buttonText.contains(" (")) {
                    buttonText = buttonText.substring(0, buttonText.indexOf(" ("));
                }
            } catch (Exception e) {
                e.printStackTrace();
                buttonText = this.startButton.getText().toString();
            }

            if (this.allApps == null || this.allApps.size() <= 0) {
                lockCount = 0;
            } else {
                lockCount = 0;
                for (int i = 0; i < this.allApps.size(); i++) {
                    if (this.allApps.get(i).isLocked()) {
                        lockCount++;
                    }
                }
            }

            if (lockCount > 0) {
                this.startButton.setBackground(getResources().getDrawable(R.drawable.bt_them));
            } else {
                this.startButton.setBackground(getResources().getDrawable(R.drawable.bt_action));
            }

            this.startButton.setText(buttonText + " ( " + lockCount + " ) ");
        }
    }

    public void loadAppList() {
        try {
            PackageManager packageManager = getPackageManager();
            // Returns one entry per launcher activity, so a package with two launcher activities
            // appears twice in each pass below.
            Intent i = new Intent("android.intent.action.MAIN", null);
            i.addCategory("android.intent.category.LAUNCHER");
            List<ResolveInfo> list = packageManager.queryIntentActivities(i, 0);
            for (ResolveInfo resolveInfo : list) {
                // This must happen before loadSuggestedApps, which only accepts default packages
                // already present in this string.
                this.selectedPackages = this.selectedPackages + resolveInfo.activityInfo.packageName + ";";
            }
            loadSuggestedApps();
            String launcherPackages = "";
            try {
                i = new Intent();
                // Looks up the activities that handle the call button and stores the first one's
                // package under "TELPackName". The list built here only matters if it reaches
                // allApps before the clear below.
                i.setAction("android.intent.action.CALL_BUTTON");
                List<ResolveInfo> dialers = getPackageManager().queryIntentActivities(i, 0);
                if (!(dialers == null || dialers.size() == 0)) {
                    String dialerPackage = dialers.get(0).activityInfo.packageName;
                    if (!TextUtils.isEmpty(dialerPackage) && isPackageInstalled(this, dialerPackage)) {
                        SharedPrefs.setStringPref(this, "TELPackName", dialerPackage);
                        String messagingPackages = "";
                        for (ResolveInfo resolveInfo : list) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            this.selectedPackages = this.selectedPackages + packageName + ";";
                            String label = resolveInfo.loadLabel(packageManager).toString();
                            if (!(TextUtils.isEmpty(packageName) || TextUtils.isEmpty(label))) {
                                AppInfo info = new AppInfo();
                                info.setPackageName(packageName);
                                info.setLabel(label);
                                // Collects the named messaging packages once each. The value
                                // stored under appSelectKey is then overwritten with
                                // launcherPackages at the end of this method.
                                if ((packageName.equalsIgnoreCase("jp.naver.line.android") || packageName.equalsIgnoreCase("com.facebook.katana") || packageName.equalsIgnoreCase("com.whatsapp") || packageName.equalsIgnoreCase("com.android.mms") || packageName.equalsIgnoreCase("com.google.android.gm"))
                                        && !messagingPackages.contains(packageName)) {
                                    messagingPackages = messagingPackages + packageName + ";";
                                }
                                // Leaves this app out of the list. If getOwnPackageName returns
                                // "", nothing is excluded.
                                if (!packageName.equalsIgnoreCase(getOwnPackageName(getApplicationContext()))) {
                                    this.installedApps.add(info);
                                }
                            }
                        }
                        // Only used when no default package was pre-selected; otherwise allApps
                        // keeps the suggested list.
                        if (this.suggestedApps.size() == 0) {
                            this.allApps.clear();
                            this.allApps.addAll(this.installedApps);
                            sortApps();
                            this.handler.sendEmptyMessage(2);
                        }
                        SharedPrefs.setStringPref(this, PrefKeys.appSelectKey, messagingPackages);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The pass below lists every launcher app again, so what the dialer pass added goes.
            this.installedApps.clear();
            for (ResolveInfo resolveInfo : list) {
                String packageName = resolveInfo.activityInfo.packageName;
                this.selectedPackages = this.selectedPackages + packageName + ";";
                String label = resolveInfo.loadLabel(packageManager).toString();
                AppInfo info = new AppInfo();
                info.setPackageName(packageName);
                info.setLabel(label);
                launcherPackages = launcherPackages + packageName + ";";
                if (!packageName.equalsIgnoreCase(getOwnPackageName(getApplicationContext()))) {
                    this.installedApps.add(info);
                }
            }
            // By the time the queued message is handled, allApps holds this final list, because
            // loadAppList runs to the end inside onCreate first.
            if (this.suggestedApps.size() == 0) {
                this.allApps.clear();
                this.allApps.addAll(this.installedApps);
                sortApps();
                this.handler.sendEmptyMessage(2);
            }
            // Saves every launcher package name, with duplicates kept, as "pkg;pkg;" with no
            // leading semicolon.
            SharedPrefs.setStringPref(this, PrefKeys.appSelectKey, launcherPackages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this app's package name when the package manager can resolve it, else "".
     */
    public static String getOwnPackageName(Context c) {
        String packName = "";
        PackageInfo pInfo = null;
        try {
            pInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pInfo != null) {
            return c.getPackageName();
        }
        return packName;
    }

    // Pre-selects installed launcher apps from the default list, up to 10 of them
    private void loadSuggestedApps() {
        this.startTime = System.currentTimeMillis();
        PackageManager manager = getPackageManager();
        String appName = "";
        for (String packageName : LockConstants.DEFAULT_LOCK_PACKAGES.split(";")) {
            // A name is kept only if it is installed and appears in the launcher string built by
            // loadAppList.
            if (isPackageInstalled(this, packageName) && this.selectedPackages.contains(packageName)) {
                try {
                    appName = manager.getApplicationLabel(manager.getApplicationInfo(packageName, 0)).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (!(TextUtils.isEmpty(packageName) || TextUtils.isEmpty(appName))) {
                    AppInfo info = new AppInfo();
                    info.setPackageName(packageName);
                    info.setLabel(appName);
                    // Marking the app locked makes it count as selected in the button label and in
                    // onClick.
                    info.setLocked(true);
                    this.suggestedApps.add(info);
                    if (this.suggestedApps.size() >= 10) {
                        break;
                    }
                }
            }
        }
        if (this.suggestedApps.size() != 0) {
            this.allApps.clear();
            this.allApps.addAll(this.suggestedApps);
            // Message 1 makes the handler build the adapter over this suggested list.
            this.handler.sendEmptyMessage(1);
        }
    }

    /**
     * NameNotFoundException leaves packageInfo null, which gives false; a null name returns false
     * before any lookup.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo != null) {
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // Called by the adapter when a selection changes, so the button count follows the
        // checkboxes.
        updateStartButton();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnStart) {
            this.selectedCount = 0;
            this.selectedPackages = ";";
            // Rebuilds the string from scratch, e.g. two locked apps give ";com.a;com.b;",
            // replacing the launcher names stored earlier.
            for (int i = 0; i < this.allApps.size(); i++) {
                if (this.allApps.get(i).isLocked()) {
                    this.selectedCount++;
                    this.selectedPackages += this.allApps.get(i).getPackageName() + ";";
                }
            }
            if (this.selectedCount <= 0 || this.selectedCount > this.allApps.size()) {
                // With nothing locked, the user only gets a toast and stays on this screen.
                Toast.makeText(this, getText(R.string.toast_defauletselect), Toast.LENGTH_LONG).show();
            } else {
                // The password screen opens from the ad callback, whatever result the callback
                // receives.
                AdManager2.showAd(new AdCallback() {
                    @Override
                    public void onResult(Object object, int i) {
                        AddLockAppActivity.this.startActivity(new Intent(AddLockAppActivity.this.getApplicationContext(), SetLockPasswordActivity.class));
                    }
                });
            }
            // These writes happen in both branches, so an empty selection stores ";".
            SharedPrefs.setStringPref(this, PrefKeys.selectedLockAppKey, this.selectedPackages);
            SharedPrefs.setStringPref(this, PrefKeys.timeSelectLockAppKey, this.selectedPackages);
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within two seconds of the first leaves the screen and sends the task to
        // the back.
        if (this.backPressedOnce) {
            super.onBackPressed();
            moveTaskToBack(true);
            return;
        }
        this.backPressedOnce = true;
        Toast.makeText(this, getString(R.string.title_toast_back), Toast.LENGTH_SHORT).show();
        // Clears the flag after 2000 ms, so a later press counts as a first press again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AddLockAppActivity.this.backPressedOnce = false;
            }
        }, 2000);
    }

    private void checkStepOne() {
        if (needsSetup()) {
            // The step-one text changes only when setup is needed; otherwise the layout's text
            // stays.
            this.stepOneText.setText(getString(R.string.title_steep1));
        }
    }

    private boolean needsSetup() {
        // Returns true when the app op is denied. It returns false when the op is allowed and
        // either no usage settings screen exists or usage stats are already granted. It returns
        // true when the op is allowed and the screen exists but access is missing.
        if (!AppOpsCheck.isAppOpAllowed(this)) {
            return true;
        }
        if (!UsageAccess.hasUsageSettingsScreen(this) || UsageAccess.hasUsageStats(this)) {
            return false;
        }
        return true;
    }

    class LabelComparator implements Comparator<Object> {
         final AddLockAppActivity activity;
        LabelComparator(AddLockAppActivity activity) {
            this.activity = activity;
        }
        @Override
        public int compare(Object first, Object second) {
            if ((first instanceof AppInfo) && (second instanceof AppInfo)) {
                // Uses String.compareTo, which is case-sensitive, so "Zoo" sorts before "apple".
                return ((AppInfo) first).getLabel().compareTo(((AppInfo) second).getLabel());
            }
            return 0;
        }
    }

    class SelectedFirstComparator implements Comparator<Object> {
         final AddLockAppActivity activity;
        SelectedFirstComparator(AddLockAppActivity activity) {
            this.activity = activity;
        }
        @Override
        public int compare(Object first, Object second) {
            if ((first instanceof AppInfo) && (second instanceof AppInfo)) {
                AppInfo appOne = (AppInfo) first;
                AppInfo appTwo = (AppInfo) second;
                // Locked before unlocked gives -1, unlocked before locked gives 1, and two of the
                // same state give 0, which keeps their label order in the stable sort.
                if (appOne.isLocked() && !appTwo.isLocked()) {
                    return -1;
                }
                if (appOne.isLocked() || !appTwo.isLocked()) {
                    return 0;
                }
                return 1;
            }
            return 0;
        }
    }

    class UpdateHandler extends Handler {
        final AddLockAppActivity activity;
        UpdateHandler(AddLockAppActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 follows the suggested list and message 2 the full list. Both build the
            // adapter through setupAdapter, which acts only on the first call.
            if (msg.what == 1) {
                this.activity.setupAdapter();
            } else if (msg.what == 2) {
                this.activity.setupAdapter();
            }
        }
    }
}
