// Stand-in for the player core's entry (com.baijiayun.BJYPlayerSDK; a closed player engine, not rebuilt
// here): holds the SDK-wide settings. The custom domain names the catalog of videos and rooms that the
// stand-in player knows (videoplayer/videos.json).
package com.baijiayun;

import android.app.Application;

public class BJYPlayerSDK {
    public static String CUSTOM_DOMAIN = "";
    public static boolean supportPiP = true;
    public static boolean enableScreenshot;
    public static boolean enableScreenRecording;
    public static boolean disableAnimPPTHardwareAcc;
    static Application application;

    public static class Builder {
        private final Application application;
        private String customDomain = "";

        public Builder(Application application) {
            this.application = application;
        }

        public Builder setCustomDomain(String customDomain) {
            this.customDomain = customDomain;
            return this;
        }

        public void build() {
            BJYPlayerSDK.application = application;
            CUSTOM_DOMAIN = customDomain;
        }
    }
}
