/*
 * Carries the password policy used when changing a password: strength and expiry flags, a
 * force-update code, prompt text, a phone binding flag, a periodic update code and the list of
 * missing account items. Every accessor reads or writes its public field directly, so nothing here
 * combines these values into one decision.
 */
package app.account.model;

import java.util.List;

/**
 * 密码策略  修改密码
 */

public class PasswordPolicy {
    /**
     * 是否是强密码
     */
    public boolean isStrongPwd;

    /**
     * 0不强制修改密码，1强制修改密码,2有提示
     */
    public int forceUpdateStatus;

    /**
     * 密码修改策略提示
     */
    public String passwordModifyPrompt;

    /**
     * 是否是过期密码
     */
    public boolean isExpirePwd;

    /**
     * 是否强绑定手机号 true 是  false 否
     */
    public  boolean forceBindTel;

    /**
     * 是否触发修改密码的周期
     */
    public  int isUpdatePwdPeriodicity;

    /**
     * 账户缺少的信息项
     */
    public List<String> lackInfoSet;


    /**
     * Returns the raw code; unlike LoginUserInfo, this class has no isChangeTip that maps it to a
     * prompt constant.
     */
    public int getForceUpdateStatus() {
        return forceUpdateStatus;
    }

    public int getIsUpdatePwdPeriodicity() {
        return isUpdatePwdPeriodicity;
    }

    /**
     * Returns the stored list, not a copy, and null when never set.
     */
    public List<String> getLackInfoSet() {
        return lackInfoSet;
    }

    public String getPasswordModifyPrompt() {
        return passwordModifyPrompt;
    }

    public boolean isExpirePwd() {
        return isExpirePwd;
    }

    public boolean isForceBindTel() {
        return forceBindTel;
    }

    public boolean isStrongPwd() {
        return isStrongPwd;
    }

    /**
     * The boolean fields keep an is prefix in their names while setters drop it, as in
     * setExpirePwd for isExpirePwd.
     */
    public void setExpirePwd(boolean expirePwd) {
        isExpirePwd = expirePwd;
    }

    public void setForceBindTel(boolean forceBindTel) {
        this.forceBindTel = forceBindTel;
    }

    public void setForceUpdateStatus(int forceUpdateStatus) {
        this.forceUpdateStatus = forceUpdateStatus;
    }

    public void setIsUpdatePwdPeriodicity(int isUpdatePwdPeriodicity) {
        this.isUpdatePwdPeriodicity = isUpdatePwdPeriodicity;
    }

    public void setLackInfoSet(List<String> lackInfoSet) {
        this.lackInfoSet = lackInfoSet;
    }

    public void setPasswordModifyPrompt(String passwordModifyPrompt) {
        this.passwordModifyPrompt = passwordModifyPrompt;
    }

    public void setStrongPwd(boolean strongPwd) {
        this.isStrongPwd = strongPwd;
    }
}
