/*
 * Handles requests whose result the caller does not act on: both the response and any error are
 * dropped without touching the activity.
 */
package app.account.security;

import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;

import okhttp3.Call;

/**
 * 什么都不做
 */
public class VoidCallback extends BaseCallback<Void> {
    public final MainActivity activity;

    public VoidCallback(MainActivity mainActivity,Class<Void> clz) {
        super(clz);
        activity = mainActivity;
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {

    }

    @Override
    public void onError(Call call, Exception e) {

    }
}
