package app.bean;

/**
 * Ticket of a running IM-account registration, sent back to poll its state.
 */
public class RegisterData {

    public String userId;
    public String taskId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
