/*
 * Shared body of the login calls, holding device and version details next to the credential
 * fields. Each call fills only the subset it uses, and the rest stay null, or 0 for type.
 */
package app.bean;

/**
 * Body of the login calls. Password login fills account/password, SMS login tel/code, token login
 * account/autoPassword/userId, CAS login the account only; loginWithTel sends the phone number
 * alone.
 */
public class LoginRequest {

    /**
     * version_code and version_name are both Strings, and their underscore names carry into their
     * accessors.
     */
    public String version_code;
    public String version_name;
    public String client_model;
    public String device_unique;
    /**
     * type is the only int field, so an unset type reads 0 rather than null.
     */
    public int type;
    public String account;
    /**
     * password and autoPassword are separate fields; a caller that fills one leaves the other
     * null.
     */
    public String password;
    public String tel;
    public String code;
    public String autoPassword;
    public String userId;

    /**
     * Leaves every field unset for the caller to fill through the setters.
     */
    public LoginRequest() {
    }

    /**
     * Sets only tel. Every other field, including the version and device ones, stays null, which
     * matches the request that sends the phone number alone.
     */
    public LoginRequest(String tel) {
        this.tel = tel;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getClient_model() {
        return client_model;
    }

    public void setClient_model(String client_model) {
        this.client_model = client_model;
    }

    public String getDevice_unique() {
        return device_unique;
    }

    public void setDevice_unique(String device_unique) {
        this.device_unique = device_unique;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAutoPassword() {
        return autoPassword;
    }

    public void setAutoPassword(String autoPassword) {
        this.autoPassword = autoPassword;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
