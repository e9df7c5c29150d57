package com.edu.eduapp.xmpp.okhttp.result;

/**
 * An answer whose data is one object (or nothing, for Void).
 */
public class ObjectResult<T> extends Result {
    public T data;

    public T getData() { return data; }
}
