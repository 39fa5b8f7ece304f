package com.zalnotra.utils;

/**
 * Colour notation.
 */
public class ColorConversionUtil {
    /** "#RRGGBB" of color, without its alpha. */
    public static String colorTo16(int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }
}
