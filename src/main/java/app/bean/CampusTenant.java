/*
 * Pairs a campusId with a tenantId, both strings held as given with no validation; either stays
 * null until it is set.
 */
package app.bean;

public class CampusTenant {
    public String campusId;
    public String tenantId;

    public String getCampusId() {
        return campusId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setCampusId(String campusId) {
        this.campusId = campusId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
