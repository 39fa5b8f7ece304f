package com.zalnotra.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.brivovex.plus.BuildConfig;

public class Tools {
    public static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static boolean phoneIsSony(Context context) {
        return "sony".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A user property's truth: true, "true", or a number other than 0. */
    public static boolean isTure(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
    }
}
