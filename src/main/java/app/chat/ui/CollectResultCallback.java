/*
 * Shows a toast for the result of a collect request: a success message for result code 1,
 * otherwise the server's message or a generic error, and a network-error toast when the call
 * itself fails. Unlike CollectCallback it sends no broadcast.
 */
package app.chat.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.edu.eduapp.R;
import com.edu.eduapp.widget.ChatContentView;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;

import okhttp3.Call;

public class CollectResultCallback extends BaseCallback<Void> {

    public final ChatContentView chatView;

    public CollectResultCallback(ChatContentView chatView, Class<Void> clazz) {
        super(clazz);
        this.chatView = chatView;
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(chatView.context, R.string.net_exception, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        if (result.getResultCode() == 1) {
            Toast.makeText(chatView.context,
                    chatView.context.getString(R.string.collection_success), Toast.LENGTH_SHORT)
                    .show();
        } else {
            // A null or empty server message falls back to the generic server-error string.
            if (!TextUtils.isEmpty(result.getResultMsg())) {
                Toast.makeText(chatView.context, result.getResultMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(chatView.context, R.string.tip_server_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
