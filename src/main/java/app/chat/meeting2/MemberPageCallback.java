/*
 * Passes one page of room-member search results to the search screen, tagged with the keyword
 * captured when the request was made. Status 1000 supplies the total userNum and the userList; any
 * other status shows the server message. A failed request shows the generic network-error string
 * instead of the failure text.
 */
package app.chat.meeting2;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.voice.MeetSearchActivity;
import com.edu.eduapp.http.bean.RoomMemberBean;

import app.bean.ApiResponse;
import app.network.BaseCallback;

public class MemberPageCallback extends BaseCallback<ApiResponse<RoomMemberBean>> {
    public final MeetingInviteModel owner;
    public final String keyword;

    public MemberPageCallback(MeetingInviteModel model, String kw) {
        owner = model;
        keyword = kw;
    }

    @Override
    public void onSuccess(ApiResponse<RoomMemberBean> resp) {
        // searchView must be a MeetSearchActivity, or this cast throws.
        if (resp.getStatus() == 1000) {
            ((MeetSearchActivity) owner.searchView).onMembersLoaded(keyword,resp.getResult().userNum, resp.getResult().userList);
        } else {
            ((MeetSearchActivity) owner.searchView).onError(resp.getMsg());
        }
    }

    @Override
    public void onFail(String errorMsg) {
        ((MeetSearchActivity) owner.searchView).onError(owner.context.getString(R.string.net_exception));
    }
}
