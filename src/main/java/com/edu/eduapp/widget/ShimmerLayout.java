/*
 * Draws a translucent band over the children after they are drawn, moving it with a repeating
 * linear animation. startShimmerAnimation creates the animator, whose updates set sweep and
 * redraw, and dispatchDraw turns sweep into a shift of the gradient. The gradient is built on each
 * size change, so no band is drawn before the first layout. Detaching cancels the animator, and
 * attaching restarts it unless stopShimmerAnimation was called last.
 */
package com.edu.eduapp.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.edu.eduapp.R;

import app.pay.wx.ConfigStore;

/**
 * Loading placeholder: its children are drawn with a light band sweeping across them from left to
 * right. The sweep runs while the layout is attached, until stopShimmerAnimation.
 */
public class ShimmerLayout extends FrameLayout {

    private static final long DURATION = 1500;

    private final Paint shimmerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix gradientMatrix = new Matrix();
    private ValueAnimator animator;
    private float sweep;
    /**
     * Set by an explicit stop and cleared by a start, so a reattach does not undo the caller's
     * stop.
     */
    private boolean stopped;

    public ShimmerLayout(Context context) {
        this(context, null);
    }

    public ShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void startShimmerAnimation() {
        stopped = false;
        // A second start while running keeps the existing animator instead of stacking another
        // one.
        if (animator != null && animator.isRunning()) {
            return;
        }
        // With width 300 the band spans 100 pixels, so at -1 it lies at -400 to -300 and at 2 at
        // 500 to 600; it is visible only for sweep between 0 and 4/3, leaving a gap each cycle.
        animator = ValueAnimator.ofFloat(-1f, 2f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            sweep = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopShimmerAnimation() {
        stopped = true;
        if (animator != null) {
            animator.cancel();
            // A null animator makes dispatchDraw skip the band, and the invalidate that follows
            // clears it from the screen.
            animator = null;
        }
        invalidate();
    }

    public void start() {
        startShimmerAnimation();
    }

    public void stop() {
        stopShimmerAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!stopped) {
            startShimmerAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The colour is read only here, so a theme change shows at the next size change.
        boolean night = ConfigStore.INSTANCE.readBool("phoneThemeMode", false);
        int band = getResources().getColor(night ? R.color.shimmer_color_night : R.color.shimmer_color, null);
        // Dropping the alpha keeps the same colour fully transparent, so the band fades out at its
        // edges instead of darkening.
        int clear = band & 0x00FFFFFF;
        // One third of the width, at least one pixel so a zero width still yields a valid
        // gradient; CLAMP keeps the area outside the band transparent.
        shimmerPaint.setShader(new LinearGradient(0, 0, Math.max(1, w / 3f), 0,
                new int[]{clear, band, clear}, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (animator == null || shimmerPaint.getShader() == null) {
            return;
        }
        gradientMatrix.setTranslate(sweep * getWidth() - getWidth() / 3f, 0);
        shimmerPaint.getShader().setLocalMatrix(gradientMatrix);
        canvas.drawRect(0, 0, getWidth(), getHeight(), shimmerPaint);
    }
}
