/*
 * Static helpers for checking network status and storing settings. Values are split across two
 * stores: strings, ints and logout clearing use the private "mypref" file, while booleans and the
 * dark-mode and picture-in-picture flags use the default shared preferences. Every write uses
 * commit, so it blocks until the change is stored.
 */
package com.Allazo.app.Utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Util {
    public static final String KEY_DARK_MODE = "keydarkmode";
    public static final String KEY_PIP = "keypip";

    public static boolean isConnected(Context context) {
        // A null active network counts as offline. Otherwise the result is whatever isConnected
        // reports.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void saveStringPreferences(Context context, String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static void saveIntPreferences(Context context, String key, Integer value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static void saveBoolPreferences(Context context, String key, boolean value) {
        // This writes to the default store rather than "mypref", so only getBoolPreferences and
        // the flag getters see it.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static int getIntPreferences(Context context, String key, int defaultValue) {
        return context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static String getStringPreferences(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolPreferences(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    /**
     * Only the "mypref" store is emptied. All saved strings and ints are removed, but booleans,
     * dark mode and PiP survive.
     */
    public static void logoutPref(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit();
        edit.clear();
        edit.commit();
    }

    /**
     * KEY_DARK_MODE sits in the same store as the general booleans, so getBoolPreferences(context,
     * KEY_DARK_MODE) returns the same value as getDarkMode.
     */
    public static void saveDarkMode(Context context, boolean enabled) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putBoolean(KEY_DARK_MODE, enabled);
        edit.commit();
    }

    public static boolean getDarkMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_DARK_MODE, false);
    }

    public static void savePipEnabled(Context context, boolean enabled) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putBoolean(KEY_PIP, enabled);
        edit.commit();
    }

    public static boolean getPipEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_PIP, false);
    }
}
