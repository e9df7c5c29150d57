/*
 * Keeps the push configuration in shared static fields and passes every operation to the
 * PushInterface singleton. initPush must run first, because it stores the base URL, debug flag and
 * context that Net.getService later reads through getURL and isDEBUG. register installs a
 * UserTagListener and then calls registerPush, so the server registration with the user's details
 * runs only inside the uniqueValue callback, not during register itself. removeListener clears
 * both that listener and the static RegisterPushListener.
 */
package com.edu.pushlib;

import android.content.Context;

public class EDUPush {

    /**
     * Empty until initPush sets it; Retrofit uses it as the base URL, so it must be set before
     * Net.getService is called.
     */
    public static String URL = "";

    public static boolean DEBUG = false;

    public static String userAgent = "EDUPush 1.0.7";

    public static Context context;

    public static RegisterPushListener registerPushListener;

    public static String TAG = "EDUPush";

    /**
     * 初始化
     *
     * @param context
     * @param URL
     * @param DEBUG
     */
    public static void initPush(Context context, String URL, boolean DEBUG) {
        // The fields are stored before PushInterface is set up, so getURL, isDEBUG and getContext
        // already return the new values during that setup.
        EDUPush.URL = URL;
        EDUPush.DEBUG = DEBUG;
        EDUPush.context = context;
        PushInterface.getInstance().initPush(context);
        PushInterface.getInstance().setDebug(DEBUG);
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public static void setUserAgent(String userAgent) {
        EDUPush.userAgent = userAgent;
    }

    public static Context getContext() {
        return context;
    }

    public static String getURL() {
        return URL;
    }

    public static boolean isDEBUG() {
        return DEBUG;
    }

    /**
     * 注销推送
     *
     * @param userId 提交userId注销推送
     */
    public static void unRegister(String userId) {
        PushInterface.getInstance().unRegister(userId);
    }

    /**
     * 移除接听回调
     */
    public static void removeListener() {
        PushInterface.getInstance().removeListener();
        // Also drops the app's status callback held in the static field, not just the
        // PushInterface listener.
        EDUPush.registerPushListener = null;
    }

    /**
     * 注册推送
     *
     * @param userId    用户ID
     * @param groupId   组织ID
     * @param mobile    手机号
     * @param userKey   用户KEY
     * @param eduwxBean 微信信息
     */
    public static void register(final String userId, final String groupId, final String mobile, final String userKey,
                                final EDUWXBean eduwxBean) {
        // Delegates with an empty userToken, so both overloads share one path.
        register(userId, groupId, mobile, userKey, "", eduwxBean);
    }

    /**
     * 注册推送
     *
     * @param userId    用户id
     * @param groupId   组织id
     * @param mobile    手机号
     * @param userKey   用户key
     * @param userToken 用户token
     * @param eduwxBean 微信信息
     */
    public static void register(final String userId, final String groupId, final String mobile, final String userKey,
                                final String userToken, final EDUWXBean eduwxBean) {
        // Each call replaces the listener; the captured arguments are sent only when uniqueValue
        // fires, and its msg argument is ignored here.
        PushInterface.getInstance().setListener(new PushInterface.UserTagListener() {
            @Override
            public void uniqueValue(String msg) {
                PushInterface.getInstance()
                        .register(userId, groupId, mobile, userKey, userToken, eduwxBean);
            }
        });
        // The listener is set first, so it is already in place if the uniqueValue callback
        // arrives.
        PushInterface.getInstance().registerPush();
    }

    /**
     * Status callback with an ok flag and a message; the app stores it through
     * setRegisterPushListener.
     */
    public interface RegisterPushListener {
        void status(boolean ok, String message);
    }

    public static RegisterPushListener getRegisterPushListener() {
        return registerPushListener;
    }

    public static void setRegisterPushListener(RegisterPushListener registerPushListener) {
        EDUPush.registerPushListener = registerPushListener;
    }
}
