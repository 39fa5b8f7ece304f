// Stand-in for the room engine (com.talkcloud.room; a closed SDK that commands other machines): how the
// local video is mirrored.
package com.talkcloud.room.entity;

public enum TKVideoMirrorMode {
    TKVideoMirrorModeAuto,
    TKVideoMirrorModeEnable,
    TKVideoMirrorModeDisabled
}
