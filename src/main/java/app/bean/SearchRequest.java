/*
 * Mutable body of a news search: title, user and page wanted; each field is public and also has a
 * getter and setter.
 */
package app.bean;

/**
 * Body of searchNewsList.
 */
public class SearchRequest {

    public String title;
    public String userId;
    /**
     * Unset pageNum and pageSize read as 0; no range is checked here.
     */
    public int pageNum;
    public int pageSize;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
