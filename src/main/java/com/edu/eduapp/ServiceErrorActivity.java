/*
 * Fills a fixed error screen from the intent that started it. initContent reads the error type and
 * message, and picks the title, tip and button text by type. It wires the button either to the
 * system network settings or to closing the screen. openNetworkSettings tries the wireless
 * settings screen and falls back to the general settings.
 */
package com.edu.eduapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.edu.eduapp.base.BaseActivity;

/**
 * Explains a server or network error the user tapped in the error snackbar (ServiceErrorHelper).
 * "error_type": 1 no network (offers the system settings), 2 server unreachable, 3 service
 * unavailable; "error_msg" is the error text without its prefix, shown as detail.
 */
public class ServiceErrorActivity extends BaseActivity {

    public int errorType;
    public String errorMsg;

    @Override
    public int getLayoutId() {
        return R.layout.misc_service_error;
    }

    @Override
    public boolean isServiceEnabled() {
        return false;
    }

    @Override
    public void initContent() {
        // A missing extra, or any value other than 1 or 2, ends in the default branch, the
        // service-unavailable case.
        errorType = getIntent().getIntExtra("error_type", 3);
        errorMsg = getIntent().getStringExtra("error_msg");

        TextView titleView = findViewById(R.id.title);
        titleView.setText(R.string.misc_service_error_title);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        TextView errorTitle = findViewById(R.id.errorTitle);
        TextView errorTip = findViewById(R.id.errorTip);
        TextView errorDetail = findViewById(R.id.errorDetail);
        Button button = findViewById(R.id.errorButton);
        switch (errorType) {
            case 1:
                errorTitle.setText(R.string.misc_service_error_network);
                errorTip.setText(R.string.misc_service_error_tip_network);
                button.setText(R.string.misc_open_settings);
                // Only type 1 offers settings, and this button does not finish the activity, so
                // the screen is still there when the user comes back.
                button.setOnClickListener(v -> openNetworkSettings());
                break;
            case 2:
                errorTitle.setText(R.string.misc_service_error_connect);
                errorTip.setText(R.string.misc_service_error_tip_connect);
                button.setText(R.string.misc_back);
                button.setOnClickListener(v -> finish());
                break;
            default:
                errorTitle.setText(R.string.misc_service_error_service);
                errorTip.setText(R.string.misc_service_error_tip_service);
                button.setText(R.string.misc_back);
                button.setOnClickListener(v -> finish());
                break;
        }
        // A null or empty message hides the detail view entirely rather than leaving a blank line.
        if (TextUtils.isEmpty(errorMsg)) {
            errorDetail.setVisibility(View.GONE);
        } else {
            errorDetail.setText(errorMsg);
        }
    }

    public final void openNetworkSettings() {
        try {
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
