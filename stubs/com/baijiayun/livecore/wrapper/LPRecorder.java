// Stand-in for the live core's recorder of the local camera and microphone (devices): the microphone is attached from
// room entry, the camera is not.
package com.baijiayun.livecore.wrapper;

public class LPRecorder {
    private final boolean audioAttached = true;
    private final boolean videoAttached = false;

    public boolean isAudioAttached() {
        return audioAttached;
    }

    public boolean isVideoAttached() {
        return videoAttached;
    }
}
