package com.zalnotra.painttools;

/**
 * A paint tool's icon: its default and selected pictures, or a highlighted background when chosen.
 */
public class PaintTypeBean {
    public boolean isBackGroundSelect;
    public int drawableDefault;
    public int drawableSelect;
}
