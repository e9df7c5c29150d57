/*
 * Selects one page of a list. pageIndex and pageSize are ints that read 0 when unset, so a caller
 * that forgets them leaves both at 0 rather than null.
 */
package app.bean;

/**
 * A page of a list (notices, forwards, likes).
 */
public class PageRequest {

    public String userId;
    /**
     * userId and actionId are Strings and stay null when unset.
     */
    public String actionId;
    public int pageIndex;
    public int pageSize;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
