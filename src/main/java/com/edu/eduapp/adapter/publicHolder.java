/*
 * Bare ViewHolder base whose protected constructor leaves creation to subclasses and this package.
 */
package com.edu.eduapp.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class publicHolder extends RecyclerView.ViewHolder{
    protected publicHolder(View itemView) {
        super(itemView);
    }
}
