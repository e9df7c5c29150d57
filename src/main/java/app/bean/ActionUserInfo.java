/*
 * Pairs an action ID with a user ID. Both are plain strings with getters and setters, and both
 * default to null until set.
 */
package app.bean;

public class ActionUserInfo {
    public String actionId;//行为ID
    public String myUserId;//用户ID

    public String getActionId() {
        return actionId;
    }

    public String getMyUserId() {
        return myUserId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }
}
