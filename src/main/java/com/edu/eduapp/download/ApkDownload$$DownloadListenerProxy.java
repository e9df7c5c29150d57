/*
 * Relays Aria download events to an ApkDownload service. Progress and completion rewrite that
 * service's notification 9963 and are broadcast to DownloadingDialog. Completion also points the
 * notification tap at NotificationClickReceiver, stops the service and starts the installer.
 * Start, stop, cancel and fail go to the service's own handlers. setListener must supply the
 * service before any event, since every handler dereferences obj.
 */
package com.edu.eduapp.download;

import android.app.PendingIntent;
import android.content.Intent;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.dialog.download.DownloadingDialog;
import com.hjq.toast.Toaster;

public final class ApkDownload$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  public ApkDownload obj;

  @Override public void setListener(Object object) {
    obj = (ApkDownload) object;
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    int progress = task.getPercent();
    // The builder and manager are set only by initNotification, which runs after the task is
    // created, so they may still be null here; the dialog broadcast goes out either way.
    if (obj.notificationBuilder != null && obj.notificationManager != null) {
      obj.notificationBuilder.setContentText("下载" + progress + "%");
      obj.notificationBuilder.setProgress(100, progress, false);
      obj.notificationManager.notify(9963, obj.notificationBuilder.build());
    }
    DownloadingDialog.Companion.sendBroadcast(obj.getBaseContext(), progress, task.getConvertSpeed());
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    if (obj.notificationBuilder != null && obj.notificationManager != null) {
      obj.notificationBuilder.setProgress(100, 100, false);
      obj.notificationBuilder.setContentTitle("下载完成，点击安装");
      obj.notificationBuilder.setContentText("下载100%");
      // 打开事件
      Intent intent = new Intent(obj, NotificationClickReceiver.class);
      intent.putExtra("file", obj.filePath);
      // Request code 9963 with FLAG_UPDATE_CURRENT replaces the file extra of any earlier pending
      // intent made with the same code.
      PendingIntent pendingIntent = PendingIntent.getBroadcast(obj, 9963, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      obj.notificationBuilder.setContentIntent(pendingIntent).setAutoCancel(true);
      obj.notificationManager.notify(9963, obj.notificationBuilder.build());
    }
    DownloadingDialog.Companion.sendBroadcast(obj.getBaseContext(), 100, "");
    Toaster.show("下载完成");
    // The installer is started with the application context because the service has just asked to
    // stop; installApk looks the file up by its name alone.
    obj.stopSelf();
    // 安装app
    ApkDownload.installApk(task.getFilePath(), MyApplication.appContext);
  }

  @Override
  public void onTaskStart(DownloadTask task) {
    obj.onTaskStart();
  }

  @Override
  public void onTaskStop(DownloadTask task) {
    obj.onTaskStop();
  }

  @Override
  public void onTaskCancel(DownloadTask task) {
    obj.onTaskCancel();
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    obj.onTaskFail();
  }
}
