/*
 * Holds the data for posting a comment on an action: the commenter, the action, the text, the
 * parent comment and, for a reply, the nickname and user id of the person replied to. Each of the
 * eight fields is public and also has a getter and setter, so callers and serializers can fill it
 * either way, and the class does no checking of its own.
 */
package app.bean;

/**
 * Description : 发布评论实体类
 */
public class ActionComment {

    /**所属用户ID*/
    public String userId;

    /**所属动态ID*/
    public String actionId;

    /**评论内容*/
    public String content;

    /**父级评论ID*/
    public String parentId;

    /**用户类型*/
    public int userType;

    /**位置*/
    public int position;

    /**被回复者昵称*/
    public String replayNickname;

    /**被回复者用户ID*/
    public long replayUserId;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getReplayNickname() {
        return replayNickname;
    }

    public void setReplayNickname(String replayNickname) {
        this.replayNickname = replayNickname;
    }

    /**
     * replayUserId is a long while userId is a String, so the two ids cannot be compared directly
     * without converting one of them.
     */
    public long getReplayUserId() {
        return replayUserId;
    }

    public void setReplayUserId(long replayUserId) {
        this.replayUserId = replayUserId;
    }
}
