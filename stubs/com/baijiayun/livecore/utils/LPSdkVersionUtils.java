// Stand-in for the live core's version (see LiveSDK).
package com.baijiayun.livecore.utils;

public class LPSdkVersionUtils {
    public static String getSdkVersion() {
        return "1.0.0";
    }
}
