/*
 * A Glide bitmap transformation that rounds all four corners of a loaded image with one radius,
 * and gives Glide a cache key, equals and hashCode built from both radii so that images rounded
 * differently are cached apart.
 */
package com.zalnotra.tools;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds a picture's corners by radiusX pixels (radiusY is kept for the key).
 */
public class RoundBitmapTransformation extends BitmapTransformation {
    private final int radiusX;
    private final int radiusY;

    public RoundBitmapTransformation(int radiusX, int radiusY) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Glide's helper applies radiusX to every corner and may take the output bitmap from the
        // pool; outWidth and outHeight are not used, so the picture keeps its size.
        return TransformationUtils.roundedCorners(pool, toTransform, radiusX);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Both radii go into the disk cache key, so two transformations differing only in radiusY
        // still produce separate cache entries.
        messageDigest.update(("RoundBitmapTransformation" + radiusX + "x" + radiusY).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses the same fields as the cache key and hashCode, which Glide's memory cache
        // relies on to match requests.
        return o instanceof RoundBitmapTransformation && ((RoundBitmapTransformation) o).radiusX == radiusX
                && ((RoundBitmapTransformation) o).radiusY == radiusY;
    }

    @Override
    public int hashCode() {
        // For radii 10 and 20 this gives 31 * 10 + 20 = 330.
        return 31 * radiusX + radiusY;
    }
}
