/*
 * Pairs an actionId with myUserId, both strings stored as given; UserActionRecord has the same
 * shape but is a separate type.
 */
package app.bean;

public class UserActionInfo {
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
