// Stand-in for the vendor's drawable builder: a GradientDrawable of a colour and corner radii.
package com.baijiayun.bjyutils.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableBuilder {
    private final GradientDrawable drawable = new GradientDrawable();
    /** top left, top right, bottom right, bottom left */
    private final float[] radii = new float[4];

    public DrawableBuilder solidColor(int color) {
        drawable.setColor(color);
        return this;
    }

    public DrawableBuilder cornerRadius(int radius) {
        java.util.Arrays.fill(radii, radius);
        return this;
    }

    public DrawableBuilder topLeftRadius(int radius) {
        radii[0] = radius;
        return this;
    }

    public DrawableBuilder bottomRightRadius(int radius) {
        radii[2] = radius;
        return this;
    }

    public Drawable build() {
        drawable.setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]});
        return drawable;
    }
}
