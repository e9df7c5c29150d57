/*
 * Dialog click handler that opens the account-security page in WebViewActivity, titled with the
 * edu_account_security string. The URL is built from util.changeWayUrl by
 * FaceFingerprintLogin.buildLoginUrl at click time, so a value set after construction is used.
 */
package app.personal.account;

import android.content.Intent;

import com.edu.eduapp.R;
import com.edu.eduapp.dialog.TipsTitleDialog;
import com.edu.eduapp.function.home.personal.account.AccountSafeUtil;
import com.edu.eduapp.function.other.WebViewActivity;

import app.util.FaceFingerprintLogin;

public class SecurityWebLauncher implements TipsTitleDialog.ClickListener {
    public final AccountSafeUtil util;

    public SecurityWebLauncher(AccountSafeUtil accountSafeUtil) {
        util= accountSafeUtil;
    }

    @Override
    public void click() {
        Intent intent = new Intent(util.context, WebViewActivity.class);
        intent.putExtra("url", FaceFingerprintLogin.buildLoginUrl(util.changeWayUrl));
        intent.putExtra("name", util.context.getString(R.string.edu_account_security));
        // These three integer extras are read by WebViewActivity, and each is set to 1.
        intent.putExtra("FROM_ACCOUNT", 1);
        intent.putExtra("edit_password_type", 1);
        intent.putExtra("need_check", 1);
        util.context.startActivity(intent);
    }
}
