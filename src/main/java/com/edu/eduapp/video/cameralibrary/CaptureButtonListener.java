package com.edu.eduapp.video.cameralibrary;

/**
 * Events of the shutter button: a tap takes a picture, a long press records. recordShort reports
 * a recording released before the minimum duration; times are in milliseconds.
 */
public interface CaptureButtonListener {
    void takePictures();

    void recordShort(long time);

    void recordStart();

    void recordEnd(long time);

    void recordZoom(float zoom);

    void recordError();
}
