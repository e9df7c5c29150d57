// Stand-in for the JiecaoVideoPlayer library (fm.jiecao.jcvideoplayer_lib), not served by any registry in the form the app uses: stops whatever video plays.
package fm.jiecao.jcvideoplayer_lib;

public final class JCVideoPlayer {

    private JCVideoPlayer() {
    }

    public static void releaseAllVideos() {
        JCMediaManager.releaseCurrent();
    }
}
