/*
 * A bare RecyclerView view holder whose protected constructor limits creation to this package and
 * to subclasses.
 */
package com.edu.eduapp.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ContactListViewHolder extends RecyclerView.ViewHolder {
    protected ContactListViewHolder(View itemView) {
        super(itemView);
    }
}
