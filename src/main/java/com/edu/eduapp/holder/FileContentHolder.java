/*
 * Holds one file-message row's avatar, name, date and an abstract block made of an icon and two
 * text lines. Each is looked up once from the row layout so that binding code can set them without
 * repeated lookups.
 */
package com.edu.eduapp.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;

public class FileContentHolder extends RecyclerView.ViewHolder {
    public ImageView avatarView;
    public TextView nameView;
    public TextView dateView;
    public LinearLayout abstractLayout;
    public ImageView abstractLeftView;
    public TextView abstractTopView;
    public TextView abstractBottomView;

    /**
     * findViewById returns null for any id missing from the inflated layout, so the layout must
     * contain all seven ids.
     */
    public FileContentHolder(@NonNull View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.avatar_iv);
        nameView = itemView.findViewById(R.id.name_tv);
        dateView = itemView.findViewById(R.id.date_tv);
        abstractLayout = itemView.findViewById(R.id.abstract_ll);
        abstractLeftView = itemView.findViewById(R.id.abstract_left_iv);
        abstractTopView = itemView.findViewById(R.id.abstract_top_tv);
        abstractBottomView = itemView.findViewById(R.id.abstract_bottom_tv);
    }
}
