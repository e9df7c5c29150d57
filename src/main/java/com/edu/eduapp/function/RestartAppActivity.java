package com.edu.eduapp.function;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.function.login.SplashActivity;

/**
 * Shown by MyApplication.restartApp after the login data was cleared because the app's
 * configuration changed: the app starts again from the splash screen in a fresh task. "content"
 * says why; back does the same as the button.
 */
public class RestartAppActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.misc_account_notice;
    }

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
        title.setText(R.string.misc_restart_title);
        message.setText(TextUtils.isEmpty(content) ? getString(R.string.misc_restart_default) : content);
        button.setText(R.string.misc_restart_app);
        button.setOnClickListener(v -> restart());
    }

    @Override
    public void onBackPressed() {
        restart();
    }

    public final void restart() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
