package app.bean;

/**
 * Body of getTimetableConfig.
 */
public class IdentityRequest2 {

    public String identity;

    public IdentityRequest2(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}
