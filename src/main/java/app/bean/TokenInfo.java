/*
 * Holds a refresh_token string; the field and both accessors keep the underscore in the name.
 */
package app.bean;

public class TokenInfo {

    public String refresh_token;

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
