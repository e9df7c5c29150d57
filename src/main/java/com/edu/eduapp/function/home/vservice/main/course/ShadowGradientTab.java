package com.edu.eduapp.function.home.vservice.main.course;

/**
 * A tab of the course card's tab strip (the strip's children), whose text is replaced when the
 * dates move on.
 */
public interface ShadowGradientTab {
    void setText(String text);
}
