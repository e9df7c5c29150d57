/*
 * Carries one message entry tied to an action, combining the sender's id, nickname and photo with
 * the action's id, content, image and deleted flag and the message's own id, type and title. It
 * extends EmptyViewConfig, so it can be passed wherever that type is expected. All nineteen fields
 * are public and each also has a getter and setter; the class only stores values and checks
 * nothing.
 */
package app.bean;

import app.view.model.EmptyViewConfig;

public class ActionMessage extends EmptyViewConfig {

    /**
     * userId : 3
     * createTime : 1557399009000
     * currenctType : 2
     * actionType : 0
     * isDeleted : 0
     * acctionID : 30
     * acctionImg : null
     * acctionContent : abc123
     * acctionIsDeleted : 0
     * msgType : 2
     * parentId : 23
     * fatherIds : 23
     * mpType : 3
     * createDateTemp : 1521792000000
     * msgId : 1653277
     */

    public long userId;
    /**
     * nickname, photo, content and msgTitle have no entry in the sample above, so the sample does
     * not show their format.
     */
    public String nickname;
    public String photo;
    /**
     * createTime is text while createDateTemp below is a long, even though the sample gives both
     * as plain digits; code that compares them has to convert one side.
     */
    public String createTime;
    public int currenctType;
    public String content;
    public int actionType;
    /**
     * isDeleted and acctionIsDeleted are stored separately; the sample shows 0 for both, and
     * nothing here ties one to the other.
     */
    public int isDeleted;
    public long acctionID;
    /**
     * acctionImg can be null, as the sample shows, so readers of getAcctionImg should allow for
     * it.
     */
    public String acctionImg;
    public String acctionContent;
    public int acctionIsDeleted;
    public int msgType;
    /**
     * fatherIds is stored as a single String and this class does no splitting of it; it holds the
     * same value as parentId in the sample.
     */
    public String fatherIds;
    public int mpType;
    public long createDateTemp;
    public long msgId;
    public String msgTitle;
    public String parentId;

    public String getAcctionContent() {
        return acctionContent;
    }

    public long getAcctionID() {
        return acctionID;
    }

    public String getAcctionImg() {
        return acctionImg;
    }

    public int getAcctionIsDeleted() {
        return acctionIsDeleted;
    }

    public int getActionType() {
        return actionType;
    }

    public String getContent() {
        return content;
    }

    public long getCreateDateTemp() {
        return createDateTemp;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCurrenctType() {
        return currenctType;
    }

    public String getFatherIds() {
        return fatherIds;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public int getMpType() {
        return mpType;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPhoto() {
        return photo;
    }

    public long getUserId() {
        return userId;
    }

    public void setAcctionContent(String acctionContent) {
        this.acctionContent = acctionContent;
    }

    public void setAcctionID(long acctionID) {
        this.acctionID = acctionID;
    }

    public void setAcctionImg(String acctionImg) {
        this.acctionImg = acctionImg;
    }

    public void setAcctionIsDeleted(int acctionIsDeleted) {
        this.acctionIsDeleted = acctionIsDeleted;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDateTemp(long createDateTemp) {
        this.createDateTemp = createDateTemp;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrenctType(int currenctType) {
        this.currenctType = currenctType;
    }

    public void setFatherIds(String fatherIds) {
        this.fatherIds = fatherIds;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setMpType(int mpType) {
        this.mpType = mpType;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
