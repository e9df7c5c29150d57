/*
 * Pairs an error message string with a login name string, each exposed through a getter and setter
 * and null until set.
 */
package app.account.model;

public class LoginError {

    public String errorMsg;
    public String loginName;

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
