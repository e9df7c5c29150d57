/*
 * Holds six int settings covering messages, comments, system notices, new friends and school
 * messages; each is read and written directly with no range check.
 */
package app.bean;

public class MessageSettings {


    /**
     * An int here, unlike the imAccount string in ImAccountInfo, so the two are not
     * interchangeable.
     */
    public int imAccount;
    public int isOpenComment;
    public int isOpenMessage;
    public int isOpenSystem;
    /**
     * Spelled with a lower-case n in isOpennewFriends; the getter and setter keep the same
     * spelling.
     */
    public int isOpennewFriends;
    public int schoolMessage;

    public int getImAccount() {
        return imAccount;
    }

    public int getIsOpenComment() {
        return isOpenComment;
    }

    public int getIsOpenMessage() {
        return isOpenMessage;
    }

    public int getIsOpenSystem() {
        return isOpenSystem;
    }

    public int getIsOpennewFriends() {
        return isOpennewFriends;
    }

    public int getSchoolMessage() {
        return schoolMessage;
    }

    public void setImAccount(int imAccount) {
        this.imAccount = imAccount;
    }

    public void setIsOpenComment(int isOpenComment) {
        this.isOpenComment = isOpenComment;
    }

    public void setIsOpenMessage(int isOpenMessage) {
        this.isOpenMessage = isOpenMessage;
    }

    public void setIsOpenSystem(int isOpenSystem) {
        this.isOpenSystem = isOpenSystem;
    }

    public void setIsOpennewFriends(int isOpennewFriends) {
        this.isOpennewFriends = isOpennewFriends;
    }

    public void setSchoolMessage(int schoolMessage) {
        this.schoolMessage = schoolMessage;
    }
}
