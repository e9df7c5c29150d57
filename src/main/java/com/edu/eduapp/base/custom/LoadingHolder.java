/*
 * Empty holder for the loading row; BaseAdapter creates it for type -1001 and binds nothing.
 */
package com.edu.eduapp.base.custom;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LoadingHolder extends RecyclerView.ViewHolder {
    public LoadingHolder(@NonNull View itemView) {
        super(itemView);
    }
}
