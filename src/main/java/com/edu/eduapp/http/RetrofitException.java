package com.edu.eduapp.http;

import android.content.Context;
import android.text.TextUtils;

import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import app.pay.wx.ConfigStore;
import retrofit2.HttpException;

/**
 * A failed exchange with the server (HTTP error status or broken connection), already turned into
 * the text the user sees. BaseCallback hands getMessage() to onFail unchanged.
 */
public class RetrofitException extends RuntimeException {

    /** HTTP status of the reply, or 0 when no reply arrived. */
    public final int code;

    public RetrofitException(Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Wraps transport failures; every other error (parse errors, SSL, cancel ...) is returned
     * unchanged so that BaseCallback can sort it itself. The texts the server configured
     * (error_net, error_service, error_inter, saved by MyApplication.reportErrorStatus) win over
     * the built-in ones.
     */
    public static Throwable handle(Throwable e) {
        if (e instanceof RetrofitException) {
            return e;
        }
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            // A redirect answer shows nothing, as BaseCallback does for "303".
            if (code == 303) {
                return new RetrofitException(e, code, "");
            }
            if (code >= 500) {
                return new RetrofitException(e, code, text("error_inter", R.string.edu_service_exception));
            }
            return new RetrofitException(e, code, text(null, R.string.edu_service_exception) + "(" + code + ")");
        }
        if (e instanceof SocketTimeoutException) {
            return new RetrofitException(e, 0, text(null, R.string.edu_net_time_out));
        }
        if (e instanceof UnknownHostException) {
            return new RetrofitException(e, 0, text("error_net", R.string.edu_net_exception));
        }
        if (e instanceof ConnectException) {
            return new RetrofitException(e, 0, text("error_service", R.string.edu_service_exception));
        }
        return e;
    }

    private static String text(String configKey, int resId) {
        if (configKey != null) {
            try {
                String configured = ConfigStore.INSTANCE.readString(configKey);
                if (!TextUtils.isEmpty(configured)) {
                    return configured;
                }
            } catch (Throwable ignored) {
                // the store is not ready yet; fall back to the built-in text
            }
        }
        Context context = MyApplication.appContext;
        return context == null ? "" : context.getString(resId);
    }
}
