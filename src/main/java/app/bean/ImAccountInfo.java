/*
 * Wraps a single imAccount string set at construction; this is the only constructor, so there is
 * no no-argument way to build the object.
 */
package app.bean;

public class ImAccountInfo {
    public String imAccount;

    public ImAccountInfo(String imAccount) {
        this.imAccount = imAccount;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }
}
