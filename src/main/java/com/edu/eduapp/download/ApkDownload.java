/*
 * Runs one APK download as a started service through the Aria library and keeps a single progress
 * notification, id 9963, for it. startDownload sends the URL. onStartCommand creates the Aria
 * task, keeps its id in downloadId and builds the notification fields that the listener proxy
 * updates. onCreate registers with Aria and registers DownApk for the START_DOWN, STOP_DOWN,
 * AGAIN_DOWN and CLOSE_NOTIFICATION broadcasts, which act on downloadId; onDestroy undoes both.
 * The cancel and fail callbacks stop the service, and the proxy stops it on completion.
 */
package com.edu.eduapp.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.HttpOption;
import com.arialyy.aria.core.config.DownloadConfig;
import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;
import com.hjq.toast.Toaster;

import app.util.AppUtils;

import java.io.File;

public class ApkDownload extends Service {
    public long downloadId;
    public String tag = "ApkDownload";
    public String filePath;
    public static String ACTION_AGAIN_DOWN = "AGAIN_DOWN";
    public static String ACTION_CLOSE_NOTIFICATION = "CLOSE_NOTIFICATION";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from the system restarting the service after it was killed, which
        // the default sticky result returned below allows; with no URL to load, the service stops.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String downUrl = intent.getStringExtra("downUrl");
        // The file goes to the app's external Downloads directory as <current millis>.apk, so each
        // start writes a new file; filePath is read later by the proxy for the notification tap.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        HttpOption option = new HttpOption();
        option.addHeader("User-Agent", AppUtils.getBuildInfo());
        filePath = dir.getPath() + "/" + System.currentTimeMillis() + ".apk";
        // create() returns the task id that DownApk uses to resume, stop or cancel; a later start
        // overwrites it, so those broadcasts act only on the newest task.
        downloadId = Aria.download(this)
                .load(downUrl)     // 读取下载地址
                .option(option)
                .setFilePath(filePath) // 设置文件保存的完整路径
                .create();   // 创建并启动下载
        // The notification is built after the task is created, so early progress callbacks can
        // find these fields still null.
        initNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    public static void startDownload(String downUrl) {
        Intent intent = new Intent(MyApplication.appContext, ApkDownload.class);
        intent.putExtra("downUrl", downUrl);
        MyApplication.appContext.startService(intent);
    }

    /**
     * The builder and manager below are shared with the listener proxy, which rewrites and reposts
     * the same builder under id 9963.
     */
    public final DownApk receiver = new DownApk();
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;

    /**
     * Looks up the file in the app's Downloads directory by the source's name alone, so the folder
     * in mPath is ignored. From Android N a FileProvider content URI with the package name plus
     * .fileProvider as authority, and with read and write grants, replaces the file URI. Any
     * failure, such as no installer activity or a file outside the provider's paths, shows
     * edu_install_error.
     */
    public static void installApk(String mPath, Context context) {
        try {
            File source = new File(mPath);
            File download = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), source.getName());
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", download);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(download), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Toaster.show(R.string.edu_install_error);
            e.getMessage();
        }
    }

    /**
     * Start and stop need no work; after a stop the service and DownApk stay alive, so a
     * START_DOWN broadcast can resume the task.
     */
    @Download.onTaskStart
    public void onTaskStart() {
    }

    @Download.onTaskStop
    public void onTaskStop() {
    }

    @Download.onTaskCancel
    public void onTaskCancel() {
        // Cancelling or failing ends the service, and onDestroy then unregisters from Aria and
        // removes DownApk.
        stopSelf();
    }

    @Download.onTaskFail
    public void onTaskFail() {
        stopSelf();
    }

    /**
     * Both branches leave notificationManager set. From Android 8.0 posting needs the "messages"
     * channel, which DownloadService creates under the same id. setOnlyAlertOnce keeps the
     * frequent progress reposts from alerting again.
     */
    public void initNotification() {
        //判断是android8.0以上系统还是以下 方式虽然有点笨拙，但是简单有效
        if (Build.VERSION.SDK_INT >= 26) {
            CharSequence name = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("messages", name, importance);
            //向系统注册Notification通道对象
            notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        } else {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        notificationBuilder = new NotificationCompat.Builder(this, "messages")
                .setSmallIcon(R.mipmap.app_ic_launcher)
                .setContentTitle("正在下载")
                .setContentText("下载0%")
                .setAutoCancel(false)
                .setOnlyAlertOnce(true);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadConfig config = Aria.get(this).getDownloadConfig();
        // Block mode: Aria writes a .part file unbuffered and renames it when done. Without it, Aria checks the
        // finished file before it flushes and closes it, finds it short and deletes it (onTaskFail).
        config.setUseBlock(true);
        config.setThreadNum(1);
        // register() routes this service's task events to the proxy and the annotated methods;
        // onDestroy must call unRegister to match.
        Aria.download(this).register();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("STOP_DOWN");
        intentFilter.addAction("START_DOWN");
        intentFilter.addAction("AGAIN_DOWN");
        intentFilter.addAction("CLOSE_NOTIFICATION");
        // Only senders holding the com.edu.eduapp.REGISTER_INFO permission have their broadcasts
        // delivered to DownApk.
        registerReceiver(receiver, intentFilter, "com.edu.eduapp.REGISTER_INFO", null);
    }

    public static String getStartAction() {
        return "START_DOWN";
    }

    public class DownApk extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String START_DOWN = ApkDownload.getStartAction();
            if (START_DOWN.equals(intent.getAction())) {
                Aria.download(this).load(downloadId).resume();
            } else if ("STOP_DOWN".equals(intent.getAction())) {
                Aria.download(this).load(downloadId).stop();
            } else if ("AGAIN_DOWN".equals(intent.getAction())) {
                // AGAIN_DOWN cancels the Aria task and clears notification 9963; the cancel
                // callback then stops the service.
                Aria.download(this).load(downloadId).cancel(true);
                notificationManager.cancel(9963);
            } else if ("CLOSE_NOTIFICATION".equals(intent.getAction())) {
                // The manager stays null until onStartCommand has run initNotification in this
                // service instance.
                if (notificationManager != null)
                    notificationManager.cancel(9963);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Aria.download(this).unRegister();
        unregisterReceiver(receiver);
    }
}
