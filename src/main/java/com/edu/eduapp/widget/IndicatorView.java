/*
 * Draws a row of dots that slides one step when the selected index changes. animateToIndex picks a
 * direction, and a ValueAnimator moves offset from 0 to plus or minus dotSpacing. onDraw shifts
 * every dot by offset, and offset returns to 0 at the end, so the dots appear to scroll while the
 * row ends in the same layout. setSize must be called first so the wrap from the last index to 0
 * is recognised.
 */
package com.edu.eduapp.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class IndicatorView extends View {

    public Paint paint;
    public int dotCount = 5;
    public int dotRadius = 4;
    public int height = 50;
    public int dotSpacing = 26;
    public float offset = 0;
    public ValueAnimator animator;
    public int count = 0;
    public int currentIndex;


    public final void initPaint() {

        paint = new Paint();
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStrokeWidth(10);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);

        animator = new ValueAnimator();
        // The update listener stays attached for the view's lifetime; each frame stores the
        // animated value and redraws.
        animator.addUpdateListener(animation -> {
            offset = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void animateToIndex(int index) {

        // Moving forward, or wrapping from the last page to 0, slides the dots left by dotSpacing;
        // any other change slides them right. With count 5, going from 4 to 0 counts as forward.
        int offset = index > currentIndex || (index == 0 && currentIndex == count - 1) ? -dotSpacing : dotSpacing;
        currentIndex = index;
        this.offset = 0;


        animator.setDuration(300);


        animator.setFloatValues(0, offset);


        // Animator listeners are replaced on every call so only one set is attached;
        // removeAllListeners leaves the update listener in place.
        animator.removeAllListeners();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                invalidate();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Snapping offset back to 0 looks seamless because all dots are equally spaced.
                IndicatorView.this.offset = 0;
                invalidate();

            }

            @Override
            public void onAnimationStart(Animator animation) {
                invalidate();

            }
        });
        animator.start();
    }

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        initPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // dotCount + 2 dots start half a spacing left of the view. With the defaults the centres
        // are at -13, 13, 39, 65, 91, 117 and 143 in a 130-wide view, so index 3 sits at the
        // centre and the outer two are partly outside, ready to slide in.
        float startX = -dotSpacing / 2f + offset;
        for (int i = 0; i < dotCount + 2; i++) {
            // The centre dot is opaque white at twice the base radius, its neighbours 1.8 times,
            // the rest at the base radius, all of them semi-transparent.
            if (i == 3) {
                paint.setColor(Color.parseColor("#FFFFFF"));
                canvas.drawCircle(startX, height / 2f, dotRadius * 2, paint);
            } else if(i==2 || i==4){
                paint.setColor(Color.parseColor("#88FFFFFF"));
                canvas.drawCircle(startX, height / 2f, dotRadius * 1.8f, paint);
            }else{
                paint.setColor(Color.parseColor("#88FFFFFF"));
                canvas.drawCircle(startX, height / 2f, dotRadius, paint);
            }
            startX += dotSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width fits dotCount spacings and height is fixed, whatever the parent's measure specs
        // say.
        setMeasuredDimension(dotSpacing * dotCount, height);
    }

    public void setSize(int count) {
        this.count = count;
        currentIndex = 0;
    }
}
