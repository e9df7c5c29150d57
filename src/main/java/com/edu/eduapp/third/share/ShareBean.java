/*
 * Serializable holder for what to share and where, passed as an Intent extra under the key
 * "ShareBean". shareObject picks the target, and type picks which fields are read: text for TEXT,
 * imagePath for IMAGE, and url with urlTitle and urlDescription for URL.
 */
package com.edu.eduapp.third.share;

import java.io.Serializable;

public class ShareBean implements Serializable {
    public String text;
    /**
     * Holds a local file path for IMAGE shares. In URL shares it is an optional image that is
     * skipped when empty.
     */
    public String imagePath;
    public String url;
    public String urlTitle;
    public String urlDescription;
    public String urlThumbData;


    public ShareObject shareObject;

    public ShareType type ;


    public String getImagePath() {
        return imagePath;
    }

    public ShareObject getShareObject() {
        return shareObject;
    }

    public String getText() {
        return text;
    }

    public ShareType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlDescription() {
        return urlDescription;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setShareObject(ShareObject shareObject) {
        this.shareObject = shareObject;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(ShareType type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlDescription(String urlDescription) {
        this.urlDescription = urlDescription;
    }

    public void setUrlTitle(String urlTitle) {
        this.urlTitle = urlTitle;
    }
}
