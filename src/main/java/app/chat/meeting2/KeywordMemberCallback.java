/*
 * Delivers keyword search results for meeting members to the search screen, passing back the
 * keyword captured when the request was made. Status 1000 passes the member list, 1002 passes null
 * as an empty result, and any other status or a failed request reports an error. The model's
 * searchView must be a MeetSearchActivity, or the casts throw.
 */
package app.chat.meeting2;

import com.edu.eduapp.function.chat.voice.MeetSearchActivity;
import com.edu.eduapp.http.bean.RoomMemberBean;

import app.bean.ApiResponse;
import app.network.BaseCallback;

import java.util.List;

public class KeywordMemberCallback extends BaseCallback<ApiResponse<RoomMemberBean>> {
    public final MeetingInviteModel owner;
    public final String keyword;

    public KeywordMemberCallback(MeetingInviteModel model, String kw) {
        owner = model;
        keyword = kw;
    }

    @Override
    public void onSuccess(ApiResponse<RoomMemberBean> resp) {
        if (resp.getStatus() == 1000) {
            // The count argument is always 0 on this path; only the list is supplied.
            List<RoomMemberBean.MembersBean> bens = resp.getResult().members;
            ((MeetSearchActivity) owner.searchView).onMembersLoaded(keyword,0, bens);
        } else if (resp.getStatus() == 1002) {
            ((MeetSearchActivity) owner.searchView).onMembersLoaded(keyword,0, null);
        } else {
            ((MeetSearchActivity) owner.searchView).onError(resp.getMsg());
        }
    }

    /**
     * Unlike MemberPageCallback, this shows the raw failure text rather than the generic network
     * message.
     */
    @Override
    public void onFail(String errorMsg) {
        ((MeetSearchActivity) owner.searchView).onError(errorMsg);
    }
}
