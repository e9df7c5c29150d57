/*
 * Describes the calling client as three strings; the constructor fills platform with "ANDROID",
 * while identity and mode stay null until they are set.
 */
package app.bean;

public class ClientInfo {
    public String identity;
    public String mode;
    public String platform;

    public ClientInfo() {
        platform = "ANDROID";
    }

    public String getIdentity() {
        return identity;
    }

    public String getMode() {
        return mode;
    }

    public String getPlatform() {
        return platform;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Overwrites the constructor's default, so passing null leaves platform null.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
