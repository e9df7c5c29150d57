/*
 * Captures a face with the camera and either enrolls it (type 0) or verifies it (any other type),
 * then reports the outcome through FaceFingerprintLogin.resultCallback and closes. On resume it
 * checks the camera permission and starts the scan view. When the scan view hands back a face
 * bitmap, the camera is released and the image is saved as a JPEG and uploaded as a multipart
 * form. Server steps are routed through onError by a step type (0 upload, 15 biopsyUser, 16
 * compareFace, 6 bind), and code 1000 on a step starts the next request. Other codes lead to the
 * retry dialog, whose shared retryCount ends the activity after repeated failures.
 */
package com.edu.cas.face;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.edu.cas.cc.FaceAuthView;
import com.edu.cas.cc.ScanView;
import com.edu.cas.net.CustomException;
import com.edu.cas.utils.EduLoadingDialog;
import com.edu.cas.utils.TimeOutDialog;

import app.util.ActionCallback;
import app.util.AppUtils;
import app.util.AuthStatusFlags;
import app.face.sdk.DrawableIds;
import app.util.FaceFingerprintLogin;
import app.face.sdk.LayoutIds;
import app.util.StringIds;
import app.util.ViewIds;
import app.camera.ScanHelper;
import app.camera.CameraScanListener;
import app.auth.face.AuthApi;
import app.auth.face.AuthInterceptor;
import app.auth.face.AuthManager;
import app.auth.face.CodeResultCallback;
import app.auth.face.DetailResultCallback;
import app.auth.face.FaceCallback;
import app.auth.face.IPv4FirstDns;
import app.auth.face.RetrofitClient;
import app.auth.face.SilentLogger;
import app.auth.face.UploadCallback;
import app.account.model.AccessTokenInfo;
import app.account.model.FaceLoginInfo;
import app.account.model.FaceTokenInfo;
import app.account.model.TokenInfo;
import app.account.model.UploadResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FaceActivity extends AppCompatActivity implements ActionCallback, CameraScanListener {
    public ScanView scanView;
    public FaceAuthView faceAuthView;
    public ImageView faceImageView;
    public ImageView topCanvasView;
    public TextView tipView;
    /**
     * Read from the "type" intent extra in onCreate. Any non-zero value takes the compareFace
     * branch in onError case 15, not only 1.
     */
    public int authType = 0;
    /**
     * URL of the first uploaded file, set in onError case 0. It is then sent with the biopsyUser,
     * bindFace and compareFace requests.
     */
    public String imageUrl;
    public EduLoadingDialog loadingDialog;
    /**
     * Starting at 1 gives two retry dialogs. showRetryDialog increments first, so failures yield 2
     * (dialog), 3 (dialog), then 4, which ends the activity. Setting it to 4 makes the next call
     * reach 5 and end at once.
     */
    public int retryCount = 1;
    public String loginName;
    /**
     * Most recent captured JPEG. onError case 0 deletes it whether the upload succeeded or not.
     */
    private File faceFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.edu_activity_face);
        scanView = findViewById(ViewIds.mScanView);
        scanView.setScanListener(this);
        faceAuthView = findViewById(ViewIds.faceView);
        faceImageView = findViewById(ViewIds.image);
        topCanvasView = findViewById(ViewIds.topCanvas);
        tipView = findViewById(ViewIds.textTip);
        // Queued with post so faceAuthView's circle size and position are read after layout. The
        // scan view is then sized and placed over that circle.
        faceAuthView.post(() -> {
            ViewGroup.LayoutParams layoutParams = scanView.getLayoutParams();
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams)layoutParams;
            // Width and height both take getCircleRadius, giving a square. The same params object
            // is then handed to topCanvasView, so both views share one instance.
            layoutParams1.height = faceAuthView.getCircleRadius();
            layoutParams1.width = faceAuthView.getCircleRadius();
            layoutParams1.topMargin = faceAuthView.getCircleTop();
            scanView.setLayoutParams(layoutParams1);
            topCanvasView.setLayoutParams(layoutParams1);
            topCanvasView.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams params = tipView.getLayoutParams();
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams)params;
            // The tip sits 50dp below the top and fills the space down to the circle. For example,
            // with density 3 and a circle top of 600px, the margin is 150px and the height 450px.
            layoutParams2.topMargin = AppUtils.dpToPxDensity(this, 50.0F);
            layoutParams2.height = faceAuthView.getCircleTop() - AppUtils.dpToPxDensity(this, 50.0F);
            tipView.setLayoutParams(layoutParams2);
        });
        // 0为设置，1为校验
        authType = getIntent().getIntExtra("type", 0);
        TextView title = findViewById(ViewIds.title);
        if (authType == 0) {
            title.setText(StringIds.setAuthFace);
        } else {
            title.setText(StringIds.AuthFace);
        }
        // The back button sets retryCount to 4, so showRetryDialog reports -1000 with the cancel
        // message and finishes without showing a dialog.
        findViewById(ViewIds.titleLeft).setOnClickListener((v) -> {
            retryCount = 4;
            showRetryDialog(getString(StringIds.edu_face_auth_cancel));
        });
        loginName = getIntent().getStringExtra("loginName");
    }

    // 超过三次则返回失败结果并关闭页面
    public final void showRetryDialog(String msg) {
        // Incremented before the check, so every call counts, including calls from the cancel
        // paths.
        retryCount++;
        if (retryCount > 3) {
            // -1000 is the failure code returned to the caller for both exhausted retries and
            // cancellation.
            FaceFingerprintLogin.resultCallback.onResult(-1000, msg);
            finish();
            return;
        }
        TimeOutDialog dialog = new TimeOutDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(StringIds.edu_face_auth_failed));
        bundle.putString("content", msg);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "time");
        // Retrying only dismisses the dialog, resets the tip and restarts the camera. retryCount
        // is not reset, so failures accumulate across retries.
        dialog.sureCallback = () -> {
            dialog.dismiss();
            setTipText(getString(StringIds.edu_face_authentication));
            startScanning();
        };
        // Cancelling forces the terminal branch by presetting the counter, as the back button
        // does.
        dialog.cancelCallback = () -> {
            retryCount = 4;
            showRetryDialog(getString(StringIds.edu_face_auth_failed));
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on pause, and onResume reopens it through startScanning when the
        // permission is held.
        scanView.stopPreviewCallback();
        scanView.releaseCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 77 matches the request code passed to requestPermissions in onResume.
            case 77:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 允许相机权限
                    startScanning();
                } else { // 无权限
                    // A denied permission skips the retry dialogs and ends the activity with
                    // -1000.
                    retryCount = 4;
                    showRetryDialog("无相机使用权限，无法正常使用功能");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        List<String> deniedPermissions = new ArrayList<>();
        boolean CAMERAgranted;
        // Runtime permission checks apply only from API 23. Earlier versions treat the camera as
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 需要权限申请
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
            if (deniedPermissions.size() != 0) { // 有权限没有通过，需要申请
                // While the request is pending, scanning is not started here.
                // onRequestPermissionsResult starts it once the user grants access.
                ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()])
                        , 77);
                CAMERAgranted = false;
            } else {
                CAMERAgranted = true; // 权限都申请通过了
            }
        } else {
            CAMERAgranted = true; // 6.0之前默认通过了
        }
        if (CAMERAgranted) {
            startScanning();
        }
    }

    @Override
    public void onPreviewSize(int width, int height) {
        // Forwards the preview dimensions and this activity to ScanHelper.
        ScanHelper.onFrameReady(this, width, height);
    }

    @Override
    public void onPreviewBitmap(Bitmap bitmap) {
        // The preview frame is drawn only while AuthStatusFlags.faceVerifying is set.
        if (AuthStatusFlags.faceVerifying) {
            faceImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onFaceBitmap(Bitmap bitmap) {
        // The preview and camera are stopped before uploading. The retry and bind-failure paths
        // reopen them through startScanning.
        scanView.stopPreviewCallback();
        scanView.releaseCamera();
        // An existing loading dialog is reused only if it is still showing; otherwise a new one
        // replaces it.
        if (loadingDialog == null || loadingDialog.getDialog() == null || !loadingDialog.getDialog().isShowing()) {
            loadingDialog = null;
            loadingDialog = new EduLoadingDialog();
            loadingDialog.show(getSupportFragmentManager(), "dialog");
        }
        AuthManager authManager = AuthManager.getInstance();
        File tourFile = null;
        try {
            // Images go to a facePicture folder inside the app's external pictures directory.
            // mkdir creates that single level when it is missing.
            String path = getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/facePicture").getAbsolutePath();
            File fileP = new File(path);
            if (!fileP.exists()) {
                // 若指定文件夹不存在，则创建文件夹
                fileP.mkdir();
            }
            // Named by the current millisecond time and kept in faceFile so onError can delete it
            // after the upload step.
            tourFile = new File(fileP, System.currentTimeMillis() + ".jpg");
            faceFile = tourFile;
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tourFile));
            try {
                // Quality 100 keeps the JPEG at maximum quality.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any exception while building or sending the upload is reported as a failed step 0 with
        // code 9999. That path deletes the file and shows the retry dialog.
        try {
            // Called before the request is built. Its return value is not used here, but a
            // CustomException from it aborts the upload through the catch below.
            authManager.requireSdkAccessToken();
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), tourFile);
            builder.addFormDataPart("file", tourFile.getName(), body);
            // Fixed form fields sent with every face upload alongside the image part.
            builder.addFormDataPart("fileType", "3");
            builder.addFormDataPart("appName", "cas");
            MultipartBody multipartBody = builder.build();
            // The upload uses its own client with 120-second timeouts, IPv4FirstDns and
            // AuthInterceptor. The later steps use RetrofitClient.getApi() instead.
            OkHttpClient.Builder builder1 = new OkHttpClient.Builder();
            builder1.connectTimeout(120, TimeUnit.SECONDS);
            builder1.readTimeout(120, TimeUnit.SECONDS);
            builder1.writeTimeout(120, TimeUnit.SECONDS);
            builder1.dns(new IPv4FirstDns());
            builder1.addInterceptor(new AuthInterceptor());
            // Full request and response body logging through SilentLogger is added only while
            // AuthStatusFlags.fingerprintVerifying is set.
            if (AuthStatusFlags.fingerprintVerifying) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(SilentLogger.INSTANCE);
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder1.addInterceptor(loggingInterceptor);
            }
            Retrofit retrofit = new Retrofit.Builder()
                    .client(builder1.build())
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(RetrofitClient.baseUrl).build();
            retrofit.create(AuthApi.class).uploadFile(multipartBody)
                    .enqueue(new UploadCallback(authManager, this));
        } catch (CustomException e) {
            onError(0, 9999, e.getMessage(), null);
        } catch (Exception e) {
            onError(0, 9999, e.getMessage(), null);
        }
    }


    @Override
    public void onOpenCameraError() {
        showErrorToast("打开相机出错");
    }

    /**
     * Opens the camera first, then enables frame delivery to the scan listener.
     */
    public final void startScanning() {
        scanView.startCamera();
        scanView.enablePreviewCallback();
    }

    /**
     * Builds a long toast from a custom layout with the error icon. It is used for camera errors
     * and failed face binding.
     */
    public final void showErrorToast(String content) {
        View inflate = LayoutInflater.from(this).inflate(LayoutIds.base_toast_edu_layout, null);
        TextView text = inflate.findViewById(ViewIds.content);
        text.setText(content);
        ImageView toastImage = inflate.findViewById(ViewIds.toastImage);
        toastImage.setImageResource(DrawableIds.toast_error);
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(inflate);
        toast.show();
    }

    /**
     * Implements the ActionCallback hook; it sets the same view as setTipText.
     */
    @Override
    public void showTip(String tip) {
        if (tipView != null) {
            tipView.setText(tip);
        }
    }

    public final void setTipText(String text){
        if (tipView != null) {
            tipView.setText(text);
        }
    }

    @Override
    public void onError(int type, int errorCode, String errorMessage, Object data) {
        switch (type) {
            case 0:
                if (faceFile != null) {
                    faceFile.delete();
                    faceFile = null;
                }
                // On upload success, data is an UploadResult, and only the first entry's URL is
                // used.
                if (errorCode == 1000) {
                    UploadResult uploadResult = (UploadResult) data;
                    imageUrl = uploadResult.getData().get(0).getOUrl();
                    AuthManager authManager = AuthManager.getInstance();
                    try {
                        AccessTokenInfo accessTokenInfo = new AccessTokenInfo();
                        accessTokenInfo.setSdkAccessToken(authManager.requireSdkAccessToken());
                        accessTokenInfo.setImageUrl(imageUrl);
                        RetrofitClient.getApi().biopsyUser(accessTokenInfo).enqueue(new CodeResultCallback(authManager, this));
                    } catch (CustomException e) {
                        // A failure while building the biopsyUser request is reported as a failed
                        // step 15, which leads to the retry dialog.
                        onError(15, e.getErrorCode(), e.getMessage(), null);
                    } catch (Exception e) {
                        onError(15, 9999, e.getMessage(), null);
                    }
                } else {
                    dismissLoading();
                    showRetryDialog(errorMessage);
                }
                break;
            case 15:
                if (errorCode == 1000) {
                    // Enrollment sends the faceToken from step 15, both the SDK and user tokens,
                    // and a one-item image URL list to bindFace.
                    if (authType == 0) {
                        FaceTokenInfo faceTokenInfo = (FaceTokenInfo) data;
                        AuthManager authManager = AuthManager.getInstance();
                        String faceToken = faceTokenInfo.getFaceToken();
                        try {
                            FaceLoginInfo faceLoginInfo = new FaceLoginInfo();
                            faceLoginInfo.setSdkAccessToken(authManager.requireSdkAccessToken());
                            faceLoginInfo.setUserAccessToken(authManager.requireUserToken());
                            ArrayList<String> imageUrls = new ArrayList<>();
                            imageUrls.add(imageUrl);
                            faceLoginInfo.setFaceImageUrl(imageUrls);
                            faceLoginInfo.setFaceToken(faceToken);
                            RetrofitClient.getApi().bindFace(faceLoginInfo).enqueue(new FaceCallback(authManager, this));
                        } catch (CustomException e) {
                            // Request-building failures here go through
                            // AuthManager.notifyCallbackIfAny with step type 6 rather than calling
                            // onError directly.
                            authManager.notifyCallbackIfAny(this, 6, e.getErrorCode(), e.getMessage(), null);
                        } catch (Exception e) {
                            authManager.notifyCallbackIfAny(this, 6, 9999, e.getMessage(), null);
                        }
                    } else {
                        // Verification identifies the user by the stored userToken. When none is
                        // stored, it falls back to the loginName intent extra.
                        AuthManager authManager = AuthManager.getInstance();
                        try {
                            TokenInfo tokenInfo = new TokenInfo();
                            tokenInfo.setSdkAccessToken(authManager.requireSdkAccessToken());
                            tokenInfo.setFaceImageUrl(imageUrl);
                            String token = (String) AppUtils.getFaceFingerprintValue(authManager.getContext(), "userToken", "");
                            if (TextUtils.isEmpty(token)) {
                                tokenInfo.setLoginName(loginName);
                            } else {
                                tokenInfo.setUserAccessToken(token);
                            }
                            RetrofitClient.getApi().compareFace(tokenInfo).enqueue(new DetailResultCallback(authManager, this));
                        } catch (CustomException e) {
                            // A failure while building compareFace is reported as a failed step
                            // 16.
                            onError(16, e.getErrorCode(), e.getMessage(), null);
                        } catch (Exception e) {
                            onError(16, 9999, e.getMessage(), null);
                        }
                    }
                } else {
                    dismissLoading();
                    showRetryDialog(errorMessage);
                }
                break;
            case 16:
                dismissLoading();
                // On a successful comparison, status 2000/1000 is reported to AuthManager, then
                // 1000 is returned to the caller and the activity closes.
                if (errorCode == 1000) {
                    setTipText(getString(StringIds.edu_face_auth_success));
                    AuthManager.getInstance().reportStatus(2000, 1000);
                    FaceFingerprintLogin.resultCallback.onResult(1000, getString(StringIds.edu_face_auth_success));
                    finish();
                } else {
                    dismissLoading();
                    showRetryDialog(errorMessage);
                }
                break;
            // Result of bindFace. Success passes its code and message to the caller. Failure shows
            // a toast and restarts the camera without touching retryCount, so bind failures are
            // never counted.
            case 6:
                dismissLoading();
                if (errorCode == 1000) {
                    FaceFingerprintLogin.resultCallback.onResult(errorCode, errorMessage);
                    finish();
                } else {
                    showErrorToast(errorMessage);
                    startScanning();
                }
                break;
        }
    }

    /**
     * Any exception from dismiss is caught and ignored, so the retry dialog or result that follows
     * still runs.
     */
    public final void dismissLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception exception) {
            exception.getMessage();
        }
    }
}
