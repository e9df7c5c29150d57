/*
 * Binds chat messages as image or video thumbnail rows for a RecyclerView. Each row loads from the
 * message's local file path when that file exists, and otherwise from its content value. Type 2 is
 * shown as an image. Every other type is shown as a video, and its duration is read from the local
 * file during binding. A click hands the message to clickListener as the view's tag, along with
 * the position.
 */
package com.edu.eduapp.function.search;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.holder.ImageVideoHolder;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.util.FileUtil;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;

import app.chat.widget.ItemLongClickListener;
import app.util3.DateUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageVideoAdapter extends RecyclerView.Adapter {


    public Context context;
    /**
     * Callers fill this list directly, and getItemCount reads it as is, so the adapter must be
     * notified after changes.
     */
    public List<ChatMessage> messages  = new ArrayList<>();
    public ItemLongClickListener clickListener;

    public ImageVideoAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ImageVideoHolder holder = (ImageVideoHolder) viewHolder;
        ChatMessage message = messages.get(position);
        boolean isExist = !TextUtils.isEmpty(message.getFilePath()) && FileUtil.isExist(message.getFilePath());

        // Only type 2 takes the image branch; all other types are treated as video.
        if (message.getType() == 2) {
            holder.durationView.setVisibility(View.GONE);
            if (isExist) {
                /**
                 * 加载本地路径下的图片
                 */
                AppUtils.loadGifOrPicture(holder.thumbView, context, message.getFilePath());
            } else {
                // 加载网络图片
                AppUtils.loadCenterCropPicture(holder.thumbView, message.getContent(), R.drawable.fez, R.drawable.fez);
            }
        } else {
            holder.durationView.setVisibility(View.VISIBLE);
            // Stays "00:00" whenever the duration can't be read. This includes an empty or missing
            // path, and null metadata, which makes parseLong throw.
            String videoDuration = "00:00";
            { // 视频时间
                String videoPath = message.getFilePath();
                // Runs for every bind of a video row, on the thread that binds.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(videoPath);
                    long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));// 获取视频的时长
                    videoDuration = DateUtils.formatElapsed(duration);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Release runs in finally, so the retriever is freed even when setDataSource
                    // throws.
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            holder.durationView.setText(videoDuration);
            if (isExist) {
                AvatarHelper.getInstance().displayVideoThumb(message.getFilePath(), holder.thumbView);
            } else {
                AvatarHelper.getInstance().asyncDisplayOnlineVideoThumb(message.getContent(), holder.thumbView);
            }

        }
        // The listener is replaced on each bind so it captures the current message and position. A
        // plain click is reported through onItemLongClick, with the message set as the view's tag
        // for the receiver to read.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                v.setTag(message);
                clickListener.onItemLongClick(v, position);
            }
        });

    }

    @NonNull
    public ImageVideoHolder createHolder(@NonNull ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_image_video, viewGroup, false);
        return new ImageVideoHolder(view);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
