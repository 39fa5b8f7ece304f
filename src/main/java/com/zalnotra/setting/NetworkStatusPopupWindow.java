package com.zalnotra.setting;

/**
 * The network status popup's number helpers.
 */
public class NetworkStatusPopupWindow {
    /** a divided by b. */
    public static double chuFa(int a, int b) {
        return (double) a / b;
    }
}
