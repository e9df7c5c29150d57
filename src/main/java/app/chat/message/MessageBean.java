/*
 * Holds the fields of one chat message record as plain public fields with matching getter and
 * setter pairs, and adds no logic of its own. Because the fields are public, a setter call and a
 * direct field write change the same state, and each getter returns the stored value unchanged. It
 * extends EmptyViewConfig, so it can be passed wherever that type is expected.
 */
package app.chat.message;

import app.view.model.EmptyViewConfig;

public class MessageBean extends EmptyViewConfig {
    public String modelTitle;
    public String userId;
    public String sendID;
    public String sendUserName;
    /**
     * No unit conversion happens here: setTime and getTime pass the long through as given.
     */
    public long time;
    public String content;
    /**
     * Read and written through getIM and setIM; the setter's parameter has a different name but is
     * stored as is.
     */
    public String IM;
    public String name;
    /**
     * Stored as raw ints; this class applies no range check and gives the values no meaning.
     */
    public int accountStatus;
    public int mpType;
    public String accountType;
    /**
     * Unset primitives keep Java defaults: false here, and 0 for the int and double fields.
     */
    public boolean moreInfo;
    public double chatRecordTimeOut;

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public double getChatRecordTimeOut() {
        return chatRecordTimeOut;
    }

    public void setChatRecordTimeOut(double chatRecordTimeOut) {
        this.chatRecordTimeOut = chatRecordTimeOut;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSendID() {
        return sendID;
    }

    public void setSendID(String sendID) {
        this.sendID = sendID;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getModelTitle() {
        return modelTitle;
    }

    public void setModelTitle(String modelTitle) {
        this.modelTitle = modelTitle;
    }

    public String getIM() {
        return IM;
    }

    public void setIM(String imAccount) {
        this.IM = imAccount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMpType() {
        return mpType;
    }

    public void setMpType(int mpType) {
        this.mpType = mpType;
    }

    public boolean isMoreInfo() {
        return moreInfo;
    }

    public void setMoreInfo(boolean moreInfo) {
        this.moreInfo = moreInfo;
    }
}
