package com.edu.eduapp.http;

import app.network.BaseCallback2;

/**
 * Observer of the old HttpHelper calls: onSuccess with the reply, onFail with a message, as
 * BaseCallback2 words it.
 */
public abstract class CallBack<T> extends BaseCallback2<T> {
}
