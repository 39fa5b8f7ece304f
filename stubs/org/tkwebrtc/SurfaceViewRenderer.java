// Stand-in for the room engine's renderer (org.tkwebrtc, a renamed WebRTC build; not rebuilt here): a view
// that the engine binds a video stream to. It decodes and draws nothing: it fills itself with one colour
// while a stream is bound, tells which stream that is, and hands frame listeners a bitmap of that colour.
package org.tkwebrtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SurfaceViewRenderer extends SurfaceView {
    private String stream;
    private boolean mirror;
    private final Map<EglRenderer.FrameListener, Float> frameListeners = new LinkedHashMap<>();

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets up drawing with the shared EGL context; the stand-in draws without EGL. */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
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
        post(this::drawFrame);
    }

    /** The stream bound to this view, or null. */
    public String getStream() {
        return stream;
    }

    /** Hands listener the next frame drawn, its size scaled by scale, once; frames are drawn while a stream is bound. */
    public void addFrameListener(EglRenderer.FrameListener listener, float scale) {
        frameListeners.put(listener, scale);
        post(this::drawFrame);
    }

    public void removeFrameListener(EglRenderer.FrameListener listener) {
        frameListeners.remove(listener);
    }

    private void drawFrame() {
        if (stream == null) {
            return;
        }
        for (Map.Entry<EglRenderer.FrameListener, Float> entry : new ArrayList<>(frameListeners.entrySet())) {
            frameListeners.remove(entry.getKey());
            Bitmap frame = Bitmap.createBitmap(Math.max(1, (int) (getWidth() * entry.getValue())),
                    Math.max(1, (int) (getHeight() * entry.getValue())), Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.DKGRAY);
            entry.getKey().onFrame(frame);
        }
    }
}
