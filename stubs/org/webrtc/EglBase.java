// Stands in for libwebrtc's org.webrtc.EglBase (not served by Maven Central): no GL here, so the
// context is an empty token that renderers accept.
package org.webrtc;

public interface EglBase {

    interface Context {
    }

    /**
     * No EGL context is made here, unlike libwebrtc.
     */
    static EglBase create() {
        final Context context = new Context() {
        };
        return new EglBase() {
            @Override
            public Context getEglBaseContext() {
                return context;
            }

            @Override
            public void release() {
            }
        };
    }

    Context getEglBaseContext();

    void release();
}
