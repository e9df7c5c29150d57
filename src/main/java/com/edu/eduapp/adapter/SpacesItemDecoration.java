package com.edu.eduapp.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps around the items of a vertical list: space (dp) left, right and below every item and
 * above the first one, so neighbouring items are one space apart.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int px = (int) (space * view.getResources().getDisplayMetrics().density + 0.5f);
        outRect.left = px;
        outRect.right = px;
        outRect.bottom = px;
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? px : 0;
    }
}
