/*
 * Fills the friends tab. It loads the friend list through the AccountSecurityChecker, stores it in
 * the local FriendDao, then rebuilds the view from local rows that match the server's ids. The
 * rows are turned into a letter-indexed list for the adapter and the letter sidebar. A broadcast
 * receiver reloads the list when the contact update action arrives, and a sidebar tap posts
 * CollapseAppBarEvent and scrolls to that letter. On error the list is rebuilt with no server
 * data, which leads to the empty state.
 */
package com.edu.eduapp.function.home.vmsg.contact

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseKFragment
import com.edu.eduapp.databinding.FragmentFriendsBinding
import com.edu.eduapp.http.bean.FriendListBean
import com.edu.eduapp.xmpp.bean.Friend
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.db.dao.OnSaveProgressListener
import app.util.AppUtils
import app.util.prefs.LoginPrefs
import app.util3.CommonUtils
import app.edu.main.utils.model.FriendBaseSortModel
import app.account.security.AccountSecurityChecker
import app.contact.group.CollapseAppBarEvent
import org.greenrobot.eventbus.EventBus

class FragmentFriends : BaseKFragment<ViewBinding>(), AccountSecurityChecker.FriendListCallback {
    private var friendsAdapter: FriendsAdapter? = null
    private var contactPresenter: AccountSecurityChecker? = null

    /**
     * Read in initView; it is the owner account for every FriendDao read and write here.
     */
    private var currentAccount: String? = null

    /**
     * The loading view stays until refreshFriendList sets items or the empty state. If this runs
     * before initView, both ?. calls do nothing.
     */
    override fun loadData() {
        friendsAdapter?.showLoading()
        contactPresenter?.loadFriends(this)
    }

    override fun initView() {
        currentAccount = LoginPrefs.getString(context, "imAccount")
        contactPresenter = AccountSecurityChecker(requireContext())
        contactPresenter?.lifecycleOwner = this

        friendsAdapter = FriendsAdapter(requireContext())
        (binding as FragmentFriendsBinding).recyclerView.setLayoutManager(LinearLayoutManager(getContext()))
        (binding as FragmentFriendsBinding).recyclerView.setAdapter(friendsAdapter)
        AppUtils.setRoundOutline((binding as FragmentFriendsBinding).recyclerView)
        //注册联系人变动广播
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.edu.eduapp.action.cardcast.update_ui")
        intentFilter.addAction("com.edu.eduapp.intent.action.msg_num_update_new_friend")
        // Registered with a permission, so only senders holding com.edu.eduapp.REGISTER_INFO reach
        // the receiver.
        requireContext().registerReceiver(contactsReceiver, intentFilter, "com.edu.eduapp.REGISTER_INFO", null)

        (binding as FragmentFriendsBinding).sidebarLayout.setSideBarLayout { letter: String ->
            EventBus.getDefault()
                .post(CollapseAppBarEvent())
            // Looks up the adapter position by the character code of the letter's first char, and
            // -1 means no row to scroll to.
            val position = friendsAdapter?.findLetterPosition(letter[0].code)
            if (position != -1) {
                (binding as FragmentFriendsBinding).recyclerView.smoothScrollToPosition(position!!)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Wrapped in try because unregisterReceiver throws when the receiver is not registered; a
        // null context after detach is skipped.
        try {
            val context = getContext()
            if (context != null) {
                context.unregisterReceiver(contactsReceiver)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(error: String?) {
        if (error != null) {
            AppUtils.showToast(error)
        }
        // With no server ids, every local friend is filtered out and the empty state appears.
        refreshFriendList(null)
    }

    override fun onFriendsLoaded(friends: MutableList<FriendListBean.DataBean>?) {
        try {
            // The list refreshes only in onCompleted, so the local read in refreshFriendList sees
            // the newly saved rows.
            FriendDao.getInstance().addAttentionUsers(currentAccount, friends, object : OnSaveProgressListener {
                override fun onLoading(count: Int, totalCount: Int) {}
                override fun onCompleted() {
                    // 本地新增完成后，刷新列表
                    refreshFriendList(friends)
                }
            })
        } catch (e: Exception) {
            "本地新增朋友: ${e.message}"
            // 即使保存本地朋友出错，也继续刷新列表
            refreshFriendList(friends)
        }
    }

    /**
     * 刷新好友列表数据
     */
    private fun refreshFriendList(serverFriends: List<FriendListBean.DataBean>?) {
        // 构建服务器返回的好友userId列表
        val friendUserIds = ArrayList<String?>()
        if (serverFriends != null) {
            for (friend in serverFriends) {
                friendUserIds.add(friend.baseInfo.imId)
            }
        }
        // 从本地数据库获取好友数据
        val friendList = FriendDao.getInstance().getAllFriends(currentAccount)
        // Loops over a reversed copy, so removing from friendList during the loop does not disturb
        // it.
        for (friend in friendList.reversed()) {
            if (!friendUserIds.contains(friend?.userId)) {
                friendList.remove(friend)
            }
        }
        if (friendList.isEmpty() || friendList.isEmpty()) {
            (binding as FragmentFriendsBinding).sidebarLayout.setLitter(null)
            friendsAdapter?.showEmptyWithLayout(
                "暂无好友",
                R.drawable.drawable_empty_00,
                R.drawable.rounded_corners_background_8_bottom_white,
                R.layout.empty_no_data_layout_model_friend
            )
        } else {
            // The index list is built from each friend's showName; the cast below expects an
            // ArrayList of FriendBaseSortModel.
            val sortedList = CommonUtils.buildIndexedList(
                friendList, HashMap(),
                { f: Friend -> f.showName }
            )
            // Collects each first letter once, in list order, so A, A, B, D gives [A, B, D] and
            // the sidebar shows only letters that have friends.
            val hasLetters = ArrayList<String?>()
            for (fm in sortedList as ArrayList<FriendBaseSortModel>) {
                if (!hasLetters.contains(fm.firstLetter)) {
                    hasLetters.add(fm.firstLetter)
                }
            }
            (binding as FragmentFriendsBinding).sidebarLayout.setLitter(hasLetters.toTypedArray<String?>())
            friendsAdapter?.setItems(sortedList)
        }
    }

    /**
     * One instance for the fragment's lifetime, so onDestroy unregisters the same object that
     * initView registered.
     */
    private val contactsReceiver = ContactsReceiver()

    internal inner class ContactsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A reload runs again through onFriendsLoaded or onError.
            if ("com.edu.eduapp.action.cardcast.update_ui" == intent.action) {
                if (contactPresenter != null) {
                    contactPresenter!!.loadFriends(this@FragmentFriends)
                }
            }
        }
    }

    /**
     * The binding is typed as ViewBinding, which is why the other methods cast it to
     * FragmentFriendsBinding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup): ViewBinding {
        return FragmentFriendsBinding.inflate(inflater, container, false)
    }
}
