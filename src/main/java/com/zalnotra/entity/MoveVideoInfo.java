package com.zalnotra.entity;

/**
 * A student's move onto the whiteboard that waits for the student's video.
 */
public class MoveVideoInfo {
}
