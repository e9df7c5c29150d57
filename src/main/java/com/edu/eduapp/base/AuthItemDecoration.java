/*
 * Adds vertical spacing around each RecyclerView item, using full spacing at the outer edges and
 * half spacing between neighbours, so each gap between two items adds up to one full spacing.
 */
package com.edu.eduapp.base;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;

public class AuthItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public AuthItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // When the parent holds a single child view, that child gets full spacing on both sides.
        // The exception is a view tagged -1000 or -1001 under base_adapter_empty, which gets none.
        // A missing or non-int tag throws while unboxing, is ignored, and the spacing stays.
        if (parent.getChildCount() == 1) {
            outRect.top = spacing;
            outRect.bottom = spacing;
            try {
                int tag = (int) view.getTag(R.id.base_adapter_empty);
                if (tag == -1000 || tag == -1001) {
                    outRect.top = 0;
                    outRect.bottom = 0;
                }
            } catch (Exception ignored) {
            }
        } else {
            // With spacing 16, the first item gets top 16 and bottom 8, middle items get 8 and 8,
            // and the last item gets 8 and 16.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spacing;
                outRect.bottom = spacing / 2;
            } else if ((parent.getChildAdapterPosition(view) + 1) == state.getItemCount()) {
                outRect.top = spacing / 2;
                outRect.bottom = spacing;
            } else {
                outRect.top = spacing / 2;
                outRect.bottom = spacing / 2;
            }
        }
    }
}
