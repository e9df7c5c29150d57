package net.edu.facefingerprint.httpnetwork;

/**
 * Result of a CAS SDK call: the call's request code, the status (1000 is success), the message and,
 * on success, a CASResult.
 */
public interface CasStatusListener {
    void callBack(int requestCode, int code, String msg, Object bean);
}
