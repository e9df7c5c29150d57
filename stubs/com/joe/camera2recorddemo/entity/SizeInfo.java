// Stand-in for the camera2recorddemo module (com.joe.camera2recorddemo), never published to a registry: a width and height in pixels.
package com.joe.camera2recorddemo.entity;

public class SizeInfo {

    private final int width;
    private final int height;

    public SizeInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
