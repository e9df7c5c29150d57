/*
 * Lets the user pick friends and organization units and then, depending on the FROM_TYPE mode,
 * invite them to an existing room, continue to group creation, send a contact card, or confirm
 * forwarding a message to one friend. The list loads in two chained steps: the presenter first
 * delivers organization types, which become placeholder rows, and then friends, which are appended
 * after a separator row. Selected people, departments and cards live in the shared CommonPersist
 * store rather than in this activity. That store is cleared when the screen opens and again in
 * onDestroy, and the adapter, the commit button and the select-all box all read it. Several
 * EventBus events simply close the screen.
 */
package com.edu.eduapp.function.home.vmsg.invite

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseActivity
import com.edu.eduapp.dialog.InviteReasonDialog
import com.edu.eduapp.function.chat.create.CreateConfirmActivity
import com.edu.eduapp.function.home.vmsg.org.OrganizationActivity
import com.edu.eduapp.function.home.vmsg.org.SearchContactActivity
import com.edu.eduapp.function.home.vmsg.room.ChangeGroupDialog
import com.edu.eduapp.http.bean.FriendListBean
import com.edu.eduapp.http.bean.OrganizationTypeBean
import com.edu.eduapp.xmpp.common.CommonDept
import com.edu.eduapp.xmpp.common.CommonPersist
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao
import com.edu.eduapp.xmpp.util.JsonUtils
import com.edu.eduapp.xmpp.util.PreferenceUtils
import com.edu.eduapp.xmpp.util.TimeUtils
import com.edu.eduapp.xmpp.xmpp.ListenerManager
import com.hjq.toast.Toaster
import com.uber.autodispose.ObservableSubscribeProxy
import app.account.security.AccountSecurityChecker
import app.base.ServiceErrorHelper
import app.bean.ApiResponse
import app.chat.forward.ForwardHelper
import app.chat.invite.UserInfoCallback
import app.event.FinishActivityEvent
import app.event.FinishStateEvent
import app.event.InviteSuccessEvent
import app.event.SendCardEvent
import app.network.ApiServiceFactory
import app.network.BaseCallback
import app.util.AppUtils
import app.util.bundle.Helpers
import app.util.prefs.LoginPrefs as UserSPUtil
import app.util3.LanguageUtil
import java.util.UUID
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class InviteActivity : BaseActivity(), InviteAdapter.InviteCallback, AccountSecurityChecker.FriendListCallback, AccountSecurityChecker.OrganizationCallback {
    /**
     * Screen mode read from the FROM_TYPE extra, defaulting to 1. Mode 1 shows the member-cap
     * subtitle and selection count, mode 2 hides the selection bar, and mode 3 turns the commit
     * button into the card-sending path.
     */
    private var fromType = 0

    override fun getLayoutId(): Int = R.layout.activity_invite

    override fun isEventBusEnabled(): Boolean = true

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvSubTitle: TextView
    private lateinit var tipShow: TextView
    private lateinit var layoutEmpty: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutChoose: FrameLayout
    private lateinit var cbAllChoose: CheckBox
    private lateinit var btnCommint: Button
    private lateinit var layoutCenter: LinearLayout
    private lateinit var tvCenterContext: TextView

    /**
     * These three values are copied into the adapter and passed on to child screens. A non-null
     * message makes showSendConfirm forward the text; otherwise it resends by messageId.
     */
    private var messageId: String? = null
    private var message: String? = null
    private var toUserId: String? = null
    private lateinit var presenter: AccountSecurityChecker
    private lateinit var mAdapter: InviteAdapter
    private var mLoginUserId: String? = null
    private var mLoginNickName: String? = null
    /**
     * Room values come from the launching intent. roomCreator is compared with the logged-in
     * account to decide whether an invite goes straight to the server or needs the owner's
     * approval.
     */
    private var roomId: String? = null
    private var roomJid: String? = null
    private var roomCreator: String? = null

    override fun onAfterInit() {
        ivBack = findViewById(R.id.img_back)
        tvTitle = findViewById(R.id.title)
        tvSubTitle = findViewById(R.id.sub_title)
        tipShow = findViewById(R.id.Tips)
        layoutEmpty = findViewById(R.id.ll_empty_data)
        recyclerView = findViewById(R.id.recyclerView)
        layoutChoose = findViewById(R.id.chooseLayout)
        cbAllChoose = findViewById(R.id.cb_choose_all)
        btnCommint = findViewById(R.id.btn_commit)
        layoutCenter = findViewById(R.id.ll_center)
        tvCenterContext = findViewById(R.id.tv_center)
        // CommonPersist keeps selection state outside this activity, so it is reset here before
        // the adapter first reads it.
        CommonPersist.clearData()
        layoutEmpty.visibility = View.GONE
        tipShow.setText(R.string.no_friend)
        presenter = AccountSecurityChecker(this)
        presenter.lifecycleOwner = this
        mAdapter = InviteAdapter(this)
        mLoginUserId = UserSPUtil.getString(this, "imAccount")
        mLoginNickName = UserSPUtil.getString(this, "userName")
        roomId = intent.getStringExtra("roomId")
        roomJid = intent.getStringExtra("roomJid")
        roomCreator = intent.getStringExtra("roomCreator")
        toUserId = intent.getStringExtra("toUserId")
        messageId = intent.getStringExtra("messageId")
        message = intent.getStringExtra("message")
        fromType = intent.getIntExtra("FROM_TYPE", 1)
        mAdapter.selectMode = fromType
        mAdapter.toUserId = toUserId
        mAdapter.messageId = messageId
        mAdapter.message = message
    }

    override fun initContent() {
        tvTitle.setText(R.string.choose_contacts)
        if (fromType == 1) {
            tvSubTitle.setText(R.string.group_member_max_size)
            tvSubTitle.visibility = View.VISIBLE
        } else {
            tvSubTitle.visibility = View.GONE
        }
        ivBack.setOnClickListener { onClick(it) }
        tvCenterContext.setText(R.string.search_all_contact)
        btnCommint.setOnClickListener { onClick(it) }
        layoutCenter.setOnClickListener { onClick(it) }
        cbAllChoose.setOnClickListener { onClick(it) }
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setAdapter(mAdapter)
        mAdapter.callback = this
        // Card mode also drops any card selected earlier, so the send count starts at zero.
        if (fromType == 3) {
            CommonPersist.clearSelectCard()
        }
        updateViewByType()
        // Starts the two-step load. Friends are requested only from onOrganizationsLoaded or
        // onOrganizationsError, so both tails of this call lead to loadFriends.
        presenter.loadOrganizations(this)
    }

    /**
     * 加载组织架构数据（第一步）
     */
    override fun onOrganizationsLoaded(types: List<OrganizationTypeBean>) {
        // Clearing both lists first stops a reload from duplicating rows. One viewType 3000 row is
        // added per organization type, so with 2 types friends becomes [3000, 3000] before the
        // friend step appends to it.
        val adapter = mAdapter
        adapter.orgTypes.clear()
        adapter.orgTypes.addAll(types)
        adapter.friends.clear()
        for (item in types) {
            val placeholder = FriendListBean.DataBean().apply { viewType = 3000 }
            adapter.friends.add(placeholder)
        }
        adapter.notifyDataSetChanged()
        presenter.loadFriends(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishState(event: FinishStateEvent?) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishEvent(event: FinishActivityEvent?) {
        finish()
    }

    /**
     * 加载好友数据（第二步）
     */
    override fun onFriendsLoaded(friends: MutableList<FriendListBean.DataBean>?) {
        dismissLoading()
        if ((fromType == 1 || fromType == 3) && friends != null) {
            // In modes 1 and 3, only the first friend whose toUserId equals "30001" is dropped
            // from the list.
            val index = friends.indexOfFirst { it.toUserId == "30001" }
            if (index >= 0) {
                friends.removeAt(index)
            }
        }
        // The viewType 2000 separator row is appended even when no friends came back. With 2 org
        // types and 5 friends, the list ends as two 3000 rows, one 2000 row and then the 5
        // friends.
        mAdapter.friends?.let {
            val dataBean = FriendListBean.DataBean()
            dataBean.viewType = 2000
            it.add(dataBean)
            if (friends != null && !friends.isEmpty()) {
                it.addAll(friends)
            }
            mAdapter.notifyDataSetChanged()
        }
        // Keeps the select-all box consistent with people or departments selected before the
        // reload.
        cbAllChoose.isChecked = mAdapter.isAllSelected()
        // The empty view is only ever shown here, never hidden, and it depends on friends alone,
        // not on organization rows.
        if (friends == null || friends.size == 0) {
            layoutEmpty.visibility = View.VISIBLE
        }
    }
    /**
     * On a re-login signal, only the friend step is retried; organization rows already in the
     * adapter stay.
     */
    override fun onRelogin(msg: String?) {
        presenter.loadFriends(this)
    }

    override fun onError(msg: String?) {
        dismissLoading()
        if (!isFinishing) {
            ServiceErrorHelper.showServiceError(this, msg)
        }
    }
    /**
     * An organization failure still continues to the friend step. The adapter's friends list was
     * not cleared on this path, so friends are appended to whatever rows it already held.
     */
    override fun onOrganizationsError(msg: String?) {
        if (!isFinishing) {
            ServiceErrorHelper.showServiceError(this, msg)
        }
        presenter.loadFriends(this)
    }

    private fun onClick(v: View) {
        val intent = Intent()
        if (v.id == R.id.img_back) {
            finish()
        } else if (v.id == R.id.btn_commit) {
            // Card mode needs a selected card id. It then requests that user's info, and
            // UserInfoCallback receives showDialog so it can toggle the loading indicator.
            if (fromType == 3) {
                // Shows the loading indicator while true, hides it otherwise
                val showDialog: (Boolean) -> Unit = { isLoading ->
                    when {
                        isLoading -> showLoading()
                        else -> dismissLoading()
                    }
                }
                val dataBean = CommonPersist.getSelectCard()
                if (TextUtils.isEmpty(dataBean)) {
                    Toaster.show(R.string.please_choose_card)
                    return
                }
                showDialog(true)
                val params: MutableMap<String, Any> = HashMap()
                params.put("myImId", UserSPUtil.getString(this, "imAccount"))
                params.put("otherImId", CommonPersist.getSelectCard())
                (Helpers.applyTransformer(
                    ApiServiceFactory.getSecondaryService()
                        .getUserInfo(
                            params,
                            LanguageUtil.getLanguageType(this@InviteActivity)
                        )
                ).`as`(AppUtils.autoDisposeConverter(this@InviteActivity)) as ObservableSubscribeProxy<*>)
                    .subscribe(UserInfoCallback(showDialog))
                return
            }
            // More than 2000 selected entries are refused; exactly 2000 still passes.
            if (CommonPersist.getSelectNumber() > 2000) {
                showToastRes(R.string.group_member_max_size_tips)
                return
            }
            // Status 2 invites into the existing room identified by roomId. Status 1 opens the
            // group-creation confirmation instead. Any other status makes the commit button do
            // nothing.
            if (CommonPersist.getStatus() == 2) {
                if (CommonPersist.getSelectNumber() == 0) {
                    showToastRes(R.string.please_choose_invite)
                    return
                }
                // The flag is stored per room, because its key is a fixed prefix followed by
                // roomJid. A missing key counts as false.
                val isNeedOwnerAllowNormalInviteFriend = PreferenceUtils.getBoolean(
                    this,
                    Helpers.newStringBuilderOf(
                        "is_need_owner_allow_normal_invite_friend"
                    )
                        .append(roomJid).toString(), false
                )
                // The room creator always invites directly. Any other member must enter a reason
                // when the room requires owner approval, and that reason is sent to the creator as
                // a message instead of calling the server.
                if (roomCreator == mLoginUserId) {
                    submitInvite()
                } else if (isNeedOwnerAllowNormalInviteFriend) {
                    val reasonDialog = InviteReasonDialog()
                    val bundle = Bundle()
                    bundle.putString("text", getString(R.string.input_invite_reason))
                    reasonDialog.setArguments(bundle)
                    reasonDialog.reasonListener = object : InviteReasonDialog.ReasonListener { override fun onReason(reason: String) = sendInviteMessage(reason) }
                    reasonDialog.show(supportFragmentManager, "invite_activity")
                } else {
                    submitInvite()
                }
            } else if (CommonPersist.getStatus() == 1) {
                if (CommonPersist.getSelectNumber() == 0) {
                    showToastRes(R.string.please_choose_select_number)
                    return
                }
                // The intent carries no extras; the chosen people stay in CommonPersist.
                intent.setClass(this, CreateConfirmActivity::class.java)
                startActivity(intent)
            }
        } else if (v.id == R.id.cb_choose_all) {
            // Select-all adds the imId of every row with a non-null baseInfo, skips the separator
            // row, and skips ids already invited or already selected. It then adds every
            // organization type as a department, with contains checks keeping both collections
            // free of repeats.
            if (cbAllChoose.isChecked) {
                mAdapter.friends?.let {
                    for (i in it.indices) {
                        if (it.get(i).viewType == 2000) {
                            continue
                        }
                        it.get(i).baseInfo?.let {
                            if (!CommonPersist.inviteImIds.contains(it.imId)) {
                                if (!CommonPersist.selectPeople.contains(it.imId)) {
                                    CommonPersist.selectPeople.add(it.imId)
                                }
                            }
                        }
                    }
                    for (dept in mAdapter.orgTypes) {
                        val commonDept = CommonDept(dept.getDeptId(), dept.userNum, dept.name)
                        if (!CommonPersist.selectDepts.contains(commonDept)) {
                            CommonPersist.selectDepts.add(commonDept)
                        }
                    }
                    mAdapter.notifyDataSetChanged()
                }
            } else {
                // Unchecking wipes all shared selection, including departments, not just what this
                // list added.
                CommonPersist.clearData()
                mAdapter.notifyDataSetChanged()
            }
            // Refreshes the counter and check state after either branch.
            updateViewByType()
        } else if (v.id == R.id.ll_center) {
            // Room data is added here, and startActivityWithParams then adds the mode, message and
            // ids again before starting the search screen.
            intent.setClass(this, SearchContactActivity::class.java)
            intent.putExtra("roomId", roomId)
            intent.putExtra("roomJid", roomJid)
            intent.putExtra("roomCreator", roomCreator)
            intent.putExtra("FROM_TYPE", fromType)
            intent.putExtra("messageId", messageId)
            intent.putExtra("toUserId", toUserId)
            startActivityWithParams(intent)
        }
    }

    /**
     * 发送群成员邀请消息
     *
     * @param reason
     */
    private fun sendInviteMessage(reason: String?) {
        // Builds the approval request for the room creator. Ids are comma-joined and the trailing
        // comma is removed, so [a, b] becomes "a,b" and an empty selection becomes "". Department
        // ids and names are appended in the same loop, so their positions correspond.
        val userIds = StringBuilder()
        val departIds = StringBuilder()
        val departName = StringBuilder()
        for (id in CommonPersist.selectPeople) {
            userIds.append(id).append(",")
        }
        if (!TextUtils.isEmpty(userIds)) {
            userIds.deleteCharAt(userIds.length - 1)
        }
        for (d in CommonPersist.selectDepts) {
            departIds.append(d.deptId).append(",")
            departName.append(d.deptName).append(",")
        }
        if (!TextUtils.isEmpty(departIds)) {
            departIds.deleteCharAt(departIds.length - 1)
        }
        if (!TextUtils.isEmpty(departName)) {
            departName.deleteCharAt(departName.length - 1)
        }
        // A type 916 message goes straight to roomCreator, not to the room. Its objectId holds the
        // user ids, roomJid, reason, department names and department ids.
        val chatMessage = Helpers.createChatMessage(916)
        chatMessage.fromUserId = mLoginUserId
        chatMessage.toUserId = roomCreator
        chatMessage.fromUserName = mLoginNickName
        chatMessage.isEncrypt = 0
        chatMessage.objectId = JsonUtils.initJsonContent(
            userIds.toString(),
            "",
            roomJid,
            "0",
            reason,
            departName.toString(),
            departIds.toString()
        )

        chatMessage.setDoubleTimeSend(TimeUtils.sk_time_current_time_double())

        // The packet id is a random UUID with its dashes stripped, which leaves 32 hex characters.
        chatMessage.packetId = UUID.randomUUID().toString().replace("-", "")
        coreManager.sendChatMessage(roomCreator, chatMessage)
        // A type 10 clone carrying the success tip text is saved into this user's conversation for
        // roomJid. Only when that save succeeds are listeners notified and the screen closed; a
        // failed save leaves the screen open.
        val message = chatMessage.clone(false)
        message.type = 10
        message.content = getString(R.string.tip_send_reason_success)
        if (ChatMessageDao.getInstance().saveNewSingleChatMessage(mLoginUserId, roomJid, message)) {
            ListenerManager.getInstance().notifyNewMesssage(mLoginUserId, roomJid, message, true)
            showToastRes(R.string.invite_success)
            finish()
        } else {
            showToastRes(R.string.invite_fail)
            javaClass
        }
    }

    /**
     * Sends the invite to the server using the same comma-joining as sendInviteMessage, but
     * without department names. Loading is shown before the request, and every callback path
     * dismisses it.
     */
    private fun submitInvite() {
        val userIds = StringBuilder()
        val departIds = StringBuilder()
        for (id in CommonPersist.selectPeople) {
            userIds.append(id).append(",")
        }
        if (!TextUtils.isEmpty(userIds)) {
            userIds.deleteCharAt(userIds.length - 1)
        }
        for (d in CommonPersist.selectDepts) {
            departIds.append(d.deptId).append(",")
        }
        if (!TextUtils.isEmpty(departIds)) {
            departIds.deleteCharAt(departIds.length - 1)
        }
        val params: MutableMap<String, Any?> = HashMap()
        params.put("userImId", userIds.toString())
        params.put("dept", departIds.toString())
        params.put("roomId", roomId)
        params.put("imId", mLoginUserId)
        showLoading()
        (Helpers.applyTransformer(
            ApiServiceFactory.getSecondaryService()
                .inviteRoomMember(params, LanguageUtil.getLanguageType(this@InviteActivity))
        ).`as`(AppUtils.autoDisposeConverter(this@InviteActivity)) as ObservableSubscribeProxy<ApiResponse<String>>)
            .subscribe(object : BaseCallback<ApiResponse<String>>() {
                override fun onFail(msg: String?) {
                    if (!isFinishing) {
                        ServiceErrorHelper.showServiceError(this@InviteActivity, msg)
                    }
                    dismissLoading()
                }

                override fun onSuccess(response: ApiResponse<String>) {
                    dismissLoading()
                    // Status 1000 is treated as success: a toast, then finish, then
                    // InviteSuccessEvent. Any other status shows the server's message and keeps
                    // the screen open.
                    if (response.status == 1000) {
                        showToastRes(R.string.invite_success)
                        finish()
                        EventBus.getDefault().post(InviteSuccessEvent())
                    } else {
                        showServiceError(response.msg)
                    }
                }
            })
    }

    /**
     * 更新View
     */
    override fun updateViewByType() {
        // Called after every change in selection. Mode 1 hands the commit button to
        // CommonPersist.setNumber and re-syncs select-all. Mode 3 shows the selected card count in
        // the button text.
        if (fromType == 1) {
            CommonPersist.setNumber(this, btnCommint)
            cbAllChoose.isChecked = mAdapter.isAllSelected()
        } else if (fromType == 2) {
                layoutChoose.visibility = View.GONE
        } else if (fromType == 3) {
            cbAllChoose.visibility = View.GONE
            btnCommint.text = getString(R.string.send_tag, CommonPersist.getSelectCardSize())
        }
    }

    /**
     * Every child screen gets the same four values, so their own selections and sends work in the
     * same mode as this one.
     */
    private fun startActivityWithParams(intent: Intent) {
        intent.putExtra("FROM_TYPE", fromType)
        intent.putExtra("messageId", messageId)
        intent.putExtra("message", message)
        intent.putExtra("toUserId", toUserId)
        startActivity(intent)
    }

    /**
     * Clearing here means the next picker opened starts with no leftover people, departments or
     * cards.
     */
    override fun onDestroy() {
        super.onDestroy()
        CommonPersist.clearData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sendCardEvent(event: SendCardEvent?) {
        finish()
    }

    /**
     * Selections stored in CommonPersist by screens opened from here are shown again when the user
     * returns.
     */
    override fun onRestart() {
        super.onRestart()
        mAdapter.notifyDataSetChanged()
        updateViewByType()
    }

    /**
     * Asks for confirmation before sending to the tapped friend. The confirm action forwards the
     * message text when one was passed in, and otherwise resends the message identified by
     * messageId from toUserId.
     */
    override fun showSendConfirm(bean: FriendListBean.DataBean) {
        val context = mContext
        val friendImId = bean.toUserId
        val friendName = bean.toNickname
        val manager = supportFragmentManager
        val right: () -> Unit = {
            if (this.message != null) {
                ForwardHelper.forwardMessage(
                    mContext, this.getImAccount(), this.getUserName(),
                    bean.toUserId, bean.toNickname,
                    this.message, this.coreManager
                )
            } else {
                ForwardHelper.resendMessage(
                    mContext, this.getImAccount(), this.getUserName(),
                    this.toUserId, bean.toUserId, bean.toNickname,
                    this.messageId, this.coreManager
                )
            }
        }
        // Sending to one's own account is refused
        if (friendImId == UserSPUtil.getString(context, "imAccount")) {
            AppUtils.showToast("\u4e0d\u80fd\u4e0e\u81ea\u5df1\u8fdb\u884c\u804a\u5929")
        } else {
            val content = context.getString(R.string.sure_send_to)
            val dialog = ChangeGroupDialog()
            val bundle = Helpers.newBundleOf("content", content, "nickName", friendName)
            bundle.putString("userId", friendImId)
            dialog.setArguments(bundle)
            dialog.confirmListener = ForwardHelper.DialogConfirmListener(right)
            dialog.show(manager, System.currentTimeMillis().toString())
        }
    }

    /**
     * The organization screen gets an empty code plus the room values, and then the shared mode
     * and message values through startActivityWithParams.
     */
    override fun openOrganization(type: String?, title: String?) {
        val intent = Intent(this, OrganizationActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("title", title)
        intent.putExtra("code", "")
        intent.putExtra("roomId", roomId)
        intent.putExtra("roomJid", roomJid)
        intent.putExtra("roomCreator", roomCreator)
        startActivityWithParams(intent)
    }
}
