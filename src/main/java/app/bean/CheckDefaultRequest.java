/*
 * Carries the tenant, password, identity and user id for the default-password check, all as
 * Strings that stay null until set.
 */
package app.bean;

/**
 * Body of checkDefaultPwd (is the account still on its default password?).
 */
public class CheckDefaultRequest {

    /**
     * tenantId is kept as text, as in PasswordVerifyRequest.
     */
    public String tenantId;
    public String password;
    public String identity;
    public String userId;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
