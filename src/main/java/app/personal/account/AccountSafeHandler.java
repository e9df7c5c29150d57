/*
 * Adapts AccountSafeUtil to ActionCallback: every onError call passes its four arguments unchanged
 * to onFirstLoginResult.
 */
package app.personal.account;

import com.edu.eduapp.function.home.personal.account.AccountSafeUtil;

import app.util.ActionCallback;

public final class AccountSafeHandler implements ActionCallback {
    public final AccountSafeUtil util;

    public AccountSafeHandler(AccountSafeUtil util) {
        this.util = util;
    }

    @Override
    public final void onError(int type, int errorCode, String msg, Object data) {
        util.onFirstLoginResult(type,errorCode,msg,data);
    }
}
