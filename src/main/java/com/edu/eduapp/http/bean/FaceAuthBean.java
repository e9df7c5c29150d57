/*
 * Holds a face verification result: a list of AuthPhoneBean photo entries, a result string, a
 * record id, a title string, a map of user details, a live face string and an isArtificial flag.
 * The fields are public with plain accessors. No list or map is created here, so each stays null
 * until set.
 */
package com.edu.eduapp.http.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class FaceAuthBean implements Serializable {


    public List<AuthPhoneBean> verifyPhotoList;
    public String userShowInfoTitle;
    public String verifyResult;
    public String verifyRecordId;
    /**
     * The setter stores the given map reference and the getter returns that same reference.
     */
    public Map<String, String> userInfo;
    public String liveFace;
    /**
     * The accessors for isArtificial are named isArtificial and setArtificial, dropping the
     * field's "is" prefix.
     */
    public boolean isArtificial;

    public List<AuthPhoneBean> getVerifyPhotoList() {
        return verifyPhotoList;
    }

    public String getUserShowInfoTitle() {
        return userShowInfoTitle;
    }

    public String getVerifyResult() {
        return verifyResult;
    }

    public String getVerifyRecordId() {
        return verifyRecordId;
    }

    public Map<String, String> getUserInfo() {
        return userInfo;
    }

    public void setVerifyPhotoList(List<AuthPhoneBean> verifyPhotoList) {
        this.verifyPhotoList = verifyPhotoList;
    }

    public void setUserShowInfoTitle(String userShowInfoTitle) {
        this.userShowInfoTitle = userShowInfoTitle;
    }

    public void setVerifyResult(String verifyResult) {
        this.verifyResult = verifyResult;
    }

    public void setVerifyRecordId(String verifyRecordId) {
        this.verifyRecordId = verifyRecordId;
    }

    public void setUserInfo(Map<String, String> userInfo) {
        this.userInfo = userInfo;
    }

    public String getLiveFace() {
        return liveFace;
    }

    public void setLiveFace(String liveFace) {
        this.liveFace = liveFace;
    }

    public boolean isArtificial() {
        return isArtificial;
    }

    public void setArtificial(boolean artificial) {
        isArtificial = artificial;
    }
}
