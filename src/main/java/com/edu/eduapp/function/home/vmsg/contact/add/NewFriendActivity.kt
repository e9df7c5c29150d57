/*
 * Shows the signed-in user's friend requests. It reads stored new-friend messages from
 * NewFriendDao and keeps only those with states 10–13, plus any state 21 or 22 entries with mpType
 * 0, which it rewrites to 12. The kept entries go into friendMessages, which NewFriendAdapter
 * displays. initView attaches the adapter and calls loadNewFriends using what initData created, so
 * initData is expected to have run first. Taps inside a row come back through the adapter's
 * itemChildListener to onFriendItemChildClick, which deletes a request, sends an ADD_FRIENDS
 * request, or opens the sender's profile. As a registered NewFriendListener, the screen reloads on
 * incoming requests; it clears unread counts and broadcasts the change when set up and when
 * stopped.
 */
package com.edu.eduapp.function.home.vmsg.contact.add

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.edu.eduapp.R
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityNewFriendBinding
import com.edu.eduapp.function.chat.access.BasicInfoActivity
import com.edu.eduapp.xmpp.bean.AddAttentionResult
import com.edu.eduapp.xmpp.bean.message.NewFriendMessage
import com.edu.eduapp.xmpp.broadcast.MsgBroadcast
import com.edu.eduapp.xmpp.db.dao.NewFriendDao
import com.edu.eduapp.xmpp.okhttp.HttpUtils
import com.edu.eduapp.xmpp.xmpp.ListenerManager
import com.edu.eduapp.xmpp.xmpp.listener.NewFriendListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.util.bundle.Helpers
import app.util.AppUtils
import app.util3.CommonUtils
import app.contact.group.add.AddFriendCallback
import app.chat.widget.ItemClickListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NewFriendActivity : ViewActivity<ActivityNewFriendBinding>(), NewFriendListener {
    /**
     * Id of the signed-in user, set in initData; the DAO read and both unread resets are scoped by
     * it.
     */
    var selfUserId: String? = null
    /**
     * One list instance reused across reloads: loadNewFriends clears and refills it in place, and
     * the adapter receives this same reference as its items.
     */
    var friendMessages: MutableList<NewFriendMessage>? = null
    var adapter: NewFriendAdapter? = null

    /**
     * position is the holder's adapterPosition, so it indexes friendMessages directly.
     */
    private fun onFriendItemChildClick(view: View, position: Int) {
        when (view.id) {
            R.id.btn_ignore -> {
                val chatMessage = friendMessages?.get(position)
                // Removes the stored request from that sender, then reloads so the row disappears.
                chatMessage?.userId.let { NewFriendDao.getInstance().deleteNewFriend(it) }
                loadNewFriends()
            }
            R.id.btn_agree -> {
                val item = friendMessages!![position]
                showLoadingDialog()
                // The GET carries the session access token and the request's sender as toUserId;
                // AddFriendCallback gets the item and position to handle the response.
                val params =
                    HashMap<String, String>()
                params["access_token"] = coreManager!!.selfStatus.accessToken
                params["toUserId"] = item.userId!!
                Helpers.buildGetRequest(HttpUtils.get(), coreManager!!.config.ADD_FRIENDS, params)
                    .execute(
                        AddFriendCallback(
                            this, item,
                            position, AddAttentionResult::class.java
                        )
                    )
            }
            R.id.iv_head -> {
                // Guards against a position past the end of the list, for example a tap arriving
                // after a reload shrank it.
                if (position >= friendMessages!!.size) {
                    return
                }
                val mChatMessage = friendMessages?.get(position) ?: return
                val mId = mChatMessage.userId
                if (TextUtils.isEmpty(mId)) {
                    return
                }
                val intent = Intent(this,
                    BasicInfoActivity::class.java)
                // Opens the sender's profile with useType 1.
                intent.putExtra("otherImId", mId)
                intent.putExtra("useType", 1)
                startActivity(intent)
            }
            else -> {
                // 不处理
            }
        }
    }

    fun onBackClick(view: View?) {
        finish()
    }

    fun onRefresh(refreshLayout: RefreshLayout) {
        loadNewFriends()
    }

    override fun initView() {
        binding.titleLayout.titleText.setText(R.string.new_friend)
        binding.titleLayout.backImage.setOnClickListener(::onBackClick)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        AppUtils.setRoundOutline(binding.recyclerView)

        binding.refreshLayout.setOnRefreshListener(::onRefresh)

        // Registered here and removed in onDestroy, so onNewFriend can reload the list for as long
        // as the screen exists.
        ListenerManager.getInstance().addNewFriendListener(this)
        // Opening the screen marks all requests read and broadcasts so badge counts refresh.
        NewFriendDao.getInstance().resetAllNewFriendUnRead(selfUserId)
        MsgBroadcast.broadcastMsgNumUpdateNewFriend(this)

        // The loading view stays until loadNewFriends either shows an empty message or removes it.
        binding.loadingView.showLoading()

        loadNewFriends()
    }

    override fun initListener() {
        binding = ActivityNewFriendBinding.inflate(layoutInflater)
    }

    /**
     * 加载新的朋友
     */
    private fun loadNewFriends() {
        // Without a network connection the DAO is not read; the empty view shows the network error
        // and any pull-to-refresh is ended.
        if (!CommonUtils.isNetworkConnected(context)) {
            binding.loadingView.showEmpty(getString(R.string.edu_net_exception))
            binding.refreshLayout.finishRefresh()
            return
        }
        // The DAO read runs in a coroutine; the 200 ms delay comes before any UI change, and the
        // isFinishing check drops the result if the activity is closing by then.
        launch {
            val friends: List<NewFriendMessage>? = NewFriendDao.getInstance().getAllNewFriendMsg(selfUserId)

            delay(200)

            if (isFinishing) {
                return@launch
            }

            friendMessages?.clear()

            // Filtering example: states 10, 11 and 12 are kept as they are. A state 22 entry with
            // mpType 0 becomes 12 and shows as already a friend. A state 22 entry with mpType 1,
            // or any state 16 entry, is dropped.
            if (friends != null && friends.size > 0) {
                for (newFriend in friends) {
                    if (newFriend.state == 10 || newFriend.state == 11 || newFriend.state == 12 || newFriend.state == 13) {
                        friendMessages?.add(newFriend)
                    }
                    if (newFriend.mpType == 0 && (newFriend.state == 21 || newFriend.state == 22)) {// 关注公众号的状态
                        newFriend.state = 12// 统一置为12
                        friendMessages?.add(newFriend)
                    }
                }
            }

            // Every path through this block ends with finishRefresh, so the pull-to-refresh
            // spinner always stops.
            if (friendMessages.isNullOrEmpty()) {
                binding.loadingView.showEmpty(getString(R.string.no_friend_requests))
                binding.refreshLayout.finishRefresh()
            } else {
                binding.loadingView.removeCurrentView()
                val mAdapter = adapter ?: kotlin.run { binding.refreshLayout.finishRefresh() ; return@launch }
                mAdapter.items = friendMessages
                mAdapter.notifyDataSetChanged()
                binding.refreshLayout.finishRefresh()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ListenerManager.getInstance().removeNewFriendListener(this)
    }

    /**
     * Reloads everything from the DAO rather than inserting the single message, then returns
     * false.
     */
    override fun onNewFriend(newFriendMessage: NewFriendMessage): Boolean {
        loadNewFriends()
        return false
    }

    override fun onNewFriendSendStateChange(
        toUserId: String,
        newFriend: NewFriendMessage,
        messageState: Int
    ) {
    }

    override fun onStop() {
        super.onStop()
        // Requests that arrived while the screen was visible are marked read again on leaving, and
        // the count broadcast is repeated.
        NewFriendDao.getInstance().resetAllNewFriendUnRead(selfUserId)
        MsgBroadcast.broadcastMsgNumUpdateNewFriend(this)
    }

    override fun initData() {
        selfUserId = coreManager!!.self.userId
        friendMessages = ArrayList()
        // Row child clicks from the adapter are routed back into onFriendItemChildClick.
        adapter = NewFriendAdapter(context).also {
            it.itemChildListener = ItemClickListener { view, position ->
                onFriendItemChildClick(view, position)
            }
        }
    }
}
