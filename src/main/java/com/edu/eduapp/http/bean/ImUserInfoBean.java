/*
 * Holds one user's IM profile and relationship fields, the selection flags isCheck and isEnable, a
 * view type and blacklist markers. getDeptIds turns the comma-separated allDeptId into a list with
 * identityCode appended to each id. getImId never returns null.
 */
package com.edu.eduapp.http.bean;

import android.text.TextUtils;

import app.util.bundle.Helpers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImUserInfoBean implements Serializable {

    public String currentStatus;
    public int relation;
    public String schooleMate;//班级学号
    public String name;
    public String deptId;
    public String identityName;

    public String keyId;
    public String userId;
    public String imId;
    public String tel;
    public String telLook;
    public int telStatus;
    public List<RoleListBean> roleList;

    public String roleId;//教职工在班级中的角色，为空表示是学生
    public int deptStatus;
    public String depeName;//学生所在班级

    public boolean isCheck;//选中状态
    public boolean isEnable;//是否可选中

    public int isBeenBlack;//后台接口返回的对方是否拉黑你
    public String allDeptId;//查询加好友状态返回的所有班级 教职工 非班级身份，用逗号分开
    public String allJobName;//查询加好友状态返回的老师所有部门 班级身份暂时为空

    public int blackList; //是否被加入黑名单 1被拉黑

    /**
     * Because identityCode starts as "", getDeptIds appends nothing until a code is set.
     */
    public String identityCode = "";//身份

    public String backupNumber;

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    /**
     * viewType starts at 1000, the value the person contact beans in this package report.
     */
    public int viewType = 1000;

    public String toUserId;

    /**
     * Returns a new list on each call. For example, allDeptId "10,20" with identityCode "-T" gives
     * ["10-T", "20-T"], and a null or empty allDeptId gives an empty list. String.split drops
     * trailing empty strings, so "10," yields a single entry.
     */
    public List<String> getDeptIds() {
        if (TextUtils.isEmpty(allDeptId)){
            return new ArrayList<>();
        }
        // 每个部门ID后接上身份编码
        String[] allArray = allDeptId.split(",");
        List<String> result = new ArrayList<>();
        for (String s : allArray) {
            result.add(Helpers.newStringBuilderOf(s).append(identityCode).toString());
        }
        return result;
    }

    /**
     * Turns a null or empty imId into "", so callers can compare or concatenate without a null
     * check. setImId still stores whatever it is given.
     */
    public String getImId() {
        if(TextUtils.isEmpty(imId)){
            return "";
        } else {
            return imId;
        }
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getBackupNumber() {
        return backupNumber;
    }

    public void setBackupNumber(String backupNumber) {
        this.backupNumber = backupNumber;
    }

    public String getTelLook() {
        return telLook;
    }

    public void setTelLook(String telLook) {
        this.telLook = telLook;
    }
}
