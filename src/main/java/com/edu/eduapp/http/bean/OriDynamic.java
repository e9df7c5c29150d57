/*
 * Plain data record of the post a forward points back to: its id, the author's userId and
 * nickName, the text, an image string and a nested MpMessageBean. Because the class is
 * Serializable, serializing it carries mpQuoteMsginfo along, which MpMessageBean permits.
 */
package com.edu.eduapp.http.bean;

import java.io.Serializable;

/**
 * The original post a forward points to.
 */
public class OriDynamic implements Serializable {

    public long id;
    public long userId;
    public String nickName;
    public String content;
    public String image;
    /**
     * Stays null unless set, so code reading it must allow for a post with no quoted message.
     */
    public MpMessageBean mpQuoteMsginfo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public MpMessageBean getMpQuoteMsginfo() {
        return mpQuoteMsginfo;
    }

    public void setMpQuoteMsginfo(MpMessageBean mpQuoteMsginfo) {
        this.mpQuoteMsginfo = mpQuoteMsginfo;
    }
}
