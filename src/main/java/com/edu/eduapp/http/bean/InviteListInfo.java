/*
 * Plain data record of one listed person: a user id and an IM id as strings, a name, depeName and
 * the person's roles. Serializing it also serializes roleList, whose RoleListBean elements are
 * Serializable too.
 */
package com.edu.eduapp.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A person in an invitation or read-receipt list.
 */
public class InviteListInfo implements Serializable {

    public String userId;
    public String imId;
    public String name;
    public String depeName;
    /**
     * Stays null unless set, and the getter hands back this same list object, not a copy.
     */
    public List<RoleListBean> roleList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepeName() {
        return depeName;
    }

    public void setDepeName(String depeName) {
        this.depeName = depeName;
    }

    public List<RoleListBean> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<RoleListBean> roleList) {
        this.roleList = roleList;
    }
}
