/*
 * Models the user record returned after login: identity and department fields, tokens, password
 * state, an AuthPolicy in the field bean, and biometric registration data. isChangeTip is the only
 * method with logic; it combines isStrongPwd and forceUpdateStatus into one of the three prompt
 * constants. BioRegisterInfo and its nested BioConfig, BioStatus and BioRecord map the biometric
 * part, with Gson reading two of its members from numeric JSON keys.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

/**
 * 用户信息包含登录信息
 */

public class LoginUserInfo {

    /**
     * 修改密码提示
     * 0无 1强制修改 2提示修改
     */
    public static final int STRONG = 0, MUST_CHANGE = 1, PROMPT_CHANGE = 2;

    /**
     * userId, loginName and username are three separate strings; nothing here keeps them in step.
     */
    public String userId;
    public String loginName;
    public String username;
    public String sex;
    public String cardId;
    public String role;
    public String keyId;
    public String deptName;
    public String regularRemarksTips;
    public String passwordRule;
    public String isPopUp;
    /**
     * enabled is an int, not a boolean, and reads 0 until set.
     */
    public int enabled;
    /**
     * Login time is kept as text; no parsing happens here.
     */
    public String currentLoginTime;
    public String userAccessToken;
    /**
     * Besides its getter, isChangeTip reads it and only tests whether it equals 0.
     */
    public int forceUpdateStatus;
    /**
     * Uses the field name bean, so name-based mapping such as Gson's reads the policy from a key
     * called bean.
     */
    public AuthPolicy bean;

    /**
     * 新版是否第一次登录
     */
    public boolean isFirstLogin;
    /**
     * 新版本密码是否强密码
     */
    public boolean isStrongPwd;
    /**
     * 是否强校验弹 登录信息提示
     */
    public boolean needAgainLogin;


    /**
     * Typed as the nested BioRegisterInfo; BioLoginInfo uses a separate class with the same
     * members for its own reply.
     */
    public BioRegisterInfo bioRegisterInfo;

    public AuthPolicy getBean() {
        return bean;
    }

    public BioRegisterInfo getBioRegisterInfo() {
        return bioRegisterInfo;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCurrentLoginTime() {
        return currentLoginTime;
    }

    public String getDeptName() {
        return deptName;
    }

    public int getEnabled() {
        return enabled;
    }

    public int getForceUpdateStatus() {
        return forceUpdateStatus;
    }

    public String getIsPopUp() {
        return isPopUp;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getLoginName() {
        return loginName;
    }

    /**
     * Returns the loginWay field declared near the end of the class; Java lets methods use a field
     * declared later in the body.
     */
    public String getLoginWay() {
        return loginWay;
    }

    public String getPasswordRule() {
        return passwordRule;
    }

    public String getRegularRemarksTips() {
        return regularRemarksTips;
    }

    public String getRole() {
        return role;
    }

    public String getSex() {
        return sex;
    }

    public String getUserAccessToken() {
        return userAccessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Picks the password prompt in a fixed order: a strong password returns STRONG (0) whatever
     * forceUpdateStatus holds; otherwise forceUpdateStatus 0 returns PROMPT_CHANGE (2) and any
     * other value, including negative ones, returns MUST_CHANGE (1). Example: isStrongPwd false
     * with forceUpdateStatus 2 gives MUST_CHANGE, and with forceUpdateStatus 0 gives
     * PROMPT_CHANGE.
     */
    public int isChangeTip() {
        // The strong-password check runs first, so a strong password never yields a change prompt.
        if (isStrongPwd)
            return STRONG;
        //不强修改
        if (forceUpdateStatus == 0) {
            //提示修改
            return PROMPT_CHANGE;
        } else {
            //强制修改
            return MUST_CHANGE;
        }
    }

    public boolean isFirstLogin() {
        return isFirstLogin;
    }

    public boolean isNeedAgainLogin() {
        return needAgainLogin;
    }

    public boolean isStrongPwd() {
        return isStrongPwd;
    }

    public void setBean(AuthPolicy bean) {
        this.bean = bean;
    }

    public void setBioRegisterInfo(BioRegisterInfo bioRegisterInfo) {
        this.bioRegisterInfo = bioRegisterInfo;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCurrentLoginTime(String currentLoginTime) {
        this.currentLoginTime = currentLoginTime;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    /**
     * Writes isFirstLogin; the setter drops the is prefix, so a bean property tool names it
     * firstLogin.
     */
    public void setFirstLogin(boolean firstLogin) {
        isFirstLogin = firstLogin;
    }

    public void setForceUpdateStatus(int forceUpdateStatus) {
        this.forceUpdateStatus = forceUpdateStatus;
    }

    public void setIsPopUp(String isPopUp) {
        this.isPopUp = isPopUp;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginWay(String loginWay) {
        this.loginWay = loginWay;
    }

    public void setNeedAgainLogin(boolean needAgainLogin) {
        this.needAgainLogin = needAgainLogin;
    }

    public void setPasswordRule(String passwordRule) {
        this.passwordRule = passwordRule;
    }

    public void setRegularRemarksTips(String regularRemarksTips) {
        this.regularRemarksTips = regularRemarksTips;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Same pattern as setFirstLogin: the field is isStrongPwd, the bean property strongPwd.
     */
    public void setStrongPwd(boolean strongPwd) {
        isStrongPwd = strongPwd;
    }

    public void setUserAccessToken(String userAccessToken) {
        this.userAccessToken = userAccessToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    //登录方式 0密登 1手登 2人登 3二登(指纹一级)
    public String loginWay;

    /**
     * Groups the biometric registration reply; a key missing from the JSON leaves its field null,
     * since all three are object references.
     */
    public static class BioRegisterInfo {

        @SerializedName("2000")
        public BioRecord bioRecord;

        @SerializedName("1000")
        public BioStatus bioStatus;
        public BioConfig config;

        public BioConfig getConfig() {
            return config;
        }

        public BioStatus getBioStatus() {
            return bioStatus;
        }

        public BioRecord getBioRecord() {
            return bioRecord;
        }

        public void setConfig(BioConfig config) {
            this.config = config;
        }

        public void setBioStatus(BioStatus bioStatus) {
            this.bioStatus = bioStatus;
        }

        public void setBioRecord(BioRecord bioRecord) {
            this.bioRecord = bioRecord;
        }

        /**
         * Keeps the face similarity setting as a string; nothing here converts it to a number.
         */
        public static class BioConfig {
            public String bioFaceSimilar;

            public String getBioFaceSimilar() {
                return bioFaceSimilar;
            }

            public void setBioFaceSimilar(String bioFaceSimilar) {
                this.bioFaceSimilar = bioFaceSimilar;
            }
        }

        public static class BioStatus {
            /**
             * Plain int that reads 0 when not set; the meaning of its values is not checked here.
             */
            public int status;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * Dates and ids are kept as raw strings and are not parsed or compared here.
         */
        public static class BioRecord {
            public int type;//生物特征类型
            public int status;//状态 -1表示 取消
            public String id;
            public String userId;
            public String balId;
            public String updateDate;
            /**
             * extInfo here is a plain string, unlike ClientInfo.extInfo, which is a nested object.
             */
            public String extInfo;
            public String barId;
            public String createDate;

            public String getBalId() {
                return balId;
            }

            public String getBarId() {
                return barId;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getExtInfo() {
                return extInfo;
            }

            public String getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            public int getType() {
                return type;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public String getUserId() {
                return userId;
            }

            public void setBalId(String balId) {
                this.balId = balId;
            }

            public void setBarId(String barId) {
                this.barId = barId;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setExtInfo(String extInfo) {
                this.extInfo = extInfo;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }

    }


}
