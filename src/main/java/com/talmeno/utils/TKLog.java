package com.talmeno.utils;

import android.util.Log;

/**
 * The room's log.
 */
public class TKLog {
    private static final String TAG = "TKLog";

    public static void uploadLog(String message) {
        Log.i(TAG, message);
    }
}
