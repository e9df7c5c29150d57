/*
 * Carries flags for an account's state: a bindReg code with its data string, whether a phone or an
 * email is present, and whether a default-password check applies. The fields are public, the
 * accessors are plain, and there is no logic.
 */
package com.edu.eduapp.http.bean;

import java.io.Serializable;

public class CheckDefaultBean implements Serializable {

    public int bindReg;
    public String bindRegData;
    public boolean isHasPhone;
    public boolean isHasEmail;
    public boolean isCheckDefaultPwd;

    public int getBindReg() {
        return bindReg;
    }

    public void setBindReg(int bindReg) {
        this.bindReg = bindReg;
    }

    /**
     * The pair isIsCheckDefaultPwd/setIsCheckDefaultPwd and the pair
     * isCheckDefaultPwd/setCheckDefaultPwd read and write the same field, so either naming reaches
     * one value.
     */
    public boolean isIsCheckDefaultPwd() {
        return isCheckDefaultPwd;
    }

    public void setIsCheckDefaultPwd(boolean isCheckDefaultPwd) {
        this.isCheckDefaultPwd = isCheckDefaultPwd;
    }

    public boolean isCheckDefaultPwd() {
        return isCheckDefaultPwd;
    }

    public void setCheckDefaultPwd(boolean checkDefaultPwd) {
        isCheckDefaultPwd = checkDefaultPwd;
    }

    public boolean isHasPhone() {
        return isHasPhone;
    }

    /**
     * The field names keep the "is" prefix while these accessor names drop it, so setHasPhone
     * writes isHasPhone and setHasEmail writes isHasEmail.
     */
    public void setHasPhone(boolean hasPhone) {
        isHasPhone = hasPhone;
    }

    public boolean isHasEmail() {
        return isHasEmail;
    }

    public void setHasEmail(boolean hasEmail) {
        isHasEmail = hasEmail;
    }

    public String getBindRegData() {
        return bindRegData;
    }

    public void setBindRegData(String bindRegData) {
        this.bindRegData = bindRegData;
    }
}
