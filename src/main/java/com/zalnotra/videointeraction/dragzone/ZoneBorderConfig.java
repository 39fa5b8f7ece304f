/*
 * Holds defaults for a drop zone's border look, in dp and milliseconds. The Builder sets only
 * colour, style and corner marks. build returns the single instance it filled, so repeated builds
 * from one Builder share one object.
 */
package com.zalnotra.videointeraction.dragzone;

import android.graphics.Color;

/**
 * How the border of a drop zone looks; sizes are in dp, durations in milliseconds.
 */
public class ZoneBorderConfig {
    public enum Style {
        DASHED, SOLID
    }

    public float borderWidth = 2f;
    public float cornerMarkWidth = 4f;
    public float cornerMarkLength = 16f;
    public float cornerRadius = 6f;
    public float dashInterval = 6f;
    public int borderColor = Color.WHITE;
    /**
     * 0x1AFFFFFF is white with alpha 0x1A, about 10% opaque.
     */
    public int fillColor = 0x1AFFFFFF;
    /**
     * Fill and corner marks are both off by default, so a plain build() gives only a solid white
     * 2dp border.
     */
    public boolean showFill;
    public boolean showCornerMarks;
    public Style borderStyle = Style.SOLID;
    public long fadeInDuration = 200;
    public long fadeOutDuration = 200;

    /**
     * Each setter returns the Builder so calls can be chained before build.
     */
    public static class Builder {
        private final ZoneBorderConfig config = new ZoneBorderConfig();

        public Builder borderColor(int color) {
            config.borderColor = color;
            return this;
        }

        public Builder borderStyle(Style style) {
            config.borderStyle = style;
            return this;
        }

        public Builder showCornerMarks(boolean show) {
            config.showCornerMarks = show;
            return this;
        }

        public ZoneBorderConfig build() {
            return config;
        }
    }
}
