package com.edu.eduapp.video.cameralibrary;

/**
 * A plain click on one of the side buttons of the capture bar.
 */
public interface ClickButtonListener {
    void onClick();
}
