/*
 * Opens a local file in another app. A MIME type is resolved from the file's extension, and an
 * ACTION_VIEW intent is sent with a Uri obtained from FileSaver. A missing file, or the lack of
 * any app that can handle it, is shown to the user as a short toast instead of raising an error.
 */
package com.edu.eduapp.xmpp.xmpp.mucfile;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.util3.FileSaver;

import java.io.File;
import java.util.Locale;

/**
 * Opens a downloaded file with an app that handles its type.
 */
public class FileOpenWays {
    /** extension (with dot) → MIME type */
    public static final String[][] MIME_MapTable = {
            {".3gp", "video/3gpp"}, {".apk", "application/vnd.android.package-archive"},
            {".avi", "video/x-msvideo"}, {".bmp", "image/bmp"}, {".doc", "application/msword"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {".xls", "application/vnd.ms-excel"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {".gif", "image/gif"}, {".htm", "text/html"}, {".html", "text/html"},
            {".jpeg", "image/jpeg"}, {".jpg", "image/jpeg"}, {".m4a", "audio/mp4a-latm"},
            {".mov", "video/quicktime"}, {".mp3", "audio/x-mpeg"}, {".mp4", "video/mp4"},
            {".mpeg", "video/mpeg"}, {".ogg", "audio/ogg"}, {".pdf", "application/pdf"},
            {".png", "image/png"}, {".ppt", "application/vnd.ms-powerpoint"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {".rar", "application/x-rar-compressed"}, {".txt", "text/plain"}, {".wav", "audio/x-wav"},
            {".wma", "audio/x-ms-wma"}, {".wmv", "video/x-ms-wmv"}, {".xml", "text/plain"},
            {".zip", "application/x-zip-compressed"}, {"", "*/*"}
    };

    private final Context context;

    public FileOpenWays(Context context) {
        this.context = context;
    }

    private static String getMimeType(String path) {
        int dot = path.lastIndexOf('.');
        String ext = dot < 0 ? "" : path.substring(dot).toLowerCase(Locale.ROOT);
        for (String[] entry : MIME_MapTable) {
            if (entry[0].equals(ext)) {
                return entry[1];
            }
        }
        return "*/*";
    }

    public void openFiles(String path) {
        File file = new File(path);
        // Checked first so that a missing file ends in a toast rather than an intent no app could
        // read.
        if (!file.exists()) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = FileSaver.getFileUri(file, context);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType(path));
        // The read grant lets the receiving app open the Uri; NEW_TASK allows starting from a
        // context that is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app accepts this Uri and type.
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
