/*
 * Carries the login authentication policy: whether a second factor is required, remark text, and
 * the allowed login type codes as a string array.
 */
package app.account.model;

public class AuthPolicy {

    public boolean needDoubleFactorAuth;
    public String authRemarks;
    public String[] loginTypes;

    public String getAuthRemarks() {
        return authRemarks;
    }

    /**
     * Returns the stored array itself, not a copy, and null until set.
     */
    public String[] getLoginTypes() {
        return loginTypes;
    }

    public boolean isNeedDoubleFactorAuth() {
        return needDoubleFactorAuth;
    }

    public void setAuthRemarks(String authRemarks) {
        this.authRemarks = authRemarks;
    }

    public void setLoginTypes(String[] loginTypes) {
        this.loginTypes = loginTypes;
    }

    public void setNeedDoubleFactorAuth(boolean needDoubleFactorAuth) {
        this.needDoubleFactorAuth = needDoubleFactorAuth;
    }
}
