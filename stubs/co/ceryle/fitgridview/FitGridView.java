// Stand-in for FitGridView (co.ceryle.fitgridview), not served by any registry: a GridView whose cells are sized so that all items fill it exactly, without scrolling.
package co.ceryle.fitgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FitGridView extends GridView {

    private FitGridAdapter fitGridAdapter;
    /** Columns asked for (set by the layout's android:numColumns through setNumColumns). */
    private int columns;

    public FitGridView(Context context) {
        super(context);
    }

    public FitGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFitGridAdapter(FitGridAdapter adapter) {
        fitGridAdapter = adapter;
        setAdapter(adapter);
        fit(getWidth(), getHeight());
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        columns = numColumns;
        fit(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit(w, h);
    }

    /** Gives every cell an equal share of the width (per column) and of the height (per row). */
    private void fit(int width, int height) {
        if (fitGridAdapter == null || width <= 0 || height <= 0) {
            return;
        }
        int cols = Math.max(columns, 1);
        int rows = Math.max((fitGridAdapter.getCount() + cols - 1) / cols, 1);
        int itemWidth = (width - getPaddingLeft() - getPaddingRight() - (cols - 1) * getHorizontalSpacing()) / cols;
        int itemHeight = (height - getPaddingTop() - getPaddingBottom() - (rows - 1) * getVerticalSpacing()) / rows;
        fitGridAdapter.setItemSize(Math.max(itemWidth, 0), Math.max(itemHeight, 0));
    }
}
