package com.edu.eduapp.base;

import androidx.recyclerview.widget.RecyclerView;

public class TopBottomHolder extends RecyclerView.ViewHolder{

    /**
     * Only subclasses can construct it, and it passes null as the item view.
     */
    protected TopBottomHolder() {
        super(null);
    }

}
