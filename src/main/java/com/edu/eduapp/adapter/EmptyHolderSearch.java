/*
 * Keeps the single tip text view of an empty search-result row, looked up by id once.
 */
package com.edu.eduapp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;

public class EmptyHolderSearch extends RecyclerView.ViewHolder {
    public TextView tipView;

    public EmptyHolderSearch(@NonNull View itemView) {
        super(itemView);
        tipView = itemView.findViewById(R.id.tip);
    }
}
