/*
 * Pairs a userId with a serviceLayout string; the layout is held as one opaque string, and nothing
 * here parses or checks it.
 */
package app.bean;

public class ServiceLayoutInfo {
    public String serviceLayout;
    public String userId;

    public String getServiceLayout() {
        return serviceLayout;
    }

    public String getUserId() {
        return userId;
    }

    public void setServiceLayout(String serviceLayout) {
        this.serviceLayout = serviceLayout;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
