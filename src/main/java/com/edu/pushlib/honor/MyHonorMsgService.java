/*
 * Receives Honor push callbacks and passes each newly issued token to
 * PushInterface.getInstance().setUniqueValue.
 */
package com.edu.pushlib.honor;

import com.edu.pushlib.PushInterface;
import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;

public class MyHonorMsgService extends HonorMessageService {
	public MyHonorMsgService() {
		super();
	}
	
	@Override
	public void onNewToken(String token) {
		PushInterface.getInstance().setUniqueValue(token);
	}
	
	@Override
	public void onMessageReceived(HonorPushDataMsg msg) {
		
	}
}
