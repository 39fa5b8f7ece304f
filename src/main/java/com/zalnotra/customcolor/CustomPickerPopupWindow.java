/*
 * Shows a colour picker under an anchor view, keeping at most one picker open through one shared
 * instance. Each call first dismisses any open picker, and a call with show false stops there.
 * Otherwise it builds one row of twelve hues at full saturation and brightness, and with alpha
 * supported a second, half-transparent row of the same hues. Tapping a swatch gives its colour to
 * the listener and dismisses the picker.
 */
package com.zalnotra.customcolor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A colour picker under an anchor: twelve hues, and with alpha supported their half transparent shades
 * too. A tap reports the colour and closes the picker.
 */
public class CustomPickerPopupWindow {
    private static final CustomPickerPopupWindow instance = new CustomPickerPopupWindow();

    /**
     * The picker now shown, or null; it is dismissed and cleared before a new one is built.
     */
    private PopupWindow popupWindow;

    public static CustomPickerPopupWindow getInstance() {
        return instance;
    }

    public void setPopVisibility(Context context, View anchor, boolean show, int themeColor, OnColorPickerListener listener, boolean supportAlpha) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (!show) {
            return;
        }
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(themeColor);
        popupWindow = new PopupWindow(rows, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Alpha 0xFF is opaque and 0x80 is about half transparent, so supportAlpha adds a second
        // row below the opaque one.
        for (int alpha : supportAlpha ? new int[]{0xFF, 0x80} : new int[]{0xFF}) {
            LinearLayout row = new LinearLayout(context);
            // Hues 0, 30, … 330 give 12 swatches per row; hue 120 at alpha 0xFF, for example, is
            // opaque green.
            for (int hue = 0; hue < 360; hue += 30) {
                int color = Color.HSVToColor(alpha, new float[]{hue, 1f, 1f});
                View swatch = new View(context);
                swatch.setBackgroundColor(color);
                swatch.setOnClickListener(v -> {
                    listener.onColorChange(this, color);
                    popupWindow.dismiss();
                });
                // Each swatch is 48 by 48 pixels, since LayoutParams sizes are in pixels.
                row.addView(swatch, new LinearLayout.LayoutParams(48, 48));
            }
            rows.addView(row);
        }
        popupWindow.showAsDropDown(anchor);
    }
}
