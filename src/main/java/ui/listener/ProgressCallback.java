/*
 * Reports a progress rate plus start, stop, pause, seek and reset events.
 */
package ui.listener;

public interface ProgressCallback {
    void onProgress(float rate);
    void onStart(long currentProgress);
    void onStop();
    void onPause();
    void onSeek(long currentProgress);
    void onReset();
}
