package com.edu.pushlib;

/**
 * Reply envelope of the push server: status 1000 is success, msg the server text, result the data.
 */
public class EDUPushResult<T> {
    public int status;
    public String msg;
    public T result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
