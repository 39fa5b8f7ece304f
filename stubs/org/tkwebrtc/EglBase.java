// Stand-in for the room engine's renderer (org.tkwebrtc, a renamed WebRTC build; not rebuilt here): the EGL
// state that renderers share. The stand-in draws without EGL, so a context only stands for that sharing.
package org.tkwebrtc;

public class EglBase {
    /** The drawing context that SurfaceViewRenderer.init shares. */
    public static class Context {
    }
}
