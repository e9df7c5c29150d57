/*
 * Serializable teacher record carrying ids, names, department, role list and selection state for
 * pick-lists.
 */
package com.edu.eduapp.http.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：老师
 */
public class TeacherBean implements Serializable {

    public String keyId;
    public String name;
    public String imId;
    public String deptId;

    public String userId;
    public String className;
    public String depeName;

    public List<RoleListBean> roleList;
    public boolean isCheck;
    public boolean isEnable;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * The result depends only on imId, true when imId is neither null nor empty; the isEnable
     * field written by setEnable is not read here.
     */
    public boolean isEnable() {
        return !TextUtils.isEmpty(imId);
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }
}
