/*
 * Reports the state after a login or QR-code scan: the SDK and user access tokens plus int status
 * and type codes.
 */
package app.account.model;

/**
 * 获取登录后的状态
 */

public class TokenStatus {

    /**
     * type : 2:PC,1：APP,0:登录
     */

    //获取SDKToken
    public String sdkAccessToken;
    //获取UserToken
    public String userAccessToken;
    //扫码登录SDKToken返回状态 0：链接失效，1：已扫码，2：用户登录并授权
    public int status;
    //扫码登录APP 类型 (0登录/1在app扫码登录中/2在pc扫码登录中)
    public int type;

    public String getSdkAccessToken() {
        return sdkAccessToken;
    }

    /**
     * Returns 0 on a new object, which the field comment lists as an invalid link.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Also 0 until set, which the field comment reads as a plain login.
     */
    public int getType() {
        return type;
    }

    public String getUserAccessToken() {
        return userAccessToken;
    }

    public void setSdkAccessToken(String sdkAccessToken) {
        this.sdkAccessToken = sdkAccessToken;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserAccessToken(String userAccessToken) {
        this.userAccessToken = userAccessToken;
    }
}
