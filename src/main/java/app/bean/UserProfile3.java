/*
 * Models a user profile with a major, sex, image URL and a user-type code. It also holds a
 * ProfileConfig of per-type display and upload settings, and a list of PersonalInfoField entries,
 * each pairing a label and a value with a show flag. No method reads or interprets the flags; they
 * stay exactly as set. List getters and setters pass the same list object rather than a copy. Only
 * the constructor sets a default.
 */
package app.bean;

import java.util.List;

public class UserProfile3 {

    //专业
    public String majorName;

    //性别
    public String sex;

    //图片
    public String imgUrl;

    //用户类型
    public String dcCode;

    //用户类型具体配置
    public ProfileConfig dcConfig;

    //个人资料块
    public List<PersonalInfoField> personalInfo;

    public String getDcCode() {
        return dcCode;
    }

    public ProfileConfig getDcConfig() {
        return dcConfig;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMajorName() {
        return majorName;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this profile; the result is null
     * until a list is set.
     */
    public List<PersonalInfoField> getPersonalInfo() {
        return personalInfo;
    }

    public String getSex() {
        return sex;
    }

    public void setDcCode(String dcCode) {
        this.dcCode = dcCode;
    }

    public void setDcConfig(ProfileConfig dcConfig) {
        this.dcConfig = dcConfig;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    /**
     * Keeps the caller's reference, not a copy, so later changes to that list show up here.
     */
    public void setPersonalInfo(List<PersonalInfoField> personalInfo) {
        this.personalInfo = personalInfo;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * On a new object majorName reads as the empty string, while every other reference field is
     * null and every int is 0 until assigned.
     */
    public UserProfile3() {
        majorName = "";
    }

    /**
     * Its numeric flags are plain ints whose meanings live only in the field comments, and nothing
     * here rejects values outside those codes. A flag that is never set reads as 0, so picCanEdit
     * and picDisplay default to the not-editable and not-shown meanings.
     */
    public static class ProfileConfig {

        //基本资料块
        public String basicInfo;

        //业务资料块
        public String businessInfo;

        //二维码块自动刷新时间
        public String codeFreshTime;

        //内容自定义字段
        public String contentFieldList;

        public String id;

        //图片
        public String imgUrl;

        //资料字段配置
        public List<Object> infoFieldList;

        //头像图片
        public String personalPic;

        //是否可以编辑图片，1：可用 0：不可用
        public int picCanEdit;

        //图片可显示1可以显示  0不显示
        public int picDisplay;

        //1：全部类型可上传 2：JPG 3；PNG
        public String picFileType;

        //图片容量, 单位MB
        public int picSize;

        //图片上传提示
        public String picUploadTips;

        //1：相机和本地相册 2：相机 3：本地相册
        public int picUploadType;

        //二维码显示标识
        public int qrcodeDisplay;

        //状态显示标识
        public int statusDisplay;

        //提示内容
        public String tipsContent;

        //提示标题
        public String tipsTitle;

        //用户类型
        public String userType;

        //条形码显示标识
        public int barcodeDisplay;

        public int getBarcodeDisplay() {
            return barcodeDisplay;
        }

        public String getBasicInfo() {
            return basicInfo;
        }

        public String getBusinessInfo() {
            return businessInfo;
        }

        /**
         * Returns the refresh time as text, not a number, so any timer built from it must parse it
         * first; this class fixes no unit.
         */
        public String getCodeFreshTime() {
            return codeFreshTime;
        }

        /**
         * Returns one String, unlike getInfoFieldList, which returns a list.
         */
        public String getContentFieldList() {
            return contentFieldList;
        }

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        /**
         * Returns the stored list itself. Its elements are typed only as Object, so when Gson
         * fills it they are generic maps, lists, strings, doubles or booleans rather than specific
         * beans.
         */
        public List<Object> getInfoFieldList() {
            return infoFieldList;
        }

        public String getPersonalPic() {
            return personalPic;
        }

        public int getPicCanEdit() {
            return picCanEdit;
        }

        public int getPicDisplay() {
            return picDisplay;
        }

        /**
         * The file type is a String, so its codes arrive as text such as "2", not as ints; compare
         * them with equals, not ==.
         */
        public String getPicFileType() {
            return picFileType;
        }

        /**
         * Returns the size limit as an int in the unit the field comment gives, and 0 when it is
         * unset.
         */
        public int getPicSize() {
            return picSize;
        }

        public String getPicUploadTips() {
            return picUploadTips;
        }

        /**
         * An int, unlike getPicFileType; its unset default 0 is none of the listed codes, so it
         * matches no upload source.
         */
        public int getPicUploadType() {
            return picUploadType;
        }

        public int getQrcodeDisplay() {
            return qrcodeDisplay;
        }

        public int getStatusDisplay() {
            return statusDisplay;
        }

        public String getTipsContent() {
            return tipsContent;
        }

        public String getTipsTitle() {
            return tipsTitle;
        }

        public String getUserType() {
            return userType;
        }

        public void setBarcodeDisplay(int barcodeDisplay) {
            this.barcodeDisplay = barcodeDisplay;
        }

        public void setBasicInfo(String basicInfo) {
            this.basicInfo = basicInfo;
        }

        public void setBusinessInfo(String businessInfo) {
            this.businessInfo = businessInfo;
        }

        public void setCodeFreshTime(String codeFreshTime) {
            this.codeFreshTime = codeFreshTime;
        }

        public void setContentFieldList(String contentFieldList) {
            this.contentFieldList = contentFieldList;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * Stores the caller's list reference as is.
         */
        public void setInfoFieldList(List<Object> infoFieldList) {
            this.infoFieldList = infoFieldList;
        }

        public void setPersonalPic(String personalPic) {
            this.personalPic = personalPic;
        }

        public void setPicCanEdit(int picCanEdit) {
            this.picCanEdit = picCanEdit;
        }

        public void setPicDisplay(int picDisplay) {
            this.picDisplay = picDisplay;
        }

        public void setPicFileType(String picFileType) {
            this.picFileType = picFileType;
        }

        public void setPicSize(int picSize) {
            this.picSize = picSize;
        }

        public void setPicUploadTips(String picUploadTips) {
            this.picUploadTips = picUploadTips;
        }

        public void setPicUploadType(int picUploadType) {
            this.picUploadType = picUploadType;
        }

        public void setQrcodeDisplay(int qrcodeDisplay) {
            this.qrcodeDisplay = qrcodeDisplay;
        }

        public void setStatusDisplay(int statusDisplay) {
            this.statusDisplay = statusDisplay;
        }

        public void setTipsContent(String tipsContent) {
            this.tipsContent = tipsContent;
        }

        public void setTipsTitle(String tipsTitle) {
            this.tipsTitle = tipsTitle;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
    }

    /**
     * One labelled entry of personalInfo; when controllDisplay is never set it reads as 0, which
     * the field comment maps to hidden.
     */
    public static class PersonalInfoField {
        //字段显示控制 0：不显示 1显示
        public int controllDisplay;

        //字段显示名称
        public String displayName;

        //字段值
        public String value;

        public int getControllDisplay() {
            return controllDisplay;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getValue() {
            return value;
        }

        public void setControllDisplay(int controllDisplay) {
            this.controllDisplay = controllDisplay;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
