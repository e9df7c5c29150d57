/*
 * Drives a drag-to-dismiss gesture for a DragFrameLayout through ViewDragHelper. The captured
 * child can be pulled down while the window background fades and, if dragScale is set, the child
 * shrinks. On release the host activity's onBackPressed is called if the drag went far enough;
 * otherwise the child settles back to the layout's captured position. shouldClose and dragLocked
 * carry state from the position callbacks to the release.
 */
package app.chat.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.edu.eduapp.widget.DragFrameLayout;

public class DragDismissCallback extends ViewDragHelper.Callback {
    public boolean shouldClose;
    public boolean dragLocked;
    public final DragFrameLayout dragLayout;
    public DragDismissCallback(DragFrameLayout dragFrameLayout) {
        this.dragLayout = dragFrameLayout;
    }


    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return true;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // Upward moves stop at 0. Once the child passes 100 px down, dragLocked is set, and both
        // axes then follow the finger freely until a release without dismissal clears it.
        if (dragLocked) {
            return top;
        }
        if (top < 0) {
            top = 0;
        } else if (top > 100) {
            dragLocked = true;
        }
        return top;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        return dragLocked ? left : 0;
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return dragLayout.getHeight() / 2;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        super.onViewPositionChanged(changedView, left, top, dx, dy);
        // Dismissal is armed past a quarter of the layout height; with a 2000 px layout, top must
        // exceed 500.
        shouldClose = top > dragLayout.getHeight() * 0.25;
        float maxOffset = top * 1.0f / dragLayout.getHeight();
        float offsetFactor = 1 - maxOffset;
        if (dragLayout.getContext() instanceof Activity) {
            // Alpha falls linearly with distance; with height 2000 and top 500 the factor is 0.75,
            // giving alpha 191.
            final int alphaColor = Math.min((int) (255 * offsetFactor), 255);
            ((Activity) dragLayout.getContext()).getWindow().getDecorView().setBackgroundColor(Color.argb(alphaColor, 0, 0, 0));
        }
        if (dragLayout.dragScale) {
            // Scale uses the same factor but is held between 0.5 and 1.
            float offsetX = Math.max(0.5f, Math.min(offsetFactor, 1f));
            changedView.setScaleX(offsetX);
            changedView.setScaleY(offsetX);
        }

        dragLayout.getHeight();
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        if (shouldClose) {
            if (dragLayout.getContext() instanceof Activity) {
                ((Activity) dragLayout.getContext()).onBackPressed();
            }
            return;
        }
        // Clears the lock so the next drag again starts vertical-only.
        dragLocked = false;
        dragLayout.dragHelper.settleCapturedViewAt(dragLayout.capturedLeft, dragLayout.capturedTop);
        if (dragLayout.dragScale) {
            releasedChild.setScaleX(1.0f);
            releasedChild.setScaleY(1.0f);
        }
        dragLayout.invalidate();
    }

}
