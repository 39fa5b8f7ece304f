/*
 * A single shared instance hands out the drawable resource ids used for the audio icon in its open
 * and off states.
 */
package com.zalnotra.tools;

import com.zalnotra.R;

/**
 * The icons of the room's look.
 */
public class CustomizedManage {
    private static final CustomizedManage instance = new CustomizedManage();

    public static CustomizedManage getInstance() {
        return instance;
    }

    public int getAudioIconOpen() {
        return R.drawable.tk_volume_open;
    }

    public int getAudioIconOff() {
        return R.drawable.tk_volume_off;
    }
}
