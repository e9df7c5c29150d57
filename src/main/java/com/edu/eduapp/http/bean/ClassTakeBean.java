/*
 * Represents a class or group entry through the ContactType interface. It reports view type 2000,
 * is always enabled, has no IM id, profession or role list, and exposes its code, name, member
 * count and a type suffix. Through the interface, only the check flag can change, by way of
 * setCheck.
 */
package com.edu.eduapp.http.bean;

import com.edu.eduapp.xmpp.common.ContactType;
import com.edu.eduapp.xmpp.common.RoleType;

import java.io.Serializable;
import java.util.List;

public class ClassTakeBean implements Serializable, ContactType<RoleType> {

    public String code;
    public String id;
    public String idenity;
    public String name;
    public int userNum;

    @Override
    public String getImId() {
        return null;
    }

    @Override
    public int getViewType() {
        // 2000 differs from the 1000 that the person contact beans in this package return, so
        // callers can tell group rows from person rows by view type.
        return 2000;
    }

    @Override
    public boolean isEnable() {
        return true;
    }

    /**
     * The suffix defaults to "-TEACHER" and getType returns it unchanged.
     */
    public String type = "-TEACHER";

    public boolean isCheck;

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int getUserNum() {
        return userNum;
    }

    @Override
    public boolean isCheck() {
        return isCheck;
    }

    @Override
    public String getProfession() {
        return null;
    }

    @Override
    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public List<RoleType> getRoleList() {
        return null;
    }
}
