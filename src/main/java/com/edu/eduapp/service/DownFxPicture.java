/*
 * Downloads two icon images, a selected one and an unselected one, into the app's external
 * Pictures/fxIcon folder, then posts ConfigEvent(3) on EventBus. startFxDownload packs both URLs
 * into an Intent. onHandleIntent passes each URL to downloadIcon with its own subfolder name. Each
 * subfolder holds at most the one file named after the last segment of its URL. A URL whose file
 * is already present is not downloaded again.
 */
package com.edu.eduapp.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.xmpp.util.FileUtil;

import app.util.AppUtils;
import app.event.ConfigEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class DownFxPicture extends IntentService {

    public String serviceName = "DownFxPicture";

    /**
     * Used to name the worker thread, important only for debugging.
     */
    public DownFxPicture() {
        super("DownFxPicture");
    }

    /**
     * The extra keys "select" and "unSelect" must match the keys read in onHandleIntent.
     */
    public static void startFxDownload(String select, String unSelect) {
        Intent intent = new Intent(MyApplication.appContext, DownFxPicture.class);
        intent.putExtra("select", select);
        intent.putExtra("unSelect", unSelect);
        MyApplication.appContext.startService(intent);
    }

    public final void downloadIcon(String downPath, String fileName, File fxIcon) {
        try {
            // Despite its name, this File is a directory, fxIcon/fxSelect or fxIcon/fxUnSelect,
            // created below if it is absent.
            File file = new File(fxIcon + "/" + fileName);

            if (!file.exists()) {
                file.mkdirs();
            }

            // An empty or null URL clears the folder, so no old icon is left behind for that
            // state.
            if (TextUtils.isEmpty(downPath)) {
                FileUtil.delAllFile(file.getPath());
            }

            String mDownLoadPath = downPath;

            // The local name is the text after the last slash; for example, a URL ending in
            // "icons/tab_on.png" gives "tab_on.png".
            String finalFaceName = mDownLoadPath.substring(mDownLoadPath.lastIndexOf("/") + 1);

            File mDownFile = new File(file, finalFaceName);
            // A file with the same name counts as already downloaded; a different name means the
            // icon changed, so the folder is emptied first to keep one file per folder.
            if (mDownFile.exists()) {
                return;
            } else {
                FileUtil.delAllFile(file.getPath());
            }

            URL url = null;
            try {
                url = new URL(mDownLoadPath);
            } catch (MalformedURLException e) {
                e.toString();
            }

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // The request carries the app's build info as User-Agent, the same header the splash
            // downloads use.
            connection.setRequestProperty("User-Agent", AppUtils.getBuildInfo());

            connection.setDoInput(true);
            connection.connect();
            // 建立输入流
            InputStream inputStream = connection.getInputStream();
            // 创建接收本地文件
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(mDownFile);
                // 缓冲设置
                byte[] bytes = new byte[1024];
                int len = 0;
                // The copy runs in 1024-byte chunks until read returns -1 at end of stream.
                while ((len = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, len);
                    outputStream.flush();
                }
                inputStream.close();
                outputStream.close();

            } catch (Exception e) {
                e.printStackTrace();
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                // Deleting the partial file matters because the exists() check above would
                // otherwise treat a broken file as a finished download on the next run.
                mDownFile.delete();
            } finally {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                // Both streams may already be closed here; the extra close calls are wrapped so
                // they cannot throw out of finally.
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {
            String select = intent.getStringExtra("select");
            String unSelect = intent.getStringExtra("unSelect");

            try {
                File fxIcon = getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/fxIcon");
                if (!fxIcon.exists()) {
                    fxIcon.mkdirs();
                }

                // downloadIcon catches its own exceptions, so a failed selected icon still lets
                // the unselected one run, and the event is posted either way.
                downloadIcon(select, "fxSelect", fxIcon);
                downloadIcon(unSelect, "fxUnSelect", fxIcon);

                EventBus.getDefault().post(new ConfigEvent(3));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // 获取错误信息
            e.getMessage();
        }
    }
}
