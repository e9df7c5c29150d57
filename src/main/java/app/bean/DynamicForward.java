/*
 * The class is Serializable, so a row can be written out whole with Java serialization. It
 * declares no serialVersionUID, so the runtime computes one from the class shape, and adding or
 * removing a field breaks reading copies serialized earlier.
 */
package app.bean;

import java.io.Serializable;

/**
 * One forward of a post; contentType 0 marks the empty row.
 */
public class DynamicForward implements Serializable {

    public int contentType;
    /**
     * userId is a long here, while the request beans carry user ids as Strings, so convert when
     * matching one against the other.
     */
    public long userId;
    public String nickname;
    public String photo;
    public String content;
    /**
     * createTimeStamp is a long, so it holds values beyond the int range.
     */
    public long createTimeStamp;
    public int isDeleted;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public void setCreateTimeStamp(long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }
}
