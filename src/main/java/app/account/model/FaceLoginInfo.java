/*
 * Carries a list of face image URLs, a face token, an SDK access token and a user access token as
 * public fields. Each getter and setter reads or replaces its field unchanged.
 */
package app.account.model;

import java.util.List;

public class FaceLoginInfo {

    public List<String> faceImageUrl;
    public String faceToken;
    public String sdkAccessToken;
    public String userAccessToken;

    public List<String> getFaceImageUrl() {
        return faceImageUrl;
    }

    public String getFaceToken() {
        return faceToken;
    }

    public String getSdkAccessToken() {
        return sdkAccessToken;
    }

    public String getUserAccessToken() {
        return userAccessToken;
    }

    /**
     * Stores the given list itself rather than a copy, and null is accepted.
     */
    public void setFaceImageUrl(List<String> faceImageUrl) {
        this.faceImageUrl = faceImageUrl;
    }

    public void setFaceToken(String faceToken) {
        this.faceToken = faceToken;
    }

    public void setSdkAccessToken(String sdkAccessToken) {
        this.sdkAccessToken = sdkAccessToken;
    }

    public void setUserAccessToken(String userAccessToken) {
        this.userAccessToken = userAccessToken;
    }
}
