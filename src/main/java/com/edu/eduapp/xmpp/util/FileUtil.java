/*
 * Copies pictures and videos, from a local path, a URL or a bitmap, into a private cache folder
 * named "save", then hands them to FileSaver.saveToDownloads and shows a toast with the outcome on
 * the main thread. downImageToGallery and downVideo share save, which runs on a new thread and
 * either copies a local file or downloads over HTTP. saveImageToGallery compresses on the caller's
 * thread. Success means saveToDownloads returned a non-null result.
 */
package com.edu.eduapp.xmpp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.util3.FileInfo;
import app.util3.FileSaver;
import app.util3.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Saving chat pictures and videos to the public Downloads folder (through FileSaver), and file
 * helpers of the chat.
 */
public class FileUtil {
    /**
     * One shared client serves every download, so connections and threads are pooled across calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Deletes everything inside the directory path. */
    public static void delAllFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            FileUtils.deleteRecursively(new File(path));
        }
    }

    /** Saves a bitmap as JPEG to the public Downloads folder. */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        // The time-stamped name keeps repeated saves from overwriting each other in the cache
        // folder.
        File file = new File(cacheDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the most detail; a failure while writing returns before FileSaver
            // is called.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            toast(context, false);
            return;
        }
        toast(context, FileSaver.saveToDownloads(context, file) != null);
    }

    /** Saves a picture, given as local path or URL, to the public Downloads folder. */
    public static void downImageToGallery(Context context, String pathOrUrl) {
        save(context, pathOrUrl, ".jpg");
    }

    /** Saves a video, given as local path or URL, to the public Downloads folder. */
    public static void downVideo(Context context, String pathOrUrl) {
        save(context, pathOrUrl, ".mp4");
    }

    private static void save(Context context, String pathOrUrl, String defaultSuffix) {
        if (TextUtils.isEmpty(pathOrUrl)) {
            toast(context, false);
            return;
        }
        // Only the application context is captured, so a slow download does not keep a closed
        // activity alive.
        Context app = context.getApplicationContext();
        new Thread(() -> {
            boolean ok;
            try {
                // The name is the text after the last slash; ".../a/b.png" gives "b.png", while
                // ".../video" has no dot and falls back to the current time plus the default
                // suffix.
                String name = pathOrUrl.substring(pathOrUrl.lastIndexOf('/') + 1);
                if (name.isEmpty() || !name.contains(".")) {
                    name = System.currentTimeMillis() + defaultSuffix;
                }
                File target = new File(cacheDir(app), name);
                // A path that exists on disk is copied; anything else is treated as a URL, so a
                // missing local path ends in a request error and a failure toast.
                if (isExist(pathOrUrl)) {
                    copy(new java.io.FileInputStream(pathOrUrl), target);
                } else {
                    try (Response response = CLIENT.newCall(new Request.Builder().url(pathOrUrl).build()).execute()) {
                        // Non-2xx answers are turned into an IOException so they take the same
                        // failure path as network errors.
                        if (!response.isSuccessful() || response.body() == null) {
                            throw new java.io.IOException("HTTP " + response.code());
                        }
                        copy(response.body().byteStream(), target);
                    }
                }
                FileInfo info = FileSaver.saveToDownloads(app, target);
                ok = info != null;
            } catch (Exception e) {
                e.printStackTrace();
                ok = false;
            }
            // Copied into an effectively final local so the lambda can capture it.
            boolean result = ok;
            new Handler(Looper.getMainLooper()).post(() -> toast(app, result));
        }).start();
    }

    private static void copy(InputStream in, File target) throws java.io.IOException {
        // Both streams are closed here, including the one passed in, so callers must not reuse it.
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    private static File cacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "save");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static void toast(Context context, boolean ok) {
        // saveImageToGallery runs on its callers' background threads: a toast needs the main thread
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, ok ? "已保存到下载目录" : "保存失败", Toast.LENGTH_SHORT).show());
    }
}
