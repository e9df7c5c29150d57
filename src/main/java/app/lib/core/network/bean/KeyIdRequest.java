package app.lib.core.network.bean;

/**
 * A body holding the user's key id (LoginService).
 */
public class KeyIdRequest {

    public String keyId;

    public KeyIdRequest(String keyId) {
        this.keyId = keyId;
    }
}
