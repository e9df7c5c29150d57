/*
 * Short-lived activity that reads the pushdata extra, converts it with JSONUtil.jsonToData,
 * rebroadcasts it under the com.edu.app.push.onclick action, and then finishes.
 */
package com.edu.pushlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class HmsPushActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hms_oppo);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        String pushData = intent.getStringExtra("pushdata");
        EduContants.sendBroadcast(this, JSONUtil.jsonToData(pushData), "com.edu.app.push.onclick");
        finish();
    }
}
