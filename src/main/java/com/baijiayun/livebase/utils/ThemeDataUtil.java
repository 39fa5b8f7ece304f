package com.baijiayun.livebase.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Window backgrounds of the live rooms.
 */
public class ThemeDataUtil {
    /**
     * A white window background with large rounded corners on the side that faces the screen: the left
     * ones for a panel at the right (landscape), the top ones for a sheet at the bottom.
     */
    public static Drawable getBiggerHalfCornerWindowBg(Context context, boolean landscape) {
        float radius = 16 * context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadii(landscape
                ? new float[]{radius, radius, 0, 0, 0, 0, radius, radius}
                : new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        return drawable;
    }
}
