/*
 * Wraps one private SharedPreferences file with boolean and string getters and setters. Each call
 * looks the file up again from the given context.
 */
package com.zalnotra.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The classroom's saved settings, in the "RoomNuberAndNick" preferences.
 */
public class SharePreferenceUtil {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("RoomNuberAndNick", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // already sees the new value.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
