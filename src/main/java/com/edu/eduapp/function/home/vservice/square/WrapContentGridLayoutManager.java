package com.edu.eduapp.function.home.vservice.square;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager for a grid nested in a list row: the row's data can change under a pending
 * layout, so RecyclerView's inconsistency IndexOutOfBoundsException is logged instead of
 * crashing.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("WrapContentGrid", "layout skipped: " + e.getMessage());
        }
    }
}
