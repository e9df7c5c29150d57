/*
 * Sets the launcher badge count by a method chosen from the device brand and the default home app.
 * The uppercase brand and the home launcher package are computed once when the class loads. That
 * step calls getHomePackage, so MyApplication.appContext must be set before the class is first
 * used. updateBadge acts only for the first brand/launcher pair, posting or cancelling a
 * notification that carries the count. setBadge records the count for that pair, calls a launcher
 * content provider for a second brand group, and sends a badge broadcast for a third brand.
 */
package app.misc;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.function.home.MainActivity;

import app.util3.CommonUtils;

/**
 * 角标管理器
 */
public class BadgeNotifier {

    /**
     * Trimming and uppercasing let the brand comparisons match regardless of case or surrounding
     * spaces.
     */
    public static final String brand = android.os.Build.BRAND.trim().toUpperCase();
    public static final String launcherPackage = getHomePackage();
    /**
     * Last count given to setBadge for the first brand/launcher pair; starts at 0.
     */
    public static int badgeCount = 0;

    /**
     * 更新小米角标
     *
     * @param count 角标数量
     */
    @SuppressLint("WrongConstant")
    public static void updateBadge(int count, Context context) {
        try {
            // Returns unless the brand or the launcher package matches; either one alone is
            // enough.
            if (!"XIAOMI".equals(brand) && !"com.miui.home".equals(launcherPackage)) {
                return;
            }

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) return;

            // On Android O and later the "badge" channel is created with badges enabled; later
            // calls reuse the existing channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("badge", "badge", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setShowBadge(true);
                manager.createNotificationChannel(channel);
            }

            Intent intent = new Intent(context, MainActivity.class);
            intent.setPackage("com.edu.eduapp");
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

            String channelId = "小米推送";

            Notification notification = new NotificationCompat.Builder(context, "badge")
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText("您有" + count + "条未读消息")
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_ic_launcher))
                    .setSmallIcon(R.mipmap.app_ic_launcher)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setChannelId(channelId)
                    .setNumber(count)
                    .setBadgeIconType(1)
                    .build();

            try {
                // Reflection reads the extraNotification field and calls setMessageCount on it. If
                // the field or method is absent, the exception moves control to the fallback
                // below.
                Object obj = notification.getClass().getDeclaredField("extraNotification").get(notification);
                obj.getClass().getDeclaredMethod("setMessageCount", int.class).invoke(obj, count);

                // A count of 0 cancels notification id 0 instead of posting one.
                if (count != 0) {
                    manager.notify(0, notification);
                } else {
                    manager.cancel(0);
                }
            } catch (Exception ex1) {
                try {
                    // The defaults apply when a property is missing: "7" fails the test against
                    // 12, so nothing is posted. A non-numeric value makes parseInt throw into the
                    // catch below.
                    String version = CommonUtils.getSystemProperty("ro.miui.ui.version.code", "7");
                    String versionName = CommonUtils.getSystemProperty("ro.miui.ui.version.name", "V");

                    if (Integer.parseInt(version) >= 12 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Notification.Builder builder = new Notification.Builder(context, "badge")
                                .setSmallIcon(R.mipmap.app_ic_launcher)
                                .setContentTitle(context.getString(R.string.app_name))
                                .setContentText("您有" + count + "条未读消息")
                                .setNumber(count);
                        Notification mNotification = builder.build();

                        if (count != 0) {
                            // Id 9527 keeps this fallback notification apart from id 0 used above.
                            manager.notify(9527, mNotification);
                        } else {
                            manager.cancel(9527);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ignored) {
            ignored.getMessage();
        }
    }

    /**
     * 获取启动类名
     */
    public static String getLauncherClassName() {
        Context context = MyApplication.appContext;
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // If no launch intent exists, the null dereference is caught and a name is built from
            // the package, e.g. "com.edu.eduapp.function.login.SplashActivity".
            return intent.getComponent().getClassName();
        } catch (Exception e) {
            return context.getPackageName() + ".function.login.SplashActivity";
        }
    }

    /**
     * 获取默认 Launcher 包名
     */
    public static String getHomePackage() {
        Context context = MyApplication.appContext;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        // Null is returned when no activity resolves, or when the package is "android", which
        // resolveActivity gives when no single default home app is set.
        if (resolveInfo.activityInfo == null) {
            return null;
        }
        if (resolveInfo.activityInfo.packageName.equals("android")) {
            return null;
        } else {
            return resolveInfo.activityInfo.packageName;
        }
    }

    /**
     * 设置应用角标（兼容多品牌）
     *
     * @param count 角标数量
     */
    public static void setBadge(int count, Context context) {
        if ("XIAOMI".equals(brand) || "com.miui.home".equals(launcherPackage)) {
            badgeCount = count;
        } else if ("HUAWEI".equals(brand) || "HONOR".equals(brand)) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("package", context.getPackageName());
                bundle.putString("class", getLauncherClassName());
                bundle.putInt("badgenumber", count);
                // The launcher content provider receives the package, launcher class and count
                // through its change_badge method.
                context.getContentResolver().call(
                        Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, bundle);
            } catch (Exception e) {
                e.getMessage();
            }
        } else if ("SAMSUNG".equals(brand)) {
            try {
                String homePackage = getHomePackage();
                // The broadcast is sent only when a default home package resolves; brands outside
                // the three groups get no badge update.
                if (!TextUtils.isEmpty(homePackage)) {
                    Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                    intent.putExtra("badge_count", count);
                    intent.putExtra("badge_count_package_name", context.getPackageName());
                    intent.putExtra("badge_count_class_name", getLauncherClassName());
                    context.sendBroadcast(intent);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
}
