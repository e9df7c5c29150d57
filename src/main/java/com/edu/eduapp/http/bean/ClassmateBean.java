/*
 * Models a student contact as a ContactType whose role entries are RoleListBean. It counts as
 * enabled only when imId is non-empty. getProfession returns depeName and getViewType returns
 * 1000, while getCode, getType and getUserNum return null, null and 0 whatever the fields hold.
 * The check state is a plain field toggled by setCheck.
 */
package com.edu.eduapp.http.bean;

import android.text.TextUtils;

import com.edu.eduapp.xmpp.common.ContactType;

import java.io.Serializable;
import java.util.List;

public class ClassmateBean implements Serializable, ContactType<RoleListBean> {

    public int deptStatus;
    public String tel;
    public int telStatus;
    public String currentStatus;
    public int relation;
    public String depeName;
    public String schooleMate;
    public String name;
    public String deptId;
    public String identityName;
    public String keyId;
    public String userId;
    public String imId;
    public String roleId;
    public List<RoleListBean> roleList;

    public boolean isCheck;

    /**
     * getType does not read this "-STUDENT" default; it returns null, so the field is reached only
     * directly.
     */
    public String type = "-STUDENT";

    @Override
    public String getImId() {
        return imId;
    }

    @Override
    public boolean isEnable() {
        // TextUtils.isEmpty treats both null and "" as empty, so a classmate without an IM id is
        // disabled.
        return !TextUtils.isEmpty(imId);
    }

    public IdentityCodeBean identityCode;

    @Override
    public String getCode() {
        return null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getType() {
        return null;
    }

    @Override
    public int getUserNum() {
        return 0;
    }

    @Override
    public int getViewType() {
        return 1000;
    }

    @Override
    public String getProfession() {
        return depeName;
    }

    @Override
    public boolean isCheck() {
        return isCheck;
    }

    @Override
    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public List<RoleListBean> getRoleList() {
        return roleList;
    }

    /**
     * IdentityCodeBean declares no fields, so identityCode holds an object with no data of its
     * own.
     */
    public static class IdentityCodeBean implements Serializable {
    }
}
