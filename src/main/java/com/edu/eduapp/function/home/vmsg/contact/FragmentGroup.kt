/*
 * Shows the signed-in user's group chats as a list. initView reads the IM account from login prefs
 * and builds the adapter. loadRooms uses both to fill the list from the local FriendDao store, so
 * it should run after initView. loadData shows those local rooms first and then asks the server
 * for the room list, handing the reply to GroupRoomsCallback. A GroupRemovedEvent posted on the
 * event bus reloads the list, and tapping a row opens MucChatActivity for that room.
 */
package com.edu.eduapp.function.home.vmsg.contact

import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.bundle.Helpers
import app.event.GroupRemovedEvent
import app.chat.widget.ItemLongClickListener
import app.contact.group.GroupRoomsCallback
import app.util.prefs.LoginPrefs
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.adapter.MineGroupAdapter
import com.edu.eduapp.base.BaseKFragment
import com.edu.eduapp.databinding.FragmentGroupsBinding
import com.edu.eduapp.function.chat.MucChatActivity
import com.edu.eduapp.xmpp.bean.Friend
import com.edu.eduapp.xmpp.bean.message.MucRoom
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.okhttp.builder.GetBuilder
import com.hjq.toast.Toaster
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 群组列表
 */

class FragmentGroup : BaseKFragment<FragmentGroupsBinding>() {

    /**
     * Null until initView runs; loadRooms uses safe calls, so a reload before then leaves the UI
     * unchanged.
     */
    private var adapter: MineGroupAdapter? = null
    var imAccount: String? = null
    val handler = Handler()

    override fun loadData() {
        // Local rooms are shown at once, while the server request below finishes asynchronously.
        loadRooms()
        val params = HashMap<String, String>()
        // coreManager must be set by now, or the !! throws before any request is sent.
        params["access_token"] = coreManager!!.selfStatus.accessToken
        params["type"] = "0"
        // The extra query values ask for page 0 with a page size of 1000.
        val urlBuilder: GetBuilder = Helpers.putTwoAndGetBuilder(
            params,
            "pageIndex",
            "0",
            "pageSize",
            "1000"
        )
        val request = Helpers.buildGetRequest(
            urlBuilder, coreManager!!.config.ROOM_LIST_HIS, params
        )
        // The callback gets this fragment, so it can act on the list when the reply arrives, and
        // the MucRoom class for reading the reply.
        request.execute(GroupRoomsCallback(this, MucRoom::class.java))
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup): FragmentGroupsBinding {
        return FragmentGroupsBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        // loadRooms looks up rooms by this account, so changing the key changes which rooms are
        // listed.
        imAccount = LoginPrefs.getString(context, "imAccount")
        adapter = MineGroupAdapter(requireContext())
        bind.recyclerView.layoutManager = LinearLayoutManager(context)
        bind.recyclerView.adapter = adapter
        AppUtils.setRoundOutline(bind.recyclerView)
        adapter?.onItemClickListener = ItemLongClickListener { _: View?, position: Int ->
            val friend: Friend? = adapter?.let { it.data[position] }
            if (friend != null) {
                val intent = Intent(context, MucChatActivity::class.java)
                intent.putExtra("userId", friend.getUserId())
                intent.putExtra("nickName", friend.getNickName())
                startActivity(intent)
            }
        }
    }

    /**
     * Reads this account's rooms from the local database and shows them. A null or empty result
     * shows the empty-state layout instead. Any exception shows a data-error toast, logs the stack
     * trace and leaves the list as it was.
     */
    fun loadRooms() {
        try {
            val groups: List<Friend>? = FriendDao.getInstance().getRooms(imAccount)
            if (groups == null || groups.isEmpty()) {
                adapter?.showEmptyWithLayout(
                    "暂无群组",
                    AppUtils.getThemeAttrValue(requireContext(), R.attr.edu_theme_empty_09),
                    R.drawable.rounded_corners_background_8_bottom_white,
                    R.layout.empty_no_data_layout_model_group
                )
            } else {
                // Replaces the adapter's items with the freshly loaded rooms.
                adapter?.setItems(groups)
            }
        } catch (e: java.lang.Exception) {
            Toaster.show(R.string.data_exception)
            e.printStackTrace()
        }
    }

    /**
     * Runs on the main thread because loadRooms updates the adapter; any GroupRemovedEvent event reloads the
     * whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteGroup(group: GroupRemovedEvent?) {
        loadRooms()
    }

    override fun isEventBusEnabled(): Boolean {
        // Opts this fragment into event bus registration, which deleteGroup needs to receive
        // GroupRemovedEvent.
        return true
    }

    companion object {
        /** The room-list callback falls back to the rooms stored locally. */
        fun reloadRooms(group: FragmentGroup) = group.loadRooms()

        /** The fragment's core manager, null until it is attached to a BaseKActivity. */
        fun coreManagerOf(group: FragmentGroup) = group.coreManager
    }
}
