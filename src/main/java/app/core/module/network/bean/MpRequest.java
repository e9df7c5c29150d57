/*
 * Carries a subscription account id, an optional title filter and paging values for one request.
 * Every field is public and also has a plain getter and setter, so either form can fill it.
 */
package app.core.module.network.bean;

/**
 * A page of a subscription account's messages, optionally filtered by title.
 */
public class MpRequest {

    public String mpId;
    public String title;
    public int pageIndex;
    public int pageSize;

    public String getMpId() {
        return mpId;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
