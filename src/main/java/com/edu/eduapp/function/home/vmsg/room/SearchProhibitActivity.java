/*
 * Searches a room's members for the mute screen. Each change of search text resets to page 1 and
 * asks RoomMemberLoader for matches, and results return through showMembers and appendMembers.
 * Results whose search text no longer equals the current keyword are dropped. The rest are
 * filtered by the adapter mode and put into ProhibitAdapter. Scrolling loads the next page, and a
 * failed load-more rolls the page back. updateProhibit sends a member's mute times to the
 * room-member update endpoint. initContent relies on the views, useType and bannedTimes that
 * onAfterInit sets.
 */
package com.edu.eduapp.function.home.vmsg.room;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.base.BaseLoadingView;
import com.edu.eduapp.base.custom.SearchEditText;
import com.edu.eduapp.http.bean.RoomMemberBean;
import com.edu.eduapp.xmpp.okhttp.HttpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.base.ServiceErrorHelper;
import app.room.BanMemberCallback;
import app.room.RoomMemberLoader;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索禁言
 */
public class SearchProhibitActivity extends BaseActivity implements SearchEditText.SearchTextListener,
        OnLoadMoreListener, ProhibitAdapter.ProhibitHost, RoomMemberLoader.MemberListView {

    public SearchEditText searchEdit;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BaseLoadingView loadingView;
    public String[] bannedTimes;
    public int useType = 1;
    public ProhibitAdapter adapter;
    public RoomMemberLoader presenter;

    public String roomId, roomJid, selfUserId;
    public int page = 1;
    public int pageSize = 20;
    /**
     * True only while an onLoadMore request is pending, so error knows whether page was advanced
     * and must be undone.
     */
    private boolean loadingMore;
    /**
     * Starts empty rather than null, so the equals checks on returning results never run on null.
     */
    public String keyword = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_prohit;
    }

    @Override
    public void onAfterInit() {
        searchEdit = findViewById(R.id.searchEdit);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.smartRefresh);
        loadingView = findViewById(R.id.loadingView);

        // 获取禁言枚举数组
        bannedTimes = getResources().getStringArray(R.array.banned_time);
        // With no "useType" extra the screen uses mode 1.
        useType = getIntent().getIntExtra("useType", 1);
        roomId = getIntent().getStringExtra("roomId");
        roomJid = getIntent().getStringExtra("roomJid");
        selfUserId = getImAccount();
        presenter = new RoomMemberLoader(this);
        presenter.lifecycleOwner = this;
        presenter.memberView = this;
    }

    @Override
    public void initContent() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProhibitAdapter(this);
        adapter.setHost(this);
        adapter.fragmentManager = getSupportFragmentManager();
        adapter.selfUserId = selfUserId;
        adapter.setMode(useType);
        // Because isSearching is true, showMembers never inserts the mode-4 header row on this
        // screen.
        adapter.isSearching = true;
        adapter.setDurationOptions(bannedTimes);
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(false);
        // Pull-to-refresh is off, so pages only advance through onLoadMore, and only once the list
        // fills the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnLoadMoreListener(this);
        searchEdit.setSearchTextListener(this);

        // 弹起键盘
        AppUtils.focusEditTextSoftInput(this, searchEdit.getEditText());
    }

    @Override
    public void onSearchTextChanged(String editable) {
        // 重置关键字
        this.keyword = editable;

        if (TextUtils.isEmpty(keyword)) {
            // 清空列表
            adapter.members.clear();
            // No request is sent for empty text. Late results for the old keyword are ignored
            // because "" no longer matches their search text.
            adapter.notifyDataSetChanged();
            // 清空空布局
            loadingView.removeCurrentView();
        } else {
            // 每次都从第一页开始搜索
            page = 1;
            loadingMore = false;
            // A previous keyword may have reached its last page, so the no-more flag is reset for
            // the new search.
            refreshLayout.setNoMoreData(false);
            presenter.searchMembers(roomId, page, pageSize, keyword);
        }
    }

    @Override
    public void showMembers(List<RoomMemberBean.MembersBean> members, String searchText) {
        if (isFinishing()) {
            return;
        }
        // 刷新关键字对上时才展示结果
        if (this.keyword.equals(searchText)) {
            adapter.members.clear();
            if (adapter.getMode() == 1 || adapter.getMode() == 2) {
                // 去掉第一个 role 为 1 的成员
                for (RoomMemberBean.MembersBean bean : members) {
                    // Only the first member with role 1 is removed. The break right after remove
                    // stops the for-each before it could throw ConcurrentModificationException.
                    // This edits the caller's list.
                    if (bean.role == 1) {
                        members.remove(bean);
                        break;
                    }
                }
                if (members.size() == 0) {
                    ((SearchProhibitActivity) adapter.getHost()).showEmpty();
                    return;
                }
            }
            if (adapter.getMode() == 4) {
                // 去掉自己
                for (RoomMemberBean.MembersBean bean : members) {
                    if (bean.userId.equals(adapter.selfUserId)) {
                        members.remove(bean);
                        break;
                    }
                }
                if (members.size() == 0) {
                    ((SearchProhibitActivity) adapter.getHost()).showEmpty();
                    return;
                }
                if (!adapter.isSearching) {
                    RoomMemberBean.MembersBean header = new RoomMemberBean.MembersBean();
                    header.viewType = 1500;
                    members.add(0, header);
                }
            }
            adapter.members.addAll(members);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void appendMembers(List<RoomMemberBean.MembersBean> members, String searchText) {
        if (isFinishing()) {
            return;
        }
        // 搜索关键字对上时才展示结果
        if (this.keyword.equals(searchText)) {
            // Later pages drop only the user's own entry in mode 4. Modes 1 and 2 do not filter
            // role 1 here, and an empty page simply adds nothing.
            if (adapter.getMode() == 4) {
                // 去掉自己
                for (RoomMemberBean.MembersBean bean : members) {
                    if (bean.userId.equals(adapter.selfUserId)) {
                        members.remove(bean);
                        break;
                    }
                }
            }
            adapter.members.addAll(members);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showNoMoreMembers() {
        if (refreshLayout != null) {
            // Stops further onLoadMore calls until a new search resets the flag.
            refreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void showEmpty() {
        adapter.members.clear();
        adapter.notifyDataSetChanged();
        loadingView.showEmpty(getString(R.string.no_search_group_members), 0);
    }

    @Override
    public void cancel() {
        finish();
    }

    @Override
    public void showMemberCount(int count) {
        // Used as the signal that a request finished. It clears loadingMore and stops both
        // spinners.
        dismissLoading();
        loadingMore = false;

        // 刷新成功
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void error(String msg) {
        dismissLoading();
        if (loadingMore) {
            loadingMore = false;
            // If loading page 2 fails, page returns to 1, so the next load-more asks for page 2
            // again. A failed first-page search leaves page unchanged.
            page--;
        }

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        if (!isFinishing()) {
            ServiceErrorHelper.showServiceError(this, msg);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // 加载下一页
        page++;
        loadingMore = true;
        presenter.searchMembers(roomId, page, pageSize, keyword);
    }

    /**
     * curTime is sent as talkTime and time as speakTimeSteamp. Both, with userId, are also given
     * to BanMemberCallback, which handles the reply. showLoading runs before the request is sent.
     */
    public void updateProhibit(String userId, long curTime, long time) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("roomId", roomId);
        params.put("userId", userId);
        params.put("talkTime", String.valueOf(curTime));
        params.put("speakTimeSteamp", String.valueOf(time));

        showLoading();

        HttpUtils.get().url(coreManager.getConfig().ROOM_MEMBER_UPDATE)
                .params(params)
                .build()
                .execute(new BanMemberCallback(this, Void.class, curTime, time, userId));
    }
}
