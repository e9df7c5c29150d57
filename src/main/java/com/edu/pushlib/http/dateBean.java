/*
 * Holds a single string in field data, read and written through getDate and setDate.
 */
package com.edu.pushlib.http;

public class dateBean {
    public String data;
    public String getDate() {
        return data;
    }
    public void setDate(String date) {
        this.data = date;
    }
}
