/*
 * Plain data record of one service tile, nested as serviceInfoVO in each MyServiceBean. It extends
 * EmptyViewConfig and is Serializable, so serializing it also serializes its ShelfLabelBean. The
 * int and boolean fields read 0 and false until set, so an unset hasGuide reads 0 rather than the
 * 1 that marks a guide, and add reads false.
 */
package com.edu.eduapp.http.bean;

import app.view.model.EmptyViewConfig;
import java.io.Serializable;

/**
 * A service of the hall: where it opens (accessWay, serviceUrl / shortUrl, extInfo with app-link
 * settings), its icon, label and guide (hasGuide 1, guideName). type is the row kind in lists, add
 * whether the user already has it.
 */
public class ServiceInfoBean extends EmptyViewConfig implements Serializable {

    public String id;
    public String serviceName;
    public String serviceIcon;
    /**
     * This field and shortUrl are held side by side. Nothing here prefers one over the other, so
     * the code that opens a service decides which one to use.
     */
    public String serviceUrl;
    public String shortUrl;
    public String businessType;
    public int accessWay;
    /**
     * Kept as a raw String, so any app-link settings inside it must be parsed by whoever reads it.
     */
    public String extInfo;
    public int hasGuide;
    public String guideName;
    public String processTypeId;
    /**
     * This int flag and the shelfLabel object are set independently. Nothing here keeps them
     * consistent, so shelfLabel can be null even when hasLabel is set.
     */
    public int hasLabel;
    public ShelfLabelBean shelfLabel;
    public int type;
    /**
     * A boolean field, so its accessors follow the JavaBeans boolean form, isAdd and setAdd.
     */
    public boolean add;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceIcon() {
        return serviceIcon;
    }

    public void setServiceIcon(String serviceIcon) {
        this.serviceIcon = serviceIcon;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public int getAccessWay() {
        return accessWay;
    }

    public void setAccessWay(int accessWay) {
        this.accessWay = accessWay;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public int getHasGuide() {
        return hasGuide;
    }

    public void setHasGuide(int hasGuide) {
        this.hasGuide = hasGuide;
    }

    public String getGuideName() {
        return guideName;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public String getProcessTypeId() {
        return processTypeId;
    }

    public void setProcessTypeId(String processTypeId) {
        this.processTypeId = processTypeId;
    }

    public int getHasLabel() {
        return hasLabel;
    }

    public void setHasLabel(int hasLabel) {
        this.hasLabel = hasLabel;
    }

    public ShelfLabelBean getShelfLabel() {
        return shelfLabel;
    }

    public void setShelfLabel(ShelfLabelBean shelfLabel) {
        this.shelfLabel = shelfLabel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
