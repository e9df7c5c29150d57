/*
 * Tracks resumable file downloads keyed by URL in two maps: states holds the live DownBean of each
 * download touched in this session, and calls holds the HTTP call of each one still running.
 * download starts a thread that writes the file from its current length using a Range request and
 * updates the shared DownBean as bytes arrive. pause and cancel remove and cancel the call, and
 * the thread then keeps the state they set. Every change goes through publish, which snapshots the
 * state and notifies observers on the main thread. A file with no live state is judged from what
 * is on disk.
 */
package com.edu.eduapp.xmpp.xmpp.mucfile;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.xmpp.okhttp.HttpUtils;
import com.edu.eduapp.xmpp.xmpp.mucfile.bean.DownBean;
import com.edu.eduapp.xmpp.xmpp.mucfile.bean.MucFileBean;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads of chat files that can be paused, resumed (HTTP range) and cancelled. Observers hear
 * every change of a download (DownBean) on the main thread.
 */
public class DownManager {
    private static final DownManager INSTANCE = new DownManager();

    public interface DownLoadObserver {
        void onDownLoadInfoChange(DownBean info);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<DownLoadObserver> observers = new ArrayList<>();
    /**
     * An entry stays after its download ends, so later getDownloadState calls see the final,
     * paused or cancelled state instead of re-reading the disk.
     */
    private final Map<String, DownBean> states = new ConcurrentHashMap<>();
    /**
     * A URL is here only while its download runs, and its presence is what keeps download from
     * starting the same file twice.
     */
    private final Map<String, Call> calls = new ConcurrentHashMap<>();

    public static DownManager instance() {
        return INSTANCE;
    }

    /** Where chat files are saved. */
    public File getFileDir() {
        Context context = MyApplication.appContext;
        // Uses the app's external downloads directory when available, otherwise the internal files
        // directory.
        File base = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File dir = new File(base != null ? base : context.getFilesDir(), "chat_files");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private File target(MucFileBean bean) {
        // Only the last path segment of the name is kept, so "docs/report.pdf" is saved as
        // report.pdf in the chat folder; ".." is replaced so the file cannot land outside that
        // folder.
        String name = new File(bean.getName()).getName();
        if (name.equals("..")) {
            name = "_";
        }
        return new File(getFileDir(), name);
    }

    /** The current state of the file's download; a file already saved counts as done (5). */
    public DownBean getDownloadState(MucFileBean bean) {
        DownBean state = states.get(bean.getUrl());
        if (state != null) {
            return state;
        }
        File file = target(bean);
        // A file at least as long as the expected size counts as done (5); when the size is 0 or
        // unknown, a file on disk is never treated as complete here.
        if (file.exists() && bean.getSize() > 0 && file.length() >= bean.getSize()) {
            bean.setLocationFilePath(file.getAbsolutePath());
            return new DownBean(bean.getUrl(), file.length(), file.length(), 5);
        }
        // Otherwise, a partial file reports paused (2) with its current length: 400 bytes of an
        // expected 1000 gives cur 400 and max 1000, while no file gives 0 and state 0.
        long cur = file.exists() ? file.length() : 0;
        return new DownBean(bean.getUrl(), cur, bean.getSize(), cur > 0 ? 2 : 0);
    }

    public synchronized void addObserver(DownLoadObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void deleteObserver(DownLoadObserver observer) {
        observers.remove(observer);
    }

    private void publish(DownBean state) {
        // A snapshot is taken because the download thread keeps changing the fields of state; each
        // observer gets the values as they were when publish was called.
        DownBean copy = new DownBean(state.url, state.cur, state.max, state.state);
        main.post(() -> {
            List<DownLoadObserver> list;
            synchronized (DownManager.this) {
                // The observers are copied under the lock, so a callback may add or remove
                // observers without disturbing this loop.
                list = new ArrayList<>(observers);
            }
            for (DownLoadObserver o : list) {
                o.onDownLoadInfoChange(copy);
            }
        });
    }

    /** Starts or resumes the download of the file. */
    public void download(MucFileBean bean) {
        String url = bean.getUrl();
        if (url == null || calls.containsKey(url)) {
            return;
        }
        File file = target(bean);
        DownBean known = getDownloadState(bean);
        // An already complete file is only republished as done; no request is made.
        if (known.state == 5) {
            publish(known);
            return;
        }
        DownBean state = new DownBean(url, known.cur, known.max, 1);
        states.put(url, state);
        publish(state);
        // The resume offset is the current file length, and the Range header asks the server for
        // the rest.
        long from = file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (from > 0) {
            request.header("Range", "bytes=" + from + "-");
        }
        Call call = HttpUtils.client().newCall(request.build());
        calls.put(url, call);
        new Thread(() -> {
            try (Response response = call.execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                // Only a 206 answer honours the range. On any other success the whole file
                // arrives, so writing restarts at 0 and setLength truncates the old partial data.
                boolean partial = response.code() == 206;
                long start = partial ? from : 0;
                long length = response.body().contentLength();
                if (length > 0) {
                    // max becomes offset plus body length: 400 bytes on disk plus a 600-byte body
                    // gives 1000. An unknown body length keeps the earlier max.
                    state.max = start + length;
                }
                try (InputStream in = response.body().byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    out.setLength(start);
                    out.seek(start);
                    byte[] buffer = new byte[8192];
                    long cur = start;
                    long lastPublished = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        // Checked between reads, so a pause or cancel stops the loop even while
                        // data keeps arriving.
                        if (call.isCanceled()) {
                            throw new java.io.IOException("Canceled");
                        }
                        out.write(buffer, 0, read);
                        cur += read;
                        state.cur = cur;
                        // Progress is published once more than 64 KiB has arrived since the last
                        // post, rather than after every 8 KiB read, which limits posts to the main
                        // thread.
                        if (cur - lastPublished > 64 * 1024) {
                            lastPublished = cur;
                            publish(state);
                        }
                    }
                }
                state.cur = file.length();
                state.max = Math.max(state.max, state.cur);
                state.state = 5;
                bean.setLocationFilePath(file.getAbsolutePath());
            } catch (Exception e) {
                // A cancelled call keeps the state set by pause (2); any other error marks the
                // download failed (4).
                if (!call.isCanceled()) {
                    state.state = 4;
                }
            } finally {
                // The two-argument remove drops only this call, never a newer call for the same
                // URL.
                calls.remove(url, call);
            }
            // cancel puts a new DownBean in the map, so a cancelled thread finds a different
            // object and publishes nothing, leaving cancel's reset state in place. pause keeps the
            // same object, which is therefore published again with state 2.
            if (states.get(url) == state) {
                bean.setState(state.state);
                publish(state);
            }
        }).start();
    }

    /** Stops the download; what was loaded stays for resuming. */
    public void pause(MucFileBean bean) {
        DownBean state = states.get(bean.getUrl());
        // Removing the call first frees the URL, so a later download can resume from the partial
        // file.
        Call call = calls.remove(bean.getUrl());
        if (state != null && call != null) {
            state.state = 2;
            call.cancel();
            publish(state);
        }
    }

    /** Stops the download and deletes what was loaded. */
    public void cancel(MucFileBean bean) {
        Call call = calls.remove(bean.getUrl());
        if (call != null) {
            call.cancel();
        }
        // Deletes whatever was saved, partial or complete, and publishes a fresh state 0 with the
        // expected size as max.
        target(bean).delete();
        DownBean state = new DownBean(bean.getUrl(), 0, bean.getSize(), 0);
        states.put(bean.getUrl(), state);
        publish(state);
    }
}
