/*
 * Hosts payments for platforms that need an Activity. It resolves the platform from the Platform
 * extra or, failing that, from manifest meta-data, and gets that PayPlatform from the shared
 * AXFPay instance. It then starts payment on first creation and forwards its lifecycle, new
 * intents and activity results to the platform.
 */
package com.sytalor.paysdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class PaymentActivity extends AppCompatActivity {
    public PayPlatform mPayPlatform;

    private Platform getPlatformByMetaData() {
        try {
            PackageManager packageManager = getPackageManager();
            ActivityInfo activityInfo = packageManager.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            Bundle metaData = activityInfo.metaData;
            // The meta-data value must spell an enum constant exactly, for example AliPay, because
            // Platform.valueOf matches names case-sensitively.
            String platform = metaData.getString("platform");
            return Platform.valueOf(platform);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mPayPlatform != null) {
            mPayPlatform.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.axf_activity_payment);

        Intent intent = getIntent();
        // AXFPaySDK sets this extra when it starts this activity; the meta-data fallback covers
        // launches without it.
        Platform platform = (Platform) intent.getSerializableExtra("Platform");
        if (platform == null) {
            platform = getPlatformByMetaData();
        }

        if (platform != null) {
            mPayPlatform = AXFPay.getInstance().getPayPlatform(platform);
            if (mPayPlatform != null) {
                // A non-null saved state means the activity was recreated, so skipping pay here
                // keeps a restored activity from starting the payment a second time.
                if (mPayPlatform.useActivityPayDelegate() && savedInstanceState == null) {
                    PayParameter payParameter = getIntent().getParcelableExtra("PayParameter");
                    mPayPlatform.pay(this, payParameter);
                }

                mPayPlatform.onActivityCreated(this, savedInstanceState);
            }
        } else {
            // With no platform resolved there is nothing to host, so the activity closes.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (mPayPlatform != null) {
            mPayPlatform.onActivityDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent.
        setIntent(intent);

        if (mPayPlatform != null) {
            mPayPlatform.onActivityNewIntent(this, intent);
        }
    }
}
