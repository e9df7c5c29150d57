package net.edu.facefingerprint.httpnetwork.bean;

/**
 * Envelope of a successful CAS login: status, message and the logged-in user.
 */
public class CASResult<T> {
    public int status;
    public String msg;
    public T result;

    public CASResult(int status, String msg, T result) {
        this.status = status;
        this.msg = msg;
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
