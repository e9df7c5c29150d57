/*
 * Tracks how many activities are started so the app can tell when it moves between foreground and
 * background. onActivityStarted and onActivityStopped share the application's retry count as that
 * counter. The first start clears the launcher badge and posts a foreground MessageEventBG. The
 * last stop posts a background event, marks the application as backstage through
 * AsyncUtils.doAsync and restores the stored badge count.
 */
package app.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.misc.BadgeNotifier;

import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.xmpp.eventbus.MessageEventBG;
import com.edu.eduapp.xmpp.util.AsyncUtils;

import org.greenrobot.eventbus.EventBus;

public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final MyApplication application;

    public AppLifecycleCallbacks(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The count is read before it is incremented, so only the step from zero started
        // activities counts as coming to the foreground, and that step is skipped while the
        // account is in error.
        if (application.getRetryCount() == 0 && !MyApplication.Companion.isAccountError()) {
            BadgeNotifier.updateBadge(0, MyApplication.appContext);
            EventBus.getDefault().post(new MessageEventBG(true));
        }
        application.setRetryCount(application.getRetryCount() + 1);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The count is decremented first, so zero means the last started activity has just
        // stopped. For example, with two started activities, stopping one leaves 1 and nothing is
        // posted. The background work is skipped while login is required.
        application.setRetryCount(application.getRetryCount() - 1);
        if (application.getRetryCount() == 0 && !MyApplication.isLoginRequired) {
            EventBus.getDefault().post(new MessageEventBG(false));
            MyApplication app = application;
            AsyncUtils.doAsync(app, asyncContext -> {
                app.setAppBackstage(true, (AsyncUtils.AsyncContext) asyncContext);
            });
            BadgeNotifier.updateBadge(BadgeNotifier.badgeCount, MyApplication.appContext);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
