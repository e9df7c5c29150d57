/*
 * Holds the views of one public_item_friend_model row: avatar image, name, department text, and
 * the layout that receives role tags. They are looked up once, so ReadStatusAdapter binds without
 * repeated findViewById calls.
 */
package com.edu.eduapp.function.home.vmsg.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;

public class ReadStatusHolder extends RecyclerView.ViewHolder {
   public ImageView avatar;
   public TextView name;
   public LinearLayout relationship;
   public TextView information;

    public ReadStatusHolder(@NonNull View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.iv_head);
        name = itemView.findViewById(R.id.tv_name);
        relationship = itemView.findViewById(R.id.ll_relationship);
        information = itemView.findViewById(R.id.tv_information);
    }
}
