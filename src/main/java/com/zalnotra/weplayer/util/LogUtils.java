package com.zalnotra.weplayer.util;

import android.util.Log;

/**
 * The player's log, under one tag.
 */
public class LogUtils {
    private static final String TAG = "weplayer";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }
}
