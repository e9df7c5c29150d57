package com.edu.eduapp.xmpp.downloader;

import android.view.View;

/**
 * Follows one download of Downloader; every call runs on the main thread. view is the view the
 * download was started for, or null.
 */
public interface DownloadListener {
    void onStarted(String uri, View view);

    void onComplete(String uri, String filePath, View view);

    void onFailed(String uri, FailReason failReason, View view);

    void onCancelled(String uri, View view);
}
