/*
 * Keeps the tip text, image and container views of an empty-state row, each found by id in the
 * constructor. Binding code can then set the message and picture without looking the views up
 * again.
 */
package com.edu.eduapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;

public class EmptyHolderModel extends RecyclerView.ViewHolder {
    public TextView tipView;
    public ImageView imageView;
    public LinearLayout emptyLayout;

    public EmptyHolderModel(@NonNull View itemView) {
        super(itemView);
        tipView = itemView.findViewById(R.id.tip);
        imageView = itemView.findViewById(R.id.image);
        emptyLayout = itemView.findViewById(R.id.emptyLayout);
    }
}
