package app.personal.account;

import com.edu.eduapp.function.home.personal.account.AccountSafeUtil;

import app.util.ActionCallback;

public final class AccountSafeInfoHandler implements ActionCallback {
    public final AccountSafeUtil util;

    public AccountSafeInfoHandler(AccountSafeUtil util) {
        this.util = util;
    }

    /**
     * Every error callback is forwarded to the util's password-check result handler, with all four
     * arguments unchanged.
     */
    @Override
    public final void onError(int i, int i2, String str, Object obj) {
        util.onPasswordCheckResult(i,i2,str,obj);
    }
}
