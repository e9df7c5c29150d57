/*
 * Holds the reply for voice recognition: an SDK access token, a service string and a user access
 * token. Each accessor passes its public field through unchanged, and all three are null until
 * set.
 */
package app.account.model;

/**
 * 腾讯云--声音识别返回
 */

public class ServiceTokenInfo {

    public String sdkAccessToken;
    public String service;
    public String userAccessToken;

    public String getSdkAccessToken() {
        return sdkAccessToken;
    }

    public String getService() {
        return service;
    }

    public String getUserAccessToken() {
        return userAccessToken;
    }

    public void setSdkAccessToken(String sdkAccessToken) {
        this.sdkAccessToken = sdkAccessToken;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setUserAccessToken(String userAccessToken) {
        this.userAccessToken = userAccessToken;
    }
}
