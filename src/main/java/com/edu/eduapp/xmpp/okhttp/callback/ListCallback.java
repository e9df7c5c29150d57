package com.edu.eduapp.xmpp.okhttp.callback;

import com.edu.eduapp.xmpp.okhttp.result.ArrayResult;

import okhttp3.Call;

/**
 * Callback of an IM HTTP request whose data is a list of the given class. Both methods run on
 * the main thread.
 */
public abstract class ListCallback<T> {
    public final Class<T> mClazz;

    public ListCallback(Class<T> clazz) {
        mClazz = clazz;
    }

    public abstract void onResponse(ArrayResult<T> result);

    /** The request failed or its answer could not be read. */
    public abstract void onError(Call call, Exception e);
}
