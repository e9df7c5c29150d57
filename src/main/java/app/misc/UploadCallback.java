/*
 * Retrofit callback that reports an upload's outcome to the owning Uploader's listener, always
 * hiding the loading state first. A body with status 1000 yields flag 1000, a success text and the
 * body. Another status yields -1000 with the server message. A null body or a transport failure
 * yields -1000 with a fixed failure text.
 */
package app.misc;

import app.bean.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadCallback implements Callback<ApiResponse> {
    public final Uploader uploader;

    public UploadCallback(Uploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // uploader.listener is read when the callback fires, so it must be set before the request
        // completes.
        uploader.listener.onLoading(false);
        uploader.listener.onUploadResult(-1000, "上传失败！", null);
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        uploader.listener.onLoading(false);
        if (response.body() != null) {
            if (response.body().getStatus() == 1000) {
                uploader.listener.onUploadResult(1000, "上传成功！", response.body());

            } else
                uploader.listener.onUploadResult(-1000, response.body().getMsg(), null);
        } else {
            uploader.listener.onUploadResult(-1000, "上传失败！", null);
        }
    }
}
