// Stand-in for the live platform's logger (vendor utilities): writes to Android's log.
package com.baijiayun.bjyutils.log;

import android.util.Log;

public class LPLogger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
