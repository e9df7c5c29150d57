/*
 * Started with a push payload, it copies the myJson string extra into a new Bundle, sends it
 * through EduContants.sendBroadcast with action com.edu.app.push.onclick, and calls finish() in
 * both branches of onCreate.
 */
package com.edu.pushlib.honor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.edu.pushlib.EduContants;
import com.edu.pushlib.R;

public class HonorMsgActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_hms_oppo);
		
		Intent intent = getIntent();
		
		if (intent == null) {
			finish();
		} else {
			getIntentData(intent);
			finish();
		}
	}
	
	private void getIntentData(Intent intent) {
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// A missing myJson extra still triggers the broadcast, with a null string.
				String message = bundle.getString("myJson");
				Bundle broadCastBundle = new Bundle();
				broadCastBundle.putString("myJson", message);
				EduContants.sendBroadcast(HonorMsgActivity.this, broadCastBundle, "com.edu.app.push.onclick");
			}
		}
	}
}
