package com.edu.eduapp.http.bean;

import java.io.Serializable;

/**
 * Label on a service tile ("new", "hot" ...) with its background colour.
 */
public class ShelfLabelBean implements Serializable {

    public String name;
    public String backgroundColor;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
