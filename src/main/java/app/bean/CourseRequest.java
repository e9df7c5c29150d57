/*
 * Carries six String fields that together select one timetable week. None has a default, so any
 * field not set stays null in the body.
 */
package app.bean;

/**
 * Body of getCourseWebDetail: one week of the timetable.
 */
public class CourseRequest {

    public String account;
    /**
     * schoolYear is text, so its format is whatever the caller passes.
     */
    public String schoolYear;
    public String semester;
    /**
     * weekNumQuery and week are separate fields and neither is derived from the other here, so a
     * caller that needs both must set both.
     */
    public String weekNumQuery;
    public String week;
    public String identity;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSchoolYear() {
        return schoolYear;
    }

    public void setSchoolYear(String schoolYear) {
        this.schoolYear = schoolYear;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getWeekNumQuery() {
        return weekNumQuery;
    }

    public void setWeekNumQuery(String weekNumQuery) {
        this.weekNumQuery = weekNumQuery;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}
