/*
 * Fetches a URL into a file named from the MD5 of the URL plus the extension of its last path
 * segment, and reports each stage to listeners on the main thread. addDownload answers from an
 * existing non-empty file, adds the caller to a download already running for the same URL, or
 * starts a worker thread. That thread streams into a .part file and then renames it. Callers and
 * workers share the running and waiting maps and touch them only under the instance lock. init
 * must run first, or every request fails as BAD_URL.
 */
package com.edu.eduapp.xmpp.downloader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.edu.eduapp.xmpp.okhttp.HttpUtils;
import com.edu.eduapp.xmpp.util.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads chat media (pictures, videos, voice) into the folder given to init; a file that was
 * downloaded before is not fetched again.
 */
public class Downloader {
    private static final Downloader INSTANCE = new Downloader();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Call> running = new HashMap<>();
    /**
     * Maps each URL to every listener waiting on its in-flight download, the first caller
     * included; it is filled together with running.
     */
    private final Map<String, List<DownloadListener>> waiting = new HashMap<>();
    private File dir;

    /**
     * Removes the URL from both maps under the lock and returns its listeners, so a caller
     * arriving afterwards starts a fresh download instead of joining a finished one.
     */
    private synchronized List<DownloadListener> takeListeners(String url) {
        running.remove(url);
        List<DownloadListener> listeners = waiting.remove(url);
        return listeners != null ? listeners : new ArrayList<>();
    }

    public static Downloader getInstance() {
        return INSTANCE;
    }

    /** The folder downloads go to (created when missing). */
    public void init(String dirPath) {
        dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** Downloads url; listener hears of it on the main thread. */
    public synchronized void addDownload(String url, DownloadListener listener) {
        android.view.View view = null;
        HttpUrl httpUrl = TextUtils.isEmpty(url) ? null : HttpUrl.parse(url);
        // A missing folder or an unparsable URL is reported as BAD_URL without any network call.
        if (httpUrl == null || dir == null) {
            main.post(() -> listener.onFailed(url, new FailReason(FailReason.FailType.BAD_URL, null), view));
            return;
        }
        // For example, .../media/photo.jpg gives the name photo.jpg and the extension .jpg; a last
        // segment with no dot, or an empty one, adds no extension.
        String name = httpUrl.pathSegments().isEmpty() ? "" : httpUrl.pathSegments().get(httpUrl.pathSegments().size() - 1);
        int dot = name.lastIndexOf('.');
        File target = new File(dir, Md5Util.toMD5(url) + (dot >= 0 ? name.substring(dot) : ""));
        main.post(() -> listener.onStarted(url, view));
        // An empty file does not count as downloaded, so it is fetched again.
        if (target.exists() && target.length() > 0) {
            main.post(() -> listener.onComplete(url, target.getAbsolutePath(), view));
            return;
        }
        // A second caller for the same URL only joins the listener list; its onStarted was already
        // posted above.
        if (running.containsKey(url)) {
            waiting.get(url).add(listener);
            return;
        }
        Call call = HttpUtils.client().newCall(new Request.Builder().url(httpUrl).build());
        running.put(url, call);
        List<DownloadListener> listeners = new ArrayList<>();
        listeners.add(listener);
        waiting.put(url, listeners);
        new Thread(() -> {
            // Bytes go to a .part file, which is renamed only when complete, so the target never
            // exists half-written.
            File part = new File(target.getPath() + ".part");
            try (Response response = call.execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                if (!part.renameTo(target)) {
                    throw new java.io.IOException("cannot move " + part);
                }
                for (DownloadListener l : takeListeners(url)) {
                    main.post(() -> l.onComplete(url, target.getAbsolutePath(), view));
                }
            } catch (Exception e) {
                // The partial file is removed on every failure, so the next attempt starts from
                // scratch.
                part.delete();
                List<DownloadListener> all = takeListeners(url);
                // A cancelled call also ends in an exception; isCanceled tells the two apart, so
                // listeners get onCancelled rather than onFailed.
                if (call.isCanceled()) {
                    for (DownloadListener l : all) {
                        main.post(() -> l.onCancelled(url, view));
                    }
                } else {
                    // Only a FileNotFoundException, as when the .part file cannot be opened, maps
                    // to IO_ERROR; an HTTP error, a read error or a failed rename maps to NETWORK.
                    FailReason.FailType type = e instanceof java.io.FileNotFoundException
                            ? FailReason.FailType.IO_ERROR : FailReason.FailType.NETWORK;
                    for (DownloadListener l : all) {
                        main.post(() -> l.onFailed(url, new FailReason(type, e), view));
                    }
                }
            } finally {
                synchronized (Downloader.this) {
                    running.remove(url);
                }
            }
        }).start();
    }
}
