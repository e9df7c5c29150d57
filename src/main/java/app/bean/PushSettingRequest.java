/*
 * Carries push settings for an IM account, with one String flag each for system, comment,
 * new-friend, school and message notices.
 */
package app.bean;

public class PushSettingRequest {

    /**
     * isOpenSystem : 1
     * isOpenComment : 1
     * isOpennewFriends : 1
     * schoolMessage : 1
     * isOpenMessage : 1
     */

    public String imAccount;
    /**
     * The flags are Strings, as in the sample's "1" values, not booleans or ints, so they are sent
     * exactly as set.
     */
    public String isOpenSystem;
    public String isOpenComment;
    public String isOpennewFriends;
    /**
     * schoolMessage has a setter but no getter, so it is read only through the public field, and
     * accessor-based tools see it as write-only.
     */
    public String schoolMessage;
    public String isOpenMessage;

    public String getImAccount() {
        return imAccount;
    }

    public String getIsOpenComment() {
        return isOpenComment;
    }

    public String getIsOpenMessage() {
        return isOpenMessage;
    }

    public String getIsOpenSystem() {
        return isOpenSystem;
    }

    public String getIsOpennewFriends() {
        return isOpennewFriends;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public void setIsOpenComment(String isOpenComment) {
        this.isOpenComment = isOpenComment;
    }

    public void setIsOpenMessage(String isOpenMessage) {
        this.isOpenMessage = isOpenMessage;
    }

    public void setIsOpenSystem(String isOpenSystem) {
        this.isOpenSystem = isOpenSystem;
    }

    public void setIsOpennewFriends(String isOpennewFriends) {
        this.isOpennewFriends = isOpennewFriends;
    }

    public void setSchoolMessage(String schoolMessage) {
        this.schoolMessage = schoolMessage;
    }
}
