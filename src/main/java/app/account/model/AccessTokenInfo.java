/*
 * Holds three strings from the face recognition token reply: an image URL, an SDK access token and
 * a user access token. Each getter returns its public field as stored, and each setter overwrites
 * it without any check.
 */
package app.account.model;

/**
 * 获取人脸识别的Token
 */

public class AccessTokenInfo {

    public String imageUrl;
    public String sdkAccessToken;
    public String userAccessToken;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSdkAccessToken() {
        return sdkAccessToken;
    }

    public String getUserAccessToken() {
        return userAccessToken;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSdkAccessToken(String sdkAccessToken) {
        this.sdkAccessToken = sdkAccessToken;
    }

    public void setUserAccessToken(String userAccessToken) {
        this.userAccessToken = userAccessToken;
    }
}
