/*
 * Holds four strings for a response: an auth value, a request id, a response path and a response
 * time. Each is stored and returned as given, with no parsing or checks.
 */
package app.account.model;

public class ResponseMeta {
    public String auth;
    public String requestId;
    public String responsePath;
    /**
     * Kept as text, so no time format is enforced here.
     */
    public String responseTime;

    public String getAuth() {
        return auth;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getResponsePath() {
        return responsePath;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResponsePath(String responsePath) {
        this.responsePath = responsePath;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }
}
