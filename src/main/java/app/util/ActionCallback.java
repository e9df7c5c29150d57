/*
 * Receives failures as a request code, an error code, a message and optional data.
 */
package app.util;

public interface ActionCallback {
    void onError(int mCallbackCode, int code, String message, Object data);
}
