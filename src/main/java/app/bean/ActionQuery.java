/*
 * Holds the filter and paging values for querying actions: a starting action id, the poster's and
 * the viewer's user ids, a label id, a user type, a page size and content text. Each field is
 * public with a getter and setter.
 */
package app.bean;

public class ActionQuery {
    /**动态ID*/
    public String startActionId;

    /**用户ID*/
    public String  actionUserId;

    /**我的id*/
    public String  myUserId;

    /**标签ID*/
    public String lableId;

    /**用户类型*/
    public String userType;

    /**页显尺寸*/
    public int pageSize;

    /** 动态内容 */
    public String actionContent;

    public String getActionContent() {
        return actionContent;
    }

    public void setActionContent(String actionContent) {
        this.actionContent = actionContent;
    }

    public String getStartActionId() {
        return startActionId;
    }

    public void setStartActionId(String startActionId) {
        this.startActionId = startActionId;
    }

    public String getActionUserId() {
        return actionUserId;
    }

    public void setActionUserId(String actionUserId) {
        this.actionUserId = actionUserId;
    }

    public String getMyUserId() {
        return myUserId;
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }

    public String getLableId() {
        return lableId;
    }

    public void setLableId(String lableId) {
        this.lableId = lableId;
    }

    /**
     * userType is a String here, while ActionComment stores userType as an int.
     */
    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * pageSize is a primitive int, so a query built without setPageSize carries 0 rather than no
     * value.
     */
    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
