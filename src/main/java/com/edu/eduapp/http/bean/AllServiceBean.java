/*
 * Holds one group of the service square: its id and name, its list of ServiceInfoBean entries, and
 * viewType, which chooses the row layout. The public fields and the bean accessors read and write
 * the same values. Because the class is Serializable, it can be carried in Intents and Bundles.
 */
package com.edu.eduapp.http.bean;

import app.view.model.EmptyViewConfig;
import java.io.Serializable;
import java.util.List;

/**
 * A group of the service square with its services; viewType 200 marks the editor row.
 */
public class AllServiceBean extends EmptyViewConfig implements Serializable {

    public String id;
    public String name;
    public List<ServiceInfoBean> serviceInfo;
    /**
     * Is 0 unless it is set; 200 marks the editor row instead of an ordinary group.
     */
    public int viewType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ServiceInfoBean> getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(List<ServiceInfoBean> serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
