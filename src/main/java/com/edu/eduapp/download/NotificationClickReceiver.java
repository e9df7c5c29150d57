/*
 * Opens a local file in another app from its path, choosing a MIME type by extension, and serves
 * as the tap target of ApkDownload's completion notification, which passes the path in the "file"
 * extra. createViewIntent and createClearTopViewIntent both build ACTION_VIEW intents through
 * getFileUri, the second also adding FLAG_ACTIVITY_CLEAR_TOP. openFile picks between them, starts
 * the activity and reports any failure by toast.
 */
package com.edu.eduapp.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.hjq.toast.Toaster;

import java.io.File;
import java.util.Locale;

public class NotificationClickReceiver extends BroadcastReceiver {
    public static Intent createViewIntent(String path,String type,Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(path);
        Uri uri = getFileUri(intent,file,context);
        intent.setDataAndType(uri,type);
        return intent;
    }

    public static Intent createClearTopViewIntent(String path,String type,Context context){
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("oneshot", 0);
        i.putExtra("configchange", 0);
        File file = new File(path);
        Uri uri = getFileUri(i,file,context);
        i.setDataAndType(uri , type);
        return i;
    }

    public static Uri getFileUri(Intent i,File file,Context context){
        Uri localUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            localUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            // 给目标応用一个临时授权
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            localUri = Uri.fromFile(file);
        }
        return localUri;
    }

    public static void openFile(String filePath,Context context){
        try {
            // 匹配安装文件
            File toFile = new File(filePath);
            if (!toFile.exists()) {
                Toaster.show("打开失败，原因：文件已经被移动或者删除");
                return;
            }
            Intent intent = null;
            String end = toFile.getName().substring(toFile.getName().lastIndexOf(".") + 1).toLowerCase(Locale.getDefault());
            switch (end) {
                case "apk":
                    intent = createViewIntent(filePath,"application/vnd.android.package-archive",context);
                    break;
                case "doc":
                case "docx":
                    intent = createViewIntent(filePath,"application/msword",context);
                    break;
                case "xlsx":
                case "xls":
                    intent = createViewIntent(filePath,"application/vnd.ms-excel",context);
                    break;
                case "txt":
                    intent = createViewIntent(filePath,"text/plain",context);
                    break;
                case "chm":
                    intent = createViewIntent(filePath,"application/x-chm",context);
                    break;
                case "ppt":
                case "pptx":
                    intent = createViewIntent(filePath,"application/vnd.ms-powerpoint",context);
                    break;
                case "pdf":
                    intent = createViewIntent(filePath,"application/pdf",context);
                    break;
                case "3gp":
                case "mp4":
                    // Video and audio use the clear-top variant; every other type uses the plain
                    // view intent.
                    intent = createClearTopViewIntent(filePath,"video/*",context);
                    break;
                case "jpg":
                case "jpeg":
                case "gif":
                case "png":
                case "bmp":
                    intent = createViewIntent(filePath,"image/*",context);
                    break;
                case "m4a":
                case "mp3":
                case "mid":
                case "xmf":
                case "ogg":
                case "wav":
                    intent = createClearTopViewIntent(filePath,"audio/*",context);
                    break;
                default:
                    intent = createViewIntent(filePath,"*/*",context);
                    break;
            }
            // Any failure, from a missing viewer to a FileProvider path error, shows 打开失败 instead
            // of escaping the receiver.
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            Toaster.show("打开失败");
        }
    }

    @Override
    public void onReceive(Context context, Intent i) {
        // A missing extra gives a null path; new File(null) then throws inside openFile, and the
        // user gets the failure toast.
        String path = i.getStringExtra("file");
        openFile(path,context);
    }
}
