/*
 * Holds two URL strings, oUrl and tUrl, through plain public fields, getters and setters, with no
 * other logic.
 */
package com.edu.eduapp.utils.picture;

public class HeadDataBean {

    public String oUrl;
    public String tUrl;


    public String getOUrl() {
        return oUrl;
    }

    public String getTUrl() {
        return tUrl;
    }

    public void setOUrl(String oUrl) {
        this.oUrl = oUrl;
    }

    public void setTUrl(String tUrl) {
        this.tUrl = tUrl;
    }
}
