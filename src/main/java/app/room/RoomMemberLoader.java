/*
 * Fetches room members page by page from the secondary service in two ways. loadMembers serves
 * ProhibitActivity: it casts host to that activity and edits its adapter, refresh layout, loading
 * view and title directly. It replaces the list on the first page and appends later ones.
 * searchMembers adds a userName filter and routes each outcome through MemberListView callbacks
 * instead. Both send the context's language type and bind the request to the public lifecycleOwner
 * field, which neither constructor sets.
 */
package app.room;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseLoadingView;
import com.edu.eduapp.function.home.vmsg.room.ProhibitActivity;
import com.edu.eduapp.http.bean.RoomMemberBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.uber.autodispose.ObservableSubscribeProxy;

import app.util.bundle.Helpers;
import app.util.AppUtils;
import app.util3.LanguageUtil;
import app.network.ApiServiceFactory;
import app.network.BaseCallback;
import app.bean.ApiResponse;

import java.util.HashMap;
import java.util.List;

public class RoomMemberLoader {

    /**
     * Although host is declared as this interface, it must be a ProhibitActivity, because
     * loadMembers casts it to that class on every reply.
     */
    public interface RoomHost {
        /** Empties the member list and shows the no-members state. */
        void clearMembers();

        /** Reports a failed request and ends any pending refresh or load-more. */
        void onError(String errorMessage);
    }

    public Context context;
    public RoomHost host;

    /**
     * pageIndex and pageSize only go into the request. Whether the reply replaces or extends the
     * list is decided by the activity's own getPageIndex().
     */
    public void loadMembers(String roomId, int pageIndex, int pageSize) {
        HashMap params = Helpers.newSingleEntryMap(
                "roomId", roomId
        );
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        ((ObservableSubscribeProxy) Helpers.applyTransformer(ApiServiceFactory.getSecondaryService()
                .getRoomMembers(params, LanguageUtil.getLanguageType(context)))
                .as(AppUtils.autoDisposeConverter(lifecycleOwner)))
                .subscribe(new BaseCallback() {
                    @Override
                    public void onFail(String msg) {
                        ((ProhibitActivity) host).onError(msg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        ApiResponse res = (ApiResponse) data;
                        if (res.getStatus() == 1000) {
                            RoomMemberBean result = (RoomMemberBean) res.getResult();
                            ProhibitActivity activity = (ProhibitActivity) host;
                            BaseLoadingView loadingView = activity.getLoadingView();
                            // The loading view and refresh layout are null-checked, so a reply is
                            // handled even when the activity has not created them.
                            if (loadingView != null) {
                                loadingView.hide();
                            }
                            SmartRefreshLayout refreshLayout = activity.getRefreshLayout();
                            if (refreshLayout != null) {
                                // Both refresh and load-more are finished, since either gesture
                                // may have issued this request.
                                refreshLayout.finishRefresh();
                                activity.getRefreshLayout().finishLoadMore();
                            }
                            // Only use type 3 shows the member count, taken from userSize, in the
                            // title.
                            if (activity.getUseType() == 3) {
                                activity.titleView.setText(activity.getString(R.string.room_member) + "\uff08" + result.userSize
                                        + "\uff09");
                            }
                            if (activity.getPageIndex() == 1) {
                                // first page replaces the list
                                ProhibitActivity.ProhibitAdapter adapter = activity.adapter;
                                List<RoomMemberBean.MembersBean> members = result.members;
                                // Clearing before the null check means a first page without
                                // members leaves the adapter empty.
                                adapter.getMembers().clear();
                                if (members == null) {
                                    activity.clearMembers();
                                    return;
                                }
                                int mode = activity.getUseType();
                                // For use types 1 and 2, the break right after remove keeps the
                                // for-each from advancing over a modified list. For example, [role
                                // 1, role 3] becomes [role 3], while a list holding only the
                                // role-1 member ends in clearMembers.
                                if (mode == 1 || mode == 2) {
                                    // drop the first member with role 1
                                    for (RoomMemberBean.MembersBean bean : members) {
                                        if (bean.role == 1) {
                                            members.remove(bean);
                                            break;
                                        }
                                    }
                                    if (members.size() == 0) {
                                        activity.clearMembers();
                                        return;
                                    }
                                }
                                // Use type 4 removes the member whose userId matches
                                // getSelfUserId, again stopping at the first match so the loop
                                // never continues after a removal.
                                if (activity.getUseType() == 4) {
                                    for (RoomMemberBean.MembersBean bean : members) {
                                        if (bean.userId.equals(activity.getSelfUserId())) {
                                            members.remove(bean);
                                            break;
                                        }
                                    }
                                    // Emptiness is checked before the header is inserted, so a
                                    // room containing only self shows the no-members state rather
                                    // than a lone header.
                                    if (members.size() == 0) {
                                        activity.clearMembers();
                                        return;
                                    }
                                    // header item on top of the list
                                    RoomMemberBean.MembersBean header = new RoomMemberBean.MembersBean();
                                    // The header has viewType 1500 and no user data and sits at
                                    // index 0, so member rows start at adapter position 1.
                                    header.viewType = 1500;
                                    members.add(0, header);
                                }
                                adapter.getMembers().addAll(members);
                                adapter.notifyDataSetChanged();
                            } else if (result != null && result.members != null && result.members.size() != 0) {
                                // Later non-empty pages are appended with only the self removal
                                // for use type 4. No role-1 member is dropped and no header is
                                // added.
                                ProhibitActivity.ProhibitAdapter adapter = activity.adapter;
                                List<RoomMemberBean.MembersBean> members = result.members;
                                if (activity.getUseType() == 4) {
                                    for (RoomMemberBean.MembersBean bean : members) {
                                        if (bean.userId.equals(activity.getSelfUserId())) {
                                            members.remove(bean);
                                            break;
                                        }
                                    }
                                }
                                adapter.getMembers().addAll(members);
                                adapter.notifyDataSetChanged();
                            } else {
                                // A later page that is null or empty ends load-more with no more
                                // data.
                                activity.getRefreshLayout().finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            ((ProhibitActivity) host).onError(res.getMsg());
                        }
                    }
                });
    }

    /**
     * Receives searchMembers results; key is the userName the search was sent with.
     */
    public interface MemberListView {
        void showMembers(List<RoomMemberBean.MembersBean> members, String key);
        void showEmpty();
        void showMemberCount(int size);
        void appendMembers(List<RoomMemberBean.MembersBean> result, String key);
        void showNoMoreMembers();
        void error(String msg);
    }

    /**
     * Unlike loadMembers, whether results replace or append here follows the pageIndex argument.
     */
    public void searchMembers(String roomId, int pageIndex, int pageSize, String userName) {
        HashMap params = Helpers.newSingleEntryMap(
                "roomId", roomId
        );
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("userName", userName);
        ((ObservableSubscribeProxy) Helpers.applyTransformer(ApiServiceFactory.getSecondaryService()
                .getRoomMembers(params, LanguageUtil.getLanguageType(context)))
                .as(AppUtils.autoDisposeConverter(lifecycleOwner)))
                .subscribe(new BaseCallback() {
                    @Override
                    public void onFail(String msg) {
                        memberView.error(msg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        ApiResponse res = (ApiResponse) data;
                        if (res.getStatus() == 1000) {
                            // The count is reported on every successful reply, including empty
                            // pages.
                            memberView.showMemberCount(((RoomMemberBean)res.getResult()).userSize);
                            List<RoomMemberBean.MembersBean> members = ((RoomMemberBean)res.getResult()).members;
                            // A null or empty list means no matches on page 1, and the end of
                            // results on later pages.
                            if (members == null || members.isEmpty()) {
                                if (pageIndex == 1) {
                                    memberView.showEmpty();
                                } else {
                                    memberView.showNoMoreMembers();
                                }
                            } else {
                                if (pageIndex == 1) {
                                    memberView.showMembers(((RoomMemberBean)res.getResult()).members, userName);
                                } else {
                                    memberView.appendMembers(((RoomMemberBean)res.getResult()).members, userName);
                                }
                            }
                        } else {
                            memberView.error(res.getMsg());
                        }
                    }
                });
    }

    /**
     * Must be set before searchMembers runs, since neither constructor assigns it.
     */
    public MemberListView memberView;

    public LifecycleOwner lifecycleOwner;

    /**
     * Leaves host null, which suits searchMembers only; loadMembers needs the two-argument form.
     */
    public RoomMemberLoader(Context context) {
        this.context = context;
    }

    public RoomMemberLoader(Context context, RoomHost host) {
        this.context = context;
        this.host = host;
    }
}
