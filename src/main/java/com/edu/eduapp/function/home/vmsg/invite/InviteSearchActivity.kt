/*
 * Searches contacts by keyword, lets the user pick people and departments, and then either invites
 * them to an existing room or moves on to the group-creation confirm screen. Typed text goes to
 * onSearchTextChanged, which asks the ImUserInfoLoader for a page of users. The loader answers
 * through onUserListLoaded or onError, and these fill the adapter and stop the refresh layout's
 * indicators. The selection itself lives in CommonPersist, so the commit button, inviteMembers and
 * sendInviteMessage all read that shared state rather than the adapter. pageIndex is shared by the
 * refresh, load-more and error paths, and each path must keep it in step with what the list shows.
 */
package com.edu.eduapp.function.home.vmsg.invite

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.edu.eduapp.R
import com.edu.eduapp.adapter.InviteSearchAdapter
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.base.custom.SearchEditText
import com.edu.eduapp.databinding.ActivityCreateSearchBinding
import com.edu.eduapp.dialog.InviteReasonDialog
import com.edu.eduapp.function.chat.create.CreateConfirmActivity
import com.edu.eduapp.http.bean.ImUserInfoBean
import com.edu.eduapp.xmpp.common.CommonPersist
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao
import com.edu.eduapp.xmpp.util.JsonUtils
import com.edu.eduapp.xmpp.util.PreferenceUtils
import com.edu.eduapp.xmpp.util.TimeUtils
import com.edu.eduapp.xmpp.xmpp.ListenerManager
import app.util.bundle.Helpers
import app.util.AppUtils.autoDisposeConverter
import app.util.AppUtils.focusEditTextSoftInput
import app.util3.LanguageUtil
import app.util.prefs.LoginPrefs
import app.base.ServiceErrorHelper
import app.event.FinishActivityEvent as FinishEvent
import app.event.InviteSuccessEvent
import app.contact.invite.ImUserInfoLoader
import app.contact.invite.InviteReasonListener
import app.network.BaseCallback
import app.network.ApiServiceFactory
import app.bean.ApiResponse
import java.util.UUID
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own loader listener, adapter selection listener and search-box listener, so every
 * callback below runs on this activity.
 */
class InviteSearchActivity() :
    ViewActivity<ActivityCreateSearchBinding>(),
    ImUserInfoLoader.UserInfoListener, InviteSearchAdapter.OnSelectChangeListener,
    SearchEditText.SearchTextListener {
    /**
     * Holds the latest text from the search box; while it is empty, pull-to-refresh and load-more
     * only show a toast.
     */
    private var searchKeyword: String? = null

    private var adapter: InviteSearchAdapter? = null
    private var presenter: ImUserInfoLoader? = null

    private var myImId: String? = null
    private var roomId: String? = null
    private var roomJid: String? = null
    private var roomCreator: String? = null
    private var userName: String? = null

    /**
     * One-based page number of the last page requested; it is raised before a load-more request
     * and lowered again in onError if that request fails.
     */
    private var pageIndex = 1
    private val pageSize = 20

    override fun initView() {
        // With auto load-more off, another page is fetched only when the user pulls up.
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.selectAllBar.selectAllCheckBox.visibility = View.GONE

        // Load-more asks for the next page with the same keyword and page size, and
        // onUserListLoaded appends that page to the list.
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            if (TextUtils.isEmpty(searchKeyword)) {
                showToast(R.string.contact_search_is_empty)
                refreshLayout.finishLoadMore()
            } else {
                pageIndex++
                presenter?.loadUserInfos(getLoginUserId(), searchKeyword, pageIndex, pageSize)
            }
        }

        // Refresh goes back to page 1, so the response replaces the list instead of adding to it.
        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            if (TextUtils.isEmpty(searchKeyword)) {
                showToast(R.string.contact_search_is_empty)
                refreshLayout.finishRefresh()
            } else {
                pageIndex = 1
                presenter?.loadUserInfos(getLoginUserId(), searchKeyword, pageIndex, pageSize)
            }
        }

        val manager = LinearLayoutManager(this)
        binding.resultList.layoutManager = manager
        binding.resultList.adapter = adapter
        // The non-null assertion needs initData to have created the adapter before this runs.
        adapter!!.selectListener = this
        binding.searchInput.setSearchTextListener(this)

        focusEditTextSoftInput(this, binding.searchInput.editText)

        // The same call runs again in onSelectChanged whenever the adapter reports a change in
        // selection.
        CommonPersist.setNumber(this, binding.selectAllBar.commitButton)
        binding.selectAllBar.commitButton.setOnClickListener(this::onClick)
    }

    override fun initBinding() {
        binding = ActivityCreateSearchBinding.inflate(layoutInflater)
    }

    override fun initData() {
        myImId = LoginPrefs.getString(this, "imAccount")
        userName = LoginPrefs.getString(this, "userName")

        // Passing the activity as lifecycle owner ties the loader's work to this screen.
        presenter = ImUserInfoLoader(this, this).apply {
            lifecycleOwner = this@InviteSearchActivity
        }
        adapter = InviteSearchAdapter(this)

        // Room extras are used only by the invite path (status 2); the create path (status 1)
        // never reads them.
        roomId = intent.getStringExtra("roomId")
        roomJid = intent.getStringExtra("roomJid")
        roomCreator = intent.getStringExtra("roomCreator")
    }

    /**
     * Joins the selected IM ids and department ids into comma-separated strings and posts them to
     * the invite API. For example, people [a, b] give "a,b". The trailing comma is removed only
     * when something was added, so an empty selection sends "".
     */
    private fun inviteMembers() {
        val userName = StringBuilder()
        val user = StringBuilder()

        for (friend in CommonPersist.selectPeople) {
            userName.append(friend)
            userName.append(",")
        }
        if (!TextUtils.isEmpty(userName)) {
            userName.deleteCharAt(userName.length - 1)
        }

        for (data in CommonPersist.selectDepts) {
            user.append(data.deptId)
            user.append(",")
        }
        if (!TextUtils.isEmpty(user)) {
            user.deleteCharAt(user.length - 1)
        }
        val map = HashMap<String, Any?>()
        map["userImId"] = userName.toString()
        map["dept"] = user.toString()
        map["roomId"] = roomId
        map["imId"] = myImId
        showLoadingDialog()

        Helpers.applyTransformer(
            ApiServiceFactory.getService().inviteUsers(map, LanguageUtil.getLanguageType(this))
        )
            .`as`(autoDisposeConverter(this))
            .subscribe(object : BaseCallback<Any>() {
                override fun onSuccess(t: Any) {
                    val result = t as ApiResponse<*>
                    dismissLoadingDialog()
                    // Status 1000 counts as success; any other status shows the server's msg and
                    // keeps the screen open.
                    if (result.status == 1000) {
                        showToast(R.string.invite_success)
                        // This activity also subscribes to FinishEvent through finishState, so it
                        // gets its own event as well as finishing directly.
                        EventBus.getDefault().post(FinishEvent())
                        EventBus.getDefault().post(InviteSuccessEvent())
                        finish()
                    } else {
                        showToastText(result.msg)
                    }
                }

                override fun onFail(msg: String) {
                    // The error is shown only while the activity is still alive, but the loading
                    // dialog is dismissed in every case.
                    if (!isFinishing) {
                        ServiceErrorHelper.showServiceError(this@InviteSearchActivity, msg)
                    }
                    dismissLoadingDialog()
                }
            })
    }

    /**
     * Empty text clears the list and turns off load-more. Non-empty text clears the no-more-data
     * flag and restarts from page 1, so each keystroke starts a new search.
     */
    override fun onSearchTextChanged(text: String) {
        searchKeyword = text
        if (TextUtils.isEmpty(text)) {
            adapter?.let {
                it.items.clear()
                it.notifyDataSetChanged()
            }
            binding.refreshLayout.setEnableLoadMore(false)
        } else {
            binding.refreshLayout.setEnableLoadMore(true)
            binding.refreshLayout.setNoMoreData(false)
            pageIndex = 1
            presenter?.loadUserInfos(getLoginUserId(), searchKeyword, pageIndex, pageSize)
        }
    }

    override fun onSelectChanged() {
        CommonPersist.setNumber(this, binding.selectAllBar.commitButton)
    }

    override fun cancel() {
        finish()
    }

    /**
     * Both indicators are stopped before the staleness check, so an outdated response still ends
     * the spinner.
     */
    override fun onUserListLoaded(list: List<ImUserInfoBean>?, searchStr: String) {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        // Drops a response whose search string no longer matches the input box, so a slow reply
        // cannot overwrite results for newer text.
        if (searchStr != binding.searchInput.text) {
            return
        }

        // A null list on page 1 becomes a single item with viewType 2000; on a later page it marks
        // the end of the data.
        if (null == list) {
            if (pageIndex == 1) {
                adapter?.let {
                    it.items.clear()
                    val bean = ImUserInfoBean()
                    bean.viewType = 2000
                    it.items.add(bean)
                    it.notifyDataSetChanged()
                }
            } else {
                showToast(R.string.edu_no_more_data)
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            // Rows without an IM id, or whose id is already in CommonPersist.inviteImIds, are
            // disabled so they cannot be picked again.
            for (bean in list) {
                if (TextUtils.isEmpty(bean.imId)) {
                    bean.isEnable = false
                } else {
                    if (CommonPersist.inviteImIds.contains(bean.imId)) {
                        bean.isEnable = false
                    } else {
                        bean.isEnable = true
                    }
                }
            }
            // Page 1 replaces the items and later pages are appended, matching how the refresh and
            // load-more listeners set pageIndex.
            if (pageIndex == 1) {
                adapter?.let {
                    it.items.clear()
                    it.items.addAll(list)
                    it.notifyDataSetChanged()
                }
            } else {
                adapter?.let {
                    it.items.addAll(list)
                    it.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Runs on the main thread because it finishes the activity; isEventBusEnabled returning true
     * is what registers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishState(event: FinishEvent?) {
        finish()
    }

    /**
     * Only the commit button is handled. More than 2000 or zero selections are refused first, and
     * then CommonPersist.getStatus() picks the flow: 2 invites to the room and 1 opens the
     * create-confirm screen.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.btn_commit -> {

                if (CommonPersist.getSelectNumber() > 2000) {
                    showToast(R.string.person_num_is_max)
                    return
                }
                if (CommonPersist.getSelectNumber() == 0) {
                    showToast(R.string.please_choose_invite)
                    return
                }
                if (CommonPersist.getStatus() == 2) {
                    if (CommonPersist.getSelectNumber() == 0) {
                        showToast(R.string.please_choose_invite)
                        return
                    }
                    // The verify flag is stored per room under a key that ends with roomJid, and
                    // it is false when the key is missing.
                    val isNeedVerify =
                        PreferenceUtils.getBoolean(
                            this,
                            "is_need_owner_allow_normal_invite_friend" + roomJid,
                            false
                        )

                    // The room creator invites directly. Other members invite directly only when
                    // the room does not require approval; otherwise they are asked for a reason in
                    // a dialog.
                    if (myImId == roomCreator) {
                        inviteMembers()
                    } else {
                        if (isNeedVerify) {
                            val dialog = InviteReasonDialog()
                            val bundle = Bundle()
                            bundle.putString("text", getString(R.string.input_invite_reason))
                            dialog.arguments = bundle
                            dialog.reasonListener = InviteReasonListener(this)
                            dialog.show(supportFragmentManager, "invite_activity")
                        } else {
                            inviteMembers()
                        }
                    }

                } else if (CommonPersist.getStatus() == 1) {
                    if (CommonPersist.getSelectNumber() == 0) {
                        showToast(R.string.please_choose_select_number)
                        return
                    }
                    val intent = Intent()
                    intent.setClass(this, CreateConfirmActivity::class.java)
                    startActivity(intent)
                }
            }
        }
    }

    companion object {
        // 向群主发送带邀请理由的邀请消息
        @JvmStatic
        fun sendInviteMessage(activity: InviteSearchActivity, str: String?) {
            val people = StringBuilder()
            val dept = StringBuilder()
            val deptName = StringBuilder()
            // 组装选人情况
            for (p in CommonPersist.selectPeople) {
                people.append(p)
                people.append(",")
            }
            if (!TextUtils.isEmpty(people)) {
                people.deleteCharAt(people.length - 1)
            }

            for (data in CommonPersist.selectDepts) {
                dept.append(data.deptId)
                dept.append(",")

                deptName.append(data.deptName)
                deptName.append(",")
            }
            if (!TextUtils.isEmpty(dept)) {
                dept.deleteCharAt(dept.length - 1)
            }
            if (!TextUtils.isEmpty(deptName)) {
                deptName.deleteCharAt(deptName.length - 1)
            }
            val message = Helpers.createChatMessage(916)
            message.fromUserId = activity.myImId
            message.toUserId = activity.roomCreator
            message.fromUserName = activity.userName
            message.isEncrypt = 0
            message.objectId = JsonUtils.initJsonContent(
                people.toString(),
                "", activity.roomJid, "0", str, deptName.toString(), dept.toString()
            )

            /* 添加时间 */
            message.doubleTimeSend = TimeUtils.sk_time_current_time_double()

            val uuid = UUID.randomUUID().toString()
            // A random UUID has 36 characters; removing its 4 hyphens leaves a 32-character packet
            // id.
            message.packetId = uuid.replace("-".toRegex(), "")

            activity.coreManager?.sendChatMessage(activity.roomCreator, message)

            // The copy, not the sent message, becomes the local tip, so changing its type and
            // content does not touch what was sent.
            val msg = message.clone(false)
            msg.type = 10
            msg.content = activity.getString(R.string.tip_send_reason_success)
            // The tip is saved under the user's IM id and the room JID, and success, notification
            // and closing all depend on that save returning true.
            if (ChatMessageDao.getInstance().saveNewSingleChatMessage(
                    activity.myImId,
                    activity.roomJid, msg
                )
            ) {
                ListenerManager.getInstance()
                    .notifyNewMesssage(activity.myImId, activity.roomJid, msg, true)
                activity.showToast(R.string.invite_success)
                EventBus.getDefault().post(FinishEvent())
                activity.finish()
            } else {
                activity.showToast(R.string.invite_fail)
            }
        }
    }

    /**
     * Undoes the page increment so the next load-more asks for the same page again; for example, a
     * failed page 3 resets pageIndex to 2. Load-more stays on only if the adapter holds at least
     * pageSize (20) items.
     */
    override fun onError(msg: String) {
        if (!isFinishing) {
            ServiceErrorHelper.showServiceError(this, msg)
        }
        if (pageIndex > 1) {
            pageIndex--
        }
        adapter?.let {
            binding.refreshLayout.setEnableLoadMore(it.itemCount >= pageSize)
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
        }
    }

    /**
     * Returning true lets the base activity register this screen with EventBus, which finishState
     * needs.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }
}
