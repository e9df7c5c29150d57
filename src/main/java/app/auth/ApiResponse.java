/*
 * Data holder for a server reply: a numeric status code, log id and message, plus a nested
 * TokenData with access token, refresh token, grant type and expiry, each field having a public
 * getter and setter. AccessTokenCallback treats code 0 as success before reading data.
 */
package app.auth;

public class ApiResponse {
    public int code;
    /**
     * Set only through setData or direct field access; nothing here fills it in, so it stays null
     * until a caller or parser assigns it.
     */
    public TokenData data;
    public String log_id;
    public String message;

    public int getCode() {
        return code;
    }

    public TokenData getData() {
        return data;
    }

    public String getLog_id() {
        return log_id;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(TokenData data) {
        this.data = data;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested class, so a TokenData can be built and set without an enclosing ApiResponse
     * instance.
     */
    public static class TokenData {
        public String access_token;
        public int expire_in;
        public String grant_type;
        public String refresh_token;

        public String getAccess_token() {
            return access_token;
        }

        public int getExpire_in() {
            return expire_in;
        }

        public String getGrant_type() {
            return grant_type;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public void setExpire_in(int expire_in) {
            this.expire_in = expire_in;
        }

        public void setGrant_type(String grant_type) {
            this.grant_type = grant_type;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }
    }
}
