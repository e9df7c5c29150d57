package com.edu.eduapp.xmpp.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A report reason offered in the report picker; reportId is sent as "reason" to USER_REPORT.
 */
public class Report implements IPickerViewData {
    public int reportId;
    public String reportContent;

    public Report(int reportId, String reportContent) {
        this.reportId = reportId;
        this.reportContent = reportContent;
    }

    public int getReportId() { return reportId; }

    @Override
    public String getPickerViewText() {
        return reportContent;
    }
}
