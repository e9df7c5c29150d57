/*
 * Plain data record of one subscription message opened in full. The info fields hold the message's
 * title, text, picture, link and time, and the subscribe fields hold the sending account's IM id,
 * name and type. It is Serializable, and each public field has a getter and setter over the same
 * storage.
 */
package com.edu.eduapp.http.bean;

import java.io.Serializable;

/**
 * A subscription message opened in full (title, text, picture, link, sender).
 */
public class SeeMoreBean implements Serializable {

    public String infoTitle;
    public String infoContent;
    public String infoPicture;
    public String infoUrl;
    /**
     * A plain long that reads 0 until assigned; this class fixes no unit for it.
     */
    public long infoTime;
    /**
     * This field and the two below describe the sender and are kept apart from the message fields
     * above.
     */
    public String subscribeIM;
    public String subscribeName;
    /**
     * An int, so an unset type reads 0 and cannot be told apart from a type the server sent as 0.
     */
    public int subscribeType;

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getInfoContent() {
        return infoContent;
    }

    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }

    public String getInfoPicture() {
        return infoPicture;
    }

    public void setInfoPicture(String infoPicture) {
        this.infoPicture = infoPicture;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public long getInfoTime() {
        return infoTime;
    }

    public void setInfoTime(long infoTime) {
        this.infoTime = infoTime;
    }

    public String getSubscribeIM() {
        return subscribeIM;
    }

    public void setSubscribeIM(String subscribeIM) {
        this.subscribeIM = subscribeIM;
    }

    public String getSubscribeName() {
        return subscribeName;
    }

    public void setSubscribeName(String subscribeName) {
        this.subscribeName = subscribeName;
    }

    public int getSubscribeType() {
        return subscribeType;
    }

    public void setSubscribeType(int subscribeType) {
        this.subscribeType = subscribeType;
    }
}
