/*
 * Holds the account, password and tenantId for the password check. The password is a plain String,
 * as in CheckDefaultRequest and LoginRequest.
 */
package app.bean;

/**
 * Body of verifyPassword.
 */
public class PasswordVerifyRequest {

    public String account;
    public String password;
    public String tenantId;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
