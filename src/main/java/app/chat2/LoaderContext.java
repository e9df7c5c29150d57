/*
 * Bundles a Context, an optional LifecycleOwner and a method-less Callback. FriendInfoCallback
 * casts callback to ChatActivity, so an activity must be passed there.
 */
package app.chat2;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

public class LoaderContext {

    public Context context;
    public LifecycleOwner lifecycleOwner;
    public Callback callback;

    public LoaderContext(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public interface Callback {
    }

}
