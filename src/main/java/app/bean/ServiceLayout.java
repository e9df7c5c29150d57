/*
 * Pairs a layout string with a list of ServiceConfig entries.
 */
package app.bean;

import com.edu.eduapp.http.bean.ServiceConfig;

import java.util.List;

public class ServiceLayout {


    public List<ServiceConfig> getServiceItem() {
        return serviceItem;
    }

    public void setServiceItem(List<ServiceConfig> serviceItem) {
        this.serviceItem = serviceItem;
    }

    /**
     * The accessors call this property layout while the field is serviceLayout.
     */
    public String getLayout() {
        return serviceLayout;
    }

    public void setLayout(String layout) {
        this.serviceLayout = layout;
    }

    public String serviceLayout;
    public List<ServiceConfig> serviceItem;

}
