// Stand-in for the room engine's renderer (org.tkwebrtc, a renamed WebRTC build; not rebuilt here): the
// scaling types a video is drawn with, and the events a renderer reports (the stand-in reports none).
package org.tkwebrtc;

public class RendererCommon {
    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }

    public interface RendererEvents {
    }
}
