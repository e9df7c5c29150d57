/*
 * Holds one face image URL string, read and written through a plain getter and setter.
 */
package app.account.model;

/**
 * 用于显示人脸搜索后的图片
 */

public class FaceImageInfo {

    public String faceImageUrl;

    public String getFaceImageUrl() {
        return faceImageUrl;
    }

    public void setFaceImageUrl(String faceImageUrl) {
        this.faceImageUrl = faceImageUrl;
    }
}
