package com.edu.eduapp.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class publicHolder extends RecyclerView.ViewHolder{
    protected publicHolder() {
        super(null);
    }
}
