// Stand-in for the QQ open SDK (com.tencent.connect.common), not served by any registry: its request codes and result keys.
package com.tencent.connect.common;

public final class Constants {

    public static final int REQUEST_LOGIN = 11101;
    public static final String PARAM_ACCESS_TOKEN = "access_token";
    public static final String PARAM_EXPIRES_IN = "expires_in";
    public static final String PARAM_OPEN_ID = "openid";

    /** The SDK's error code when the QQ app is missing. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private Constants() {
    }
}
