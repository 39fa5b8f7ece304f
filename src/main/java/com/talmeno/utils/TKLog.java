/*
 * Writes classroom messages to Android's log; uploadLog only logs locally, under tag TKLog.
 */
package com.talmeno.utils;

import android.util.Log;

/**
 * The classroom's log.
 */
public class TKLog {
    private static final String TAG = "TKLog";

    public static void uploadLog(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String tag, String msg) {
        // String.valueOf turns a null msg into "null".
        Log.i(tag, String.valueOf(msg));
    }
}
