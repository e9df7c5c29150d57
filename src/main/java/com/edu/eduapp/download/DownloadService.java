/*
 * Downloads a file over HttpURLConnection on the IntentService worker thread, one queued intent at
 * a time. It writes the body to a file from FileSaver, then hands that file to
 * FileSaver.saveToDownloads. The intent carries the URL and cookie plus optional Referer,
 * User-Agent, fileName, showProgress, completeTip and authOpen extras. The progress notification
 * from showNotification is updated per chunk, and on completion a tap on it opens the saved file
 * through NotificationDownReceiver. With authOpen set, the same opening routine runs at once, and
 * failures are reported by toast.
 */
package com.edu.eduapp.download;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;
import com.hjq.toast.Toaster;

import app.util.AppUtils;
import app.util3.FileSaver;
import app.util3.FileInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class DownloadService extends IntentService {
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;

    /**
     * Both starters use the application context, so they work without an activity. Neither sets
     * fileName, showProgress, completeTip or authOpen, so those take their defaults: a derived
     * name, a progress notification, the default tip and no auto-open.
     */
    public static void startDownload(String downUrl, String cookie) {
        Intent intent = new Intent(MyApplication.appContext, DownloadService.class);
        intent.putExtra("downUrl", downUrl);
        intent.putExtra("cookie", cookie);
        MyApplication.appContext.startService(intent);
    }

    public static void startDownloadWithHeaders(String downUrl, String cookie, String userAgent, String referer) {
        Intent intent = new Intent(MyApplication.appContext, DownloadService.class);
        intent.putExtra("downUrl", downUrl);
        intent.putExtra("cookie", cookie);
        intent.putExtra("User-Agent", userAgent);
        intent.putExtra("Referer", referer);
        MyApplication.appContext.startService(intent);
    }

    /**
     * Returns before building anything when showProgress is false. From Android 8.0 the "messages"
     * channel is created first, as ApkDownload does. onHandleIntent checks the builder and manager
     * fields set here before each update.
     */
    public void showNotification(int id, boolean showProgress) {
        if (!showProgress) {
            return;
        }
        //判断是android8.0以上系统还是以下 方式虽然有点笨拙，但是简单有效
        notificationBuilder = new NotificationCompat.Builder(this, "messages");
        notificationBuilder.setSmallIcon(R.drawable.edu_logo)
                .setContentTitle("正在下载")
                .setContentText("下载0%")
                .setOnlyAlertOnce(true);
        if (Build.VERSION.SDK_INT >= 26) {
            CharSequence name = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("messages", name, importance);
            //向系统注册Notification通道对象
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
        } else {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        notificationManager.notify(id, notificationBuilder.build());
    }

    public DownloadService() {
        super("DownloadService");
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Keeps the part after the last / or \, so "dir/sub/a.pdf" gives "a.pdf"; with neither,
     * lastIndexOf gives -1 and the whole name is kept.
     */
    private static String baseName(String name) {
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return name.substring(slash + 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {
            String url = intent.getStringExtra("downUrl");
            if (TextUtils.isEmpty(url)) {
                Toaster.show("下载失败，地址为空");
                return;
            }
            Toaster.show("正在下载！");
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            URL myFileUrl = null;
            // Seconds since the epoch serve as both notification id and click request code, so
            // downloads started in different seconds keep separate notifications and tap intents.
            int notifyId = (int) (System.currentTimeMillis() / 1000);

            //初始化通知
            boolean showProgress = intent.getBooleanExtra("showProgress", true);
            showNotification(notifyId, showProgress);

            // A malformed URL ends the download with a toast, leaving any notification at its
            // initial 0% text.
            try {
                myFileUrl = new URL(url);
            } catch (MalformedURLException e) {
                // 地址无效时提示失败原因并结束
                Toaster.show("文件下载失败！ " + e.getMessage());
                return;
            }

            try {
                connection = (HttpURLConnection) myFileUrl.openConnection();
                // Cookie and Referer come straight from extras and may be null. The User-Agent is
                // the app's build info, with any caller-supplied agent appended after a space.
                connection.addRequestProperty("Cookie", intent.getStringExtra("cookie"));//设置session
                connection.setRequestProperty("Accept-Encoding", "*");//设置防止解压
                connection.setRequestProperty("Referer", intent.getStringExtra("Referer"));
                connection.setRequestProperty("User-Agent", AppUtils.getBuildInfo() + (TextUtils.isEmpty(intent.getStringExtra("User-Agent")) ? "" : " " + intent.getStringExtra("User-Agent")));
                connection.setDoInput(true);//设置接收输出流和写入流
                connection.connect();
                String fileName = intent.getStringExtra("fileName");
                // A caller-supplied fileName is used as given and skips the baseName step;
                // otherwise the name comes from Content-Disposition, or from the URL if that
                // parsing throws.
                if (TextUtils.isEmpty(fileName)) {
                    // 获取文件名称
                    try {
                        //解析Content-Disposition消息头获取文件名称
                        fileName = AppUtils.getFileNameFromDisposition(url, connection.getHeaderField("Content-Disposition"));
                    } catch (Exception e) {
                        //解析Content-Disposition消息头获取文件名称失败，解析url中获取
                        String urlTemp = url.substring(url.lastIndexOf("/") + 1);
                        // The query is cut only when ? is past the first character, so a segment
                        // that starts with ? is kept whole. For report%20v2.pdf?t=1 the cut gives
                        // report%20v2.pdf, and decoding gives report v2.pdf.
                        int index = urlTemp.lastIndexOf("?");
                        if (index > 0) {
                            urlTemp = urlTemp.substring(0, index);
                        }
                        fileName = URLDecoder.decode(urlTemp, "UTF-8");
                    }
                    // Quotes and surrounding spaces from a header value are dropped, and any
                    // directory part is cut, so only a bare name reaches FileSaver.
                    fileName = baseName(fileName.replace("\"", "").trim());
                }
                if (notificationBuilder != null && notificationManager != null) {
                    notificationBuilder.setContentTitle(fileName);
                    notificationManager.notify(notifyId, notificationBuilder.build());
                }

                input = connection.getInputStream();//保存文件
                byte[] bytes = new byte[1024];
                int progress = 0;
                // getContentLength is -1 when the length is unknown or exceeds Integer.MAX_VALUE,
                // which is why the text checks totalSize before showing a percentage.
                long totalSize = connection.getContentLength();

                File destFile = FileSaver.getDownloadFile(getBaseContext(), fileName);
                output = new FileOutputStream(destFile);
                while (true) {
                    try {
                        int read = input.read(bytes);
                        if (read != -1) {
                            progress += read;
                            if (notificationBuilder != null && notificationManager != null) {
                                // The percent is recomputed after each read of up to 1024 bytes:
                                // 524288 of 2097152 bytes gives 25.0, then 25. With a length of -1
                                // the value goes negative, and the text shows 下载中 instead.
                                float value = ((float) progress / (float) totalSize * 100);
                                int percent = (int) value;
                                notificationBuilder.setProgress(100, percent, false);
                                if (totalSize > 0) {
                                    if (percent == 100) {
                                        notificationBuilder.setContentText("下载完成，点击查看");
                                    } else {
                                        notificationBuilder.setContentText("下载" + percent + "%");
                                    }
                                } else {
                                    notificationBuilder.setContentText("下载中");
                                }
                                notificationManager.notify(notifyId, notificationBuilder.build());
                            }
                            output.write(bytes, 0, read);
                            output.flush();
                        } else {
                            // 下载完毕
                            input.close();
                            output.close();
                            FileInfo downloadedFile = FileSaver.saveToDownloads(getBaseContext(), destFile);

                            // 显示完成提示
                            String completeTip = intent.getStringExtra("completeTip");
                            if (TextUtils.isEmpty(completeTip)) {
                                String addTip = "Download/" + getString(R.string.app_name) + "/" + downloadedFile.getFileName();
                                Toaster.show("下载完成，可在“" + addTip + "”中查看");
                            } else {
                                Toaster.show(completeTip);
                            }

                            // 通知点击事件
                            if (notificationBuilder != null && notificationManager != null) {
                                Thread.sleep(1000);
                                notificationBuilder.setProgress(100, 100, false);
                                notificationBuilder.setContentText("下载完成，点击查看");
                                // 打开事件
                                Intent intent1 = new Intent(this, NotificationDownReceiver.class);
                                intent1.setData(downloadedFile.getUri());
                                intent1.putExtra("name", downloadedFile.getFileName());
                                intent1.putExtra("mime_type", downloadedFile.getMime_type());
                                intent1.putExtra("file_path", downloadedFile.getFilePath());
                                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notifyId, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                                notificationBuilder.setContentIntent(pendingIntent);
                                // With auto-cancel off, the finished notification stays after a
                                // tap, so the file can be opened from it again.
                                notificationBuilder.setAutoCancel(false);
                                notificationManager.notify(notifyId, notificationBuilder.build());
                            }
                            Thread.sleep(1000);
                            //打开文件
                            boolean authOpen = intent.getBooleanExtra("authOpen", false);
                            // authOpen opens the file at once with the same routine the
                            // notification tap uses.
                            if (authOpen) {
                                NotificationDownReceiver.openDownloadedFile(downloadedFile, getBaseContext());
                            }
                            // The return leaves the read loop, and the finally block still closes
                            // the streams and disconnects.
                            return;
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                }
            } catch (Exception e) {
                // Any connection, header, write or save error lands here with a toast, and the
                // notification keeps its last progress.
                e.printStackTrace();
                Toaster.show("文件下载失败！ " + e.getMessage());
            } finally {
                closeQuietly(input);
                closeQuietly(output);
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } catch (final Exception e) {
            // This outer catch covers errors outside the download block, such as reading extras
            // from a null intent, so the worker thread never throws.
            e.printStackTrace();
            e.getMessage();
        }
    }

}
