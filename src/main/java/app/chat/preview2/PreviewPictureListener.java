/*
 * Routes picture-dialog actions for one chat message to ChatPreviewActivity's static helpers. QR
 * scan captures the view in a thread, and save-file asks for permission before saving this
 * message.
 */
package app.chat.preview2;

import com.edu.eduapp.dialog.PictureDialog;
import com.edu.eduapp.function.chat.preview.ChatPreviewActivity;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;

public class PreviewPictureListener implements PictureDialog.PictureActionListener {
    public final ChatPreviewActivity activity;
    public final ChatMessage message;

    public PreviewPictureListener(ChatPreviewActivity previewActivity, ChatMessage msg) {
        activity = previewActivity;
        message = msg;
    }

    @Override
    public void onScanQr() {
        ChatPreviewActivity.captureViewInThread(activity);
    }

    @Override
    public void onSaveFile() {
        // The message captured at construction is the one saved, not whatever the activity
        // currently shows.
        ChatPreviewActivity.requestSaveWithPermission(activity,message);
    }
}
