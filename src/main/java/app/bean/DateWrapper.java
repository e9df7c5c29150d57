/*
 * Wraps one string; the accessors are named for date but read and write the field data.
 */
package app.bean;

public class DateWrapper {

    public String data;

    public String getDate() {
        return data;
    }

    public void setDate(String data) {
        this.data = data;
    }
}
