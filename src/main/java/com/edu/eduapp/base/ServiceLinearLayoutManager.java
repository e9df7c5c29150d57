package com.edu.eduapp.base;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager of the service hall, whose sections are reloaded while the list
 * may be laying out: RecyclerView's inconsistency IndexOutOfBoundsException is logged instead of
 * crashing.
 */
public class ServiceLinearLayoutManager extends LinearLayoutManager {

    public ServiceLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("ServiceLayoutManager", "layout skipped: " + e.getMessage());
        }
    }
}
