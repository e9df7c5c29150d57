/*
 * Holds an href and an st string as public fields with plain getters and setters; both start null.
 */
package app.account.model;

public class LinkInfo {
    public String href;
    public String st;

    public String getHref() {
        return href;
    }

    public String getSt() {
        return st;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setSt(String st) {
        this.st = st;
    }
}
