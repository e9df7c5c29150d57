/*
 * Mutable body pairing a user and a service with an action code; the fields are public and also
 * reachable through accessors.
 */
package app.bean;

/**
 * A user and a service; type 1 adds, 2 removes (updateCommonService).
 */
public class ServiceRequest {

    public String userId;
    public String serviceId;
    /**
     * An unset type reads as 0; nothing here limits it to 1 or 2.
     */
    public int type;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
