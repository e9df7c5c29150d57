package com.edu.eduapp.xmpp.xmpp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.xmpp.base.CoreManager;

/**
 * Keeps the chat connection of the logged-in user while the app runs: started by
 * CoreManager.initService, it logs the user in and is restarted by the system when killed.
 */
public class CoreService extends Service {
    private static volatile boolean running;

    public static boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CoreManager manager = new CoreManager(this, null);
        if (manager.getSelf() != null && !manager.isLogin()) {
            manager.login();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Logs out of the chat server and stops the service (logout, account errors). */
    public static void stopXmppService() {
        XmppConnectionManager.getInstance().logout();
        XChatTimer.clearAll();
        Context context = MyApplication.appContext;
        if (context != null) {
            context.stopService(new Intent(context, CoreService.class));
        }
    }
}
