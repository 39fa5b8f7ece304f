package com.zalnotra.customcolor;

/**
 * Told the colour picked in CustomPickerPopupWindow.
 */
public interface OnColorPickerListener {
    void onColorChange(CustomPickerPopupWindow popupWindow, int color);
}
