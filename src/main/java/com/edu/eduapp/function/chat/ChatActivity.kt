/*
 * Runs a one-to-one chat screen for a single friend or device. It pages stored messages out of
 * ChatMessageDao into the shared `messages` list, which ChatContentView displays, and turns
 * ChatBottomView input into outgoing ChatMessage objects. Each send path builds a message, appends
 * it, refreshes the list and calls sendMessage. sendMessage stamps the routing, id, time and
 * expiry, saves the row, and then either hands files to UploadEngine, whose callback later calls
 * sendToServer, or calls sendToServer at once. Incoming changes arrive through ChatMessageListener
 * callbacks, a permission-guarded BroadcastReceiver and EventBus subscribers, and all of them edit
 * the same `messages` list. initView must set friend, selfUserId and blacklistToMe before anything
 * else runs, because nearly every later method dereferences them with `!!`.
 */
package com.edu.eduapp.function.chat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.os.Vibrator
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.alibaba.fastjson.JSON
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseActivity
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.dialog.TipsNoTitleDialog
import com.edu.eduapp.dialog.TipsPUBDialog
import com.edu.eduapp.function.chat.access.BasicInfoActivity
import com.edu.eduapp.function.chat.call.DialCallActivity
import com.edu.eduapp.function.chat.info.ChatInfoActivity
import com.edu.eduapp.function.chat.tools.SendLocationActivity
import com.edu.eduapp.function.home.service.LookSubscribeActivity
import com.edu.eduapp.function.home.vmsg.invite.InviteActivity
import com.edu.eduapp.video.VideoRecorderActivity
import com.edu.eduapp.widget.ChatBottomView
import com.edu.eduapp.widget.ChatContentView
import com.edu.eduapp.widget.photopicker.SelectModel
import com.edu.eduapp.widget.photopicker.intent.PhotoPickerIntent
import com.edu.eduapp.xmpp.audio_x.VoicePlayer
import com.edu.eduapp.xmpp.bean.EventUploadCancel
import com.edu.eduapp.xmpp.bean.EventUploadFileRate
import com.edu.eduapp.xmpp.bean.Friend
import com.edu.eduapp.xmpp.bean.PublicMenu
import com.edu.eduapp.xmpp.bean.VideoFile
import com.edu.eduapp.xmpp.bean.assistant.GroupAssistantDetail
import com.edu.eduapp.xmpp.bean.message.ChatMessage
import com.edu.eduapp.xmpp.bean.message.ChatRecord
import com.edu.eduapp.xmpp.broadcast.MsgBroadcast
import com.edu.eduapp.xmpp.call.MessageEventSipEVent
import com.edu.eduapp.xmpp.call.MessageEventSipPreview
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.db.dao.NewFriendDao
import com.edu.eduapp.xmpp.db.dao.VideoFileDao
import com.edu.eduapp.xmpp.downloader.Downloader
import com.edu.eduapp.xmpp.okhttp.HttpUtils
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult
import com.edu.eduapp.xmpp.util.PreferenceUtils
import com.edu.eduapp.xmpp.util.TimeUtils
import com.edu.eduapp.xmpp.xmpp.ListenerManager
import com.edu.eduapp.xmpp.xmpp.helper.FileDataHelper
import com.edu.eduapp.xmpp.xmpp.helper.PrivacySettingHelper
import com.edu.eduapp.xmpp.xmpp.helper.UploadEngine
import com.edu.eduapp.xmpp.xmpp.listener.ChatMessageListener
import com.google.gson.Gson
import com.hjq.permissions.Permission
import com.tendcloud.tenddata.TalkingDataSDK
import fm.jiecao.jcvideoplayer_lib.JCMediaManager
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import app.config.ApiUrls
import app.util.AppUtils
import app.util3.LanguageUtil
import app.util3.CommonUtils as FileTypeUtil
import app.base.ServiceErrorHelper
import app.event.SendCardEvent
import app.event.CloseSingleChatEvent
import app.event.BlacklistToMeChangedEvent
import app.chat2.InputCallback
import app.chat2.ChatListener
import app.chat2.RoamingCallback
import app.chat2.MenuCallback
import app.chat2.CompressCallback
import app.chat2.ListenerUtils
import app.chat2.FriendInfoCallback
import app.chat2.LoaderContext
import app.network.ApiServiceFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.Objects
import java.util.UUID
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pl.droidsonroids.gif.GifDrawable
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * The activity acts as the listener for its own content and bottom views, for the ListView scroll
 * events, and for LoaderContext results. It registers itself as a ChatMessageListener in initView
 * and removes that registration in onDestroy.
 */
class ChatActivity : BaseActivity(), ChatContentView.ChatContentListener, ChatBottomView.ChatBottomListener,
    ChatMessageListener,
    AbsListView.OnScrollListener, LoaderContext.Callback {
    /**
     * Holds the Gson JSON of the message being quoted. onReply sets it and onReplyClear clears it.
     * onSendTextCommon uses it once: the next text is sent as type 94 with this JSON as objectId,
     * and then it is reset to null.
     */
    var replyJson: String? = null
    /**
     * Holds the last page read from the database by loadMessages. loadHistoryAndRefresh removes
     * exactly these objects from `messages` before inserting a fresh page, so it must hold the
     * same instances that were added to `messages`.
     */
    var pagedMessages: MutableList<ChatMessage>? = null
    var titleView: TextView? = null
    var rightButton: ImageView? = null
    var chatContentView: ChatContentView? = null
    @JvmField
    var chatBottomView: ChatBottomView? = null
    /** The subscription account's menu bar; MenuCallback shows it once the menu has loaded. */
    @JvmField
    var menuLayout: LinearLayout? = null
    var subTitleView: TextView? = null
    var chatBgView: ImageView? = null
    var backButton: ImageView? = null
    var replayLayout: LinearLayout? = null
    var replayNameView: TextView? = null
    var replayContentView: TextView? = null
    var deleteAllView: TextView? = null
    var clearTextView: TextView? = null
    var audioManager: AudioManager? = null
    var selfNickName: String? = null
    /**
     * This flag is read from the "isserch" intent extra. While it is true, loadMessages loads
     * around searchTime instead of paging from the newest message. The search load sets it back to
     * false, so it applies to one load only.
     */
    var isSearchMode: Boolean = false
    /**
     * The timestamp from "jilu_id". After a search load, the list scrolls to the first message
     * whose doubleTimeSend equals this value exactly. If no message matches, it scrolls to
     * position 0.
     */
    var searchTime: Double = 0.0
    /**
     * Maps a local packetId to the id that is passed to the server delete call. Deletion reads it
     * in status 8 chats and in onDeleteMessages. A key that is not in the map yields null.
     */
    val packetIdMap: HashMap<String, String> = HashMap()

    /**
     * Dispatches the clicks that initView wires to the header, the reply bar and the multi-select
     * action views.
     */
    fun onClick(view: View) {
        when (view.getId()) {
            R.id.img_back -> {

                // While rows are being multi-selected, the back button only leaves selection mode,
                // and a second press closes the screen.
                if (chatContentView!!.isMultiSelect) {
                    setMultiSelectMode(false)
                } else {
                    finish()
                }
            }

            R.id.img_right2 -> {

                val intent = Intent()
                // Status 8 opens the subscription detail page, status 101 opens the file helper
                // page, and every other friend opens the chat settings page keyed by the friend's
                // userId.
                if (friend!!.status == 8) {
                    intent.setClass(this, LookSubscribeActivity::class.java)
                    intent.putExtra("imAccount", friend!!.userId)
                    intent.putExtra("extras_from", "Chat")
                } else if (friend!!.status == 101) {
                    intent.setClass(this, FileHelperActivity::class.java)
                    intent.putExtra("from", "chat")
                } else {
                    intent.setClass(this, ChatInfoActivity::class.java)
                    intent.putExtra("ChatObjectId", friend!!.userId)
                }
                startActivity(intent)
            }

            R.id.closeReplay -> {

                // Hiding the bar alone is not enough. onReplyClear also drops replyJson, so the
                // next text is sent as a plain message instead of a reply.
                replayLayout!!.visibility = View.GONE
                onReplyClear()
            }

            // This clears the whole conversation. A null selection makes confirmDelete take its
            // onConfirm branch, which runs clearHistory after any confirmation dialog the account
            // type requires.
            R.id.textClear -> this.confirmDelete(
                null,
                object : ChatStateListener {
                    override fun onConfirm() {
                        clearHistory(this@ChatActivity)
                    }

                    override fun onConfirmSelected(selected: MutableMap<String, Int>?) {
                        ListenerUtils.notifyListenerWithData(this, selected)
                    }
                }
            )

            R.id.delete80All -> try {
                // The selection is copied so that the dialog acts on a snapshot and not on the
                // live map that the list keeps editing. With nothing selected, an error is shown
                // instead of a dialog, and only if the activity is not already finishing.
                val deleteSelect: HashMap<String, Int> = HashMap()
                deleteSelect.putAll(chatContentView!!.deleteSelect)
                if (deleteSelect.isEmpty()) {
                    if (isFinishing()) {
                        return
                    }

                    ServiceErrorHelper.showServiceError(this, "请选择需要删除的消息")
                    return
                }
                confirmDelete(deleteSelect, ChatListener(this))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * Receives UploadEngine results for file messages. When an upload fails, the message is found
     * by its local _id, marked state 2 (failed) both in memory and in the database, and the list
     * is redrawn without scrolling. When an upload succeeds, the message goes through
     * sendToServer. A failure id that matches no loaded message changes nothing.
     */
    var uploadCallback: UploadEngine.ImFileUploadResponse = object : UploadEngine.ImFileUploadResponse {
        override fun onFailure(errorCode: String?, failureMsg: ChatMessage?) {
            try {
                var i = 0
                while (i < messages.size) {
                    val msg = messages[i]
                    if (failureMsg!!.get_id() == msg.get_id()) {
                        msg.messageState = 2
                        ChatMessageDao.getInstance()
                            .updateMessageSendState(
                                selfUserId, friend!!.userId, failureMsg.get_id(),
                                2
                            )
                        chatContentView!!.updateList(false)
                        return
                    }
                    i++
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onSuccess(url: String?, successMsg: ChatMessage?) {
            forwardSend(this@ChatActivity, successMsg)
        }

    }
    /**
     * The send time of the oldest loaded message. It is the upper bound for the next database page
     * and, multiplied by 1000, the endTime of the remote history request.
     */
    var lastMsgTime: Long = 0
    /**
     * Tracks whether older history can still be pulled. refreshView writes it, and handler case 1
     * reads it to turn pull-to-refresh back off after a search scroll.
     */
    var needRefresh = true
    /**
     * This launcher serves VideoRecorderActivity. It is created in a property initializer because
     * the Activity Result API requires registration before the activity starts. A missing or empty
     * "path", or a file that does not exist, shows the recording-failed toast.
     */
    val activityLauncher: ActivityResultLauncher<Intent> = this.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != RESULT_OK) {
            return@registerForActivityResult
        }
        val data = result.data ?: return@registerForActivityResult

        val stringExtra = data.getStringExtra("path")
        if (TextUtils.isEmpty(stringExtra)) {
            showToastRes(R.string.record_file_failed)
            return@registerForActivityResult
        }

        val videoFile = File(stringExtra!!)
        if (!videoFile.exists()) {
            showToastRes(R.string.record_file_failed)
            return@registerForActivityResult
        }

        // A missing "isPhone" extra defaults to true, so the result is treated as a still image
        // and goes through compressAndSend. False means a recorded video, which is first entered
        // into VideoFileDao with its duration and size and then sent.
        val isPhone = data.getBooleanExtra("isPhone", true)
        if (isPhone) {
            compressAndSend(File(stringExtra))
        } else {
            val file = VideoFile()
            file.createTime = TimeUtils.f_long_2_str(System.currentTimeMillis())
            file.fileLength = data.getIntExtra("mCurrentTime", 0)
            file.fileSize = File(stringExtra).length()
            file.filePath = stringExtra
            file.ownerId = coreManager.self.userId
            VideoFileDao.getInstance().addVideoFile(file)

            sendVideoFile(videoFile)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chat
    }

    override fun initView() {
        deleteAllView = findViewById<TextView>(R.id.delete80All)
        clearTextView = findViewById<TextView>(R.id.textClear)
        titleView = findViewById<TextView>(R.id.title)
        rightButton = findViewById<ImageView>(R.id.img_right2)
        chatContentView = findViewById<ChatContentView>(R.id.chat_content_view)
        chatBottomView = findViewById<ChatBottomView>(R.id.chat_bottom_view)
        subTitleView = findViewById<TextView>(R.id.sub_title)
        chatBgView = findViewById<ImageView>(R.id.chat_bg)
        backButton = findViewById<ImageView>(R.id.img_back)
        replayLayout = findViewById<LinearLayout>(R.id.replayView)
        menuLayout = findViewById<LinearLayout>(R.id.menuLayout)
        replayNameView = findViewById<TextView>(R.id.replayName)
        replayContentView = findViewById<TextView>(R.id.replayContent)


        findViewById<View>(R.id.img_right2).setOnClickListener(View.OnClickListener { v -> onClick(v) })
        findViewById<View>(R.id.img_back).setOnClickListener(View.OnClickListener { v -> onClick(v) })

        findViewById<View>(R.id.closeReplay).setOnClickListener(
            View.OnClickListener { v -> onClick(v) })
        deleteAllView!!.setOnClickListener(View.OnClickListener { v -> onClick(v) })
        clearTextView!!.setOnClickListener(View.OnClickListener { v -> onClick(v) })

        // LoaderContext carries this activity as both context and lifecycle owner. The
        // friend-detail request below is bound to that lifecycle through autoDisposeConverter, so
        // it is disposed with the activity.
        val loaderContext = LoaderContext(this, this)
        loaderContext.lifecycleOwner = this
        selfUserId = coreManager.self.userId
        // Loads the list of users who have blacklisted the current user. isBlacklisted iterates it
        // with `!!`, so this must run before any send or resend path.
        blacklistToMe = FriendDao.getInstance().getBlacklistsToMe(selfUserId)
        selfNickName = coreManager.self.nickName
        this.friend = intent.getSerializableExtra("friend") as Friend?
        isSearchMode = intent.getBooleanExtra("isserch", false)
        searchTime = intent.getDoubleExtra("jilu_id", 0.0)
        fromNotificationBar = intent.getBooleanExtra("is_notification_bar_coming", false)

        // Without a friend in the intent, the screen cannot work. It shows a toast and finishes
        // before any receiver or listener is registered.
        if (friend == null) {
            showToastRes(R.string.tip_friend_not_found)
            finish()
            return
        }
        // In a device chat, deviceUserId is the user's own id. sendMessage then addresses the
        // message to the user's own account (toUserId) and puts the device id in toId, and
        // sendToServer routes it to deviceUserId.
        if (friend!!.isDevice == 1) {
            this.deviceUserId = selfUserId
        }

        // onKeyDown uses the audio manager. Right after this, the downloader is rooted at a
        // per-user music folder under the app's files directory, so downloaded files for different
        // accounts stay apart.
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager?

        Downloader.getInstance()
            .init(MyApplication.instance!!.filesDirPath + File.separator + selfUserId + File.separator + Environment.DIRECTORY_MUSIC)


        // This registration is what makes onNewMessage and onMessageSendStateChange fire.
        // onDestroy removes it.
        ListenerManager.getInstance().addChatMessageListener(this)


        // These actions are handled in RefreshBroadcastReceiver.onReceive. They are registered
        // with the "com.edu.eduapp.REGISTER_INFO" permission, so only senders holding that
        // permission are delivered.
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.edu.eduappIsRead")
        intentFilter.addAction("Refresh")
        intentFilter.addAction("com.edu.eduappTYPE_INPUT")
        intentFilter.addAction("com.edu.eduappMSG_BACK")
        intentFilter.addAction("com.edu.eduappNAME_CHANGE")
        intentFilter.addAction("com.edu.eduappMULTI_LOGIN_READ_DELETE")
        intentFilter.addAction("com.edu.eduappchat_message_delete")
        intentFilter.addAction("com.edu.eduappshow_more_select_menu")
        intentFilter.addAction("com.edu.eduappTYPE_DELALL")
        intentFilter.addAction("com.edu.eduappchat_history_empty")
        intentFilter.addAction("com.edu.eduappQC_FINISH")
        registerReceiver(receiver, intentFilter, "com.edu.eduapp.REGISTER_INFO", null)

        // Status 8 hides the input bar, sets bottomMode 8 and fetches the account menu, which
        // MenuCallback handles. Status 101 only passes mpType to the list. Every other chat
        // requests the peer's details for the current language, and FriendInfoCallback handles the
        // result.
        if (friend!!.status == 8) {
            chatBottomView!!.visibility = View.GONE
            chatBottomView!!.bottomMode = 8
            val params: HashMap<String, String> = HashMap()
            params["access_token"] = coreManager.selfStatus.accessToken
            params["userId"] = friend!!.userId
            HttpUtils.get().url(coreManager.config.USER_GET_PUBLIC_MENU)
                .params(params)
                .build()
                .execute(MenuCallback(this, PublicMenu::class.java))
            chatContentView!!.setSubscribe(friend!!.mpType)
        } else if (friend!!.status == 101) {
            chatContentView!!.setSubscribe(friend!!.mpType)
        } else {
            val friendParams: HashMap<String, String> = HashMap()
            friendParams["myImId"] = selfUserId!!
            friendParams["otherImId"] = friend!!.userId
            ApiServiceFactory.getSecondary()
                .api_ACTION_EBOOK_DETAIL(
                    friendParams,
                    LanguageUtil.getLanguageType(loaderContext.context)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AppUtils.autoDisposeConverter(loaderContext.lifecycleOwner))
                .subscribe(FriendInfoCallback(loaderContext))
        }
    }

    /**
     * Wires the list and the input bar, marks the conversation read, loads the first page and the
     * background, and restores any unsent draft. It depends on the fields that initView set.
     */
    override fun initContent() {
        refreshTitle()
        chatBottomView!!.setChatBottomListener(this)
        if (friend!!.isDevice == 1) {
            chatBottomView!!.setEquipment(true)
            chatContentView!!.setChatListType(ChatContentView.ChatListType.DEVICE)
        }
        chatContentView!!.setToUserId(friend!!.userId)
        chatContentView!!.setData(messages)
        chatContentView!!.setChatBottomView(chatBottomView)
        chatContentView!!.setMessageEventListener(this)
        chatContentView!!.setRefreshListener(InputCallback(this))
        chatContentView!!.bottomListeners.add(this)

        // Unread counts are cleared in the friend record before loading, so the conversation list
        // shows no badge for the messages the user is about to see.
        FriendDao.getInstance().markUserMessageRead(selfUserId, this.friend!!.userId)
        // When the chat was opened from a notification, the friend is broadcast with the
        // notify_msg_subscript action, restricted to this app's own package, and the message badge
        // count is reset.
        if (fromNotificationBar) {
            val msgIntent = Intent()
            msgIntent.setPackage("com.edu.eduapp")
            msgIntent.putExtra("friend", this.friend)
            msgIntent.setAction("com.edu.eduappnotify_msg_subscript")
            sendBroadcast(msgIntent)
            MsgBroadcast.broadcastMsgNumReset(this)
        }
        // true makes the first page scroll to the newest message. Paging older history uses
        // scrollToBottom=false instead, so the reading position is kept.
        loadMessages(true)
        loadBackground()


        // Puts back the draft that finish() saved through saveWaitSendAndUpdateFriend for this
        // pair of users.
        AppUtils.restoreWaitSend(
            this,
            chatBottomView!!.getmChatEdit(),
            selfUserId,
            friend!!.userId
        )
    }

    /**
     * Called from the chat views so that any voice clip stops playing, for example when recording
     * starts.
     */
    override fun stopVoiceAction() {
        VoicePlayer.instance().stop()
    }

    /**
     * Saves the trimmed input text as a draft and updates the friend's summary from `messages`
     * before closing. trim with `it <= ' '` strips ASCII control characters and spaces. The try
     * keeps finish working even when friend is null, which happens when initView finishes early.
     */
    override fun finish() {
        try {
            AppUtils.saveWaitSendAndUpdateFriend(
                this, selfUserId,
                friend!!.userId, chatBottomView!!.getmChatEdit().getText().toString().trim({ it <= ' ' }), messages
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.finish()
    }

    /**
     * Releases the recorder and players, drops the message listener, and unregisters the receiver;
     * IllegalArgumentException is caught for the early-finish case where it was never registered.
     * Queued handler work is cleared last, so a pending search scroll or list refresh does not
     * touch views that have been torn down.
     */
    override fun onDestroy() {
        if (chatBottomView != null) {
            chatBottomView!!.release()
        }
        super.onDestroy()
        ListenerManager.getInstance().removeChatMessageListener(this)


        JCVideoPlayer.releaseAllVideos()
        try {
            unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Both volume keys always adjust STREAM_MUSIC and show the system volume UI, and returning
     * true consumes the key. Any other key falls through to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                audioManager!!.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND
                )
                return true
            }

            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                audioManager!!.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND
                )
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * While paused, MyApplication.defaultValue is set to the literal "Empty". onResume sets it
     * back to the friend's userId, so the value names the chat that is currently in the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        MyApplication.defaultValue = "Empty"
        VoicePlayer.instance().stop()
    }

    override fun onResume() {
        super.onResume()
        if (friend != null) {
            MyApplication.defaultValue = friend!!.userId
        }
    }

    /**
     * Only search intents change the screen. The list is emptied, pull-to-refresh is turned back
     * on, and loadMessages(false) loads the window around the new searchTime.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        isSearchMode = intent.getBooleanExtra("isserch", false)
        if (isSearchMode) {
            searchTime = intent.getDoubleExtra("jilu_id", 0.0)
            messages.clear()
            needRefresh = true
            chatContentView!!.setNeedRefresh(true)
            loadMessages(false)
        }
    }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
    }

    /**
     * Sets or clears FLAG_SECURE on the window depending on whether any visible row is a
     * read-and-burn message. ListView positions count the header rows, so those are subtracted
     * first. Example: first=3, one header, visible=5, total=21 gives indices 2 up to min(7, 20),
     * that is, messages 2 through 6.
     */
    override fun onScroll(
        view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int,
        totalItemCount: Int
    ) {
        var newFirstVisibleItem = firstVisibleItem
        var newTotalItemCount = totalItemCount
        if (view is ListView) {
            newFirstVisibleItem -= view.headerViewsCount
            newTotalItemCount -= view.headerViewsCount
        }
        // A negative index means only header rows are on screen, and zero visible items means
        // there is nothing to check, so the window flags are left as they are.
        if (newFirstVisibleItem < 0 || visibleItemCount <= 0) {
            return
        }
        val viewableMessages: List<ChatMessage> =
            messages.subList(newFirstVisibleItem, Math.min(visibleItemCount + newFirstVisibleItem, newTotalItemCount))
        var readDelInScreen = false
        for (msg in viewableMessages) {
            if (msg.getIsReadDel()) {
                readDelInScreen = true
                break
            }
        }
        // Block screenshots while read-and-burn messages are visible
        if (readDelInScreen) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onRefreshEnd() {
    }

    /**
     * Despite its name, this opens the recorder for capturing a photo or a video. Input is reset
     * and the keyboard hidden first, and activityLauncher handles the result.
     */
    override fun onAlbumClick() {
        chatBottomView!!.resetInput()
        chatBottomView!!.hideKeyboard()


        val mallPropertiesmap: HashMap<String, Any> = HashMap()
        mallPropertiesmap["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
        TalkingDataSDK.onEvent(
            MyApplication.appContext,
            "消息-聊天-插件-拍摄照片/视频",
            mallPropertiesmap
        )
        val intent = Intent(this, VideoRecorderActivity::class.java)
        activityLauncher.launch(intent)
    }

    /**
     * Called with the outcome of the storage permission request from onOpenGallery. When
     * permission is granted, a multi-select picker opens under request code 2 with an empty
     * preselection. When it is refused, only a toast is shown.
     */
    fun onPhotoPermission(aBoolean: Boolean): Unit {
        if (aBoolean) {
            val selectedPaths = ArrayList<String>()
            val intent = PhotoPickerIntent(this)
            intent.setSelectModel(SelectModel.MULTI)
            intent.setFromChat(true)
            intent.setSelectedPaths(selectedPaths)
            startActivityForResult(intent, 2)
            chatBottomView!!.resetInput()
            chatBottomView!!.hideKeyboard()
        } else {
            showToastRes(R.string.no_read_permission)
        }
    }

    /**
     * The chosen location comes back under request code 5 in onActivityResult.
     */
    override fun onLocationClick() {
        startActivityForResult(Intent(this, SendLocationActivity::class.java), 5)
    }

    /**
     * The 100 ms delay lets the keyboard finish hiding before the new screen opens. Status 8 chats
     * open the subscription viewer for userId, and every other chat opens the basic info page.
     */
    override fun onCardClick(userId: String?) {
        chatBottomView!!.resetInput()
        chatBottomView!!.hideKeyboard()

        chatBottomView!!.postDelayed({
            val intent = Intent()
            if (friend!!.status == 8) {
                intent.setClass(this, LookSubscribeActivity::class.java)
                intent.putExtra("imAccount", userId)
            } else {
                intent.setClass(this, BasicInfoActivity::class.java)
                intent.putExtra("otherImId", userId)
            }
            startActivity(intent)
        }, 100)
    }

    /**
     * Opens the basic info page for the user's own id, after the same 100 ms delay used after
     * hiding the keyboard.
     */
    override fun onOpenFileVideo() {
        chatBottomView!!.resetInput()
        chatBottomView!!.hideKeyboard()

        chatBottomView!!.postDelayed({
            val intent = Intent(this, BasicInfoActivity::class.java)
            intent.putExtra("otherImId", selfUserId)
            startActivity(intent)
        }, 100)
    }

    override fun onInviteClick() {
        val intent = Intent(this, InviteActivity::class.java)
        intent.putExtra("FROM_TYPE", 3)
        startActivity(intent)
    }

    /**
     * Refuses to start while a call is already in progress. It records an analytics event and
     * starts a voice call (type 1) only when connected. Offline, it shows an error, unless the
     * screen is finishing, in which case it shows nothing.
     */
    override fun onVoiceMeetClick() {
        if (AppUtils.isCalling(context)) {
            showToastRes(R.string.edu_calling)
            return
        }
        val mallPropertiesmap: HashMap<String, Any> = HashMap()
        mallPropertiesmap["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
        TalkingDataSDK.onEvent(
            MyApplication.appContext,
            "消息-聊天-插件-语音会议",
            mallPropertiesmap
        )
        // The isLogin check keeps a call invitation from being sent while disconnected. Unlike the
        // send paths, no reconnect is attempted here.
        if (coreManager.isLogin) {
            onVoiceCall(1)
        } else {
            if (isFinishing()) {
                return
            }

            ServiceErrorHelper.showServiceError(
                this,
                "您已离线，请重新连接"
            )
        }
    }

    override fun onVideoMeetClick() {
        if (AppUtils.isCalling(context)) {
            showToastRes(R.string.edu_calling)
            return
        }
        val mallPropertiesmap: HashMap<String, Any> = HashMap()
        mallPropertiesmap["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
        TalkingDataSDK.onEvent(
            MyApplication.appContext,
            "消息-聊天-插件-视频会议",
            mallPropertiesmap
        )

        if (coreManager.isLogin) {
            onVoiceCall(2)
        } else {
            if (isFinishing()) {
                return
            }

            ServiceErrorHelper.showServiceError(
                this,
                "您已离线，请重新连接"
            )
        }
    }

    /**
     * Sends a type 201 typing notice only if the privacy setting isTyping is 1 and the connection
     * is up. The notice is not saved or added to `messages`, so it never appears in the list.
     */
    override fun sendTypingState() {
        val privacySetting = PrivacySettingHelper.getPrivacySettings(this@ChatActivity)
        if (privacySetting.isTyping != 1) {
            return
        }
        if (!coreManager.isLogin) {
            return
        }


        val msgInput = ChatMessage()
        msgInput.type = 201
        msgInput.fromUserId = selfUserId
        msgInput.fromUserName = selfNickName
        msgInput.toUserId = friend!!.userId
        // time
        msgInput.setDoubleTimeSend(TimeUtils.sk_time_current_time_double())
        // A UUID without its dashes gives a fresh 32-character packet id for every notice.
        msgInput.packetId = UUID.randomUUID().toString().replace("-".toRegex(), "")

        coreManager.sendChatMessage(friend!!.userId, msgInput)

    }

    /**
     * Resends keep the existing packetId but take a new send time. When the peer has blacklisted
     * the user, every loaded copy with that packetId is marked failed and nothing is sent.
     */
    override fun onResendMessage(message: ChatMessage) {
        if (isBlacklisted) {
            showToastRes(R.string.be_pulled_black)
            val contentView = chatContentView!!
            val packetId = message.packetId
            for (msg in contentView.messageList) {
                if (msg.packetId == packetId) {
                    msg.messageState = 2
                    contentView.notifyMessagesChanged()
                }
            }
            return
        }
        message.setDoubleTimeSend(TimeUtils.sk_time_current_time_double())
        // Text-like types are sent directly. For types 2, 3, 4, 6 and 9, a message not yet
        // uploaded is set to state 0 in the database and uploaded again through uploadCallback. A
        // message already uploaded is sent as it is.
        if (message.type != 3 && message.type != 2 && message.type != 6 && message.type != 9
            && message.type != 4
        ) {
            checkLogin()
            coreManager.sendChatMessage(friend!!.userId, message)
        } else if (!message.isUpload) {
            ChatMessageDao.getInstance().updateMessageSendState(selfUserId, friend!!.userId, message.get_id(), 0)
            UploadEngine.uploadImFile(
                coreManager.selfStatus.accessToken, coreManager.self.userId, friend!!.userId,
                message, uploadCallback
            )
        } else {
            checkLogin()
            coreManager.sendChatMessage(friend!!.userId, message)
        }
    }

    /**
     * Builds a type 2 message whose content is the given string and marks it already uploaded, so
     * sendMessage skips UploadEngine and sends it straight away.
     */
    override fun onSendText(content: String?) {
        checkLogin()
        val msg: ChatMessage = ChatMessage()
        msg.type = 2
        msg.fromUserId = selfUserId
        msg.fromUserName = selfNickName
        msg.content = content
        msg.isUpload = true
        msg.setIsReadDel(readDelMode)

        messages.add(msg)
        chatContentView!!.updateList(true)
        sendMessage(msg)
    }

    override fun onSendTextSimple(content: String?) {
        onSendTextCommon(content)
    }

    /**
     * An empty or null text is ignored. checkLogin only starts a reconnect; the message is still
     * queued and saved while offline.
     */
    override fun onSendTextCommon(text: String?) {
        if (TextUtils.isEmpty(text)) {

            return
        }
        checkLogin()

        val message: ChatMessage = ChatMessage()
        message.type = 1
        message.fromUserId = selfUserId
        message.fromUserName = selfNickName
        message.content = text
        // A pending reply turns this text into type 94 with the quoted message's JSON in objectId.
        // The reply state is cleared right away, so it applies to exactly one message.
        if (!TextUtils.isEmpty(replyJson)) {
            message.type = 94
            message.objectId = replyJson
            replyJson = null
            chatBottomView!!.clearReply()
        }
        message.setIsReadDel(readDelMode)
        messages.add(message)
        chatContentView!!.updateList(true)
        sendMessage(message)
    }

    override fun onSendTextFromList(text: String?) {
        onSendTextCommon(text)
    }

    /**
     * Updates the first loaded message with this packetId. State 1 is final, so a later report can
     * never move a delivered message back. If the friend is in NewFriendDao's blacklist, the state
     * is forced to 2 whatever was reported.
     */
    override fun onMessageSendStateChange(messageState: Int, messageId: String?) {
        if (TextUtils.isEmpty(messageId)) {
            return
        }
        var i = 0
        while (i < messages.size) {
            val msg = messages[i]
            if (messageId == msg.packetId) {
                if (msg.messageState == 1) {
                    return
                }
                msg.messageState = messageState
                val blackList = NewFriendDao.getInstance().getBlackList()
                var black = false
                if (blackList != null) {
                    for (i1 in blackList.indices) {
                        if (blackList[i1].userId == friend!!.userId) {
                            black = true
                            break
                        }
                    }
                }
                if (black) {
                    msg.messageState = 2
                }
                chatContentView!!.updateList(true)
                break
            }
            i++
        }
    }

    /**
     * The voice file's length is stored as fileSize through toInt, which keeps only the low 32
     * bits. Clips are expected to be far below 2 GiB.
     */
    override fun onVoiceSend(voicePath: String?, voiceTime: Int) {
        if (TextUtils.isEmpty(voicePath)) return

        checkLogin()

        val mallPropertiesmap: HashMap<String, Any> = HashMap()
        mallPropertiesmap["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
        TalkingDataSDK.onEvent(
            MyApplication.appContext,
            "消息-聊天-插件-语音",
            mallPropertiesmap
        )

        val voiceFile = File(voicePath!!)
        val voiceSize = voiceFile.length()

        val message: ChatMessage = ChatMessage()
        message.type = 3
        message.fromUserId = selfUserId
        message.fromUserName = selfNickName
        message.content = ""
        message.filePath = voicePath
        message.fileSize = voiceSize.toInt()
        message.timeLen = voiceTime
        message.setIsReadDel(readDelMode)

        messages.add(message)
        chatContentView!!.updateList(true)
        sendMessage(message)
    }

    override fun onNewMessageSimple(message: ChatMessage?) {
    }

    override fun onGroupAssistantClick(detail: GroupAssistantDetail?) {
    }

    /**
     * Returns true only when the message belongs to this chat and was appended. Group messages are
     * ignored. The duplicate check compares only against the last loaded message, so a repeat of
     * an older packetId is appended again.
     */
    override fun onNewMessage(fromUserId: String?, message: ChatMessage, isGroupMsg: Boolean): Boolean {
        if (isGroupMsg) {
            return false
        }

        // Prevent duplicate messages
        if (messages.size > 0) {
            if (messages[messages.size - 1].packetId == message.packetId) {
                return false
            }
        }

        // For a device chat, a message is shown only if its packetId is already in the local
        // database for this chat.
        if (friend!!.isDevice == 1) {
            // Device chats only show messages that are already stored locally
            val findMsg = ChatMessageDao.getInstance()
                .findMsgById(selfUserId, friend!!.userId, message.packetId)
            if (findMsg == null) {
                return false
            }
        }

        // This is a copy of the user's own message, sent to this friend from another session. It
        // is marked as sent by the user, with state 1, so it renders on the outgoing side as
        // delivered.
        if (fromUserId == selfUserId && !TextUtils.isEmpty(message.toUserId) &&
            message.toUserId == friend!!.userId
        ) {
            message.setMySend(true)
            message.messageState = 1
            messages.add(message)
            if (chatContentView!!.isAtBottom) {
                chatContentView!!.updateList(true)
            } else {
                chatContentView!!.notifyMessagesChanged()
            }
            if (message.type == 84) {
                val shake: Animation = AnimationUtils.loadAnimation(this, R.anim.shake_to)
                chatContentView!!.startAnimation(shake) // Begin the animation
                chatBottomView!!.startAnimation(shake)
                chatBgView!!.startAnimation(shake)
            }
            return true
        } else if (friend!!.userId.compareTo(fromUserId!!, ignoreCase = true) == 0) {
            messages.add(message)
            if (chatContentView!!.isAtBottom) {
                chatContentView!!.updateList(true)
            } else {
                val vibrator: Vibrator? =
                    MyApplication.appContext!!.getSystemService(VIBRATOR_SERVICE) as Vibrator?
                val pattern = longArrayOf(100, 400, 100, 400)
                if (vibrator != null) {
                    vibrator.vibrate(pattern, -1)
                }
                chatContentView!!.notifyMessagesChanged()
            }
            if (message.type == 84) {
                val shake: Animation = AnimationUtils.loadAnimation(this, R.anim.shake_to)
                chatContentView!!.startAnimation(shake) // Begin the animation
                chatBottomView!!.startAnimation(shake)
                chatBgView!!.startAnimation(shake)
            }
            return true
        }
        return false
    }

    /**
     * Asks the server to withdraw the message, using delete=2 and type=1. Only after that request
     * succeeds does the local side change: playback of the message stops, the peer is sent a
     * notice, and the local row becomes a "you withdrew a message" entry. A network error only
     * shows a toast.
     */
    override fun onWithdrawMessage(chatMessage: ChatMessage, chatMessagePosition: Int) {
        val params: HashMap<String, String> = HashMap()
        params["access_token"] = coreManager.selfStatus.accessToken
        params["messageId"] = chatMessage.packetId
        params["delete"] = "2"
        params["type"] = "1"
        HttpUtils.get().url(coreManager.config.USER_DEL_CHATMESSAGE)
            .params(params).build().execute(object : BaseCallback<Void>(Void::class.java) {
                override fun onResponse(result: ObjectResult<Void>?) {

                    // The message is about to be replaced, so a voice clip being played for it is
                    // stopped, and for a video message every video player is released.
                    if (chatMessage.type == 3) {
                        if (VoicePlayer.instance().getVoiceMsgId() == chatMessage.packetId) {
                            VoicePlayer.instance().stop()
                        }
                    } else if (chatMessage.type == 6) {
                        JCVideoPlayer.releaseAllVideos()
                    }

                    // Tell the peer that the message was withdrawn
                    val msgInput: ChatMessage = ChatMessage()
                    // Type 202 carries the withdrawn message's packetId as its content, so the
                    // peer can find and replace its own copy.
                    msgInput.type = 202
                    msgInput.fromUserId = selfUserId
                    msgInput.fromUserName = coreManager.self.nickName
                    msgInput.toUserId = friend!!.userId
                    msgInput.content = chatMessage.packetId
                    // time
                    msgInput.setDoubleTimeSend(TimeUtils.sk_time_current_time_double())
                    msgInput.packetId = UUID.randomUUID().toString().replace("-".toRegex(), "")
                    coreManager.sendChatMessage(friend!!.userId, msgInput)

                    // The entry is looked up by packetId when the response arrives.
                    val msg = messages.firstOrNull { it.packetId == chatMessage.packetId } ?: chatMessage
                    // Mark the local copy as withdrawn
                    ChatMessageDao.getInstance().updateMessageBack(
                        selfUserId,
                        friend!!.userId,
                        msg.getPacketId(),
                        getString(R.string.you)
                    )
                    // Type 10 with the withdrawal text is how the list shows a withdrawn message.
                    // The same object is updated in place, so updateList picks up the change.
                    msg.setType(10)
                    msg.setContent(getString(R.string.you_withdraw_a_msg))
                    if (chatContentView != null) {
                        chatContentView!!.updateList(true)
                    }
                }

                override fun onError(call: Call?, e: Exception?) {
                    showToastRes(R.string.net_exception)
                }
            })
    }

    /**
     * Storage permission is requested first. onPhotoPermission then opens the picker or shows a
     * refusal toast.
     */
    override fun onOpenGallery() {
        AppUtils.requestPermissionsForActivity(
            this,
            Permission.Group.STORAGE, "读取手机存储"
        ) { b: Boolean -> onPhotoPermission(b) }
    }

    override fun onReplyClear() {
        replyJson = null
        replayLayout!!.visibility = View.GONE
    }

    /**
     * The whole message is serialized into replyJson for the next send. The preview shows the
     * sender's name and a short form with emoji rendered, and the input is focused so the user can
     * type the reply at once.
     */
    override fun onReply(message: ChatMessage) {
        replyJson = Gson().toJson(message)
        replayLayout!!.visibility = View.VISIBLE
        replayNameView!!.text = message.getFromUserName()

        val sequence = AppUtils.buildEmojiText(ChatMessage.getReplaySimpleContent(context, message), false)

        replayContentView!!.text = sequence
        AppUtils.focusAndShowKeyboard(this, chatBottomView!!.getmChatEdit())
    }

    override fun onMessageRemove(chatMessage: ChatMessage?) {
    }

    /**
     * Finishes routing, identity and storage for a message that a caller has already appended to
     * `messages`, then sends or uploads it. When the peer has blacklisted the user, the message is
     * only marked failed: it is still saved, and sendToServer returns early instead of sending.
     */
    fun sendMessage(message: ChatMessage) {
        if (isBlacklisted) {
            // Blacklisted, not allowed to send messages
            showToastRes(R.string.be_pulled_black)
            message.messageState = 2
        }
        // fromId is "android" when the multiple-devices privacy setting is 1, and "youjob"
        // otherwise.
        message.fromUserId = selfUserId
        val privacySetting = PrivacySettingHelper.getPrivacySettings(this)
        if (privacySetting.getMultipleDevices() == 1) {
            // Multi-Device
            message.fromId = "android"
        } else {
            // Not Multi-Device
            message.fromId = "youjob"
        }
        if (friend!!.isDevice == 1) {
            message.toUserId = deviceUserId
            message.toId = friend!!.userId
        } else {
            message.toUserId = friend!!.userId
            // chatRecordTimeOut is treated as a number of days and converted to seconds. For
            // example, 7 gives 7 × 86400 = 604800 added to the current time. Both -1 and 0 mean
            // the message never expires, stored as -1, and loadMessages only purges rows whose
            // deleteTime is greater than 0.
            if (friend!!.chatRecordTimeOut != -1.0 && friend!!.chatRecordTimeOut != 0.0) {
                message.deleteTime = TimeUtils.sk_time_current_time() + (friend!!.chatRecordTimeOut * 24.0 * 60.0 * 60.0).toLong()
            } else {
                message.deleteTime = -1
            }
        }

        if (privacySetting.getIsEncrypt() == 1) {
            message.setIsEncrypt(1)
        } else {
            message.setIsEncrypt(0)
        }

        // Any packetId the message had before is replaced here, so every message that goes through
        // sendMessage gets a new id and a new send time.
        message.reSendCount = ChatMessageDao.fillReCount(message.type)
        message.packetId = UUID.randomUUID().toString().replace("-".toRegex(), "")
        // time
        message.setDoubleTimeSend(TimeUtils.sk_time_current_time_double())
        // Save messages to database
        ChatMessageDao.getInstance().saveNewSingleChatMessage(
            selfUserId,
            friend!!.userId, message
        )
        // Voice, image, video and file messages are uploaded first and sent once the upload succeeds
        if (message.type == 3 ||
            message.type == 2 ||
            message.type == 6 ||
            message.type == 9
        ) {
            // A file message already marked as uploaded skips UploadEngine and is sent at once.
            // Otherwise the message is sent later from uploadCallback.onSuccess, and only if the
            // upload succeeds.
            if (!message.isUpload) {
                UploadEngine.uploadImFile(
                    coreManager.selfStatus.accessToken, coreManager.self.userId, friend!!.userId,
                    message, uploadCallback
                )
                return
            }
        }
        sendToServer(message)
    }

    /**
     * A missing file is ignored without any message. If FileDataHelper cannot read image
     * parameters, a toast is shown, and nothing is added or saved.
     */
    fun sendPhotoFile(imgFilePath: File) {
        if (!imgFilePath.exists()) return

        checkLogin()
        val mallPropertiesmap: HashMap<String, Any> = HashMap()
        mallPropertiesmap["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
        TalkingDataSDK.onEvent(MyApplication.appContext, "消息-聊天-插件-相册照片/视频", mallPropertiesmap)


        val imgSize = imgFilePath.length()

        val message: ChatMessage = ChatMessage()
        message.type = 2
        message.fromUserId = selfUserId
        message.fromUserName = selfNickName
        message.content = ""
        val fPath = imgFilePath.getAbsolutePath()
        message.filePath = fPath
        message.fileSize = imgSize.toInt()

        val imageParams = FileDataHelper.getImageParamByIntsFile(fPath)
        if (imageParams == null) {
            showToastRes(R.string.edu_no_support_file)
            return
        }
        // The two values FileDataHelper returns for the image are stored in location_x and
        // location_y of the image message.
        message.location_x = imageParams[0].toString()
        message.location_y = imageParams[1].toString()
        message.setIsReadDel(readDelMode)
        messages.add(message)
        chatContentView!!.updateList(true)
        sendMessage(message)
    }

    /**
     * Compresses with Luban before sending. ignoreBy(100) leaves images under 100 KB as they are.
     * On a compression error, the original file is sent, so the photo is never dropped.
     */
    fun compressAndSend(file: File) {
        val originalPath: String = file.getPath()
        val originalSize: Long = file.length() / 1024

        Luban.with(this)
            .load(file)
            .ignoreBy(100)
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                }

                override fun onSuccess(compressedFile: File) {
                    val compressedPath: String = compressedFile.getPath()
                    val compressedSize: Long = compressedFile.length() / 1024

                    sendCompressedImage(this@ChatActivity, compressedFile)
                }

                override fun onError(e: Throwable?) {
                    sendCompressedImage(this@ChatActivity, file)
                }
            }).launch()
    }

    fun setMultiSelectMode(showMenu: Boolean) {
        if (showMenu) {
            // Saves the first visible row and its pixel offset before the selection controls
            // appear. After 200 ms, the list is scrolled back to that exact spot and selection is
            // switched on, so entering multi-select does not make the list jump.
            val sel = chatContentView!!.getFirstVisiblePosition()
            var top = 0
            val v = chatContentView!!.getChildAt(0)
            if (v != null) {
                top = v.getTop()
            }
            val finalTop = top
            // The label starts at one because multi-select is entered from a single pressed row,
            // which the show_more_select_menu handler preselects. The count listener then keeps
            // the label up to date as rows are toggled.
            deleteAllView!!.text = "删除（1）"

            chatContentView!!.setScrollEnabled(false)
            rightButton!!.visibility = View.INVISIBLE
            deleteAllView!!.visibility = View.VISIBLE
            clearTextView!!.visibility = View.VISIBLE
            deleteAllView!!.postDelayed(Runnable {
                try {
                    chatContentView!!.setScrollEnabled(true)
                    chatContentView!!.setSelectionFromTop(sel, finalTop)
                    chatContentView!!.setIsShowMoreSelect(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 200)
            chatContentView!!.setDelectCountListener { delectCount ->
                deleteAllView!!.text = "删除（$delectCount）"
            }
        } else {
            chatContentView!!.setDelectCountListener(null)
            chatContentView!!.setIsShowMoreSelect(false)
            rightButton!!.visibility = View.VISIBLE
            deleteAllView!!.visibility = View.GONE
            clearTextView!!.visibility = View.GONE
        }
    }

    /**
     * Fills `messages` from the database. Search mode loads a window around searchTime. Normal
     * mode loads the 30 messages older than lastMsgTime and also asks the server for older
     * history. isNewMsg decides whether the list jumps to the bottom afterwards.
     */
    fun loadMessages(isNewMsg: Boolean) {
        scrollToBottom = isNewMsg
        // With messages already loaded, the next page ends at the oldest one. With an empty list,
        // the bound is set slightly after the current time, so the first page includes the newest
        // stored messages.
        if (messages.size > 0) {
            lastMsgTime = messages.get(0).getTimeSend()
        } else {
            lastMsgTime = TimeUtils.sk_time_current_time() + 10
        }
        if (isSearchMode) {
            // The search load is posted to the handler instead of running inline, so it runs after
            // the current callback has returned. The scroll request it sends then follows in the
            // same queue.
            handler.post(Runnable {
                val chatMessages = ChatMessageDao.getInstance().searchMessagesByTime(
                    selfUserId,
                    friend!!.userId, searchTime
                )
                try {
                    val currentTime = TimeUtils.sk_time_current_time()
                    var index = 0
                    for (i in chatMessages.indices) {
                        // Filter Messages That Have Expired
                        val chatMessage = chatMessages.get(i)
                        // Rows whose deleteTime has passed are deleted from the database and never
                        // shown. A deleteTime of -1, meaning no expiry, is always kept.
                        if (chatMessage.deleteTime > 0 && chatMessage.deleteTime < currentTime) {
                            ChatMessageDao.getInstance().deleteSingleChatMessage(
                                selfUserId,
                                friend!!.userId, chatMessage.packetId
                            )
                        } else {
                            // Each kept row is inserted at index 0, so the result ends up in the
                            // reverse of the order the DAO returned.
                            messages.add(0, chatMessage)
                        }
                    }
                    isSearchMode = false
                    for (i in messages.indices) {
                        val message = messages.get(i)
                        // The search target is found by exact equality on the double timestamp,
                        // and the first match wins. With no match, index stays 0 and the list
                        // scrolls to the top.
                        if (message.doubleTimeSend == searchTime) {
                            index = i
                            break
                        }
                    }

                    val msg = Message.obtain()
                    msg.what = 1
                    msg.arg1 = index
                    handler.sendMessage(msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        } else {
            pagedMessages = ChatMessageDao.getInstance().getSingleChatMessages(
                selfUserId,
                friend!!.userId, lastMsgTime, 30
            )
            // refreshView(true) runs before the page is merged, which resets the header and allows
            // the next pull to load more.
            refreshView(true)
            val chatMessages = pagedMessages
            if (chatMessages != null && chatMessages.size != 0) {
                val currentTime = TimeUtils.sk_time_current_time()
                for (i in chatMessages.indices) {
                    // Filter Messages That Have Expired
                    val chatMessage = chatMessages.get(i)
                    if (chatMessage.deleteTime > 0 && chatMessage.deleteTime < currentTime) {
                        ChatMessageDao.getInstance().deleteSingleChatMessage(
                            selfUserId,
                            friend!!.userId, chatMessage.packetId
                        )
                    } else {
                        messages.add(0, chatMessage)
                    }
                }
                // On the first load, the list jumps to the newest message. A history page instead
                // calls addHistoryCount with the number of rows added, so the view can keep the
                // user's place above the current rows.
                if (scrollToBottom) {
                    chatContentView!!.updateList(true)
                } else {
                    chatContentView!!.addHistoryCount(chatMessages.size)
                }
            }

            val params: HashMap<String, String> = HashMap()
            params["access_token"] = coreManager.selfStatus.accessToken
            params["receiver"] = friend!!.userId
            params["startTime"] = "1263984587000"
            // The remote request covers everything before the oldest local message. lastMsgTime is
            // multiplied by 1000 because the server takes this bound in milliseconds.
            // RoamingCallback handles the returned records.
            params["endTime"] = (lastMsgTime * 1000).toString()
            params["pageSize"] = 33.toString()

            HttpUtils.get().url(coreManager.config.GET_CHAT_MSG)
                .params(params)
                .build()
                .execute(
                    RoamingCallback(
                        this,
                        ChatRecord::class.java
                    )
                )
        }
    }

    /**
     * Hands a finished message to coreManager. It sends nothing while the peer has blacklisted the
     * user, and it records a separate analytics event when the recipient is "30001".
     */
    fun sendToServer(msgInput: ChatMessage?) {
        if (isBlacklisted) {
            // Blocked by the peer: do not send
            return
        }

        checkLogin()
        // Event tracking: file transfer assistant or single chat
        if ("30001" == msgInput!!.toUserId) {
            val mallPropertiesmap: HashMap<String, Any> = HashMap()
            mallPropertiesmap["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
            TalkingDataSDK.onEvent(
                MyApplication.appContext,
                "消息-聊天-文件传输助手",
                mallPropertiesmap
            )
        } else {
            val mallPropertiesmap: HashMap<String, Any> = HashMap()
            mallPropertiesmap["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
            TalkingDataSDK
                .onEvent(
                    MyApplication.appContext,
                    "消息-聊天-单聊",
                    mallPropertiesmap
                )
        }

        // Device chats are sent to deviceUserId, the user's own id. Accounts with mpType 3, 4 or 5
        // get toUserType 2 before the normal send to friend.userId.
        if (friend!!.isDevice == 1) {
            // Device
            coreManager.sendChatMessage(deviceUserId, msgInput)
        } else {
            if (friend!!.mpType == 3 || friend!!.mpType == 4 || friend!!.mpType == 5) {
                // Public accounts
                msgInput.setToUserType(2)
            }
            // Regular friends
            coreManager.sendChatMessage(friend!!.userId, msgInput)
        }
    }

    /**
     * Sends a file as a type 6 video. A missing file is ignored. The size is narrowed with toInt,
     * which would wrap for files of 2 GiB or more.
     */
    fun sendVideoFile(videoFile: File) {
        if (!videoFile.exists()) return

        checkLogin()
        val fileSize = videoFile.length()

        val msgInput: ChatMessage = ChatMessage()
        msgInput.type = 6
        msgInput.fromUserId = selfUserId
        msgInput.fromUserName = selfNickName
        msgInput.content = ""
        msgInput.filePath = videoFile.getAbsolutePath()
        msgInput.fileSize = fileSize.toInt()
        msgInput.setIsReadDel(readDelMode)

        messages.add(msgInput)
        chatContentView!!.updateList(true)
        sendMessage(msgInput)
    }

    /**
     * Maps call events to preview events for this friend: 102 becomes 200 with flag true, 112
     * becomes 201, and 132 becomes 202, both with false. Any other number is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(vent: MessageEventSipEVent) {
        when (vent.number) {
            102 -> EventBus.getDefault().post(
                MessageEventSipPreview(
                    200, friend!!.userId,
                    true, friend
                )
            )

            112 -> EventBus.getDefault().post(
                MessageEventSipPreview(
                    201, friend!!.userId,
                    false, friend
                )
            )

            132 -> EventBus.getDefault().post(
                MessageEventSipPreview(
                    202, friend!!.userId,
                    false, friend
                )
            )
        }
    }

    /**
     * Asks the server to delete with delete=1 and type=1, without waiting for the result. Both
     * callbacks are empty, so a failure leaves the local deletion in place. msgId may hold several
     * ids joined by commas, as onDeleteMessages builds them.
     */
    fun deleteRemoteMessage(msgId: String?) {
        val params: HashMap<String, String?> = HashMap()
        params["access_token"] = coreManager.selfStatus.accessToken
        params["messageId"] = msgId
        params["delete"] = "1"
        params["type"] = "1"
        HttpUtils.get().url(coreManager.config.USER_DEL_CHATMESSAGE)
            .params(params).build().execute(object : BaseCallback<Void>(Void::class.java) {
                override fun onResponse(result: ObjectResult<Void>?) {
                }

                override fun onError(call: Call?, e: Exception?) {
                }
            })
    }

    /**
     * type 1 is a voice call and type 2 is a video call. With clustering enabled, a meeting URL is
     * requested first, with the saved area if there is one. An error or an empty response still
     * starts the call, only without a URL.
     */
    fun onVoiceCall(type: Int) {
        if (MyApplication.clusterEnabled) {
            val params: HashMap<String, String> = HashMap()
            params["access_token"] = coreManager.selfStatus.accessToken
            val area: String? = PreferenceUtils.getString(this, "cluster_area")
            if (!TextUtils.isEmpty(area)) {
                params["area"] = area!!
            }
            params["toUserId"] = friend!!.userId
            HttpUtils.get().url(coreManager.config.OPEN_MEET)
                .params(params).build().execute(object :
                    BaseCallback<String>(
                        String::class.java
                    ) {
                    override fun onResponse(result: ObjectResult<String>) {
                        if (!TextUtils.isEmpty(result.data)) {
                            // The response data is parsed as JSON, and its "meetUrl" string is
                            // passed to startCall. A missing key yields null.
                            val `object` = JSON.parseObject(result.data)
                            startCall(this@ChatActivity, type, `object`.getString("meetUrl"))
                        } else {
                            startCall(this@ChatActivity, type, null)
                        }
                    }

                    override fun onError(call: Call?, e: Exception?) {
                        startCall(this@ChatActivity, type, null)
                    }
                })
        } else {
            startCallRequest(type, null)
        }
    }

    /**
     * Sends the invitation as type 100 for voice or 110 for video, with the meeting URL stored in
     * filePath, and then opens the dial screen. Any other type leaves the message type unset and
     * opens the dial screen with "isTalk" instead of "isvoice".
     */
    fun startCallRequest(type: Int, meetUrl: String?) {
        val msgInput: ChatMessage = ChatMessage()

        if (type == 1) {
            msgInput.type = 100
            msgInput
                .setContent(getString(R.string.invite_you) + " " + getString(R.string.voice_call))
        } else if (type == 2) {
            msgInput.type = 110
            msgInput
                .setContent(getString(R.string.invite_you) + " " + getString(R.string.video_call))
        }

        msgInput.fromUserId = selfUserId
        msgInput.fromUserName = selfNickName
        msgInput.toUserId = friend!!.userId
        //临时存储语音会议和视频会议的URL
        if (!TextUtils.isEmpty(meetUrl)) {
            msgInput.filePath = meetUrl
        }
        msgInput.packetId = UUID.randomUUID().toString().replace("-".toRegex(), "")
        // time
        msgInput.setDoubleTimeSend(TimeUtils.sk_time_current_time_double())
        coreManager.sendChatMessage(friend!!.userId, msgInput)
        val intent = Intent(this, DialCallActivity::class.java)
        if (type == 1) {
            intent.putExtra("isvoice", true)
        } else if (type == 2) {
            intent.putExtra("isvoice", false)
            // Video conferencing
        } else {
            intent.putExtra("isTalk", true)
        }
        intent.putExtra("fromuserid", selfUserId)
        intent.putExtra("touserid", friend!!.userId)
        intent.putExtra("username", friend!!.nickName)
        if (!TextUtils.isEmpty(meetUrl)) {
            intent.putExtra("meetUrl", meetUrl)
        }
        startActivity(intent)
    }

    /**
     * Created together with the activity, so the same instance is registered in initView and
     * unregistered in onDestroy.
     */
    var receiver = RefreshBroadcastReceiver()

    inner class RefreshBroadcastReceiver : BroadcastReceiver() {
        // Each branch updates at most the matching loaded message and then refreshes the list.
        // Intents without an action, and intents whose action has no branch, are ignored.
        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.getAction() ?: return
            when (action) {
                "com.edu.eduappIsRead" -> {
                    // Marks the first message with this packetId as read. When isReadChange is
                    // set, the stored row has been changed, as happens with a read-and-burn
                    // message. Any voice clip or video playing for that message is stopped, and
                    // its type and content are replaced from the database.
                    val bundle = intent.getExtras() ?: return
                    val packetId = bundle.getString("packetId")
                    val isReadChange = bundle.getBoolean("isReadChange")
                    for (i in messages.indices) {
                        val message = messages.get(i)
                        if (message.getPacketId() == packetId) {
                            message.isSendRead = true
                            // Cancel the sign of a voice message that has been consumed
                            if (isReadChange) {
                                val cMsg = ChatMessageDao.getInstance().findMsgById(
                                    selfUserId,
                                    friend!!.userId, packetId
                                )
                                if (cMsg != null) {
                                    if (message.type == 3) {
                                        if (!TextUtils.isEmpty(VoicePlayer.instance().getVoiceMsgId()) &&
                                            packetId == VoicePlayer.instance().getVoiceMsgId()
                                        ) {
                                            VoicePlayer.instance().stop()
                                        }
                                    } else if (message.type == 6) {
                                        // The video player is released only when the URL it is
                                        // playing equals this message's content, so other videos
                                        // keep playing.
                                        if (!TextUtils.isEmpty(JCMediaManager.CURRENT_PLAYING_URL)) {
                                            if (message.content == JCMediaManager.CURRENT_PLAYING_URL
                                            ) {
                                                JCVideoPlayer.releaseAllVideos()
                                            }
                                        }
                                    }

                                    message.type = cMsg.type
                                    message.content = cMsg.content
                                }
                            }
                            chatContentView!!.updateList(false)
                            break
                        }
                    }
                }

                "Refresh" -> {
                    // Gives the packetId from the broadcast to the first loaded message that has
                    // none. That message is marked unread and attributed to the friend.
                    val refreshBundle = intent.getExtras() ?: return
                    val packetIds = refreshBundle.getString("packetId")
                    for (j in messages.indices) {
                        val message: ChatMessage = messages.get(j)
                        if (message.getPacketId() == null) {
                            message.isSendRead = false
                            message.fromUserId = friend!!.userId
                            message.setPacketId(packetIds)
                            break
                        }
                    }
                    chatContentView!!.updateList(false)
                }

                "com.edu.eduappMSG_BACK" -> {
                    // The peer withdrew a message. A voice clip being played for it is stopped,
                    // and the loaded copy takes its type and content from the database row, which
                    // already holds the withdrawal text.
                    val packetId = intent.getStringExtra("packetId")
                    if (TextUtils.isEmpty(packetId)) {
                        return
                    }
                    for (i in messages) {
                        if (packetId == i.getPacketId()) {
                            // Voice replays
                            if (i.getType() == 3) {
                                if (!TextUtils.isEmpty(VoicePlayer.instance().getVoiceMsgId()) &&
                                    packetId == VoicePlayer.instance().getVoiceMsgId()
                                ) {
                                    VoicePlayer.instance().stop()
                                }
                            }
                            val msg = ChatMessageDao.getInstance().findMsgById(
                                selfUserId,
                                friend!!.userId, packetId
                            )
                            i.setType(msg.type)
                            i.setContent(msg.content)
                            break
                        }
                    }
                    chatContentView!!.updateList(true)
                }

                "com.edu.eduappNAME_CHANGE" -> {
                    // The friend is reloaded from the database, so that a changed remark or
                    // nickname shows in the title.
                    friend = FriendDao.getInstance().getFriend(selfUserId, friend!!.userId)
                    refreshTitle()
                }

                "com.edu.eduappMULTI_LOGIN_READ_DELETE" -> {
                    // Another session has consumed a read-and-burn message, so the local copy with
                    // that packetId is removed from the list.
                    val id = intent.getStringExtra("MULTI_LOGIN_READ_DELETE_PACKET")
                    if (!TextUtils.isEmpty(id)) {
                        var i = 0
                        while (i < messages.size) {
                            if (messages.get(i).getPacketId() == id) {
                                messages.removeAt(i)
                                chatContentView!!.updateList(true)
                                break
                            }
                            i++
                        }
                    }
                }

                "com.edu.eduappchat_message_delete" -> {
                    if (messages.size == 0) {
                        return
                    }
                    // Deletes one message at the position given in the intent, after whatever
                    // confirmation confirmDelete requires. The position is checked again against
                    // the list when the user confirms, because the list can change while the
                    // dialog is open; -1 or an index past the end does nothing.
                    confirmDelete(
                        null,
                        object : ChatStateListener {
                            override fun onConfirm() {
                                val position = intent.getIntExtra(
                                    "CHAT_REMOVE_MESSAGE_POSITION",
                                    -1
                                )
                                if (position >= 0 && position < messages.size) {
                                    val chatMessage = messages.get(position)
                                    // Status 8 chats delete on the server by the id stored in
                                    // packetIdMap, and are skipped if there is none. Every other
                                    // chat uses the packetId itself.
                                    if (friend!!.status == 8) {
                                        // Public account: delete remotely by its server message id
                                        try {
                                            val msgId = packetIdMap.get(chatMessage.getPacketId())
                                            if (!TextUtils.isEmpty(msgId)) {
                                                deleteRemoteMessage(msgId)
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    } else {
                                        deleteRemoteMessage(chatMessage.packetId)
                                    }

                                    // The row leaves the list only if the local delete reports
                                    // success. The remote delete has already been sent either way.
                                    if (ChatMessageDao.getInstance().deleteSingleChatMessage(
                                            selfUserId,
                                            friend!!.userId,
                                            chatMessage
                                        )
                                    ) {
                                        messages.removeAt(position)
                                        chatContentView!!.updateList(true)
                                        showToastRes(R.string.msg_delete_success)
                                    } else {
                                        showToastRes(R.string.msg_delete_fail)
                                    }
                                }
                            }

                            override fun onConfirmSelected(selected: MutableMap<String, Int>?) {
                                ListenerUtils.notifyListenerWithData(this, selected)
                            }
                        }
                    )
                }

                "com.edu.eduappshow_more_select_menu" -> {
                    val showSelectMenu = intent.getBooleanExtra("showSelect", false)
                    val selectPosition = intent.getIntExtra("selectPosition", 0)
                    val messageList: ChatContentView = chatContentView!!

                    try {
                        // Clears every earlier selection, then preselects only the pressed row,
                        // keyed by packetId. A bad position throws and is caught, and the mode
                        // still changes.
                        messageList.selectedMap.clear()
                        for (data in messageList.messageList) {
                            data.isMoreSelected = false
                        }
                        messageList.messageList.get(selectPosition).isMoreSelected = true
                        messageList.selectedMap.put(
                            messageList.messageList.get(selectPosition).getPacketId(), selectPosition
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    setMultiSelectMode(showSelectMenu)
                }

                "com.edu.eduappTYPE_DELALL" -> {
                    // The matching friend record is deleted, and status is set to 0, so later
                    // status checks on this screen no longer treat the contact as a special
                    // account.
                    val toUserId = intent.getStringExtra("toUserId")
                    if (Objects.equals(friend!!.userId, toUserId)) {
                        FriendDao.getInstance().removeFriend(
                            selfUserId,
                            friend!!.userId
                        )
                        friend!!.status = 0
                    }
                }

                "com.edu.eduappchat_history_empty" -> {
                    // The list is emptied and redrawn without scrolling. The database is not
                    // touched here.
                    messages.clear()
                    chatContentView!!.notifyMessagesChanged()
                }

                "com.edu.eduappQC_FINISH" -> {
                    // Operation_Code 1 reloads the chat background. Any other value, including a
                    // missing extra, closes the screen.
                    val code: Int =
                        intent.getIntExtra("Operation_Code", 0)
                    if (code == 1) {
                        loadBackground()
                    } else {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Keeps blacklistToMe up to date, so isBlacklisted sees changes made while the screen is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBlack(event: BlacklistToMeChangedEvent) {
        blacklistToMe = FriendDao.getInstance().getBlacklistsToMe(selfUserId)
    }

    override fun onBottomReset() {
        chatBottomView!!.resetInput()
        chatBottomView!!.hideKeyboard()
    }

    override fun onMessageUpdate(chatMessage: ChatMessage?) {
    }

    // Whether the peer has put the current user on their blacklist
    val isBlacklisted: Boolean
        get() {
            // This throws if blacklistToMe was never loaded. The list is reloaded on every BlacklistToMeChangedEvent
            // event.
            for (blocker in blacklistToMe!!) {
                // The check compares userIds only, and the first match decides.
                if (blocker.userId == friend!!.userId) {
                    return true
                }
            }
            return false
        }

    /**
     * Removes the message whose upload was cancelled, both from the list and from the database.
     * Only the first message with that packetId is affected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(cancel: EventUploadCancel) {
        for (i in messages.indices) {
            if (messages.get(i).getPacketId() == cancel.packetId) {
                messages.removeAt(i)
                chatContentView!!.notifyMessagesChanged()
                ChatMessageDao.getInstance().deleteSingleChatMessage(
                    selfUserId, friend!!.userId, cancel.packetId
                )
                break
            }
        }
    }

    /**
     * Replaces the last loaded page with a fresh page from the database and refreshes the list.
     *
     * @param reloadType
     */
    fun loadHistoryAndRefresh(reloadType: Int) {
        try {
            // Re-reads the same window under lastMsgTime, so rows written to the database since
            // the first read, such as fetched history, now appear.
            val chatMessages = ChatMessageDao.getInstance().getSingleChatMessages(
                selfUserId, friend!!.userId, lastMsgTime, 30
            )
            val previousPage = pagedMessages!!
            // The previous page is removed by object identity before the new page is inserted at
            // the top, so no message appears twice. Example: 30 old rows are removed and 33 fresh
            // rows are prepended.
            for (i in previousPage.size - 1 downTo 0) {
                messages.remove(previousPage.get(i))
            }
            for (i in chatMessages.indices) {
                messages.add(0, chatMessages.get(i))
            }
            previousPage.clear()
            // The list refresh goes through the handler, so it runs after this reload returns. It
            // scrolls according to scrollToBottom.
            val msg = Message.obtain()
            msg.what = 2
            handler.sendMessage(msg)
            refreshView(reloadType == 33)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores whether more history can be pulled and passes that to the list header. When no more
     * history is left in a status 8 chat, a type 3001 prompt row is placed above the oldest
     * message.
     */
    fun refreshView(needRefresh: Boolean) {
        this.needRefresh = needRefresh
        if (chatContentView != null) {
            chatContentView!!.resetHeader()
            chatContentView!!.setNeedRefresh(needRefresh)
        }
        try {
            if (!needRefresh && friend!!.status == 8) {
                // Add interactive prompts to the service account
                val ms: ChatMessage = ChatMessage()
                ms.type = 3001
                ms.fromUserId = friend!!.userId
                messages.add(0, ms)
                val msg = Message.obtain()
                msg.what = 2
                handler.sendMessage(msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts an automatic reconnect when offline and returns at once. Callers never wait for the
     * connection, and they go on building and saving their message.
     */
    fun checkLogin(): Boolean {
        if (!this.coreManager.isLogin()) {
            this.coreManager.autoReconnect(this)
        }
        return false
    }

    /**
     * Created while the activity is being constructed, so it runs on that thread's looper. What 1
     * scrolls to a search result; what 2 refreshes the list after a history reload.
     */
    val handler: Handler =
        Handler(object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                when (msg.what) {
                    1 -> {
                        // Scroll to the message found by the search
                        val contentView = chatContentView!!
                        // Asks the list to scroll to the search hit at its next redraw. If no more
                        // history remains, pull-to-refresh is switched off again after the header
                        // reset.
                        contentView.needScrollToPosition = true
                        contentView.scrollPosition = msg.arg1
                        contentView.notifyMessagesChanged()
                        chatContentView!!.resetHeader()
                        if (!needRefresh) {
                            chatContentView!!.setNeedRefresh(false)
                        }
                    }

                    2 -> if (chatContentView != null) {
                        chatContentView!!.updateList(scrollToBottom)
                    }
                }
                return false
            }
        })

    /**
     * Set by loadMessages and read by handler case 2. A history reload therefore keeps the scroll
     * choice of the load that started it.
     */
    var scrollToBottom: Boolean = false

    /**
     * The remark name is shown when there is one, and the nickname otherwise. offlineNoPushMsg 1
     * adds an icon at the end of the title, and any other value removes it.
     */
    fun refreshTitle() {
        val tmp =
            if (TextUtils.isEmpty(friend!!.remarkName)) friend!!.nickName else friend!!.remarkName
        titleView!!.text = tmp
        if (friend!!.offlineNoPushMsg == 1) {
            AppUtils.setDrawableEnd(titleView, R.drawable.edu_miandarao)
        } else {
            AppUtils.setDrawableEnd(titleView, 0)
        }
    }

    /**
     * The chat background preferences are keyed by the friend's id followed by the user's id, so
     * each conversation has its own setting. The background is used only when the setting flag is
     * true and the path is not empty.
     */
    fun loadBackground() {
        val backgroundPath: String = PreferenceUtils.getString(
            this,
            "chat_background_path" + friend!!.userId + selfUserId,
            "reset"
        )
        val isSetBackGround: Boolean = PreferenceUtils.getBoolean(
            this,
            "BACKGROUND_IS_SETTING" + friend!!.userId + selfUserId,
            false
        )
        if (isSetBackGround && !TextUtils.isEmpty(backgroundPath)) {
            val chatBackground = File(backgroundPath)
            if (chatBackground.exists()) {
                // A path ending in "gif", checked case-insensitively, is decoded as an animated
                // drawable. If decoding fails, the current image is kept. If the file is missing,
                // nothing changes.
                if (backgroundPath.lowercase(Locale.getDefault()).endsWith("gif")) {
                    try {
                        val gifDrawable: GifDrawable = GifDrawable(chatBackground)
                        chatBgView!!.setImageDrawable(gifDrawable)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                } else {
                    AppUtils.loadGifOrPicture(
                        chatBgView, this,
                        chatBackground.getPath()
                    )
                }
            }
        } else {
            chatBgView!!.setImageDrawable(null)
        }
    }

    /**
     * Stores the reported upload progress on the matching message and redraws the list without
     * scrolling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(rate: EventUploadFileRate) {
        for (i in messages.indices) {
            if (messages.get(i).getPacketId() == rate.packetId) {
                messages.get(i).uploadSchedule = rate.rate
                chatContentView!!.notifyMessagesChanged()
                break
            }
        }
    }

    /**
     * Only an event with index 0 closes the chat. Other indexes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeEventBus(c: CloseSingleChatEvent) {
        if (c.index == 0) {
            finish()
        }
    }

    // A business card was chosen to be sent
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(a: SendCardEvent) {
        val id = a.objectId
        val content = a.content
        // Sends a contact card as type 8, with the chosen id in objectId. The event is ignored if
        // either the id or the display content is empty.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(content)) {
            return
        }
        val geographicStr: String? = a.geographicStr
        checkLogin()
        val mallPropertiesmap: HashMap<String, Any> = HashMap()
        mallPropertiesmap["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
        TalkingDataSDK.onEvent(
            MyApplication.appContext,
            "消息-聊天-插件-名片",
            mallPropertiesmap
        )
        val msg: ChatMessage = ChatMessage()

        msg.type = 8
        msg.fromUserId = selfUserId
        msg.fromUserName = selfNickName
        msg.content = content
        msg.objectId = id
        msg.geographicStr = geographicStr

        messages.add(msg)
        chatContentView!!.updateList(true)
        sendMessage(msg)
    }

    /**
     * After storage permission is granted, a system picker for any type of openable file opens
     * under request code 7. If permission is refused, only a toast is shown.
     */
    override fun onOpenFile() {
        AppUtils.requestPermissionsForActivity(
            this,
            Permission.Group.STORAGE, "读取手机存储"
        ) { aBoolean: Boolean ->
            if (aBoolean) {
                // isLoginRequired stays true while the external picker is open, and case 7 of
                // onActivityResult sets it back to false. ApiUrls.mockEnabled is also set to false
                // here.
                MyApplication.isLoginRequired = true
                ApiUrls.mockEnabled = false
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.setType("*/*")
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                startActivityForResult(intent, 7)
            } else {
                showToastRes(R.string.no_read_permission)
            }
        }
    }

    /**
     * Returns the last path segment in lower case, that is, the whole file name and not only its
     * extension. Example: "/docs/Report.PDF" gives "report.pdf", and an empty string gives "".
     */
    fun getFileExtension(fileStr: String): String {
        if (TextUtils.isEmpty(fileStr)) return ""
        return fileStr.substring(fileStr.lastIndexOf("/") + 1).lowercase(Locale.getDefault())
    }

    /**
     * This flag is copied onto outgoing messages through setIsReadDel. It starts at 0.
     */
    var readDelMode: Int = 0
    /**
     * Results that are not OK go to the superclass. An OK result with null data shows the
     * album-failed toast whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        if (data == null) {
            showToastRes(R.string.c_photo_album_failed)
            return
        }
        when (requestCode) {
            2 -> {
                // Picker results are split up: videos are sent at once, and images are either sent
                // as originals or run through the compression pipeline.
                val isSendOriginal: Boolean = data.getBooleanExtra("select_result_Original", false)
                val pathList: List<String>? = data.getStringArrayListExtra("select_result")
                val compressImagePathList: MutableList<String> = ArrayList()
                if (pathList == null) return
                val tipList: MutableList<File> = ArrayList()
                var i = 0
                while (i < pathList.size) {
                    if (FileTypeUtil.isVideoFile(pathList.get(i))) {

                        sendVideoFile(File(pathList.get(i)))
                    } else {
                        compressImagePathList.add(pathList.get(i))
                    }
                    i++
                }

                if (isSendOriginal) {
                    i = 0
                    while (i < compressImagePathList.size) {
                        sendPhotoFile(File(compressImagePathList.get(i)))
                        i++
                    }
                } else {
                    // Images that are not JPEG or PNG are sent without compression
                    i = compressImagePathList.size - 1
                    // The loop runs backwards so that removeAt does not shift entries not yet
                    // checked. Example: [a.gif, b.jpg, c.webp] moves c and then a into tipList,
                    // leaving b for compression, so the uncompressed images go out in reverse
                    // order.
                    while (i >= 0) {

                        if (!AppUtils.isJpegOrPng(compressImagePathList.get(i))) {
                            tipList.add(File(compressImagePathList.get(i)))
                            compressImagePathList.removeAt(i)
                        }
                        i--
                    }

                    // Images in formats other than JPEG or PNG are sent uncompressed before the
                    // compressed batch. Luban then handles the rest, skipping images under 100 KB,
                    // and CompressCallback receives each result.
                    if (tipList.size > 0) {

                        for (img in tipList) {
                            sendPhotoFile(img)
                        }
                    }

                    //Luban Compression
                    Luban.with(this).load(compressImagePathList)
                        .ignoreBy(100)
                        .setCompressListener(CompressCallback(this))
                        .launch()
                }
            }

            3 -> {
                // Information about recordings in the phone
                val videoJson = data.getStringExtra("video_list")
                // The video list comes back as JSON and is parsed into VideoFile entries. A null
                // or empty list ends the step. Entries with an empty path, or whose file no longer
                // exists, are skipped without notice.
                val videoFiles = JSON.parseArray(videoJson, VideoFile::class.java)
                if (videoFiles == null || videoFiles.size == 0) {
                    return
                }
                var videoFile: VideoFile
                var videoPath: String?
                for (i in videoFiles.indices) {
                    videoFile = videoFiles[i]
                    videoPath = videoFile.filePath
                    if (TextUtils.isEmpty(videoPath)) {
                        continue
                    }
                    val file = File(videoPath!!)
                    if (!file.exists()) {
                        continue
                    }
                    sendVideoFile(file)
                }
            }

            5 -> {
                val latitude = data.getDoubleExtra("latitude", 0.0)
                val longitude = data.getDoubleExtra("longitude", 0.0)
                val address = data.getStringExtra("address")
                val geographicStr = data.getStringExtra("geographicStr")
                // Zero latitude or longitude, or an empty address, is treated as no location, and
                // the user is asked to turn location on.
                if (latitude != 0.0 && longitude != 0.0 && !TextUtils.isEmpty(address)) {
                    checkLogin()
                    val mallPropertiesmap: HashMap<String, Any> = HashMap()
                    mallPropertiesmap["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
                    TalkingDataSDK.onEvent(
                        MyApplication.appContext,
                        "消息-聊天-插件-位置",
                        mallPropertiesmap
                    )
                    val msg: ChatMessage = ChatMessage()

                    msg.setType(4)
                    msg.setFromUserId(selfUserId)
                    msg.setFromUserName(selfNickName)
                    // The content is a static map image URL centered and marked at the point. The
                    // URL takes longitude before latitude, while location_x stores latitude and
                    // location_y stores longitude.
                    msg.setContent(
                        ("http://restapi.amap.com/v3/staticmap?location=" + longitude + ","
                                + latitude
                                + "&zoom=17&size=600*300&markers=mid,,A:" + longitude + "," + latitude
                                + "&key=YOUR_AMAP_KEY")
                    )
                    msg.setLocation_x("" + latitude)
                    msg.setLocation_y("" + longitude)
                    msg.objectId = address
                    msg.geographicStr = geographicStr
                    messages.add(msg)
                    chatContentView!!.updateList(true)
                    sendMessage(msg)
                } else {
                    showToastRes(R.string.please_open_location)
                }
            }

            7 -> {
                // Clears the flag set in onOpenFile before anything else, including when the path
                // cannot be resolved.
                MyApplication.isLoginRequired = false
                val uri = data.getData()
                // A content URI that cannot be turned into a file path is reported as unsupported.
                // A path to a file that does not exist is dropped without a message.
                val path = AppUtils.getRealPathFromUri(this, uri)
                if (path == null) {
                    showToastRes(R.string.tip_file_not_supported)
                } else {
                    val file = File(path)
                    if (file.exists()) {
                        checkLogin()
                        val mallPropertiesmap: HashMap<String, Any> = HashMap()
                        mallPropertiesmap["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
                        TalkingDataSDK.onEvent(
                            MyApplication.appContext,
                            "消息-聊天-插件-文件",
                            mallPropertiesmap
                        )
                        val fileSize = file.length()
                        val msgInput: ChatMessage = ChatMessage()

                        msgInput.setType(9)
                        msgInput.setFromUserId(selfUserId)
                        msgInput.setFromUserName(selfNickName)
                        msgInput.setContent("")
                        msgInput.setDoubleTimeSend(TimeUtils.sk_time_current_time_double())
                        val locationFile = file.getAbsolutePath()
                        // Both fileTypeName and, at first, geographicStr receive the lowercased
                        // file name from getFileExtension. geographicStr is then overwritten with
                        // the file name in its original case.
                        msgInput.setFileTypeName(getFileExtension(locationFile))
                        msgInput.geographicStr = getFileExtension(locationFile)
                        msgInput.filePath = locationFile
                        msgInput.fileSize = fileSize.toInt()
                        msgInput.geographicStr = file.getName()
                        messages.add(msgInput)
                        chatContentView!!.updateList(true)
                        sendMessage(msgInput)
                    }
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Call actions only work while connected. Codes 103 and 104 start a voice call, 113 and 114
     * start a video call, and other codes are ignored.
     */
    override fun onCallAction(type: Int) {
        if (!coreManager.isLogin) {
            return
        }
        when (type) {
            103, 104 -> onVoiceCall(1)

            113, 114 -> onVoiceCall(2)
        }
    }

    /**
     * Called after confirmDelete has been confirmed. onConfirm serves whole-chat and
     * single-message deletes. onConfirmSelected receives a multi-select map whose keys are
     * packetIds and whose values are list positions.
     */
    interface ChatStateListener {
        fun onConfirm()
        fun onConfirmSelected(selected: MutableMap<String, Int>?)
    }

    fun confirmDelete(selected: MutableMap<String, Int>?, listener: ChatStateListener) {
        val mpType: Int = friend!!.mpType
        // mpType 3 asks with a plain confirm dialog. mpType 4 and 5 use a titled dialog saying
        // history stays visible on the account page. Every other chat deletes without asking.
        if (mpType == 3) {
            val tipsNoTitleDialog: TipsNoTitleDialog =
                TipsNoTitleDialog()
            val args = Bundle()
            args.putString("text", "确认删除？")
            args.putString("left", "取消")
            args.putString("right", "删除")
            args.putBoolean("isBold", true)
            args.putString("rightColor", "#FFFF4E50")
            tipsNoTitleDialog.setArguments(args)
            tipsNoTitleDialog.show(getSupportFragmentManager(), "delete")
            // The listener is attached right after show, before the dialog can take input. A null
            // selection always routes to onConfirm, and a non-null one always routes to
            // onConfirmSelected.
            tipsNoTitleDialog.listener = TipsNoTitleDialog.ConfirmListener {
                if (selected == null) {
                    listener.onConfirm()
                } else {
                    listener.onConfirmSelected(selected)
                }
            }
        } else if (mpType == 4 || mpType == 5) {
            val dialog = TipsPUBDialog()
            val args = Bundle()
            args.putString("title", "确认删除？")
            args.putString("text", "删除后，可在公众号信息页面查看历史消息")
            args.putString("left", "取消")
            args.putString("right", "删除")
            args.putString("rightColor", "#FFFF4E50")
            dialog.setArguments(args)
            dialog.show(getSupportFragmentManager(), "delete")
            dialog.defineListener = TipsPUBDialog.DefineListener {
                if (selected == null) {
                    listener.onConfirm()
                } else {
                    listener.onConfirmSelected(selected)
                }
            }
        } else {
            if (selected == null) {
                listener.onConfirm()
            } else {
                listener.onConfirmSelected(selected)
            }
        }
    }

    /**
     * Users who have blacklisted the current user. It is null until initView loads it and is
     * replaced on every BlacklistToMeChangedEvent.
     */
    var blacklistToMe: List<Friend>? = null

    /**
     * The conversation partner. NAME_CHANGE replaces it, and TYPE_DELALL changes its status. Most
     * methods dereference it with `!!`.
     */
    var friend: Friend? = null
    /**
     * The list that the content view displays. Sends append to it, paging prepends to it, and
     * broadcasts edit it, and each change is followed by updateList or notifyMessagesChanged so
     * the view shows it.
     */
    var messages: MutableList<ChatMessage> = ArrayList()
    /**
     * Set only for device chats, to the user's own id, and used as the recipient there.
     */
    var deviceUserId: String? = null
    @JvmField
    var selfUserId: String? = null
    /**
     * True when the chat was opened from a notification. initContent then broadcasts the friend
     * and resets the message badge count.
     */
    var fromNotificationBar: Boolean = false

    /**
     * These static wrappers take the activity as a parameter, so Java-side callbacks can reach its
     * instance methods without holding a typed reference to the outer class.
     */
    companion object {
        @JvmStatic
        fun forwardSend(activity: ChatActivity, message: ChatMessage?) {
            activity.sendToServer(message)
        }

        @JvmStatic
        fun startCall(activity: ChatActivity, type: Int, meetUrl: String?) {
            activity.startCallRequest(type, meetUrl)
        }

        @JvmStatic
        fun sendCompressedImage(activity: ChatActivity, compressedFile: File) {
            activity.sendPhotoFile(compressedFile)
        }

        /**
         * Deletes the selected messages locally, removing each from the content view's list once
         * the database delete succeeds, and then sends a single remote delete. The success toast
         * and the exit from multi-select come first, whatever happens afterwards. A failure on one
         * message is swallowed, and the loop moves on to the next.
         */
        @JvmStatic
        fun onDeleteMessages(activity: ChatActivity, selected: Map<String, Int>) {
            try {
                activity.showToastRes(R.string.msg_delete_success)
                activity.setMultiSelectMode(false)
                val packetIds: MutableList<String?> = ArrayList()
                for (next in selected.keys) {
                    try {
                        // Server ids are collected before the local delete, so the remote request
                        // includes every selected message even when its local delete fails.
                        packetIds.add(activity.packetIdMap.get(next))
                        val deleted = ChatMessageDao.getInstance()
                            .deleteSingleChatMessage(activity.selfUserId, activity.friend!!.userId, next)
                        if (deleted) {
                            val contentView = activity.chatContentView!!
                            val iterator = contentView.messageList.iterator()
                            while (iterator.hasNext()) {
                                val message = iterator.next()
                                if (next == message.packetId) {
                                    contentView.messageList.remove(message)
                                    break
                                }
                            }
                        }
                    } catch (e: java.lang.Exception) {
                    }
                }
                activity.chatContentView!!.notifyMessagesChanged()

                activity.chatContentView!!.selectedMap.clear()
                // The ids are joined with commas and the trailing comma is cut. Example: ids m1
                // and m2 give "m1,m2," and then "m1,m2".
                val sb = java.lang.StringBuilder()
                for (packetId in packetIds) {
                    sb.append(packetId)
                    sb.append(",")
                }
                val packts = sb.toString()
                activity.deleteRemoteMessage(
                    if (packts.endsWith(",")) packts.substring(0, packts.length - 1) else packts
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Hands the wipe of the whole conversation to MsgBroadcast for this friend, clears the
         * selection, reports success and leaves multi-select.
         */
        @JvmStatic
        fun clearHistory(activity: ChatActivity) {
            try {
                MsgBroadcast.clearHistoryMsg(activity.context, activity.friend!!.userId)
                activity.chatContentView!!.selectedMap.clear()
                activity.showToastRes(R.string.msg_delete_success)
                activity.setMultiSelectMode(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun setNeedRefreshStatic(activity: ChatActivity, b: Boolean) {
            activity.refreshView(b)
        }

        /**
         * An empty page only updates the refresh state, where reloadType 33 keeps pulling enabled.
         * A non-empty page reloads through the handler, so the merge into `messages` runs on the
         * handler's thread after the current callback.
         */
        @JvmStatic
        fun loadHistoryStatic(
            activity: ChatActivity,
            chatMessages: List<ChatMessage>,
            reloadType: Int
        ) {
            if (chatMessages.size == 0) {
                activity.refreshView(reloadType == 33)
            } else {
                activity.handler.post(java.lang.Runnable { activity.loadHistoryAndRefresh(reloadType) })
            }
        }

        /**
         * Sends the TYPE_DELALL action, restricted to this app's package. A ChatActivity whose
         * friend id equals toUserId removes that friend; the content extra is carried along but
         * not read by that handler.
         */
        @JvmStatic
        fun sendDeleteAllBroadcast(context: Context, data: String?, toUserId: String?) {
            val broadMsg = Intent()
            broadMsg.setPackage("com.edu.eduapp")
            broadMsg.putExtra("content", data)
            broadMsg.putExtra("toUserId", toUserId)
            broadMsg.setAction("com.edu.eduappTYPE_DELALL")
            context.sendBroadcast(broadMsg)
        }
    }
}
