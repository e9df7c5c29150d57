/*
 * Collects the values used to link out to third-party apps in one object, as the existing comment
 * says. The string fields are grouped by the prefixes APP, WB and WX. Every field is public and
 * has a matching getter and setter, so callers can read it either way, and all values start as
 * null. No method here checks a value or combines fields into a link; the object only stores and
 * returns them.
 */
package app.bean;

//统一为第三方APP连接的配置
public class AppLinkConfig {
    /**
     * The APPAndroid fields hold an app URL, a package name, and a page URL whose parameters are
     * kept in a separate string. Setting one does not touch the others.
     */
    public String APPAndroidAppUrl;
    public String APPAndroidPackageName;
    public String APPAndroidPageParams;
    public String APPAndroidPageUrl;
    /**
     * The two APPIOS fields keep an App Store value and a URL scheme as opaque strings, with no
     * format check.
     */
    public String APPIOSAPPStore;
    public String APPIOSUrlSchema;
    /**
     * The WB fields hold a schema, a URL and a user ID, all kept as strings, including the ID.
     */
    public String WBAndroidSchema;
    public String WBAndroidUrl;
    public String WBAndroidUserId;
    /**
     * The WXAPP fields hold an ID, key, type and URL, and the WXMP fields hold top, bottom and
     * image strings. None of them is derived from another field.
     */
    public String WXAPPId;
    public String WXAPPKey;
    public String WXAPPType;
    public String WXAPPURL;
    public String WXMPBottom;
    public String WXMPImg;
    public String WXMPTop;

    /**
     * The getters and setters below map one-to-one to the fields and do no conversion, so a null
     * or empty value is returned exactly as stored.
     */
    public String getAPPAndroidAppUrl() {
        return APPAndroidAppUrl;
    }

    public String getAPPAndroidPackageName() {
        return APPAndroidPackageName;
    }

    public String getAPPAndroidPageParams() {
        return APPAndroidPageParams;
    }

    public String getAPPAndroidPageUrl() {
        return APPAndroidPageUrl;
    }

    public String getAPPIOSAPPStore() {
        return APPIOSAPPStore;
    }

    public String getAPPIOSUrlSchema() {
        return APPIOSUrlSchema;
    }

    public String getWBAndroidSchema() {
        return WBAndroidSchema;
    }

    public String getWBAndroidUrl() {
        return WBAndroidUrl;
    }

    public String getWBAndroidUserId() {
        return WBAndroidUserId;
    }

    public String getWXAPPId() {
        return WXAPPId;
    }

    public String getWXAPPKey() {
        return WXAPPKey;
    }

    public String getWXAPPType() {
        return WXAPPType;
    }

    public String getWXAPPURL() {
        return WXAPPURL;
    }

    public String getWXMPBottom() {
        return WXMPBottom;
    }

    public String getWXMPImg() {
        return WXMPImg;
    }

    public String getWXMPTop() {
        return WXMPTop;
    }

    public void setAPPAndroidAppUrl(String APPAndroidAppUrl) {
        this.APPAndroidAppUrl = APPAndroidAppUrl;
    }

    public void setAPPAndroidPackageName(String APPAndroidPackageName) {
        this.APPAndroidPackageName = APPAndroidPackageName;
    }

    public void setAPPAndroidPageParams(String APPAndroidPageParams) {
        this.APPAndroidPageParams = APPAndroidPageParams;
    }

    public void setAPPAndroidPageUrl(String APPAndroidPageUrl) {
        this.APPAndroidPageUrl = APPAndroidPageUrl;
    }

    public void setAPPIOSAPPStore(String APPIOSAPPStore) {
        this.APPIOSAPPStore = APPIOSAPPStore;
    }

    public void setAPPIOSUrlSchema(String APPIOSUrlSchema) {
        this.APPIOSUrlSchema = APPIOSUrlSchema;
    }

    public void setWBAndroidSchema(String WBAndroidSchema) {
        this.WBAndroidSchema = WBAndroidSchema;
    }

    public void setWBAndroidUrl(String WBAndroidUrl) {
        this.WBAndroidUrl = WBAndroidUrl;
    }

    public void setWBAndroidUserId(String WBAndroidUserId) {
        this.WBAndroidUserId = WBAndroidUserId;
    }

    public void setWXAPPId(String WXAPPId) {
        this.WXAPPId = WXAPPId;
    }

    public void setWXAPPKey(String WXAPPKey) {
        this.WXAPPKey = WXAPPKey;
    }

    public void setWXAPPType(String WXAPPType) {
        this.WXAPPType = WXAPPType;
    }

    public void setWXAPPURL(String WXAPPURL) {
        this.WXAPPURL = WXAPPURL;
    }

    public void setWXMPBottom(String WXMPBottom) {
        this.WXMPBottom = WXMPBottom;
    }

    public void setWXMPImg(String WXMPImg) {
        this.WXMPImg = WXMPImg;
    }

    public void setWXMPTop(String WXMPTop) {
        this.WXMPTop = WXMPTop;
    }
}
