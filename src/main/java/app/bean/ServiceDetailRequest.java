/*
 * Body naming a service by link and id; the constructor fills both fields, which stay public and
 * settable afterwards.
 */
package app.bean;

/**
 * Body of requestServiceDetail: the service behind a link.
 */
public class ServiceDetailRequest {

    public String url;
    public String serviceId;

    /**
     * No null or format check is made on either argument.
     */
    public ServiceDetailRequest(String url, String serviceId) {
        this.url = url;
        this.serviceId = serviceId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
