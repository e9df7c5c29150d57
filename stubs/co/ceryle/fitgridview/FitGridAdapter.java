// Stand-in for FitGridView (co.ceryle.fitgridview), not served by any registry: an adapter whose item views, inflated from one layout, are sized to fill the FitGridView cell.
package co.ceryle.fitgridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public abstract class FitGridAdapter extends BaseAdapter {

    private final Context context;
    private final int itemLayout;
    private int itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public FitGridAdapter(Context context, int itemLayout) {
        this.context = context;
        this.itemLayout = itemLayout;
    }

    /** Binds the data of {@code position} to its item view. */
    public abstract void onBindView(int position, View itemView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(itemLayout, parent, false);
        }
        view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
        onBindView(position, view);
        return view;
    }

    void setItemSize(int width, int height) {
        if (width != itemWidth || height != itemHeight) {
            itemWidth = width;
            itemHeight = height;
            notifyDataSetChanged();
        }
    }
}
