package com.edu.eduapp.video;

/**
 * What the video filter picker reports: the type number of the chosen filter (0 = none), which
 * VideoFragment hands to its recording filter.
 */
public interface VideoFragmentFilterListener {
    void onFilterSelected(int changeType);
}
