/*
 * Mutable body pairing a user and a service with a device type; all three are public strings with
 * matching getters and setters.
 */
package app.bean;

/**
 * Body of openService / requestOpenService / requestServiceInfo.
 */
public class ServiceOpenRequest {

    public String userId;
    public String serviceId;
    /**
     * deviceType is free text; no set of allowed values is enforced here.
     */
    public String deviceType;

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

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
