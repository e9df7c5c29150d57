/*
 * Searches the members of a room or meeting by name, 20 per page, and lists them, leaving out the
 * user's own account. Each non-empty change of the search text resets to page 1 and calls
 * loadMembers, and load-more raises the page first. loadMembers calls the meeting or the room
 * endpoint, depending on the isFromMeet extra, and hands a callback the presenter and the query
 * string. onMembersLoaded receives the query a page was requested for and drops the page if the
 * text has changed since. onError takes back the page increment.
 */
package com.edu.eduapp.function.chat.voice;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.adapter.MeetingInviteAdapter;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.base.custom.SearchEditText;
import com.edu.eduapp.http.bean.RoomMemberBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.uber.autodispose.ObservableSubscribeProxy;

import app.util.bundle.Helpers;
import app.util.AppUtils;
import app.util3.LanguageUtil;
import app.base.ServiceErrorHelper;
import app.chat.meeting2.MeetingInviteModel;
import app.chat.meeting2.KeywordMemberCallback;
import app.chat.meeting2.MemberPageCallback;
import app.network.ApiServiceFactory;
import app.util.prefs.LoginPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeetSearchActivity extends BaseActivity implements SearchEditText.SearchTextListener, OnLoadMoreListener, MeetingInviteModel.SearchView {
    public SearchEditText searchEdit;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public MeetingInviteAdapter adapter;
    public MeetingInviteModel presenter;
    public String imAccount;
    /**
     * 1-based page. It resets on new text, goes up on load-more and goes back down on error.
     */
    public int pageIndex = 1;
    public int pageSize = 20;
    /**
     * Current query. onMembersLoaded compares it with the query of each response.
     */
    public String userName;
    public String roomId;
    public String meetingId;
    /**
     * Chooses between the meeting endpoint and the room endpoint.
     */
    public boolean fromMeet;

    @Override
    public int getLayoutId() {
        return R.layout.activity_meet_search;
    }

    @Override
    public void onAfterInit() {
        searchEdit = findViewById(R.id.searchEdit);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.smartRefresh);
        presenter = new MeetingInviteModel(this, this);
        // loadMembers ties each request to this owner's lifecycle.
        presenter.lifecycleOwner = this;

        // Own account, which is filtered out of the results.
        imAccount = LoginPrefs.getString(this, "imAccount");
        LoginPrefs.getString(this, "userName");
        roomId = getIntent().getStringExtra("roomId");
        meetingId = getIntent().getStringExtra("meetingId");
        fromMeet = getIntent().getBooleanExtra("isFromMeet", false);
    }

    @Override
    public void initContent() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MeetingInviteAdapter(this);
        // This list type is also copied onto the empty-result placeholder row.
        adapter.listType = 2;
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(false);
        // Load-more stays off while the list does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnLoadMoreListener(this);
        searchEdit.setSearchTextListener(this);
        AppUtils.focusEditTextSoftInput(this, searchEdit.getEditText());
    }

    @Override
    public void onSearchTextChanged(String text) {
        userName = text;
        // Clearing the text empties the list without a request. Any response still in flight is
        // then dropped, because userName no longer matches.
        if (TextUtils.isEmpty(text)) {
            adapter.members.clear();
            adapter.notifyDataSetChanged();
        } else {
            pageIndex = 1;
            refreshLayout.setNoMoreData(false);
            loadMembers();
        }
    }

    public void onMembersLoaded(String userName, int pageNumber, List<RoomMemberBean.MembersBean> members) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
        // The spinner is stopped before this check, so it stops even for a stale response.
        if (!this.userName.equals(userName)) {
            return;
        }
        // 排除自己
        if (members != null && !members.isEmpty()) {
            ArrayList<RoomMemberBean.MembersBean> meetMembersBeans=new ArrayList<>();
            for (RoomMemberBean.MembersBean membersBean : members) {
                // Members with an empty userId and the user's own account are skipped. A first
                // page made only of such members leaves an empty list with no placeholder.
                if (!TextUtils.isEmpty(membersBean.userId) && !imAccount.equals(membersBean.userId)) {
                    meetMembersBeans.add(membersBean);
                }
            }
            if (pageIndex == 1) {
                adapter.members.clear();
                adapter.members.addAll(meetMembersBeans);
                adapter.notifyDataSetChanged();
            } else {
                adapter.members.addAll(meetMembersBeans);
                adapter.notifyDataSetChanged();
            }
        } else {
            // An empty first page shows one placeholder row. An empty later page marks that no
            // more data is left.
            if (pageIndex == 1) {
                adapter.members.clear();
                RoomMemberBean.MembersBean emptyBean = new RoomMemberBean.MembersBean();
                emptyBean.viewType = adapter.listType;
                adapter.members.add(emptyBean);
                adapter.notifyDataSetChanged();
            } else {
                if (refreshLayout != null) {
                    refreshLayout.setNoMoreData(true);
                }
            }
        }
    }

    public void onError(String error) {
        if (!isFinishing()) {
            ServiceErrorHelper.showServiceError(this, error);
        }
        // Takes back the increment from onLoadMore so that the next load-more asks for the same
        // page again. Page 1 stays 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void cancel() {
        finish();
    }

    /**
     * Both branches send roomId, pageIndex, pageSize, userName and the current language. The
     * meeting branch also sends meetingId. Each call is scheduled through applySchedulers and
     * bound to the presenter's lifecycle owner.
     */
    public final void loadMembers() {
        if (fromMeet) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("roomId", roomId);
            params.put("meetingId", meetingId);
            params.put("pageIndex", pageIndex);
            params.put("pageSize", pageSize);
            params.put("userName", userName);
            ((ObservableSubscribeProxy) Helpers.applySchedulers(ApiServiceFactory.getInstance()
                    .searchMeetingMembers(params, LanguageUtil.getLanguage(presenter.context)))
                    .as(AppUtils.bindLifecycle(presenter.lifecycleOwner)))
                    .subscribe(new MemberPageCallback(presenter, userName));
        } else {
            // The map is built already holding roomId, and the paging fields are added after it.
            HashMap params = Helpers.mapOf("roomId", roomId);
            params.put("pageIndex", pageIndex);
            params.put("pageSize", pageSize);
            params.put("userName", userName);
            ((ObservableSubscribeProxy) Helpers.applySchedulers(ApiServiceFactory.getInstance()
                    .searchRoomMembers(params, LanguageUtil.getLanguage(presenter.context)))
                    .as(AppUtils.bindLifecycle(presenter.lifecycleOwner)))
                    .subscribe(new KeywordMemberCallback(presenter, userName));
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageIndex++;
        loadMembers();
    }
}
