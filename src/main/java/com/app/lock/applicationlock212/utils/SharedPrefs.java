/*
 * Static helpers that read and write single values in one private preferences file, named by
 * PrefKeys.viewFirstAccessKey. Every value getter returns the given default when the key is
 * absent. Writers use commit, so each write reaches storage before returning and blocks the
 * calling thread.
 */
package com.app.lock.applicationlock212.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.lock.applicationlock212.models.PrefKeys;

public class SharedPrefs {
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PrefKeys.viewFirstAccessKey, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        try {
            SharedPreferences prefs = getPrefs(context);
            return prefs.getBoolean(key, defaultValue);
        } catch (Exception e) {
            // Any failure, such as the stored value not being a boolean, gives true whatever
            // defaultValue was. A setting read this way then behaves as if it were on.
            return true;
        }
    }

    public static void setStringPref(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void setBooleanPref(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void setIntPref(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Unlike getBooleanPref, a stored value of another type makes this throw ClassCastException
     * instead of falling back.
     */
    public static String getStringPref(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static String getTextPref(Context context, String key, String defaultValue) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(key, defaultValue);
    }

    public static String getLabelPref(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static int getIntPref(Context context, String key, int defaultValue) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getInt(key, defaultValue);
    }
}
