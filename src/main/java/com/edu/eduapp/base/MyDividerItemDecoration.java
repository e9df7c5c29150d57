/*
 * Draws list dividers with the theme's listDivider drawable. getItemOffsets reserves a strip the
 * size of the divider below each item, or to its right in horizontal mode. onDraw then paints the
 * drawable inside that strip. drawLastDivider decides whether the last item gets a strip. If the
 * theme has no divider drawable, there is no spacing and nothing is drawn.
 */
package com.edu.eduapp.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    //分割线 drawable
    public Drawable divider;

    //是否显示最后一行的底部分割线
    public boolean drawLastDivider = false;

    public int orientation;  //方向

    public final Rect bounds = new Rect();

    public MyDividerItemDecoration(Context context, int orientation) {
        // The typed array is recycled right after reading. divider is null when the theme defines
        // no listDivider.
        TypedArray array = context.obtainStyledAttributes(ATTRS);
        divider = array.getDrawable(0);
        array.recycle();

        // RecyclerView.VERTICAL and HORIZONTAL have the same values as these LinearLayout
        // constants, which the comparisons below rely on.
        if (orientation != LinearLayout.VERTICAL && orientation != LinearLayout.HORIZONTAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    //获取item的偏移量
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        // With 5 items and drawLastDivider false, itemCount becomes 4. Position 4 gets no offset
        // and positions 0 to 3 get a divider-sized strip. A NO_POSITION (-1) child is always below
        // itemCount, so it keeps a strip.
        final int lastItem;  //最后一项
        if (drawLastDivider) {
            lastItem = 0;
        } else {
            lastItem = 1;
        }
        final int itemCount = state.getItemCount() - lastItem;
        final int childAdapterPosition = parent.getChildAdapterPosition(view);

        //垂直时，最后一行是否绘制分割线
        if (orientation == RecyclerView.VERTICAL) {
            if (!drawLastDivider && childAdapterPosition >= itemCount) {
                outRect.set(0, 0, 0, 0);
            } else {
                // The bottom offset equals the drawable's intrinsic height, which is the exact
                // strip onDraw paints into.
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            }
        } else {//水平时最后一列是否绘制分割线
            if (!drawLastDivider && childAdapterPosition >= itemCount) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if ((parent.getLayoutManager() == null) || (divider == null)) {
            return;
        }
        // In vertical mode the divider fills the bottom strip of each child's decorated bounds,
        // shifted by translationY so it follows animated items. Every visible child gets a
        // divider here, except the last item when getItemOffsets leaves it no space.
        if (orientation == RecyclerView.VERTICAL) {
            canvas.save();

            //是否需要移除 padding 值
            int left;
            int right;
            // With clipToPadding, dividers span only the area inside the padding, and the canvas
            // is clipped so they cannot paint over it. Without it they span the full width.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if (!drawLastDivider && parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) {
                    continue;
                }
                parent.getDecoratedBoundsWithMargins(child, bounds);
                final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                // Top is measured up from the decorated bottom, so the divider sits in the strip
                // reserved by getItemOffsets.
                final int top = bottom - divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            canvas.restore();
        } else {//水平 Drawable
            canvas.save();
            final int top;
            final int bottom;
            // The horizontal branch paints at the right edge of each visible child and does not
            // check drawLastDivider.
            if (parent.getClipToPadding()) {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                top = 0;
                bottom = parent.getHeight();
            }

            final int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
                final int right = bounds.right + Math.round(child.getTranslationX());
                final int left = right - divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }

            canvas.restore();

        }
    }

    /**
     * The new drawable's intrinsic size is used the next time offsets are computed and dividers
     * are drawn.
     */
    public void setDrawable(@NonNull Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        divider = drawable;
    }

}
