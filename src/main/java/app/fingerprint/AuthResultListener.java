/*
 * Declares two callbacks, one taking a code and a message and one taking no arguments.
 */
package app.fingerprint;

public interface AuthResultListener {
    void onResult(int code, String message);

    void onFinish();
}
