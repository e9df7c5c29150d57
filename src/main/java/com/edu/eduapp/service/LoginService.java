/*
 * Runs startup checks in sequence on the worker thread, each in its own try block, so an exception
 * in one step does not stop the next. In order, the steps check whether the stored CAS login
 * status still matches the server, check for an app update, fetch and download the splash image,
 * and refresh the logged-in user. Several branches return from the whole method and skip every
 * later step. These are a missing stored CAS status, a changed CAS status, a forced update and an
 * unavailable storage folder.
 */
package com.edu.eduapp.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;

import com.edu.eduapp.base.MyApplication;
import com.google.gson.Gson;

import app.util.AppUtils;
import app.util.FaceFingerprintLogin;
import app.util.prefs.LoginPrefs;
import app.util3.CommonUtils;
import app.util3.FileUtils;
import app.util3.LanguageUtil;
import app.event.ConfigEvent;
import app.config.ApiUrls;
import app.network.ApiServiceFactory;
import app.bean.ApiResponse;
import app.bean.AppUpdateInfo;
import app.bean.CasConfigResponse;
import app.bean.CasLoginStatus;
import app.bean.ImageInfo;
import app.lib.core.network.bean.KeyIdRequest;
import app.bean.UserInfoWrapper;
import app.bean.VersionRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 父类IntentService
 */
public class LoginService extends IntentService {

    public String serviceName = "LoginService";

    /**
     * Used to name the worker thread, important only for debugging.
     */
    public LoginService() {
        super("LoginService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {

        // The same language type is sent with all four requests.
        int languageType = LanguageUtil.getLanguageType(this);

        // 请求当前服务 cas登录是否变化
        try {
            CasLoginStatus status = CommonUtils.getUserObject(this, "cas_info", CasLoginStatus.class);
            // This return leaves onHandleIntent entirely, so with no stored "cas_info", no
            // version, splash or user request is made.
            if (status == null) return;
            Call<ApiResponse<CasLoginStatus>> call = ApiServiceFactory.getSecondaryService().getCasInfoCall(languageType);
            Response<ApiResponse<CasLoginStatus>> response = call.execute();
            ApiResponse<CasLoginStatus> body = response.body();
            // Status 1000 counts as success for every request in this service; any other status
            // skips the step's handling.
            if (body.getStatus() == 1000) {
                // A server status that differs from the stored one clears it, restarts the app
                // with a message, wipes face and fingerprint login data, and ends the handler.
                if (!status.equals(body.getResult())) {
                    CommonUtils.removeUserPref(this, "cas_info");
                    MyApplication.instance.restartApp("程序接入环境变更，请重新启动App！");
                    FaceFingerprintLogin.clearFaceFingerprintData();
                    return;
                } else {
                    // Tourist mode is on only when isGuestMode is exactly 1.
                    CommonUtils.putUserBoolean(this, "touristMode", body.getResult().isGuestMode() == 1);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // 请求版本检测接口
        try {
            // The server receives the local version code as a string.
            VersionRequest request = new VersionRequest(String.valueOf(CommonUtils.getVersionCode(this)));
            Call<ApiResponse<AppUpdateInfo>> call = ApiServiceFactory.getSecondaryService().checkVersion(languageType, request);
            Response<ApiResponse<AppUpdateInfo>> response = call.execute();
            ApiResponse<AppUpdateInfo> body = response.body();
            if (body.getStatus() == 1000) {
                AppUpdateInfo appUpdateInfo = body.getResult();
                CommonUtils.putUserString(this, "wxAppId", appUpdateInfo.getWXAppid());

                ConfigEvent offsetBox = new ConfigEvent(1);
                int updateType = appUpdateInfo.getUpdateType();
                // Per the comment below, 1 is a forced update: ConfigEvent(1) is posted and the
                // method returns, skipping the splash and user steps.
                if (updateType == 1) {
                    // 1、强行更新  0、不更新 2.可选择更新
                    EventBus.getDefault().post(offsetBox);
                    return;
                } else if (updateType == 2) {
                    // For an optional update (2), the event is posted only if ApiUrls.logEnabled
                    // was already true; setting it afterwards means a later run in the same
                    // process does post it.
                    if (ApiUrls.logEnabled) {
                        EventBus.getDefault().post(offsetBox);
                    }
                    ApiUrls.logEnabled = true;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // 请求启动图接口，并下载
        try {
            // The currently stored splash name and timestamp go with the request.
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setImgName(CommonUtils.getUserConfigString(this, "imgName"));
            imageInfo.setTimeStame(CommonUtils.getUserConfigString(this, "timeStamp"));
            Call<ApiResponse<CasConfigResponse>> call = ApiServiceFactory.getSecondaryService().getSplashImage(languageType, imageInfo);
            Response<ApiResponse<CasConfigResponse>> response = call.execute();
            ApiResponse<CasConfigResponse> body = response.body();

            if (1000 == body.getStatus()) {
                CasConfigResponse casConfigResponse = body.getResult();
                // An inner status of 1 means the response carries image details; any other value
                // leaves the current splash as it is.
                if (casConfigResponse.getStatus() == 1) {
                    // 有数据返回图片信息就使用
                    URL url = null;
                    try {
                        url = new URL(casConfigResponse.getResult().getImgUrl());
                    } catch (MalformedURLException e) {
                        e.toString();
                    }

                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestProperty("User-Agent", AppUtils.getBuildInfo());

                    connection.setDoInput(true);
                    connection.connect();
                    // 建立输入流
                    InputStream inputStream = connection.getInputStream();
                    // 创建接收本地文件
                    FileOutputStream outputStream = null;

                    String name = casConfigResponse.getResult().getImgName();
                    String timeStamp = String.valueOf(casConfigResponse.getResult().getTimeStamp());

                    File fileDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/Splash");
                    if (fileDir == null) {
                        inputStream.close();
                        connection.disconnect();
                        // This return skips the user refresh as well, unlike the invalid-name case
                        // below, which throws.
                        return;
                    }
                    if (!fileDir.exists()) {
                        fileDir.mkdir();
                    } else {
                        FileUtils.deleteRecursively(fileDir);
                    }
                    File file = new File(fileDir, name);
                    // The canonical-path check keeps a server-supplied name such as "../x" from
                    // writing outside Splash; the IOException goes to the outer catch, so the user
                    // step still runs.
                    if (!isInsideDir(fileDir, file)) {
                        inputStream.close();
                        throw new IOException("Invalid image name: " + name);
                    }

                    try {
                        outputStream = new FileOutputStream(file);

                        // 缓冲设置
                        byte[] bytes = new byte[1024];
                        int len = 0;
                        while ((len = inputStream.read(bytes)) != -1) {
                            outputStream.write(bytes, 0, len);
                            outputStream.flush();
                        }
                        inputStream.close();
                        outputStream.close();

                        // The recorded name and timestamp change only after the whole image has
                        // been copied and both streams have closed.
                        CommonUtils.putUserString(this, "imgName", name);
                        CommonUtils.putUserString(this, "timeStamp", timeStamp);

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                        connection.disconnect();
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // 请求登录用户信息
        if (!LoginPrefs.isLoggedOut(this)) {
            try {
                KeyIdRequest keyIdRequest = new KeyIdRequest(LoginPrefs.getString(this, "keyId"));
                Call<ApiResponse<UserInfoWrapper>> call = ApiServiceFactory.getSecondaryService().getLoginUser(languageType, keyIdRequest);
                Response<ApiResponse<UserInfoWrapper>> response = call.execute();
                ApiResponse<UserInfoWrapper> body = response.body();

                if (body.getStatus() == 1000) {
                    // A successful response is handed to AppUtils.saveLoginUser together with a
                    // new Gson instance.
                    AppUtils.saveLoginUser(this, body.getResult(), new Gson());
                } else {
                    body.getMsg();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * The separator suffix makes "SplashX/a" fail against "Splash", and a name resolving to the
     * folder itself also fails.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }
}
