/*
 * Shifts a CoordinatorLayout child down by the status bar height plus a fixed band whenever a
 * ViewPager sibling changes. layoutDependsOn picks ViewPager dependencies, and
 * onDependentViewChanged then applies the offset. The status bar height is read once, when the
 * behavior is created.
 */
package com.edu.eduapp.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.xmpp.util.DisplayUtil;

/**
 * 在共同父控件中的两个子view中实现交互：标题随ViewPager偏移到状态栏与标题栏下方
 */
public class SampleTitleBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Field initializers run before either constructor body, so MyApplication.appContext must
     * already be set when this behavior is inflated.
     */
    public int statusBarHeight = readStatusBarHeight();

    public SampleTitleBehavior() {
    }

    /**读取状态栏高度*/
    public final int readStatusBarHeight(){
        int result = 0;
        // getIdentifier returns 0 when no such system dimension exists, which leaves the height at
        // 0.
        int resourceId = MyApplication.appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId > 0){
            result = MyApplication.appContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public SampleTitleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof ViewPager;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The offset ignores where the dependency is or how far it has scrolled, so every change
        // sets the same value: status bar height plus 48+2 passed through DisplayUtil.dip2px.
        // Returning true reports that the child moved.
        child.setTranslationY(statusBarHeight + DisplayUtil.dip2px(MyApplication.appContext,48+2));
        return true;
    }
}
