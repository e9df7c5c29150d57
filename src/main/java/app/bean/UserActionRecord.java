/*
 * Pairs an actionId with myUserId as plain strings; it has the same shape as UserActionInfo, yet
 * neither type can be used in place of the other.
 */
package app.bean;

public class UserActionRecord {
    public String actionId;
    public String myUserId;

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
