/*
 * Shows, for one chat message, which room members fall on each side of its read status, on two
 * tabs sharing a ReadStatusAdapter. initData loads the local read records for the message into
 * readMsg and requests the room member list, whose reply goes to MarkAllReadCallback. Tab 0 builds
 * its list from the comma-separated imIds through showReadStatus, and tab 1 from the senders in
 * readMsg. Each tab reuses its cached invite list when that list is non-empty; otherwise it
 * fetches user details for its ids, or shows the tip as an empty state when there are none.
 */
package com.edu.eduapp.function.home.vmsg.room

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.bundle.Helpers
import app.room.MarkAllReadCallback
import app.room.ReadMemberListCallback
import app.room.ReadStatusTabAdapter
import app.room.TabSelectListener
import app.room.UnreadMemberListCallback
import app.network.ApiServiceFactory
import app.util3.LanguageUtil
import app.util.prefs.LoginPrefs
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityReadStatusBinding
import com.edu.eduapp.http.bean.InviteListInfo
import com.edu.eduapp.xmpp.bean.message.ChatMessage
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao

/**
 * Function：已读消息详情（查看）
 */
class ReadStatusActivity : ViewActivity<ActivityReadStatusBinding>() {
    /**
     * Identifies the message and chat; read from the launching intent in initData.
     */
    var packetId: String? = null
    var jid: String? = null
    var account: String? = null
    var roomId: String? = null
    var adapter: ReadStatusAdapter? = null
    /**
     * lateinit and assigned in initData, so selecting tab 1 before initData runs would throw.
     */
    lateinit var readMsg: List<ChatMessage>
    /**
     * Comma-separated ids for tab 0; when this is null or empty, showReadStatus shows the empty
     * state.
     */
    var imIds: String? = null
    var tabAdapter: ReadStatusTabAdapter? = null



    /**
     * Per-tab caches; while one is non-empty, its tab is shown from it without a network request.
     */
    var unreadInvites: MutableList<InviteListInfo> = ArrayList()
    var readInvites: MutableList<InviteListInfo> = ArrayList()


    override fun initView() {
        bind.recyclerView.layoutManager = LinearLayoutManager(this)
        // The recycler gets whatever adapter holds at this point, and initData is where it is
        // assigned.
        bind.recyclerView.adapter = adapter
        val tabTextList = mutableListOf<String>()
        tabTextList.add("未读")
        tabTextList.add("已读")
        tabAdapter = ReadStatusTabAdapter(contextThemeWrapper, bind.tabLayout, tabTextList, object : TabSelectListener {
                override fun onTabSelected(position: Int) {
                    if (position == 0) {
                        val tip = getString(R.string.msg_all_is_read)
                        showReadStatus(this@ReadStatusActivity, tip)
                    } else {
                        val tip = getString(R.string.msg_all_is_unread)
                        val readUserId = StringBuilder()
                        // When there are no read records, tab 1 clears the list and shows its tip
                        // as the empty state.
                        if (readMsg.isEmpty()) {
                            if (adapter != null) {
                                adapter!!.inviteList = ArrayList()
                                adapter!!.notifyDataSetChanged()
                            }
                            bind.loadingView.showEmpty(tip)
                        } else {
                            if (unreadInvites.isNotEmpty()) {
                                if (adapter != null) {
                                    adapter!!.inviteList = unreadInvites
                                    adapter!!.notifyDataSetChanged()
                                }
                                bind.loadingView.removeCurrentView()
                            } else {
                                // Joins every sender id with commas and no trailing comma, e.g.
                                // senders u1, u2 and u3 give "u1,u2,u3".
                                for (message in readMsg) {
                                    val index = readMsg.indexOf(message)
                                    if (index == readMsg.size - 1) {
                                        readUserId.append(message.fromUserId)
                                    } else {
                                        readUserId.append(message.fromUserId).append(",")
                                    }
                                }

                                val params: MutableMap<String, Any> = HashMap()
                                params["imIds"] = readUserId

                                // Shows loading before the request; ReadMemberListCallback handles
                                // the reply, and autoDispose ties the subscription to the activity
                                // lifecycle.
                                bind.loadingView.showLoading()
                                Helpers.applyTransformer(
                                    ApiServiceFactory.getSecondaryService()
                                        .getUserListByImIds(params, LanguageUtil.getLanguageType(this@ReadStatusActivity))
                                )
                                    .`as`(AppUtils.autoDisposeConverter(this@ReadStatusActivity))
                                    .subscribe(ReadMemberListCallback(this@ReadStatusActivity, tip))
                            }
                        }
                    }
                }
            })
        bind.tabLayout.contentAdapter = tabAdapter
    }

    override fun initBinding() {
        bind = ActivityReadStatusBinding.inflate(layoutInflater)
    }

    override fun initData() {
        adapter = ReadStatusAdapter(this)
        packetId = intent.getStringExtra("packetId")
        jid = intent.getStringExtra("jid")
        roomId = intent.getStringExtra("roomId")
        account = LoginPrefs.getString(this, "imAccount")
        // Queries the read records for this packet in this chat for the signed-in IM account.
        readMsg = ChatMessageDao.getInstance()
            .queryFriendsByReadList(
                account,
                jid,
                packetId,
                3000
            )

        // Requests a single page, page 1, of up to 3000 members.
        val params: MutableMap<String, Any?> = HashMap()
        params["roomId"] = roomId
        params["pageIndex"] = 1
        params["pageSize"] = 3000



        // The loading dialog is shown before the member request, whose reply MarkAllReadCallback
        // handles.
        showLoadingDialog()
        Helpers.applyTransformer(
            ApiServiceFactory.getSecondaryService().getRoomMemberList(
                params,
                LanguageUtil.getLanguageType(this@ReadStatusActivity)
            )
        )
            .`as`(AppUtils.autoDisposeConverter(this@ReadStatusActivity))
            .subscribe(MarkAllReadCallback(this@ReadStatusActivity))
    }



    companion object {
        /**
         * Takes the activity as a parameter and works on its imIds, readInvites, adapter and
         * loading view.
         */
        fun showReadStatus(activity: ReadStatusActivity, tip: String) {
            if (TextUtils.isEmpty(activity.imIds)) {
                if (activity.adapter != null) {
                    activity.adapter!!.inviteList = ArrayList()
                    activity.adapter!!.notifyDataSetChanged()
                }
                activity.bind.loadingView.showEmpty(tip)
            } else {
                // Cached tab 0 data is shown directly; otherwise the details for imIds are fetched
                // and UnreadMemberListCallback handles the reply.
                if (activity.readInvites.isNotEmpty()) {
                    if (activity.adapter != null) {
                        activity.adapter!!.inviteList = activity.readInvites
                        activity.adapter!!.notifyDataSetChanged()
                    }
                    activity.bind.loadingView.removeCurrentView()
                } else {
                    val params: MutableMap<String, Any?> = HashMap()
                    params["imIds"] = activity.imIds

                    activity.bind.loadingView.showLoading()
                    Helpers.applyTransformer(
                        ApiServiceFactory.getSecondaryService()
                            .getUserListByImIds(params, LanguageUtil.getLanguageType(activity))
                    )
                        .`as`(AppUtils.autoDisposeConverter(activity))
                        .subscribe(UnreadMemberListCallback(activity, tip)
                        )
                }
            }
        }
    }
}
