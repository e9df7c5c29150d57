/*
 * Shows the contact screen: a tabbed pager with a friends page and a groups page, plus a header
 * with search, a new-friends entry with an unread badge, a blacklist entry and a row of
 * organization tiles. In initView the presenter is asked for organizations, and its answers come
 * back through the OrganizationCallback methods, which fill the tile row or show a toast. A
 * permission-protected broadcast receiver, registered in initView and unregistered in onDestroy,
 * recounts unread new-friend entries and redraws the badge. All header clicks and the items of the
 * add popup go through the one onClick dispatcher, and a CollapseAppBarEvent from EventBus
 * collapses the app bar.
 */
package com.edu.eduapp.function.home.vmsg.contact

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityContactListBinding
import com.edu.eduapp.function.home.vinfo.InfoAdapter
import com.edu.eduapp.function.home.vmsg.addf.AddFriendActivity
import com.edu.eduapp.function.home.vmsg.contact.add.NewFriendActivity
import com.edu.eduapp.function.home.vmsg.contact.black.BlackListActivity
import com.edu.eduapp.function.home.vmsg.invite.InviteActivity
import com.edu.eduapp.function.home.vmsg.org.OrganizationActivity
import com.edu.eduapp.function.home.vmsg.org.SearchContactActivity
import com.edu.eduapp.http.bean.FriendListBean
import com.edu.eduapp.http.bean.OrganizationTypeBean
import com.edu.eduapp.xmpp.common.CommonPersist
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.db.dao.NewFriendDao
import com.tendcloud.tenddata.TalkingDataSDK
import app.util.AppUtils
import app.account.security.AccountSecurityChecker
import app.home.ui.HomeTabAdapter
import app.ui.MsgMorePopup
import app.util.prefs.LoginPrefs
import app.misc.ContactIcons
import app.contact.group.CollapseAppBarEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ContactListActivity : ViewActivity<ActivityContactListBinding>(), AccountSecurityChecker.OrganizationCallback,
    AccountSecurityChecker.FriendListCallback {
    /**
     * Created in initView; until then it is null and every call on it through ?. does nothing.
     */
    private var presenter: AccountSecurityChecker? = null

    /**
     * Returning true subscribes the activity to EventBus, so eventBus(CollapseAppBarEvent)
     * receives events such as the ones the friends page posts from its letter sidebar.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun initView() {
        presenter = AccountSecurityChecker(context)
        presenter?.lifecycleOwner = this
        val items: MutableList<Fragment> = ArrayList()
        items.add(FragmentFriends())
        items.add(FragmentGroup())

        // With only two pages, a limit of 2 keeps both fragments alive when the user switches
        // tabs, so neither page reloads.
        getBinding().viewPager.setOffscreenPageLimit(2)

        getBinding().viewPager.setAdapter(InfoAdapter(supportFragmentManager, 1, items))

        // Titles are matched to pages by position, so this order must stay the same as items: 好友
        // for FragmentFriends and 群组 for FragmentGroup.
        val titles: MutableList<String> = mutableListOf("好友", "群组")
        getBinding().tabLayout.setTabMode(0)
        getBinding().tabLayout.setContentAdapter(
            HomeTabAdapter(
                context, getBinding().tabLayout, getBinding().viewPager,
                titles
            )
        )
        getBinding().tabLayout.setViewPager(getBinding().viewPager)
        getBinding().searchText.setOnClickListener(this::onClick)
        getBinding().newFriends.setOnClickListener(this::onClick)
        // Sets the starting badge from the database for the current IM account, before any update
        // broadcast arrives.
        updateNewFriendBadge(NewFriendDao.getInstance().getAllFriendUnRead(getImAccount()))
        getBinding().blackList.setOnClickListener(this::onClick)
        AppUtils.setRoundOutline(binding.organization)
        // Stays hidden unless onOrganizationsLoaded gets a non-empty list.
        binding.organization.setVisibility(View.GONE)

        AppUtils.setRoundOutline(binding.friendsStatus)
        presenter?.loadOrganizations(this)
        // 注册广播接收器
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.edu.eduapp.intent.action.msg_num_update_new_friend")
        newFriendReceiver = NewFriendReceiver()
        // Only senders holding the com.edu.eduapp.REGISTER_INFO permission reach this receiver. It
        // is stored in the field first so that onDestroy can unregister this same instance.
        registerReceiver(newFriendReceiver, intentFilter, "com.edu.eduapp.REGISTER_INFO", null)
    }

    override fun initBinding() {
        setBinding(ActivityContactListBinding.inflate(layoutInflater))
    }

    /**
     * Stays null if initView never ran; onDestroy checks for that.
     */
    private var newFriendReceiver: NewFriendReceiver? = null

    override fun onDestroy() {
        super.onDestroy()
        // The guard skips unregistering when nothing was registered, since unregisterReceiver
        // throws IllegalArgumentException for an unknown receiver.
        if (newFriendReceiver != null) {
            unregisterReceiver(newFriendReceiver)
        }
    }

    /**
     * 弹出窗口
     */
    var addMenuPopup: MsgMorePopup? = null

    /**
     * Inner, so it can reach getImAccount and the binding of the activity.
     */
    private inner class NewFriendReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (TextUtils.isEmpty(action)) {
                return
            }
            if ("com.edu.eduapp.intent.action.msg_num_update_new_friend" == action) {
                // Reads the count again from the database rather than from the intent, so the
                // badge always matches stored data.
                val unreadCount = NewFriendDao.getInstance().getAllFriendUnRead(getImAccount())
                updateNewFriendBadge(unreadCount)
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun updateNewFriendBadge(unreadCount: Int) {
        if (unreadCount > 0) {
            binding.msgNum.setVisibility(View.VISIBLE)
            if (unreadCount <= 99) {
                binding.msgNum.setText(unreadCount.toString())
            } else {
                binding.msgNum.setText("99+")
            }
        } else {
            binding.msgNum.setVisibility(View.GONE)
        }
    }

    /**
     * Delivered on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(event: CollapseAppBarEvent) {
        var expanded = false

        binding.appBar.setExpanded(expanded)
    }

    override fun onOrganizationsLoaded(orgList: List<OrganizationTypeBean>) {
        // On a null or empty list the tile container keeps its current state, which is hidden
        // after initView.
        if (orgList == null || orgList.isEmpty()) {
            return
        }
        // Icons are picked by position, so this list must hold at least as many entries as orgList
        // for organizationResList[i] to succeed.
        val organizationResList = ContactIcons.getContactIcons(context)
        binding.organization.setVisibility(View.VISIBLE)
        // Clearing first keeps a second load from adding duplicate tiles.
        binding.organization.removeAllViews()
        val count = orgList.size
        for (i in 0..<count) {
            val organizationTypeBean: OrganizationTypeBean = orgList[i]
            val itemView: View = LayoutInflater.from(context)
                .inflate(R.layout.item_organization_item, binding.organization, false)
            val ivPicture: ImageView = itemView.findViewById(R.id.ivPicture)
            val ivName: TextView = itemView.findViewById(R.id.ivName)
            ivPicture.setImageDrawable(
                AppUtils.getThemeDrawable(
                    context,
                    organizationResList[i]
                )
            )
            ivName.setText(organizationTypeBean.value)
            itemView.setOnClickListener { v: View? ->
                if (AppUtils.isTimeout(context)) {
                    return@setOnClickListener
                }
                // The analytics event id carries the organization's display value, e.g. "联系人-分组-"
                // followed by that value.
                val eventId = "联系人-分组-" + organizationTypeBean.value
                val hashMap = HashMap<String, Any>()
                hashMap.put("App Name", MyApplication.appContext!!.getString(R.string.app_name))
                TalkingDataSDK.onEvent(MyApplication.appContext, eventId, hashMap)
                val intent = Intent(context, OrganizationActivity::class.java)
                // OrganizationActivity gets the entry's key as "type" and its value as "title",
                // with an empty "code" and FROM_TYPE 0.
                intent.putExtra("type", organizationTypeBean.key)
                intent.putExtra("title", organizationTypeBean.value)
                intent.putExtra("code", "")
                intent.putExtra("FROM_TYPE", 0)
                startActivity(intent)
            }
            binding.organization.addView(itemView)
        }
    }

    /**
     * One dispatcher for the header views and for the popup items, since MsgMorePopup is built
     * with a lambda that calls back into this method.
     */
    fun onClick(v: View) {
        when (v.getId()) {
            R.id.addFriend -> {
                if (AppUtils.isTimeout(context)) {
                    return
                }
                if (addMenuPopup == null) {
                    // Measuring with UNSPECIFIED gives the content view a measured size before it
                    // is first shown.
                    addMenuPopup = MsgMorePopup(this) { view: View -> onClick(view) }
                    addMenuPopup!!.getContentView()?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                }
                addMenuPopup?.showDimmed(v, this)
            }

            R.id.newFriends -> {
                if (AppUtils.isTimeout(context)) {
                    return
                }
                val eventId = "联系人-分组-新的好友"
                val hashMap = HashMap<String, Any>()
                hashMap.put("App Name", MyApplication.appContext!!.getString(R.string.app_name))
                TalkingDataSDK.onEvent(MyApplication.appContext, eventId, hashMap)

                // 清空新朋友红点提示
                FriendDao.getInstance().clearNewInfo(context, "10001")
                updateNewFriendBadge(0)

                AppUtils.startActivityFor(this, NewFriendActivity::class.java)
            }

            R.id.searchText -> {
                if (AppUtils.isTimeout(context)) {
                    return
                }
                AppUtils.startActivityFor(this, SearchContactActivity::class.java)
            }

            R.id.blackList -> {
                if (AppUtils.isTimeout(context)) {
                    return
                }
                val eventId = "联系人-分组-黑名单"
                val hashMap = HashMap<String, Any>()
                hashMap.put("App Name", MyApplication.appContext!!.getString(R.string.app_name))
                TalkingDataSDK.onEvent(MyApplication.appContext, eventId, hashMap)
                AppUtils.startActivityFor(this, BlackListActivity::class.java)
            }

            R.id.tv_msg_add_friend -> {
                AppUtils.startActivityFor(this, AddFriendActivity::class.java)
                // Started first, then the popup is closed.
                addMenuPopup?.dismiss()
            }

            R.id.tv_msg_create_muc -> {
                CommonPersist.initStatus(1)
                AppUtils.startActivityFor(this, InviteActivity::class.java)
                addMenuPopup?.dismiss()
            }

            R.id.img_back -> {
                finish()
            }
        }
    }

    /**
     * Left empty because this activity shows no friend data itself; the friends page loads its own
     * list.
     */
    override fun onFriendsLoaded(friends: MutableList<FriendListBean.DataBean>?) {
    }

    override fun onRelogin(message: String?) {
        // Toast shown only when the stored identity is not "OTHER".
        if ("OTHER" != LoginPrefs.getString(context, "identity")) {
            AppUtils.showToast("暂无机构")
        }
    }

    override fun onError(isRegistered: String?) {
    }

    override fun onOrganizationsError(message: String?) {
        // A null message shows nothing.
        if (message != null) {
            AppUtils.showToast(message)
        }
    }
}
