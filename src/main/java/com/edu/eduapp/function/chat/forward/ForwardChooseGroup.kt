/*
 * Shows the user's group chats in a list so a message can be forwarded or shared to one of them.
 * initData builds the adapter and its row-click handler from intent extras and login prefs.
 * initView attaches that adapter and sends a single GET for the room list, whose response goes to
 * RoomListCallback. Tapping a row checks the room's talk time and the user's own id, then opens a
 * ChangeGroupDialog whose confirmation is wired to a ForwardMessageAction for that room. A
 * FinishEvent posted on EventBus closes the page.
 */
package com.edu.eduapp.function.chat.forward

import android.os.Bundle
import android.os.Handler

import androidx.recyclerview.widget.LinearLayoutManager

import com.edu.eduapp.R
import com.edu.eduapp.adapter.MineGroupAdapter
import app.chat.widget.ItemLongClickListener
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityForwardChooseGroupBinding
import com.edu.eduapp.function.home.vmsg.room.ChangeGroupDialog
import com.edu.eduapp.xmpp.bean.Friend
import com.edu.eduapp.xmpp.bean.message.MucRoom
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.okhttp.HttpUtils
import com.hjq.toast.Toaster

import app.util.AppUtils
import app.util.prefs.LoginPrefs
import app.event.FinishActivityEvent as FinishEvent
import app.chat.forward.ForwardHelper as ForwardDialogHelper
import app.chat.forward.ForwardMessageAction
import app.chat.forward.RoomListCallback

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 选择群组信息
 */
class ForwardChooseGroup : ViewActivity<ActivityForwardChooseGroupBinding>() {
    var selfUserId: String? = null
    var message: String? = null
    var messageId: String? = null
    var toUserId: String? = null

    val handler = Handler()

    /**
     * 转发(1)还是分享(其他)
     */
    var useType = 1

    var groupAdapter: MineGroupAdapter? = null

    override fun initBinding() {
        binding = ActivityForwardChooseGroupBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Defaults to 1 (forward) when the extra is absent; the value only picks the dialog prompt
        // in the click handler.
        useType = intent.getIntExtra("useType", 1)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // groupAdapter is created in initData, and the RecyclerView gets whatever the field holds
        // when this line runs, so a null here leaves the list without an adapter.
        binding.recyclerView.adapter = groupAdapter

        //获取自己所在的群组列表
        val params = HashMap<String, String>()
        // When coreManager is null the access_token param is left out instead of failing.
        coreManager?.let {
            params["access_token"] = it.selfStatus.accessToken
        }
        params["type"] = "0"
        params["pageIndex"] = "0"
        // One page of up to 1000 rooms starting at index 0; rooms past that are never requested.
        params["pageSize"] = "1000"

        // Nothing in this class hides the loading view again.
        binding.loadingView.showLoading()

        HttpUtils.get()
            .url(coreManager?.config?.ROOM_LIST_HIS)
            .params(params)
            .build()
            .execute(RoomListCallback(this, MucRoom::class.java))
    }

    override fun initData() {
        groupAdapter = MineGroupAdapter(this)
        groupAdapter!!.displayMode = 1

        messageId = intent.getStringExtra("messageId")
        message = intent.getStringExtra("message")
        toUserId = intent.getStringExtra("toUserId")

        selfUserId = LoginPrefs.getString(this, "imAccount")
        val selfNickName = LoginPrefs.getString(this, "userName")

        groupAdapter?.onItemClickListener = ItemLongClickListener { view, _ ->
            val friend = view.tag as Friend
            // A non-zero talk time from FriendDao blocks the send with a muted toast; only 0 lets
            // the flow continue.
            val roomTalkTime = FriendDao.getInstance().getRoomTalkTime(selfUserId, friend.userId)
            if (roomTalkTime != 0) {
                Toaster.show(R.string.muted)
            } else {
                // 获取是好友的userId、昵称
                val userId: String = friend.userId
                val username: String = friend.nickName
                val groupStatus = friend.groupStatus

                // 1(转发)还是其他(分享)
                val tip: String = if (useType == 1) {
                    getString(R.string.sure_send_to)
                } else {
                    getString(R.string.sure_share_to)
                }

                val forwardAction = ForwardMessageAction(this, userId, username)
                // 不能发送给自己,否则弹出确认框
                if (userId == LoginPrefs.getString(context, "imAccount")) {
                    AppUtils.showToast("不能与自己进行聊天")
                } else {
                    val content = tip
                    val dialog = ChangeGroupDialog()
                    val bundle = Bundle()
                    bundle.putString("content", content)
                    bundle.putString("nickName", username)
                    bundle.putString("userId", userId)
                    dialog.arguments = bundle
                    // Confirmation is routed through ForwardDialogHelper to forwardAction, which
                    // was built above from this row's userId and nickname.
                    dialog.confirmListener = ForwardDialogHelper.DialogConfirmListener(forwardAction)
                    // The current time in milliseconds is the fragment tag, so each show gets a
                    // different tag.
                    dialog.show(supportFragmentManager, System.currentTimeMillis().toString())
                }
            }
        }
    }

    /**
     * With ThreadMode.MAIN, finish() runs on the UI thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishEvent(event: FinishEvent?) {
        // 关闭选择群组页面
        finish()
    }


    /**
     * finishEvent can only receive events while this activity is registered with EventBus.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }
}
