package app.network.bean;

/**
 * A body holding the user's key id.
 */
public class KeyIdParam {

    public String keyId;

    public KeyIdParam(String keyId) {
        this.keyId = keyId;
    }
}
