package com.edu.eduapp.function.home.service;

import java.io.Serializable;

/**
 * Content of the app's own QR codes (JSON, then RandomPaddingCodec). type says what the code
 * opens: USER / CARD (a person, by IM id), GROUP (a room), URL, SERVICE or TEXT; date is when the
 * code was made (milliseconds), which CARD codes must be recent for.
 */
public class QRRule implements Serializable {

    public String type;
    public String userId;
    public String userName;
    public String iMId;
    public String IMN;
    public String groupId;
    public String groupName;
    public String equipmentCode;
    public long date;
    public String url;
    public String serviceUrl;
    public String serviceName;

    /** Sets type (USER, GROUP ...). */
    public void setUrlType(String urlType) {
        this.type = urlType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** IM account of the person (USER/CARD) or of the inviter (GROUP). */
    public String getIMId() {
        return iMId;
    }

    public void setIMId(String iMId) {
        this.iMId = iMId;
    }

    /** Name of the inviter of a GROUP code. */
    public String getIMN() {
        return IMN;
    }

    public void setIMN(String IMN) {
        this.IMN = IMN;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
