/*
 * Shows one avatar per user id in a list with a single row type and no empty placeholder. The
 * number of rows is the size of userIds. Each row's image comes from an avatar URL built from the
 * id.
 */
package com.edu.eduapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MeetingDialCallAdapter extends RecyclerView.Adapter {

    public Context context;

    /**
     * Callers fill or replace this list and then notify the adapter; the row count follows its
     * size.
     */
    public List<String> userIds = new ArrayList<>();


    public MeetingDialCallAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Delegates to the public createHolder, so every view type gets the same DialCallHolder.
        return createHolder(parent);
    }

    @NonNull
    public DialCallHolder createHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_meeting_dial_call, parent, false);
        return new DialCallHolder(view);
    }


    @Override
    public int getItemCount() {
        return userIds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder only ever returns DialCallHolder.
        DialCallHolder dialCallHolder = ((DialCallHolder) holder);
        // The URL is derived from the user id and loaded into the avatar each time the row is
        // bound.
        String url = AvatarHelper.getAvatarUrl(userIds.get(position), false);
        AppUtils.loadMsgPicture(dialCallHolder.avatar, context, url);
    }

    public class DialCallHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;

        public DialCallHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.img_avatar);
        }
    }
}
