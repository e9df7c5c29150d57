/*
 * Shows, hides or reports on a ChatActivity's bottom public-menu layout after the menu request
 * returns, and does nothing once menuLayout is null. Code 1 shows the menu. Code 3030303 hides it
 * and turns off input, and other codes show the server message. A network failure shows a toast.
 */
package app.chat2;

import android.widget.LinearLayout;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.xmpp.bean.PublicMenu;
import com.edu.eduapp.xmpp.okhttp.callback.ListCallback;
import com.edu.eduapp.xmpp.okhttp.result.ArrayResult;

import okhttp3.Call;

public class MenuCallback extends ListCallback<PublicMenu> {
    public final ChatActivity activity;

    public MenuCallback(ChatActivity chatActivity, Class cls) {
        super(cls);
        this.activity = chatActivity;
    }

    @Override
    public void onError(Call call, Exception exc) {
        this.activity.showToastRes(R.string.net_exception);
    }

    @Override
    public void onResponse(ArrayResult<PublicMenu> arrayResult) {
        if (this.activity.menuLayout != null) {
            int resultCode = arrayResult.getResultCode();
            if (resultCode != 1) {
                if (resultCode != 3030303) {
                    this.activity.showServiceError(arrayResult.getResultMsg());
                    return;
                }
                LinearLayout linearLayout = this.activity.menuLayout;
                if (linearLayout != null) {
                    linearLayout.setVisibility(8);
                    this.activity.chatBottomView.setShowInput(false);
                    return;
                }
                return;
            }
            // The isserch intent extra, read with default false, decides whether size-change
            // handling in the bottom view is turned off before the menu appears.
            if (this.activity.getIntent().getBooleanExtra("isserch", false)) {
                this.activity.chatBottomView.setOnSizeChanged(false);
            }
            this.activity.menuLayout.setVisibility(0);
        }
    }
}
