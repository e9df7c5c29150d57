/*
 * Activity that rebroadcasts the data it was launched with under com.edu.app.push.onclick and then
 * finishes at once.
 */
package com.edu.pushlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public class OppoPushActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hms_oppo);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // When Build.BRAND, trimmed and upper-cased, equals the constant, the whole launch Intent
        // is forwarded as it is; other brands get the pushdata extra parsed with
        // JSONUtil.jsonToData, as in HmsPushActivity.
        if ("OPPO".equals(Build.BRAND.trim().toUpperCase())) {
            EduContants.sendBroadcast(this, getIntent(), "com.edu.app.push.onclick");
        } else {
            String pushData = intent.getStringExtra("pushdata");
            EduContants.sendBroadcast(this, JSONUtil.jsonToData(pushData), "com.edu.app.push.onclick");
        }
        finish();
    }
}
