/*
 * Models a staff contact in the same way as ClassmateBean: a ContactType over RoleListBean that is
 * enabled only with a non-empty imId, reports view type 1000 and uses depeName as its profession.
 * It adds a jobName list. getCode and getType return null and getUserNum returns 0, whatever the
 * fields hold.
 */
package com.edu.eduapp.http.bean;

import android.text.TextUtils;

import com.edu.eduapp.xmpp.common.ContactType;

import java.io.Serializable;
import java.util.List;

public class ColleagueBean implements Serializable, ContactType<RoleListBean> {

    public int deptStatus;
    public String tel;
    public int telStatus;
    public String name;
    public String depeName;
    public String deptId;
    public String keyId;
    public String userId;
    public String imId;
    public String currentStatus;
    public String identityName;
    public int relation;
    public String roleId;
    public String schooleMate;
    /**
     * jobName has no accessor here and is read only as a public field.
     */
    public List<String> jobName;
    public List<RoleListBean> roleList;

    public boolean isCheck;

    /**
     * getType returns null and never reads this "-TEACHER" default.
     */
    public String type = "-TEACHER";

    @Override
    public String getImId() {
        return imId;
    }

    @Override
    public boolean isEnable() {
        // A null or empty imId makes the contact disabled.
        return !TextUtils.isEmpty(imId);
    }

    public ColleagueBean.IdentityCodeBean identityCode;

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
     * This empty nested type has the same shape as ClassmateBean's, so identityCode carries no
     * fields.
     */
    public static class IdentityCodeBean implements Serializable {
    }
}
