/*
 * Gathers the inputs of one login request: version number, login name, password, message code, SDK
 * token, login phone number, an int type and a form-login flag. Accessors pass values straight
 * through, and only isFormAccountLogin starts with a value other than the Java default.
 */
package app.account.model;

/**
 * 登录请求新参数模型
 */

public class LoginRequest {

    /**
     * versionNum has no comment of its own and, like the other strings here, is null until set.
     */
    public String versionNum;
    /**
     *  登录名
     */
    public String loginName;
    /**
     *  手机登录->验证码
     */
    public String messageCode;
    /**
     *  名名登录->密码
     */
    public String password;
    /**
     * 息接口请求token
     */
    public String sdkAccessToken;
    /**
     * 登录类型
     * 1.名名登录 2.手机号登录 3.人脸登录 4.二维码登录
     */
    public int type;
    /**
     * 是否表单坐标登录
     * 默认 1是
     */
    public int isFormAccountLogin=1;
    /**
     * 登录手机号
     */
    public String loginPhoneNumber;

    /**
     * Returns 1 for a new instance unless setIsFormAccountLogin changed it.
     */
    public int getIsFormAccountLogin() {
        return isFormAccountLogin;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginPhoneNumber() {
        return loginPhoneNumber;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public String getPassword() {
        return password;
    }

    public String getSdkAccessToken() {
        return sdkAccessToken;
    }

    /**
     * Reads 0 on a new instance, which is none of the four codes listed at the field.
     */
    public int getType() {
        return type;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setIsFormAccountLogin(int isFormAccountLogin) {
        this.isFormAccountLogin = isFormAccountLogin;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginPhoneNumber(String loginPhoneNumber) {
        this.loginPhoneNumber = loginPhoneNumber;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSdkAccessToken(String sdkAccessToken) {
        this.sdkAccessToken = sdkAccessToken;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }
}
