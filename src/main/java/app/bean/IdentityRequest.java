/*
 * Holds only the identity String, which is null when left unset.
 */
package app.bean;

/**
 * Body of getPicUploadConfig.
 */
public class IdentityRequest {

    public String identity;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}
