// Stand-in for the JiecaoVideoPlayer library (fm.jiecao.jcvideoplayer_lib, the fork's JCVideoViewbyXuan listener), not served by any registry: playback events of a JCVideoViewbyXuan, on the main thread.
package fm.jiecao.jcvideoplayer_lib;

public interface OnJcvdListener {

    void onPrepared();

    void onCompletion();

    void onError();

    void onReset();

    /** Playback was paused. */
    void onSuspend();
}
