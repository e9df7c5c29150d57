/*
 * Recycler adapter for LocationItem rows that show a name, a nickname and a check mark, with
 * single-choice selection when choiceMode is 0. A row click goes first to itemClickListener. Then,
 * in single-choice mode, the check moves to that row and the whole list is redrawn.
 */
package com.edu.eduapp.function.chat.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;

import app.bean.LocationItem;

import java.util.ArrayList;
import java.util.List;

public class CLocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    public OnItemClickListener itemClickListener;
    public List<LocationItem> items = new ArrayList<>();
    /**
     * 0 means single choice, where a click clears every other check; any other value leaves check
     * state unchanged on click.
     */
    public int choiceMode = 0;

    public CLocationAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LocationViewHolder) {
            LocationItem item = items.get(position);
            LocationViewHolder locationViewHolder = (LocationViewHolder) holder;
            locationViewHolder.nameText.setText(item.getName());
            locationViewHolder.detailsText.setText(item.getNickName());
            // INVISIBLE rather than GONE keeps the icon's space, so row text does not shift when
            // the selection changes.
            if(item.isCheck()){
                locationViewHolder.checkIcon.setVisibility(View.VISIBLE);
            }else {
                locationViewHolder.checkIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         // viewType is ignored; every row uses the same layout and holder.
         View itemLayout = inflater.inflate(R.layout.chat_location_list_item, parent, false);
            return new LocationViewHolder(itemLayout);
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView detailsText;
        public ImageView checkIcon;

        public LocationViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.findViewById(R.id.item).setOnClickListener(this::onClick);
            nameText =  itemView.findViewById(R.id.locationName);
            detailsText = itemView.findViewById(R.id.locationDetails);
            checkIcon =itemView.findViewById(R.id.select);
        }
         public void onClick(View v) {
            // The listener is called before the check state changes, and it must be set before any
            // row is clicked.
            itemClickListener.onItemClick(items.get(getAdapterPosition()));
            // 仅单选模式下切换选中项
            if (choiceMode != 0) {
                return;
            }
            for (LocationItem item : items) {
                item.setCheck(false);
            }
            items.get(getAdapterPosition()).setCheck(true);
            // A full refresh is used because the previously checked row can be anywhere in the
            // list.
            notifyDataSetChanged();
        }
    }


    public interface OnItemClickListener {
        void onItemClick(LocationItem object);
    }
}
