/*
 * Draws a RecyclerView item during a drag by translating it to the drag offset. While the touch is
 * active, it also raises the item's elevation to one unit above the highest other child so the
 * item draws on top. The elevation the item had before is stored in a view tag. clearView restores
 * that elevation, clears the tag and resets the translation to zero. onSelected and onDrawOver do
 * nothing.
 */
package app.home.service.main;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchUIUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.R;

public class ElevationUIUtil implements ItemTouchUIUtil {
    public static final ItemTouchUIUtil DEFAULT = new ElevationUIUtil();

    public ElevationUIUtil() {
    }

    @Override
    public void onDraw(Canvas c, RecyclerView recyclerView, View view,
                       float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (isCurrentlyActive) {
            Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
            // The tag also acts as a marker. Only the first active frame records the old
            // elevation, so later frames cannot overwrite it with the raised value.
            if (originalElevation == null) {
                originalElevation = ViewCompat.getElevation(view);
                // For example, other children at elevations 2 and 4 give the dragged item 5.
                float newElevation = 1f + findMaxElevation(recyclerView, view);
                ViewCompat.setElevation(view, newElevation);
                view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
            }
        }
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    /**
     * Skips the dragged view itself and starts from 0, so a list whose other children have no
     * elevation gives 1 in onDraw.
     */
    private float findMaxElevation(RecyclerView recyclerView, View itemView) {
        final int childCount = recyclerView.getChildCount();
        float max = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);
            if (child == itemView) {
                continue;
            }
            final float elevation = ViewCompat.getElevation(child);
            if (elevation > max) {
                max = elevation;
            }
        }
        return max;
    }

    @Override
    public void clearView(View view) {
        final Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag != null && tag instanceof Float) {
            ViewCompat.setElevation(view, (Float) tag);
        }
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    @Override
    public void onSelected(View view) {

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView recyclerView,
                           View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {

    }
}
