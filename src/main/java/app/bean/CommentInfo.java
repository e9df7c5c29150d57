/*
 * Models one comment on a message: who wrote it, its text, its time in two forms, deletion and
 * reply flags, and the comments it answers. Plain getters and setters expose each field. When not
 * set, contentType is 1000, other numbers are 0 and references are null.
 */
package app.bean;

import com.edu.eduapp.http.bean.CommentList;

import java.util.List;

public class CommentInfo {
    public String commentName;//	评论用户昵称
    /**
     * commentUserId is a long while replayUserId is an int, so assigning one to the other needs an
     * explicit cast.
     */
    public long commentUserId;//	评论用户id
    public String content;//	评论内容
    /**
     * createTime and createTimeStemp describe the same moment as a display string and as a number.
     * They are independent fields, so setting one leaves the other unchanged.
     */
    public String createTime;//	评论时间
    public long createTimeStemp;//	评论时间戳
    public long id;//	详情id
    /**
     * isDeleted is an int marker that nothing in this class interprets.
     */
    public int isDeleted;//	详情是否删除标识
    /**
     * isReplay is a 0/1 flag kept as an int. replayList is null by default, so check it for null
     * before iterating, even when the flag is 1.
     */
    public int isReplay;//	详情是否有回复 0无 1有
    public int mpType;//	公众号类型
    public String photo;//	评论用户头像
    public List<CommentList> replayList;//	被回复的评论信息
    public String replayNickname;//	被回复人名称
    public int replayUserId;//	被回复人id
    /**
     * Starts at 1000, so a comment built without calling setContentType carries 1000 rather than
     * 0.
     */
    public int contentType = 1000;

    public String getCommentName() {
        return commentName;
    }

    public long getCommentUserId() {
        return commentUserId;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreateTimeStemp() {
        return createTimeStemp;
    }

    public long getId() {
        return id;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public int getIsReplay() {
        return isReplay;
    }

    public int getMpType() {
        return mpType;
    }

    public String getPhoto() {
        return photo;
    }

    public List<CommentList> getReplayList() {
        return replayList;
    }

    public String getReplayNickname() {
        return replayNickname;
    }

    public int getReplayUserId() {
        return replayUserId;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }

    public void setCommentUserId(long commentUserId) {
        this.commentUserId = commentUserId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeStemp(long createTimeStemp) {
        this.createTimeStemp = createTimeStemp;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsReplay(int isReplay) {
        this.isReplay = isReplay;
    }

    public void setMpType(int mpType) {
        this.mpType = mpType;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setReplayList(List<CommentList> replayList) {
        this.replayList = replayList;
    }

    public void setReplayNickname(String replayNickname) {
        this.replayNickname = replayNickname;
    }

    public void setReplayUserId(int replayUserId) {
        this.replayUserId = replayUserId;
    }
}
