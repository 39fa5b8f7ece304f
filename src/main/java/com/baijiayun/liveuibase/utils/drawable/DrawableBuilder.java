/*
 * Chains setters on one GradientDrawable. Fill, corners and shape go to the drawable at once,
 * while stroke width and colour are kept and applied together in build. Each builder holds one
 * drawable, so every call to build returns the same instance.
 */
package com.baijiayun.liveuibase.utils.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds a plain shape drawable: a fill, rounded corners or an oval, and a stroke.
 */
public class DrawableBuilder {
    private final GradientDrawable drawable = new GradientDrawable();
    private int strokeWidth;
    private int strokeColor;

    public DrawableBuilder solidColor(int color) {
        drawable.setColor(color);
        return this;
    }

    public DrawableBuilder cornerRadius(int radius) {
        drawable.setCornerRadius(radius);
        return this;
    }

    public DrawableBuilder strokeWidth(int width) {
        strokeWidth = width;
        return this;
    }

    public DrawableBuilder strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public DrawableBuilder oval() {
        drawable.setShape(GradientDrawable.OVAL);
        return this;
    }

    public Drawable build() {
        // Both values default to 0, so with no stroke set the drawable gets a zero-width stroke.
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
