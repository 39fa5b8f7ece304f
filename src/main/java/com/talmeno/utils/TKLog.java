package com.talmeno.utils;

import android.util.Log;

/**
 * The classroom's log.
 */
public class TKLog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
