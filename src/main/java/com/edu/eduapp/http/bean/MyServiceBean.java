/*
 * Plain data record of one entry on the user's service list. It holds the entry's own id, the
 * service details as a nested ServiceInfoBean, a type with its typeMsg, and sortNum.
 */
package com.edu.eduapp.http.bean;

import app.view.model.EmptyViewConfig;
import java.io.Serializable;

/**
 * A service on the user's own list; type 100/200/2000/3000 mark the editor's marker and
 * placeholder rows.
 */
public class MyServiceBean extends EmptyViewConfig implements Serializable {

    public String id;
    public ServiceInfoBean serviceInfoVO;
    public int type;
    public String typeMsg;
    /**
     * Held as a String, so a text comparison puts "10" before "9". Sorting by number needs the
     * value parsed first.
     */
    public String sortNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ServiceInfoBean getServiceInfoVO() {
        return serviceInfoVO;
    }

    public void setServiceInfoVO(ServiceInfoBean serviceInfoVO) {
        this.serviceInfoVO = serviceInfoVO;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeMsg() {
        return typeMsg;
    }

    public void setTypeMsg(String typeMsg) {
        this.typeMsg = typeMsg;
    }

    public String getSortNum() {
        return sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }
}
