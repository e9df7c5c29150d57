/*
 * Carries a report against an action: the reporting user's id, the action's id and the id of the
 * chosen report reason, all as Strings with getters and setters.
 */
package app.bean;

public class ActionReport {
    /**用户ID*/
    public String userId;

    /**动态ID*/
    public String actionId;

    /**举报原因Id*/
    public String reportResonId;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getReportResonId() {
        return reportResonId;
    }

    public void setReportResonId(String reportResonId) {
        this.reportResonId = reportResonId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
