/*
 * Groups an int service type with an optional MyServiceBean list; the one-argument constructor
 * leaves services null.
 */
package app.event;

import com.edu.eduapp.http.bean.MyServiceBean;

import java.util.List;

public class ServiceList {

    public int serviceType;
    public List<MyServiceBean> services;

    public ServiceList(int serviceType){
        this.serviceType = serviceType;
    }

    public ServiceList(int serviceType, List<MyServiceBean> services) {
        this.serviceType = serviceType;
        this.services = services;
    }
}
