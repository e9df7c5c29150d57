/*
 * Shows the logged-in user's blacklist as a paged list that can be pulled to refresh and to load
 * more. Pages are requested through a FriendListLoader, which calls back into onFriendsLoaded or
 * onError. The page field links each request to its callback: refresh and BlacklistRemovedEvent
 * reset it to 1, load-more increments it, and the callbacks read it to replace, append or roll
 * back. Each successful page is cached per login user under "contact_blacklist" and written to the
 * local friend table with status -1.
 */
package com.edu.eduapp.function.home.vmsg.contact.black

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.event.BlacklistRemovedEvent
import app.friends.list.FriendListLoader
import app.util.prefs.GsonPrefs
import app.util.prefs.LoginPrefs
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityBlackListBinding
import com.edu.eduapp.http.bean.FriendListBean
import com.edu.eduapp.xmpp.base.CoreManager
import com.edu.eduapp.xmpp.bean.Friend
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.util.PreferenceUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * 黑名单
 */
class BlackListActivity : ViewActivity<ActivityBlackListBinding>(),
    FriendListLoader.FriendListListener {
    /**
     * Null until initData reads it from LoginPrefs; every loadFriends call passes it as the
     * account to query.
     */
    @get:JvmName("imAccountValue")
    var imAccount: String? = null
    var presenter: FriendListLoader? = null
    private var adapter: BlackListAdapter? = null
    /**
     * 1-based page index. It must always equal the page of the request in flight, because
     * onFriendsLoaded and onError both read it to decide what to do with the result.
     */
    private var page = 1
    private val pageSize = 15

    override fun initView() {
        bind.titleLayout.titleText.setText(R.string.black_list)
        bind.titleLayout.backImage.setOnClickListener(::onClick)
        AppUtils.setRoundOutline(bind.recyclerView)
        bind.recyclerView.setLayoutManager(LinearLayoutManager(this))
        // initView hands over adapter and presenter without creating them, so initData must
        // already have run or the list gets no adapter and no first request is sent.
        bind.recyclerView.setAdapter(adapter)
        // Load-more fires only on an explicit pull, and never while the content is shorter than
        // the screen.
        bind.refreshLayout.setEnableAutoLoadMore(false)
        bind.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        bind.refreshLayout.setOnRefreshListener {
            refreshFirstPage(this,
                it
            )
        }
        bind.refreshLayout.setOnLoadMoreListener {
            loadNextPage(this,
                it
            )
        }
        bind.loading.showLoading()
        presenter?.loadFriends(imAccount, page, pageSize)
    }

    override fun initData() {
        imAccount = LoginPrefs.getString(this, "imAccount")
        presenter = FriendListLoader(this, this)
        presenter?.lifecycleOwner = this
        adapter = BlackListAdapter(this)
    }

    override fun initListener() {
        // Everything below that uses bind depends on setBinding having been called here first.
        val binding = ActivityBlackListBinding.inflate(layoutInflater)
        setBinding(binding)
    }
    private fun refreshFirstPage(activity: BlackListActivity, it: RefreshLayout) {
        // Resetting to 1 makes onFriendsLoaded replace the list instead of appending to it.
        activity.page = 1
        activity.presenter?.loadFriends(activity.imAccount, 1, activity.pageSize)
    }

    private fun loadNextPage(activity: BlackListActivity, it: RefreshLayout) {
        // Incremented before the request. onError undoes it, so a failed load of page 3 leaves
        // page at 2 and the next pull asks for page 3 again.
        activity.page++
        activity.presenter?.loadFriends(activity.imAccount, activity.page, activity.pageSize)
    }

    private fun finishRefreshing() {
        bind.refreshLayout.finishRefresh()
        bind.refreshLayout.finishLoadMore()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: BlacklistRemovedEvent?) {
        // After a removal the whole list is reloaded from page 1, so the removed entry disappears
        // from the list and the cache.
        page = 1
        presenter?.loadFriends(imAccount, 1, pageSize)
    }

    override fun onFriendsLoaded(list: List<FriendListBean.DataBean>?) {
        bind.loading.removeCurrentView()
        finishRefreshing()
        // A first page replaces the adapter data. An empty first page shows the empty state and
        // drops the cached copy.
        if (page == 1) {
            if (list != null && list.isNotEmpty()) {
                if (adapter != null) {
                    adapter!!.dataList.clear()
                    adapter!!.dataList.addAll(list)
                    adapter!!.notifyDataSetChanged()
                }
                GsonPrefs.getInstance().putList(getLoginUserId(), "contact_blacklist", list)
                saveFriends(list)
            } else {
                bind.loading.showEmpty("暂无黑名单成员")
                GsonPrefs.getInstance().remove(getLoginUserId(), "contact_blacklist")
            }
        } else {
            if (list != null && list.isNotEmpty()) {
                if (adapter != null) {
                    adapter!!.dataList.addAll(list)
                    adapter!!.notifyDataSetChanged()
                }
                // The whole accumulated adapter list is cached, not just this page, so the cache
                // holds everything shown so far.
                GsonPrefs.getInstance().putList(getLoginUserId(), "contact_blacklist", adapter?.dataList)
                saveFriends(list)
            } else {
                // An empty later page means the end of the list has been reached, so load-more is
                // switched off.
                bind.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * A blacklisted user with no local friend row gets a new row built from the bean, with status
     * -1 and roomFlag 0. An existing row only has its status set to -1.
     */
    private fun saveFriends(list: List<FriendListBean.DataBean>) {
        for (bean in list) {
            val userId = bean.toUserId
            val friend = FriendDao.getInstance().getFriend(imAccount, userId)
            if (friend == null) {
                val newFriend = Friend()
                newFriend.ownerId = bean.userId
                newFriend.userId = bean.toUserId
                newFriend.nickName = bean.toNickname
                newFriend.timeCreate = bean.createTime
                newFriend.status = -1
                newFriend.offlineNoPushMsg = bean.offlineNoPushMsg
                newFriend.topTime = bean.openTopChatTime
                // The key joins the other user's id with the own user id, so the isOpenSnapchat
                // value is stored per pair of users.
                PreferenceUtils.putInt(
                    MyApplication.appContext,
                    "message_read_fire" + bean.toUserId + CoreManager.requireSelf(MyApplication.appContext).userId,
                    bean.isOpenSnapchat)
                newFriend.chatRecordTimeOut = bean.chatRecordTimeOut
                newFriend.roomFlag = 0
                FriendDao.getInstance().createOrUpdateFriend(newFriend)
            } else {
                FriendDao.getInstance().updateFriendStatus(imAccount, userId, -1)
            }
        }
    }

    fun onClick(view: View) {
        if (view.id == R.id.img_back) {
            finish()
        }
    }

    override fun onError(errorMsg: String) {
        finishRefreshing()
        // Page 1 is never decremented, so a failed refresh still leaves page at 1.
        if (page > 1) {
            page--
        }
        // On failure the cached list is shown in place of the adapter data. The error text is
        // shown as the empty state only when nothing is cached.
        val list =
            GsonPrefs.getInstance().getList(getLoginUserId(), "contact_blacklist", FriendListBean.DataBean::class.java)
        if (list != null) {
            bind.loading.removeCurrentView()
            if (adapter != null) {
                adapter!!.dataList.clear()
                adapter!!.dataList.addAll(list)
                adapter!!.notifyDataSetChanged()
            }
        } else {
            bind.loading.showEmpty(errorMsg)
        }
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }
}
