/*
 * Searches contacts on the server, page by page, as the user types, and acts on the results
 * according to the FROM_TYPE launch mode. Each text change resets paging and calls searchContacts,
 * and a pull-up asks for the next page. The callback replaces or extends the adapter's items. A
 * tap on a row opens a chat or forwards a message, while the bottom bar in modes 1 and 3 invites
 * the chosen users to a room or sends the chosen card. The selection state for those two modes
 * lives in CommonPersist, and three event-bus events close the screen.
 */
package com.edu.eduapp.function.home.vmsg.org

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.base.custom.SearchEditText
import com.edu.eduapp.databinding.ActivitySearchContactBinding
import com.edu.eduapp.databinding.PublicSelectAllBinding
import com.edu.eduapp.function.chat.ChatActivity
import com.edu.eduapp.function.home.vmsg.room.ChangeGroupDialog
import com.edu.eduapp.http.bean.ImUserInfoBean
import com.edu.eduapp.xmpp.base.CoreManager
import com.edu.eduapp.xmpp.bean.Friend
import com.edu.eduapp.xmpp.common.CommonPersist
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.util.PreferenceUtils
import com.hjq.toast.Toaster
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.util.bundle.Helpers
import app.util.AppUtils
import app.util.prefs.LoginPrefs as UserSPUtil
import app.util3.LanguageUtil
import app.util3.CommonUtils
import app.base.ServiceErrorHelper
import app.event.SendCardEvent
import app.event.FinishActivityEvent as FinishEvent
import app.event.FinishStateEvent as StateFinishEvent
import app.chat.forward.ForwardHelper
import app.chat.invite.InviteHelper
import app.chat.invite.UserInfoCallback
import app.network.BaseCallback
import app.network.ApiServiceFactory
import app.network.ResponseTransformer
import app.bean.ApiResponse
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

/*
* 联系人搜索：搜索联系人并发起聊天、转发消息、邀请进群或发送名片
* */
class SearchContactActivity : ViewActivity<ActivitySearchContactBinding>(), SearchEditText.SearchTextListener {
    /**
     * Filled from login prefs in initData. It is compared with tapped users to block chatting with
     * oneself, and it becomes the ownerId of any local Friend record created here.
     */
    private var imAccount: String? = null
    private var userId: String? = null
    private var adapter: SearchContactAdapter? = null
    /**
     * The last text reported by the search box. onLoadMore reuses it for later pages, and each
     * search callback compares the keyword it was sent with against the box's current text.
     */
    private var keyword: String? = null
    private var fromType /*0:搜索联系人 1:邀请进群 2:转发消息 3:发送名片*/ = 0
    private var roomId: String? = null
    private var roomJid: String? = null
    private var roomCreator: String? = null
    private var toUserId: String? = null
    private var messageId: String? = null
    /**
     * Bound to the bottom selection bar. Modes 0 and 2 hide it; modes 1 and 3 show it without the
     * select-all box.
     */
    lateinit var selectBind: PublicSelectAllBinding

    private var message: String? = null

    private var inputMethodManager: InputMethodManager? = null

    /**
     * Created only in mode 1. In every other mode it stays null, so the invite branch of onClick
     * does nothing.
     */
    private var groupSelector: InviteHelper? = null

    /**
     * The page index starts at 1. Each new keyword resets it to 1 and each load-more raises it by
     * one. A failed request steps it back, for example 2 falls back to 1, so the same page is
     * asked for again on the next pull.
     */
    private var pageIndex: Int = 1;
    private val pageSize: Int = 20;

    override fun initBinding() {
        bind = ActivitySearchContactBinding.inflate(layoutInflater)
    }

    override fun initView() {
        inputMethodManager =
            this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        bind.run {
            // Pull-down refresh is off. Load-more runs only when the user pulls up, never
            // automatically, and only once the results fill the screen.
            refreshLayout.setEnableRefresh(false)//是否启用下拉刷新功能
            refreshLayout.setEnableLoadMore(true)//是否启用上拉加载功能
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//内容不满一页时，是否启用上拉加载
            refreshLayout.setEnableAutoLoadMore(false)
            searchText.setSearchTextListener(this@SearchContactActivity)
        }
        AppUtils.showSoftInput(this, bind.searchText.editText)

        val layoutManager = LinearLayoutManager(this)
        bind.recyclerView.layoutManager = layoutManager
        // The adapter is created in initData, and the safe calls on it in this method take effect
        // only once it exists.
        bind.recyclerView.adapter = adapter
        bind.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            onLoadMore(
                refreshLayout
            )
        }

        // Routes row taps to onItemClick, which picks its action from fromType.
        adapter?.clickListener = BindingClickAdapter.OnItemClick { v, pos -> onItemClick(v, pos) }

        // Hides the soft keyboard as soon as the user starts dragging the list, so the results are
        // not covered while scrolling.
        bind.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (inputMethodManager != null) {
                        if (inputMethodManager!!.isActive()) {
                            inputMethodManager!!.hideSoftInputFromWindow(
                                bind.searchText.windowToken, 0
                            )
                        }
                    }
                }
            }
        })

        // Read before selectMode is set, so the adapter and the bottom bar follow the same launch
        // mode. An unknown value leaves the bar as laid out.
        fromType = intent.getIntExtra("FROM_TYPE", 0)
        adapter?.selectMode = fromType
        adapter?.selectionListener = SearchContactAdapter.SelectionListener { updateButtonText() }
        selectBind = bind.select
        when (fromType) {
            0 -> {
                selectBind.rootLayout.visibility = View.GONE
            }
            1 -> {
                // Room data from the intent goes to InviteHelper. Note the mapping: roomJid
                // becomes ownerId and roomCreator becomes toUserId.
                roomId = intent.getStringExtra("roomId")
                roomJid = intent.getStringExtra("roomJid")
                roomCreator = intent.getStringExtra("roomCreator")
                groupSelector = InviteHelper(this)
                groupSelector!!.coreManager = this.coreManager
                groupSelector!!.activity = this
                groupSelector!!.fromUserId = UserSPUtil.getString(this, "imAccount")
                groupSelector!!.fromUserName = UserSPUtil.getString(this, "userName")
                groupSelector!!.roomId = roomId
                groupSelector!!.ownerId = roomJid
                groupSelector!!.toUserId = roomCreator
                // Lets InviteHelper show and hide this activity's loading dialog while its
                // requests run.
                groupSelector!!.loadingCallback = { visible: Boolean ->
                    if (visible) {
                        showLoadingDialog()
                    } else {
                        dismissLoadingDialog()
                    }
                }
                selectBind.selectAllCheckBox.visibility = View.GONE
                selectBind.btnCommit.setOnClickListener { onClick(it) }
                updateButtonText()
            }
            2 -> {
                selectBind.rootLayout.visibility = View.GONE
            }
            3 -> {
                selectBind.selectAllCheckBox.visibility = View.GONE
                selectBind.btnCommit.setOnClickListener { onClick(it) }
                updateButtonText()
            }
        }
    }

    override fun initListener() {
        CommonUtils.setupActivity(this)
    }

    override fun initData() {
        imAccount = UserSPUtil.getString(this, "imAccount")
        userId = UserSPUtil.getString(this, "userId")
        adapter = SearchContactAdapter(this)
        toUserId =
            intent.getStringExtra("toUserId")
        messageId =
            intent.getStringExtra("messageId")
        message = intent.getStringExtra("message")
    }

    /*
    * 上拉加载分页列表数据
    * */
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // With no keyword there is nothing to page through, so the load-more spinner is simply
        // closed.
        if (TextUtils.isEmpty(keyword)) {
            refreshLayout.finishLoadMore()
        } else {
            // The index is raised before the request so searchContacts sends the next page. onFail
            // undoes this step if the request fails.
            pageIndex++
            this.searchContacts(keyword)
        }
    }

    /*
    * 点击选择联系人
    * */
    private fun onItemClick(view: View, position: Int) {
        // Reads the row from the adapter's current items. It returns quietly if there is no
        // adapter.
        val user = adapter?.items?.get(position) ?: return
        if (TextUtils.isEmpty(user.imId)) {
            showToastRes(R.string.edu_im_error)
            return
        }
        if (fromType == 2) {//转发消息
            // The message id and the intent's toUserId (read inside the lambda as this.toUserId,
            // the activity field) are kept apart from the local toUserId, which is the tapped
            // contact.
            val msgId = messageId
            val context: Context = getContext()
            val toUserId = user.imId
            val toNickName = user.name
            val fragmentManager = supportFragmentManager
            // Runs only after the dialog is confirmed. If message text was passed in, that text is
            // forwarded. Otherwise the stored message identified by messageId is resent.
            val success: () -> Unit = {
                if (message != null) {
                    ForwardHelper.forwardMessage(
                        getContext(), getImAccount(), getUserName(), toUserId, toNickName, message, coreManager
                    )
                } else {
                    ForwardHelper.resendMessage(
                        getContext(), getImAccount(), getUserName(), this.toUserId, toUserId, toNickName, msgId, coreManager
                    )
                }
            }
            if (toUserId == UserSPUtil.getString(context, "imAccount")) {
                AppUtils.showToast("不能与自己进行聊天")
            } else {
                val strSureSendTo = context.getString(R.string.sure_send_to)
                ChangeGroupDialog().apply {
                    arguments = bundleOf(
                        "content" to strSureSendTo,
                        "nickName" to toNickName,
                        "userId" to toUserId
                    )
                    confirmListener = ForwardHelper.DialogConfirmListener(success)
                    // A tag built from the current time keeps each dialog's fragment tag distinct.
                    show(fragmentManager, "${System.currentTimeMillis()}")
                }
            }
            return
        }
        // In modes other than forwarding, a tap opens a chat, but never with the user's own
        // account.
        if (TextUtils.equals(user.imId, imAccount)) {
            showToastRes(R.string.edu_not_self_chat)
            return
        }
        // Looks for a local friend record owned by this account. If none exists, a new one is
        // saved with default flags, so ChatActivity always receives a stored Friend.
        var friend: Friend? = FriendDao.getInstance().getFriend(imAccount, user.imId)
        if (friend == null) { // 创建新的本地好友
            friend = Friend()
            friend.ownerId = imAccount
            friend.userId = user.imId
            friend.nickName = user.name
            friend.remarkName = user.name
            friend.timeCreate = System.currentTimeMillis()
            friend.status = 1
            friend.offlineNoPushMsg = 0
            friend.topTime = 0 // 初始化置顶时间
            // Stores 0 under a per-conversation key built from the contact's imId and the current
            // user's id.
            PreferenceUtils.putInt(
                MyApplication.instance,
                ("message_read_fire"
                        + user.imId
                        + CoreManager.requireSelf(MyApplication.instance).userId),
                0
            )
            friend.chatRecordTimeOut = 0.0
            friend.roomFlag = 0
            FriendDao.getInstance().createOrUpdateFriend(friend)
        }
        val intent2 = Intent(this@SearchContactActivity, ChatActivity::class.java)
        intent2.putExtra("friend", friend)
        startActivity(intent2)
    }

    private fun searchContacts(keyword: String?) {
        // The search sends this user's id, the keyword as userName, and the page index with a
        // fixed size of 20.
        val params: MutableMap<String, Any?> = HashMap()
        params["userId"] = userId
        params["userName"] = keyword
        params["pageIndex"] = pageIndex
        params["pageSize"] = pageSize
        ApiServiceFactory.getService().searchContact(params, LanguageUtil.getLanguage(getContext()))
            .compose(ResponseTransformer())
            .`as`(AppUtils.autoDispose(this@SearchContactActivity))
            .subscribe(object : BaseCallback<ApiResponse<*>>() {

                // Failure hides the loading view. The error is shown only while the activity is
                // still alive, and the page index is stepped back.
                override fun onFail(msg: String) {
                    bind.loadingView.hide()
                    if (!this@SearchContactActivity.isFinishing) {
                        ServiceErrorHelper.showError(this@SearchContactActivity, msg)
                    }
                    if (this@SearchContactActivity.pageIndex > 1) this@SearchContactActivity.pageIndex--
                    bind.refreshLayout.finishLoadMore()
                }

                override fun onSuccess(result: ApiResponse<*>) {
                    bind.loadingView.hide()
                    //这个时候如果keyword.equals(text)为false，就不用处理结果
                    val text = bind.searchText.text
                    // Drops a response that no longer matches the box. For example, a request for
                    // "li" that returns after the text became "liu" is ignored, so older results
                    // never overwrite newer ones.
                    if (TextUtils.isEmpty(text) || keyword != text) {
                        return
                    }
                    if (result.status == 1000) {
                        // Status 1000 carries a list of ImUserInfoBean. Page 1 replaces the list
                        // and later pages are appended.
                        val data = (result.getResult() as List<ImUserInfoBean>)
                        val mAdapter: SearchContactAdapter? = this@SearchContactActivity.adapter
                        if (this@SearchContactActivity.pageIndex == 1) {
                            if (mAdapter != null) {
                                //小组邀请成员，已经邀请过的不能选
                                if (mAdapter.selectMode == 1) {
                                    for (data in data) {
                                        if (TextUtils.isEmpty(data.imId)) {
                                            data.setEnable(false)
                                        } else {
                                            data.setEnable(!CommonPersist.inviteImIds.contains(data.imId))
                                        }
                                    }
                                }
                                mAdapter.items.clear()
                                mAdapter.items.addAll(data)
                                mAdapter.notifyDataSetChanged()
                            }
                        } else {
                            if (mAdapter != null) {
                                //小组邀请成员，已经邀请过的不能选
                                if (mAdapter.selectMode == 1) {
                                    for (data in data) {
                                        if (TextUtils.isEmpty(data.imId)) {
                                            data.setEnable(false)
                                        } else {
                                            data.setEnable(!CommonPersist.inviteImIds.contains(data.imId))

                                        }
                                    }
                                }
                                // Later pages are appended after the rows already shown, and the
                                // disabling rule above is applied to them too.
                                mAdapter.items.addAll(data)
                                mAdapter.notifyDataSetChanged()
                            }
                        }
                    } else if (result.status == 1002) {
                        if (this@SearchContactActivity.pageIndex == 1) {
                            bind.loadingView.showEmpty(
                                getString(R.string.no_search_contact)
                            )
                        } else {
                            showToastRes(R.string.edu_no_more_data)
                            bind.refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    } else {
                        showToastText(result.getMsg())
                    }
                    // Any handled response closes the load-more spinner, including the
                    // no-more-data case.
                    bind.refreshLayout.finishLoadMore()
                }
            })
    }

    override fun onSearchTextChanged(keyword: String) {
        this.keyword = keyword
        // Clearing the box empties the list and hides the loading view without sending a request.
        if (TextUtils.isEmpty(keyword)) {
            this.adapter?.run {
                this.items.clear()
                this.notifyDataSetChanged()
            }
            bind.loadingView.hide()
        } else {
            // A new keyword restarts at page 1 and clears the no-more-data flag, so load-more
            // works again. The adapter also gets the keyword.
            pageIndex = 1
            bind.refreshLayout.setNoMoreData(false)
            this.adapter?.keyword = this.keyword
            bind.loadingView.showLoading()
            this.searchContacts(this.keyword)
        }
    }

    /**
     * Mode 1 shows the invite count through CommonPersist. Mode 3 shows how many cards are
     * selected. Other modes keep the button as it is.
     */
    private fun updateButtonText() {
        if (fromType == 1) {
            CommonPersist.setNumber(this, selectBind.btnCommit)
        } else if (fromType == 3) {
            selectBind.btnCommit.text =
                getString(R.string.send_tag, CommonPersist.getSelectCardSize())
        }
    }

    override fun cancel() {
        finish()
    }

    /**
     * Each of these three event handlers closes the screen, whether the event is a finish event, a
     * state event, or a sent card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishEvent(event: FinishEvent?) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishState(event: StateFinishEvent?) {
        finish()
    }

    private fun onClick(v: View) {
        when (v.id) {
            R.id.btn_commit -> {
                // The commit button has a listener only in modes 1 and 3, so the other branch
                // covers invites. Mode 3 needs a selected card, shows the loading dialog, and
                // posts the card, passing showDialog to UserInfoCallback.
                if (fromType == 3) {
                    val showDialog: (Boolean) -> Unit = { visible: Boolean ->
                        if (visible) {
                            showLoadingDialog()
                        } else {
                            dismissLoadingDialog()
                        }
                    }
                    if (TextUtils.isEmpty(CommonPersist.getSelectCard())) {
                        Toaster.show(R.string.please_choose_card)
                        return
                    }
                    showDialog(true)
                    val params: MutableMap<String, Any> = HashMap()
                    params["myImId"] =
                        UserSPUtil.getString(
                            this@SearchContactActivity, "imAccount"
                        )
                    // The selected card's IM id is sent as otherImId and the current account as
                    // myImId.
                    params["otherImId"] = CommonPersist.getSelectCard()
                    Helpers.applyTransform(
                        ApiServiceFactory.getService().sendCard(params, LanguageUtil.getLanguage(this))
                    )
                        .`as`(AppUtils.autoDispose(this))
                        .subscribe(UserInfoCallback(showDialog))
                } else groupSelector?.showInviteDialog(supportFragmentManager)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sendCardEvent(event: SendCardEvent?) {
        finish()
    }

    override fun isEventBusEnabled(): Boolean
        = true

}
