// Stand-in for the room engine's renderer (org.tkwebrtc, a renamed WebRTC build; not rebuilt here): a view
// that the engine binds a video stream to. It decodes and draws nothing: it fills itself with one colour
// while a stream is bound and tells which stream that is.
package org.tkwebrtc;

import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView {
    private String stream;
    private boolean mirror;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean isMirror() {
        return mirror;
    }

    /** Called by the engine: binds the stream ("peerId" or "peerId:cameraId"), or null to unbind. */
    public void setStream(String stream) {
        this.stream = stream;
        setBackgroundColor(stream == null ? Color.TRANSPARENT : Color.DKGRAY);
    }

    /** The stream bound to this view, or null. */
    public String getStream() {
        return stream;
    }
}
