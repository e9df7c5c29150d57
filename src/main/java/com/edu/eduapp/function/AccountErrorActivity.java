package com.edu.eduapp.function;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.function.login.LoginActivity;

/**
 * Shown when the server ends the session (MyApplication.showAccountError): the session and the
 * IM service are already gone, so the only way on is to sign in again. "content" is the server's
 * reason; back does the same as the button.
 */
public class AccountErrorActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.misc_account_notice;
    }

    /** The IM service was stopped with the session; this screen must not start it again. */
    @Override
    public boolean isServiceEnabled() {
        return false;
    }

    @Override
    public void initContent() {
        String content = getIntent().getStringExtra("content");
        TextView title = findViewById(R.id.noticeTitle);
        TextView message = findViewById(R.id.noticeContent);
        Button button = findViewById(R.id.noticeButton);
        title.setText(R.string.misc_account_error_title);
        message.setText(TextUtils.isEmpty(content) ? getString(R.string.misc_account_error_default) : content);
        button.setText(R.string.misc_login_again);
        button.setOnClickListener(v -> loginAgain());
    }

    @Override
    public void onBackPressed() {
        loginAgain();
    }

    /** Opens the login screen in a fresh task, so nothing of the old session stays reachable. */
    public final void loginAgain() {
        MyApplication.Companion.setAccountError(false);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
