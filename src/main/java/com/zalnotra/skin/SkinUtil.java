/*
 * Reports whether the device is in night mode as 1 or 0, through one shared instance.
 */
package com.zalnotra.skin;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The classroom's colour mode.
 */
public class SkinUtil {
    private static final SkinUtil instance = new SkinUtil();

    public static SkinUtil getInstance() {
        return instance;
    }

    /** 1 in the dark (night) mode, else 0. */
    public int isDeepColorMode() {
        // Reads the system-wide configuration from Resources.getSystem(), not an activity's, and
        // masks uiMode down to its night bits before comparing.
        int night = Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? 1 : 0;
    }
}
