package com.zalnotra.painttools;

import android.content.Context;
import android.graphics.Color;

import com.zalnotra.entity.CustomColorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The paint colours: eight presets, the colour in use and the user's own colours, which are saved.
 */
public class PaintToolsResourceData {
    /** Black, white, red, orange, yellow, green, blue, purple. */
    public static String[] defaultColorArray = {"#000000", "#FFFFFF", "#FF0000", "#FF9800", "#FFEB3B", "#4CAF50", "#2196F3", "#9C27B0"};
    public static List<CustomColorBean> customColorList = new ArrayList<>();
    public static int selectColor = Color.parseColor(defaultColorArray[2]);

    public static int getSelectColor() {
        return selectColor;
    }

    /** The index of the preset in use, or -1. */
    public static int showPopColor() {
        for (int i = 0; i < defaultColorArray.length; i++) {
            if (Color.parseColor(defaultColorArray[i]) == selectColor) {
                return i;
            }
        }
        return -1;
    }

    /** Saves the user's colours as "customColors", comma separated. */
    public static void saveCustomColorList(Context context) {
        StringBuilder colors = new StringBuilder();
        for (CustomColorBean bean : customColorList) {
            colors.append(colors.length() > 0 ? "," : "").append(bean.getColor());
        }
        context.getSharedPreferences("RoomNuberAndNick", Context.MODE_PRIVATE).edit().putString("customColors", colors.toString()).apply();
    }
}
