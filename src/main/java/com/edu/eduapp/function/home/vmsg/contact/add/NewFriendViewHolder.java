/*
 * Declares a RecyclerView view holder that doubles as its own click listener, with an empty
 * constructor body and an empty click handler.
 */
package com.edu.eduapp.function.home.vmsg.contact.add;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NewFriendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected NewFriendViewHolder() {
        super(null);
    }

    @Override
    public void onClick(View view) {
    }
}
