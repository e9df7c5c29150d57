package com.edu.eduapp.xmpp.common;

import java.util.Objects;

/**
 * A department chosen as a whole in the contact picker (CommonPersist.selectDepts). Two entries
 * with the same deptId are the same department, so contains/remove find it again.
 */
public class CommonDept {
    public final String deptId;
    public final int deptNumber;
    public final String deptName;

    public CommonDept(String deptId, int deptNumber, String deptName) {
        this.deptId = deptId;
        this.deptNumber = deptNumber;
        this.deptName = deptName;
    }

    public String getDeptId() { return deptId; }
    public int getDeptNumber() { return deptNumber; }
    public String getDeptName() { return deptName; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CommonDept)) return false;
        return Objects.equals(deptId, ((CommonDept) o).deptId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(deptId);
    }
}
