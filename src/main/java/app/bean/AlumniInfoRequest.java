/*
 * Request body for updating an alumni profile. Every field is a public String with a plain getter
 * and setter, so callers may fill it either way, and any field left unset stays null.
 */
package app.bean;

/**
 * Body of updateAlumniInfo: the alumni profile fields the user edits ("1"/"0" for the two
 * switches).
 */
public class AlumniInfoRequest {

    /**
     * userId, myUserId and otherUserId are three separate fields; setting one never fills the
     * others.
     */
    public String userId;
    public String myUserId;
    public String otherUserId;
    public String actionId;
    public String nickname;
    public String sign;
    public String photo;
    /**
     * isMessage and isAddFrends carry the two switches as the text "1" or "0", not as booleans, so
     * test them with "1".equals(value) rather than parsing or dereferencing a field that may be
     * null.
     */
    public String isMessage;
    public String isAddFrends;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMyUserId() {
        return myUserId;
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIsMessage() {
        return isMessage;
    }

    public void setIsMessage(String isMessage) {
        this.isMessage = isMessage;
    }

    public String getIsAddFrends() {
        return isAddFrends;
    }

    public void setIsAddFrends(String isAddFrends) {
        this.isAddFrends = isAddFrends;
    }
}
