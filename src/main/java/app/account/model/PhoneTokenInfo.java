/*
 * Holds the SDK access token and phone number returned when getting a token for SMS login, as two
 * plain strings.
 */
package app.account.model;

/**
 * 唯帮/短信登录时获取Token
 */

public class PhoneTokenInfo {
    /**
     * loginPhoneNumber : 电话号码
     */

    public String sdkAccessToken;
    /**
     * Kept as text, so leading zeros and a plus sign are preserved.
     */
    public String loginPhoneNumber;

    public String getLoginPhoneNumber() {
        return loginPhoneNumber;
    }

    public String getSdkAccessToken() {
        return sdkAccessToken;
    }

    public void setLoginPhoneNumber(String loginPhoneNumber) {
        this.loginPhoneNumber = loginPhoneNumber;
    }

    public void setSdkAccessToken(String sdkAccessToken) {
        this.sdkAccessToken = sdkAccessToken;
    }
}
