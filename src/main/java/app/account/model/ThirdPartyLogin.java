/*
 * Describes a third-party login by type, user id, open id and union id, plus an integer
 * second-login marker. All are public fields with matching getters and setters.
 */
package app.account.model;

public class ThirdPartyLogin {

    /**
     * Starts at 1 for every new instance, while the string fields start null. setIsSecondLogin
     * replaces it with any int.
     */
    public int isSecondLogin = 1;

    public String loginType;
    public String loginUserId;

    public String openId;

    public String unionId;

    public int getIsSecondLogin() {
        return isSecondLogin;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setIsSecondLogin(int isSecondLogin) {
        this.isSecondLogin = isSecondLogin;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
