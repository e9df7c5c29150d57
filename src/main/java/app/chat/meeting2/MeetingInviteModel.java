/*
 * Issues the two room-member requests for meeting screens and routes their replies to the bound
 * view. Each constructor binds only one view, inviteView or searchView, and leaves the other null.
 * Neither constructor sets lifecycleOwner, yet both requests pass it to autoDisposeConverter to
 * tie the subscription to that owner, so it has to be assigned before either call. Responses are
 * decoded by status code: 1000 carries data, and other codes become error messages.
 */
package app.chat.meeting2;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.voice.MeetingInviteActivity;
import com.edu.eduapp.http.bean.RoomMemberBean;

import app.bean.ApiResponse;
import app.network.ApiServiceFactory;
import app.network.BaseCallback;
import app.network.ResponseTransformer;
import app.util.AppUtils;
import app.util.bundle.Helpers;
import app.util3.LanguageUtil;

import java.util.List;
import java.util.Map;

public class MeetingInviteModel {
    /**
     * These fields are public and mutable; the callback classes in this package read context and
     * searchView directly.
     */
    public Context context;
    public LifecycleOwner lifecycleOwner;
    public InviteView inviteView;
    public SearchView searchView;

    /**
     * Constructor for the invite screen; searchView stays null.
     */
    public MeetingInviteModel(Context ctx, InviteView iView) {
        context = ctx;
        inviteView = iView;
    }

    public void loadRoomMembers(String mucRoomId, int page, int pageSize) {
        // The map must be mutable because two more entries are added next; for example, page 1 and
        // size 20 give roomId, pageIndex=1 and pageSize=20.
        Map<String, Object> params = Helpers.newSingleEntryMap("roomId", mucRoomId);
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        // The request sends the current language type alongside the parameters and is wrapped by
        // Helpers.applyTransformer, while searchRoomMembers composes ResponseTransformer directly.
        Helpers.applyTransformer(ApiServiceFactory.getSecondaryService().fetchRoomMembers(params, LanguageUtil.getLanguageType(context)))
                .as(AppUtils.<ApiResponse<RoomMemberBean>>autoDisposeConverter(lifecycleOwner))
                .subscribe(new BaseCallback<ApiResponse<RoomMemberBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<RoomMemberBean> resp) {
                        // On 1000, the member list is passed with a count of 0; 1002 passes null
                        // as an empty page.
                        if (resp.getStatus() == 1000) {
                            List<RoomMemberBean.MembersBean> bens = resp.getResult().members;
                            ((MeetingInviteActivity) inviteView).onMembersLoaded(0, bens);
                        } else if (resp.getStatus() == 1002) {
                            ((MeetingInviteActivity) inviteView).onMembersLoaded(0, null);
                        } else {
                            ((MeetingInviteActivity) inviteView).onError(resp.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ((MeetingInviteActivity) inviteView).onError(errorMsg);
                    }
                });
    }

    /**
     * Constructor for the search screen; inviteView stays null.
     */
    public MeetingInviteModel(Context ctx, SearchView sView) {
        context = ctx;
        searchView = sView;
    }

    /**
     * The caller builds the full query map; nothing is added here except the language type.
     */
    public void searchRoomMembers(Map<String, Object> params) {
        ApiServiceFactory.getSecondaryService().queryRoomMembers(params, LanguageUtil.getLanguageType(context))
                .compose(new ResponseTransformer<ApiResponse<RoomMemberBean>>())
                .as(AppUtils.<ApiResponse<RoomMemberBean>>autoDisposeConverter(lifecycleOwner))
                .subscribe(new BaseCallback<ApiResponse<RoomMemberBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<RoomMemberBean> resp) {
                        // Unlike loadRoomMembers, this path uses userNum and userList rather than
                        // members, and has no separate 1002 case.
                        if (resp.getStatus() == 1000) {
                            ((MeetingInviteActivity) inviteView).onMembersLoaded(resp.getResult().userNum, resp.getResult().userList);
                        } else {
                            ((MeetingInviteActivity) inviteView).onError(resp.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ((MeetingInviteActivity) inviteView).onError(context.getString(R.string.net_exception));
                    }
                });
    }

    /**
     * Both are empty marker types; callers cast them to the concrete activity to reach their
     * methods.
     */
    public interface InviteView {

    }

    public interface SearchView {

    }

}
