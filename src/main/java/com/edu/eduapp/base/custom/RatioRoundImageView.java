/*
 * An image view whose height is always exactly its width divided by 2.5.
 */
package com.edu.eduapp.base.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class RatioRoundImageView extends AppCompatImageView {
    public RatioRoundImageView(Context context) {
        super(context);
    }

    public RatioRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The size is taken from the width spec whatever its mode. A 500-pixel width gives a
        // height of 200, and an unspecified width of 0 gives 0.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((float) parentWidth / 2.5f), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
