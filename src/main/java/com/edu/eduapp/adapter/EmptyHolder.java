/*
 * Keeps the tip text and the empty-data container of an empty-state row, each looked up once by id
 * when the holder is created.
 */
package com.edu.eduapp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;

public class EmptyHolder extends RecyclerView.ViewHolder {
    public TextView tipView;
    public LinearLayout emptyLayout;

    public EmptyHolder(@NonNull View itemView) {
        super(itemView);
        tipView = itemView.findViewById(R.id.Tips);
        emptyLayout = itemView.findViewById(R.id.ll_empty_data);
    }
}
