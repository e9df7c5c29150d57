/*
 * Searches public accounts by keyword and pages through the results in a list. Each text change
 * resets to page 0 and replaces the list, while the load-more gesture requests the next page and
 * appends it. Both go through requestSearch, whose callbacks share page, keyword and the adapter's
 * list. Replies for a keyword that is no longer current are dropped, and load-more stays enabled
 * only while a full page comes back. Tapping a result opens the account's profile or its chat,
 * depending on whether it is followed.
 */
package com.edu.eduapp.function.home.vmsg.public_num;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.base.BaseLoadingView;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.base.custom.SearchEditText;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.function.home.service.LookSubscribeActivity;
import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.bean.User;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.okhttp.HttpUtils;
import com.edu.eduapp.xmpp.okhttp.callback.ListCallback;
import com.edu.eduapp.xmpp.okhttp.result.ArrayResult;
import com.edu.eduapp.xmpp.util.PreferenceUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.util.AppUtils;
import app.util.prefs.LoginPrefs;
import app.util3.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

// 搜索公众号界面
public class SearchPNumActivity extends BaseActivity implements SearchEditText.SearchTextListener {
    public SearchEditText searchEdit;
    public BaseLoadingView loadingView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView resultList;

    public SearchPNumAdapter adapter;
    public String myAccount;
    public String keyword;
    /**
     * Zero-based index of the last requested page; pageSize 50 also serves as the threshold for
     * offering more.
     */
    public int page = 0;
    public int pageSize = 50;

    @Override
    public void preInit() {
        CommonUtils.setStatusBarTheme(this);
    }

    @Override
    public void onAfterInit() {
        resultList = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh_layout);
        searchEdit = findViewById(R.id.searchText);
        loadingView = findViewById(R.id.loadingView);

        myAccount = LoginPrefs.getString(this, "imAccount");
        adapter = new SearchPNumAdapter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_public_num;
    }

    @Override
    public void initContent() {
        // Pull-to-refresh stays off, and load-more stays off until a search returns a full page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        resultList.setLayoutManager(llm);
        resultList.setAdapter(adapter);

        searchEdit.setSearchTextListener(this);
        AppUtils.focusEditTextSoftInput(this, searchEdit.getEditText());
        // 加载更多
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        adapter.listener = this::onItemClick;
    }

    // 公众号搜索回调
    @Override
    public void onSearchTextChanged(String date) {
        keyword = date;

        // An empty keyword clears the results and disables paging without sending any request.
        if (TextUtils.isEmpty(keyword)) {
            adapter.users.clear();
            adapter.notifyDataSetChanged();
            loadingView.removeCurrentView();
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            adapter.keyword = keyword;
            requestSearch(keyword, false);
        }
    }

    @Override
    public void cancel() {
       finish();
    }

    /* 搜索公众号 */
    public final void requestSearch(String name, boolean isLoadMore) {
        if (isLoadMore) {
            page += 1;
        } else {
            page = 0;
        }
        // Captured so the error handler can tell whether page has moved on since this request.
        final int requestPage = page;
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(pageSize));
        params.put("keyWorld", name);
        HttpUtils.get().url(coreManager.getConfig().PUBLIC_SEARCH)
                .params(params)
                .build()
                .execute(new ListCallback<User>(User.class) {
                    @Override
                    public void onResponse(ArrayResult<User> result) {
                        // A late reply is checked against the current keyword: a reply for "ab"
                        // arriving after the user typed "abc" only ends the load-more animation
                        // and changes nothing else.
                        if (!TextUtils.equals(name, keyword)) {
                            if (refreshLayout != null) {
                                refreshLayout.finishLoadMore();
                            }
                            return;
                        }
                        if (result.getData() == null) {
                            showToastRes(R.string.data_exception);
                        } else {
                            if (isLoadMore) {
                                List<User> data = result.getData();
                                // Appending notifies only the new range: with 50 rows already
                                // present and 50 new ones, positions 50 to 99 are reported as
                                // inserted.
                                int size = adapter.users.size();
                                adapter.users.addAll(data);
                                adapter.notifyItemRangeInserted(size, data.size());
                            } else {
                                adapter.users = result.getData();
                                adapter.notifyDataSetChanged();
                            }
                        }

                        if (loadingView != null) {
                            if (adapter.getItemCount() > 0) {
                                loadingView.removeCurrentView();
                            } else {
                                loadingView.setSearchEmpty(name);
                            }
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            // 根据获取到的结果数量判断是否还有更多
                            refreshLayout.setEnableLoadMore(result.getData() != null && result.getData().size() >= pageSize);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Rolls back a failed load-more so the next attempt asks for the same
                        // page: if page 2 fails, page returns to 1. If a newer request has already
                        // changed page, it is left alone.
                        if (isLoadMore && page == requestPage) {
                            page = requestPage - 1;
                        }
                        showToastRes(R.string.net_exception);
                        if (loadingView != null) {
                            loadingView.removeCurrentView();
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            // 根据获取到的结果数量判断是否还有更多
                            refreshLayout.setEnableLoadMore(adapter.getItemCount() >= pageSize);
                        }
                    }
                });
    }

    // 加载更多回调，请求搜索结果的下一页
    public final void onLoadMore(RefreshLayout refreshLayout) {
        // Guards against load-more firing after the search box was cleared.
        if (TextUtils.isEmpty(keyword)) {
            refreshLayout.finishLoadMore();
        } else {
            requestSearch(keyword, true);
        }
    }

    // 点击结果
    public final void onItemClick(View view, int position) {
        User user = adapter.users.get(position);
        if (user == null) {
            return;
        } else {
            // A missing friends object means the account is not followed, so its profile opens
            // with the account id passed as imAccount.
            if (user.getFriends() == null) {  // 非关注状态
                Intent intent = new Intent(this, LookSubscribeActivity.class);
                intent.putExtra("imAccount", user.getUserId());
                startActivity(intent);
            } else {  // 关注了
                FriendDao friendDao = FriendDao.getInstance();
                Friend friend = friendDao.getFriend(myAccount, user.getUserId());
                // Without a local row, a Friend with default settings (status 1, no
                // do-not-disturb, not pinned) is built just to open the chat, with no save call
                // here. A preference keyed by the account id and the user's own id is also set to
                // 0.
                if (friend == null) {
                    friend = new Friend();
                    friend.setOwnerId(myAccount);
                    friend.setUserId(user.getUserId());
                    friend.setNickName(user.getNickName());
                    friend.setTimeCreate(System.currentTimeMillis());
                    friend.setStatus(1);
                    friend.setOfflineNoPushMsg(0);  // 默认不免打扰
                    friend.setTopTime(0L);
                    PreferenceUtils.putInt(MyApplication.appContext, "message_read_fire" + user.getUserId() + CoreManager.requireSelf(MyApplication.appContext).getUserId(), 0);
                    friend.setChatRecordTimeOut(0.0);
                    friend.setRoomFlag(0);
                }
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("friend", friend);
                startActivity(intent);
            }
        }
    }
}
