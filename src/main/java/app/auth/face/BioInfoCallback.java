/*
 * Handles a bio-info response under action 13. On status 1000 it stores the phone, face status and
 * user id under "casPhone", "faceStatus" and "casUserId". It then stores the face image URL and
 * notifies the listener with the localized success message. On a server failure or transport error
 * it notifies with 9999 and then resets "faceImageUrl" to an empty string, so no URL from an
 * earlier call is left behind.
 */
package app.auth.face;

import app.util.ActionCallback;
import app.util.AppUtils;
import app.util.StringIds;
import app.account.model.ApiResponse;
import app.account.model.BioLoginInfo;
import app.account.model.FaceImageInfo;

import java.io.IOException;

public class BioInfoCallback extends ResultCallback {
    public final AuthManager manager;
    public final ActionCallback listener;

    public BioInfoCallback(AuthManager manager, ActionCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public  void onSuccess(Object Result) throws IOException {
        ApiResponse response = (ApiResponse) Result;
        if (response.getStatus() == 1000) {
            AppUtils.putFaceFingerprintValue(manager.getContext(), "casPhone", ((BioLoginInfo) response.getResult()).getPhone());
            BioLoginInfo.BioRegisterData bioRegisterData = ((BioLoginInfo) response.getResult()).getBioRegisterInfo();
            AppUtils.putFaceFingerprintValue(manager.getContext(), "faceStatus", bioRegisterData.getBioRecord().getStatus());// 人脸
            AppUtils.putFaceFingerprintValue(manager.getContext(), "casUserId", ((BioLoginInfo) response.getResult()).getUserId());
            // A face record status of 9999 stores an empty URL without reading extInfo.
            if (bioRegisterData.getBioRecord().getStatus() == 9999) {
                AppUtils.putFaceFingerprintValue(manager.getContext(), "faceImageUrl", "");
            } else {
                // Unlike AuthManager.saveBioInfo, faceImageUrl is stored as it comes, not parsed
                // as an array; a null extInfo makes Gson return null, which leaves the key
                // unchanged.
                FaceImageInfo imageInfo = manager.gson.fromJson(bioRegisterData.getBioRecord().getExtInfo(), FaceImageInfo.class);
                if (imageInfo != null) {
                    AppUtils.putFaceFingerprintValue(manager.getContext(), "faceImageUrl", imageInfo.getFaceImageUrl());
                }
            }
            if (listener != null) {
                listener.onError(13, 1000, manager.getContext().getString(StringIds.web_msg_success), response.getResult());
            }
        } else {
            // The listener runs before the reset below, so during the callback "faceImageUrl"
            // still holds its previous value.
            if (listener != null) {
                listener.onError(13, 9999, response.getMsg(), null);
            }
            AppUtils.putFaceFingerprintValue(manager.getContext(), "faceImageUrl", "");
        }
    }

    @Override
    public void onError(String errorMsg) {
        if (listener != null) {
            listener.onError(13, 9999, errorMsg, null);
        }
        AppUtils.putFaceFingerprintValue(manager.getContext(), "faceImageUrl", "");
    }
}
