/*
 * Holds one third-party login setting: an int switch, an app id, an app secret and a login flag
 * string, with plain accessors.
 */
package app.account.model;

/**
 * 获取第三方配置信息
 */

public class LoginWayConfig {


    /**
     * isOpen : 0   1开启 0未开启
     * appId : 微信AppId
     * appSecret : 微信AppSecret
     * thridLogin : 微信标志
     */

    public int isOpen;
    public String appId;
    /**
     * Stored as a plain string and returned unchanged by getAppSecret.
     */
    public String appSecret;
    public String thridLogin;

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    /**
     * A new instance reads 0 here until setIsOpen or parsing sets it.
     */
    public int getIsOpen() {
        return isOpen;
    }

    public String getThridLogin() {
        return thridLogin;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setThridLogin(String thridLogin) {
        this.thridLogin = thridLogin;
    }
}
