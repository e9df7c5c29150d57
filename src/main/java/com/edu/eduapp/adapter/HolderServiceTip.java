/*
 * Keeps the text view that shows a maximum-number tip in a service row, looked up by id once.
 */
package com.edu.eduapp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;

public class HolderServiceTip extends RecyclerView.ViewHolder {

    public TextView maxNumView;

    public HolderServiceTip(@NonNull View itemView) {
        super(itemView);
        maxNumView = itemView.findViewById(R.id.maxNum);
    }
}
