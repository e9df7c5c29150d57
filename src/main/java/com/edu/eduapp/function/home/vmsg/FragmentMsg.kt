/*
 * onCreateView binds the views, attaches the adapter and registers a receiver for three message
 * broadcasts, and onDestroyView unregisters it and drops the views. Every reload goes through
 * loadConversations, which reads FriendDao, replaces the adapter's items, toggles the empty view,
 * ends a pull-to-refresh and asks MainActivity to update its own badge. MainActivity pushes the
 * friend-request count in through updateUnreadBadge. A tapped row opens either the group chat or
 * the single chat, chosen by the conversation's roomFlag.
 */
package com.edu.eduapp.function.home.vmsg

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.prefs.LoginPrefs
import com.edu.eduapp.R
import com.edu.eduapp.function.chat.ChatActivity
import com.edu.eduapp.function.chat.MucChatActivity
import com.edu.eduapp.function.home.MainActivity
import com.edu.eduapp.function.home.vmsg.contact.ContactListActivity
import com.edu.eduapp.function.home.vmsg.search.MsgSearchActivity
import com.edu.eduapp.xmpp.bean.Friend
import com.edu.eduapp.xmpp.broadcast.MsgBroadcast
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.Date

/**
 * The messages tab of the home screen: the recent conversations (single chats, groups,
 * subscription accounts) pinned first, then newest first, with their unread counts, the contacts entry with the
 * count of new friend requests, and the message search. The list reloads whenever a message
 * changes the conversations (MsgBroadcast) and when the tab is shown again.
 */
class FragmentMsg : Fragment() {

    private var refreshLayout: SmartRefreshLayout? = null
    private var emptyView: TextView? = null
    private var contactsBadge: TextView? = null
    /**
     * The adapter belongs to the fragment, not its view, so its items outlive a view rebuild and
     * each new list is attached to the same adapter.
     */
    private val adapter = ConversationAdapter()
    /**
     * Lets onDestroyView unregister only after a registration, because unregistering an
     * unregistered receiver throws IllegalArgumentException.
     */
    private var receiverRegistered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Each of the three actions causes a full reload; the intent's contents are not read.
            loadConversations()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.misc_fragment_msg, container, false)
        val list = view.findViewById<RecyclerView>(R.id.msgList)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        emptyView = view.findViewById(R.id.msgEmpty)
        contactsBadge = view.findViewById(R.id.msgContactsBadge)
        refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.msgRefresh).apply {
            // Conversations come from the local database in one read, so there are no further
            // pages; pull-to-refresh just reloads.
            setEnableLoadMore(false)
            setOnRefreshListener { loadConversations() }
        }
        view.findViewById<View>(R.id.msgContacts).setOnClickListener {
            startActivity(Intent(requireContext(), ContactListActivity::class.java))
        }
        view.findViewById<View>(R.id.msgSearch).setOnClickListener {
            startActivity(Intent(requireContext(), MsgSearchActivity::class.java).putExtra("searchType", "searchAll"))
        }
        val filter = IntentFilter().apply {
            addAction(MsgBroadcast.ACTION_MSG_UI_UPDATE)
            addAction(MsgBroadcast.ACTION_MSG_NUM_UPDATE)
            addAction(MsgBroadcast.ACTION_MSG_NUM_RESET)
        }
        // Registered for the view's lifetime and paired with the unregister in onDestroyView.
        requireContext().registerReceiver(receiver, filter)
        receiverRegistered = true
        return view
    }

    override fun onDestroyView() {
        if (receiverRegistered) {
            requireContext().unregisterReceiver(receiver)
            receiverRegistered = false
        }
        // Once these are null, loadConversations and updateUnreadBadge still run but leave the old
        // views alone.
        refreshLayout = null
        emptyView = null
        contactsBadge = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs while the tab is hidden behind another; that case is skipped, and
        // onHiddenChanged reloads when the tab is shown.
        if (!isHidden) loadConversations()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) loadConversations()
    }

    /** Reads the recent conversations of the signed-in IM account from the local database. */
    fun loadConversations() {
        // A detached fragment has no context, so nothing is loaded.
        val context = context ?: return
        val account = LoginPrefs.getString(context, "imAccount")
        // With no IM account, or a null result from the DAO, the list is empty and the empty view
        // shows.
        val conversations = if (account.isNullOrEmpty()) emptyList()
        else FriendDao.getInstance().getNearlyFriendMsgNew(account) ?: emptyList()
        // The whole list is replaced and redrawn, since no diff against the old items is made.
        adapter.items.clear()
        adapter.items.addAll(conversations)
        adapter.notifyDataSetChanged()
        emptyView?.visibility = if (conversations.isEmpty()) View.VISIBLE else View.GONE
        refreshLayout?.finishRefresh()
        (activity as? MainActivity)?.updateUnreadBadge() // the bottom bar's badge follows the total
    }

    /** Shows the count of unhandled friend requests on the contacts entry (MainActivity). */
    fun updateUnreadBadge(friendNum: Int) {
        val badge = contactsBadge ?: return
        badge.visibility = if (friendNum > 0) View.VISIBLE else View.GONE
        // For example, 150 shows "99+", 7 shows "7", and 0 hides the badge.
        badge.text = if (friendNum > 99) "99+" else friendNum.toString()
    }

    fun openConversation(friend: Friend) {
        // Any nonzero roomFlag is a group: its userId (the room's JID) and name go to
        // MucChatActivity; otherwise the whole Friend goes to ChatActivity.
        val intent = if (friend.roomFlag != 0) {
            Intent(requireContext(), MucChatActivity::class.java)
                .putExtra("userId", friend.userId)
                .putExtra("nickName", friend.nickName)
        } else {
            Intent(requireContext(), ChatActivity::class.java).putExtra("friend", friend)
        }
        startActivity(intent)
    }

    /**
     * Inner, so that the row click can call the fragment's openConversation.
     */
    inner class ConversationAdapter : RecyclerView.Adapter<ConversationHolder>() {
        val items = ArrayList<Friend>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.misc_item_msg, parent, false)
            return ConversationHolder(view)
        }

        override fun onBindViewHolder(holder: ConversationHolder, position: Int) {
            val friend = items[position]
            holder.name.text = friend.showName
            holder.content.text = friend.content ?: ""
            holder.time.text = formatTime(friend.timeSend)
            val unread = friend.unReadNum
            holder.unread.visibility = if (unread > 0) View.VISIBLE else View.GONE
            // The same 99+ cap as the contacts badge: 120 unread shows "99+".
            holder.unread.text = if (unread > 99) "99+" else unread.toString()
            AvatarHelper.getInstance().displayAvatar(friend.ownerId, friend, holder.avatar)
            holder.itemView.setOnClickListener { openConversation(friend) }
        }

        override fun getItemCount(): Int = items.size
    }

    class ConversationHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.msgAvatar)
        val unread: TextView = view.findViewById(R.id.msgUnread)
        val name: TextView = view.findViewById(R.id.msgName)
        val time: TextView = view.findViewById(R.id.msgTime)
        val content: TextView = view.findViewById(R.id.msgContent)
    }

    companion object {
        /** Today's messages show the time of day, older ones the date. timeSend is in seconds. */
        fun formatTime(seconds: Long): String {
            // A missing or zero time shows nothing instead of a bogus date.
            if (seconds <= 0) return ""
            // For example, timeSend 90 becomes 90000 ms.
            val millis = seconds * 1000
            // Both patterns are applied in the device's default time zone, which also decides what
            // counts as today.
            val format = if (DateUtils.isToday(millis)) "HH:mm" else "MM-dd"
            return DateFormat.format(format, Date(millis)).toString()
        }
    }
}
