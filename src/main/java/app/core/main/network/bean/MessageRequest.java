package app.core.main.network.bean;

/**
 * A page of the alumni-feed notifications of a user.
 */
public class MessageRequest {

    public String userId;
    public int pageIndex;
    public int pageSize;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Sets pageIndex (the name MsgNtfActivity calls). */
    public void setPageInde(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
