package com.app.lock.applicationlock212.service;

import android.app.ActionBar;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.activitys.HomeActivity;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.utils.SharedPrefs;
import com.app.lock.applicationlock212.view.AppLockParrentView;
import com.app.lock.applicationlock212.view.ImageKeypadAdapter;
import com.app.lock.applicationlock212.view.PasscodeIndicator;
import com.app.lock.applicationlock212.view.PasscodeKey;
import com.app.lock.applicationlock212.view.PasscodeView;
import com.app.lock.applicationlock212.view.themes.badge.PasswordPadView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Posts a persistent notification and polls the foreground app every delayMs. When a package from
 * the locked list comes to the front, it shows a full-screen overlay lock dialog.
 */
public class NotificationService extends Service {
    private static final String CHANNEL_ID = "channel_id";
    /**
     * These fields are static so they are shared across service instances in the process.
     * Comparing them keeps the lock from showing twice for the same visit to an app.
     */
    private static String lastPackage = "";
    private static String currentPackage = "";
    private List<String> lockedPackages = new ArrayList<>();
    private Context context;

    // Lock screen
    private static boolean lockShown;
    private Dialog lockDialog;
    private AppLockParrentView.Pattern pattern;

    // For Configs
    private int reserved;
    private boolean lockEnabled;
    private boolean lineColorEnabled;
    private String packageListText;
    private int[] lineColors;
    private String colorIndex;
    private String nodePath;
    private String nodePressedPath;
    private String bgPath;
    private String passcode;
    private String typedPassword = "";
    private String iconMode;
    private String indicatorBgPath;
    private String indicatorActivePath;
    private String numberBgPath;
    private Bitmap background;
    private int packId;
    private ArrayList<Integer> numberKeys = new ArrayList<Integer>();
    private ArrayList<Bitmap> numberImages = new ArrayList();
    private StringBuilder inputBuffer = new StringBuilder();

    // References View
    private ImageView numberBackground;
    private ImageView unusedIcon;
    private PasscodeView passcodeView;
    private PasscodeIndicator indicator;
    private PasswordPadView themeStyle;
    private FrameLayout frame;
    private ImageView backgroundImage;
    private AppLockParrentView parentView;
    private SharedPrefs prefsHelper = new SharedPrefs();

    // For Handler Runnable
    private final Handler handler = new Handler();
    /**
     * Each cycle rereads prefs and queries usage stats, so a shorter interval costs more work per
     * second.
     */
    private final int delayMs = 300; // Time to handler run = 0.3s


    public NotificationService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    // Show the notification and start checking the foreground app
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The application context is kept because the polling loop and the overlay dialogs are not
        // tied to any activity.
        context = getApplicationContext();
        showNotification(context); // Call Notification
        // The first check runs on this new thread. handler was created with the service on the
        // main looper, so every later cycle, rescheduled through handler.postDelayed, runs on the
        // main thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                checkForegroundApp(); // Call Handler check foreground apps
            }
        };
        thread.start();
        // The default return value asks the system to recreate the service after it is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    /*
    * Handler runs every time 0.3 seconds to check foreground activity running
    * Load all locked packages from Preference each time checking
    * Compare. If package is lockable do something according to settings.
    * At the end of the process, it call a postDelay to re-handle its process
    * */
    private void checkForegroundApp() {
        // The list is reloaded every cycle, so changes to the locked apps take effect within one
        // interval without a restart.
        loadLockedPackages(); // Load locked package
        if (isLockedAppForeground()) {

            // Get values settings configs
            lockEnabled = SharedPrefs.getBooleanPref(context, PrefKeys.lockerKey,
                    true);

            // Show lock if it's enabled.
            if (lockEnabled) {

                // Get resource String (icon or number)
                iconMode = SharedPrefs.getLabelPref(context,
                        PrefKeys.passwordTypeKey, "icon");

                // The lock shows once per entry into a locked app. lastPackage is cleared when a
                // non-locked app comes to the front, so leaving and returning shows the lock
                // again.
                if (!(currentPackage.equals(lastPackage))) { // if current package different last package
                    // Show the lock view on the main thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // lockShown blocks a second dialog while one is open. It is set to
                                // true even when iconMode is neither "icon" nor "number", in which
                                // case no lock appears.
                                if(!lockShown) { // if dialog lock is null or dismiss
                                    if(iconMode.equals("icon")){
                                        showIconLock();
                                    } else if (iconMode.equals("number")){
                                        showNumberLock();
                                    }
                                }
                                lastPackage = currentPackage; // and then lastPackage is current package
                                lockShown = true;
                        }
                    });
                }

               /*
                * if current package same last package
                * Nothing happens.
                * */
            }
        } else {
            // If current package is not in locked apps list, dismiss dialog
            lockShown = false;
            lastPackage = "";
            dismissLock();
        }
        // The loop reschedules itself after every cycle until onTaskRemoved or onDestroy removes
        // all callbacks.
        handler.postDelayed(new Runnable() {
            public void run() {
                checkForegroundApp();
            }
        }, delayMs);
    }

    /*
    * This method to create a notification in notification bar
    * */
    private boolean showNotification(Context context){
        // Implement action when user click a notification
        // Open HomeActivity of App.
        Intent resultIntent = new Intent(context, HomeActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(HomeActivity.class);

        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(resultIntent);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0, so a tap
        // always uses this back stack.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(0,PendingIntent.FLAG_CANCEL_CURRENT);

         Notification.Builder builder = new Notification.Builder(context);

          /* If android version is 8 (oreo) or greater, set the
              channel for notification before building it
           */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up a notification is only shown through an existing channel. The
            // channel is created below, before notify is called.
            builder.setChannelId(CHANNEL_ID);
        }

         // setDefaults(0) turns off the default sound, vibration and lights.
         Notification notification = builder.setContentTitle(context.
                 getString(R.string.title_on_notification))
                 .setContentText(context.getString(R.string.app_name))
                 .setSmallIcon(R.drawable.app_icon)
                 .setDefaults(0)
                 .setContentIntent(resultPendingIntent)
                 .build();

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

      /* If android version is 8 (oreo) or greater, create the
         silent channel for the notification.
      */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating the channel on every start does not reset it. An existing channel keeps the
            // settings the user changed.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "NotificationSetting", importance);
            channel.setDescription("no sound");
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
        }

        // Create notification
        notificationManager.notify(0, notification);
        return true;

    }

    /*
    * This view use if user choose number lock display
    * */
    private void showNumberLock(){
        // Load number lock layout
        View layout = LayoutInflater.from(context.getApplicationContext())
                .inflate(R.layout.view_lock_number, null);
       // Config style lock dialog window
        // and show it
        lockDialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        // The lock cannot be closed by an outside touch or by back, only by the correct passcode.
        lockDialog.setCanceledOnTouchOutside(false);
        lockDialog.setCancelable(false);
        lockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Non-system apps may only use TYPE_APPLICATION_OVERLAY from API 26. Both window types
        // need the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            lockDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            lockDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        }
        lockDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        lockDialog.setContentView(layout);
        lockDialog.getWindow().setGravity(Gravity.CENTER);

        // Getting Reference views
        passcodeView = lockDialog.findViewById(R.id.viewNumber);
        indicator = lockDialog.findViewById(R.id.passNumber);
        numberBackground = lockDialog.findViewById(R.id.imgBackgroundNb);
        // The indicator starts empty and fills one step per digit typed.
        indicator.setIndicatorLevel(0);

            /* Get drawable keys and indicator from settings,
             and set it to new views
          */
        indicatorBgPath = SharedPrefs.getStringPref(this, PrefKeys.iconPasswordKey,
                ""); // Indicator index set down
        indicatorActivePath = SharedPrefs.getStringPref(this,PrefKeys.iconPasswordUpKey,
                ""); // Indicator index set up
        numberBgPath = SharedPrefs.getLabelPref(this, PrefKeys.backgroundKey,
                ""); // Background path
        // If an asset is missing, IOException skips the rest of this block, so later images stay
        // unset while earlier ones are kept.
        try {
            InputStream stream = getAssets().open(numberBgPath);
            Drawable numberBg = Drawable.createFromStream(stream,null);
            stream.close();
            numberBackground.setImageDrawable(numberBg);

            stream = getAssets().open(indicatorBgPath);
            Drawable indicatorDown = Drawable.createFromStream(stream,null);
            stream.close();
            indicator.setIndicatorBackground(indicatorDown);

            stream = getAssets().open(indicatorActivePath);
            Drawable indicatorUp = Drawable.createFromStream(stream,null);
            stream.close();
            indicator.setIndicatorBackgroundActive(indicatorUp);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Load number icons
        loadNumberImages();
        ImageKeypadAdapter adapter = new ImageKeypadAdapter(this, numberKeys, numberImages);
        passcodeView.setAdapter(adapter);

        // Getting password from settings
        passcode = SharedPrefs.getStringPref(this, PrefKeys.currentPasswordKey, "");
        adapter.setOnKeyClickListener(new ImageKeypadAdapter.OnKeyClickListener() {
            @Override
            public void onKeyClick(View view, String value, int position, PasscodeKey key) {

                /* if indicator is full, that means user pressed enough number.
                   Prevent user do any action
                 */
                if(!indicator.isAnimating()){
                    if(key.getType() == 1){ // Back key: erase indicator length and a word
                        int length = inputBuffer.length();
                        if(length>0){
                            inputBuffer.delete(length-1, length);
                        }
                        indicator.removeLastIndicator();
                    } else if (key.getType() == 0){ // Number key: add a word
                        inputBuffer.append(value);
                        indicator.setIndicatorLevel(inputBuffer.length());

                        // if input buffer length equal indicator length, call check password
                        if(inputBuffer.length() == indicator.getIndicatorLength()){
                            indicator.playAnimation();
                            typedPassword = inputBuffer.toString();
                            // On success lockShown is cleared but lastPackage stays, so the lock
                            // does not come back while the user stays in this app.
                            if(typedPassword.equals(passcode)){ // check
                                    lockDialog.dismiss();
                                    lockShown = false;
                            } else {
                                indicator.playAnimation();
                            }
                            // deleting input buffer when user finish a input
                            inputBuffer.delete(0, inputBuffer.length());
                        }
                    }
                }
            }
        });
        lockDialog.show();

    }

    private void loadNumberImages(){
        packId = SharedPrefs.getIntPref(this, PrefKeys.passwordTypeIdKey, 0);
        // This loads 11 images from the chosen pack. For example, packId 2 loads
        // "ps2/ic_number0.png" through "ps2/ic_number10.png". They replace the last lock's images.
        numberImages.clear();
        for(int i = 0; i<= 10; i++){
            numberImages.add(i,loadBitmap(this,"ps"+packId+"/ic_number"+i+".png"));
        }
        numberKeys = null;
    }

    /**
     * Returns null when the asset cannot be opened or decoded, so callers must accept null
     * bitmaps.
     */
    public static Bitmap loadBitmap(Context context, String path) {
        AssetManager assets = context.getAssets();
        Bitmap bitmap = null;

        try {
            InputStream stream = assets.open(path);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            // Missing asset: return null
        }

        return bitmap;
    }


    /*
    * This view use if user choose icon lock display
    * */
    private void showIconLock(){
        // Load icon lock layout
        View layout = LayoutInflater.from(context.getApplicationContext())
                .inflate(R.layout.view_lock, null);
        // Config style lock dialog window
        // and show it
        lockDialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        lockDialog.setCanceledOnTouchOutside(false);
        lockDialog.setCancelable(false);
        lockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            lockDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            lockDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        }
        lockDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        lockDialog.setContentView(layout);
        lockDialog.getWindow().setGravity(Gravity.CENTER);


        // Getting Reference views
        parentView = lockDialog.findViewById(R.id.parentViewLock);
        backgroundImage = lockDialog.findViewById(R.id.imgBackgroudLock);
        // colorIndex is stored as a string index into this array. For example, "2" selects
        // lineColors[2].
        lineColors = context.getResources().getIntArray(R.array.colorLineThemes);
        try {
            /* Get drawable keys from settings value, and set it to new views
            */
            nodePath  = SharedPrefs.getLabelPref(this, PrefKeys.iconOnKey,
                    "pt/num_bg.png"); // Path nodes active
            nodePressedPath = SharedPrefs.getLabelPref(this,PrefKeys.iconOffKey,
                    "pt/num_press.png"); // Path nodes when user press
            bgPath = SharedPrefs.getLabelPref(this, PrefKeys.backgroundKey,
                    "pt/bg.jpg"); // Background path
            colorIndex = SharedPrefs.getLabelPref(this,PrefKeys.lineColorKey,
                    "0"); // Color line index (array colors)
            InputStream stream = getAssets().open(bgPath);
            Drawable bg = Drawable.createFromStream(stream,null);
            stream.close();
            backgroundImage.setImageDrawable(bg);
            stream = getAssets().open(nodePath);
            Drawable nodeActive = Drawable.createFromStream(stream,null);
            stream.close();
            parentView.setNodeSrc(nodeActive);
            stream = getAssets().open(nodePressedPath);
            Drawable nodePress = Drawable.createFromStream(stream,null);
            stream.close();
            parentView.setNodePressedSrc(nodePress);

            /* Get color line from settings value, and set it to new views
            */
            lineColorEnabled = SharedPrefs.getBooleanPref(this,PrefKeys.showLineKey,true);
            if(lineColorEnabled){
                parentView.setLineColor(lineColors[Integer.parseInt(colorIndex)]);
            } else{
                // Color value 0 is fully transparent, so the line is drawn but not seen.
                parentView.setLineColor(Color.TRANSPARENT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Getting password from settings value
        typedPassword = SharedPrefs.getStringPref(this,PrefKeys.currentPasswordKey,"");

        // Use passcode to make a pattern show rules
        List<Integer> cellIds = new ArrayList<>();
        // The stored password is a digit string, and each digit becomes one cell. For example,
        // "1357" gives [1, 3, 5, 7].
        for(int index = 0; index < typedPassword.length(); index++){
            cellIds.add(Character.getNumericValue(typedPassword.charAt(index)));
        }
        pattern = new AppLockParrentView.Pattern(cellIds);
        parentView.setCallBack(new AppLockParrentView.Callback() { // call back answer
            @Override
            public void onCellAdded(List<AppLockParrentView.Cell> cell) {
            }

            @Override
            public int onPatternDetected(AppLockParrentView.Pattern pattern) {
                // The view uses the return value to draw: 1 means a match and 2 means a mismatch.
                if (NotificationService.this.pattern.equals(pattern)) { // if true. Pattern correct
                    lockDialog.dismiss(); // dimiss dialog
                    lockShown = false; // reset lockshow to make dialog can display again
                    return 1; // Status answer reatur to draw view
                } else { // if false.
                    // pattern is diffrent with what user answer
                    Toast.makeText(context,getString(R.string.title_diff_again_draw),Toast.LENGTH_SHORT).show();
                    return 2; // Status answer return to view
                }
            }

            @Override
            public void onPatternStart() {
            }
        });

        lockDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back sends the user to the home screen instead of closing the lock. Returning
                // true consumes every key, so the dialog never handles one itself.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                }
                return true;
            }
        });
        lockDialog.show();
    }

    /* Dismisses the lock dialog if it is showing.
       */
    private void dismissLock(){
        try {
            // Errors from dismissing are logged and not rethrown, so the polling loop keeps
            // running.
            if(lockDialog != null && lockDialog.isShowing()){
                lockDialog.dismiss();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /* This method use for load locked apps from preference.
       We use array list to check foreground apps rapid.
     */
    private void loadLockedPackages() {
        // packageListText contain list locked appications
        packageListText = this.prefsHelper.getTextPref(this.context, PrefKeys.timeSelectLockAppKey, "");

        // split packages list as rule by ; and merge result to lockedPackages list to ready store in memory .
        String[] packages = packageListText.split(";");
        lockedPackages.clear();
        for (int index = 0; index < packages.length; index++) {
            if (packages != null) {
                lockedPackages.add(packages[index]);
            }
        }
    }

    /*
        This method used to check if foreground package is one of the
        locked packages. The system "android" package also counts as locked.
    */
    public boolean isLockedAppForeground() {
        final ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // The task list is only used below API 21.
        final List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // android >= 5.0
            final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            // The first process name is only a fallback. When usage stats are returned, it is
            // replaced by the most recently used package.
            String foregroundPackage = runningAppProcesses.get(0).processName;
            UsageStatsManager mUsageStatsManager = (UsageStatsManager) this.context.getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0, time);
            if(stats != null) {
                SortedMap<Long, UsageStats> statsByLastUse = new TreeMap<Long,UsageStats>();
                for (UsageStats usageStats : stats){
                    // Entries are keyed by last use time, so lastKey() is the most recent package.
                    // An entry with an equal timestamp overwrites the earlier one.
                    statsByLastUse.put(usageStats.getLastTimeUsed(), usageStats);
                }
                if(statsByLastUse.isEmpty()) {
                    foregroundPackage = "";
                } else {
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                        statsByLastUse.get(statsByLastUse.lastKey()).getPackageName();
                    } else {
                        statsByLastUse.get(statsByLastUse.lastKey()).getPackageName();
                    }
                    foregroundPackage = statsByLastUse.get(statsByLastUse.lastKey()).getPackageName();

                    Log.d("#AA:",foregroundPackage);
                    // The system "android" package counts as locked, and currentPackage is not
                    // updated for it.
                    if(foregroundPackage != null&& foregroundPackage.trim().equalsIgnoreCase("android")) {
                        return true;
                    }
                }
            }

            for (int x = 0; lockedPackages != null && x < lockedPackages.size(); x++) {
                if (foregroundPackage.equals(lockedPackages.get(x))) {
                    currentPackage = lockedPackages.get(x);
                    return true;
                }
            }
            return false;
            // Android API is under 21
        } else if (runningTasks.size() > 0) {
            // Below API 21 the top activity of the most recent task decides.
            ComponentName componentInfo = runningTasks.get(0).topActivity;
            for (int x = 0; lockedPackages != null && x < lockedPackages.size(); x++) {
                if (componentInfo.getPackageName().equals(lockedPackages.get(x))) {
                    currentPackage = lockedPackages.get(x);
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        // After the task is removed, an alarm starts this service again. FLAG_ONE_SHOT lets that
        // PendingIntent be used only once.
        Intent restartServiceIntent = new Intent(getApplicationContext(), NotificationService.class);
        PendingIntent restartServicePendingIntent = PendingIntent.
                getService(getApplicationContext(), 1001, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        alarmService.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 500,
                restartServicePendingIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler != null){
            // Stop the foreground check loop
            handler.removeCallbacksAndMessages(null);
        }
        try {
            // The overlay dialog belongs to this service and must not outlive it.
            if(lockDialog != null && lockDialog.isShowing()){
                lockDialog.dismiss();
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
