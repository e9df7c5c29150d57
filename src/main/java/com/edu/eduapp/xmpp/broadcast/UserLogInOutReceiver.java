package com.edu.eduapp.xmpp.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.xmpp.xmpp.helper.LoginHelper;

/**
 * The home screen's receiver of chat login changes (LoginHelper.getLogInOutActionFilter).
 */
public class UserLogInOutReceiver extends BroadcastReceiver {
    private final MainActivity activity;

    public UserLogInOutReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case LoginHelper.ACTION_LOGIN:
                activity.updateUnreadBadge();
                break;
            case LoginHelper.ACTION_LOGOUT:
                // the user logged out: the home screen closes, the login screen follows
                activity.finish();
                break;
            case LoginHelper.ACTION_CONFLICT:
                // the account logged in on another device with the same resource
                MyApplication app = MyApplication.getInstance();
                if (app != null) {
                    app.showAccountError("您的账号已在其他设备登录");
                }
                break;
            default:
                break;
        }
    }
}
