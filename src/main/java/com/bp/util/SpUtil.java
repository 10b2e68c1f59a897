/*
 * Static getters and setters over one private preferences file, lwp_settings, which every caller
 * shares.
 */
package com.bp.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SpUtil {

    private static SharedPreferences sp(Context context) {
        // Because the file is fixed, keys from different callers share one namespace and must not
        // collide.
        return context.getSharedPreferences("lwp_settings", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply saves asynchronously: later reads see the new value at once, but it may reach disk
        // afterwards.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return sp(context).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
