/*
 * Downloads one splash image, named by the caller, into the app's external Pictures/Splash folder.
 * It then records the image's name and timestamp in user preferences. startDownload packs the URL,
 * name and timestamp into an Intent for the worker thread. onHandleIntent connects, prepares the
 * folder, and checks that the name resolves inside it before streaming the bytes to disk.
 * Preferences change only after a full copy, so a failed download leaves the previously recorded
 * values untouched.
 */
package com.edu.eduapp.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.edu.eduapp.base.MyApplication;

import app.util.AppUtils;
import app.util3.CommonUtils;
import app.util3.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownPictureService extends IntentService {

    public String serviceName = "DownPictureService";

    /**
     * Used to name the worker thread, important only for debugging.
     */
    public DownPictureService() {
        super("DownPictureService");
    }

    /**
     * The extra keys "downUrl", "downName" and "timeStamp" are read back under the same names in
     * onHandleIntent.
     */
    public static void startDownload(String downUrl, String downName, String timeStamp) {
        Intent intent = new Intent(MyApplication.appContext, DownPictureService.class);
        intent.putExtra("downUrl", downUrl);
        intent.putExtra("downName", downName);
        intent.putExtra("timeStamp", timeStamp);
        MyApplication.appContext.startService(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {
            String downUrl = intent.getStringExtra("downUrl");
            // An empty or null URL ends the work before any network access.
            if (TextUtils.isEmpty(downUrl)) return;
            URL url = null;
            try {
                url = new URL(downUrl);
            } catch (MalformedURLException e) {
                e.toString();
            }

            // The connection opens before the folder checks, so each early return below must close
            // the stream itself.
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("User-Agent", AppUtils.getBuildInfo());

            connection.setDoInput(true);
            connection.connect();
            // 建立输入流
            InputStream inputStream = connection.getInputStream();
            // 创建接收本地文件
            FileOutputStream outputStream = null;

            String name = intent.getStringExtra("downName");
            String timeStamp = intent.getStringExtra("timeStamp");

            // getExternalFilesDir returns null when external storage is unavailable; in that case
            // the download is abandoned.
            File fileDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/Splash");
            if (fileDir == null) {
                inputStream.close();
                connection.disconnect();
                return;
            }
            if (!fileDir.exists()) {
                fileDir.mkdir();
            } else {
                // An existing Splash folder is passed to FileUtils.deleteRecursively before the
                // new file is written.
                FileUtils.deleteRecursively(fileDir);
            }
            File file = new File(fileDir, name);
            // This rejects names that resolve outside Splash, such as "../x.png", before any file
            // is created.
            if (!isInsideDir(fileDir, file)) {
                inputStream.close();
                return;
            }
            try {
                outputStream = new FileOutputStream(file);

                // 缓冲设置
                byte[] bytes = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, len);
                    outputStream.flush();
                }
                inputStream.close();
                outputStream.close();

                // These two preference writes run only after the loop reaches end of stream and
                // both streams close without error.
                CommonUtils.putUserString(this, "imgName", name);
                CommonUtils.putUserString(this, "timeStamp", timeStamp);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                connection.disconnect();
            }

        } catch (Exception e) {

        }
    }

    /**
     * The separator appended to the directory path stops a sibling such as "SplashOld/a.png" from
     * matching "Splash". It also rejects a name that resolves to the directory itself, because
     * that canonical path has no trailing separator.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }
}
