package com.talmeno.interfaces;

/**
 * Loads the current courseware when the shown document or its page changes.
 */
public interface LoadImageCourseInterface {
    void onCourseLoad(boolean isReload);
}
