/*
 * Models the reply to a biometric login: a user id and phone, a holder for the mobile login type,
 * and the biometric registration data. Callers reach the nested record, status and config through
 * BioRegisterData, while the classes of those parts live in LoginUserInfo.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

/**
 * 生物特征登录返回信息
 */

public class BioLoginInfo {

    /**
     * Gson matches these by field name; bioRegisterInfo here has type BioRegisterData, not
     * LoginUserInfo.BioRegisterInfo.
     */
    public MobileLoginType mobileLoginType;
    public BioRegisterData bioRegisterInfo;
    /**
     * phone has a getter but no setter, unlike the other fields of this class.
     */
    public String phone;
    public String userId;

    public BioRegisterData getBioRegisterInfo() {
        return bioRegisterInfo;
    }

    public MobileLoginType getMobileLoginType() {
        return mobileLoginType;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setBioRegisterInfo(BioRegisterData bioRegisterInfo) {
        this.bioRegisterInfo = bioRegisterInfo;
    }

    public void setMobileLoginType(MobileLoginType mobileLoginType) {
        this.mobileLoginType = mobileLoginType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static class MobileLoginType {

        /**
         * Holds a single int read by getMOBLE_MSG; as an int it reads 0 until set.
         */
        public int MOBLE_MSG;

        public int getMOBLE_MSG() {
            return MOBLE_MSG;
        }

        public void setMOBLE_MSG(int MOBLE_MSG) {
            this.MOBLE_MSG = MOBLE_MSG;
        }
    }

    /**
     * Has the same JSON shape as LoginUserInfo.BioRegisterInfo and reuses its nested types, so a
     * change to those keys or types affects both.
     */
    public static class BioRegisterData {

        /**
         * Gson fills this field from the JSON key "2000" rather than from the field name.
         */
        @SerializedName("2000")
        public LoginUserInfo.BioRegisterInfo.BioRecord bioRecord;
        /**
         * Gson fills this field from the JSON key "1000".
         */
        @SerializedName("1000")
        public LoginUserInfo.BioRegisterInfo.BioStatus bioStatus;
        /**
         * Has no annotation, so Gson matches it to the JSON key "config" by field name.
         */
        public LoginUserInfo.BioRegisterInfo.BioConfig config;

        public LoginUserInfo.BioRegisterInfo.BioConfig getConfig() {
            return config;
        }

        public LoginUserInfo.BioRegisterInfo.BioStatus getBioStatus() {
            return bioStatus;
        }

        public LoginUserInfo.BioRegisterInfo.BioRecord getBioRecord() {
            return bioRecord;
        }

        public void setConfig(LoginUserInfo.BioRegisterInfo.BioConfig config) {
            this.config = config;
        }

        public void setBioStatus(LoginUserInfo.BioRegisterInfo.BioStatus bioStatus) {
            this.bioStatus = bioStatus;
        }

        public void setBioRecord(LoginUserInfo.BioRegisterInfo.BioRecord bioRecord) {
            this.bioRecord = bioRecord;
        }
    }


}
