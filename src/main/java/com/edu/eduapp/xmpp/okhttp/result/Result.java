package com.edu.eduapp.xmpp.okhttp.result;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Envelope of every IM HTTP API answer: {"resultCode":1,"resultMsg":"...","currentTime":ms,
 * "data":...}. resultCode 1 is success.
 */
public class Result {
    public static final int CODE_SUCCESS = 1;

    public int resultCode;
    public String resultMsg;
    /** server time of the answer, milliseconds */
    public long currentTime;

    public int getResultCode() { return resultCode; }
    public String getResultMsg() { return resultMsg; }
    public long getCurrentTime() { return currentTime; }

    /**
     * True for resultCode 1; otherwise the server's message (or a generic one) is shown.
     */
    public static boolean checkSuccess(Context context, Result result) {
        if (result != null && result.resultCode == CODE_SUCCESS) {
            return true;
        }
        if (context != null) {
            String msg = result == null || TextUtils.isEmpty(result.resultMsg) ? "服务器繁忙，请稍后再试" : result.resultMsg;
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
