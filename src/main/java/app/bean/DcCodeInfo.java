/*
 * Carries a single dcCode string with a getter and setter, and it stays null until set.
 */
package app.bean;

public class DcCodeInfo {

    /**
     * dcCode : 114514
     */

    public String dcCode;

    public String getDcCode() {
        return dcCode;
    }

    public void setDcCode(String dcCode) {
        this.dcCode = dcCode;
    }
}
