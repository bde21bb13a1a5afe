/*
 * Hosts the app's main screen: a toolbar with a drawer menu, and a bottom bar that switches
 * between three fragments kept in one container by showing and hiding them rather than replacing
 * them. On each creation it starts a worker-thread scan of launcher apps into the static
 * installedApps list and the private lockedApps list, holding appsLoading true until both are
 * filled and then posting a message to messageHandler. Once the showViewKey flag is stored true,
 * each creation schedules the lock screen 300 ms later; while the flag is false, creation only
 * stores it. The drawer opens the store page, a share chooser or an info dialog, and the lock
 * callback restarts the notification service.
 */
package com.app.lock.applicationlock212.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.ads.AdManager2;
import com.app.lock.applicationlock212.ads.MyBaseMainActivity;
import com.app.lock.applicationlock212.fragments.LockTabsFragment;
import com.app.lock.applicationlock212.fragments.SettingFragment;
import com.app.lock.applicationlock212.fragments.ThemeFragment;
import com.app.lock.applicationlock212.listeners.LockListener;
import com.app.lock.applicationlock212.models.AppInfo;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.service.LockDispatcher;
import com.app.lock.applicationlock212.service.NotificationService;
import com.app.lock.applicationlock212.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends MyBaseMainActivity
        implements NavigationView.OnNavigationItemSelectedListener, LockListener {

    /**
     * True while the scan in loadInstalledApps runs; it is set before that worker thread starts,
     * so a reader started after the call waits, and cleared on the worker thread.
     */
    public static volatile boolean appsLoading;
    /**
     * Static, so other classes can read the scan result; the worker thread clears and refills it
     * in place, so it is empty or partial while appsLoading is true, and it never holds this app's
     * own package.
     */
    public static ArrayList<AppInfo> installedApps = new ArrayList<>();
    private boolean notificationEnabled;
    private BottomNavigationView bottomNavigation;
    /**
     * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
     * press always shows the toast.
     */
    private long lastBackPressTime;
    private Handler lockHandler = new Handler();
    /**
     * Launcher entries whose package is listed in the stored lock set; cleared and rebuilt by each
     * loadInstalledApps run.
     */
    private ArrayList<AppInfo> lockedApps = new ArrayList<>();
    private String lockedPackages;
    private boolean lockServiceEnabled;
    /**
     * Created together with the activity on the main thread, so messages sent from the scan thread
     * are handled on the main thread.
     */
    private Handler messageHandler = new ActivityHandler(this);
    private Toolbar toolbar;
    private FrameLayout frameLayout;

    /**
     * The three bottom-bar pages; on recreation these new instances are swapped for the ones the
     * fragment manager restored.
     */
    Fragment themesFragment = new ThemeFragment();
    Fragment appsFragment = new LockTabsFragment();
    Fragment settingsFragment = new SettingFragment();
    final FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * The page on screen; each bottom-bar switch hides it and shows the chosen page, so it must
     * always match the visible fragment.
     */
    private Fragment currentFragment = themesFragment;
    private TextView emailView;
    private TextView authorView;
    private TextView privacyView;
    private TextView okButton;
    private Dialog infoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // bindViews must run here, before bottomNavigation gets its listener below.
        bindViews();
        //drawerView
        DrawerLayout drawerView = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerView, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerView.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();
        NavigationView navView = findViewById(R.id.nav_view);
        navView.setNavigationItemSelectedListener(this);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        // Set through the action bar: a title set on the toolbar alone is replaced by the window
        // title once onPostCreate runs.
        getSupportActionBar().setTitle(getString(R.string.title_themes));
        if (savedInstanceState == null) {
            //add the three fragments, only the themes fragment stays visible
            fragmentManager.beginTransaction().add(R.id.frameLayoutView, settingsFragment, "3").hide(settingsFragment).commit();
            fragmentManager.beginTransaction().add(R.id.frameLayoutView, appsFragment, "2").hide(appsFragment).commit();
            fragmentManager.beginTransaction().add(R.id.frameLayoutView, themesFragment, "1").commit();
        } else {
            // Recreated: the fragment manager has brought the three back, with the shown one, so
            // they are reused rather than covered by new copies.
            themesFragment = fragmentManager.findFragmentByTag("1");
            appsFragment = fragmentManager.findFragmentByTag("2");
            settingsFragment = fragmentManager.findFragmentByTag("3");
            // Picks whichever one is not hidden: if apps was showing before a rotation,
            // appsFragment is not hidden and becomes current; if neither apps nor settings is
            // visible, themes is assumed.
            currentFragment = !appsFragment.isHidden() ? appsFragment : !settingsFragment.isHidden() ? settingsFragment : themesFragment;
            getSupportActionBar().setTitle(currentFragment == appsFragment ? R.string.title_apps
                    : currentFragment == settingsFragment ? R.string.title_setting : R.string.title_themes);
        }

        // Runs on every creation, including recreation, and returns at once; the lists fill on a
        // worker thread.
        loadInstalledApps();
        // Defaults to false, so the very first creation skips the lock screen and the else branch
        // below stores true for later ones.
        lockServiceEnabled = SharedPrefs.getBooleanPref(this, PrefKeys.showViewKey, false);

        if (lockServiceEnabled) {
            // The 300 ms delay lets creation finish before LockDispatcher shows the lock; the
            // dispatcher gets the application context, not the activity.
            lockHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LockDispatcher lockDispatcher = new LockDispatcher(
                            getApplicationContext());
                    lockDispatcher.showLockByMode();
                }
            }, 300);
        } else
            //first start: only remember the flag
            SharedPrefs.setBooleanPref(this, PrefKeys.showViewKey, true);
    }

    private void bindViews() {
        bottomNavigation = findViewById(R.id.btNavigation);
        frameLayout = findViewById(R.id.frameLayoutView);
    }

    /**
     * Reads lockerKey, which defaults to true; when true it stops and then starts
     * NotificationService, so a running instance is torn down and started again; when false it
     * only stops it.
     */
    private void refreshNotificationService() {
        //set service
        notificationEnabled = SharedPrefs.getBooleanPref(this, PrefKeys.lockerKey, true);
        if (notificationEnabled) {//if enable
            stopService(new Intent(this, NotificationService.class));
            startService(new Intent(this, NotificationService.class));
        } else //if disable it
            stopService(new Intent(this, NotificationService.class));
        //end set service
    }


    /**
     * Each branch sets the title, hides currentFragment and shows the chosen page in one
     * transaction, then records that page; true marks the item selected, while any other id
     * returns false and leaves the selection as it was.
     */
    BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @SuppressLint("NonConstantResourceId")
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.nav_themes:
                    toolbar.setTitle(getString(R.string.title_themes));//change title
                    //change fragment
                    fragmentManager.beginTransaction().hide(currentFragment).show(themesFragment).commit();
                    currentFragment = themesFragment;//change current fragment
                    return true;
                case R.id.nav_apps:
                    toolbar.setTitle(getString(R.string.title_apps));//change title
                    //change fragment
                    fragmentManager.beginTransaction().hide(currentFragment).show(appsFragment).commit();
                    currentFragment = appsFragment;
                    return true;
                case R.id.nav_setting:
                    toolbar.setTitle(getString(R.string.title_setting));//change title
                    //change fragment
                    fragmentManager.beginTransaction().hide(currentFragment).show(settingsFragment).commit();
                    currentFragment = settingsFragment;//change current fragment
                    return true;
            }
            return false;
        }
    };

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the back press and closes, without touching the exit timer.
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else {
            // The app exits only on a second press within 2000 ms: a press at 10,000 ms shows the
            // toast and records the time; a press at 11,500 (1,500 later) exits; a press at 12,500
            // (2,500 later) shows the toast again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, getResources().getString(R.string.title_toast_back), Toast.LENGTH_LONG).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                AdManager2.onAppExit();
                finish();
            }
        }
    }

    /**
     * Each call starts a new thread; appsLoading is set true on the caller's thread first, so a
     * reader checking right after the call already sees it.
     */
    public void loadInstalledApps() {
        appsLoading = true;
        new Thread() {

            @Override
            public void run() {
                super.run();
                lockedApps.clear();
                installedApps.clear();
                //packages of the locked apps, each one wrapped in ';'
                lockedPackages = SharedPrefs.getTextPref(getApplication(), PrefKeys.selectedLockAppKey, "");
                final PackageManager packageManager = getPackageManager();
                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // Asks for every activity that has both MAIN and LAUNCHER, so a package with two
                // launcher activities gives two entries.
                List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(mainIntent, 0);
                for (ResolveInfo resolveInfo : resolveInfos) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    String title = resolveInfo.loadLabel(packageManager).toString();
                    // Entries with an empty package name or an empty label are dropped.
                    if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(title)) {
                        AppInfo app = new AppInfo();
                        app.setPackageName(packageName);
                        app.setLabel(title);
                        // Each match overwrites the stored name, so when several packages contain
                        // the word, the last one scanned wins.
                        if (packageName.contains("calendar"))
                            SharedPrefs.setStringPref(HomeActivity.this.getApplication(), "CALENDAR_PACK_NAME", packageName);
                        if (packageName.contains("calculator"))
                            SharedPrefs.setStringPref(HomeActivity.this.getApplication(), "CALCULATOR_PACK_NAME", packageName);
                        if (packageName.contains("clock"))
                            SharedPrefs.setStringPref(HomeActivity.this.getApplication(), "ALARM_PACK_NAME", packageName);
                        // Putting ';' on both sides keeps partial names out: with ';a.b;c.d;'
                        // stored, c.d matches, but x.c.d and c.d.x do not.
                        if (lockedPackages.contains(";" + packageName + ";"))
                            lockedApps.add(app);
                        // This app itself is left out of installedApps but can still be added to
                        // lockedApps above.
                        if (!packageName.equalsIgnoreCase(HomeActivity.this.getPackageName()))
                            installedApps.add(app);
                    }
                }
                // Cleared only after both lists are complete, and before message 1 is posted to
                // messageHandler.
                appsLoading = false;
                Message message = new Message();
                message.what = 1;
                messageHandler.sendMessage(message);
            }
        }.start();
    }

    @Override
    public void onLockChanged() {
        refreshNotificationService();
    }

    @Override
    public void onUnlock() {

    }


    /**
     * Static nested handler that holds the activity in a field; it acts only on messages with what
     * equal to 2.
     */
    static class ActivityHandler extends Handler {

        final HomeActivity activity;

        ActivityHandler(HomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 2:
                    try {
                        activity.isFinishing();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Handles the drawer menu; every id, including unknown ones, closes the drawer and returns
     * true.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_rate) {
            // Opens the store listing for this app's own package id through ACTION_VIEW.
            Intent rateIntent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(rateIntent);
        } else if (id == R.id.nav_share) {
            shareApp();
        } else if (id == R.id.nav_info) {
            showInfoDialog();
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The store link is appended straight after the title_dowload text, with no separator
        // added.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.title_dowload)
                + "https://play.google.com/store/apps/details?id=" + getPackageName());
        Intent intentCreateChooser = Intent.createChooser(sendIntent, getString(R.string.share_with));
        startActivity(intentCreateChooser);
    }

    /**
     * Builds a new dialog on each call and overwrites the view fields; the window layout is set
     * after setContentView, so the dialog spans the full screen width.
     */
    private void showInfoDialog() {
        infoDialog = new Dialog(this);
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setContentView(R.layout.dialog_info_app);
        authorView = infoDialog.findViewById(R.id.txtAuthor);
        privacyView = infoDialog.findViewById(R.id.txtPrivacy);
        emailView = infoDialog.findViewById(R.id.txtEmail);
        okButton = infoDialog.findViewById(R.id.btnOK);
        infoDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoDialog.cancel();
            }
        });
        authorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/"));
                startActivity(browserIntent);
            }
        });
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://developer.example/privacy_policy/CameraApps/PrivacyPolicyCameraApps.htm"));
                startActivity(browserIntent);
            }
        });
        emailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent email = new Intent(Intent.ACTION_SEND);
                // The address goes into EXTRA_EMAIL as a String array, the form ACTION_SEND reads;
                // the chooser lets the user pick the mail app.
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.title_link_email)});
                email.putExtra(Intent.EXTRA_SUBJECT,
                        getString(R.string.title_feedback) + " " + getString(R.string.app_name));
                email.setType("text/html");
                startActivity(Intent.createChooser(email, getString(R.string.title_choser_email)));
            }
        });
        infoDialog.show();
    }
}
