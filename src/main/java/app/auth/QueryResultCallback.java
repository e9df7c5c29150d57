/*
 * Casts a successful result to QueryResponse and does nothing further; failures are ignored.
 */
package app.auth;

import app.network.BaseCallback;

public final class QueryResultCallback extends BaseCallback {
    @Override
    public void onSuccess(Object t) {
        QueryResponse response = (QueryResponse) t;
    }

    @Override
    public void onFail(String msg) {

    }
}
