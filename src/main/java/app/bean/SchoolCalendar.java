/*
 * Describes where today falls in the school year: the current date, the current week number, and
 * that week's Monday and Sunday as both strings and int timestamps, plus the current and next
 * semester. The two nested types declare the same fields and accessors but are separate classes. A
 * SemesterInfo can't be stored in nextSemester, or the reverse, and a change to one type's fields
 * does not carry over to the other. Everything is held as given; no method computes or checks a
 * date.
 */
package app.bean;

public class SchoolCalendar {

    /**
     * Kept as a string; nothing here parses it or checks it against the week boundaries below.
     */
    public String currentDate;
    public SemesterInfo currentSemester;
    /**
     * The active week number; it has no getter or setter of its own and is read through
     * getWeekCount.
     */
    public int currentWeek;
    public String currentWeekMonday;
    /**
     * An int, unlike the string form above; the two are stored separately and nothing keeps them
     * in step.
     */
    public int currentWeekMondayTimeStamp;
    public String currentWeekSunday;
    /**
     * Like the Monday pair, the Sunday string and timestamp are set independently.
     */
    public int currentWeekSundayTimeStamp;
    public NextSemesterInfo nextSemester;
    /**
     * An int code with no range check; a new instance holds 0.
     */
    public int vacationType;
    /**
     * Still public and still settable directly, but no accessor here reads it.
     */
    @Deprecated
    public int weekCount;


    public String getCurrentDate() {
        return currentDate;
    }

    /**
     * Returns the stored reference, which stays null until it is set.
     */
    public SemesterInfo getCurrentSemester() {
        return currentSemester;
    }

    public String getCurrentWeekMonday() {
        return currentWeekMonday;
    }

    public int getCurrentWeekMondayTimeStamp() {
        return currentWeekMondayTimeStamp;
    }

    public String getCurrentWeekSunday() {
        return currentWeekSunday;
    }

    public int getCurrentWeekSundayTimeStamp() {
        return currentWeekSundayTimeStamp;
    }

    public NextSemesterInfo getNextSemester() {
        return nextSemester;
    }

    public int getVacationType() {
        return vacationType;
    }

    // Reads currentWeek; the weekCount field is deprecated.
    public int getWeekCount() {
        return currentWeek;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setCurrentSemester(SemesterInfo currentSemester) {
        this.currentSemester = currentSemester;
    }

    public void setCurrentWeekMonday(String currentWeekMonday) {
        this.currentWeekMonday = currentWeekMonday;
    }

    public void setCurrentWeekMondayTimeStamp(int currentWeekMondayTimeStamp) {
        this.currentWeekMondayTimeStamp = currentWeekMondayTimeStamp;
    }

    public void setCurrentWeekSunday(String currentWeekSunday) {
        this.currentWeekSunday = currentWeekSunday;
    }

    public void setCurrentWeekSundayTimeStamp(int currentWeekSundayTimeStamp) {
        this.currentWeekSundayTimeStamp = currentWeekSundayTimeStamp;
    }

    public void setNextSemester(NextSemesterInfo nextSemester) {
        this.nextSemester = nextSemester;
    }

    public void setVacationType(int vacationType) {
        this.vacationType = vacationType;
    }

    /**
     * A static nested type for the current semester; it can be built without a SchoolCalendar
     * instance.
     */
    public static class SemesterInfo {
        public String createTime;
        public String id;
        /**
         * A primitive boolean, so it defaults to false; its getter is named isIsCurrent.
         */
        public boolean isCurrent;
        public String remarks;
        public String schoolYear;
        /**
         * semester and semesterValue are two separate strings, and nothing links them.
         */
        public String semester;
        public String semesterValue;
        /**
         * The semester's week total; nothing checks currentWeek against it, so a week past this
         * total is stored as is.
         */
        public int totalWeekCount;
        public String updateTime;
        /**
         * The week start and end dates are kept as strings, in whatever format the sender
         * supplied.
         */
        public String weekEndDate;
        public String weekStartDate;
        /**
         * wsvStartDate and wsvEndDate form another independent start and end pair, also stored as
         * unparsed strings.
         */
        public String wsvEndDate;
        public String wsvStartDate;

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getSchoolYear() {
            return schoolYear;
        }

        public String getSemester() {
            return semester;
        }

        public String getSemesterValue() {
            return semesterValue;
        }

        public int getTotalWeekCount() {
            return totalWeekCount;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getWeekEndDate() {
            return weekEndDate;
        }

        public String getWeekStartDate() {
            return weekStartDate;
        }

        public String getWsvEndDate() {
            return wsvEndDate;
        }

        public String getWsvStartDate() {
            return wsvStartDate;
        }

        /**
         * Reads isCurrent; the doubled prefix comes from the field name already starting with is.
         */
        public boolean isIsCurrent() {
            return isCurrent;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsCurrent(boolean isCurrent) {
            this.isCurrent = isCurrent;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setSchoolYear(String schoolYear) {
            this.schoolYear = schoolYear;
        }

        public void setSemester(String semester) {
            this.semester = semester;
        }

        public void setSemesterValue(String semesterValue) {
            this.semesterValue = semesterValue;
        }

        public void setTotalWeekCount(int totalWeekCount) {
            this.totalWeekCount = totalWeekCount;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setWeekEndDate(String weekEndDate) {
            this.weekEndDate = weekEndDate;
        }

        public void setWeekStartDate(String weekStartDate) {
            this.weekStartDate = weekStartDate;
        }

        public void setWsvEndDate(String wsvEndDate) {
            this.wsvEndDate = wsvEndDate;
        }

        public void setWsvStartDate(String wsvStartDate) {
            this.wsvStartDate = wsvStartDate;
        }
    }

    /**
     * Declares the same fields and accessors as SemesterInfo again rather than sharing them, so
     * the next semester is held with its own dates, week total and flag.
     */
    public static class NextSemesterInfo {
        public String createTime;
        public String id;
        /**
         * Defaults to false like SemesterInfo.isCurrent; nothing here checks the two semesters'
         * flags against each other.
         */
        public boolean isCurrent;
        public String remarks;
        public String schoolYear;
        public String semester;
        public String semesterValue;
        /**
         * Holds this semester's own week total, separate from SemesterInfo.totalWeekCount.
         */
        public int totalWeekCount;
        public String updateTime;
        public String weekEndDate;
        public String weekStartDate;
        public String wsvEndDate;
        public String wsvStartDate;

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getSchoolYear() {
            return schoolYear;
        }

        public String getSemester() {
            return semester;
        }

        public String getSemesterValue() {
            return semesterValue;
        }

        public int getTotalWeekCount() {
            return totalWeekCount;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getWeekEndDate() {
            return weekEndDate;
        }

        public String getWeekStartDate() {
            return weekStartDate;
        }

        public String getWsvEndDate() {
            return wsvEndDate;
        }

        public String getWsvStartDate() {
            return wsvStartDate;
        }

        public boolean isIsCurrent() {
            return isCurrent;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsCurrent(boolean isCurrent) {
            this.isCurrent = isCurrent;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setSchoolYear(String schoolYear) {
            this.schoolYear = schoolYear;
        }

        public void setSemester(String semester) {
            this.semester = semester;
        }

        public void setSemesterValue(String semesterValue) {
            this.semesterValue = semesterValue;
        }

        public void setTotalWeekCount(int totalWeekCount) {
            this.totalWeekCount = totalWeekCount;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setWeekEndDate(String weekEndDate) {
            this.weekEndDate = weekEndDate;
        }

        public void setWeekStartDate(String weekStartDate) {
            this.weekStartDate = weekStartDate;
        }

        public void setWsvEndDate(String wsvEndDate) {
            this.wsvEndDate = wsvEndDate;
        }

        public void setWsvStartDate(String wsvStartDate) {
            this.wsvStartDate = wsvStartDate;
        }
    }
}
