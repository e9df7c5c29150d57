/*
 * Shows one group chat room's details and lets the user change its settings, leave or disband it,
 * clear its history or report it. initData reads the room id from the intent and the room's local
 * Friend row, and registers a broadcast receiver. initView seeds the switches from local data and
 * calls loadRoomInfo, which fetches the room from the server and then fills in the name, avatar,
 * member strip, latest notice and the views that depend on the user's role. Switch changes go
 * through toggleToOn/toggleToOff to updateRoomSetting or setRoomNoDisturb, and clicks go through
 * onClick. EventBus events and the receiver can trigger another load or end the screen, and they
 * share the mucRoom, roomFriend and myMember state.
 */
package com.edu.eduapp.function.home.vmsg.room

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import app.base.ServiceErrorHelper
import app.room.AvatarUploadCallback
import app.room.RoomExitCallback
import app.room.RoomMemberSyncTask
import app.room.RoomReportCallback
import app.event.ItemState
import app.event.RoomMemberCountEvent
import app.photo.crop.ImageCropHelper
import app.photo.crop.PermissionResultCallback
import app.picker.options.PickerConfig
import app.picker.options.PickerDialog
import app.util3.CommonUtils
import app.ui.callback.TipsSecondaryListener
import app.util.AppUtils.getThemeColor
import app.util.loadMsgPicture
import app.util.AppUtils.requestPermissionsForActivity
import app.util.showNoTitleDialogWithOptions
import app.util.showTipsPubDialogDefault
import app.util.AppUtils.startActivityForResultCallback
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityRoomInfoBinding
import com.edu.eduapp.dialog.TipsDialog
import com.edu.eduapp.function.chat.info.ChangeRoomNameActivity
import com.edu.eduapp.function.home.vmsg.invite.InviteActivity
import com.edu.eduapp.function.search.SearchChatHistoryActivity
import com.edu.eduapp.pub.cropping.CroppingBean
import com.edu.eduapp.utils.picture.UploadPicture
import com.edu.eduapp.widget.CircleImageView
import com.edu.eduapp.xmpp.bean.Friend
import com.edu.eduapp.xmpp.bean.Report
import com.edu.eduapp.xmpp.bean.message.MucRoom
import com.edu.eduapp.xmpp.bean.message.MucRoomMember
import com.edu.eduapp.xmpp.broadcast.MsgBroadcast
import com.edu.eduapp.xmpp.broadcast.MucGroupUpdateUtil
import com.edu.eduapp.xmpp.common.CommonPersist
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.db.dao.RoomMemberDao
import com.edu.eduapp.xmpp.okhttp.HttpUtils
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult
import com.edu.eduapp.xmpp.util.DisplayUtil
import com.edu.eduapp.xmpp.util.PreferenceUtils
import com.edu.eduapp.xmpp.util.TimeUtils
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper
import com.github.iielse.switchbutton.SwitchView
import com.tendcloud.tenddata.TalkingDataSDK
import kotlinx.coroutines.launch
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * 群组
 */
class RoomInfoActivity : ViewActivity<ActivityRoomInfoBinding>(), SwitchView.OnStateChangedListener {
    /**
     * Member list from the last successful load, reordered so the member whose userId equals
     * mucRoom.userId comes first; it is null until a load succeeds.
     */
    var members: MutableList<MucRoomMember>? = null
    /**
     * The current user's own membership from the last load. A null value after a load means the
     * user is no longer in the room, and role 1 enables the management actions.
     */
    var myMember: MucRoomMember? = null
    /**
     * The member matched against mucRoom.userId while reordering. It is not reset before the next
     * load, so a later load that finds no match keeps the earlier value.
     */
    var creatorMember: MucRoomMember? = null
    /**
     * Role copied from myMember in loadRoomInfo; it stays 0 until a load finds the user's
     * membership.
     */
    private var myRole = 0
    /**
     * Room JID taken from the "userId" intent extra. It keys local lookups and is compared with
     * incoming broadcasts.
     */
    var roomJid: String? = null
    private var loginUserId: String? = null
    /**
     * Local Friend row for this room, set in initData. initView reads it, so initData has to run
     * first.
     */
    lateinit var roomFriend: Friend
    /**
     * Report reasons offered in the picker. Each pairs a numeric id (200, 210, 220 or 230) with a
     * localized label, and submitReport indexes into this list by picker position.
     */
    private var reportReasons: MutableList<Report>? = null
    /**
     * Picker built by showReportPicker. The custom cancel and select buttons dismiss or confirm it
     * through this field.
     */
    private var reasonPicker: PickerDialog<Report>? = null
    /**
     * Server copy of the room, assigned only when loadRoomInfo succeeds. Any handler that reads
     * it, such as onClick, submitReport or the receiver, assumes a load has already completed.
     */
    lateinit var mucRoom: MucRoom
    /**
     * RoomSettingCallback reads this after a top-chat change and skips the message-list broadcast
     * while it is true.
     */
    private var skipUiUpdate = false

    /**
     * Resolves the user, the room and its local Friend row, and registers the receiver. It also
     * builds the fixed list of report reasons once per activity.
     */
    override fun initData() {
        loginUserId = coreManager!!.self.userId
        roomJid = intent.getStringExtra("userId")
        roomFriend = FriendDao.getInstance().getFriend(loginUserId, roomJid)

        val filter = IntentFilter().apply {
            addAction("com.edu.eduappREFRESH_MANAGER")
            addAction("com.edu.eduapp.action.msg_room_update_invite")
        }
        // Because a broadcast permission is passed, only senders that hold that permission can
        // deliver these two actions to roomReceiver. onDestroy unregisters it.
        registerReceiver(roomReceiver, filter, "com.edu.eduapp.REGISTER_INFO", null)

        reportReasons = ArrayList()
        reportReasons?.add(Report(200, getString(R.string.report_reason_1)))
        reportReasons?.add(Report(210, getString(R.string.report_reason_2)))
        reportReasons?.add(Report(220, getString(R.string.report_reason_3)))
        reportReasons?.add(Report(230, getString(R.string.report_reason_4)))
    }

    override fun initBinding() {
        binding = ActivityRoomInfoBinding.inflate(layoutInflater)
    }

    /**
     * Wires the title's right button to the report picker and sets the switches to provisional
     * states from preferences and the Friend row. It then starts the server load, which overwrites
     * those states.
     */
    override fun initView() {
        binding.titleLayout.setRightListener { showReportPicker() }
        binding.roomName.text = roomFriend.nickName
        binding.managerMember.setText(R.string.manager_member)
        // Mirrors the key that updateRoomSetting writes after a talkTime change, so the switch
        // reflects the last successful change made on this device.
        val isOpen = PreferenceUtils.getBoolean(context, "group_all_shut_up" + roomFriend.userId, false)
        binding.allProhibitionBtn.isOpened = isOpen
        // Any topTime other than 0 counts as pinned; RoomSettingCallback writes 0 when unpinning.
        binding.roomTopChatBtn.isOpened = roomFriend.topTime != 0L
        binding.roomNotDisturbBtn.isOpened = roomFriend.offlineNoPushMsg == 1
        binding.allProhibitionBtn.setOnStateChangedListener(this)
        binding.roomTopChatBtn.setOnStateChangedListener(this)
        binding.roomNotDisturbBtn.setOnStateChangedListener(this)
        binding.roomAllowAddBtn.setOnStateChangedListener(this)
        binding.roomANConfirmBtn.setOnStateChangedListener(this)
        loadRoomInfo()
    }

    /*
     * 获取聊天室信息
     */
    private fun loadRoomInfo() {
        // Fetches the room with pageSize 50 and applies it to the UI. The loading dialog opened
        // here is closed on error and at the end of every response.
        showLoadingDialog()
        val params = HashMap<String, String>()
        params["access_token"] = coreManager!!.selfStatus.accessToken
        params["roomId"] = roomFriend.roomId
        params["pageSize"] = "50"
        HttpUtils.get().url(coreManager!!.config.ROOM_GET).params(params).build()
            .execute(object : BaseCallback<MucRoom>(MucRoom::class.java) {
                override fun onError(
                    call: Call,
                    e: Exception
                ) {
                    dismissLoadingDialog()
                    showToast(R.string.net_exception)
                }

                override fun onResponse(result: ObjectResult<MucRoom>) {
                    // The response counts as valid only when resultCode is 1 and data is present;
                    // anything else shows a data-error toast and changes nothing.
                    if (result.resultCode == 1 && result.data != null) {
                        mucRoom = result.data as MucRoom
                        // 保存群信息，如是否允许群聊天等
                        MyApplication.instance!!.saveGroupPermissions(
                            mucRoom.jid, mucRoom.showRead,
                            mucRoom.allowSendCard, mucRoom.allowConference, mucRoom.allowSpeakCourse, mucRoom.talkTime
                        )
                        // Stores the room's creator id, taken from mucRoom.userId, on the local
                        // Friend row for this user and room.
                        FriendDao.getInstance().updateRoomCreateUserId(loginUserId, roomFriend.userId, mucRoom.userId)
                        // 保存群组验证开关
                        PreferenceUtils.putBoolean(
                            MyApplication.appContext, "is_need_owner_allow_normal_invite_friend" + mucRoom.jid,
                            mucRoom.isNeedVerify == 1
                        )
                        // Member sync runs in a coroutine without being awaited, so the UI work
                        // below proceeds at once. The roaming time saved next uses the createTime
                        // of the last member in the list and passes reset = false, so the stored
                        // value can only grow.
                        launch { RoomMemberSyncTask(result.data as MucRoom).run() }
                        // 设置漫游时间
                        saveMucLastRoamingTime(
                            loginUserId, mucRoom.id,
                            mucRoom.members[mucRoom.members.size - 1].createTime, false
                        )
                        // Tells other screens that the message list and the group list changed
                        // after this refresh.
                        MsgBroadcast.broadcastMsgUiUpdate(this@RoomInfoActivity)
                        MucGroupUpdateUtil.broadcastUpdateUi(this@RoomInfoActivity)
                        loadMsgPicture(
                            binding.roomAvatar,
                            this@RoomInfoActivity, AvatarHelper.getGroupAvatarUrl(mucRoom.jid, true)
                        )
                        // Only the avatar click is wired here; onClick itself returns early unless
                        // myMember has role 1.
                        binding.roomAvatar.setOnClickListener { onClick(it) }
                        // Points at the list inside mucRoom itself, so the reordering below also
                        // changes mucRoom.members.
                        members = mucRoom.members

                        // 将群主放到第一个位置
                        if (members != null) {
                            // Scans the whole list without stopping, so if several entries match,
                            // the last one wins.
                            for (i in 0 until members!!.size) {
                                if (mucRoom.userId == members!!.get(i).userId) {
                                    creatorMember = members!!.get(i)
                                }
                            }
                            // Moves the creator to the front. For example, [A, B, C] with creator
                            // C becomes [C, A, B], and a creator already first stays where it is.
                            if (creatorMember != null) {
                                members!!.remove(creatorMember!!)
                                members!!.add(0, creatorMember!!)
                            }
                        }
                        // Reused below to decide between showing the room and closing the screen
                        // because the user is no longer a member.
                        myMember = mucRoom.member

                        // Shows the notice with the largest time. The search starts from a
                        // placeholder with time 0, so a notice replaces it only when its time is
                        // above 0.
                        if (mucRoom.notices != null && mucRoom.notices.size > 0) {
                            var notice: MucRoom.Notice? = MucRoom.Notice()
                            notice!!.time = 0
                            for (n in mucRoom.notices) {
                                if (n.time > notice!!.time) {
                                    notice = n
                                }
                            }
                            val noticeText = notice!!.text
                            binding.tvLastNotify.text = noticeText
                        } else {
                            binding.tvLastNotify.text = getString(R.string.no_notice)
                        }

                        val userSize = mucRoom.userSize
                        // The count is shown only when positive; otherwise the previous text
                        // stays.
                        if (userSize > 0) {
                            binding.tvRoomNumber.text = "($userSize)"
                        }

                        // The switch states are refreshed only for a current member; the other
                        // branch closes the screen.
                        if (myMember != null) {
                            roomFriend.offlineNoPushMsg = myMember!!.offlineNoPushMsg
                            binding.roomTopChatBtn.isOpened = roomFriend.topTime != 0L

                            binding.roomNotDisturbBtn.isOpened = roomFriend.offlineNoPushMsg == 1

                            // A talkTime above 0 means the whole room is muted, matching what
                            // updateRoomSetting stores when that switch is turned on.
                            binding.allProhibitionBtn.isOpened = mucRoom.talkTime > 0

                            binding.roomAllowAddBtn.isOpened = mucRoom.allowInviteFriend == 1
                            binding.roomANConfirmBtn.isOpened = mucRoom.isNeedVerify == 1
                            myRole = myMember!!.role
                            // Role 1 gets the management entry, the admin-only rows, the disband
                            // label and tappable name and pencil icons.
                            if (myRole == 1) {
                                // 群主显示“解散该群”，普通成员显示“退出该群（TD）”
                                binding.managerMember.visibility = View.VISIBLE
                                setAdminViewsVisible(myRole)
                                binding.btnDissolutionGroup.setText(R.string.dissolution_group)

                                // 群主显示修改群名图标
                                binding.changeRoomName.visibility = View.VISIBLE
                                binding.changeRoomName.setOnClickListener { onClick(it) }

                                // 点击群名进入群名修改
                                binding.roomName.setOnClickListener { onClick(it) }
                            } else {
                                // Other roles see the same button relabelled as add member,
                                // visible only while the room allows member invites, plus the quit
                                // label.
                                binding.managerMember.setText(R.string.add_member)
                                if (mucRoom.allowInviteFriend == 1) {
                                    binding.managerMember.visibility = View.VISIBLE
                                } else {
                                    binding.managerMember.visibility = View.GONE
                                }
                                binding.btnDissolutionGroup.setText(R.string.quited_group)

                                // 普通成员不显示修改群名图标
                                binding.changeRoomName.visibility = View.GONE
                                setAdminViewsVisible(myRole)
                            }
                            // The QR code entry follows allowInviteFriend, and updateRoomSetting
                            // re-evaluates it after that setting changes.
                            binding.roomQRCode.visibility = if ((mucRoom.allowInviteFriend == 1)) View.VISIBLE else View.GONE

                            // 显示群头像
                            val friend: Friend? = FriendDao.getInstance().getFriend(
                                loginUserId,
                                mucRoom.jid
                            )
                            // Redraws the avatar from the local Friend row when one exists for the
                            // room's JID, after the URL-based load above.
                            if (friend != null) {
                                AvatarHelper.getInstance()
                                    .displayAvatar(loginUserId, friend, binding.roomAvatar)
                            }
                            // Clears the strip first so that repeated loads do not append a second
                            // set of avatars.
                            binding.llRoomMember.removeAllViews()
                            // The shared invite list is rebuilt from memberIdList as strings on
                            // each load, replacing whatever an earlier screen left in it.
                            CommonPersist.inviteImIds.clear()
                            for (i in mucRoom.memberIdList) {
                                CommonPersist.inviteImIds.add(i.toString())
                            }
                            // Adds a 40dp circular avatar with an 8dp right margin for each
                            // member, in the reordered order.
                            for (member in members!!) {
                                val memberAvatarIv = CircleImageView(this@RoomInfoActivity)
                                val params = LinearLayout.LayoutParams(
                                    DisplayUtil.dip2px(context, 40f),
                                    DisplayUtil.dip2px(context, 40f)
                                )
                                params.setMargins(0, 0, DisplayUtil.dip2px(context, 8f), 0)
                                memberAvatarIv.layoutParams = params
                                AvatarHelper.getInstance()
                                    .displayAvatar(member.userId, memberAvatarIv)
                                binding.llRoomMember.addView(memberAvatarIv)
                                // The check runs after the view is added, so indices 0 to 6 are
                                // shown and the loop stops after the seventh avatar. For example,
                                // 10 members give 7 avatars.
                                if (members!!.indexOf(member) > 5) {
                                    break
                                }
                            }
                        } else {
                            // 被群主删除
                            showToast(R.string.edu_you_remove_group)
                            // Closes the screen because the server no longer lists the user as a
                            // member.
                            finish()
                        }
                        // Broadcasts the server member count for this JID, even on the branch that
                        // just finished the screen.
                        MsgBroadcast.roomUpdateNumber(context, mucRoom.userSize, mucRoom.jid)
                    } else {
                        showToast(R.string.data_exception)
                    }
                    dismissLoadingDialog()
                }
            })
    }

    /**
     * Shows the five admin rows only for role 1 and hides them for every other role.
     */
    private fun setAdminViewsVisible(role: Int) {
        binding.roomProhibition.visibility = if (role == 1) View.VISIBLE else View.GONE
        binding.allProhibition.visibility = if (role == 1) View.VISIBLE else View.GONE
        binding.allowMemberOther.visibility = if (role == 1) View.VISIBLE else View.GONE
        binding.confirmGroupManager.visibility = if (role == 1) View.VISIBLE else View.GONE
        binding.transferGroupManager.visibility = if (role == 1) View.VISIBLE else View.GONE
    }

    /**
     * Sends one room setting as the key type with its value to ROOM_UPDATE. Only a successful
     * response updates local state, and the value must be numeric for the talkTime, isNeedVerify
     * and allowInviteFriend branches.
     */
    private fun updateRoomSetting(type: String, value: String) {
        showLoadingDialog()
        val params = HashMap<String, String>()
        params["access_token"] = coreManager!!.selfStatus.accessToken
        params["roomId"] = roomFriend.roomId
        params[type] = value
        HttpUtils.get().url(coreManager!!.config.ROOM_UPDATE).params(params).build()
            .execute(object : BaseCallback<Void>(Void::class.java) {
                override fun onError(
                    call: Call,
                    e: Exception
                ) {
                    // A network error only closes the dialog; no toast is shown and local state is
                    // not changed.
                    dismissLoadingDialog()
                }

                override fun onResponse(result: ObjectResult<Void>) {
                    dismissLoadingDialog()
                    if (result.resultCode == 1) {
                        showToast(R.string.modify_success)
                        // talkTime is stored as a preference flag rather than on mucRoom. The
                        // other two keys update the in-memory room, and allowInviteFriend also
                        // toggles the QR entry.
                        when (type) {
                            "talkTime" -> if (value.toLong() > 0) {
                                PreferenceUtils.putBoolean(
                                    context,
                                    "group_all_shut_up" + roomFriend.userId,
                                    true
                                )
                            } else {
                                PreferenceUtils.putBoolean(
                                    context,
                                    "group_all_shut_up" + roomFriend.userId,
                                    false
                                )
                            }

                            "isNeedVerify" -> mucRoom.isNeedVerify = value.toInt()
                            "allowInviteFriend" -> {
                                mucRoom.allowInviteFriend = value.toInt()
                                binding.roomQRCode.visibility = if ((mucRoom.allowInviteFriend == 1)) View.VISIBLE else View.GONE
                            }
                        }
                    } else {
                        showToast(R.string.modify_fail)
                    }
                }
            })
    }

    /*
     * type 0：设置消息免打扰；其他：设置/取消群置顶
     */
    private fun setRoomNoDisturb(type: Int, isOpen: Boolean) {
        // Sends a per-member room setting to ROOM_DISTURB. Type 0 changes do-not-disturb and any
        // other type changes pinning, which toggleToOn/Off send as 2. offlineNoPushMsg is "1" or
        // "0" from isOpen whatever the type, and RoomSettingCallback applies the result locally.
        showLoadingDialog()

        val map: MutableMap<String, Any> = HashMap()
        map["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
        // This analytics event is logged under the do-not-disturb label for both types, pinning
        // included.
        TalkingDataSDK.onEvent(MyApplication.appContext, "消息-群聊-消息免打扰", map)
        val params = HashMap<String, String?>()
        params["access_token"] = coreManager!!.selfStatus.accessToken
        params["roomId"] = roomFriend.roomId
        params["userId"] = loginUserId
        params["type"] = type.toString() + ""
        params["offlineNoPushMsg"] = if (isOpen) "1" else "0"
        HttpUtils.get().url(coreManager!!.config.ROOM_DISTURB).params(params)
            .build()!!
            .execute(RoomSettingCallback(type, this, isOpen, Void::class.java))
    }

    /**
     * EventBus handler on the main thread: states 10001 and 10002 reload the whole room, 20000
     * puts the event label into the notice line, and other states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(eventGroupStatus: ItemState) {
        when (eventGroupStatus.state) {
            10001 -> loadRoomInfo()
            10002 -> loadRoomInfo()

            20000 -> {
                // 加载最新的群公告信息
                binding.tvLastNotify.text = eventGroupStatus.label
            }

            else -> {}
        }
    }

    /**
     * Dispatches by view id, and mIntent is filled in only by the branches that start another
     * screen. Most branches read mucRoom, so they depend on a completed load.
     */
    fun onClick(view: View) {
        val mIntent = Intent()
        when (view.id) {
            R.id.btn_dissolution_group -> {
                val params2 = HashMap<String, String?>()
                params2["access_token"] = coreManager!!.selfStatus.accessToken
                params2["roomId"] = roomFriend.roomId
                val content: String
                val url: String
                // The creator disbands the room through ROOM_DELETE. Anyone else quits through
                // ROOM_MEMBER_DELETE, which also needs the user's own id in the parameters.
                if (mucRoom.userId == loginUserId) {
                    content = getString(R.string.tip_disband_group_sure)
                    url = coreManager!!.config.ROOM_DELETE
                    val map: MutableMap<String, Any> = HashMap()
                    map["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
                    TalkingDataSDK.onEvent(MyApplication.appContext, "消息-群聊-解散群聊", map)
                } else {
                    content = getString(R.string.tip_quit_group_sure)
                    params2["userId"] = loginUserId
                    url = coreManager!!.config.ROOM_MEMBER_DELETE
                }
                // Nothing is sent until the user confirms. sendRoomRequest then hands the response
                // to RoomExitCallback.
                supportFragmentManager.showTipsPubDialogDefault(
                    this.getString(R.string.edu_warm_prompt),
                    content,
                    confirmBtn = {
                        sendRoomRequest(this, url, params2)
                    },
                )
            }

            // Opens the rename screen with the current name, id and JID. A RESULT_OK reply
            // carrying "group_name" updates the title, the Friend row and mucRoom in memory.
            R.id.changeRoomName, R.id.roomName -> {
                mIntent.setClass(
                    this,
                    ChangeRoomNameActivity::class.java
                )
                mIntent.putExtra("roomName", mucRoom.name)
                mIntent.putExtra("roomId", mucRoom.id)
                mIntent.putExtra("roomJid", roomJid)
                startActivityForResultCallback(this@RoomInfoActivity, mIntent) { resultCode, data ->
                    if (resultCode == RESULT_OK) {
                        val roomName = data?.getStringExtra("group_name")
                        binding.roomName.text = roomName
                        roomFriend.nickName = roomName
                        mucRoom.name = roomName
                    }
                }
            }

            // After confirmation it stores the current time under the user id followed by the room
            // id, clears the local Friend row and deletes this room's message table. It then
            // broadcasts so that open chat and list screens refresh.
            R.id.chat_history_empty -> {
                supportFragmentManager.showNoTitleDialogWithOptions(
                    this.getString(R.string.confirm_clean_chat_history),
                    confirmBtn = {
                        val roomId = roomFriend.roomId
                        CommonUtils.putUserLong(
                            this,
                            loginUserId + roomId, TimeUtils.sk_time_current_time()
                        )
                        // 成功清除后，更新聊天界面
                        FriendDao.getInstance().clearFriend(loginUserId, roomJid)
                        // 清除数据库的消息
                        ChatMessageDao.getInstance().deleteMessageTable(loginUserId, roomJid)
                        sendBroadcast(Intent("com.edu.eduappchat_history_empty"))
                        MsgBroadcast.broadcastMsgUiUpdate(this)
                        showToast(R.string.edu_delete_group_chat)
                    }
                )
            }

            R.id.chat_history_search -> {
                mIntent.setClass(this, SearchChatHistoryActivity::class.java)
                mIntent.putExtra("userId", roomJid)
                mIntent.putExtra("isSingleChat", false)
                startActivity(mIntent)
            }

            // Role is read from mucRoom.member here, not myMember. Role 1 opens room management;
            // everyone else opens the invite screen.
            R.id.managerMember -> if (mucRoom.member.role == 1) {
                // 跳转到管理员界面
                mIntent.setClass(this, RoomManageActivity::class.java)
                mIntent.putExtra("roomId", mucRoom.id)
                mIntent.putExtra("roomJid", roomJid)
                mIntent.putExtra("roomCreator", mucRoom.userId)
                startActivity(mIntent)
            } else {
                // 跳转到邀请成员界面
                CommonPersist.initStatus(2)
                // CommonPersist.initStatus(2) is set before the invite screen opens, and the
                // screen reads the shared invite list rebuilt in loadRoomInfo.
                mIntent.setClass(this, InviteActivity::class.java)
                mIntent.putExtra("roomId", mucRoom.id) // 群聊 roomID
                mIntent.putExtra("roomJid", mucRoom.jid) // 群聊 Jid
                mIntent.putExtra("roomCreator", mucRoom.userId) // 群主 ID
                startActivity(mIntent)
            }

            // Passes the user's role so the notice list can act on it, which requires myMember to
            // be non-null.
            R.id.roomAllNotify -> {
                // 查看群公告
                mIntent.setClass(this, NoticeListActivity::class.java)
                mIntent.putExtra("mRole", myMember!!.role)
                mIntent.putExtra("mRoomId", roomFriend.roomId)
                startActivity(mIntent)
            }

            // Only role 1 can change the avatar; every other case returns without action.
            R.id.roomAvatar -> {
                if (myMember == null || myMember!!.role != 1) {
                    return
                }
                val bean = CroppingBean()
                // Requests a square crop (aspect 1:1) limited to 800 pixels, then asks for storage
                // and camera permission; PermissionResultCallback receives this bean.
                bean.setMaxPx(800)
                //设置裁剪图片宽高比
                bean.setAspectRatioX(1)
                bean.setAspectRatioY(1)
                // The result callback is stored on ImageCropHelper rather than on this activity,
                // which is why onDestroy clears it. A null file shows an upload failure, a path
                // shows a service error, and a file goes to uploadRoomAvatar.
                ImageCropHelper.callback = object : ImageCropHelper.ImageResultCallback {
                    override fun onPath(path: String?) {
                        if (!isFinishing) {
                            ServiceErrorHelper.showServiceError(this@RoomInfoActivity, path)
                        }
                    }

                    override fun onFile(file: File?) {
                        if (file == null) {
                            val message = this@RoomInfoActivity.getString(R.string.upload_avatar_failed)
                            if (!isFinishing) {
                                ServiceErrorHelper.showServiceError(this@RoomInfoActivity, message)
                            }
                        } else {
                            uploadRoomAvatar(this@RoomInfoActivity, file)
                        }
                    }
                }
                //图片裁剪时候 需要调取拍照等手机权限
                requestPermissionsForActivity(
                    this@RoomInfoActivity,
                    arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"),
                    "读取手机存储和相机",
                    PermissionResultCallback(this@RoomInfoActivity, bean)
                )
            }

            // ProhibitActivity serves two uses told apart by useType: 1 here for muting members, 2
            // in the transfer branch below.
            R.id.roomProhibition -> {
                // 群聊禁言
                mIntent.setClass(this, ProhibitActivity::class.java)
                mIntent.putExtra("roomId", mucRoom.id)
                mIntent.putExtra("roomJid", roomJid)
                mIntent.putExtra("useType", 1) // 类型 1.禁言  2.转让
                startActivity(mIntent)
            }

            // The QR screen gets its id, name and JID from the local Friend row, not from mucRoom.
            R.id.roomQRCode -> {
                // 二维码
                mIntent.setClass(this, RoomQrCodeActivity::class.java)
                mIntent.putExtra("roomId", roomFriend.roomId)
                mIntent.putExtra("roomName", roomFriend.nickName)
                mIntent.putExtra("roomJid", roomFriend.userId)
                startActivity(mIntent)
            }

            R.id.transfer_group_manager -> {
                // 转让群聊
                mIntent.setClass(this, ProhibitActivity::class.java)
                mIntent.putExtra("roomId", mucRoom.id)
                mIntent.putExtra("roomJid", roomJid)
                mIntent.putExtra("useType", 2) // 类型 1.禁言  2.转让
                startActivity(mIntent)
            }
        }
    }

    /**
     * Unregisters the receiver registered in initData and clears the crop callback, so that the
     * shared helper no longer holds this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(roomReceiver)
        ImageCropHelper.callback = null
    }

    /*
     * 刷新群组人数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshNumber(marker: RoomMemberCountEvent?) {
        // Any member-count event reloads the full room; the event content is not read.
        loadRoomInfo()
    }

    /*
     * 广播接收者，接收管理员变更和邀请设置广播
     */
    private val roomReceiver = RoomBroadcastReceiver()

    /**
     * Handles ROOM_DISTURB responses for setRoomNoDisturb. type and enabled carry the request that
     * was sent, so on success the callback can apply the same change to the Friend row in memory
     * and in FriendDao.
     */
    class RoomSettingCallback(private val type: Int, private val activity: RoomInfoActivity, private val enabled: Boolean, c: Class<Void>) :
        BaseCallback<Void>(c) {
        override fun onError(
            call: Call,
            e: Exception
        ) {
            activity.dismissLoadingDialog()
            activity.showToast(R.string.net_exception)
        }

        // The loading dialog is closed after both the success and failure paths; a non-1 result
        // code only shows a toast.
        override fun onResponse(result: ObjectResult<Void>) {
            if (result.resultCode == 1) {
                if (type == 0) {
                    // Do-not-disturb is stored as 1 or 0 in memory and in the database. A
                    // name-update broadcast and a message-list broadcast then let other screens
                    // redraw.
                    activity.roomFriend.offlineNoPushMsg = if (enabled) 1 else 0
                    FriendDao.getInstance().updateOfflineNoPushMsgStatus(
                        activity.roomFriend.userId, if (enabled) 1 else 0
                    )
                    // 刷新界面
                    MsgBroadcast.roomUpdateName(activity.context, activity.roomFriend.userId, activity.roomFriend.nickName)
                    MsgBroadcast.broadcastMsgUiUpdate(activity.applicationContext)
                } else {
                    // Pinning stamps the current time in memory and marks the row pinned in
                    // FriendDao; unpinning writes 0, which initView and loadRoomInfo read as not
                    // pinned.
                    if (enabled) {
                        activity.roomFriend.topTime = TimeUtils.sk_time_current_time()
                        FriendDao.getInstance().updateTopFriend(
                            activity.roomJid, activity.roomFriend.timeSend
                        )
                    } else {
                        activity.roomFriend.topTime = 0
                        FriendDao.getInstance().resetTopFriend(activity.roomJid)
                    }
                    if (!activity.skipUiUpdate) {
                        MsgBroadcast.broadcastMsgUiUpdate(activity)
                    }
                }
            } else {
                activity.showToast(R.string.tip_edit_failed)
            }
            activity.dismissLoadingDialog()
        }
    }

    /**
     * Shows the loading dialog and sends the disband or quit request; RoomExitCallback owns the
     * response.
     */
    private fun sendRoomRequest(activity: RoomInfoActivity, url: String?, params: Map<String, String?>) {
        activity.showLoadingDialog()
        HttpUtils.get().url(url).params(params).build().execute(RoomExitCallback(activity, Void::class.java))
    }

    /**
     * Removes every local trace of the room for the user: the Friend row, the message table and
     * the member table. It then broadcasts resets and updates and leaves the XMPP room through
     * coreManager, if one is present.
     */
    fun deleteRoomData(activity: RoomInfoActivity) {
        FriendDao.getInstance().deleteFriend(activity.loginUserId, activity.roomFriend.userId)
        ChatMessageDao.getInstance().deleteMessageTable(activity.loginUserId, activity.roomFriend.userId)
        RoomMemberDao.getInstance().deleteRoomMemberTable(activity.roomFriend.roomId)
        // 刷新界面
        MsgBroadcast.broadcastMsgNumReset(activity)
        MsgBroadcast.broadcastMsgUiUpdate(activity)
        MucGroupUpdateUtil.broadcastUpdateUi(activity)
        activity.coreManager?.exitMucChat(activity.roomFriend.userId)
    }

    /**
     * Returns silently when the cropped file is missing. Otherwise it uploads it as the room
     * avatar for roomJid, and AvatarUploadCallback handles the result.
     */
    private fun uploadRoomAvatar(activity: RoomInfoActivity, file: File) {
        if (!file.exists()) {
            return
        }
        activity.showLoadingDialog()
        val upload = UploadPicture(activity)
        upload.uploadMucAvatar(
            activity.coreManager!!.config.ROOM_UPDATE_PICTURE,
            activity.roomJid, file, AvatarUploadCallback(activity, file)
        )
    }

    /**
     * Builds a single-level picker over reportReasons, themed from the current theme's attributes,
     * and uses a custom layout whose buttons bindReportPicker wires up.
     */
    private fun showReportPicker() {
        val pvOptions = PickerConfig(1)
        pvOptions.context = this@RoomInfoActivity
        pvOptions.optionsListener =
            OnOptionsSelectListener { options1, option2, options3, v ->
                //返回的分别是三个级别的选中位置
                submitReport(
                    options1,
                    option2,
                    options3, v
                )
            }
        pvOptions.backgroundColor = getThemeColor(
            this@RoomInfoActivity,
            R.attr.background_default_layout_color
        )
        pvOptions.textColor = getThemeColor(
            this@RoomInfoActivity,
            R.attr.default_textColor
        )
        pvOptions.cyclic = true
        pvOptions.lineSpacingMultiplier = 3.5f
        pvOptions.itemsVisibility = 7
        pvOptions.textSize = 14
        pvOptions.dividerColor = getThemeColor(
            this@RoomInfoActivity,
            R.attr.default_line
        )
        pvOptions.layoutRes = R.layout.selcet_opition_layout
        pvOptions.customListener = CustomListener { v ->
            bindReportPicker(
                v
            )
        }
        // These later assignments override the earlier ones, so the final list is not cyclic and
        // starts at the first reason with 7 visible items.
        pvOptions.cyclic = false
        pvOptions.initialPosition = 0
        pvOptions.itemsVisibility = 7
        pvOptions.textSize = 14
        // Only the first level gets data; the two other levels are null.
        reasonPicker = PickerDialog<Report>(pvOptions)
        reasonPicker!!.setData(reportReasons, null, null)
        reasonPicker?.show()
    }

    /*
     * 设置需要举报的原因
     */
    private fun submitReport(options1: Int, option2: Int, options3: Int, v: View) {
        // options1 is the chosen position in reportReasons; the other positions are unused because
        // the picker has one level.
        val report = reportReasons!![options1]
        val roomId = mucRoom.id
        showLoadingDialog()
        val map: MutableMap<String, Any> = HashMap()
        map["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
        TalkingDataSDK.onEvent(MyApplication.appContext, "消息-群聊-举报", map)
        val params = HashMap<String, String>()
        params["access_token"] = coreManager!!.selfStatus.accessToken
        params["roomId"] = roomId
        // The server receives the reason's numeric id, for example 210 for the second entry, not
        // its label.
        params["reason"] = report.reportId.toString() + ""
        HttpUtils.get().url(coreManager!!.config.USER_REPORT).params(params).build()
            .execute(RoomReportCallback(this, Void::class.java))
    }

    /**
     * Runs when the custom layout is inflated. It sets the title and routes cancel to dismiss and
     * select to confirm, and confirm delivers the selection to submitReport.
     */
    private fun bindReportPicker(view: View?) {
        val title = view!!.findViewById<TextView>(R.id.title)
        title.setText(R.string.choose_report_reason)
        val cancel = view.findViewById<TextView>(R.id.cancel)
        val confirm = view.findViewById<TextView>(R.id.select)
        cancel.setOnClickListener(View.OnClickListener { v -> onReportCancelClick(v) })
        confirm.setOnClickListener(View.OnClickListener { v -> onReportSelectClick(v) })
    }

    private fun onReportCancelClick(v: View) {
        reasonPicker?.dismiss()
    }

    private fun onReportSelectClick(v: View) {
        reasonPicker?.confirm()
    }

    /**
     * The state is set before the branch, so the isOpened checks below always read true here:
     * turning on the mute switch sends a talkTime of the current time plus 15*24*60*60 =
     * 1,296,000, and the invite and verify switches send "1".
     */
    override fun toggleToOn(view: SwitchView) {
        view.isOpened = true
        when (view.id) {
            R.id.roomNotDisturbBtn -> setRoomNoDisturb(0, true)
            R.id.roomTopChatBtn -> setRoomNoDisturb(2, true)
            R.id.allProhibitionBtn -> if (binding.allProhibitionBtn.isOpened) {
                updateRoomSetting(
                    "talkTime",
                    (TimeUtils.sk_time_current_time() + 15 * 24 * 60 * 60).toString() + ""
                )
            } else {
                updateRoomSetting("talkTime", "0")
            }

            R.id.roomAllowAddBtn -> {
                updateRoomSetting(
                    "allowInviteFriend",
                    if (binding.roomAllowAddBtn.isOpened) "1" else "0"
                )
            }

            R.id.roomANConfirmBtn -> {
                updateRoomSetting("isNeedVerify", if (binding.roomANConfirmBtn.isOpened) "1" else "0")
            }
        }
    }

    /**
     * Mirror of toggleToOn with the switch forced off first, so the mute switch sends talkTime "0"
     * and the invite and verify switches send "0".
     */
    override fun toggleToOff(view: SwitchView) {
        view.isOpened = false
        when (view.id) {
            R.id.roomNotDisturbBtn -> setRoomNoDisturb(0, false)
            R.id.roomTopChatBtn -> setRoomNoDisturb(2, false)
            R.id.allProhibitionBtn -> if (binding.allProhibitionBtn.isOpened) {
                updateRoomSetting(
                    "talkTime",
                    (TimeUtils.sk_time_current_time() + 15 * 24 * 60 * 60).toString() + ""
                )
            } else {
                updateRoomSetting("talkTime", "0")
            }

            R.id.roomAllowAddBtn -> updateRoomSetting(
                "allowInviteFriend",
                if (binding.roomAllowAddBtn.isOpened) "1" else "0"
            )

            R.id.roomANConfirmBtn -> updateRoomSetting(
                "isNeedVerify",
                if (binding.roomANConfirmBtn.isOpened) "1" else "0"
            )
        }
    }

    override fun isEventBusEnabled(): Boolean
        = true

    /**
     * Inner receiver, so it can read this activity's roomJid, loginUserId and mucRoom and show
     * dialogs on it.
     */
    private inner class RoomBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val intentAction = intent.action
            // A manager change is announced only when it concerns this room and this user; other
            // rooms or users are ignored.
            if (intentAction == "com.edu.eduappREFRESH_MANAGER") {
                // 判断是否是操作自己
                val roomJid = intent.getStringExtra("roomId")
                val userId = intent.getStringExtra("toUserId")
                val isAdd = intent.getBooleanExtra("isSet", false)
                // Broadcasts missing either id are dropped before the comparison.
                if (roomJid == null || userId == null) {
                    return
                }
                if (roomJid == this@RoomInfoActivity.roomJid && userId == loginUserId) {
                    var content: String = ""
                    content = if (isAdd) {
                        getString(R.string.tip_became_manager)
                    } else {
                        getString(R.string.tip_be_cancel_manager)
                    }
                    val btnText = getString(R.string.sure)
                    val dialog = TipsDialog()
                    val bundle = Bundle()
                    bundle.putString("text", content)
                    bundle.putString("btn", btnText)
                    dialog.arguments = bundle
                    // The timestamp in the tag keeps each dialog's tag distinct. Confirming closes
                    // this screen, so it is reopened with the new role.
                    dialog.show(supportFragmentManager, "prompt" + System.currentTimeMillis())
                    dialog.confirmListener = TipsSecondaryListener { finish() }
                }
            } else if (intentAction == "com.edu.eduapp.action.msg_room_update_invite") {
                // A missing extra gives -1 and is ignored. Any other value updates only the
                // in-memory room, not the switch.
                val scopeType = intent.getIntExtra("EXTRA_ENABLED", -1)
                if (scopeType != -1) {
                    mucRoom.allowInviteFriend = scopeType
                }
            }
        }
    }

    @Keep
    companion object {
        /**
         * Stores a per-user, per-room time under a key made of the owner id followed by the room
         * id. reset = true overwrites the value unconditionally; otherwise the value only moves
         * forward.
         */
        fun saveMucLastRoamingTime(ownerId: String?, roomId: String, time: Long, reset: Boolean) {
            if (reset) {
                PreferenceUtils.putLong(MyApplication.appContext, "muc_member_last_join_time" + ownerId + roomId, time)
            } else {
                val oldTime = PreferenceUtils.getLong(
                    MyApplication.appContext, "muc_member_last_join_time" + ownerId + roomId, 0L
                )
                // For example, with 100 stored, a time of 90 leaves 100 in place and a time of 120
                // replaces it. With nothing stored, the default 0 lets any positive time through.
                if (oldTime < time) {
                    PreferenceUtils.putLong(MyApplication.appContext, "muc_member_last_join_time" + ownerId + roomId, time)
                }
            }
        }
    }
}
