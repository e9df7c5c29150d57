/*
 * Plain data record of one subscription-account message: its _id, title, body text, picture,
 * redirect link and send time. It extends EmptyViewConfig and is Serializable, so it can sit
 * inside an OriDynamic as mpQuoteMsginfo and be serialized with it.
 */
package com.edu.eduapp.http.bean;

import app.view.model.EmptyViewConfig;
import java.io.Serializable;

/**
 * A message of a subscription account, as quoted in posts.
 */
public class MpMessageBean extends EmptyViewConfig implements Serializable {

    public String _id;
    public String title;
    public String content;
    public String imgUrl;
    public String redirectUrl;
    /**
     * A plain long that reads 0 until assigned; no unit is fixed by this class.
     */
    public long timeSend;

    /**
     * The accessor names follow the field _id as it stands, which gives get_id and set_id.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public long getTimeSend() {
        return timeSend;
    }

    public void setTimeSend(long timeSend) {
        this.timeSend = timeSend;
    }
}
