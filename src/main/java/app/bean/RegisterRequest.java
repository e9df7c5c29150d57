package app.bean;

/**
 * Asks the portal to open an IM account for the user.
 */
public class RegisterRequest {

    public String userId;
    public String realName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
