/*
 * A RecyclerView adapter for text labels: onCreateViewHolder delegates to createLabelHolder, and
 * onBindViewHolder casts each holder to labelHolder to reach its labelText view.
 */
package com.edu.eduapp.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

// Not implemented: these members throw when called.
public class POPLableAdapter extends RecyclerView.Adapter{
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createLabelHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder was made by createLabelHolder.
        labelHolder labelHolder = ((labelHolder) holder);
        TextView labelText = labelHolder.labelText;
        throw null;
    }

    @Override
    public int getItemCount() {
        throw null;
    }

    @NonNull
    public labelHolder createLabelHolder(@NonNull ViewGroup parent){
        throw null;
    }

    public class labelHolder extends RecyclerView.ViewHolder {
        public TextView labelText;

        protected labelHolder() {
            super(null);
        }
    }
}
