/*
 * Holds a login name, login type, SDK access token and user name for Gson mapping. Only the login
 * name has a serialized key of its own; the rest use their field names.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

public class LoginCredential {

    /**
     * Gson reads and writes this field under the key LOGIN_NAME, so the JSON key differs in case
     * from the field name.
     */
    @SerializedName("LOGIN_NAME")
    public String lOGIN_NAME;
    public String loginType;
    public String sdkAccessToken;
    public String userName;

    public String getLOGIN_NAME() {
        return lOGIN_NAME;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getSdkAccessToken() {
        return sdkAccessToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setLOGIN_NAME(String lOGIN_NAME) {
        this.lOGIN_NAME = lOGIN_NAME;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setSdkAccessToken(String sdkAccessToken) {
        this.sdkAccessToken = sdkAccessToken;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
