/*
 * Receives Luban image-compression results for a ChatActivity. On success the compressed file goes
 * to ChatActivity.sendCompressedImage, and the start and error callbacks take no action.
 */
package app.chat2;

import com.edu.eduapp.function.chat.ChatActivity;

import java.io.File;

import top.zibin.luban.OnCompressListener;

public class CompressCallback implements OnCompressListener {
    public final ChatActivity activity;

    public CompressCallback(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onError(Throwable th) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File file) {
        ChatActivity.sendCompressedImage(this.activity, file);
    }
}
