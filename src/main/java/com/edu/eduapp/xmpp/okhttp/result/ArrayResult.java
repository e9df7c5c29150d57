package com.edu.eduapp.xmpp.okhttp.result;

import java.util.List;

/**
 * An answer whose data is a list.
 */
public class ArrayResult<T> extends Result {
    public List<T> data;

    public List<T> getData() { return data; }
}
