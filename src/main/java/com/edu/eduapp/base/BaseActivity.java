/*
 * Base for the app's activities. It applies the stored language in attachBaseContext and then runs
 * a fixed start-up sequence in onCreate: theme, preInit, content view, core service, EventBus,
 * onAfterInit, initView, initContent. Subclasses steer that sequence through the boolean hooks.
 * The core manager reports readiness to coreStatusListeners. It also offers shared helpers for the
 * loading dialog, error toasts, stored login values and starting activities. On stop it may check
 * on a worker thread whether another app came to the front, and shows a warning when it did.
 */
package com.edu.eduapp.base;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.edu.eduapp.R;
import com.edu.eduapp.dialog.LoadingDialog;
import com.edu.eduapp.function.login.SplashActivity;
import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.eventbus.MessageEventBG;
import com.edu.eduapp.xmpp.xmpp.CoreStatusListener;
import com.edu.eduapp.xmpp.xmpp.XmppConnectionManager;

import app.config.ApiUrls;
import app.pay.crash.CrashReporter;
import app.pay.wx.ConfigStore;
import app.report.dialog.ThemeUtils;
import app.base.ServiceErrorHelper;
import app.state.StateHolder;
import app.util3.CommonUtils;
import app.util3.LanguageUtil;
import app.util.prefs.LoginPrefs;
import app.util.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {

    public LoadingDialog loadingDialog;

    /**
     * Each call builds a new dialog and replaces the stored reference. Any exception thrown while
     * showing it is swallowed, so no loading dialog appears and the caller is not told.
     */
    public void showLoading() {
        try {
            loadingDialog = new LoadingDialog();
            Bundle bundle = new Bundle();
            bundle.putBoolean("OnTouch", true);
            loadingDialog.setArguments(bundle);
            loadingDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void showToastRes(int msgId) {
        // Nothing is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        ServiceErrorHelper.showServiceError(this, getString(msgId));
    }

    public void showToast(int msgId) {
        showToastRes(msgId);
    }

    public void showToast(String msg) {
        showServiceError(msg);
    }

    /**
     * The IM id of the signed-in user: the core manager's own user once it is known, otherwise
     * the stored imAccount.
     */
    public String getSelfUserId() {
        if (coreManager != null && coreManager.getSelf() != null) {
            return coreManager.getSelf().getUserId();
        }
        return getImAccount();
    }

    public void showServiceError(String msg) {
        if (isFinishing()) {
            return;
        }
        ServiceErrorHelper.showServiceError(this, msg);
    }

    public String getUserName() {
        return LoginPrefs.getString(this, "userName");
    }

    public String getImAccount() {
        return LoginPrefs.getString(this, "imAccount");
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // A stored languageType of 0 keeps the system locale. Any other value is passed to
        // LanguageUtil.applyLocale before the base context is attached.
        int userInt = CommonUtils.getUserInt(newBase, "languageType");
        if (userInt == 0) {
            super.attachBaseContext(newBase);
        } else {
            super.attachBaseContext(LanguageUtil.applyLocale(newBase, userInt));
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Every call resets the resources' configuration to the Configuration defaults, such as a
        // fontScale of 1, so the system font-size setting does not scale this activity's text.
        Configuration newConfig = new Configuration();
        newConfig.setToDefaults();//设置默认
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        return resources;
    }

    public void dismissLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            // Clearing the reference in finally makes a second call, or a call after a failed
            // dismiss, do nothing.
            loadingDialog = null;
        }
    }

    /**
     * Created in initCore. Subclasses add listeners here to be told through notifyCoreReady when
     * the core manager signals it is ready.
     */
    public List<CoreStatusListener> coreStatusListeners;
    public CoreManager coreManager;
    public void preInit() {

    }

    public String tag;
    public Context context;
    public Context mContext;

    /**
     * Returning false skips setContentView entirely.
     */
    public boolean isContentViewEnabled() {
        return true;
    }

    /**
     * Returning true registers this activity with the default EventBus in onCreate and unregisters
     * it in onDestroy. The two calls depend on the same hook, so it must return the same value
     * both times.
     */
    public boolean isEventBusEnabled() {
        return false;
    }

    /**
     * Returning false creates the core manager but does not start its service.
     */
    public boolean isServiceEnabled() {
        return true;
    }

    public abstract void initContent();

    public abstract @LayoutRes int getLayoutId();

    /**
     * A subclass that builds and sets its own content view (view binding) returns false, so the
     * layout of getLayoutId is not set over it.
     */
    public boolean initViewBinding() {
        return true;
    }

    public void onAfterInit() {
    }

    /**
     * Looks up the views of the content; runs after onAfterInit and before initContent.
     */
    public void initView() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An unset selectedId restarts the app at the splash screen in a new, cleared task.
        // onCreate does not return here, so the steps below still run on this finishing activity.
        if (StateHolder.instance.selectedId == -1) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            this.finish();
        }
        // Order matters: tag is still null during preInit, the layout is set before initCore and
        // the view hooks, and initContent runs last. Any exception stops the remaining steps and
        // is sent to CrashReporter, leaving the activity partly set up.
        try {
            ThemeUtils.applyTheme(this);
            preInit();
            tag = getClass().getSimpleName();
            context = this;
            mContext = this;
            if (isContentViewEnabled() && initViewBinding()) {
                setContentView(getLayoutId());
            }
            initCore();
            if (isEventBusEnabled()) {
                EventBus.getDefault().register(this);
            }
            onAfterInit();
            initView();
            initContent();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.report(e);
        }
    }

    /**
     * Setting this to false suppresses the connection-state check of the next onResume only,
     * because that resume sets it back to true.
     */
    public boolean resumeEnabled = true;

    public final void initCore() {
        if (coreManager == null) {
            // The core manager is created once per activity. Its ready callback fans out to
            // coreStatusListeners through notifyCoreReady.
            coreManager = new CoreManager(this, () -> notifyCoreReady());
        }
        if (coreStatusListeners == null) {
            coreStatusListeners = new ArrayList<>();
        }
        if (isServiceEnabled()) {
            // The tag set in onCreate is handed over here. onDestroy passes the same tag to
            // destroy.
            coreManager.setTag(tag);
            coreManager.initService();
        }
    }

    @Override
    public void onDestroy() {
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        if (coreManager != null) {
            coreManager.destroy(tag);
        }
        dismissLoading();
        AppUtils.hideSoftInput(BaseActivity.this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeEnabled) {
            // The background event is posted only while the shared XMPP state is 0, 1 or 3.
            if (XmppConnectionManager.mXMPPCurrentState == 0
                    || XmppConnectionManager.mXMPPCurrentState == 1
                    || XmppConnectionManager.mXMPPCurrentState == 3) {
                EventBus.getDefault().post(new MessageEventBG(true));
            }
        } else {
            resumeEnabled = true;
        }
    }

    public void notifyCoreReady() {
        for (CoreStatusListener coreStatusListener : coreStatusListeners) {
            coreStatusListener.onCoreReady();
        }
    }

    /**
     * lastIntent and lastStartTime remember the last start that was let through, so repeated
     * starts can be dropped.
     */
    public Intent lastIntent = new Intent();
    public long lastStartTime;

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // 按理说不一样的Intent 是应该放行的
        boolean shouldExecute = true;
        try {
            // An intent that prints the same as the last accepted one within 500 ms is dropped.
            // For example, taps at 1000 and 1300 ms start one activity, and a third at 1600 ms
            // starts again. Intent.toString omits extras values, so intents that differ only in
            // extras also count as duplicates. A dropped start does not move the window.
            if (intent.toString().equals(lastIntent.toString()) && lastStartTime >= System.currentTimeMillis() - 500) {
                shouldExecute = false;
            } else {
                lastIntent = intent;
                lastStartTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (shouldExecute) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 首次停止只记录标记，之后若设置了隐私码则检查应用是否切到后台
        int valueI = ConfigStore.instance.readInt("privacyCodeLocal", 0);
        boolean isMock = false;
        if(ApiUrls.mockEnabled && valueI != 0){
            isMock = true;
        }else{
            ApiUrls.mockEnabled = true;
        }
        if(isMock){
            new Thread(this::checkAppInBackground).start();
        }
    }

    /**
     * Warns only when all three hold: the foreground package is neither this app nor a system app,
     * the top task is not a home launcher, and the screen is not locked.
     */
    public void checkAppInBackground() {
        // 获取所有系统应用的包名，后面需要排除系统应用
        Context context = getApplicationContext();
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> applicationInfos = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        try {
            Collections.sort(applicationInfos, new ApplicationInfo.DisplayNameComparator(pm));
        } catch (Exception e) {
        }

        ArrayList<String> packageNameSystem = new ArrayList<>();
        for (ApplicationInfo applicationInfo : applicationInfos) {
            //  是否为系统应用
            boolean flag = ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) & 1) != 0;
            if (flag) {
                packageNameSystem.add(applicationInfo.packageName);
            }
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = null;
        int sdkVersion = 0;
        try {
            // If the SDK string does not parse, sdkVersion stays 0 and the getRunningTasks branch
            // is taken.
            sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }

        // android 5.0后获取当前正在运行的栈
        if (sdkVersion >= 21) {
            Field processStateField = null;
            try {
                // processState is read by reflection. If the field cannot be found, getInt later
                // throws on null, processState stays null and no process is picked.
                processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                ActivityManager.RunningAppProcessInfo foregroundProcess = null;
                // foregroundProcess is reset to null at the end of each pass that does not break.
                // It is therefore non-null after the loop only for the first process that has
                // foreground importance and a processState of 2.
                for (int i = 0; i < processes.size(); i++) {
                    foregroundProcess = processes.get(i);
                    if (foregroundProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        Integer processState = null;
                        try {
                            processState = processStateField.getInt(foregroundProcess);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (processState != null && processState == 2) {
                            break;
                        }
                    }
                    foregroundProcess = null;
                }

                if (foregroundProcess != null) {
                    packageName = foregroundProcess.processName;
                }
            } catch (Exception e) {
            }
        } else {
            // On older versions the package comes from the top activity of the most recent task.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
            packageName = runningTaskInfo.topActivity.getPackageName();
        }

        // 检测包名是否是系统应用
        boolean inSystem = false;
        if (null != packageName && (packageName.equals(context.getPackageName()) || packageNameSystem.contains(packageName))) {
            inSystem = true;
        }
        // 顶部任务是否为桌面，无法判断时视为桌面
        boolean isHome = true;
        try {
            List<ActivityManager.RunningTaskInfo> list = ((ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);

            if (list != null && !list.isEmpty()) {
                ActivityManager.RunningTaskInfo singleTask = list.get(0);
                isHome = AppUtils.getHomeAppPackages(getApplicationContext()).contains(singleTask.topActivity.getPackageName());
            }
        } catch (Exception e) {
        }
        // 锁屏检测
        KeyguardManager mKeyguardManager = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        // 此处的Manager中的方法用来判断是否锁屏
        boolean flag = mKeyguardManager.inKeyguardRestrictedInputMode();
        // For example, another user app in front, no launcher on top and an unlocked screen: all
        // three tests pass and the message is shown.
        if (!inSystem && !isHome && !flag) { //当应用切换到后台且未锁屏
            showServiceError(getString(R.string.app_name) + "已切换至后台运行");
        }
    }

}
