/*
 * Holds one comment: its text, its author's id, name and photo, its creation time in two forms,
 * and fields for a replied-to user's id and nickname with an isReplay flag. Each field has a plain
 * getter and setter, and there is no other logic. Extending EmptyViewConfig lets it be used where
 * that view model is expected, and being Serializable lets it be passed whole.
 */
package com.edu.eduapp.http.bean;

import app.view.model.EmptyViewConfig;

import java.io.Serializable;

public class CommentList extends EmptyViewConfig implements Serializable {

    public String content;
    public int mpType;
    public long replayUserId;
    /**
     * createTimeStemp is a long and createTime a string; nothing here derives one from the other
     * or keeps them in step.
     */
    public long createTimeStemp;
    /**
     * isReplay is an int, not a boolean, so callers compare it against numeric codes.
     */
    public int isReplay;
    public long commentUserId;
    public int total;
    public String createTime;
    public String replayNickname;
    public String photo;
    /**
     * id and the two user ids are longs, so values beyond the int range keep full precision.
     */
    public long id;
    public String commentName;

    public String getContent() {
        return content;
    }

    public int getMpType() {
        return mpType;
    }

    public long getReplayUserId() {
        return replayUserId;
    }

    public long getCreateTimeStemp() {
        return createTimeStemp;
    }

    public int getIsReplay() {
        return isReplay;
    }

    public long getCommentUserId() {
        return commentUserId;
    }

    public int getTotal() {
        return total;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReplayNickname() {
        return replayNickname;
    }

    public String getPhoto() {
        return photo;
    }

    public long getId() {
        return id;
    }

    public String getCommentName() {
        return commentName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMpType(int mpType) {
        this.mpType = mpType;
    }

    public void setReplayUserId(long replayUserId) {
        this.replayUserId = replayUserId;
    }

    public void setCreateTimeStemp(long createTimeStemp) {
        this.createTimeStemp = createTimeStemp;
    }

    public void setIsReplay(int isReplay) {
        this.isReplay = isReplay;
    }

    public void setCommentUserId(long commentUserId) {
        this.commentUserId = commentUserId;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setReplayNickname(String replayNickname) {
        this.replayNickname = replayNickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }
}
