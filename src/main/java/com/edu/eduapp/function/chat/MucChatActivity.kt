/*
 * Runs a group chat screen. It loads stored and server-side history for one room and keeps the
 * in-memory messages list that ChatContentView draws. It turns input from ChatBottomView, picker
 * results and event-bus posts into ChatMessage objects. Most outgoing messages are appended to
 * messages first and then pass through sendMessageInternal, which checks the mute state, stamps
 * time, packet id and expiry, saves the message, and either uploads its file through UploadEngine
 * or hands it to coreManager. Incoming changes arrive through the ChatMessageListener and
 * MucListener callbacks, the MessageReceiver broadcast actions and the EventBus subscribers, which
 * mostly find their entry in messages by packetId and then refresh the view. onAfterInit must run
 * first: it binds the views, reads the start intent, resolves friend and registers the receiver
 * that onDestroy unregisters.
 */
package com.edu.eduapp.function.chat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.os.Vibrator
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.config.ApiUrls
import app.chat2.MucCompressCallback
import app.chat2.MucRoamingCallback
import app.chat2.MucRoomCallback
import app.chat2.MucVoidCallback
import app.chat.widget.SelectableText
import app.pay.wx.ConfigStore
import app.bean.ChatParticipants
import app.event.CloseChatEvent
import app.event.CodeMessage
import app.event.GroupRemovedEvent
import app.event.SendCardEvent
import app.report.dialog.ReportPicker
import app.util3.CommonUtils
import app.util3.CommonUtils as FileTypeChecker
import app.util.prefs.LoginPrefs
import app.chat.ui.GroupAssistantCallback
import app.util.AppUtils
import com.alibaba.fastjson.JSON
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseActivity
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.dialog.TipsDialog
import com.edu.eduapp.dialog.TipsTitleDialog
import app.ui.callback.TipsSecondaryActionListener
import com.edu.eduapp.function.chat.access.BasicInfoActivity
import com.edu.eduapp.function.chat.tools.SendLocationActivity
import com.edu.eduapp.function.chat.voice.MeetingInviteActivity
import com.edu.eduapp.function.home.vmsg.invite.InviteActivity
import com.edu.eduapp.function.home.vmsg.invite.InviteConfirmActivity
import com.edu.eduapp.function.home.vmsg.room.ProhibitActivity
import com.edu.eduapp.function.home.vmsg.room.RoomInfoActivity
import com.edu.eduapp.http.bean.RoomMemberBean
import com.edu.eduapp.video.VideoRecorderActivity
import com.edu.eduapp.widget.ChatBottomView
import com.edu.eduapp.widget.ChatContentView
import com.edu.eduapp.widget.photopicker.SelectModel
import com.edu.eduapp.widget.photopicker.intent.PhotoPickerIntent
import com.edu.eduapp.xmpp.audio_x.VoicePlayer
import com.edu.eduapp.xmpp.base.CoreManager
import com.edu.eduapp.xmpp.bean.EventNotifyByTag
import com.edu.eduapp.xmpp.bean.EventUploadCancel
import com.edu.eduapp.xmpp.bean.EventUploadFileRate
import com.edu.eduapp.xmpp.bean.EventXMPPJoinGroupFailed
import com.edu.eduapp.xmpp.bean.Friend
import com.edu.eduapp.xmpp.bean.RoomMember
import com.edu.eduapp.xmpp.bean.VideoFile
import com.edu.eduapp.xmpp.bean.assistant.GroupAssistantDetail
import com.edu.eduapp.xmpp.bean.message.ChatMessage
import com.edu.eduapp.xmpp.bean.message.ChatRecord
import com.edu.eduapp.xmpp.bean.message.MucRoom
import com.edu.eduapp.xmpp.broadcast.MsgBroadcast
import com.edu.eduapp.xmpp.call.MessageEventSipEVent
import com.edu.eduapp.xmpp.call.MessageEventSipPreview
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.db.dao.RoomMemberDao
import com.edu.eduapp.xmpp.db.dao.VideoFileDao
import com.edu.eduapp.xmpp.downloader.Downloader
import com.edu.eduapp.xmpp.okhttp.HttpUtils
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult
import com.edu.eduapp.xmpp.util.AsyncUtils
import com.edu.eduapp.xmpp.util.PreferenceUtils
import com.edu.eduapp.xmpp.util.StringUtils
import com.edu.eduapp.xmpp.util.TimeUtils
import com.edu.eduapp.xmpp.xmpp.ListenerManager
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper
import com.edu.eduapp.xmpp.xmpp.helper.FileDataHelper
import com.edu.eduapp.xmpp.xmpp.helper.PrivacySettingHelper
import com.edu.eduapp.xmpp.xmpp.helper.UploadEngine
import com.edu.eduapp.xmpp.xmpp.listener.ChatMessageListener
import com.edu.eduapp.xmpp.xmpp.listener.MucListener
import com.google.gson.Gson
import com.hjq.permissions.Permission
import com.tendcloud.tenddata.TalkingDataSDK
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Comparator
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Acts as its own listener for both chat views and for ListenerManager. friend is nullable, but
 * most methods dereference it with !!, so they assume onAfterInit found the room.
 */
class MucChatActivity : BaseActivity(), ChatContentView.MessageEventListener, ChatBottomView.ChatBottomListener,
    ChatMessageListener, MucListener {
    lateinit var imgBack: ImageView
    lateinit var titleView: TextView
    lateinit var rightButton: ImageView
    lateinit var chatContentView: ChatContentView
    lateinit var chatBottomView: ChatBottomView
    lateinit var chatBackground: ImageView
    lateinit var personNumView: TextView
    lateinit var replayLayout: LinearLayout
    lateinit var replayNameView: TextView
    lateinit var replayContentView: TextView

    /**
     * The conversation row for this room: its userId is the room jid and its roomId the server
     * room id. It is reassigned from FriendDao when the service-disable or group-rename broadcast
     * arrives.
     */
    @JvmField
    var friend: Friend? = null
    @JvmField
    var selfUserId: String? = null
    var selfNickName: String? = null
    var fromNotificationBar = false
    /**
     * Read from the "userId" extra. It is the recipient of every message sent by
     * sendMessageInternal and the key that the MucListener callbacks compare against.
     */
    var roomJid: String? = null //群id
    var roomNickName: String? = null //群昵称
    var roomId: String? = null
    /**
     * Id from the "messageId" extra. loadRoomInfo forwards the stored message with this id once
     * the room has loaded, then sets this field to null so it is sent once.
     */
    var replyMessageId: String? = null
    var isGroupChat = false
    /**
     * Created with the activity, registered in onAfterInit and unregistered in onDestroy when
     * non-null.
     */
    var msgReceiver: BroadcastReceiver? = MessageReceiver()
    /**
     * The one list shown by chatContentView, which receives it through setData in initContent.
     * Every add, remove or in-place edit here needs a refreshList or notifyChanged call before it
     * shows.
     */
    val messages: MutableList<ChatMessage> = ArrayList()
    /**
     * User ids mentioned in the draft. sendAtMessage joins them into objectId and then clears the
     * list; the member-picker result may reset it to a single id.
     */
    var atUserIds: MutableList<String> = ArrayList()
    /**
     * When true, the next loadMessages loads the rows around searchTime instead of paging, and
     * sets this back to false afterwards.
     */
    var isSearchMode = false
    var searchTime = 0.0
    var audioManager: AudioManager? = null
    /**
     * Own membership record, set by updateRoomSettings for status 100 rooms. While it is null,
     * isManager treats the user as a manager.
     */
    var selfRoomMember: RoomMember? = null
    /**
     * Gson JSON of the message being quoted. When non-empty, the next sendMessage becomes type 94
     * carrying it, and the field is then cleared.
     */
    var replyJson: String? = null
    var memberNum = 0
    @JvmField
    var mucRoom: MucRoom? = null
    @JvmField
    var isFirstLoad = false
    /**
     * The last page that loadMessages read from the local store. loadMoreMessages removes exactly
     * these entries before inserting a fresh page, so a normal load must have run first.
     */
    var pendingHistory: MutableList<ChatMessage>? = null
    /**
     * One callback shared by every upload. On success the message is sent over XMPP; on failure it
     * is marked state 2 both in the list and in the database.
     */
    var uploadResponse: UploadEngine.ImFileUploadResponse =
        object : UploadEngine.ImFileUploadResponse {
            override fun onSuccess(url: String?, message: ChatMessage) {
                sendMucMessage(message)
            }

            override fun onFailure(filePath: String?, message: ChatMessage) {
                // Matches by local _id, not packetId, and stops at the first hit. If the message
                // has already left the list, nothing is updated.
                for (i in messages.indices) {
                    val msg = messages[i]
                    if (message.get_id() == msg.get_id()) {
                        msg.messageState = 2
                        // 更新数据库
                        ChatMessageDao.getInstance()
                            .updateMessageSendState(
                                selfUserId, roomJid, message.get_id(),
                                2
                            )
                        chatContentView.refreshList(false)
                        break
                    }
                }
            }
        }

    /**
     * Send time of the oldest loaded message, or now plus 10 when the list is empty. It is the
     * upper bound for the next local page and the roaming request's endTime.
     */
    var lastLoadTime = 0.0
    /**
     * When false, the search-result branch of messageHandler turns pull refresh off after its
     * single scroll.
     */
    var needRefresh = true

    // 是否允许发送和引用消息
    var isAllowSend = true

    /**
     * Result of VideoRecorderActivity. A "path" extra is required and the file must exist.
     * "isPhone" defaults to true, so a result without that extra is treated as a photo and
     * compressed.
     */
    val pickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) return@registerForActivityResult
            val data = result.data ?: return@registerForActivityResult

            val path = data.getStringExtra("path")
            if (TextUtils.isEmpty(path)) {
                showToastRes(R.string.record_file_failed)
                return@registerForActivityResult
            }

            val file = File(path)
            if (!file.exists()) {
                showToastRes(R.string.record_file_failed)
                return@registerForActivityResult
            }

            if (data.getBooleanExtra("isPhone", true)) {
                // 捕获图片后压缩发送
                compressAndSendImage(File(path))
            } else {
                // 视频录制
                val videoFile = VideoFile().apply {
                    createTime = TimeUtils.f_long_2_str(System.currentTimeMillis())
                    fileLength = data.getIntExtra("mCurrentTime", 0)
                    fileSize = File(path).length()
                    filePath = path
                    ownerId = coreManager.self.userId
                }
                VideoFileDao.getInstance().addVideoFile(videoFile)
                sendVideoFile(file)
            }
        }

    /**
     * Dispatches on the request codes used by the open* methods: 7 file chooser, 2 photo picker, 5
     * location, 3 video list, 13 member picker and 895 invite confirmation. Only RESULT_OK results
     * are handled, and super is always called last.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                7 -> {
                    // 选择文件
                    MyApplication.isLoginRequired = false
                    // data!! assumes a result intent is present. A URI that cannot be resolved to
                    // a path only shows the unsupported-file toast.
                    var realFilePath = AppUtils.getRealPathFromUri(this, data!!.data)
                    if (realFilePath == null) {
                        showToastRes(R.string.tip_file_not_supported)
                    } else {
                        val file = File(realFilePath)
                        checkLoginAndReconnect()
                        // A blocked group status shows its dialog and drops the file; a file that
                        // no longer exists is dropped without a message.
                        if (!checkGroupStatus() && file.exists()) {
                            val talkingDataHashMap = HashMap<String, Any>()
                            talkingDataHashMap["App Name"] =
                                MyApplication.appContext!!.getString(R.string.app_name)
                            TalkingDataSDK.onEvent(
                                MyApplication.appContext,
                                "消息-聊天-插件-文件",
                                talkingDataHashMap
                            )

                            // 文件大小
                            val fileLength = file.length()
                            val message = ChatMessage()
                            message.type = 9
                            message.content = ""
                            message.fromUserName = selfNickName
                            message.fromUserId = selfUserId
                            message.doubleTimeSend = TimeUtils.sk_time_current_time_double()
                            realFilePath = file.absolutePath
                            // Both fields get the whole lowercased file name, not a bare
                            // extension. For example, "/sdcard/Download/Plan.PDF" gives
                            // "plan.pdf".
                            message.fileTypeName = getFileExtension(realFilePath)
                            message.geographicStr = getFileExtension(realFilePath)
                            message.filePath = realFilePath
                            message.fileSize = fileLength.toInt()
                            messages.add(message)
                            chatContentView.refreshList(true)
                            // The message is already on screen before sending, and
                            // sendMessageInternal may remove it again if the user is muted.
                            sendMessageInternal(message)
                        }
                    }
                }

                2 -> {
                    // 拍照和相册
                    if (data != null) {
                        // select_result_Original decides whether images are sent uncompressed.
                        // Videos in the same selection are sent at once either way.
                        val isOriginalChecked = data.getBooleanExtra("select_result_Original", false)
                        val files = data.getStringArrayListExtra("select_result")
                        val imagePaths = ArrayList<String>()
                        if (files == null) {
                            return
                        }
                        for (filePath in files) {
                            if (FileTypeChecker.isVideoFile(filePath)) {
                                sendVideoFile(File(filePath))
                            } else {
                                imagePaths.add(filePath)
                            }
                        }
                        if (isOriginalChecked) {
                            // 发送原图
                            var i = 0
                            while (i < imagePaths.size) {
                                sendImageMessage(File(imagePaths[i]))
                                i++
                            }
                        } else {
                            // 发送压缩图
                            val giffilePaths: MutableList<File> = ArrayList()
                            // Walks backwards so that removeAt(i) does not shift entries still to
                            // be visited. GIFs, and names not ending in one of the listed
                            // suffixes, move to the uncompressed list. The suffix test is
                            // case-sensitive, so "IMG.JPG" is sent uncompressed.
                            for (i in imagePaths.indices.reversed()) {
                                // 将gif过滤出来不压缩
                                if (AppUtils.isGifFile(imagePaths[i])) {
                                    giffilePaths.add(File(imagePaths[i]))
                                    imagePaths.removeAt(i)
                                } else {
                                    val imageFormats = Arrays.asList("jpg", "jpeg", "png", "webp", "gif")
                                    var suportFormat = false
                                    for (s in imageFormats) {
                                        if (imagePaths[i].endsWith(s)) {
                                            suportFormat = true
                                            break
                                        }
                                    }
                                    // 不支持压缩的格式直接发送
                                    if (!suportFormat) {
                                        giffilePaths.add(File(imagePaths[i]))
                                        imagePaths.removeAt(i)
                                    }
                                }
                            }
                            // The uncompressed files are sent before Luban is launched for the
                            // rest.
                            if (giffilePaths.size > 0) {
                                for (f in giffilePaths) {
                                    sendImageMessage(f)
                                }
                            }
                            // Luban receives only the remaining paths. ignoreBy(100) leaves files
                            // under 100 KB uncompressed, and MucCompressCallback receives the
                            // results.
                            Luban.with(this)
                                .load(imagePaths)                                     // 传人要压缩的图片列表
                                .ignoreBy(100)                                  // 设置大小，小于该大小的图片不压缩
                                .setCompressListener(MucCompressCallback(this)) //设置回调
                                .launch()
                        }
                    } else {
                        showToastRes(R.string.c_photo_album_failed)
                    }
                }

                5 -> {
                    // 位置信息
                    val latitude = data!!.getDoubleExtra(
                        "latitude",
                        0.0,
                    )
                    val longitude = data.getDoubleExtra(
                        "longitude",
                        0.0,
                    )
                    val address = data.getStringExtra("address")
                    //裁剪后地址
                    val geographicStr = data.getStringExtra("geographicStr")
                    // Either coordinate equal to exactly 0.0, or an empty address, is treated as
                    // having no location and only shows a toast.
                    if (latitude == 0.0 || longitude == 0.0 || TextUtils.isEmpty(address)) {
                        showToastRes(R.string.please_open_location)
                    } else {
                        checkLoginAndReconnect()
                        if (!checkGroupStatus()) {
                            val talkingDataHashMap = HashMap<String, Any>()
                            talkingDataHashMap["App Name"] =
                                MyApplication.appContext!!.getString(R.string.app_name)
                            TalkingDataSDK.onEvent(
                                MyApplication.appContext,
                                "消息-聊天-插件-位置",
                                talkingDataHashMap
                            )
                            val msg = ChatMessage()
                            msg.type = 4
                            msg.fromUserName = selfNickName
                            msg.fromUserId = selfUserId
                            msg.doubleTimeSend = TimeUtils.sk_time_current_time_double()
                            // location_x = latitude location_y = longitude,纬度在前，经度在后，与高德地图相反
                            val imgPath =
                                "http://restapi.amap.com/v3/staticmap?location=" + longitude + "," + latitude + "&zoom=12&size=600*300&markers=mid,,A:" + longitude + "," + latitude + "&key=YOUR_AMAP_KEY"
                            msg.location_x = "" + latitude
                            msg.location_y = "" + longitude
                            msg.content = imgPath
                            msg.geographicStr = geographicStr
                            // objectId holds the full address and geographicStr the trimmed one.
                            msg.objectId = address
                            messages.add(msg)
                            chatContentView.refreshList(true)
                            sendMessageInternal(msg)
                        }
                    }
                }

                3 -> {
                    // 小视频
                    if (data == null) {
                        return
                    }
                    // "video_list" is a JSON array parsed with fastjson. Entries with an empty
                    // path or a missing file are skipped, and each remaining one is sent through
                    // sendVideoFile.
                    val json = data.getStringExtra("video_list")
                    val videoFiles = JSON.parseArray(json, VideoFile::class.java)
                    if (videoFiles != null && videoFiles.size != 0) {
                        for (item in videoFiles) {
                            val path = item.filePath
                            if (TextUtils.isEmpty(path)) {
                                continue
                            }
                            val file = File(path)
                            if (!file.exists()) {
                                continue
                            }
                            sendVideoFile(file)
                        }
                    }
                }

                13 -> {
                    // @所有人或@群成员
                    val type = data!!.getIntExtra("type", -1)
                    val hintText =
                        getString(R.string.at_all_member)
                    val member = data.getSerializableExtra("selectMember") as RoomMemberBean.MembersBean?
                    if (type == 0) {
                        // @所有人
                        val bufferStr = StringUtils.matcherSearchTitle(
                            Color.parseColor("#63B8FF"),
                            hintText,
                            hintText,
                        )
                        chatBottomView.getmChatEdit().setText(bufferStr)
                    } else {
                        if (member == null) return
                        val oldContent = chatBottomView.getmChatEdit().text.toString()
                        var bufferHintTextColor = StringBuffer()
                        // hit is "@name " and is the part that gets coloured. allContent appends
                        // only "name " to the old text, so a draft "Hi @" with member Ann becomes
                        // "Hi @Ann " with "@Ann " highlighted.
                        bufferHintTextColor = bufferHintTextColor.append("@").append(member.baseInfo.name).append(" ")
                        val hit = bufferHintTextColor.toString() // 要更改颜色的字符串
                        var bufferNameColor = StringBuffer(oldContent)
                        bufferNameColor = bufferNameColor.append(member.baseInfo.name).append(" ")
                        val allContent = bufferNameColor.toString()
                        atUserIds.add(member.baseInfo.imId)
                        // If the draft already holds the at-all hint, that mention is dropped: the
                        // id list is reset to this member and the draft becomes just "@name ".
                        if (allContent.contains(hintText)) {
                            atUserIds.clear()
                            atUserIds.add(member.baseInfo.imId)
                            val bufferChatAt = StringUtils.matcherSearchTitle(
                                Color.parseColor("#63B8FF"),
                                hit,
                                hit,
                            )
                            chatBottomView.getmChatEdit().setText(bufferChatAt)
                        } else {
                            val bufferChatAt = StringUtils.matcherSearchTitle(
                                (Color.parseColor("#63B8FF")),
                                allContent,
                                hit,
                            )
                            chatBottomView.getmChatEdit().setText(bufferChatAt)
                        }
                    }
                }

                895 -> {
                    // 确认群邀请后返回
                    if (data != null && data.extras != null) {
                        val messageId = data.getStringExtra("messageId")
                        var content = ""
                        for (msg in messages) {
                            if (msg.packetId == messageId) {
                                msg.setDownload(true)
                                content = msg.content.replace(
                                    (getString(R.string.to_confirm)),
                                    getString(R.string.has_confirm),
                                )
                                msg.content = content
                                break
                            }
                        }
                        ChatMessageDao.getInstance()
                            .updateGroupInvite(selfUserId, friend!!.userId, messageId, true, content)
                        chatContentView.refreshList(false)
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Main-thread handler. what 1 scrolls to the search hit at arg1, and what 2 refreshes after
     * loadMoreMessages. It also runs the search query that loadMessages posts. onDestroy clears
     * its queue.
     */
    val messageHandler = Handler(Handler.Callback { msg ->
        if (msg.what == 1) {
            // 显示搜索到的聊天记录
            val position = msg.arg1
            chatContentView.forceScroll = true
            chatContentView.forcePosition = position
            chatContentView.notifyChanged()
            chatContentView.updateView()
            if (!needRefresh) {
                // 只刷新一次
                chatContentView.setNeedRefresh(false)
            }
        } else if (msg.what == 2) {
            // 正常刷新
            if (::chatContentView.isInitialized) {
                chatContentView.refreshList(isFirstLoad)
            }
        }
        false
    })

    /**
     * Stores the flag for the what 1 branch of messageHandler and, once the content view is bound,
     * applies it there at once.
     */
    fun updateNeedRefresh(refresh: Boolean) {
        needRefresh = refresh
        if (::chatContentView.isInitialized) {
            chatContentView.updateView()
            chatContentView.setNeedRefresh(refresh)
        }
    }

    /**
     * Passes isFinished true, so confirming the tip removes the conversation and closes the
     * screen.
     */
    fun showDisbandTip(tip: String?) {
        showTipDialog(tip, true)
    }

    /**
     * Stores the room's permission flags per jid, applies card visibility and member count, and
     * saves record expiry and name. Only rooms with friend.status 100 get their member list
     * rebuilt and saved; other rooms only get a new title.
     */
    fun updateRoomSettings(room: MucRoom) {
        MyApplication.instance!!.saveGroupPermissions(
            room.jid,
            room.showRead,
            room.allowSendCard,
            room.allowConference,
            room.allowSpeakCourse,
            room.talkTime,
        )
        // Keys are a fixed prefix plus the jid. loadRoomInfo later reads
        // is_allow_normal_send_upload with roomJid appended.
        PreferenceUtils.putBoolean(
            MyApplication.appContext,
            "is_need_owner_allow_normal_invite_friend" + room.jid,
            room.isNeedVerify == 1,
        )
        PreferenceUtils.putBoolean(
            MyApplication.appContext,
            "is_allow_normal_send_upload" + room.jid,
            room.allowUploadFile == 1,
        )
        // Cards are hidden unless allowSendCard is 1 or the user is a manager.
        val isSecret = room.allowSendCard != 1 && !isManager()
        chatContentView.setSecret(isSecret)
        setMemberCount(room.userSize)
        friend!!.chatRecordTimeOut = room.chatRecordTimeOut
        FriendDao.getInstance().updateChatAndName(friend!!.userId, room.chatRecordTimeOut, room.name)
        if (friend!!.status != 100) {
            titleView.text = room.name
        } else {
            friend!!.nickName = room.name
            val roomMembers = ArrayList<RoomMember>()
            for (i in room.members.indices) {
                val item = room.members[i]
                val member = RoomMember()
                member.roomId = room.id
                member.userId = item.userId
                member.userName = item.nickName
                // cardName falls back to the nickname when no remark name is set.
                if (TextUtils.isEmpty(item.remarkName)) {
                    member.cardName = item.nickName
                } else {
                    member.cardName = item.remarkName
                }
                member.role = item.role
                member.createTime = item.createTime
                roomMembers.add(member)
            }
            // 自己在群里的信息
            val self = room.member
            val selfMember = RoomMember()
            selfMember.roomId = room.id
            selfMember.userId = self.userId
            selfMember.userName = self.nickName
            if (TextUtils.isEmpty(self.remarkName)) {
                selfMember.cardName = self.nickName
            } else {
                selfMember.cardName = self.remarkName
            }
            selfMember.role = self.role
            selfMember.createTime = self.createTime
            // The own entry is also kept in selfRoomMember, so isManager and the invite check use
            // its role.
            selfRoomMember = selfMember
            roomMembers.add(selfMember)
            // Saving runs off the main thread, one member per DAO call.
            AsyncUtils.doAsync(this) { _ ->
                for (i in roomMembers.indices) {
                    RoomMemberDao.getInstance().saveSingleRoomMember(room.id, roomMembers[i])
                }
            }
        }
    }

    /**
     * Returns everything after the last slash, lowercased with the default locale. Null or empty
     * input gives "". For example, "/a/B.Txt" gives "b.txt", and a path without a slash is
     * returned whole, lowercased.
     */
    fun getFileExtension(path: String?): String {
        if (TextUtils.isEmpty(path)) {
            return ""
        }
        val start = path!!.lastIndexOf("/")
        val fileName = path.substring(start + 1)
        return fileName.lowercase(Locale.getDefault())
    }

    /**
     * 检查用户的群组状态
     * groupStatus：1被移出群 2群已解散
     */
    fun checkGroupStatus(): Boolean {
        // 用户是否被群删除
        if (friend!!.groupStatus == 1) {
            // Returns true whenever the caller must stop. Status 1 shows a dialog whose confirm
            // button leaves the MUC, deletes the conversation and closes the screen. Status 2
            // shows the disband tip without finishing. Any other value returns false.
            val deleteFragment = TipsDialog()
            val args = Bundle()
            args.putString("text", getString(R.string.edu_you_remove_group))
            deleteFragment.arguments = args
            deleteFragment.show(supportFragmentManager, "delete")
            deleteFragment.confirmListener =
                TipsSecondaryActionListener {
                    // mucRoom!! assumes the room request has completed before the user confirms.
                    coreManager.exitMucChat(mucRoom!!.jid)
                    FriendDao.getInstance().deleteFriend(selfUserId, mucRoom!!.jid)
                    finish()
                }
            return true
        }
        // 群是否已解散
        if (friend!!.groupStatus == 2) {
            // false keeps both the screen and the stored conversation.
            showTipDialog(getString(R.string.tip_disbanded), false)
            return true
        }
        return false
    }

    /**
     * Fetches the room and reconciles local state. A room with s == -1 gets the service tip. A
     * missing member means the user was removed. Otherwise it rejoins and refreshes role, mute and
     * hint state, and then sends any forwarded message named by the start intent. It runs from
     * updataRoomInfo and from several broadcasts.
     */
    fun loadRoomInfo() {
        val params = HashMap<String, String?>()
        params["access_token"] = coreManager.selfStatus.accessToken
        params["roomId"] = roomId
        HttpUtils.get().url(coreManager.config.ROOM_GET_ROOM).params(params).build().execute(
            object : BaseCallback<MucRoom>(
                MucRoom::class.java,
            ) {
                override fun onResponse(result: ObjectResult<MucRoom>) {
                    if (result.resultCode == 1 && result.data != null) {
                        val room = result.data
                        if (room.s == -1) {
                            showDisbandTip(getString(R.string.tip_group_disable_by_service))
                            return
                        }
                        // 处理群组状态
                        if (room.member == null) {
                            // 被移除群成员，断开聊天室并更新状态
                            coreManager.exitMucChat(room.jid)
                            FriendDao.getInstance().updateFriendGroupStatus(
                                selfUserId,
                                room.jid,
                                1,
                            )
                            // 提示窗口
                            showTipDialog(getString(R.string.edu_you_remove_group), true)
                        } else {
                            // 群状态正常，进入群聊
                            coreManager.joinMucGroup(friend!!.userId)
                            friend!!.groupStatus = 0
                            FriendDao.getInstance().updateFriendGroupStatus(
                                selfUserId,
                                room.jid,
                                0,
                            )
                            // 更新禁言时长
                            FriendDao.getInstance().updateRoomTalkTime(
                                selfUserId,
                                room.jid,
                                room.member.talkTime,
                            )
                            // 处理禁言
                            onMyVoiceBanned(room.jid, room.member.talkTime)
                            RoomMemberDao.getInstance().updateRoomMemberRole(
                                room.id,
                                selfUserId,
                                room.member.role,
                            )
                            val member = room.member
                            if (selfRoomMember != null) {
                                selfRoomMember!!.role = member.role
                            }
                            // The hint is chosen in this order: sending refused, invisible member,
                            // then the stored all-mute flag. For a known member, the all-mute flag
                            // applies only when isAllBannedEffective is set.
                            if (this@MucChatActivity::chatContentView.isInitialized) {
                                chatContentView.setRole(member.role)
                                if (!isAllowSend) {
                                    chatBottomView.showHint(true, R.string.edu_reject_message)
                                } else {
                                    val isAllShutUp = PreferenceUtils.getBoolean(
                                        this@MucChatActivity,
                                        "group_all_shut_up" + friend!!.userId,
                                        false,
                                    )
                                    if (selfRoomMember != null) {
                                        if (selfRoomMember!!.isInvisible) {
                                            chatBottomView.showHint(true, R.string.hint_invisible)
                                        } else {
                                            chatBottomView.showHint(
                                                isAllShutUp && selfRoomMember!!.isAllBannedEffective,
                                                R.string.hint_all_ban,
                                            )
                                        }
                                    } else {
                                        chatBottomView.showHint(isAllShutUp, R.string.hint_all_ban)
                                    }
                                    if (!isAllShutUp) {
                                        // 以上无限制，判断被禁言
                                        if (member.talkTime != 0 && member.speakTimeSteamp != 0) {
                                            chatBottomView.setProhibit(
                                                this@MucChatActivity.getString(R.string.edu_prohibit_me_group)
                                            )
                                        }
                                    }
                                }
                                // Reads the card flag stored under "is_send_card" plus roomJid,
                                // defaulting to allowed. Non-managers see cards hidden when it is
                                // false.
                                val isSecret = !PreferenceUtils.getBoolean(
                                    this@MucChatActivity,
                                    "is_send_card" + roomJid,
                                    true,
                                ) && !isManager()
                                chatContentView.setSecret(isSecret)
                            }
                            // Forwarding happens here, after role and mute state are known. The
                            // field is cleared before sending, so a later reload does not send the
                            // message again.
                            if (!TextUtils.isEmpty(replyMessageId)) {
                                val createrId = intent.getStringExtra("fromUserId")
                                val replyMsg = ChatMessageDao.getInstance().findMsgById(
                                    selfUserId,
                                    createrId,
                                    replyMessageId,
                                )
                                replyMessageId = null
                                val isAllowUpload = PreferenceUtils.getBoolean(
                                    this@MucChatActivity,
                                    "is_allow_normal_send_upload" + roomJid,
                                    true,
                                )
                                //如果此群被禁止上传,则提示不能上传
                                if (replyMsg.type == 9 && !isAllowUpload && !isManager()) {
                                    showTipDialog(
                                        getString(R.string.tip_cannot_upload),
                                        false,
                                    )
                                } else {
                                    // The found message is rewritten as our own, already uploaded
                                    // message with a new time and packet id. It is then shown,
                                    // saved and sent directly, without passing
                                    // sendMessageInternal's mute check.
                                    replyMsg.fromUserId = selfUserId
                                    replyMsg.fromUserName = selfNickName
                                    replyMsg.toUserId = friend!!.userId
                                    replyMsg.setUpload(true)
                                    replyMsg.setMySend(true)
                                    replyMsg.setIsEncrypt(0)
                                    replyMsg.doubleTimeSend =
                                        TimeUtils.sk_time_current_time_double()
                                    replyMsg.packetId = UUID.randomUUID().toString().replace("-", "")
                                    messages.add(replyMsg)
                                    chatContentView.refreshList(true)
                                    ChatMessageDao.getInstance().saveNewSingleChatMessage(
                                        selfUserId,
                                        friend!!.userId,
                                        replyMsg,
                                    )
                                    sendMucMessage(replyMsg)
                                }
                            }
                        }
                    } else {
                        showServiceError(result.resultMsg)
                    }
                }

                override fun onError(call: Call, e: Exception) {
                    showToastRes(R.string.net_exception)
                }
            },
        )
    }

    /**
     * flag becomes the "type" extra: openVoiceMeeting passes 4 and openVoiceMeeting2 passes 3.
     * Checks run in order: group status, loaded room, conference permission for non-managers, then
     * login. When the user is logged out it calls relogin instead of opening the screen.
     */
    fun openMeetingInvite(flag: Int) {
        if (checkGroupStatus()) return
        if (mucRoom == null) return
        val isCanConference = PreferenceUtils.getBoolean(
            this,
            "is_allow_normal_conference" + friend!!.userId,
            true,
        )
        val intent =
            Intent(this, MeetingInviteActivity::class.java)
        intent.putExtra("roomId", mucRoom!!.id)
        intent.putExtra("roomJid", mucRoom!!.jid)
        intent.putExtra("roomUserId", mucRoom!!.userId)
        intent.putExtra("roomName", mucRoom!!.name)
        intent.putExtra("type", flag)
        if (!isCanConference && !isManager()) {
            showTipDialog(getString(R.string.tip_group_manager_close_conference_features), false)
        } else if (coreManager.isLogin) {
            startActivity(intent)
        } else {
            coreManager.relogin()
        }
    }

    /**
     * Blocked while muted or while AppUtils reports a call in progress.
     */
    override fun openVoiceMeeting() {
        if (isMuted()) {
            showToastRes(R.string.muted)
            return
        }
        if (AppUtils.isCalling(context)) {
            showToastRes(R.string.edu_calling)
            return
        }
        val talkingDataHashMap = HashMap<String, Any>()
        talkingDataHashMap["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
        TalkingDataSDK.onEvent(
            MyApplication.appContext,
            "消息-聊天-插件-视频会议",
            talkingDataHashMap,
        )
        openMeetingInvite(4)
    }

    /**
     * Same checks as openVoiceMeeting, with a different analytics event and flag 3.
     */
    override fun openVoiceMeeting2() {
        if (isMuted()) {
            showToastRes(R.string.muted)
            return
        }
        if (AppUtils.isCalling(context)) {
            showToastRes(R.string.edu_calling)
            return
        }
        val talkingDataHashMap = HashMap<String, Any>()
        talkingDataHashMap["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
        TalkingDataSDK.onEvent(
            MyApplication.appContext,
            "消息-聊天-插件-语音会议",
            talkingDataHashMap,
        )
        openMeetingInvite(3)
    }

    // 消息发送状态改变
    override fun onMessageSendStateChange(messageState: Int, packetId: String?) {
        // A message already at state 1 is never changed again, and an unknown or empty packetId
        // changes nothing.
        if (TextUtils.isEmpty(packetId)) {
            return
        }
        // 遍历查找刷新
        for (msg in messages) {
            if (packetId == msg.packetId) {
                // 已是状态1的消息不再修改
                if (msg.messageState == 1) {
                    return
                }
                msg.messageState = messageState
                chatContentView.notifyChanged()
                break
            }
        }
    }

    /**
     * Resend entry point from the content view. Types 3, 2, 6, 9 and 4 that are not yet uploaded
     * get state 0 in the database and are uploaded again. Everything else goes straight to
     * sendMucMessage. Type 4 is in this list but not in the one in sendMessageInternal.
     */
    override fun onUploadNeeded(message: ChatMessage) {
        // 语音、图片、视频、文件、位置消息未上传时先上传
        if (message.type == 3 ||
            message.type == 2 ||
            message.type == 6 ||
            message.type == 9 ||
            message.type == 4
        ) {
            if (!message.isUpload) {
                ChatMessageDao.getInstance()
                    .updateMessageSendState(
                        selfUserId,
                        friend!!.userId,
                        message.get_id(),
                        0,
                    )
                UploadEngine.uploadImFile(
                    coreManager.selfStatus.accessToken,
                    coreManager.self.userId, roomJid, message, uploadResponse,
                )
            } else {
                sendMucMessage(message)
            }
        } else {
            sendMucMessage(message)
        }
    }

    /**
     * Reacts only to invite messages whose objectId JSON contains "isInvite" and that are not yet
     * marked handled. All five keys must be present, otherwise a JSONException ends the click
     * silently. Only role 1 opens the confirm screen, whose result returns as 895.
     */
    override fun onInviteMessageClick(message: ChatMessage) {
        if (!TextUtils.isEmpty(message.objectId) && message.objectId.contains("isInvite")) {
            try {
                if (message.isDownload) {
                    return
                }
                val intent = Intent(this, InviteConfirmActivity::class.java)
                val inviteInfo = JSONObject(message.objectId)
                val userIds = inviteInfo.getString("userIds")
                val userNames = inviteInfo.getString("userNames")
                val codeStr = inviteInfo.getString("codeStr")
                val codeName = inviteInfo.getString("codeName")
                val reason = inviteInfo.getString("reason")
                intent.putExtra("userIds", userIds)
                intent.putExtra("userNames", userNames)
                intent.putExtra("codeStr", codeStr)
                intent.putExtra("codeName", codeName)
                intent.putExtra("inviteUserId", message.fromUserId)
                intent.putExtra("inviteUserName", message.fromUserName)
                intent.putExtra("roomId", mucRoom!!.id)
                intent.putExtra("roomJid", mucRoom!!.jid)
                intent.putExtra("roomCreator", mucRoom!!.userId)
                intent.putExtra("reason", reason)
                intent.putExtra("messageId", message.packetId)
                // 只有群主可以确认邀请
                if ((selfRoomMember?.role ?: mucRoom!!.member.role) == 1) {
                    startActivityForResult(intent, 895)
                }
            } catch (e: JSONException) {
                // 邀请内容无法解析时不处理
            }
        }
    }

    /**
     * True when friend is missing. It is also true when the user is role 3, or has no local member
     * row, and roomTalkTime in seconds is later than now. For example, roomTalkTime 1700000600
     * with now 1700000000 counts as muted. Roles 1 and 2 are never muted here. A muted result also
     * refreshes the list.
     */
    fun isMuted(): Boolean {
        if (friend == null) {
            return true
        }
        val member = RoomMemberDao.getInstance().getSingleRoomMember(friend!!.roomId, selfUserId)
        if (member != null && member.role == 3) {
            if (friend != null && friend!!.roomTalkTime > System.currentTimeMillis() / 1000L) {
                chatContentView.refreshList(true)
                return true
            }
        } else if (member == null) {
            if (friend != null && friend!!.roomTalkTime > System.currentTimeMillis() / 1000L) {
                chatContentView.refreshList(true)
                return true
            }
        }
        return false
    }

    // 群主或管理员
    fun isManager(): Boolean {
        val member = selfRoomMember
        return member == null || member.role == 1 || member.role == 2
    }

    fun onStoragePermissionResult(granted: Boolean) {
        // When storage is granted it opens the multi-select picker with request 2 and an empty
        // preselection, then closes the keyboard and bottom panel.
        if (granted) {
            val photos = ArrayList<String>()
            // 去进行图片选择
            val intent = PhotoPickerIntent(this)
            intent.setSelectModel(SelectModel.MULTI)
            intent.setFromChat(true)
            intent.setSelectedPaths(photos)
            startActivityForResult(intent, 2)
            chatBottomView.closeKeyboard()
            chatBottomView.hideBottomPanel()
        } else {
            showToastRes(R.string.no_read_permission)
        }
    }

    override fun requestStoragePermission() {
        AppUtils.requestPermissionsForActivity(this, Permission.Group.STORAGE, "读取手机存储", ::onStoragePermissionResult)
    }

    override fun openLocation() {
        // 发送位置
        startActivityForResult(
            Intent(
                this,
                SendLocationActivity::class.java,
            ),
            5,
        )
    }

    /**
     * Storage must be granted first. Before leaving, it turns off ApiUrls mocking and sets
     * isLoginRequired; the request 7 branch sets isLoginRequired back to false.
     */
    override fun openFileChooser() {
        AppUtils.requestPermissionsForActivity(this, Permission.Group.STORAGE, "读取手机存储") { granted ->
            if (granted) {
                ApiUrls.mockEnabled = false
                MyApplication.isLoginRequired = true
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.setType("*/*")
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                startActivityForResult(intent, 7)
            } else {
                showToastRes(R.string.no_read_permission)
            }
        }
    }

    override fun openInvite() {
        val intent = Intent(this, InviteActivity::class.java)
        intent.putExtra("FROM_TYPE", 3)
        startActivity(intent)
    }

    /**
     * Needs the loaded room. Opens the member picker with useType 4, and the choice returns as
     * request 13.
     */
    override fun openAtMemberSelect() {
        if (mucRoom == null) {
            return
        }
        val intent = Intent(this, ProhibitActivity::class.java)
        intent.putExtra("roomId", mucRoom!!.id)
        intent.putExtra("roomJid", mucRoom!!.jid)
        intent.putExtra("useType", 4)
        startActivityForResult(intent, 13)
    }

    /**
     * Closes the keyboard and bottom panel before starting the recorder through pickerLauncher.
     */
    override fun openCamera() {
        chatBottomView.closeKeyboard()
        chatBottomView.hideBottomPanel()
        val talkingDataHashMap = HashMap<String, Any>()
        talkingDataHashMap["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
        TalkingDataSDK.onEvent(
            MyApplication.appContext,
            "消息-聊天-插件-拍摄照片/视频",
            talkingDataHashMap,
        )
        // 拍照或录制小视频
        val videoRecorderIntent =
            Intent(this, VideoRecorderActivity::class.java)
        pickerLauncher.launch(videoRecorderIntent)
    }

    /**
     * Rooms with status 100 never open profiles. Otherwise the profile opens 100 ms after the
     * keyboard and panel are closed.
     */
    override fun openUserInfo(userId: String?) {
        if (friend!!.status == 100) {
            return  // 不跳转直接返回
        }
        chatBottomView.closeKeyboard()
        chatBottomView.hideBottomPanel()
        // 跳转用户的详情页
        chatBottomView.postDelayed({
            val intent =
                Intent(this, BasicInfoActivity::class.java)
            intent.putExtra("otherImId", userId)
            startActivity(intent)
        }, 100)
    }

    /**
     * Same flow as openUserInfo, but opens the user's own profile.
     */
    override fun openUserInfoFromTitle() {
        if (friend!!.status == 100) {
            return  // 不跳转直接返回
        }
        chatBottomView.closeKeyboard()
        chatBottomView.hideBottomPanel()
        // 跳转自己的详情页
        chatBottomView.postDelayed({
            val intent =
                Intent(this, BasicInfoActivity::class.java)
            intent.putExtra("otherImId", selfUserId)
            startActivity(intent)
        }, 100)
    }

    override fun onAtMessage(message: ChatMessage) {
        if (message.fromUserId == selfUserId) {
            return
        }
        if (!atUserIds.contains(message.fromUserId)) {
            atUserIds.add(message.fromUserId)
        }
        val oldContent = chatBottomView.getmChatEdit().text
        // UI显示
        val member = RoomMemberDao.getInstance().getSingleRoomMember(
            friend!!.roomId,
            message.fromUserId,
        )
        var nickName = message.fromUserName
        if (member != null) {
            nickName = member.userName
        }
        val spanFront =
            SpannableString(
                "@$nickName ",
            )

        if (oldContent.toString().contains(spanFront)) {
            // 不能重复添加，如果有的话就不处理
            return
        }
        spanFront.setSpan(
            ForegroundColorSpan(
                Color.parseColor("#63B8FF"),
            ),
            0,
            spanFront.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        // Inserting into the existing Editable keeps the rest of the draft and its spans.
        oldContent.insert(0, spanFront)
    }

    override fun hideReplay() {
        replyJson = null
        replayLayout.visibility = View.GONE
    }

    /**
     * timeLen carries the recorded length. isUpload is not set, so sendMessageInternal uploads the
     * file before sending.
     */
    override fun sendVoiceMessage(filePath: String?, length: Int) {
        checkLoginAndReconnect()
        if (checkGroupStatus()) {
            return
        }
        if (TextUtils.isEmpty(filePath)) {
            return
        }
        val talkingDataHashMap = HashMap<String, Any>()
        talkingDataHashMap["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
        TalkingDataSDK.onEvent(
            MyApplication.appContext,
            "消息-聊天-插件-语音",
            talkingDataHashMap,
        )
        val imFile = File(filePath!!)
        // 文件大小
        val fileLength = imFile.length()
        val message = ChatMessage()
        message.type = 3
        message.content = ""
        message.fromUserName = selfNickName
        message.fromUserId = selfUserId
        message.doubleTimeSend = TimeUtils.sk_time_current_time_double()
        message.filePath = filePath
        message.fileSize = fileLength.toInt()
        message.timeLen = length
        messages.add(message)
        chatContentView.refreshList(true)
        sendMessageInternal(message)
    }

    /**
     * Built as type 2 and marked uploaded, so sendMessageInternal skips the upload step and sends
     * it directly.
     */
    override fun sendTextMessage(message: String?) {
        checkLoginAndReconnect()
        if (checkGroupStatus()) {
            return
        }
        val msg = ChatMessage()
        msg.type = 2
        msg.content = message
        msg.fromUserName = selfNickName
        msg.fromUserId = selfUserId
        msg.setUpload(true)
        msg.doubleTimeSend = TimeUtils.sk_time_current_time_double()
        messages.add(msg)
        chatContentView.refreshList(true)
        sendMessageInternal(msg)
    }

    /**
     * Builds a type 2 message for a local image file. FileDataHelper must return image parameters,
     * whose first two values go into location_x and location_y; if it returns null, a toast is
     * shown and nothing is added. Used for original, GIF, unsupported-format and compressed files.
     */
    fun sendImageMessage(imageFile: File) {
        checkLoginAndReconnect()
        if (checkGroupStatus()) {
            return
        }
        if (!imageFile.exists()) {
            return
        }
        val talkingDataHashMap = HashMap<String, Any>()
        talkingDataHashMap["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
        TalkingDataSDK.onEvent(
            MyApplication.appContext,
            "消息-聊天-插件-相册照片/视频",
            talkingDataHashMap,
        )

        // 文件大小
        val fileLength = imageFile.length()
        val msg = ChatMessage()
        msg.type = 2
        msg.content = ""
        msg.fromUserName = selfNickName
        msg.fromUserId = selfUserId
        msg.doubleTimeSend = TimeUtils.sk_time_current_time_double()
        val path = imageFile.absolutePath
        msg.filePath = path
        msg.fileSize = fileLength.toInt()

        // 读取大小
        val imageParam = FileDataHelper.getImageParamByIntsFile(path)
        if (imageParam == null) {
            showToastRes(R.string.edu_no_support_file)
            return
        }
        msg.location_x = imageParam[0].toString()
        msg.location_y = imageParam[1].toString()
        messages.add(msg)
        chatContentView.refreshList(true)
        sendMessageInternal(msg)
    }

    override fun sendAtMessage(message: String?) {
        val msg = ChatMessage()
        msg.type = 1
        msg.content = message
        msg.fromUserName = selfNickName
        msg.fromUserId = selfUserId
        msg.doubleTimeSend = TimeUtils.sk_time_current_time_double()
        var usersIdAt = StringBuilder()
        // Text containing the at-all marker sends roomJid as objectId. Otherwise the ids are
        // joined with single spaces, so [u1, u2, u3] gives "u1 u2 u3". The list is cleared only
        // after sending.
        if (message!!.contains("@全体成员")) {
            usersIdAt = StringBuilder(roomJid)
        } else {
            for (i in atUserIds.indices) {
                if (i == atUserIds.size - 1) {
                    usersIdAt.append(atUserIds[i])
                } else {
                    usersIdAt.append(atUserIds[i]).append(" ")
                }
            }
        }
        msg.objectId = usersIdAt.toString()
        messages.add(msg)
        chatContentView.refreshList(true)
        sendMessageInternal(msg)
        atUserIds.clear()
    }

    /**
     * Sent only when the typing privacy option is 1 and the user is logged in. The type 201
     * message goes out through sendChatMessage and is never added to messages or saved.
     */
    override fun sendTypingStatus() {
        // 发送正在输入，判断是否开启此提示
        val settings = PrivacySettingHelper.getPrivacySettings(this)
        if (settings.isTyping == 1 && coreManager.isLogin) {
            val typingMessage = ChatMessage()
            typingMessage.type = 201
            typingMessage.fromUserId = selfUserId
            typingMessage.fromUserName = selfNickName
            typingMessage.toUserId = friend!!.userId
            typingMessage.doubleTimeSend = TimeUtils.sk_time_current_time_double()
            typingMessage.packetId = UUID.randomUUID().toString().replace("-", "")
            coreManager.sendChatMessage(friend!!.userId, typingMessage)
        }
    }

    /**
     * Asks the server to delete the message with delete 2 and type 2. Only on success does it stop
     * playback of that voice message or any video, send a type 202 notice whose content is the
     * withdrawn packetId, mark the message in the database and turn messages[position] into a
     * local type 10 notice. position must still index the same message when the reply arrives.
     */
    override fun withdrawMessage(message: ChatMessage, position: Int) {
        val params = HashMap<String, String?>()
        params["access_token"] = coreManager.selfStatus.accessToken
        params["messageId"] = message.packetId
        params["roomJid"] = roomJid
        params["delete"] = "2"
        params["type"] = "2"
        HttpUtils.get().url(coreManager.config.USER_DEL_CHATMESSAGE).params(params).build()
            .execute(object : BaseCallback<Void>(
                Void::class.java,
            ) {
                override fun onResponse(result: ObjectResult<Void>) {
                    if (message.type == 3) {
                        if (VoicePlayer.instance().voiceMsgId == message.packetId) {
                            VoicePlayer.instance().stop()
                        }
                    } else if (message.type == 6) {
                        //如果正在播放小视频的话
                        JCVideoPlayer.releaseAllVideos()
                    }
                    val chat = ChatMessage()
                    chat.type = 202
                    chat.fromUserId = selfUserId
                    chat.fromUserName = selfNickName
                    if (isGroupChat && !TextUtils.isEmpty(friend!!.roomMyNickName)) {
                        chat.fromUserName = friend!!.roomMyNickName
                    }
                    chat.toUserId = roomJid
                    chat.content = message.packetId
                    chat.doubleTimeSend = TimeUtils.sk_time_current_time_double()
                    chat.packetId = UUID.randomUUID().toString().replace("-", "")
                    coreManager.sendMucChatMessage(roomJid, chat)

                    ChatMessageDao.getInstance().updateMessageBack(
                        selfUserId,
                        friend!!.userId,
                        message.packetId,
                        getString(R.string.you),
                    )

                    val msg = messages[position]
                    msg.type = 10
                    msg.content = (getString(R.string.you_withdraw_a_msg))
                    if (this@MucChatActivity::chatContentView.isInitialized) {
                        chatContentView.refreshList(false)
                    }
                }

                override fun onError(call: Call, e: Exception) {
                    showToastRes(R.string.net_exception)
                }
            })
    }

    override fun showReply(message: ChatMessage) {
        // Does nothing when sending is not allowed. The whole message is stored as Gson JSON for
        // sendMessage to attach.
        if (isAllowSend) {
            //json的内容
            replyJson = Gson().toJson(message)
            // 显示引用消息
            replayLayout.visibility = View.VISIBLE
            // 显示引用的名字
            replayNameView.text = message.fromUserName
            // 显示引用的内容
            val replyText =
                AppUtils.buildEmojiText(
                    ChatMessage.getReplaySimpleContent(context, message),
                    false,
                )
            replayContentView.text = replyText
            // 获取焦点 显示键盘
            AppUtils.focusAndShowKeyboard(this, chatBottomView.getmChatEdit())
        }
    }

    override fun resetBottomView() {
        chatBottomView.closeKeyboard()
        chatBottomView.hideBottomPanel()
    }

    // 停止音频播放
    override fun stopVoicePlayback() {
        VoicePlayer.instance().stop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeEventBus(event: CloseChatEvent) {
        // Only code 1 closes the chat.
        if (event.code == 1) {
            finish()
        }
    }

    /**
     * Reloads the page that ends at lastLoadTime. The entries from the previous loadMessages call
     * (pendingHistory) are removed first so they are not shown twice. Unexpired rows are then
     * inserted at the front, and what 2 refreshes the list. If pendingHistory is null, !! throws,
     * the exception is printed and the list stays as it was.
     */
    fun loadMoreMessages() {
        try {
            val moreMessages = ChatMessageDao.getInstance().getOneGroupChatMessages(
                selfUserId, friend!!.userId, lastLoadTime, 30,
            )
            for (i in pendingHistory!!.indices.reversed()) {
                messages.remove(pendingHistory!![i])
            }

            val now = TimeUtils.sk_time_current_time()
            for (i in moreMessages.indices) {
                val item = moreMessages[i]
                // A deleteTime of 0 or less means no expiry. Otherwise the row is kept until that
                // time has passed: deleteTime 100 is kept at now 99 and dropped at now 101.
                if (item.deleteTime <= 0
                    || item.deleteTime >= now
                ) {
                    // Each row goes to index 0, so the last row of the page ends up first in the
                    // list.
                    messages.add(0, item)
                }
            }
            pendingHistory!!.clear()
            val msg = Message.obtain()
            msg.what = 2
            messageHandler.sendMessage(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns at once when friend is null. Otherwise it wires the views to messages and to this
     * listener, sets the title, loads the first page with loadMessages(true), fetches the room
     * through MucRoomCallback and restores any saved draft. Pull refresh loads older pages with
     * loadMessages(false).
     */
    override fun initContent() {
        if (friend == null) {
            return
        }
        chatBottomView.setChatBottomListener(this)
        chatContentView.setToUserId(roomJid)
        chatContentView.setRoomId(friend!!.roomId)
        chatContentView.setMyNickName(true, friend!!.roomMyNickName)
        chatContentView.setData(messages)
        chatContentView.setChatBottomView(chatBottomView)
        chatContentView.setMessageEventListener(this)
        chatContentView.setRefreshListener { loadMessages(false) }
        // Status 100 conversations store both participants as JSON in nickName. The title names
        // the other side, and a parse failure falls back to a fixed placeholder name.
        if (friend!!.status == 100) {
            try {
                val chatParticipants = Gson().fromJson(
                    friend!!.nickName,
                    ChatParticipants::class.java,
                )
                if (selfUserId == chatParticipants.userid) {
                    val fromuname: String = chatParticipants.tousername
                    roomNickName =
                        "来自${ConfigStore.instance.getValue("alumni_name_tab")}的${fromuname}"
                } else {
                    val fromuid: String = chatParticipants.username
                    roomNickName =
                        "来自${ConfigStore.instance.getValue("alumni_name_tab")}的${fromuid}"
                }
            } catch (_: Exception) {
                roomNickName =
                    "来自${ConfigStore.instance.getValue("alumni_name_tab")}的XX"
            }

            // Status 100 also switches the bottom view's chat status and gives the content view a
            // private avatar URL.
            chatBottomView.chatStatus = 100
            val avatarUrl: String = AvatarHelper.getGroupAvatarUrl(friend!!.userId, true)
            chatContentView.setPrivate(avatarUrl)
        }
        //聊天室Id
        chatBottomView.isGroup = true
        chatBottomView.roomId = friend!!.roomId
        chatBottomView.roomJid = friend!!.userId
        val toolsView = chatBottomView.toolsView
        if (toolsView != null) {
            toolsView.setGroup(true)
        }
        titleView.text = roomNickName
        loadMessages(true)
        val params = HashMap<String, String?>()
        params["access_token"] = coreManager.selfStatus.accessToken
        params["roomId"] = roomId
        params["pageSize"] = "1"
        HttpUtils.get().url(coreManager.config.ROOM_GET).params(params).build().execute(
            MucRoomCallback(this, MucRoom::class.java),
        )
        AppUtils.restoreWaitSend(this, chatBottomView.getmChatEdit(), selfUserId, friend!!.userId)
    }

    override fun onSendText(text: String?) {
        sendMessage(text)
    }

    /**
     * isMore is true only on the first load, which scrolls to the bottom; pull refresh and search
     * pass false and keep the position. Search mode posts a one-time query around searchTime to
     * messageHandler. Normal mode reads up to 30 local rows older than lastLoadTime, then requests
     * roaming history from the server up to the oldest message.
     */
    fun loadMessages(isMore: Boolean) {
        isFirstLoad = isMore
        if (messages.size > 0) {
            // For example, an oldest message at 1700000000.25 makes that value the bound. An empty
            // list uses now + 10, so the newest rows are included.
            lastLoadTime = messages[0].doubleTimeSend
        } else {
            // 默认+10
            lastLoadTime = TimeUtils.sk_time_current_time_double() + 10.0
        }
        if (isSearchMode) {
            messageHandler.post {
                try {
                    val searchMessages = ChatMessageDao.getInstance().searchMessagesByTime(
                        selfUserId,
                        friend!!.userId,
                        searchTime,
                    )
                    val now = TimeUtils.sk_time_current_time()
                    for (i in searchMessages.indices) {
                        val item = searchMessages[i]
                        if (item.deleteTime <= 0
                            || item.deleteTime >= now
                        ) {
                            messages.add(0, item)
                        }
                    }
                    isSearchMode = false
                    var toPosition = 0
                    // toPosition ends as the last index whose send time equals searchTime exactly.
                    // Without a match it stays 0.
                    for (i in messages.indices) {
                        if (messages[i].doubleTimeSend == searchTime) {
                            toPosition = i
                        }
                    }
                    val msg = Message.obtain()
                    msg.what = 1
                    msg.arg1 = toPosition
                    messageHandler.sendMessage(msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            pendingHistory = ChatMessageDao.getInstance().getOneGroupChatMessages(
                selfUserId,
                friend!!.userId,
                lastLoadTime, 30,
            )
            val now = TimeUtils.sk_time_current_time()
            for (i in pendingHistory!!.indices) {
                val item = pendingHistory!![i]
                if (item.deleteTime <= 0
                    || item.deleteTime >= now
                ) {
                    messages.add(0, item)
                }
            }
            // Scrolling or keeping the position is done only when the page had rows; keepPosition
            // receives the number of rows read.
            if (pendingHistory!!.size > 0) {
                if (isMore) {
                    // 滚到底部
                    chatContentView.scrollToBottom(true)
                } else {
                    //显示当前
                    chatContentView.keepPosition(pendingHistory!!.size)
                }
            }
            chatContentView.setNeedRefresh(false)
            // 从网络获取漫游消息
            val params =
                HashMap<String, String?>()
            params["access_token"] = coreManager.selfStatus.accessToken
            params["roomId"] = roomJid
            // The stored value for selfUserId + roomId is multiplied by 1000. A stored 0 means
            // nothing is recorded, and the fixed start below is used.
            val lastest = CommonUtils.getUserLong(this, selfUserId + roomId) * 1000L
            // 1263984587 -> 2010.01.20
            params["startTime"] = (if (lastest == 0L) 1263984587000L else lastest).toString()
            //头部第一条消息的时间戳
            params["endTime"] = (lastLoadTime * 1000.0).toLong().toString()
            params["pageSize"] = 33.toString()
            HttpUtils.get().url(coreManager.config.GET_CHAT_MSG_MUC).params(params).build().execute(
                MucRoamingCallback(
                    this,
                    ChatRecord::class.java,
                ),
            )
        }
    }

    /**
     * Saves the conversation summary before closing. An empty list clears the row. An empty draft
     * records the last message, in single form for status 100 and group form otherwise. A
     * non-empty draft is stored as a prefixed type 1 summary. The raw input goes to WAIT_SEND
     * whenever the list has messages.
     */
    override fun finish() {
        val chatFriend = friend
        if (chatFriend != null) {
            val status = chatFriend.status
            val selfId = selfUserId
            val userId = chatFriend.userId
            val inputText = chatBottomView.getmChatEdit().text.toString().trim { it <= ' ' }
            if (messages.size != 0) {
                // All whitespace is removed, not only the ends, for the summary row. Example:
                // "a b\n c" becomes "abc". WAIT_SEND stores the input as typed for restoreWaitSend.
                val waitSend = inputText.replace(Regex("\\s"), "").replace(Regex("\\n"), "")
                if (TextUtils.isEmpty(waitSend)) {
                    if (messages.isNotEmpty()) {
                        // 用最后一条消息更新会话
                        val lastMessage = messages[messages.size - 1]
                        val content = lastMessage.content
                        if (status == 100) {
                            FriendDao.getInstance().updateFriendContent(
                                selfId, userId, content, lastMessage.type, lastMessage.timeSend,
                            )
                        } else {
                            FriendDao.getInstance().updateMucContent(
                                selfId, userId, lastMessage.fromUserName, lastMessage.fromUserId,
                                content, lastMessage.type, lastMessage.timeSend,
                            )
                        }
                    }
                } else {
                    // 保存草稿
                    FriendDao.getInstance().updateFriendContent(
                        selfId, userId, "&8824$waitSend", 1, TimeUtils.sk_time_current_time(),
                    )
                }
                PreferenceUtils.putString(this, "WAIT_SEND" + userId + selfId, inputText)
            } else {
                FriendDao.getInstance().clearFriend(selfId, userId)
            }
        }
        super.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(event: SendCardEvent) {
        val imputData = event.objectId
        val isAddtional = event.content
        if (TextUtils.isEmpty(imputData) || TextUtils.isEmpty(isAddtional)) {
            return
        }
        val pic = event.geographicStr
        // 转发名片进入
        checkLoginAndReconnect()
        if (checkGroupStatus()) {
            return
        }
        val talkingDataHashMap = HashMap<String, Any>()
        talkingDataHashMap["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
        TalkingDataSDK.onEvent(
            MyApplication.appContext,
            "消息-聊天-插件-名片",
            talkingDataHashMap,
        )
        // 发送消息
        val msg = ChatMessage()
        msg.type = 8
        msg.fromUserName = selfNickName
        msg.fromUserId = selfUserId
        msg.doubleTimeSend = TimeUtils.sk_time_current_time_double()
        msg.objectId = imputData
        msg.content = isAddtional
        msg.geographicStr = pic
        messages.add(msg)

        chatContentView.scrollToBottom(true)
        sendMessageInternal(msg)
    }

    /**
     * Empty text is ignored, but only after the login and group checks. With a pending quote, the
     * message becomes type 94 carrying replyJson, and both the field and the bottom view's reply
     * state are cleared.
     */
    override fun sendMessage(text: String?) {
        checkLoginAndReconnect()
        if (checkGroupStatus()) {
            return
        }
        // 发送的文本消息
        if (TextUtils.isEmpty(text)) {
            return
        }

        val msg = ChatMessage()
        msg.type = 1
        msg.content = text
        if (!TextUtils.isEmpty(replyJson)) {
            // 引用回复
            msg.type = 94
            msg.objectId = replyJson
            replyJson = null
            chatBottomView.clearReply()
        }
        msg.fromUserId = selfUserId
        msg.fromUserName = selfNickName
        msg.doubleTimeSend = TimeUtils.sk_time_current_time_double()
        messages.add(msg)
        // 刷新列表
        chatContentView.refreshList(true)
        sendMessageInternal(msg)
    }

    // 发送消息接口
    fun sendMessageInternal(message: ChatMessage) {
        // 被禁言的成员不能发送
        val selfRoomMember = RoomMemberDao.getInstance().getSingleRoomMember(
            friend!!.roomId,
            selfUserId,
        )
        // Shared send pipeline; the message must already be in messages. The mute rule matches
        // isMuted: role 3, or no member row, with a future roomTalkTime removes the message again
        // and shows a toast. The local val here shadows the selfRoomMember field.
        if (selfRoomMember != null && selfRoomMember.role == 3) {
            // 被禁言用户
            if (friend != null && friend!!.roomTalkTime > System.currentTimeMillis() / 1000L) {
                messages.remove(message)
                chatContentView.refreshList(true)
                showToastRes(R.string.muted)
                return
            }
        } else if (selfRoomMember == null) {
            if (friend != null && friend!!.roomTalkTime > System.currentTimeMillis() / 1000L) {
                messages.remove(message)
                chatContentView.refreshList(true)
                showToastRes(R.string.muted)
                return
            }
        }
        message.toUserId = roomJid
        // The room nickname replaces the account nickname when one is set.
        if (this.isGroupChat && !TextUtils.isEmpty(friend!!.roomMyNickName)) {
            message.fromUserName = friend!!.roomMyNickName
        }
        // chatRecordTimeOut is in days, and -1 or 0 means no expiry (deleteTime -1). For example,
        // 7.0 adds 7 × 86400 = 604800 to the current time.
        if (friend!!.chatRecordTimeOut != -1.0 && friend!!.chatRecordTimeOut != 0.0) {
            message.deleteTime =
                TimeUtils.sk_time_current_time() + (friend!!.chatRecordTimeOut * 24.0 * 60.0 * 60.0).toLong()
        } else {
            message.deleteTime = -1L
        }
        if (PrivacySettingHelper.getPrivacySettings(this).isEncrypt == 1) {
            // 表示加密
            message.setIsEncrypt(1)
        } else {
            // 表示不加密
            message.setIsEncrypt(0)
        }
        // Send time and packetId are always replaced here, so values set by callers are
        // overwritten. State, progress and cancel events find the message by this new id.
        message.reSendCount = ChatMessageDao.fillReCount(message.type)
        message.doubleTimeSend = TimeUtils.sk_time_current_time_double()
        message.packetId = UUID.randomUUID().toString().replace("-", "")
        message.setGroup(true)
        // 保存
        ChatMessageDao.getInstance().saveNewSingleChatMessage(
            selfUserId,
            roomJid,
            message,
        )
        // 只对语音/图片/视频/文件做上传操作
        if (message.type == 3 ||
            message.type == 2 ||
            message.type == 6 ||
            message.type == 9
        ) {
            // Voice, type 2, video and file messages not yet uploaded are saved and then sent from
            // uploadResponse after the upload. Uploaded messages and all other types are sent now.
            if (!message.isUpload) {
                // 上传,上传回调中发送消息
                UploadEngine.uploadImFile(
                    coreManager.selfStatus.accessToken, coreManager.self.userId,
                    roomJid, message, uploadResponse,
                )
            } else {
                // 发送消息
                sendMucMessage(message)
            }
        } else {
            sendMucMessage(message)
        }
    }

    /**
     * Missing files are ignored. Otherwise it builds a type 6 message with path and size, and
     * sendMessageInternal uploads and sends it.
     */
    fun sendVideoFile(imFile: File) {
        checkLoginAndReconnect()
        if (checkGroupStatus()) {
            return
        }
        if (!imFile.exists()) {
            return
        }
        // 文件大小
        val fileLength = imFile.length()
        val msg = ChatMessage()
        msg.type = 6
        msg.content = ""
        msg.fromUserName = selfNickName
        msg.fromUserId = selfUserId
        msg.doubleTimeSend = TimeUtils.sk_time_current_time_double()
        msg.filePath = imFile.absolutePath
        msg.fileSize = fileLength.toInt()
        messages.add(msg)
        chatContentView.refreshList(true)
        sendMessageInternal(msg)
    }

    //更新房间信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updataRoomInfo(event: CodeMessage) {
        // Reloads the room only for code 0 whose message is this room's jid.
        if (event.code == 0 && friend!!.userId == event.message) {
            loadRoomInfo()
        }
    }

    //处理群助手
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(event: EventNotifyByTag) {
        // For the GroupAssistant tag, it fetches the group assistants again for the tools view and
        // passes the result to GroupAssistantCallback. Needs chatBottomView to be bound.
        if (TextUtils.equals(event.tag, "GroupAssistant")) {
            if (::chatBottomView.isInitialized) {
                val toolsView = chatBottomView.toolsView
                if (toolsView != null) {
                    // 重新获取群助手
                    val params = HashMap<String, String?>()
                    params["access_token"] = CoreManager.requireSelfStatus(toolsView.context).accessToken
                    params["roomId"] = toolsView.groupId
                    HttpUtils.get().url(CoreManager.requireConfig(toolsView.context).ROOM_QUERY_GROUP_HELPER)
                        .params(params).build()
                        .execute(GroupAssistantCallback(toolsView, GroupAssistantDetail::class.java))
                }
            }
        }
    }

    //处理加入群聊失败
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(event: EventXMPPJoinGroupFailed) {
        // Each join failure for this room triggers another joinMucGroup.
        if (event.roomJId == friend!!.userId) { // 过滤不是此会话的事件
            // 加入聊天房间
            coreManager.joinMucGroup(friend!!.userId)
        }
    }

    // 多选消息后的操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(c: SelectableText) {
        // Collection and email targets are handled elsewhere. Any other target is a delete marker,
        // a merge-forward destination or a one-by-one destination.
        if (c.target == "MoreSelectedCollection" || c.target == "MoreSelectedEmail") {
            // 收藏、邮箱不在这里处理
            return
        }
        if (c.target == "MoreSelectedDelete") {
            // 删除
            val deleteMessageIds =
                ArrayList<ChatMessage>()
            // Selected messages are deleted locally one at a time. Their packetIds are then sent
            // comma-joined, as in "p1,p2,p3", in one server request with delete 1. The list is
            // pruned without a refresh call here.
            for (j in messages.indices) {
                if (messages[j].isMoreSelected) {
                    ChatMessageDao.getInstance().deleteSingleChatMessage(
                        selfUserId,
                        roomJid,
                        messages[j],
                    )
                    deleteMessageIds.add(messages[j])
                }
            }
            val sb = StringBuilder()
            for (i in deleteMessageIds.indices) {
                if (i == deleteMessageIds.size - 1) {
                    sb.append(deleteMessageIds[i].packetId)
                } else {
                    sb.append(deleteMessageIds[i].packetId).append(",")
                }
            }
            val deleteMessageId = sb.toString()
            val params =
                HashMap<String, String?>()
            params["access_token"] = coreManager.selfStatus.accessToken
            params["messageId"] = deleteMessageId
            params["delete"] = "1"
            params["type"] = "2"
            HttpUtils.get().url(coreManager.config.USER_DEL_CHATMESSAGE).params(params).build()
                .execute(MucVoidCallback(this, Void::class.java))
            messages.removeAll(deleteMessageIds)
        } else if (c.isMerge) {
            // 合并转发, 首先message转json
            val mergerMessage = ArrayList<String>()
            // Each selected message becomes its JSON string, and the array of these strings
            // becomes the content of one type 85 message addressed to c.target.
            for (i in messages.indices) {
                if (messages[i].isMoreSelected) {
                    mergerMessage.add(messages[i].toJsonString())
                }
            }
            val messagesJson = JSON.toJSONString(mergerMessage)
            val mergerMessages = ChatMessage()
            mergerMessages.type = 85
            mergerMessages.fromUserId = selfUserId
            mergerMessages.fromUserName = selfNickName
            mergerMessages.toUserId = c.target
            mergerMessages.content = messagesJson
            mergerMessages.setMySend(true)
            mergerMessages.reSendCount = 0
            mergerMessages.setSendRead(false)
            mergerMessages.setIsEncrypt(0)
            mergerMessages.setIsReadDel(0)
            mergerMessages.objectId = (getString(R.string.group_chat_history))
            mergerMessages.doubleTimeSend =
                TimeUtils.sk_time_current_time_double()
            mergerMessages.packetId =
                UUID.randomUUID().toString().replace("-", "")
            ChatMessageDao.getInstance().saveNewSingleChatMessage(
                selfUserId,
                c.target,
                mergerMessages,
            )
            if (c.isGroup) {
                // 群消息
                coreManager.sendMucChatMessage(c.target, mergerMessages)
            } else {
                // 单聊
                coreManager.sendChatMessage(c.target, mergerMessages)
            }
            // The merged message appears here only when it was forwarded into this same room.
            if (c.target == friend!!.userId) {
                messages.add(mergerMessages)
            }
        } else {
            // 逐条转发
            val toSendMessage =
                ArrayList<ChatMessage>()
            for (i in messages.indices) {
                if (messages[i].isMoreSelected) {
                    // Each copy is reloaded from the database by packetId. Types 28, 100 to 122
                    // and 84 are not forwarded as they are; they become type 1 text with a fixed
                    // label.
                    val message =
                        ChatMessageDao.getInstance().findMsgById(
                            selfUserId,
                            friend!!.userId,
                            messages[i].packetId,
                        )
                    if (message.type == 28) {
                        message.type = 1
                        message.content = (getString(R.string.msg_red_packet))
                    } else if (message.type >= 100 &&
                        message.type <= 122
                    ) {
                        message.type = 1
                        message.content = (getString(R.string.msg_video_voice))
                    } else if (message.type == 84) {
                        message.type = 1
                        message.content = (getString(R.string.msg_shake))
                    }

                    message.fromUserId = selfUserId
                    message.fromUserName = selfNickName
                    message.toUserId = c.target
                    message.setUpload(true)
                    message.setMySend(true)
                    message.setSendRead(false)
                    message.setIsEncrypt(0)
                    message.doubleTimeSend =
                        TimeUtils.sk_time_current_time_double()
                    message.packetId =
                        UUID.randomUUID().toString().replace("-", "")
                    toSendMessage.add(message)
                }
            }
            // Each copy is saved under the target, sent by group or single chat according to
            // c.isGroup, and appended here when the target is this room.
            for (j in toSendMessage.indices) {
                // 保存
                ChatMessageDao.getInstance().saveNewSingleChatMessage(
                    selfUserId,
                    c.target,
                    toSendMessage[j],
                )
                if (c.isGroup) {
                    // 群消息
                    coreManager.sendMucChatMessage(c.target, toSendMessage[j])
                } else {
                    // 单聊
                    coreManager.sendChatMessage(c.target, toSendMessage[j])
                }
                if (c.target == friend!!.userId) {
                    // 如果是同个群聊/单聊,添加到底部
                    messages.add(toSendMessage[j])
                }
            }
        }
    }

    // 文件上传进度
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(rate: EventUploadFileRate) {
        // Sets uploadSchedule on the message with that packetId, redraws and stops. Exceptions are
        // swallowed.
        try {
            for (i in messages.indices) {
                if (messages[i].packetId == rate.packetId) {
                    messages[i].uploadSchedule = rate.rate
                    chatContentView.notifyChanged()
                    return
                }
            }
        } catch (e: Exception) {
            // 刷新进度失败时忽略
        }
    }

    // 取消文件上传
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(cancel: EventUploadCancel) {
        // Removes the cancelled upload from both the list and the database.
        try {
            for (i in messages.indices) {
                if (messages[i].packetId == cancel.packetId) {
                    messages.removeAt(i)
                    chatContentView.notifyChanged()
                    ChatMessageDao.getInstance().deleteSingleChatMessage(selfUserId, friend!!.userId, cancel.packetId)
                    return
                }
            }
        } catch (e: Exception) {
            // 删除失败时忽略
        }
    }

    /**
     * 接受消息
     */
    inner class MessageReceiver : BroadcastReceiver() {
        /**
         * Handles the actions registered in onAfterInit. Any other action falls to the empty else
         * branch.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (TextUtils.isEmpty(action)) {
                return
            }
            when (action) {
                "com.edu.eduapp.action.CHANGE_MESSAGE_STATE" -> {
                    // 刷新已读人数
                    val packetId = intent.getStringExtra("packetId")
                    // Each broadcast adds one to readPersons of the first message with that
                    // packetId.
                    for (i in messages.indices) {
                        val msg = messages[i]
                        if (msg.packetId == packetId) {
                            msg.readPersons = msg.readPersons + 1
                            chatContentView.notifyChanged()
                            break
                        }
                    }
                }

                "com.edu.eduappMSG_BACK" -> {
                    // 消息撤回
                    val messageId = intent.getStringExtra("packetId")
                    if (TextUtils.isEmpty(messageId)) {
                        return
                    }
                    for (msg in messages) {
                        if (messageId == msg.packetId) {
                            if (msg.type == 3 && !TextUtils.isEmpty(VoicePlayer.instance().voiceMsgId)
                                && messageId == VoicePlayer.instance().voiceMsgId
                            ) {
                                VoicePlayer.instance().stop()
                            }
                            // The withdrawn content and type are read back from the database, so
                            // the store must already hold the withdrawn form.
                            val msgBack = ChatMessageDao.getInstance().findMsgById(
                                selfUserId,
                                roomJid,
                                messageId,
                            )
                            msg.content = msgBack.content
                            msg.type = msgBack.type
                            break
                        }
                    }
                    chatContentView.refreshList(false)
                }

                "com.edu.eduappchat_message_delete" -> { // 删除操作回来
                    if (this@MucChatActivity::chatContentView.isInitialized) {
                        // 10000 is the default meaning no position was sent. Any other value must
                        // be a valid index into messages.
                        val position = intent.getIntExtra(
                            "CHAT_REMOVE_MESSAGE_POSITION",
                            10000,
                        )
                        if (position == 10000) {
                            return
                        }
                        val msg = messages[position]
                        msg.deleteTime =
                            TimeUtils.sk_time_current_time()
                        ChatMessageDao.getInstance().updateDeleteMessage(
                            selfUserId,
                            friend!!.userId,
                            msg.packetId,
                            msg.deleteTime,
                        )
                        // 删除的是最后一条时更新会话的最后消息
                        if (messages.size > 0 && messages.size - 1 == position) {
                            msg.type = 1
                            msg.content = ""
                            FriendDao.getInstance().updateLastChatMessage(
                                selfUserId,
                                roomJid,
                                msg,
                            )
                        }
                        messages.removeAt(position)
                        chatContentView.refreshList(false)
                    }
                }

                "com.edu.eduappchat_time_out_action" -> { // 设置超时
                    // A missing time_out gives -1.0, which sendMessageInternal treats as no
                    // expiry.
                    val timeOut = intent.getDoubleExtra("time_out", -1.0)
                    friend!!.chatRecordTimeOut = timeOut
                }

                "com.edu.eduappchat_history_empty" -> { // 清空聊天记录
                    messages.clear()
                    chatContentView.notifyChanged()
                }

                "com.edu.eduapp.action.disable_group_by_service" -> {
                    // Reloads friend so that a groupStatus of 3 set by the service shows a tip
                    // that closes the conversation.
                    friend = FriendDao.getInstance().getFriend(selfUserId, friend!!.userId)
                    if (friend!!.groupStatus == 3) {
                        // 被后台禁用,无法使用
                        showTipDialog(getString(R.string.tip_group_disable_by_service), true)
                    }
                }

                "com.edu.eduapp.action.msg_room_update" -> {
                    chatContentView.notifyChanged()
                }

                "com.edu.eduappREFRESH_MANAGER", "com.edu.eduapp.action.ROLE_CHANGED" -> {
                    // Role changes reload the room, so hints, mute state and card visibility
                    // follow the new role.
                    loadRoomInfo()
                    chatContentView.notifyChanged()
                }

                "com.edu.eduapp.action.msg_room_update_get_room_status" -> {
                    // 重新获取群聊信息
                    loadRoomInfo()
                }

                "com.edu.eduapp.action.change.group.name" -> {
                    //群聊名字变更
                    val groupId = intent.getStringExtra("group_id")
                    val groupName = intent.getStringExtra("group_name")
                    try {
                        if (groupId == friend!!.userId) {
                            friend = FriendDao.getInstance()
                                .getFriend(selfUserId, friend!!.userId)
                            friend!!.nickName = groupName
                            setTitle(groupName)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                "com.edu.eduapp.action.change.group.size" -> {
                    //群聊人数变更
                    val groupJId = intent.getStringExtra("group_jid")
                    // Without a group_size extra the current mucRoom size is used, and mucRoom!!
                    // assumes the room has loaded.
                    val newSize = intent.getIntExtra("group_size", mucRoom!!.userSize)
                    try {
                        if (groupJId == friend!!.userId) {
                            setMemberCount(newSize)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Compresses one photo with Luban, leaving files under 100 KB as they are, and sends the
     * result. On error the original file is sent instead.
     */
    fun compressAndSendImage(f: File) {
        Luban.with(this)
            .load(f) // 传人要压缩的图片
            .ignoreBy(100) // 设置大小，小于该大小的图片不压缩
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                }

                override fun onSuccess(file: File) {
                    sendImageMessage(file)
                }

                override fun onError(e: Throwable) {
                    // 压缩失败则发送原图
                    sendImageMessage(f)
                }
            }).launch()
    }

    // 将消息发送至Xmpp服务器
    fun sendMucMessage(message: ChatMessage) {
        // Last step of a send: records an analytics event and hands the message to coreManager for
        // roomJid. When logged out, a reconnect is started first without waiting for it.
        checkLoginAndReconnect()
        val talkingDataHashMap = HashMap<String, Any>()
        talkingDataHashMap["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
        TalkingDataSDK.onEvent(
            MyApplication.appContext,
            "消息-聊天-群聊",
            talkingDataHashMap,
        )
        coreManager.sendMucChatMessage(roomJid, message)
    }

    // 检查是否登陆了，没登陆去重连
    fun checkLoginAndReconnect(): Boolean {
        // Returns false on every path, and the callers here ignore the value. It only starts
        // autoReconnect when logged out.
        if (!coreManager.isLogin) {
            coreManager.autoReconnect(this)
        }
        return false
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // Save UI state changes to the savedInstanceState.
        super.onSaveInstanceState(savedInstanceState)
        // The keys match the start-intent extras that onAfterInit reads.
        savedInstanceState.putString("userId", roomJid)
        savedInstanceState.putString("nickName", roomNickName)
        savedInstanceState.putBoolean("isGroupChat", isGroupChat)
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
        if (friend != null) {
            // defaultValue holds this room's jid while the screen is resumed and "Empty" while it
            // is paused.
            MyApplication.defaultValue = friend!!.userId
        }
    }

    override fun onPause() {
        super.onPause()
        MyApplication.defaultValue = "Empty"
        // 暂停音频的播放
        VoicePlayer.instance().stop()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent reloads only when it comes from search: the list is emptied and loaded
        // around jilu_id.
        isSearchMode = intent.getBooleanExtra("isserch", false)
        if (isSearchMode) {
            // 从搜索结果进入，重新加载定位到的记录
            searchTime = intent.getDoubleExtra("jilu_id", 0.0)
            messages.clear()
            needRefresh = true
            chatContentView.setNeedRefresh(true)
            loadMessages(false)
        }
    }

    override fun onDestroy() {
        // The bottom view is released before super; the video player, listeners, receiver and
        // queued handler work are released after it.
        if (::chatBottomView.isInitialized) {
            chatBottomView.release()
        }
        super.onDestroy()
        JCVideoPlayer.releaseAllVideos()
        ListenerManager.getInstance().removeChatMessageListener(this)
        ListenerManager.getInstance().removeMucListener(this)
        if (msgReceiver != null) {
            unregisterReceiver(msgReceiver)
        }
        messageHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Also shows the do-not-disturb icon beside the member count when offlineNoPushMsg is 1, and
     * clears it otherwise.
     */
    fun setTitle(title: String?) {
        titleView.text = title
        // 消息免打扰时显示图标
        if (friend!!.offlineNoPushMsg == 1) {
            AppUtils.setDrawableEnd(personNumView, R.drawable.edu_miandarao)
        } else {
            AppUtils.setDrawableEnd(personNumView, 0)
        }
    }

    /**
     * A count above 0 shows as "(12)", while 0 leaves the previous text. Status 100 rooms keep
     * their title; others are retitled from friend.nickName.
     */
    fun setMemberCount(count: Int) {
        chatContentView.setMemberNum(count)
        memberNum = count
        if (count > 0) {
            val numStr = "(" + count + ")"
            personNumView.text = numStr
        }
        if (friend!!.status == 100) {
            return
        }
        setTitle(friend!!.nickName)
    }

    // 音量键控制媒体音量
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Volume keys adjust the music stream and return true without calling super. Other keys go
        // to super.
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                audioManager!!.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_PLAY_SOUND or AudioManager.FLAG_SHOW_UI,
                )
                true
            }

            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                audioManager!!.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_PLAY_SOUND or AudioManager.FLAG_SHOW_UI,
                )
                true
            }

            else -> super.onKeyDown(keyCode, event)
        }
    }

    // 接收新消息
    override fun onNewMessage(fromUserId: String?, message: ChatMessage, isGroupMsg: Boolean): Boolean {
        // 判断是否重复接受消息
        if (messages.size > 0) {
            // A packetId already in the list returns false at once.
            for (i in messages.indices) {
                if (messages[i].packetId == message.packetId) {
                    return false
                }
            }
        }
        // Group messages are accepted only while isGroupChat is true, and single-chat messages
        // only while it is false.
        if (isGroupMsg != isGroupChat) {
            // 单聊情况下进来群消息不予处理
            return false
        }
        // Only messages whose fromUserId equals roomJid, ignoring case, are added and return true.
        if (roomJid!!.compareTo(fromUserId!!, ignoreCase = true) == 0) {
            messages.add(message)
            // The comparator orders messages by whole seconds of send time, so messages sent in the
            // same second compare equal. Collections.sort is stable, so such messages keep their
            // arrival order.
            val cp =
                Comparator { m1: ChatMessage, m2: ChatMessage -> m1.doubleTimeSend.toLong().compareTo(m2.doubleTimeSend.toLong()) }
            Collections.sort(messages, cp)

            // 刷新消息
            if (chatContentView.isInForeground) {
                // 正在前台显示
                chatContentView.refreshList(true)
            } else {
                // 震动提示
                val vibrator = MyApplication.appContext!!.getSystemService(
                    VIBRATOR_SERVICE,
                ) as Vibrator?
                val pattern = longArrayOf(100, 400, 100, 400)
                // In the background the device vibrates once with the pattern 100, 400, 100, 400
                // ms; -1 means no repeat.
                if (null != vibrator) {
                    vibrator.vibrate(pattern, -1)
                }
                chatContentView.notifyChanged()
            }
            return true
        }
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun meetingConnect(vent: MessageEventSipEVent) {
        val agreement = vent.number
        // 114 posts a preview event with 300 for this room, and 115 posts one with 400. Other
        // numbers are ignored.
        if (agreement == 114) {
            EventBus.getDefault().post(
                MessageEventSipPreview(
                    300,
                    friend!!.userId,
                    true,
                    friend,
                ),
            )
        } else if (agreement == 115) {
            EventBus.getDefault().post(
                MessageEventSipPreview(
                    400,
                    friend!!.userId,
                    true,
                    friend,
                ),
            )
        }
    }

    override fun onChatStatusChanged(status: Int) {
    }

    override fun onGroupAssistant(detail: GroupAssistantDetail) {
    }

    override fun onMessageRead(message: ChatMessage) {
    }

    // 自己被踢出群
    override fun onMyBeDelete(roomJid: String?) {
        // Ignored for other rooms. Confirming leaves the MUC, deletes the conversation and its
        // message table, posts GroupRemovedEvent and closes the screen; mucRoom must be loaded by
        // then.
        if (roomJid == null || roomJid != this.roomJid) {
            return
        }
        //被踢人的提示
        val deleteFragment = TipsDialog()
        val args = Bundle()
        args.putString("text", getString(R.string.edu_you_remove_group))
        deleteFragment.arguments = args
        deleteFragment.show(supportFragmentManager, "delete")
        deleteFragment.confirmListener =
            TipsSecondaryActionListener {
                coreManager.exitMucChat(mucRoom!!.jid)
                FriendDao.getInstance().deleteFriend(selfUserId, mucRoom!!.jid)
                ChatMessageDao.getInstance().deleteMessageTable(selfUserId, mucRoom!!.jid)
                EventBus.getDefault().post(GroupRemovedEvent())
                deleteFragment.dismiss()
                finish()
            }
    }

    // 群主解散房间
    override fun onDeleteMucRoom(jid: String?) {
        // A disband for this room shows a tip whose confirm button removes the conversation and
        // closes the screen.
        if (jid == null || jid != roomJid) {
            return
        }
        // 房间已被解散，应该删除会话
        showTipDialog(getString(R.string.tip_group_been_disbanded), true)
    }

    // 被禁言
    override fun onMyVoiceBanned(roomJid: String?, time: Int) {
        // Stores the mute end time on friend. isMuted and sendMessageInternal compare it with the
        // current time in seconds.
        if (roomJid == null || roomJid != this.roomJid) {
            return
        }
        friend!!.roomTalkTime = time
    }

    fun showTipDialog(tip: String?, isFinished: Boolean) {
        // Skipped while the activity is finishing. With isFinished, the confirm button deletes the
        // conversation and its messages, posts GroupRemovedEvent and closes; otherwise it only
        // dismisses the dialog.
        if (isFinishing) return
        val tipDialog = TipsTitleDialog()
        val bundle = Bundle()
        bundle.putString("title", getString(R.string.edu_warm_prompt))
        bundle.putString("text", tip)
        bundle.putString("define", "好的")
        tipDialog.arguments = bundle
        tipDialog.clickListener =
            TipsTitleDialog.ClickListener {
                if (isFinished) {
                    FriendDao.getInstance().deleteFriend(selfUserId, roomJid)
                    ChatMessageDao.getInstance().deleteMessageTable(selfUserId, roomJid)
                    EventBus.getDefault().post(GroupRemovedEvent())
                    finish()
                }
                tipDialog.dismiss()
            }
        tipDialog.show(supportFragmentManager, "MucChat")
    }

    // 群昵称发生改变
    override fun onNickNameChange(userId: String?, realName: String?, nickName: String?) {
        // Only events for this room are handled. realName ROOMNAMECHANGE means nickName is the new
        // group name. Otherwise realName is the user id whose room nickname changed, and every
        // message from that user gets the new name.
        if (userId == null || userId != roomJid) {
            return
        }
        if (realName == "ROOMNAMECHANGE") {
            // 如果是 ROOMNAMECHANGE 则变更为群名
            friend!!.nickName = nickName
            // 变更标题
            setMemberCount(memberNum)
            return
        }
        if (realName == selfUserId) {
            // 自己群昵称发生改变
            friend!!.roomMyNickName = nickName
            chatContentView.setMyNickName(true, nickName)
        }
        // 遍历所有消息
        for (i in messages.indices) {
            val msg = messages[i]
            if (TextUtils.equals(msg.fromUserId, realName)) {
                msg.fromUserName = nickName
            }
        }
        chatContentView.notifyChanged()
    }

    /**
     * Setup order matters. Views are bound before listeners or the receiver can call into them,
     * and selfUserId is set before friend is looked up. friend must exist, otherwise the disband
     * tip is shown and setup stops before member count, audio and downloader are set up.
     */
    override fun onAfterInit() {
        imgBack = findViewById(R.id.img_back)
        titleView = findViewById(R.id.title)
        rightButton = findViewById(R.id.img_right2)
        chatContentView = findViewById(R.id.chat_content_view)
        chatBottomView = findViewById(R.id.chat_bottom_view)
        chatBackground = findViewById(R.id.chat_bg)
        personNumView = findViewById(R.id.person_num)
        replayLayout = findViewById(R.id.replayView)
        replayNameView = findViewById(R.id.replayName)
        replayContentView = findViewById(R.id.replayContent)

        findViewById<View>(R.id.img_back).setOnClickListener { v -> onClick(v) }
        findViewById<View>(R.id.img_right2).setOnClickListener { v -> onClick(v) }
        findViewById<View>(R.id.closeReplay).setOnClickListener { v -> onClick(v) }

        selfUserId = coreManager.self.userId
        selfNickName = coreManager.self.nickName
        ListenerManager.getInstance().addChatMessageListener(this)
        ListenerManager.getInstance().addMucListener(this)
        // 注册消息相关的广播
        val filter = IntentFilter()
        filter.addAction("com.edu.eduapp.action.CHANGE_MESSAGE_STATE")
        filter.addAction("com.edu.eduappMSG_BACK")
        filter.addAction("com.edu.eduappchat_message_delete")
        filter.addAction("com.edu.eduappshow_more_select_menu")
        filter.addAction("com.edu.eduappchat_history_empty")
        filter.addAction("com.edu.eduappchat_time_out_action")
        filter.addAction("com.edu.eduapp.action.disable_group_by_service")
        filter.addAction("com.edu.eduapp.action.msg_room_update")
        filter.addAction("com.edu.eduappREFRESH_MANAGER") // 刷新
        filter.addAction("com.edu.eduapp.action.ROLE_CHANGED") // 角色变更
        filter.addAction("com.edu.eduapp.action.msg_room_update_get_room_status")
        filter.addAction("com.edu.eduapp.action.change.group.name") //群聊名字变更
        filter.addAction("com.edu.eduapp.action.change.group.size") //群聊人数变更
        // The receiver is registered with a permission, so only senders holding that permission
        // reach MessageReceiver.
        registerReceiver(msgReceiver, filter, "com.edu.eduapp.REGISTER_INFO", null)

        val startIntent = intent
        if (null != startIntent) {
            // 保存群的id，和昵称,群聊
            roomJid = startIntent.getStringExtra("userId")
            roomNickName = startIntent.getStringExtra("nickName")
            // Defaults to true; onNewMessage compares it with each message's group flag.
            isGroupChat = startIntent.getBooleanExtra("isGroupChat", true)
            isSearchMode = startIntent.getBooleanExtra("isserch", false)
            if (isSearchMode) {
                searchTime = startIntent.getDoubleExtra("jilu_id", 0.0)
            }
            replyMessageId = startIntent.getStringExtra("messageId")
            fromNotificationBar =
                startIntent.getBooleanExtra("is_notification_bar_coming", false)
        }
        // 根据userId，获取到此群
        friend = FriendDao.getInstance().getFriend(selfUserId, roomJid)
        if (friend == null) {
            showTipDialog(getString(R.string.tip_group_been_disbanded), true)
            return
        }
        chatContentView.setMemberNum(friend!!.roomNum)
        roomId = friend!!.roomId
        audioManager =
            this.getSystemService(AUDIO_SERVICE) as AudioManager
        // Downloads go to the user's music folder under the app files path.
        Downloader.getInstance().init(
            (MyApplication.instance!!.filesDirPath + File.separator + selfUserId +
                    File.separator + Environment.DIRECTORY_MUSIC),
        )
        // 清除未读消息显示（通知界面显示数量）
        FriendDao.getInstance().markUserMessageRead(selfUserId, roomJid)
        // 如果是通过通知过来的，应该清除掉通知栏通知
        if (fromNotificationBar) {
            // When opened from a notification, a broadcast clears this room's notification and the
            // message count is reset.
            val notifyIntent = Intent()
            notifyIntent.setPackage("com.edu.eduapp")
            notifyIntent.putExtra("friend", friend)
            notifyIntent.setAction("com.edu.eduappnotify_msg_subscript")
            sendBroadcast(notifyIntent)
            // 更新消息条数
            MsgBroadcast.broadcastMsgNumReset(this)
        }
        // A pending at-me marker is cleared when the chat opens.
        if (friend!!.isAtMe != 0) {
            FriendDao.getInstance().updateAtMeStatus(friend!!.userId, 0)
        }
        // Status 100 takes the alumni name from the login prefs, or else the matching participant
        // name from the nickName JSON. It hides the member count and room-info button and shows a
        // report button.
        if (friend!!.status == 100) {
            selfNickName = LoginPrefs.getString(this, "alumniName")
            if (TextUtils.isEmpty(selfNickName)) {
                try {
                    val chatParticipants = Gson().fromJson(
                        friend!!.nickName,
                        ChatParticipants::class.java,
                    )
                    if (selfUserId == chatParticipants.userid) {
                        selfNickName = chatParticipants.username
                    } else {
                        selfNickName = chatParticipants.tousername
                    }
                } catch (e: Exception) {
                    // 解析失败时保留原昵称
                }
            }
            // 不显示群人数和群信息入口
            personNumView.visibility = View.GONE
            rightButton.visibility = View.GONE
            // 显示举报入口
            findViewById<View>(R.id.img_right3).visibility = View.VISIBLE
            findViewById<View>(R.id.img_right3).setOnClickListener { v ->
                ReportPicker().showReportPicker(
                    this,
                    supportFragmentManager,
                )
            }
        }
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_muc_chat
    }

    /**
     * closeReplay hides the bar and clears replyJson through hideReplay.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> {
                finish()
            }

            R.id.img_right2 -> {
                val intent = Intent(
                    this, RoomInfoActivity::class.java
                )
                intent.putExtra("userId", roomJid)
                intent.putExtra("mucRoom", mucRoom)
                startActivity(intent)
            }

            R.id.closeReplay -> {
                replayLayout.visibility = View.GONE
                hideReplay()
            }
        }
    }
}
