/*
 * Carries a face image URL, login name, SDK access token and user access token as plain strings
 * with getters and setters. All four start null.
 */
package app.account.model;

public class TokenInfo {
    /**
     * A single string here, whereas FaceLoginInfo keeps faceImageUrl as a list of strings.
     */
    public String faceImageUrl;
    public String loginName;
    public String sdkAccessToken;
    public String userAccessToken;

    public String getFaceImageUrl() {
        return faceImageUrl;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getSdkAccessToken() {
        return sdkAccessToken;
    }

    public String getUserAccessToken() {
        return userAccessToken;
    }

    public void setFaceImageUrl(String faceImageUrl) {
        this.faceImageUrl = faceImageUrl;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setSdkAccessToken(String sdkAccessToken) {
        this.sdkAccessToken = sdkAccessToken;
    }

    public void setUserAccessToken(String userAccessToken) {
        this.userAccessToken = userAccessToken;
    }
}
