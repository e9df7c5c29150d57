/*
 * Holds a user id and the paging values of a notice-list request; each field can be read and
 * written directly or through its getter and setter.
 */
package app.core.main.network.bean;

/**
 * A page of notices.
 */
public class NoticeListRequest {

    public String userId;
    public int pageIndex;
    public int pageSize;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
