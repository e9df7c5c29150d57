package com.edu.eduapp.video.camfilter;

import android.opengl.GLSurfaceView;

/**
 * Holds the camera view of the photo page while it is shown, so the capture path can reach it,
 * and names the filters offered by the photo filter picker. The beauty AR SDK applies them by
 * name (filter_cool, filter_Healthy, ...), in the order of GPUImgFilterType.
 */
public class GPUCamImgOperator {

    /**
     * The photo page's LuoGLCameraView, or null while no photo page is shown.
     */
    public static GLSurfaceView glCameraView;

    /**
     * The order is the ordinal the picker reports: NONE 0, COOL 1, HEALTHY 2, EMERALD 3,
     * NOSTALGIA 4, CRAYON 5, EVERGREEN 6.
     */
    public enum GPUImgFilterType {
        NONE("原图"),
        COOL("冷调"),
        HEALTHY("健康"),
        EMERALD("翡翠"),
        NOSTALGIA("怀旧"),
        CRAYON("蜡笔"),
        EVERGREEN("常青");

        public final String title;

        GPUImgFilterType(String title) {
            this.title = title;
        }
    }

    public GPUCamImgOperator() {
    }
}
