/*
 * Holds one entry of UploadBean.data: oUrl, oFileName, tUrl and an int status, with plain getters
 * and setters. The strings start null and status starts at 0, and nothing here validates them.
 */
package com.edu.eduapp.utils.picture;

public class UploadDataBean {

    public String oUrl;
    public String oFileName;
    public String tUrl;
    public int status;

    public String getOFileName() {
        return oFileName;
    }

    public String getOUrl() {
        return oUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getTUrl() {
        return tUrl;
    }

    public void setOFileName(String oFileName) {
        this.oFileName = oFileName;
    }

    public void setOUrl(String oUrl) {
        this.oUrl = oUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTUrl(String tUrl) {
        this.tUrl = tUrl;
    }
}
