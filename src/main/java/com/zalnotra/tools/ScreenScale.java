/*
 * Converts sizes laid out for a 1024 x 768 design screen into this screen's pixels, using the
 * display metrics of the given context. scaleView walks a view tree and multiplies each fixed size
 * and margin by the width ratio, so a tree must be scaled only once or its sizes grow again.
 */
package com.zalnotra.tools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Scales sizes from the 1024 x 768 design screen to this screen.
 */
public class ScreenScale {
    private static final float DESIGN_WIDTH = 1024f;
    private static final float DESIGN_HEIGHT = 768f;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getWidthScale(Context context) {
        // On a screen 2048 px wide this is 2048 / 1024 = 2.0, so a design width of 100 becomes
        // 200.
        return getScreenWidth(context) / DESIGN_WIDTH;
    }

    public static int getScaleValueByWidth(Context context, int value) {
        return (int) (value * getWidthScale(context));
    }

    public static int getScaleValueByHeight(Context context, int value) {
        // The value is multiplied by the screen height before dividing by 768: a value of 100 on a
        // 1536 px high screen gives 100 * 1536 / 768 = 200.
        return (int) (value * getScreenHeight(context) / DESIGN_HEIGHT);
    }

    /** Scales the fixed sizes and margins of view and its children; tag names the caller. */
    public static void scaleView(View view, String tag) {
        float scale = getWidthScale(view.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Only positive sizes are scaled; MATCH_PARENT and WRAP_CONTENT are negative constants
            // and zero stays zero, so those keep their meaning.
            if (params.width > 0) {
                params.width = (int) (params.width * scale);
            }
            if (params.height > 0) {
                params.height = (int) (params.height * scale);
            }
            // Margins are scaled only when the params carry them, and each is truncated to an int
            // like the sizes.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins((int) (margins.leftMargin * scale), (int) (margins.topMargin * scale),
                        (int) (margins.rightMargin * scale), (int) (margins.bottomMargin * scale));
            }
        }
        // Recursion reaches every descendant, each scaled by the same width ratio as the root.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scaleView(((ViewGroup) view).getChildAt(i), tag);
            }
        }
    }
}
