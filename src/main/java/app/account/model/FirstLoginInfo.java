/*
 * Pairs a first-login flag, false until set, with a tips string, each behind a getter and setter.
 */
package app.account.model;

public class FirstLoginInfo {

    public boolean isFirstLogin;
    public String regularRemarksTips;

    public String getRegularRemarksTips() {
        return regularRemarksTips;
    }

    public boolean isFirstLogin() {
        return isFirstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        isFirstLogin = firstLogin;
    }

    public void setRegularRemarksTips(String regularRemarksTips) {
        this.regularRemarksTips = regularRemarksTips;
    }
}
