/*
 * Holds the SDK access token fetched during QR-code login, with a plain getter and setter.
 */
package app.account.model;

/**
 * 扫码登录中 获取SdkToken
 */

public class SdkTokenInfo {

    public String sdkAccessToken;

    public String getSdkAccessToken() {
        return sdkAccessToken;
    }

    public void setSdkAccessToken(String sdkAccessToken) {
        this.sdkAccessToken = sdkAccessToken;
    }
}
