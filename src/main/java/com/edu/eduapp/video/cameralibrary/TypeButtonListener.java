package com.edu.eduapp.video.cameralibrary;

/**
 * The two buttons shown after a capture: discard it (cancel) or use it (confirm).
 */
public interface TypeButtonListener {
    void cancel();

    void confirm();
}
