/*
 * Holds a video's width and height as two public mutable fields.
 */
package com.zalnotra.videointeraction.model;

public class VideoSize {
    public int width;
    public int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
