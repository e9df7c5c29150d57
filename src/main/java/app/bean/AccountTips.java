/*
 * Holds three pieces of account-screen text: an account reminder, general tips and
 * password-recovery text. Each is a public field with a plain getter and setter, nothing is
 * validated, and each value stays null until it is set.
 */
package app.bean;

public class AccountTips {
    public String accountReminder;
    public String commonTips;
    public String findPassword;

    public String getAccountReminder() {
        return accountReminder;
    }

    public String getCommonTips() {
        return commonTips;
    }

    public String getFindPassword() {
        return findPassword;
    }

    public void setAccountReminder(String accountReminder) {
        this.accountReminder = accountReminder;
    }

    public void setCommonTips(String commonTips) {
        this.commonTips = commonTips;
    }

    public void setFindPassword(String findPassword) {
        this.findPassword = findPassword;
    }
}
