package com.talmeno;

/**
 * The whiteboard module's build switches.
 */
public class Constant {
    /** A customised build, whose courseware links name the customer's document server. */
    public static boolean IS_CUSTOMZIED = false;
}
