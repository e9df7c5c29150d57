// Stand-in for the camera2recorddemo module (com.joe.camera2recorddemo), never published to a registry: what CameraRecorder calls on its GL thread to draw each camera frame.
package com.joe.camera2recorddemo.opengl;

public interface Renderer {

    /** The GL context is ready: set up programs (and the camera's input texture). */
    void create();

    void sizeChanged(int width, int height);

    /** Draws the camera frame held in the external (OES) texture {@code texture}. */
    void draw(int texture);

    void destroy();
}
