/*
 * Ignores both network errors and responses, for requests whose outcome the screen does not act
 * on; the held activity is never read here.
 */
package alumni.feed;

import com.edu.eduapp.function.home.alumni.UserCenterActivity;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;

import okhttp3.Call;

public class NoOpCallback extends BaseCallback<Void> {

    public final UserCenterActivity activity;

    public NoOpCallback(UserCenterActivity activity, Class<Void> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        // No operation
    }

    @Override
    public void onResponse(ObjectResult<Void> response) {
        // No operation
    }

}
