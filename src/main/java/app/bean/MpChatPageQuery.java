/*
 * Holds the parameters of a paged chat query: an IM user ID, an mp user ID, and a page index and
 * size. pageIndex and pageSize default to 0, so both need setting before use. Nothing here fixes
 * whether the first page is 0 or 1.
 */
package app.bean;

public class MpChatPageQuery {
    public String imUserId;//im的用户ID
    public String mpUserId;//	用户id
    public int pageIndex;
    public int pageSize;

    public String getImUserId() {
        return imUserId;
    }

    public String getMpUserId() {
        return mpUserId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public void setMpUserId(String mpUserId) {
        this.mpUserId = mpUserId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
