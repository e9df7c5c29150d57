/*
 * Keeps a list of rows for a RecyclerView and turns each row's data type into its view type. Types
 * -1000 and -1001 get this class's own empty and loading holders; every other type goes to the
 * subclass through createItemViewHolder and bindItem. The add, set, clear and show methods all
 * change the same items list in place and then call notifyDataSetChanged. The show methods swap
 * the whole list for a single placeholder row. To show real data again, call setItems or
 * clearItems first.
 */
package com.edu.eduapp.base.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.adapter.EmptyHolderModel;

import app.view.model.EmptyViewConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * View types used for the placeholder rows: -1000 is the empty row, -1001 the loading row.
 */
public abstract class BaseAdapter<T extends EmptyViewConfig> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The backing list that getItemCount and getItemViewType read directly. Any outside change to
     * it must be followed by a notify call, or the view and the list disagree.
     */
    public List<T> items;
    public LayoutInflater inflater;
    /**
     * Layout inflated for view type -1000. showEmptyWithLayout overwrites it, and the new layout
     * stays in use for every later empty row until it is set again.
     */
    public int emptyLayoutRes = R.layout.empty_no_data_layout_model;
    public int loadingLayoutRes = R.layout.adapter_loading_layout_edu;

    public BaseAdapter(Context context) {
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);

    }

    /** The rows, under the name subclasses read them by. */
    public List<T> getData() {
        return items;
    }

    /**
     * Appends to the current rows. A null list is ignored and triggers no refresh.
     */
    public void addItems(List<T> itemAdded) {
        if (itemAdded == null) return;
        items.addAll(itemAdded);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies into the existing list instead of replacing it, so the list returned by getData stays
     * the same object. A null argument empties the adapter.
     */
    public void setItems(List<T> datas) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        items.clear();
        items.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows with one placeholder of type -1001. The unchecked cast to T puts a plain
     * EmptyViewConfig into the list.
     */
    public void showLoading() {
        items.clear();
        EmptyViewConfig emptyViewConfig = new EmptyViewConfig();
        emptyViewConfig.setDataType(-1001);
        items.add((T) emptyViewConfig);
        notifyDataSetChanged();
    }

    /**
     * Same as showLoading but with type -1000, so the empty layout is shown with its own default
     * text and image.
     */
    public void showEmpty() {
        items.clear();
        EmptyViewConfig emptyViewConfig = new EmptyViewConfig();
        emptyViewConfig.setDataType(-1000);
        items.add((T) emptyViewConfig);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's data type is used as the view type, so subclass rows must use types other than
        // -1000 and -1001. Otherwise onCreateViewHolder sends them to the placeholder layouts.
        return items.get(position).getDataType();
    }

    /**
     * A zero drawable or background means "keep the layout's image" and "transparent"
     * respectively; see onBindViewHolder.
     */
    public void showEmptyMessage(String message, @DrawableRes int drawable, @DrawableRes int backgroundId) {
        items.clear();
        EmptyViewConfig emptyViewConfig = new EmptyViewConfig();
        emptyViewConfig.setDataType(-1000);
        emptyViewConfig.setEmptyMsg(message);
        emptyViewConfig.setLayoutBackground(backgroundId);
        emptyViewConfig.setDrawable(drawable);
        items.add((T) emptyViewConfig);
        notifyDataSetChanged();
    }

    /**
     * Changes emptyLayoutRes before adding the row, so the holder created for this row is inflated
     * from layoutRes.
     */
    public void showEmptyWithLayout(String message, @DrawableRes int drawable, @DrawableRes int backgroundId, int layoutRes) {
        this.emptyLayoutRes = layoutRes;
        items.clear();
        EmptyViewConfig emptyViewConfig = new EmptyViewConfig();
        emptyViewConfig.setDataType(-1000);
        emptyViewConfig.setEmptyMsg(message);
        emptyViewConfig.setLayoutBackground(backgroundId);
        emptyViewConfig.setDrawable(drawable);
        items.add((T) emptyViewConfig);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        T t = items.get(position);
        if (holder instanceof EmptyHolderModel) {
            EmptyHolderModel emptyHolderModel = (EmptyHolderModel) holder;
            // Only a non-empty message replaces the layout's text, and a zero drawable leaves the
            // layout's image as inflated.
            if (!TextUtils.isEmpty(t.getEmptyMsg())) emptyHolderModel.tipView.setText(t.getEmptyMsg());
            if (t.getDrawable() != 0) {
                emptyHolderModel.imageView.setImageResource(t.getDrawable());
            }
            if (t.getLayoutBackground() != 0) {
                emptyHolderModel.emptyLayout.setBackgroundResource(t.getLayoutBackground());
            } else {
                emptyHolderModel.emptyLayout.setBackgroundColor(Color.TRANSPARENT);
            }

        } else if (holder instanceof LoadingHolder) {
            // the loading row needs no binding
        } else {
            bindItem(holder, items.get(position), position);
        }
    }

    /**
     * Called for each row whose holder is neither an EmptyHolderModel nor a LoadingHolder.
     */
    public abstract void bindItem(@NonNull RecyclerView.ViewHolder holder, T data, int position);


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -1000) {
            View view = inflater.inflate(emptyLayoutRes, parent, false);
            // Tags the root view with the placeholder's view type under the base_adapter_empty
            // key.
            view.setTag(R.id.base_adapter_empty, viewType);
            return new EmptyHolderModel(view);
        } else if (viewType == -1001) {
            View view = inflater.inflate(loadingLayoutRes, parent, false);
            view.setTag(R.id.base_adapter_empty, viewType);
            return new LoadingHolder(view);
        }
        // Any type other than the two placeholder types is created by the subclass.
        return createItemViewHolder(parent, viewType);
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType);

}
