/*
 * Carries one agreement notice as public fields with matching getters and setters; no method here
 * validates, converts or defaults any value.
 */
package app.bean;

public class AgreementInfo {

    public String appUseAgreement;  //隐私保护政策
    public String content;  //内容
    /**
     * Stored as a plain int, so a value other than 0 or 1 passes through unchanged, and an unset
     * field reads as 0, the "not needed" case.
     */
    public int isAgainRead;  // 0 不需要  1 需要
    public String reminder;  // 提醒
    public String userAgreement; //用户协议
    /**
     * An unset version also reads as 0, the int default.
     */
    public int version;  //版本号

    public String getAppUseAgreement() {
        return appUseAgreement;
    }

    public String getContent() {
        return content;
    }

    public int getIsAgainRead() {
        return isAgainRead;
    }

    public String getReminder() {
        return reminder;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public int getVersion() {
        return version;
    }

    public void setAppUseAgreement(String appUseAgreement) {
        this.appUseAgreement = appUseAgreement;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsAgainRead(int isAgainRead) {
        this.isAgainRead = isAgainRead;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
