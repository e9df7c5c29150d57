/*
 * Describes the login options for an account: the account and phone, an identity, whether
 * third-party face login and SMS login are allowed, a type code and a face-registration level. The
 * flags are int codes rather than booleans, so callers compare them against the listed values.
 */
package app.bean;

public class LoginInfo {
    /**
     * account :
     * faceSwiping : 107
     * identity : an
     * smsLongin : 0
     * tel :
     * type : 1
     * userFaceStatus:0, 人脸等级，0为普通人脸注册，1为面部结构化分析处理的注册方式，后台处理人脸的方式，APP无需关注
     */
    public String account;
    /**
     * Uses 107 and 108, not 0 and 1, so an unset value of 0 matches neither code.
     */
    public int faceSwiping;//是否支持三方刷脸(107-不支持 108-支持)
    public String identity;//身份
    /**
     * Uses 0 and 1, so an unset value reads as not supported.
     */
    public int smsLongin;//用户是否可以短信登陆(0-不支持 1-支持)
    public String tel;
    public int type;
    public int userFaceStatus; //人脸等级，0为普通人脸注册，1为面部结构化分析处理的注册方式，后台处理人脸的方式，APP无需关注
    public String getAccount() {
        return account;
    }

    public int getFaceSwiping() {
        return faceSwiping;
    }

    public String getIdentity() {
        return identity;
    }

    public int getSmsLongin() {
        return smsLongin;
    }

    public String getTel() {
        return tel;
    }

    public int getType() {
        return type;
    }

    public int getUserFaceStatus() {
        return userFaceStatus;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setFaceSwiping(int faceSwiping) {
        this.faceSwiping = faceSwiping;
    }

    public void setSmsLongin(int smsLongin) {
        this.smsLongin = smsLongin;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setType(int type) {
        this.type = type;
    }
}
