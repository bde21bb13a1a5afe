/*
 * Two static checks around the usage stats service: whether the device has a settings screen for
 * granting usage access, and whether a usage query returns any records. Neither keeps state. Below
 * API 21 the first reports false and the second reports true.
 */
package com.app.lock.applicationlock212.permission;

import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

public class UsageAccess {
    /**
     * called api level min 21
     * @param context
     * @return true if an activity for the usage access settings screen exists
     */
    @SuppressLint("WrongConstant")
    public static boolean hasUsageSettingsScreen(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { // API 21
            return false;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            List<ResolveInfo> list = context.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // An empty match list means no activity can open the usage access screen, so starting
            // that intent would fail.
            return list.size() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasUsageStats(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
            UsageStatsManager mUsageStatsManager = (UsageStatsManager)context.getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            // A start time of 0 up to now spans all recorded history; a null or empty result, or
            // any exception, gives false.
            List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, time);
            if(stats != null) {
                    return !stats.isEmpty();
                } else {
                    return false;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // Ignore for All API < 21
            return true;
        }
    }
}
