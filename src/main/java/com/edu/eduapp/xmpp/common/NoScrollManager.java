/*
 * LinearLayoutManager whose vertical and horizontal scrolling can be switched off separately.
 * RecyclerView asks canScrollVertically and canScrollHorizontally before scrolling, so a false
 * flag blocks scrolling that way. Both flags start true.
 */
package com.edu.eduapp.xmpp.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 可分别开关横向、纵向滚动的LinearLayoutManager
 */
public class NoScrollManager extends LinearLayoutManager {

    public boolean isVerticalScrollEnable = true;
    public boolean isHorizontalScrollEnable = true;

    public NoScrollManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return isVerticalScrollEnable;
    }

    @Override
    public boolean canScrollHorizontally() {
        return isHorizontalScrollEnable;
    }

    public void setHorizontalScrollEnable(boolean horizontalScrollEnable) {
        isHorizontalScrollEnable = horizontalScrollEnable;
    }

    public void setVerticalScrollEnable(boolean verticalScrollEnable) {
        isVerticalScrollEnable = verticalScrollEnable;
    }
}
