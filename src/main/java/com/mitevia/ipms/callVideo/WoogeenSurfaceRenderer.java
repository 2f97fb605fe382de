package com.mitevia.ipms.callVideo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import org.webrtc.EglBase;

/**
 * Render surface of one video of a call. No frames are drawn on it, so it shows black;
 * cleanFrame repaints it.
 */
public class WoogeenSurfaceRenderer extends View {

    private EglBase.Context eglContext;
    private boolean mirror = false;

    public WoogeenSurfaceRenderer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    /** rendererEvents: optional frame-events callback, unused (callers pass null). */
    public void init(EglBase.Context sharedContext, Object rendererEvents) {
        // The renderer only keeps the shared EGL context; rendererEvents is not stored.
        eglContext = sharedContext;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /** Clears the last frame; safe off the UI thread. */
    public void cleanFrame() {
        // postInvalidate queues the redraw on the UI thread, and the black background is what gets
        // drawn.
        postInvalidate();
    }

    public void release() {
        // Only drops the EGL context reference; the view itself stays usable and black.
        eglContext = null;
    }
}
