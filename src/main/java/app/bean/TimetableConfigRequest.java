/*
 * Body carrying one identity string, set by the constructor and replaceable through setIdentity;
 * no value is checked.
 */
package app.bean;

/**
 * Body of getTimetableConfig.
 */
public class TimetableConfigRequest {

    public String identity;

    public TimetableConfigRequest(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}
