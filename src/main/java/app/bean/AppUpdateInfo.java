/*
 * Holds app update information: a service code, a url, a remark, an update type, a version string
 * and an appid field. Every field has a getter and setter.
 */
package app.bean;

public class AppUpdateInfo {

    /**
     * serviceCode : 1575
     * remark : 增加了版本更新功能,添加了项目协同
     * updateType : 1
     * version : 1.0.1
     */

    public int serviceCode;
    public String url;
    public String remark;
    public int updateType;
    /**
     * version is kept as a String, so ordering by plain string comparison puts 1.0.10 before
     * 1.0.9; comparing versions needs parsing.
     */
    public String version;
    public String WXAppid;



    public String getRemark() {
        return remark;
    }

    public int getServiceCode() {
        return serviceCode;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWXAppid() {
        return WXAppid;
    }

    public void setServiceCode(int serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWXAppid(String WXAppid) {
        this.WXAppid = WXAppid;
    }
}
