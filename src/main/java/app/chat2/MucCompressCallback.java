/*
 * Receives Luban image-compression results for a MucChatActivity. On success the compressed file
 * goes to sendImageMessage, and the start and error callbacks take no action.
 */
package app.chat2;

import com.edu.eduapp.function.chat.MucChatActivity;

import java.io.File;

import top.zibin.luban.OnCompressListener;

public class MucCompressCallback implements OnCompressListener {
    public final MucChatActivity activity;

    public MucCompressCallback(MucChatActivity mucChatActivity) {
        this.activity = mucChatActivity;
    }

    @Override
    public void onError(Throwable th) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File file) {
        this.activity.sendImageMessage(file);
    }
}
