/*
 * Subclasses the WebRTC surface renderer without adding any behaviour; both constructors pass
 * straight to the parent, one for code and one for XML inflation.
 */
package com.zalnotra.ui.holder;

import android.content.Context;
import android.util.AttributeSet;

import org.tkwebrtc.SurfaceViewRenderer;

/**
 * The renderer of one video tile.
 */
public class TkSurfaceViewRenderer extends SurfaceViewRenderer {
    public TkSurfaceViewRenderer(Context context) {
        super(context);
    }

    public TkSurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
