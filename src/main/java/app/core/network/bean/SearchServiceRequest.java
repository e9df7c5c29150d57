/*
 * Pairs a user id with a service name for a search; both fields are public and also reachable
 * through plain getters and setters.
 */
package app.core.network.bean;

/**
 * Body of searchService.
 */
public class SearchServiceRequest {

    public String userId;
    public String serviceName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
