/*
 * Holds the reply when a QR-code login client asks for a token: login time, login name, SDK access
 * token and version number, all as strings. The login time is kept as text; nothing here parses it
 * or checks the token.
 */
package app.account.model;

/**
 * 二维码 登录客户端 请求Token  的 返回
 */

public class LoginSession {

    public String currentLoginTime;
    public String loginName;
    public String sdkAccessToken;
    public String versionNum;

    public String getCurrentLoginTime() {
        return currentLoginTime;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getSdkAccessToken() {
        return sdkAccessToken;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setCurrentLoginTime(String currentLoginTime) {
        this.currentLoginTime = currentLoginTime;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setSdkAccessToken(String sdkAccessToken) {
        this.sdkAccessToken = sdkAccessToken;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }
}
