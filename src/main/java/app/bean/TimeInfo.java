/*
 * Holds a now string plus a type int that is preset to 1 and has no accessor.
 */
package app.bean;

public class TimeInfo {
    public String now;
    public int type;

    public TimeInfo() {
        type = 1;
    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }
}
