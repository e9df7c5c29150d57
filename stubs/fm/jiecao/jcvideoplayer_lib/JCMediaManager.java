// Stand-in for the JiecaoVideoPlayer library (fm.jiecao.jcvideoplayer_lib), not served by any registry in the form the app uses: knows the one video that plays at a time and its URL.
package fm.jiecao.jcvideoplayer_lib;

import java.lang.ref.WeakReference;

public final class JCMediaManager {

    /** The URL of the video playing now, or null. */
    public static String CURRENT_PLAYING_URL;

    private static WeakReference<JCVideoViewbyXuan> current = new WeakReference<>(null);

    private JCMediaManager() {
    }

    /** Makes {@code view} the playing video, stopping the one that played before. */
    static void setCurrent(JCVideoViewbyXuan view, String url) {
        JCVideoViewbyXuan previous = current.get();
        if (previous != null && previous != view) {
            previous.reset();
        }
        current = new WeakReference<>(view);
        CURRENT_PLAYING_URL = url;
    }

    static void clearCurrent(JCVideoViewbyXuan view) {
        if (current.get() == view) {
            current = new WeakReference<>(null);
            CURRENT_PLAYING_URL = null;
        }
    }

    static void releaseCurrent() {
        JCVideoViewbyXuan view = current.get();
        if (view != null) {
            view.reset();
        }
        current = new WeakReference<>(null);
        CURRENT_PLAYING_URL = null;
    }
}
