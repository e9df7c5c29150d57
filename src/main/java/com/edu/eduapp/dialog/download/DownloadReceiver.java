/*
 * Shows a completion toast for system DownloadManager downloads whose ids are listed in
 * TimestampCache.timestamps, and removes each matched id so it is acted on once.
 */
package com.edu.eduapp.dialog.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hjq.toast.Toaster;

import app.ui.cache.TimestampCache;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
       long completeId = intent.getLongExtra( "extra_download_id",-1);
       // Removal comes before the action check, so any matched broadcast clears the id; a missing
       // extra reads as -1, which only matches if -1 was stored.
       if (TimestampCache.timestamps.contains(completeId)){
           TimestampCache.timestamps.remove(Long.valueOf(completeId));
           if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
               Toaster.show("文件下载完成，请打开通知栏查看");
           }
       }
    }
}
