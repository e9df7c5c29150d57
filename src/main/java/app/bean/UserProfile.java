/*
 * Holds a user's profile: user id, a forbidden flag and duration, friend-add and message settings
 * as ints, photo, nickname, signature and a separate int id. Each field has a getter and setter.
 */
package app.bean;

public class UserProfile {
    /**
     * userId : xxxx
     * isForbidden : 1
     * forbiddenTime : 30
     * isAddFrends : 1
     * isMessage : 2
     * photo : 头像
     * nickname : 昵称
     * sign : 签名
     */

    public long userId;
    /**
     * isForbidden, isAddFrends and isMessage are plain ints, so the sample's 1 and 2 values are
     * not checked against any range.
     */
    public int isForbidden;
    /**
     * forbiddenTime has no unit given here, and the class does not relate it to isForbidden.
     */
    public int forbiddenTime;
    public int isAddFrends;
    public int isMessage;
    public String photo;
    public String nickname;
    public String sign;
    /**
     * id is an int kept apart from the long userId; neither is derived from the other here.
     */
    public int id;


    public int getForbiddenTime() {
        return forbiddenTime;
    }

    public int getId() {
        return id;
    }

    public int getIsAddFrends() {
        return isAddFrends;
    }

    public int getIsForbidden() {
        return isForbidden;
    }

    public int getIsMessage() {
        return isMessage;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSign() {
        return sign;
    }

    public long getUserId() {
        return userId;
    }

    public void setForbiddenTime(int forbiddenTime) {
        this.forbiddenTime = forbiddenTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAddFrends(int isAddFrends) {
        this.isAddFrends = isAddFrends;
    }

    public void setIsForbidden(int isForbidden) {
        this.isForbidden = isForbidden;
    }

    public void setIsMessage(int isMessage) {
        this.isMessage = isMessage;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
