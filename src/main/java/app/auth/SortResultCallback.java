/*
 * Reads the status code of a successful ApiResponse and discards it; failures are ignored.
 */
package app.auth;

import app.network.BaseCallback;

public final class SortResultCallback extends BaseCallback {
    @Override
    public void onSuccess(Object t) {
        ((ApiResponse) t).getCode();
    }

    @Override
    public void onFail(String msg) {

    }
}
