/*
 * Holds the face token string from face recognition, with a plain getter and setter.
 */
package app.account.model;

/**
 *应用云--人脸识别返回
 */

public class FaceTokenInfo {

    public String faceToken;

    public String getFaceToken() {
        return faceToken;
    }

    public void setFaceToken(String faceToken) {
        this.faceToken = faceToken;
    }
}
