/*
 * Serializable holder for two aspect-ratio integers and a maxPx value, so it can be passed between
 * components; every field is public and also has a getter and setter.
 */
package com.edu.eduapp.pub.cropping;

import java.io.Serializable;

public class CroppingBean implements Serializable {
    public int aspectRatioX;
    public int aspectRatioY;
    public int maxPx;

    public CroppingBean() {
        // maxPx is set to 0 explicitly, and both aspect values keep the int default, also 0, until
        // a setter is called.
        this.maxPx = 0;
    }

    public int getAspectRatioX() {
        return aspectRatioX;
    }
    public void setAspectRatioX(int aspectRatioX) {
        this.aspectRatioX = aspectRatioX;
    }

    public int getAspectRatioY() {
        return aspectRatioY;
    }
    public void setAspectRatioY(int aspectRatioY) {
        this.aspectRatioY = aspectRatioY;
    }

    public int getMaxPx() {
        return maxPx;
    }
    public void setMaxPx(int maxPx) {
        this.maxPx = maxPx;
    }
}
