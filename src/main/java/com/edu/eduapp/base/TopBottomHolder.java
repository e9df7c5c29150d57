package com.edu.eduapp.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TopBottomHolder extends RecyclerView.ViewHolder{

    /**
     * Only subclasses can construct it, with the row's item view.
     */
    protected TopBottomHolder(View itemView) {
        super(itemView);
    }

}
