package com.zalnotra.tools;

import android.content.Context;

/**
 * Scales sizes designed for a 1024 pixel wide screen to this screen.
 */
public class ScreenScale {
    private static final float DESIGN_WIDTH = 1024f;

    public static int getScaleValueByWidth(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH);
    }
}
