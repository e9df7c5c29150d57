/*
 * Drives the host activity's progress bar from page load progress: hidden at 100, otherwise shown
 * and set to the current value.
 */
package app.webview;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import android.widget.ProgressBar;

import com.edu.cas.webApi.webViewActivity;

public class ProgressChromeClient extends WebChromeClient {

    public final webViewActivity activity;

    public ProgressChromeClient(webViewActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 主要功能是实现网页加载进度条。
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        /* 进度条显示控制*/
        if (newProgress == 100) {
            activity.progressBar.setVisibility(ProgressBar.GONE);
        } else {
            // Re-shows a bar that an earlier finished load hid, for example when a reload reports
            // a value below 100.
            if (activity.progressBar.getVisibility() == ProgressBar.GONE)
                activity.progressBar.setVisibility(ProgressBar.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
    }
}
