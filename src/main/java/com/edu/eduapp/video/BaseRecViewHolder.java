package com.edu.eduapp.video;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Common base of the row holders of the filter pickers.
 */
public class BaseRecViewHolder extends RecyclerView.ViewHolder {

    public BaseRecViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public final <T extends View> T find(int id) {
        return itemView.findViewById(id);
    }
}
