/*
 * Starts a picture download when the response allows it, then signals ConfigCallback.onDone
 * whether the request succeeded, returned another status or failed.
 */
package app.login;

import com.edu.eduapp.service.DownPictureService;

import app.network.BaseCallback;
import app.bean.ApiResponse;
import app.bean.CasConfigResponse;

// 图片下载回调
public class PictureDownloadCallback extends BaseCallback {
    public final AppConfigRepository.ConfigCallback callback;

    /**
     * The repository argument is not stored; only the callback is kept.
     */
    public PictureDownloadCallback(AppConfigRepository appConfigRepository, AppConfigRepository.ConfigCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        ApiResponse imgInfo = (ApiResponse) data;
        if (1000 == imgInfo.getStatus()) {
            CasConfigResponse imgInfo2 = (CasConfigResponse) imgInfo.getResult();
            // A download starts only when the outer status is 1000 and the inner status is 1; the
            // timestamp is passed as a string.
            if(imgInfo2.getStatus()==1)
            DownPictureService.startDownload(imgInfo2.getResult().getImgUrl(),imgInfo2.getResult().getImgName(),String.valueOf(imgInfo2.getResult().getTimeStamp()));
        }
        String msg = imgInfo.getMsg();
        callback.onDone();
    }

    @Override
    public void onFail(String error) {
        callback.onDone();
    }
}
