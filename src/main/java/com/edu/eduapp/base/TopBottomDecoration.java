/*
 * Gives every RecyclerView item zero top and bottom offsets. Both branches of the position check
 * set the same value, so the first item is treated like the others.
 */
package com.edu.eduapp.base;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class TopBottomDecoration extends RecyclerView.ItemDecoration{

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = 0;
        if (parent.getChildAdapterPosition(view) == 0){
            outRect.top = 0;
        }else{
            outRect.top = 0;
        }
    }
}
