/*
 * Describes a post with its id, content, creation time, the poster's user id, photo and name, and
 * an mpType value; every field has a getter and setter and nothing is checked.
 */
package app.bean;

public class MpPost {
    public long id;
    public String content;
    /**
     * createTimeStemp is a long, unlike the String createTime in ActionMessage.
     */
    public long createTimeStemp;
    public long userId;
    public String photo;
    public String mpUserName;
    /**
     * mpType is an int, the same type ActionMessage uses for its mpType field.
     */
    public int mpType;

    public String getContent() {
        return content;
    }

    public long getCreateTimeStemp() {
        return createTimeStemp;
    }

    public long getId() {
        return id;
    }

    public int getMpType() {
        return mpType;
    }

    public String getMpUserName() {
        return mpUserName;
    }

    public String getPhoto() {
        return photo;
    }

    public long getUserId() {
        return userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTimeStemp(long createTimeStemp) {
        this.createTimeStemp = createTimeStemp;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMpType(int mpType) {
        this.mpType = mpType;
    }

    public void setMpUserName(String mpUserName) {
        this.mpUserName = mpUserName;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
