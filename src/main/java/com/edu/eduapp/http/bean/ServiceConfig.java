/*
 * Describes one configurable service entry: its id, item name, second-level page title, target
 * URL, ordering and home-row position, plus the visibility flags isShow and showListItem. It
 * extends EmptyViewConfig, and Java serializes that superclass's fields only if EmptyViewConfig
 * itself implements Serializable.
 */
package com.edu.eduapp.http.bean;

import app.view.model.EmptyViewConfig;

import java.io.Serializable;
import java.util.List;

public class ServiceConfig extends EmptyViewConfig implements Serializable {
    public String id;
    //item名称
    public String itemName;
    //二级页名称
    public String showName;
    public int openAll;
    public String skipUrl;
    /**
     * Defaults to 1 for each new instance, so an entry counts as shown unless a setter or parser
     * changes it.
     */
    public int isShow = 1;
    /**
     * Elements are untyped, so callers must cast each element; getMpList hands back this same list
     * object, so changes through it alter the config.
     */
    public List<Object> mpList;
    public int orderNum;
    public int homeRow;

    /**
     * True by default; setShowListItem is the only method here that changes it.
     */
    public boolean showListItem = true;

    public int getHomeRow() {
        return homeRow;
    }

    public void setHomeRow(int homeRow) {
        this.homeRow = homeRow;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public int getOpenAll() {
        return openAll;
    }

    public void setOpenAll(int openAll) {
        this.openAll = openAll;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public List<Object> getMpList() {
        return mpList;
    }

    public void setMpList(List<Object> mpList) {
        this.mpList = mpList;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public boolean isShowListItem() {
        return showListItem;
    }

    public void setShowListItem(boolean showListItem) {
        this.showListItem = showListItem;
    }
}
