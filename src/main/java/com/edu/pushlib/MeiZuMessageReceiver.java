/*
 * Receives the Meizu push SDK callbacks; it acts on two of them and leaves the others empty. A
 * successful registration hands the push id to PushInterface.setUniqueValue. A notification click
 * rebroadcasts the message's self-defined content under the same click action that the activities
 * use.
 */
package com.edu.pushlib;

import android.content.Context;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MeiZuMessageReceiver extends MzPushMessageReceiver {

    public static final String TAG = "MeiZuMessageReceiver";

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // Only the status code string "200" counts as success; any other code is ignored and no
        // failure is reported.
        if ("200".equals(registerStatus.code)) {
            PushInterface.getInstance().setUniqueValue(registerStatus.getPushId());
        }
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        // The custom payload is parsed by JSONUtil.jsonToData, just as the activities parse their
        // pushdata extra, so clicks from here and from those activities go out through the same
        // sendBroadcast call.
        String pushData = mzPushMessage.getSelfDefineContentString();
        EduContants.sendBroadcast(context, JSONUtil.jsonToData(pushData), "com.edu.app.push.onclick");
    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }
}
