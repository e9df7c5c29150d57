package app.chat.create;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

public class LifecycleHolder {

    public ActionListener listener;

    /**
     * Not set by the constructor; null until assigned.
     */
    public LifecycleOwner lifecycleOwner;

    public Context context;

    /**
     * Told when creating the group fails; roomId is the callback's tag.
     */
    public interface ActionListener {
        void onError(String errorMsg, String roomId);
    }

    public LifecycleHolder(Context context, ActionListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
