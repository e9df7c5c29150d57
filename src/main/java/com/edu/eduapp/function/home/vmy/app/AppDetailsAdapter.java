/*
 * Shows a list of option items as one of two row kinds chosen by each item's type. Type 1 rows
 * show a key and a value as text. Every other type shows only the key, and a tap on it opens
 * WebViewActivity with the key as "name" and the value as "url". The context captured when rows
 * are created is the one the tap handler later uses to start that activity.
 */
package com.edu.eduapp.function.home.vmy.app;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.other.WebViewActivity;

import app.bean.GroupedOptions;

import java.util.List;

public class AppDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read directly by position in every callback, so changes to it must be followed by a notify
     * call on the adapter.
     */
    public List<GroupedOptions.OptionItem> items;
    public Context context;

    public AppDetailsAdapter(List<GroupedOptions.OptionItem> items) {
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type becomes the viewType passed to onCreateViewHolder, where 1 selects the
        // text layout and any other value selects the link layout.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof textHolder) {
            ((textHolder) holder).name.setText(items.get(position).getKey());
            ((textHolder) holder).content.setText(items.get(position).getValue());
        }


        if (holder instanceof htmlHolder) {
            ((htmlHolder) holder).name.setText(items.get(position).getKey());

        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored because the link rows' click listener needs a Context to start WebViewActivity;
        // it is set before this adapter creates any holder.
        context = parent.getContext();
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_app_details_1, parent, false);
            return new textHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_app_details_2, parent, false);
            return new htmlHolder(view);
        }
    }


    public class textHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView content;

        public textHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.content);

        }
    }

    public class htmlHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView picture;

        public htmlHolder(@NonNull View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.picture);
            name = itemView.findViewById(R.id.name);
            // The position is read when the row is tapped, not when it is bound, so a recycled row
            // opens the item it currently shows.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("name", items.get(getAdapterPosition()).getKey());
                intent.putExtra("url", items.get(getAdapterPosition()).getValue());
                context.startActivity(intent);
            });
        }


    }


}
