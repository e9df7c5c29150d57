/*
 * Reacts to the result of an avatar upload for a new room. Success hands the stored room name and
 * intro to CreateConfirmActivity.createRoomAndSave; failure hides the loading indicator and shows
 * an upload-failed toast.
 */
package app.chat.create;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.create.CreateConfirmActivity;
import com.edu.eduapp.utils.picture.UploadPicture;

public class UploadHeadListener implements UploadPicture.UpHeadListener {

    public final CreateConfirmActivity activity;

    /**
     * Kept from construction so the room can still be created once the upload reports back.
     */
    public final String roomName;

    public final String roomIntro;

    public UploadHeadListener(CreateConfirmActivity activity, String roomName, String roomIntro) {
        this.activity = activity;
        this.roomName = roomName;
        this.roomIntro = roomIntro;
    }

    @Override
    public void uploadSuccess() {
        CreateConfirmActivity.createRoomAndSave(activity, roomName, roomIntro);
    }

    @Override
    public void uploadFail(String message) {
        activity.dismissLoading();
        activity.showToastRes(R.string.upload_avatar_failed);
    }

}
