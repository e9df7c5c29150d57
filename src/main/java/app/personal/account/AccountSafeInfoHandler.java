/*
 * Adapts AccountSafeUtil to ActionCallback: each onError call forwards type, error code, message
 * and data unchanged to onPasswordCheckResult.
 */
package app.personal.account;

import com.edu.eduapp.function.home.personal.account.AccountSafeUtil;

import app.util.ActionCallback;

public final class AccountSafeInfoHandler implements ActionCallback {
    public final AccountSafeUtil util;

    public AccountSafeInfoHandler(AccountSafeUtil util) {
        this.util = util;
    }

    @Override
    public final void onError(int type, int errorCode, String msg, Object data) {
        util.onPasswordCheckResult(type,errorCode,msg,data);
    }
}
