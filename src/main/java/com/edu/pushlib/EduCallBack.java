/*
 * Base RxJava ResourceObserver that turns every outcome into either onSuccess or onFail with a
 * user-facing message. onNext guards against null values and against exceptions thrown by
 * onSuccess itself. onError maps known network, parsing and certificate errors to fixed messages.
 */
package com.edu.pushlib;

import io.reactivex.observers.ResourceObserver;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

public abstract class EduCallBack<T> extends ResourceObserver<T> {

    public static final String TAG = EDUPush.TAG;

    public abstract void onSuccess(T t);

    public abstract void onFail(String Message);

    @Override
    public void onStart() {

    }

    @Override
    public void onNext(T value) {
        try {
            // A null value reports a data error instead of calling onSuccess.
            if (value == null) {
                onFail("数据错误：null");
            } else {
                onSuccess(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFail("数据异常！");
        }
    }


    @Override
    public void onError(Throwable e) {
        try {
            if (e instanceof UnknownHostException || e instanceof ConnectException) {
                onFail("未连接到服务器，请稍后重试");
            } else if (e instanceof JSONException || e instanceof ParseException) {
                onFail("数据解析错误");
            } else if (e instanceof SSLHandshakeException) {
                onFail("证书验证失败");
            } else if (e instanceof IllegalStateException) {
                onFail("");
            } else if (ERR_CANCEL.equals(e.getMessage())) {
                onFail("");
            } else if (e.getMessage() != null && e.getMessage().contains("303")) {
                onFail("");
            } else {
                onFail(e.getMessage());
            }
        } catch (Exception e1) {
            onFail("未连接到服务器，请稍后重试");
        }
    }

    @Override
    public void onComplete() {

    }


    private static final String ERR_CANCEL = "Canceled";
}
