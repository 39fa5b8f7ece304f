package com.zalnotra.viewutils;

/**
 * The playback's seek bar popup; the answer statistics keep it for a playback.
 */
public class PlayBackSeekPopupWindow {
}
