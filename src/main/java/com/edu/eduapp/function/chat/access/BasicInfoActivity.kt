/*
 * Shows another user's profile for chat and offers the actions that depend on your relation to
 * them: send message, add friend, blacklist add or remove, remove friend, and call or copy phone
 * numbers. initData reads the intent extras, looks up the cached Friend row and registers this
 * screen as a NewFriendListener, which onDestroy removes. initView wires the clicks and calls
 * presenter.queryRelation, which reports back through showUserInfo, onError and hideLoading.
 * showUserInfo also sets userInfo and user, and the send and add actions need both. Network
 * actions send HttpUtils requests with callback objects, and onNewFriendSendStateChange tells
 * outcomes apart by matching the message packet id against the packet-id fields.
 */
package com.edu.eduapp.function.chat.access

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityBasicInfoBinding
import com.edu.eduapp.function.chat.ChatActivity
import com.edu.eduapp.function.home.cantact.HeadPortraitActivity
import com.edu.eduapp.http.bean.ImUserInfoBean
import com.edu.eduapp.http.bean.RoleListBean
import com.edu.eduapp.xmpp.bean.AddAttentionResult
import com.edu.eduapp.xmpp.bean.Friend
import com.edu.eduapp.xmpp.bean.User
import com.edu.eduapp.xmpp.bean.message.ChatMessage
import com.edu.eduapp.xmpp.bean.message.NewFriendMessage
import com.edu.eduapp.xmpp.broadcast.CardCastUiUpdateUtil
import com.edu.eduapp.xmpp.broadcast.MsgBroadcast
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.db.dao.NewFriendDao
import com.edu.eduapp.xmpp.okhttp.HttpUtils
import com.edu.eduapp.xmpp.util.DisplayUtil
import com.edu.eduapp.xmpp.util.TimeUtils
import com.edu.eduapp.xmpp.xmpp.ListenerManager
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper
import com.edu.eduapp.xmpp.xmpp.helper.FriendHelper
import com.edu.eduapp.xmpp.xmpp.listener.NewFriendListener
import com.hjq.toast.Toaster
import com.tendcloud.tenddata.TalkingDataSDK
import app.util.AppUtils
import app.util3.CommonUtils as MaskUtils
import app.util.prefs.LoginPrefs
import app.base.ServiceErrorHelper
import app.event.BlacklistRemovedEvent
import app.event.CloseSingleChatEvent
import app.chat.info.more.AddAttentionCallback
import app.chat.info.more.AddBlacklistCallback
import app.chat.info.more.BasicInfoLongClickListener
import app.chat.info.more.CallPermissionCallback
import app.chat.info.more.FriendInfoPresenter
import app.chat.info.more.MoreInfoPopup
import app.chat.info.more.RemoveBlacklistCallback
import app.chat.info.more.RemoveFriendCallback
import app.chat.clear.BackToChatEvent
import org.greenrobot.eventbus.EventBus
import java.util.HashMap
import java.util.regex.Pattern

/**
 * Acts as the presenter's view, as the listener for new-friend messages and as the listener for
 * the more-info popup, so outside components call back into it through all three interfaces.
 */
class BasicInfoActivity : ViewActivity<ActivityBasicInfoBinding>(), FriendInfoPresenter.FriendInfoView,
    NewFriendListener, MoreInfoPopup.MoreInfoListener {

    /**
     * Id of the profile being shown, used for FriendDao lookups, relation queries, the avatar URL
     * and the add-friend request.
     */
    var otherUserId: String? = null
    /**
     * Created in initData before initView calls queryRelation on it, so that order has to stay.
     */
    var presenter: FriendInfoPresenter? = null
    /**
     * Own user id from coreManager, used as the owner key for FriendDao lookups; selfImAccount
     * below comes from LoginPrefs instead and is used for relation queries and self-comparison.
     */
    private var selfUserId: String? = null
    /**
     * Cached local Friend row for this pair; null when no row exists, and re-read after a hello or
     * add-friend message succeeds.
     */
    private var friend: Friend? = null
    /**
     * Set only in the last branch of showUserInfo, so it stays null until a profile with an IM id
     * loads while useType is not 1.
     */
    private var userInfo: ImUserInfoBean? = null
    /**
     * Built from the loaded profile at the same point as userInfo; the add-friend click returns
     * silently while it is null.
     */
    var user: User? = null

    var selfImAccount: String? = null

    /**
     * Optional intent extra sent as fromAddType; the add-friend click writes its default back
     * here, so later clicks reuse it.
     */
    private var addType: String? = null

    /**
     * Each packet id below is compared with message.packetId in onNewFriendSendStateChange to
     * decide which toast and database updates apply.
     */
    var helloPacketId: String? = null//打招呼
    var blacklistAddPacketId: String? = null//加入黑名单
    var blacklistRemovePacketId: String? = null//移出黑名单
    var removeFriendPacketId: String? = null//移除好友
    /**
     * Chooses the branch for a successful hello packet: 0 runs the greeting path, 1 the add-friend
     * path, and other values run neither but still re-read friend.
     */
    var requestType = 0
    /**
     * A value of 1 hides all action buttons and leaves userInfo and user unset.
     */
    private var useType = 0

    /**
     * Set by a long press on the spare number so that the span click that follows the same touch
     * does not open the call dialog; the span clears it after every click.
     */
    private var suppressSpanClick = false

    // 上报统计事件，附带应用名称
    private fun trackEvent(eventId: String) {
        // Sends each event with a single "App Name" entry; MyApplication.appContext must be
        // non-null here because of the !! operator.
        val map = HashMap<String, Any>()
        map["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
        TalkingDataSDK.onEvent(MyApplication.appContext, eventId, map)
    }

    override fun initBinding() {
        bind = ActivityBasicInfoBinding.inflate(layoutInflater)
    }

    /**
     * Confirms first, then re-reads the Friend row when the user confirms; if no row exists, no
     * request is sent and no loading dialog appears.
     */
    override fun onRemoveFriend() {
        val title = getString(R.string.sure_remove_friend)
        AppUtils.showNoTitleDialogWithOptions(supportFragmentManager, title) {
            val friend = FriendDao.getInstance()
                .getFriend(selfUserId, otherUserId)
            if (friend != null) {
                trackEvent("联系人-用户-移除好友")
                val params = HashMap<String, String?>()
                params["access_token"] = coreManager!!.selfStatus.accessToken
                // The server request targets the user id stored in the local Friend row, not
                // otherUserId.
                params["toUserId"] = friend.userId

                showLoadingDialog()
                val deleteFriendRequest = HttpUtils.get().url(coreManager!!.config.FRIENDS_DELETE)
                    .params(params)
                    .build()

                // RemoveFriendCallback receives the Friend row it needs to finish the removal.
                deleteFriendRequest.execute(
                    RemoveFriendCallback(
                        this@BasicInfoActivity,
                        friend,
                        Void::class.java
                    )
                )
            }
        }
    }

    /**
     * A null bean does nothing; otherwise the IM id is sent to the blacklist-delete endpoint with
     * the access token.
     */
    override fun onRemoveBlack(imUserInfoBean: ImUserInfoBean?) {
        imUserInfoBean?.let {
            val params = HashMap<String, String?>()
            params["access_token"] = coreManager!!.selfStatus.accessToken
            params["toUserId"] = it.imId

            showLoadingDialog()
            val removeBlackRequest =
                HttpUtils.get().url(coreManager?.config?.FRIENDS_BLACKLIST_DELETE)
                    .params(params)
                    .build()

            removeBlackRequest.execute(
                RemoveBlacklistCallback(
                    this@BasicInfoActivity,
                    imUserInfoBean,
                    Void::class.java
                )
            )
        }
    }

    private fun onTelClick(bean: ImUserInfoBean, view: View) {
        trackEvent("联系人-用户-拨打手机号")
        // Goes through the same dialog flow as spare numbers; only the tracked event differs.
        callPhone(bean.tel)
    }

    fun callPhone(tel: String?) {
        // Null or empty numbers open nothing.
        if (!tel.isNullOrEmpty()) {
            // 创建并显示BottomDialog
            val bottomDialog = BottomDialog()
            // The dialog is shown before its listeners are assigned; both listeners capture the
            // same tel value.
            bottomDialog.show(supportFragmentManager, "callDialog")

            // 设置呼叫点击监听器
            bottomDialog.onCallTelClickListener = {
                // 用户选择拨打电话时，先申请拨号权限
                AppUtils.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.CALL_PHONE),
                    "拨打电话",
                    CallPermissionCallback(tel, this)
                )
            }

            // 设置复制点击监听器
            bottomDialog.onCopyTelClickListener = {
                // 用户选择复制电话号码时，复制到剪贴板
                copyToClipboard(tel)
            }
        }
    }

    fun copyToClipboard(text: String?) {
        // Empty or null text leaves the clipboard untouched and shows no toast.
        if (TextUtils.isEmpty(text)) {
            return
        }

        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Label", text)
        clipboard.setPrimaryClip(clip)

        showToast(R.string.edu_copy_success)
    }

    /**
     * Called by BasicInfoLongClickListener for each long-pressable field; it copies the trimmed
     * text of the pressed view.
     */
    fun onLongClick(view: View): Boolean {
        when (view.id) {
            R.id.spareTelephone -> {
                // Must be set before the span click runs after the long press ends, or the call
                // dialog would open as well.
                suppressSpanClick = true
                copyToClipboard(
                    AppUtils.getTrimmedTextView(
                        bind.spareTelephone
                    )
                )
            }

            R.id.tv_name -> copyToClipboard(
                AppUtils.getTrimmedTextView(
                    bind.tvName
                )
            )

            R.id.tv_telephone -> copyToClipboard(
                AppUtils.getTrimmedTextView(
                    bind.tvTelephone
                )
            )

            R.id.content -> copyToClipboard(
                AppUtils.getTrimmedTextView(
                    bind.content
                )
            )

            R.id.userStatus -> copyToClipboard(
                AppUtils.getTrimmedTextView(
                    bind.userStatus
                )
            )
        }

        // Returns true for every view, including ids not listed, so the long press is always
        // consumed.
        return true
    }

    override fun initData() {
        // useType defaults to 0 when the extra is absent.
        useType = intent.getIntExtra("useType", 0)
        selfImAccount = LoginPrefs.getString(this, "imAccount")

        otherUserId = intent.getStringExtra("otherImId")
        // Callers may pass the id under either key; "otherImId" wins when both are present.
        if (TextUtils.isEmpty(otherUserId)) {
            otherUserId = intent.getStringExtra("otherUserId")
        }
        addType = intent.getStringExtra("addType")
        // The presenter gets this screen as its view and as its owner.
        presenter = FriendInfoPresenter(this, this)
        presenter?.owner = this
        selfUserId = coreManager!!.self.userId

        // May be null; the send-message click creates the row when it is missing.
        friend = FriendDao.getInstance().getFriend(selfUserId, otherUserId)

        // Registered here so onNewFriend and onNewFriendSendStateChange receive messages;
        // onDestroy removes the registration.
        ListenerManager.getInstance().addNewFriendListener(this)
    }

    override fun initView() {
        bind.titleLayout.title.setText(R.string.edu_user_information)
        bind.titleLayout.imgRight2.setImageResource(R.drawable.img_basic_info_more)
        bind.titleLayout.imgRight2.setOnClickListener(this::onClick)
        // The more button stays hidden until showUserInfo shows it for relations -1, 1 and 2.
        bind.titleLayout.imgRight2.visibility = View.GONE
        bind.titleLayout.imgBack.setOnClickListener(this::onClick)
        bind.sendMsg.setOnClickListener(this::onClick)
        bind.addFriend.setOnClickListener(this::onClick)
        bind.ivHead.setOnClickListener(this::onClick)
        // Starts the first profile load; the same call runs again after each successful relation
        // change so the buttons refresh.
        presenter?.queryRelation(selfImAccount, otherUserId)

        // Each field gets its own listener instance, all routing back to onLongClick.
        bind.content.setOnLongClickListener(BasicInfoLongClickListener(this))
        bind.tvTelephone.setOnLongClickListener(BasicInfoLongClickListener(this))
        bind.spareTelephone.setOnLongClickListener(BasicInfoLongClickListener(this))
        bind.tvName.setOnLongClickListener(BasicInfoLongClickListener(this))
        bind.userStatus.setOnLongClickListener(BasicInfoLongClickListener(this))


    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> finish()
            R.id.img_right2 -> {
                // The popup receives userInfo as it is now, which may be null before a profile has
                // loaded.
                val morePopup = MoreInfoPopup(this, userInfo)
                // Measuring with 0 specs (unspecified) gives the content view a size before
                // showAsDropDown places it under the button.
                morePopup.contentView.measure(0, 0)

                morePopup.listener = this
                morePopup.showAsDropDown(view)
            }

            R.id.iv_head -> {
                val intent = Intent(this, HeadPortraitActivity::class.java)
                intent.putExtra("picture", AvatarHelper.getAvatarUrl(otherUserId, false))
                startActivity(intent)
            }

            R.id.sendMsg -> {
                // Sending is blocked unless the stored IM status is exactly 1.
                if (LoginPrefs.getInt(this, "imStatus") != 1) {
                    showToast(R.string.edu_im_error)
                    return
                }

                // When opened from a chat, a BackToChatEvent is posted and the screen finishes,
                // instead of starting another ChatActivity.
                if (("chat" == intent.getStringExtra("from"))) {
                    EventBus.getDefault().post(BackToChatEvent())

                    finish()
                    return
                }

                val intent = Intent(this, ChatActivity::class.java)

                // Starting a chat needs a Friend row, so when none exists a stub row is built from
                // userInfo and saved first.
                val friend: Friend
                var tempFriend = FriendDao.getInstance()
                    .getFriend(selfUserId, otherUserId)
                if (tempFriend == null) {
                    tempFriend = Friend()
                    tempFriend.ownerId = selfImAccount
                    tempFriend.userId = userInfo!!.imId
                    tempFriend.nickName = userInfo!!.name
                    tempFriend.timeCreate = System.currentTimeMillis()
                    // Stub defaults: status 1, no offline mute, no pin time, no record timeout and
                    // not a room.
                    tempFriend.status = 1
                    tempFriend.offlineNoPushMsg = 0
                    tempFriend.topTime = 0
                    tempFriend.chatRecordTimeOut = 0.0
                    tempFriend.roomFlag = 0
                    FriendDao.getInstance()
                        .createOrUpdateFriend(tempFriend)
                }
                friend = tempFriend

                intent.putExtra("friend", friend)
                // CloseSingleChatEvent(0) is posted before ChatActivity starts.
                val showChatIndex = CloseSingleChatEvent(0)
                EventBus.getDefault().post(showChatIndex)
                startActivity(intent)

                trackEvent("联系人-发送消息")
            }

            R.id.addFriend -> {
                trackEvent("联系人-用户-添加好友")

                // Returns silently before a profile with an IM id has loaded or when useType is 1,
                // because user is then still null.
                if (user == null) {
                    return
                }
                // A loaded profile with no IM id shows the hello-failed toast instead of sending a
                // request.
                if (TextUtils.isEmpty(userInfo!!.imId)) {
                    Toaster.show(R.string.tip_hello_failed)
                    return
                }
                val params = HashMap<String, String?>()
                params["access_token"] = coreManager!!.selfStatus.accessToken
                params["toUserId"] = otherUserId
                // The default "5" is written back to addType, so later clicks send it as well.
                if (TextUtils.isEmpty(addType)) {
                    addType = "5"
                }
                params["fromAddType"] = addType

                val addAttentionRequest =
                    HttpUtils.get().url(coreManager!!.config.FRIENDS_ATTENTION_ADD)
                        .params(params)
                        .build()

                // AddAttentionCallback parses the response as AddAttentionResult and handles the
                // outcome.
                addAttentionRequest.execute(
                    AddAttentionCallback(
                        this, AddAttentionResult::class.java
                    )
                )
            }
        }
    }

    /**
     * Confirms first; when confirmed, the Friend row is read then and may be null when passed to
     * the callback.
     */
    override fun onAddBlack() {
        val title = getString(R.string.edu_prompt)
        val sureWell = getString(R.string.sure_add_blacklist)

        AppUtils.showTipsPubDialogDefault(supportFragmentManager, title, sureWell) {
            val friend = FriendDao.getInstance()
                .getFriend(selfUserId, otherUserId)
            // If userInfo or coreManager is null, no request is sent and no loading dialog
            // appears.
            userInfo?.let {
                val toUserId = it.imId
                coreManager?.let { manager ->
                    val params = HashMap<String, String?>()
                    params["access_token"] = manager.selfStatus.accessToken
                    params["toUserId"] = toUserId

                    showLoadingDialog()
                    val postRequest = HttpUtils.get().url(manager.config.FRIENDS_BLACKLIST_ADD)
                        .params(params)
                        .build()

                    // The callback gets the coreManager it was built with, in addition to the
                    // Friend row.
                    postRequest.execute(
                        AddBlacklistCallback(
                            this@BasicInfoActivity,
                            friend,
                            manager,
                            Void::class.java
                        )
                    )
                }
            }
        }
    }

    override fun hideLoading() {
        // The presenter calls this to close the loading dialog opened by the actions above.
        dismissLoadingDialog()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initData so the listener manager stops calling back into
        // a destroyed screen.
        ListenerManager.getInstance().removeNewFriendListener(this)
    }

    override fun onError(errorMsg: String?) {
        // The loading dialog is dismissed first so it never stays over an error.
        dismissLoadingDialog()
        // Skips the error dialog while the activity is finishing.
        if (!isFinishing) {
            ServiceErrorHelper.showServiceError(this, errorMsg)
        }
    }

    override fun onNewFriend(message: NewFriendMessage): Boolean {
        // 状态改变
        if (TextUtils.equals(otherUserId, selfUserId) || !TextUtils.equals(
                message.userId,
                otherUserId
            )
        ) {
            if (message.type == 501) {
                presenter?.queryRelation(selfImAccount, otherUserId)
            }
        } else {
            presenter?.queryRelation(selfImAccount, otherUserId)
        }
        // Always returns false to the listener manager, whatever branch ran.
        return false
    }

    override fun onNewFriendSendStateChange(
        toUserId: String,
        message: NewFriendMessage,
        messageState: Int
    ) {
        // 无论成功还是失败，都将关闭Dialog
        dismissProgressDialog()
        dismissLoadingDialog()
        // State 1 runs the success handling for whichever packet id matches; state 2 shows the
        // matching failure toast; other states only close the dialogs above.
        when (messageState) {
            1 -> if (message.packetId == helloPacketId) {
                dismissLoadingDialog()
                // Both branches set a last-chat entry under the fixed id "10001", update the
                // sender's new-friend state and broadcast UI refreshes; they differ in the toast,
                // the text and the state value they write.
                if (requestType == 0) {// 打招呼
                    showToast(R.string.say_hello_success)
                    val chatMessage = ChatMessage()
                    chatMessage.content = "等待验证"
                    chatMessage.doubleTimeSend = TimeUtils.sk_time_current_time_double()
                    FriendDao.getInstance()
                        .updateLastChatMessage(
                            selfUserId,
                            "10001",
                            chatMessage
                        )
                    // user!! assumes the profile loaded before the hello was sent.
                    NewFriendDao.getInstance()
                        .changeNewFriendState(user!!.userId, 10)
                    ListenerManager.getInstance()
                        .notifyNewFriend(selfUserId, message, true)
                    CardCastUiUpdateUtil.broadcastUpdateUi(this)
                } else if (requestType == 1) { // 添加好友
                    showToast(R.string.add_friend_success)
                    NewFriendDao.getInstance()
                        .ascensionNewFriend(message, 2)
                    MsgBroadcast.broadcastMsgUiUpdate(MyApplication.instance)
                    MsgBroadcast.broadcastMsgNumUpdate(MyApplication.instance, true, 1)

                    // 刷新新朋友列表
                    val chatMessage = ChatMessage()
                    chatMessage.content = "已添加好友:" + user!!.nickName
                    chatMessage.doubleTimeSend = TimeUtils.sk_time_current_time_double()
                    FriendDao.getInstance()
                        .updateLastChatMessage(
                            selfUserId,
                            "10001",
                            chatMessage
                        )
                    NewFriendDao.getInstance()
                        .changeNewFriendState(user!!.userId, 22)
                    ListenerManager.getInstance()
                        .notifyNewFriend(selfUserId, message, true)
                    CardCastUiUpdateUtil.broadcastUpdateUi(this)
                }
                // Re-read because the branches above may have changed the local Friend row.
                friend = FriendDao.getInstance()
                    .getFriend(selfUserId, otherUserId)
            } else if (message.packetId == blacklistAddPacketId) {
                dismissLoadingDialog()
                showToast(R.string.add_blacklist_succ)
                // Sets status -1 on the cached row and saves that value for the message's owner
                // and user.
                friend?.status = -1
                FriendDao.getInstance()
                    .updateFriendStatus(message.ownerId, message.userId, friend!!.status)
                FriendHelper.addBlacklistExtraOperation(message.ownerId, message.userId)
                val chatMessage = ChatMessage()
                chatMessage.content = "加入黑名单 " + user!!.nickName
                chatMessage.doubleTimeSend = TimeUtils.sk_time_current_time_double()
                FriendDao.getInstance()
                    .updateLastChatMessage(selfUserId, "10001", chatMessage)
                CardCastUiUpdateUtil.broadcastUpdateUi(this)
                // Re-querying the relation lets showUserInfo recompute the buttons for the new
                // state.
                presenter?.queryRelation(selfImAccount, otherUserId)
            } else if (message.packetId == blacklistRemovePacketId) {
                dismissLoadingDialog()
                showToast(R.string.remove_black_list_success)
                // Changes status only on the cached object; nothing in this branch saves it.
                friend?.status = 2
                if (userInfo != null) {
                    val relation = userInfo!!.relation
                    // Relation 1 or -1 passes 2 to ascensionNewFriend and any other relation
                    // passes 0; when userInfo is null, neither runs.
                    if (relation == 1 || relation == -1) {
                        NewFriendDao.getInstance()
                            .ascensionNewFriend(message, 2)
                    } else {
                        NewFriendDao.getInstance()
                            .ascensionNewFriend(message, 0)
                    }
                }
                val chatMessage = ChatMessage()
                chatMessage.content = coreManager!!.self.nickName + "移除"
                chatMessage.doubleTimeSend = TimeUtils.sk_time_current_time_double()
                FriendDao.getInstance()
                    .updateLastChatMessage(selfUserId, "10001", chatMessage)

                NewFriendDao.getInstance().createOrUpdateNewFriend(message)
                CardCastUiUpdateUtil.broadcastUpdateUi(this)
                // Lets other EventBus subscribers react to the removal.
                EventBus.getDefault().post(BlacklistRemovedEvent(0))
                presenter?.queryRelation(selfImAccount, otherUserId)
            } else if (message.packetId == removeFriendPacketId) {
                dismissLoadingDialog()
                showToast(R.string.msg_delete_success)
                // Clears the local friend or attention data for the message's user before the UI
                // broadcast and relation refresh.
                FriendHelper.removeAttentionOrFriend(selfUserId, message.userId)
                CardCastUiUpdateUtil.broadcastUpdateUi(this)
                presenter?.queryRelation(selfImAccount, otherUserId)
            }

            2 -> {
                val packetId = message.packetId
                dismissLoadingDialog()
                // Only failure toasts differ per packet id; no database state changes on failure.
                if (packetId == helloPacketId) {
                    showToast(R.string.tip_hello_failed)
                } else if (packetId == blacklistAddPacketId) {
                    showToast(R.string.tip_put_black_failed)
                } else if (packetId == blacklistRemovePacketId) {
                    showToast(R.string.tip_remove_black_failed)
                } else if (packetId == removeFriendPacketId) {
                    showToast(R.string.tip_remove_friend_failed)
                }
            }
        }
    }

    override fun showUserInfo(bean: ImUserInfoBean?) {
        // The loading dialog is closed even when bean is null, and a null bean changes nothing
        // else.
        dismissLoadingDialog()
        if (bean != null) {

            AvatarHelper.getInstance().displayAvatar(bean.imId, bind.ivHead, false)
            bind.tvName.text = bean.name
            val roleList: List<RoleListBean>? = bean.roleList
            // roleContent is shown when there are no roles and hidden when chips are drawn.
            if (roleList == null || roleList.isEmpty()) {
                bind.roleContent.visibility = View.VISIBLE
            } else {
                bind.roleContent.visibility = View.GONE
                val roles = bean.roleList
                val flowLayout = bind.flowLayout
                // Cleared first because queryRelation can run many times and each call would
                // otherwise append duplicate chips.
                flowLayout.removeAllViews()

                if (roles != null && !roles.isEmpty()) {
                    // Chip height is 20dp, but the margins and padding below are raw pixels.
                    val itemHeight = DisplayUtil.dip2px(this, 20f)

                    for (role in roles) {
                        val dynamicTextView =
                            TextView(this)
                        dynamicTextView.text = role.reoleName
                        dynamicTextView.maxLines = 1
                        dynamicTextView.ellipsize = TextUtils.TruncateAt.END
                        dynamicTextView.setTextColor(AppUtils.getColorByAttr(this, R.attr.default_textColor_2))

                        val layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            itemHeight
                        )
                        layoutParams.setMargins(7, 0, 7, 5)
                        dynamicTextView.layoutParams = layoutParams
                        dynamicTextView.setBackgroundResource(R.drawable.role_background)
                        dynamicTextView.gravity = Gravity.CENTER

                        dynamicTextView.setPadding(10, 5, 10, 5)
                        dynamicTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)

                        flowLayout.addView(dynamicTextView)
                    }
                }
            }
            val identityCode = bean.identityCode

            if (identityCode != null) {
                // Unknown identity codes leave the department row's visibility and title as they
                // were.
                when (identityCode) {
                    "SYSTEM", "TEACHER" -> {
                        bind.deptNameLayout.visibility = View.VISIBLE
                        bind.titleBM.setText(R.string.edu_bm)
                    }

                    "STUDENT", "GRADUATE_STUDENT", "NEW_STUDENT" -> {
                        bind.deptNameLayout.visibility = View.VISIBLE
                        bind.titleBM.setText(R.string.edu_bj)
                    }

                    "OTHER" -> {
                        bind.deptNameLayout.visibility = View.GONE
                    }
                }
            }
            bind.content.text = bean.depeName
            bind.userStatus.text = bean.currentStatus
            if (!TextUtils.isEmpty(bean.allJobName)) {
                bind.positionLayout.visibility = View.VISIBLE
                bind.positionContent.text = bean.allJobName
            } else {
                bind.positionLayout.visibility = View.GONE
            }
            bind.tel1.visibility = View.VISIBLE
            bind.tel2.visibility = View.VISIBLE
            // Full numbers are shown only when telLook is "1" or the profile is your own;
            // otherwise both numbers are masked.
            if ("1" == bean.telLook || (bean.imId == getImAccount())) {
                if (!TextUtils.isEmpty(bean.tel)) {
                    bind.tvTelephone.text = bean.tel
                    // Only the primary number becomes tappable, and only when it is non-empty.
                    bind.tvTelephone.setTextColor(AppUtils.getColorById(R.color.themeColor, context))

                    bind.tvTelephone.setOnClickListener {
                        onTelClick(bean, it)
                    }
                }
                val text = bean.backupNumber
                if (!TextUtils.isEmpty(text)) {
                    try {
                        // Matches digits joined by a dash with at least two digits before it, or
                        // runs of three or more digits; "12" alone is not matched.
                        val pattern = Pattern.compile("(\\d{2,}-\\d{1,})|(\\d{3,})")
                        val matcher = pattern.matcher(text)

                        val spannableString = SpannableString(text)
                        var index = 0

                        // Each match is found again from the end of the previous one. Example: for
                        // "123 / 123", the first indexOf from 0 gives 0 and index becomes 3, so
                        // the second indexOf from 3 gives 6 and each span covers its own copy.
                        while (matcher.find()) {
                            val number = matcher.group(0)
                            if (number == null) continue

                            val phoneNumberSpan = PhoneNumberSpan(this)
                            phoneNumberSpan.phoneNumber = number

                            // 设置点击事件
                            spannableString.setSpan(
                                phoneNumberSpan,
                                text.indexOf(number, index),
                                text.indexOf(number, index) + number.length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )

                            index = text.indexOf(number, index) + number.length
                        }
                        bind.spareTelephone.text = spannableString
                        // LinkMovementMethod is needed for the spans to receive clicks; the
                        // transparent highlight hides the press color.
                        bind.spareTelephone.movementMethod = LinkMovementMethod.getInstance()
                        bind.spareTelephone.highlightColor = Color.TRANSPARENT
                    } catch (e: Exception) {
                        // On any exception the raw text is shown without clickable spans.
                        bind.spareTelephone.text = text
                    }
                }
            } else {
                // 未开放查看手机号时显示脱敏后的号码
                if (!TextUtils.isEmpty(bean.tel)) {
                    bind.tvTelephone.text = MaskUtils.maskName(bean.tel)
                }
                // 备用号码
                bind.spareTelephone.text = MaskUtils.maskName(bean.backupNumber)
            }
            // Without an IM id, the error tip is shown, the buttons are hidden and userInfo and
            // user keep their previous values.
            if (TextUtils.isEmpty(bean.imId)) {
                bind.errorTip.visibility = View.VISIBLE
                bind.allBtn.visibility = View.GONE
            } else if (useType == 1) {
                bind.allBtn.visibility = View.GONE
            } else {
                userInfo = bean
                user = User()
                user!!.userId = bean.imId
                user?.nickName = bean.name

                // Your own profile hides both the more button and the action buttons.
                if (selfImAccount == bean.imId) {
                    bind.titleLayout.imgRight2.visibility = View.GONE
                    bind.allBtn.visibility = View.GONE
                } else {
                    // Relations -1 and 1 show the more button and send; 2 shows both, and shows
                    // add unless blackList is 1; any other value shows only add.
                    when (bean.relation) {
                        -1 -> {
                            bind.titleLayout.imgRight2.visibility = View.VISIBLE
                            bind.sendMsg.visibility = View.VISIBLE
                            bind.addFriend.visibility = View.GONE
                        }

                        1 -> {
                            bind.titleLayout.imgRight2.visibility = View.VISIBLE
                            bind.sendMsg.visibility = View.VISIBLE
                            bind.addFriend.visibility = View.GONE
                        }

                        2 -> {
                            bind.titleLayout.imgRight2.visibility = View.VISIBLE
                            if (bean.blackList == 1) {
                                bind.addFriend.visibility = View.GONE
                            } else {
                                bind.addFriend.visibility = View.VISIBLE
                            }
                            bind.sendMsg.visibility = View.VISIBLE
                        }

                        else -> {
                            bind.titleLayout.imgRight2.visibility = View.GONE
                            bind.addFriend.visibility = View.VISIBLE
                            bind.sendMsg.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    override fun showLoading() {

    }

    /**
     * Inner so it can read suppressSpanClick and call trackEvent and callPhone on this activity;
     * one span is created per matched number.
     */
    inner class PhoneNumberSpan(private val context: Context) :
        ClickableSpan() {
        var phoneNumber: String? = null

        override fun onClick(widget: View) {
            // Skips the call only for the click that follows a long press; the flag is cleared
            // either way.
            if (!suppressSpanClick) {
                trackEvent("联系人-用户-拨打备用号码")
                callPhone(phoneNumber)
            }
            suppressSpanClick = false
        }

        /**
         * Draws the number in the theme color without an underline instead of the default link
         * style.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.setColor(AppUtils.getColorById(R.color.themeColor, context)) // 设置颜色
            ds.isUnderlineText = false // false 去掉下划线， true 有下划线
        }

    }

    @Keep
    companion object


}
