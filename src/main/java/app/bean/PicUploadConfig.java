/*
 * Holds the settings for uploading a picture: a file-type string, a size value, tips text, an
 * upload type and a url, each with a getter and setter.
 */
package app.bean;

public class PicUploadConfig {
    public String picFileType;
    /**
     * picSize carries no unit in this class, so callers must know what the value is measured in.
     */
    public int picSize;
    public String picUploadTips;
    public int picUploadType;
    public String url;

    public String getPicFileType() {
        return picFileType;
    }

    public int getPicSize() {
        return picSize;
    }

    public String getPicUploadTips() {
        return picUploadTips;
    }

    public int getPicUploadType() {
        return picUploadType;
    }

    public String getUrl() {
        return url;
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

    public void setUrl(String url) {
        this.url = url;
    }
}
