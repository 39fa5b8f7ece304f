package com.zalnotra.painttools;

/**
 * The whiteboard's paint tools popup, which shows PaintColorView and PaintToolsAdapter; only its listener
 * is in this build.
 */
public class ToolsPaintPopupWindow {
    public interface ToolsPaintListener {
        void selectedColor(int color);
    }
}
