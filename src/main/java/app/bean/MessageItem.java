/*
 * Holds one entry of a message list: image, title, subtitle text, URL, read flag, sender ID, name
 * and type, and a send time. A viewType field groups entries.
 */
package app.bean;

public class MessageItem {
    public String img;
    public int isRead;
    /**
     * mpId is a String here but an int in PushMessage, so moving a value between the two needs a
     * conversion.
     */
    public String mpId;
    public String mpNme;
    public int mpType;
    public String sub;
    /**
     * timeSend is an int, so any value it holds is at most 2147483647.
     */
    public int timeSend;
    public String title;
    public int type;
    public String url;

    /**
     * viewType starts at 0 and has no getter or setter, so it is read and written through the
     * field. Items that share a value belong to the same group.
     */
    public int viewType = 0;//标识，分组id

    public String getImg() {
        return img;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getMpId() {
        return mpId;
    }

    public String getMpNme() {
        return mpNme;
    }

    public int getMpType() {
        return mpType;
    }

    public String getSub() {
        return sub;
    }

    public int getTimeSend() {
        return timeSend;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

    public void setMpNme(String mpNme) {
        this.mpNme = mpNme;
    }

    public void setMpType(int mpType) {
        this.mpType = mpType;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public void setTimeSend(int timeSend) {
        this.timeSend = timeSend;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
