// Stand-in for the room engine's renderer (org.tkwebrtc, a renamed WebRTC build; not rebuilt here): what
// SurfaceViewRenderer hands a frame to.
package org.tkwebrtc;

import android.graphics.Bitmap;

public class EglRenderer {
    /** Gets one frame that a renderer drew, as a bitmap. */
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }
}
