/*
 * Turns the AppBarLayout's continuous vertical offset into three states and calls onStateChanged
 * only when the state differs from the last one. For example, with a scroll range of 300, offset 0
 * is EXPANDED, -120 is IDLE, and -300 is COLLAPSED.
 */
package com.edu.eduapp.function.home.alumni.tab;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first callback at a partial offset fires nothing, while the first fully
     * expanded or collapsed offset does fire.
     */
    public State state = State.IDLE;

    /**
     * Declared final so subclasses cannot bypass the check against repeated states.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (offset == 0) {
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, offset, State.EXPANDED);
            }
            state = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, offset, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        } else {
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, offset, State.IDLE);
            }
            state = State.IDLE;
        }
    }

    /**
     * Called before the state field is updated, so state still holds the previous value inside
     * this callback.
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, int offset, State state);
}
