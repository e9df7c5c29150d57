package app.bean;

import java.util.List;

/**
 * A column of the to-do card (column 3005 only carries the to-do address); pageList holds its
 * first items and num the count shown on the tab.
 */
public class AgencyBean {

    public String columnId;
    public String columnName;
    public String columnUrl;
    public int num;
    public List<ProcessNotice> pageList;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnUrl() {
        return columnUrl;
    }

    public void setColumnUrl(String columnUrl) {
        this.columnUrl = columnUrl;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<ProcessNotice> getPageList() {
        return pageList;
    }

    public void setPageList(List<ProcessNotice> pageList) {
        this.pageList = pageList;
    }
}
