/*
 * Holds one organisation entry with its code, name, identity string and member count, plus a
 * selection flag.
 */
package com.edu.eduapp.http.bean;

import java.io.Serializable;

public class OrganizationTypeBean implements Serializable {

    public String id;
    public String code;
    public String name;
    public String value;
    public String type;
    public String key;
    public String remark;
    public String idenity;
    public int userNum;
    public String other;
    public String createTime;
    public String updateTime;

    public boolean isCheck;

    /**
     * Joins code and idenity with a hyphen; for example, code "C1" and idenity "T" give "C1-T". A
     * null part appears as the text "null".
     */
    public String getDeptId() {
        return code + "-" + idenity;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
