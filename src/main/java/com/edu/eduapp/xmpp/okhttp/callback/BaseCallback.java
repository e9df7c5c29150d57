package com.edu.eduapp.xmpp.okhttp.callback;

import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;

import okhttp3.Call;

/**
 * Callback of an IM HTTP request whose data is one object of the given class. Both methods run on
 * the main thread.
 */
public abstract class BaseCallback<T> {
    public final Class<T> mClazz;

    public BaseCallback(Class<T> clazz) {
        mClazz = clazz;
    }

    public abstract void onResponse(ObjectResult<T> result);

    /** The request failed or its answer could not be read. */
    public abstract void onError(Call call, Exception e);
}
