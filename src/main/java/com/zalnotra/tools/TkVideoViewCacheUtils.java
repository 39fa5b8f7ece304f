/*
 * A single shared instance makes video renderer views with rounded corners, remembers one renderer
 * per peer id so a user's video can be moved between layouts, and holds one EGL context for
 * callers to share. Renderers made through the peer-id lookup are detached from their old parent
 * before being returned, so callers can add them to a new container right away.
 */
package com.zalnotra.tools;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import com.zalnotra.ui.holder.TkSurfaceViewRenderer;

import org.tkwebrtc.EglBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the video renderers, one per user when asked by user, holds the EGL context they share, and clips
 * views to rounded corners.
 */
public class TkVideoViewCacheUtils {
    private static final TkVideoViewCacheUtils mInstance = new TkVideoViewCacheUtils();
    /**
     * Keyed by peer id; entries are only added or replaced, never removed here.
     */
    private final Map<String, TkSurfaceViewRenderer> renderers = new HashMap<>();
    /**
     * One EGL context lives for the whole process and is handed to every caller of
     * getEglBaseContext.
     */
    private final EglBase.Context eglBaseContext = new EglBase.Context();

    public static TkVideoViewCacheUtils getInstance() {
        return mInstance;
    }

    public EglBase.Context getEglBaseContext() {
        return eglBaseContext;
    }

    /**
     * Makes a new renderer every call and caches nothing.
     */
    public TkSurfaceViewRenderer getRenderer(Context context, float radius) {
        TkSurfaceViewRenderer renderer = new TkSurfaceViewRenderer(context);
        onSetRadius(renderer, radius);
        return renderer;
    }

    /** The user's renderer, made on the first call; it is taken off its old parent. */
    public TkSurfaceViewRenderer getRenderer(Context context, String peerId, float radius) {
        TkSurfaceViewRenderer renderer = renderers.get(peerId);
        // The context is compared by identity, so a renderer made for an activity that has since
        // been recreated is replaced by a new one for the current context.
        if (renderer == null || renderer.getContext() != context) {
            renderer = getRenderer(context, radius);
            renderers.put(peerId, renderer);
        }
        // Android throws when a view that still has a parent is added to another, so the renderer
        // is taken off its old parent first.
        removeSelfFromParent(renderer);
        return renderer;
    }

    public void onSetRadius(View view, float radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed from the view's size at the time it is asked for, so the
                // corners follow later resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping, the outline would only shape the shadow and the video would still draw
        // square corners.
        view.setClipToOutline(true);
    }

    public void removeSelfFromParent(View view) {
        // A null view, or one whose parent is not a ViewGroup, is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
