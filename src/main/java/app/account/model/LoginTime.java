/*
 * Holds one login time as a string; nothing here parses or checks its format.
 */
package app.account.model;

/**
 * 用于记录登录时间
 */

public class LoginTime {

    public String currentLoginTime;


    public String getCurrentLoginTime() {
        return currentLoginTime;
    }


    public void setCurrentLoginTime(String currentLoginTime) {
        this.currentLoginTime = currentLoginTime;
    }
}
