package com.edu.eduapp.widget.pagescroll;

/**
 * Settings shared by all paged grids.
 */
public class PagerConfig {

    /** Fling speed (pixels per second) above which a fling turns the page. */
    public static int flingThreshold = 1000;

    public static int getFlingThreshold() {
        return flingThreshold;
    }
}
