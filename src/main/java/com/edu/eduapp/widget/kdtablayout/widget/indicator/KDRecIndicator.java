package com.edu.eduapp.widget.kdtablayout.widget.indicator;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.edu.eduapp.widget.kdtablayout.KDTabLayout;

import app.ui.tab.indicator.TabIndicator;
import app.ui.tab.indicator.TabItemView;

/**
 * Rounded bar under (or over) the selected tab. While the pages scroll its start edge follows the
 * start interpolator and its end edge the end interpolator, so it stretches and shrinks between
 * the tabs. Sizes are set in dp.
 */
public class KDRecIndicator extends TabIndicator {

    public static final int WIDTH_MODE_TAB = 0;
    public static final int WIDTH_MODE_FIXED = 1;
    public static final int GRAVITY_BOTTOM = 0;
    public static final int GRAVITY_TOP = 1;
    public static final int GRAVITY_CENTER = 2;

    /** 0: as wide as the tab's content; 1: the fixed indicator width. */
    public int widthMode = WIDTH_MODE_TAB;
    /** 0 bottom, 1 top, 2 vertically centred. */
    public int gravity = GRAVITY_BOTTOM;
    /**
     * Left padding (px) of tabs that are pushed right with a horizontal left padding; the bar under
     * such a tab moves right by half of it, to the middle of the tab's text.
     */
    public float tabLeftPadding;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private float indicatorHeight;
    private float indicatorWidth;
    private float cornerRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();

    public KDRecIndicator(@NonNull KDTabLayout tabLayout) {
        super(tabLayout);
        density = tabLayout.getResources().getDisplayMetrics().density;
        indicatorHeight = 3 * density;
        indicatorWidth = 18 * density;
        paint.setColor(Color.BLACK);
    }

    public void setIndicatorHeight(float dp) {
        indicatorHeight = dp * density;
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
    }

    public void setCornerRadius(float dp) {
        cornerRadius = dp * density;
    }

    public void setIndicatorWidth(float dp) {
        indicatorWidth = dp * density;
    }

    public void setIndicatorLength(float dp) {
        setIndicatorWidth(dp);
    }

    public void setStartInterpolator(Interpolator interpolator) {
        startInterpolator = interpolator;
    }

    public void setEndInterpolator(Interpolator interpolator) {
        endInterpolator = interpolator;
    }

    @Override
    public int getIndicatorWidth() {
        return (int) indicatorWidth;
    }

    private boolean fixedWidth() {
        return widthMode == WIDTH_MODE_FIXED;
    }

    /** Left and right edge of the bar under tab index, or null when there is no such tab. */
    private float[] edges(int index) {
        TabItemView tab = getTabLayout().getTabAt(index);
        if (tab == null) {
            return null;
        }
        float center = tab.getLeft() + tab.getWidth() / 2f;
        if (tab.horizontalLeftPadding > 0) {
            center += tabLeftPadding / 2f;
        }
        float half;
        if (fixedWidth()) {
            half = indicatorWidth / 2f;
        } else {
            half = Math.max(0f, tab.getWidth() / 2f - tab.horizontalPadding * density);
        }
        return new float[]{center - half, center + half};
    }

    @Override
    public void updateIndicator(int position, int nextSelectedPosition, float positionOffset) {
        float[] from = edges(position);
        float[] to = edges(nextSelectedPosition);
        if (from == null) {
            from = to;
        }
        if (to == null) {
            to = from;
        }
        if (from == null) {
            rect.setEmpty();
            return;
        }
        float start = startInterpolator.getInterpolation(positionOffset);
        float end = endInterpolator.getInterpolation(positionOffset);
        float left = from[0] + (to[0] - from[0]) * start;
        float right = from[1] + (to[1] - from[1]) * end;
        KDTabLayout layout = getTabLayout();
        float top;
        if (gravity == GRAVITY_TOP) {
            top = layout.getPaddingTop();
        } else if (gravity == GRAVITY_CENTER) {
            top = (layout.getHeight() - indicatorHeight) / 2f;
        } else {
            top = layout.getHeight() - layout.getPaddingBottom() - indicatorHeight;
        }
        rect.set(Math.min(left, right), top, Math.max(left, right), top + indicatorHeight);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (rect.isEmpty()) {
            return;
        }
        float radius = Math.min(cornerRadius, indicatorHeight / 2f);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void reset() {
        rect.setEmpty();
    }
}
