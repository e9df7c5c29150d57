/*
 * Reports the outcome of a collect request as toasts on the chat view's context, and on success
 * also sends a refresh broadcast unless told to skip it.
 */
package app.chat.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.widget.ChatContentView;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;

import okhttp3.Call;

public class CollectCallback extends BaseCallback<Void> {

    public final ChatContentView chatView;
    /**
     * When true, a successful response still shows the toast but sends no broadcast.
     */
    public final boolean skipBroadcast;

    public CollectCallback(ChatContentView chatView, Class<Void> clazz, boolean skipBroadcast) {
        super(clazz);
        this.chatView = chatView;
        this.skipBroadcast = skipBroadcast;
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(chatView.context, R.string.net_exception, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        // A result code of 1 is treated as success; any other code is a failure.
        if (result.getResultCode() == 1) {
            Toast.makeText(chatView.context,
                    chatView.context.getString(R.string.collection_success), Toast.LENGTH_SHORT)
                    .show();
            if (!skipBroadcast) {
                MyApplication.instance.sendBroadcast(new Intent("com.edu.eduappCollectionRefresh"));
            }
        } else {
            // The server's message is preferred; a null or empty one falls back to the generic
            // server-error string.
            if (!TextUtils.isEmpty(result.getResultMsg())) {
                Toast.makeText(chatView.context, result.getResultMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(chatView.context, R.string.tip_server_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
