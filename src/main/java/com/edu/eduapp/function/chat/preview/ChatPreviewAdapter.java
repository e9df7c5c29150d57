/*
 * Supplies ViewPager2 with one fragment per chat message: ChatVideoFragment for type 6 and
 * ChatImageFragment for every other type. Each message is passed as the "chatMessage" parcelable
 * argument, which is the key both fragments read.
 */
package com.edu.eduapp.function.chat.preview;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.edu.eduapp.xmpp.bean.message.ChatMessage;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ChatPreviewAdapter extends FragmentStateAdapter {

    public final List<ChatMessage> messages;

    public ChatPreviewAdapter(@NonNull @NotNull FragmentActivity fragmentActivity, List<ChatMessage> messages) {
        super(fragmentActivity);
        this.messages = messages;
    }

    @NonNull
    @NotNull
    @Override
    public Fragment createFragment(int position) {
        // FragmentStateAdapter may destroy and recreate fragments as pages scroll away. Passing
        // the message through arguments lets a recreated fragment get it back.
        ChatMessage chatMessage = messages.get(position);

        Bundle bundle = new Bundle();
        bundle.putParcelable("chatMessage", chatMessage);

        // 通过消息类型 展示不同的界面 (6 为视频)
        if (chatMessage.getType() == 6) {
            ChatVideoFragment chatVideoFragment = new ChatVideoFragment();
            chatVideoFragment.setArguments(bundle);
            return chatVideoFragment;
        } else {
            // 静态图
            ChatImageFragment chatImageFragment = new ChatImageFragment();
            chatImageFragment.setArguments(bundle);
            return chatImageFragment;
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the size of the list held by reference, the same list the activity
        // indexes in showPictureDialog.
        return messages.size();
    }

}
