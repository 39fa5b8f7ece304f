package com.talmeno;

/**
 * The whiteboard module's build switches, and sizes the classroom measures once and its parts share.
 */
public class Constant {
    /** A customised build, whose courseware links name the customer's document server. */
    public static boolean IS_CUSTOMIZED = false;
    /** The title bar's height in pixels. */
    public static int toolBarHeight;
}
