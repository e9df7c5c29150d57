/*
 * Wraps a single account string. With no no-argument constructor, callers must pass the account
 * when they create it.
 */
package app.bean;

/**
 * Body of checkAccount.
 */
public class CheckAccountRequest {

    public String account;

    public CheckAccountRequest(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
