/*
 * Handles the server reply to a follow request made from the user center screen. A network error
 * hides the loading indicator and shows a network toast. A reply with result code 1 and data is
 * split by its type: types 2 and 4 mark the viewed user as followed, refresh the list and write
 * the user to the local database; type 5 shows a failure toast. Any other result code shows the
 * server's message.
 */
package alumni.feed;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.alumni.UserCenterActivity;
import com.edu.eduapp.http.bean.AlumniUserBean;
import com.edu.eduapp.xmpp.bean.AddAttentionResult;
import com.edu.eduapp.xmpp.bean.User;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;

import okhttp3.Call;

public class AddFriendCallback extends BaseCallback<AddAttentionResult> {

    public final UserCenterActivity activity;
    public final AlumniUserBean userBean;

    /**
     * clazz goes to BaseCallback as the result type; user supplies the ids and profile fields
     * written locally on success.
     */
    public AddFriendCallback(UserCenterActivity activity, Class<AddAttentionResult> clazz, AlumniUserBean user) {
        super(clazz);
        this.activity = activity;
        userBean = user;
    }

    @Override
    public void onError(Call call, Exception e) {
        activity.dismissLoading();
        activity.showToastRes(R.string.net_exception);
    }

    @Override
    public void onResponse(ObjectResult<AddAttentionResult> response) {
        if (response.getResultCode() == 1 && response.getData() != null) {
            if (response.getData().getType() == 2 || response.getData().getType() == 4) {
                // 添加关注成功
                activity.showToastRes(R.string.add_attention_success);
                // Only index 0 of the adapter list is changed, so this relies on the first entry
                // holding the viewed user's bean.
                activity.adapter.alumniList.get(0).getUserBean().setIsFrends(2); // 改变关注状态
                activity.adapter.notifyDataSetChanged();
                // 更新本地数据库
                User user = new User();
                user.setUserId(userBean.getImId());
                user.setNickName(userBean.getNickName());
                user.setMpType(userBean.getMpType());
                user.setDescription(userBean.getSign());
                FriendDao.getInstance().createPublicFriend(user, activity.getImAccount());
                // 添加关注提示
                FriendDao.getInstance().addAttTip(activity.getImAccount(), userBean.getImId());
            } else if (response.getData().getType() == 5) {
                // 关注失败
                activity.showToastRes(R.string.add_attention_fail);
            }
        } else {
            activity.showServiceError(response.getResultMsg());
        }
        // Runs after every branch, including types the checks above skip (e.g. 1 or 3, which show
        // no toast), so loading always closes once a response arrives.
        activity.dismissLoading();
    }

}
