/*
 * Applies the current user's profile from the server. The database is updated first, and the
 * in-memory self user on the core manager is replaced only when that update succeeds.
 */
package app.account.security;

import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.xmpp.bean.User;
import com.edu.eduapp.xmpp.db.dao.UserDao;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;

import okhttp3.Call;

public class UserInfoCallback extends BaseCallback<User> {
    public final MainActivity activity;

    public UserInfoCallback(MainActivity mainActivity,Class<User> clz) {
        super(clz);
        activity = mainActivity;
    }

    @Override
    public void onResponse(ObjectResult<User> result) {
        // Needs both result code 1 and non-null data; anything else is dropped silently.
        if (result.getResultCode() == 1 && result.getData() != null) {
            User user = result.getData();
            if (UserDao.getInstance().updateByUser(user)) {
                activity.coreManager.setSelf(user);
            }
        }
    }

    /**
     * Errors are ignored, so the previous profile stays in place.
     */
    @Override
    public void onError(Call call, Exception e) {

    }
}
