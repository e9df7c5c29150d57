/*
 * Holds one photo entry from a face verification result: a token, a name and a URL for the photo,
 * a similarity score and a status code, each with a plain getter and setter. It extends
 * EmptyViewConfig, so it can be used where that view model type is expected. It is Serializable,
 * so it can be passed whole, for example inside FaceAuthBean's verifyPhotoList.
 */
package com.edu.eduapp.http.bean;

import app.view.model.EmptyViewConfig;

import java.io.Serializable;

public class AuthPhoneBean extends EmptyViewConfig implements Serializable{

    public String faceToken;
    public String photoName;
    public String photoUrl;
    /**
     * similarity is stored as a double exactly as set; no range is checked here.
     */
    public double similarity;
    public int verifyStatus;

    public String getFaceToken() {
        return faceToken;
    }

    public String getPhotoName() {
        return photoName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public double getSimilarity() {
        return similarity;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setFaceToken(String faceToken) {
        this.faceToken = faceToken;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSimilarity(double similarity) {
        this.similarity = similarity;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
