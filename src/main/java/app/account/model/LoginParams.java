package app.account.model;

/**
 * 登录参数:无需密码/验证码
 */
public class LoginParams {
    /**
     * loginType : 登录类型 1:APP 2:PC 3:其他客户端
     * loginWay : 登录方式 0密登 1手登 2人登 3二登(指纹一级)
     */

    public String loginName;
    /**
     * loginType counts clients (1 APP, 2 PC, 3 other), unlike LoginRequest.type, which counts
     * login methods; here it is a String, not an int.
     */
    public String loginType;
    /**
     * Uses the same 0 to 3 codes as LoginUserInfo.loginWay, also held as a String.
     */
    public String loginWay;
    public String sdkAccessToken;


    public String getLoginName() {
        return loginName;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getLoginWay() {
        return loginWay;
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

    public void setLoginWay(String loginWay) {
        this.loginWay = loginWay;
    }

    public void setSdkAccessToken(String sdkAccessToken) {
        this.sdkAccessToken = sdkAccessToken;
    }
}
