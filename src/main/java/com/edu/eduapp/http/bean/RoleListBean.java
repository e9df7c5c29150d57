/*
 * Plain data record of one role: roleId, the name in reoleName and roleCode, all strings. It is
 * Serializable, so it can travel inside InviteListInfo's roleList.
 */
package com.edu.eduapp.http.bean;

import java.io.Serializable;

/**
 * A role of a person (shown as tags, joined with "/" on business cards).
 */
public class RoleListBean implements Serializable {

    public String roleId;
    public String reoleName;
    public String roleCode;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getReoleName() {
        return reoleName;
    }

    public void setReoleName(String reoleName) {
        this.reoleName = reoleName;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }
}
