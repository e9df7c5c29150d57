/*
 * Groups the values that identify a login: a login type, a login name and an SDK access token, all
 * held as strings. The accessors read and write the public fields directly with no checks.
 */
package app.account.model;

/**
 * 登录凭证数据
 */
public class LoginCredentials {

    public String loginType;
    public String loginName;
    public String sdkAccessToken;

    public String getLoginName() {
        return loginName;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getSdkAccessToken() {
        return sdkAccessToken;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setSdkAccessToken(String sdkAccessToken) {
        this.sdkAccessToken = sdkAccessToken;
    }

}
