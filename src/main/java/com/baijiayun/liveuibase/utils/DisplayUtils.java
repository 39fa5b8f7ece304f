package com.baijiayun.liveuibase.utils;

import android.content.Context;
import android.content.res.ColorStateList;

import com.baijiayun.liveuibase.base.BaseUIConstant;

/**
 * Sizes and colours of the room UI.
 */
public class DisplayUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A pad is a screen at least 600dp wide on its shorter side. */
    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The first colour in the given state, the second otherwise. */
    public static ColorStateList getColorStateList(int stateColor, int normalColor, BaseUIConstant.ResStateType type) {
        return new ColorStateList(new int[][]{{type.state}, {}}, new int[]{stateColor, normalColor});
    }
}
