/*
 * Holds the thumbnail and duration text of one image or video row.
 */
package com.edu.eduapp.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;

public class ImageVideoHolder extends RecyclerView.ViewHolder {
    /**
     * Field initializers run after super(itemView) has set itemView, so these lookups see the row
     * view.
     */
    public ImageView thumbView = itemView.findViewById(R.id.iv);
    public TextView durationView  = itemView.findViewById(R.id.video_iv);
    public ImageVideoHolder(@NonNull View itemView) {
        super(itemView);
    }
}
