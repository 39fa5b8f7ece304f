// Stand-in for the player core's logger (com.baijiayun.bjyutils.log; closed SDK utilities): writes to
// the Android log.
package com.baijiayun.bjyutils.log;

import android.util.Log;

public class LPLogger {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
