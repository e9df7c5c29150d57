// Stand-in for the camera2recorddemo module (com.joe.camera2recorddemo), never published to a registry: vertex matrices that fit a picture into a view.
package com.joe.camera2recorddemo.utils;

import android.opengl.Matrix;

public final class MatrixUtils {

    public static final int TYPE_FITXY = 0;
    public static final int TYPE_CENTERCROP = 1;
    public static final int TYPE_CENTERINSIDE = 2;

    private MatrixUtils() {
    }

    /**
     * Sets {@code matrix} to scale a full-screen quad so an image of imgWidth x imgHeight is
     * stretched (TYPE_FITXY), cropped to fill (TYPE_CENTERCROP) or fitted whole (TYPE_CENTERINSIDE)
     * in a view of viewWidth x viewHeight.
     */
    public static void getMatrix(float[] matrix, int type, int imgWidth, int imgHeight, int viewWidth, int viewHeight) {
        Matrix.setIdentityM(matrix, 0);
        if (imgWidth <= 0 || imgHeight <= 0 || viewWidth <= 0 || viewHeight <= 0 || type == TYPE_FITXY) {
            return;
        }
        float imgRatio = (float) imgWidth / imgHeight;
        float viewRatio = (float) viewWidth / viewHeight;
        boolean wider = imgRatio > viewRatio;
        if (type == TYPE_CENTERCROP) {
            Matrix.scaleM(matrix, 0, wider ? imgRatio / viewRatio : 1f, wider ? 1f : viewRatio / imgRatio, 1f);
        } else if (type == TYPE_CENTERINSIDE) {
            Matrix.scaleM(matrix, 0, wider ? 1f : imgRatio / viewRatio, wider ? viewRatio / imgRatio : 1f, 1f);
        }
    }

    /** Mirrors the matrix horizontally and/or vertically. */
    public static float[] flip(float[] matrix, boolean x, boolean y) {
        if (x || y) {
            Matrix.scaleM(matrix, 0, x ? -1f : 1f, y ? -1f : 1f, 1f);
        }
        return matrix;
    }
}
