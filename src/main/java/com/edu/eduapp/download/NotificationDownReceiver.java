/*
 * Opens a file saved by DownloadService, either when its completion notification is tapped or
 * directly through openDownloadedFile. onReceive rebuilds a FileInfo from the intent's data URI
 * and the name, file_path and mime_type extras that DownloadService sets.
 */
package com.edu.eduapp.download;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.util3.FileInfo;
import app.config.ApiUrls;

import java.io.File;

public class NotificationDownReceiver extends BroadcastReceiver {

    public static void openDownloadedFile(FileInfo fileInfo, Context context) {
        ApiUrls.mockEnabled = false;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        // With no file path the stored URI is used as is and no read grant is added; with a path,
        // Android N and later get a FileProvider URI with a read grant.
        if (TextUtils.isEmpty(fileInfo.getFilePath())) {
            //没有真是路径使用uri访问
            uri = fileInfo.getUri();
            intent.setDataAndType(uri, fileInfo.getMime_type());
        } else {
            File file = new File(fileInfo.getFilePath());//自己保存的文件，使用文件路径
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, fileInfo.getMime_type());
        }
        // Only a missing viewer is caught here; other exceptions, such as a file outside the
        // provider's paths, reach the caller.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        FileInfo fileInfo = new FileInfo();

        Uri uri = intent.getData();
        fileInfo.setUri(uri);

        fileInfo.setFileName(intent.getStringExtra("name"));
        fileInfo.setFilePath(intent.getStringExtra("file_path"));
        fileInfo.setMime_type(intent.getStringExtra("mime_type"));

        openDownloadedFile(fileInfo, context);
    }
}
