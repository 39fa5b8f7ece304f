// Stand-in for the vendor's logger: writes to the Android log.
package com.baijiayun.bjyutils.log;

import android.util.Log;

public class LPLogger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
