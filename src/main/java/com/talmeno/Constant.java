package com.talmeno;

/**
 * Sizes the classroom measures once and its parts share.
 */
public class Constant {
    /** The title bar's height in pixels. */
    public static int toolBarHeight;
}
