/*
 * Handles the server reply for a chat partner's profile, shown in the ChatActivity reached through
 * LoaderContext.callback. A status-1000 reply fills the subtitle with the partner's role names.
 * When the partner is flagged by isBeenBlack, it also marks them with state 19 in both friend
 * tables before reloading the blacklist. Any other status, or a transport failure, shows the error
 * unless the activity is finishing.
 */
package app.chat2;

import android.app.Activity;

import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.http.bean.ImUserInfoBean;
import com.edu.eduapp.http.bean.RoleListBean;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.db.dao.NewFriendDao;

import app.base.ServiceErrorHelper;
import app.network.BaseCallback;
import app.bean.ApiResponse;

import java.util.List;

public class FriendInfoCallback extends BaseCallback {

    public final LoaderContext holder;

    public FriendInfoCallback(LoaderContext holder) {
        this.holder = holder;
    }

    @Override
    public void onFail(String error) {
        // holder.callback must be the ChatActivity itself, or this cast throws ClassCastException.
        Activity activity = (ChatActivity) holder.callback;
        if (!activity.isFinishing()) {
            ServiceErrorHelper.showError(activity, error);
        }
    }

    @Override
    public void onSuccess(Object o) {
        ApiResponse response = (ApiResponse) o;
        if (response.getStatus() == 1000) {
            ImUserInfoBean result = (ImUserInfoBean) response.getResult();
            ChatActivity activity = (ChatActivity) holder.callback;
            List<RoleListBean> roleList;
            if (result != null && (roleList = result.roleList) != null && roleList.size() != 0) {
                // Join all role names with the Chinese enumeration comma
                StringBuilder builder = new StringBuilder();
                for (RoleListBean bean : result.roleList) {
                    builder.append(bean.reoleName);
                    builder.append("、");
                }
                // The size check above guarantees at least one separator, so this drops only the
                // trailing one: roles A and B build "A、B、" and end as "A、B".
                builder.deleteCharAt(builder.length() - 1);
                activity.getSubTitleView().setText(builder.toString());
                activity.getSubTitleView().setVisibility(0);
            } else {
                activity.getSubTitleView().setVisibility(8);
            }
            if (result != null && result.isBeenBlack == 1) {
                NewFriendDao.getInstance().changeNewFriendState(result.imId, 19);
                FriendDao.getInstance().updateFriendStatus(activity.getSelfUserId(), result.imId, 19);
            }
            // Runs for every 1000 reply, after the optional status update, so the reloaded list
            // already includes that change.
            activity.setBlacklistToMe(FriendDao.getInstance().getBlacklistsToMe(activity.getSelfUserId()));
        } else {
            Activity activity = (ChatActivity) holder.callback;
            if (!activity.isFinishing()) {
                ServiceErrorHelper.showError(activity, response.getMsg());
            }
        }
    }
}
