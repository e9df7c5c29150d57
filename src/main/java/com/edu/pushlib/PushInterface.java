/*
 * Keeps one process-wide push state in a lazily created singleton: the application context from
 * initPush, the vendor registration id, the installed listener and a flag marking that the vendor
 * SDK was started. initPush must run before registerPush, because a null context makes
 * registerPush return without reporting anything. Failures and server replies all go through
 * report to the listener EDUPush exposes. deviceType picks the vendor channel from the
 * manufacturer string and is also sent to the server.
 */
package com.edu.pushlib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.push.sdk.HonorPushClient;
import com.meizu.cloud.pushsdk.PushManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Binds the vendor push channel to the push server. registerPush starts the vendor registration
 * (Meizu, Honor); the vendor hands its registration id back through setUniqueValue (Meizu receiver,
 * Honor message service), which fires the UserTagListener that EDUPush.register installed, and
 * register then posts the user together with that id to api/edu-push/user/login. The outcome goes to
 * EDUPush's RegisterPushListener.
 */
public class PushInterface {

    /**
     * Device codes sent in the login body and used to choose the vendor SDK; only Meizu and Honor
     * have a channel in registerPush.
     */
    public static final int DEVICE_OTHER = 0, DEVICE_HONOR = 2, DEVICE_MEIZU = 6;

    public static PushInterface instance;

    public Context context;
    public boolean debug;
    /**
     * Starts empty rather than null, and setUniqueValue maps null to empty, so the isEmpty checks
     * and request bodies get a string.
     */
    public String uniqueValue = "";
    public UserTagListener listener;
    /**
     * Set before the vendor SDK call so that a second registerPush, while the id is still pending,
     * does not start registration again; nothing in this class resets it.
     */
    public boolean vendorStarted;

    public static synchronized PushInterface getInstance() {
        if (instance == null) {
            instance = new PushInterface();
        }
        return instance;
    }

    public void initPush(Context context) {
        // Keeps the application context so that the singleton does not hold on to an Activity for
        // the life of the process.
        this.context = context.getApplicationContext();
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setListener(UserTagListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
    }

    /**
     * A registration id already known fires the listener at once; otherwise the vendor registration
     * starts (once per process) and the id arrives later through setUniqueValue.
     */
    public void registerPush() {
        if (!TextUtils.isEmpty(uniqueValue)) {
            if (listener != null) {
                listener.uniqueValue(uniqueValue);
            }
            return;
        }
        // Returns silently, with no report, both while a started registration is pending and
        // before initPush.
        if (vendorStarted || context == null) {
            return;
        }
        switch (deviceType()) {
            case DEVICE_MEIZU:
                Bundle meta = metaData();
                String appId = meta == null ? null : meta.getString("MEIZU_APP_ID");
                String appKey = meta == null ? null : meta.getString("MEIZU_APP_KEY");
                // A missing app id or key is reported as a failure and leaves vendorStarted false,
                // so a later call tries again.
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                    report(false, "魅族推送未配置 MEIZU_APP_ID / MEIZU_APP_KEY");
                    return;
                }
                vendorStarted = true;
                PushManager.register(context, appId, appKey);
                break;
            case DEVICE_HONOR:
                vendorStarted = true;
                HonorPushClient.getInstance().init(context, true);
                break;
            // Other brands get a failure report, and vendorStarted stays false.
            default:
                report(false, "当前设备没有可用的厂商推送通道");
                break;
        }
    }

    /**
     * The vendor's registration id (push id or token) for this device.
     */
    public void setUniqueValue(String value) {
        uniqueValue = value == null ? "" : value;
        // An empty id does not fire the listener, so register is not triggered by a null or blank
        // id from the vendor.
        if (!TextUtils.isEmpty(uniqueValue) && listener != null) {
            listener.uniqueValue(uniqueValue);
        }
    }

    public void register(String userId, String groupId, String mobile, String userKey, String userToken, EDUWXBean eduwxBean) {
        // Without a server address nothing is sent, and the failure goes to the register listener.
        if (TextUtils.isEmpty(EDUPush.getURL())) {
            report(false, "推送服务地址为空");
            return;
        }
        EDUPushBody body = new EDUPushBody();
        body.setUserId(userId);
        body.setGroupId(groupId);
        body.setMobile(mobile);
        body.setUserKey(userKey);
        body.setToken(userToken);
        // Sends whatever id setUniqueValue last stored.
        body.setReginId(uniqueValue);
        body.setDeviceType(deviceType());
        // The WeChat fields, and isBindWX set to 1, are filled only when a bean is given;
        // otherwise the body keeps its defaults.
        if (eduwxBean != null) {
            body.setWxOpenId(eduwxBean.getWX_OPEN_ID());
            body.setWxAppId(eduwxBean.getWX_IP());
            body.setWxSecret(eduwxBean.getWX_SECRET());
            body.setIsBindWX(1);
        }
        // The request runs on the io scheduler and the outcome is delivered on the main thread, so
        // the listener may update UI.
        Net.getService().registerPush(headers(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EduCallBack<EDUPushResult<String>>() {
                    @Override
                    public void onSuccess(EDUPushResult<String> result) {
                        // Only status 1000 counts as success; any other status is reported as a
                        // failure with the server's message.
                        report(result.getStatus() == 1000, result.getMsg());
                    }

                    @Override
                    public void onFail(String message) {
                        report(false, message);
                    }
                });
    }

    /**
     * Asks the push server to drop the registration kept under userId for this device.
     */
    public void unRegister(String userId) {
        // Without a server address nothing is sent, and nothing is reported.
        if (TextUtils.isEmpty(EDUPush.getURL())) {
            return;
        }
        // Both outcomes are ignored, and with no observeOn the empty callbacks run on the io
        // thread.
        Net.getService().unRegisterPush(headers(), new EDUPushUnBody(userId, uniqueValue))
                .subscribeOn(Schedulers.io())
                .subscribe(new EduCallBack<EDUPushResult<String>>() {
                    @Override
                    public void onSuccess(EDUPushResult<String> result) {
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    public static int deviceType() {
        // Trimmed and upper-cased, so "Meizu " or "honor" still match; a null manufacturer gives
        // DEVICE_OTHER.
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim().toUpperCase();
        if ("MEIZU".equals(brand)) {
            return DEVICE_MEIZU;
        }
        if ("HONOR".equals(brand)) {
            return DEVICE_HONOR;
        }
        return DEVICE_OTHER;
    }

    /**
     * Returns this app's manifest meta-data, or null when the package lookup fails; info.metaData
     * is itself null when the manifest declares none.
     */
    private Bundle metaData() {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static Map<String, String> headers() {
        // Each request gets a fresh map carrying only the User-Agent that EDUPush supplies.
        Map<String, String> map = new HashMap<>();
        map.put("User-Agent", EDUPush.getUserAgent());
        return map;
    }

    private static void report(boolean ok, String message) {
        // The outcome is dropped when no RegisterPushListener is installed.
        if (EDUPush.getRegisterPushListener() != null) {
            EDUPush.getRegisterPushListener().status(ok, message);
        }
    }

    public interface UserTagListener {
        void uniqueValue(String msg);
    }
}
