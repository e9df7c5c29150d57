package com.edu.eduapp.http;

import app.network.BaseCallback;

/**
 * Observer of the old HttpHelper calls: onSuccess with the reply, onFail with a message, as
 * BaseCallback words it.
 */
public abstract class CallBack<T> extends BaseCallback<T> {
}
