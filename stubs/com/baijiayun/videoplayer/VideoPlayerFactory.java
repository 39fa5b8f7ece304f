// Stand-in for the player core (com.baijiayun.videoplayer; a closed player engine, not rebuilt here):
// builds players with the given user and play settings.
package com.baijiayun.videoplayer;

import android.content.Context;

public class VideoPlayerFactory {
    public static class Builder {
        Context context;
        String userId;
        String userName;
        boolean supportBackgroundAudio;
        boolean supportLooping;
        boolean supportBreakPointPlay = true;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setUserInfo(String userId, String userName) {
            this.userId = userId;
            this.userName = userName;
            return this;
        }

        public Builder setSupportBackgroundAudio(boolean supportBackgroundAudio) {
            this.supportBackgroundAudio = supportBackgroundAudio;
            return this;
        }

        public Builder setSupportLooping(boolean supportLooping) {
            this.supportLooping = supportLooping;
            return this;
        }

        public Builder setSupportBreakPointPlay(boolean supportBreakPointPlay) {
            this.supportBreakPointPlay = supportBreakPointPlay;
            return this;
        }

        public IBJYVideoPlayer build() {
            return new VideoPlayer(this);
        }
    }
}
