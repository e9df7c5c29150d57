package com.edu.eduapp.function.home

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseActivity
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.PushTipDialog
import com.edu.eduapp.databinding.ActivityMainBinding
import com.edu.eduapp.databinding.LayoutMainFootBinding
import com.edu.eduapp.function.MainPresenter
import com.edu.eduapp.function.chat.ChatActivity
import com.edu.eduapp.function.chat.MucChatActivity
import com.edu.eduapp.function.chat.call.CallingActivity
import com.edu.eduapp.function.chat.call.InComingCallActivity
import com.edu.eduapp.function.home.alumni.tab.FragmentAlumni
import com.edu.eduapp.function.home.personal.account.AccountSafeUtil
import com.edu.eduapp.function.home.vfx.message.MsgNtfActivity
import com.edu.eduapp.function.home.vinfo.FragmentInfo
import com.edu.eduapp.function.home.vmsg.FragmentMsg
import com.edu.eduapp.function.home.vmsg.contact.add.NewFriendActivity
import com.edu.eduapp.function.home.vmy.FragmentUser
import com.edu.eduapp.function.home.vservice.main.FragmentMainService
import com.edu.eduapp.function.home.work.FragmentWork
import com.edu.eduapp.third.push.PushExtra
import com.edu.eduapp.xmpp.bean.EventCreateGroupFriend
import com.edu.eduapp.xmpp.bean.Friend
import com.edu.eduapp.xmpp.bean.LoginRegisterResult
import com.edu.eduapp.xmpp.bean.User
import com.edu.eduapp.xmpp.bean.message.ChatMessage
import com.edu.eduapp.xmpp.bean.message.MucRoom
import com.edu.eduapp.xmpp.broadcast.MsgBroadcast
import com.edu.eduapp.xmpp.broadcast.TimeChangeReceiver
import com.edu.eduapp.xmpp.broadcast.UpdateUnReadReceiver
import com.edu.eduapp.xmpp.broadcast.UserLogInOutReceiver
import com.edu.eduapp.xmpp.call.JitsistateMachine
import com.edu.eduapp.xmpp.call.MessageEventCancelOrHangUp
import com.edu.eduapp.xmpp.call.MessageEventMeetingInvite
import com.edu.eduapp.xmpp.call.MessageEventMeetingInvited
import com.edu.eduapp.xmpp.call.MessageEventSipEVent
import com.edu.eduapp.xmpp.call.MessageHangUpPhone
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.db.dao.NewFriendDao
import com.edu.eduapp.xmpp.db.dao.login.MachineDao
import com.edu.eduapp.xmpp.eventbus.MessageEventBG
import com.edu.eduapp.xmpp.eventbus.MessageSendChat
import com.edu.eduapp.xmpp.okhttp.HttpUtils
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult
import com.edu.eduapp.xmpp.util.Md5Util
import com.edu.eduapp.xmpp.util.TimeUtils
import com.edu.eduapp.xmpp.xmpp.CoreService
import com.edu.eduapp.xmpp.xmpp.CoreStatusListener
import com.edu.eduapp.xmpp.xmpp.ListenerManager
import com.edu.eduapp.xmpp.xmpp.helper.LoginHelper
import com.edu.pushlib.EDUPush
import com.edu.pushlib.EDUWXBean
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tencent.mmkv.MMKV
import com.uber.autodispose.ObservableSubscribeProxy
import app.util.bundle.Helpers as RequestHelper
import app.util.AppUtils
import app.auth.face.AuthManager
import app.auth.face.RetrofitClient
import app.auth.face.WhiteListCallback
import app.util3.CommonUtils
import app.util.AppUtils as DpUtil
import app.util3.LanguageUtil
import app.util3.ThemeFilter
import app.util.prefs.LoginPrefs
import app.config.AppFlags
import app.pay.wx.MmkvStore
import app.event.ReturnToCallEvent
import app.event.NickNameChangedEvent
import app.event.AccountLockedEvent
import app.event.RefreshEvent
import app.event.ImLoginSuccessEvent
import app.event.ConfigEvent
import app.event.ServiceList
import app.account.security.AccountSecurityChecker
import app.account.security.RoomListCallback
import app.account.security.VoidCallback
import app.account.security.UserInfoCallback
import app.personal.account.UserInfoCallback as AccountSafeObserver
import app.home.alumni.ThumbnailUtil
import app.family.address.AddressPresenter
import app.misc.BadgeNotifier
import app.dialogs.UpdateManager
import app.network.ApiServiceFactory
import app.network.ResponseTransformer
import app.bean.UserInfoWrapper
import app.bean.ApiResponse
import app.bean.UserIdParam
import app.bean.RegisterRequest
import app.network.bean.KeyIdParam
import java.util.HashMap
import java.util.UUID
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("UNUSED_PARAMETER", "RedundantNullableReturnType", "RedundantSemicolon")
class MainActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener {
    @get:JvmName("imAccountValue")
    var imAccount: String? = null
    open var pushErrorReceiver: SyncActionReceiver? = null
    lateinit var footBinding: LayoutMainFootBinding
    var accountSafeUtil: AccountSafeUtil? = null
    var selectedTabId: Int = 0
    open var msgFragment: FragmentMsg? = null
    val handler = Handler()
    open var updateUnReadReceiver: UpdateUnReadReceiver? = null

    var logInOutReceiver: UserLogInOutReceiver? = null
    open var timeChangeReceiver: TimeChangeReceiver? = null
    open var retryIntervalMs = 0
    val messageHandler: Handler = Handler { msg ->
        getActivityTag(this@MainActivity)
        val logText = "handleMessage() called with: msg = [$msg]"
        if (msg.what == 1) {
            if (retryIntervalMs < 30000) {
                retryIntervalMs += 1000 * 5;
            }
            messageHandler.removeMessages(30000);

            if (!MyApplication.instance!!.isInitialized) {
                LoginHelper.checkStatusForUpdate(
                    this@MainActivity,
                    coreManager
                ) { scheduleStatusCheck() };
            }

        } else if (msg.what == 79177) {
            dismissLoading();
            val pushExtra = Gson().fromJson(pushExtraJson, PushExtra::class.java)
            val friend = FriendDao.getInstance().getFriend(getSelfUserId(), pushExtra.fromUser)
            val intent = Intent()
            when (pushType) {
                "1032" -> {
                    if (friend == null) {
                        return@Handler false
                    }
                    val imStatus = LoginPrefs.getInt(context, "imStatus")
                    if (imStatus != 1) {
                        footBinding.mailListButton.toggle()
                        return@Handler false;
                    }
                    intent.setClass(context, MucChatActivity::class.java)
                    intent.putExtra("userId", friend.userId)
                    intent.putExtra("nickName", friend.nickName)
                    intent.putExtra("is_notification_bar_coming", true)
                    startActivity(intent)
                }

                "1031" -> {
                    if (friend == null) {
                        return@Handler false
                    }
                    val fStatus = LoginPrefs.getInt(context, "imStatus")
                    if (fStatus != 1) {
                        footBinding.mailListButton.toggle()
                        return@Handler false;
                    }
                    intent.setClass(context, ChatActivity::class.java)
                    intent.putExtra("friend", friend)
                    intent.putExtra("is_notification_bar_coming", true)
                    startActivity(intent)
                }

                "104" -> {
                    intent.setClass(context, NewFriendActivity::class.java)
                    startActivity(intent)
                }

                else -> {}
            }
        }
        false
    }

    open var loggedIn: Boolean = false
    open var loggingIn: Boolean = false
    open var loginFailCount: Int = 0
    open var skipNextClick: Boolean = true
    open var lastClickTime: Long = 0
    open var pushRegistered: Boolean = false
    open var pushType: String? = ""
    open var pushExtraJson: String? = ""

    companion object {
        @JvmStatic
        fun getActivityTag(it: MainActivity): String? {
            return it.tag
        }

        @JvmStatic
        fun getHomeContext(it: MainActivity): Context? {
            return it.context
        }

        @JvmStatic
        fun getLoginContext(it: MainActivity): Context? {
            return it.context
        }

        @JvmStatic
        fun refreshAfterLogin(it: MainActivity) {
            it.registerPush();
            it.loginIm();
            it.fetchKeyConfig();
            EventBus.getDefault().post(ServiceList(1));
        }

        @JvmStatic
        fun getDialogContext(activity: MainActivity): Context? {
            return activity.context
        }

        // 请求清空聊天接口
        @JvmStatic
        fun requestClearChat(activity: MainActivity, userId: String?) {
            val requestMap = HashMap<String, String?>()
            requestMap.put("access_token", activity.coreManager.selfStatus.accessToken)
            requestMap.put("type", 0.toString())
            requestMap.put("toUserId", userId)
            RequestHelper.buildGetRequest(
                HttpUtils.get(),
                activity.coreManager.config.EMPTY_SERVER_MESSAGE,
                requestMap,
            )
                .execute(VoidCallback(activity, Void::class.java))
        }

        // 刷新用户信息
        @JvmStatic
        fun requestUserInfo(activity: MainActivity) {
            val participants0 = HashMap<String, String>()
            participants0.put("access_token", activity.coreManager!!.selfStatus.accessToken)
            RequestHelper.buildGetRequest(
                HttpUtils.get(),
                activity.coreManager!!.config.USER_GET_URL,
                participants0,
            )
                .execute(UserInfoCallback(activity, User::class.java))
        }

        @JvmStatic
        fun getAccountContext(it: MainActivity): Context? {
            return it.context
        }
    }

    override fun preInit() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    override fun initViewBinding(): Boolean {
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        val foot = view.findViewById<View>(R.id.foot)
        if (foot == null) {
            val resourceName = view.resources.getResourceName(R.id.foot)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val footLayout = foot as RelativeLayout
        var missingId = R.id.fxMessageNum
        val fxMessageNum = foot.findViewById<TextView>(R.id.fxMessageNum)
        if (fxMessageNum != null) {
            missingId = R.id.mRadioGroup
            val radioGroup = foot.findViewById<RadioGroup>(R.id.mRadioGroup)
            if (radioGroup != null) {
                missingId = R.id.mTvMessageNum
                val messageNum = foot.findViewById<TextView>(R.id.mTvMessageNum)
                if (messageNum != null) {
                    missingId = R.id.mainService
                    val mainServiceButton = foot.findViewById<RadioButton>(R.id.mainService)
                    if (mainServiceButton != null) {
                        missingId = R.id.rb_alumni
                        val alumniButton = foot.findViewById<RadioButton>(R.id.rb_alumni)
                        if (alumniButton != null) {
                            missingId = R.id.rb_mail_list
                            val mailListButton = foot.findViewById<RadioButton>(R.id.rb_mail_list)
                            if (mailListButton != null) {
                                missingId = R.id.rb_message
                                val messageButton = foot.findViewById<RadioButton>(R.id.rb_message)
                                if (messageButton != null) {
                                    missingId = R.id.rb_my
                                    val myButton = foot.findViewById<RadioButton>(R.id.rb_my)
                                    if (myButton != null) {
                                        val footViewBinding = LayoutMainFootBinding(
                                            footLayout, footLayout, fxMessageNum, radioGroup, messageNum,
                                            mainServiceButton, alumniButton, mailListButton, messageButton, myButton,
                                        )
                                        val rootLayout = view as LinearLayout
                                        val mainContent = view.findViewById<FrameLayout>(R.id.main_content)
                                        if (mainContent != null) {
                                            val viewB = ActivityMainBinding(
                                                rootLayout, footViewBinding, rootLayout, mainContent,
                                            )
                                            setContentView(viewB.rootView);
                                            footBinding = viewB.footBinding;
                                            return false
                                        }
                                        val resourceName = view.resources.getResourceName(R.id.main_content)
                                        throw NullPointerException("Missing required view with ID: " + resourceName)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = foot.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getLayoutId(): Int {
        return 0;
    }

    override fun isServiceEnabled(): Boolean {
        return false;
    }

    override fun isEventBusEnabled(): Boolean {
        return true;
    }

    fun onClick(view: View) {
        if (skipNextClick) {
            skipNextClick = false;
            return;
        }
        // 双击刷新逻辑：只在对应tab已选中时，再次点击才触发刷新
        if (selectedTabId != view.getId()) {
            return;
        }
        if (view.getId() == R.id.rb_message) {
            throttleRefresh()
        } else if (view.getId() == R.id.rb_mail_list) {
            throttleRefresh()
        } else if (view.getId() == R.id.mainService) {
            throttleRefresh()
        } else if (view.getId() == R.id.rb_alumni) {
            throttleRefresh()
        }
    }

    fun throttleRefresh() {
        if (System.currentTimeMillis() - lastClickTime > 4000) {
            lastClickTime = System.currentTimeMillis()
            EventBus.getDefault().post(RefreshEvent(1));
        }
    }

    override fun initContent() {
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        resumeEnabled = false;
        CommonUtils.putUserBoolean(
            context, "net_work",
            CommonUtils.isNetworkConnected(this)
        );
        CommonUtils.putUserBoolean(context, "calling", false);
        MyApplication.isAccountError = false;

        val filter = IntentFilter();
        filter.addAction("com.edu.eduapp.intent.action.msg_num_update");
        filter.addAction("com.edu.eduapp.action.LOGIN_UP_DATA");
        filter.addAction("com.edu.eduapp.action.refresh_user");
        filter.addAction("com.edu.eduapp.action.look_sub_info");
        filter.addAction("com.edu.eduapp.intent.action.msg_num_update_new_friend");
        filter.addAction("com.edu.eduapp.action.msg_num_reset");
        filter.addAction("com.edu.eduapp.action.alumni.new.msg");
        filter.addAction("com.edu.eduappCollectionRefresh");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        updateUnReadReceiver = UpdateUnReadReceiver(this);
        registerReceiver(
            updateUnReadReceiver,
            filter,
            "com.edu.eduapp.REGISTER_INFO",
            null
        );

        // 用户登陆登出广播接收器
        logInOutReceiver = UserLogInOutReceiver(this);
        registerReceiver(
            logInOutReceiver, LoginHelper.getLogInOutActionFilter(),
            "com.edu.eduapp.REGISTER_INFO", null,
        );

        val pushErrorFilter = IntentFilter();
        pushErrorFilter.addAction("com.edu.eduappping_failed");
        pushErrorFilter.addAction("com.edu.eduappclosed_on_error_end_document");
        pushErrorFilter.addAction("com.edu.eduappsync_clean_chat_history");
        pushErrorFilter.addAction("com.edu.eduappsync_self_data");
        pushErrorFilter.addAction("com.edu.eduapppush_msg_error");
        pushErrorReceiver = SyncActionReceiver();
        registerReceiver(
            pushErrorReceiver,
            pushErrorFilter,
            "com.edu.eduapp.REGISTER_INFO", null,
        );

        val timeFilter = IntentFilter();
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(Intent.ACTION_DATE_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeChangeReceiver = TimeChangeReceiver(this);
        registerReceiver(
            timeChangeReceiver, timeFilter, "com.edu.eduapp.REGISTER_INFO", null,
        );

        imAccount = LoginPrefs.getString(this, "imAccount");
        footBinding.radioGroup.setOnCheckedChangeListener(this);
        footBinding.mainServiceButton.toggle();
        ThemeFilter.applyGrayscale(footBinding.rootLayout);
        selectedTabId = R.id.mainService;

        PushTipDialog.showDialog(supportFragmentManager, this);
        UpdateManager(this).showUpdate(null);
        configEvent(ConfigEvent(3));
        try {
            val authManager = AuthManager.getInstance()
            RetrofitClient.getApi().init().enqueue(WhiteListCallback(authManager, null));
        } catch (ignored: Exception) {
        }
        footBinding.radioGroup.post {
            val location = IntArray(2);
            footBinding.radioGroup.getLocationOnScreen(location);
            MmkvStore.instance
                .write("VIEW_HEIGHT", footBinding.radioGroup.getHeight() + location[1]);
        }
        if (LoginPrefs.isLoggedOut(context)) {
            return;
        }
        if (AppUtils.isEduKeyValid()) {
            footBinding.mailListButton.setVisibility(View.GONE);
        }
        LoginPrefs.putBoolean(context, "is_login_out", false);
        MyApplication.instance!!.isUpdateChecked = true;
        handlePushIntent();

        pushRegistered = false;
        registerPush();
        if (TextUtils.isEmpty(
                LoginPrefs.getString(context, "imAccount")
            )
        ) {
            val presenter =
                ViewModelProvider(this).get(MainPresenter::class.java)
            val registerRequest = RegisterRequest()
            registerRequest.userId = LoginPrefs.getString(this, "userId")
            registerRequest.realName = LoginPrefs.getString(context, "userName")
            presenter.registerImAccount(registerRequest) { success, obj ->
                if (success) {
                    val account: String = obj as String;
                    LoginPrefs.putString(context, "imAccount", account);
                    imAccount = account;
                    refreshLoginState();
                }
            }
        } else if (!AppUtils.isEduKeyValid()) {
            loginIm()
            updateUnreadBadge()
        }

        accountSafeUtil = AccountSafeUtil(supportFragmentManager, this)
        accountSafeUtil!!.lifecycleOwner = this;
        MmkvStore.instance.write("LOGIN_TIME", System.currentTimeMillis())
        MmkvStore.loginTimeSaved = true;
        AccountSafeUtil.checkState = 1;
        if (CommonUtils.isCasAllowedForIdentity(accountSafeUtil!!.context)) {
            val dataCallback = AddressPresenter.DataCallback(
                accountSafeUtil!!::parseAccountSafeUrls
            )
            val userId = LoginPrefs.getString(accountSafeUtil!!.context, "userId");
            val listObservable = RequestHelper.applyTransformer(
                ApiServiceFactory.getSecondaryService()
                    .getAccountSafeInfo(
                        LanguageUtil.getLanguageType(accountSafeUtil!!.context),
                        UserIdParam(userId)
                    )
            );
            (listObservable
                .`as`(AppUtils.autoDisposeConverter(accountSafeUtil!!.lifecycleOwner)) as ObservableSubscribeProxy<*>)
                .subscribe(
                    AccountSafeObserver(
                        accountSafeUtil!!,
                        userId,
                        dataCallback
                    )
                );
        }
        if (!CommonUtils.isCasAllowedForIdentity(context)) {
            val accountSecurityChecker = AccountSecurityChecker(this);
            accountSecurityChecker.lifecycleOwner = this;
            accountSecurityChecker.fragmentManager = supportFragmentManager;
            accountSecurityChecker.activity = this;
            accountSecurityChecker.checkDefaultPassword();
        }
    }

    fun scheduleStatusCheck() {
        messageHandler.sendEmptyMessageDelayed(1, retryIntervalMs.toLong())
    }

    fun refreshLoginState() {
        if (AppUtils.isEduKeyValid()) {
        } else {
            loginIm()
            updateUnreadBadge()
        }
    }

    fun reconnectXmpp() {
        coreManager?.login()
    }

    fun fetchKeyConfig() {
        val requestObservable = ApiServiceFactory.getSecondaryService()
            .getKeyConfig(LanguageUtil.getLanguageType(this), KeyIdParam(LoginPrefs.getString(this, "keyId")))
            .compose(ResponseTransformer())
            .`as`(AppUtils.autoDisposeConverter(this))
        requestObservable.subscribe(object : app.network.BaseCallback<Any?>() {
            override fun onSuccess(result: Any?) {
                val body = result as ApiResponse<*>;
                if (body.getStatus() == 1000) {
                    AppUtils.saveLoginUser(getAccountContext(this@MainActivity), body.getResult() as UserInfoWrapper, Gson())
                }
            }

            override fun onFail(errMsg: String) {
            }
        })
    }

    fun loginIm() {
        if (loggingIn) return
        if (loggedIn) return
        if (this.loginFailCount >= 3) return
        loggingIn = true
        LoginPrefs.putInt(context, "imStatus", 1)
        FriendDao.getInstance().checkNewFriend(imAccount)
        val password = LoginPrefs.getString(this, "userId");
        val md5Password = Md5Util.toMD5(password);
        val areaCode = 86
        val params = HashMap<String, String>();
        params.put("areaCode", areaCode.toString());
        params.put("telephone", md5Password);
        params.put("password", md5Password);
        params.put("xmppVersion", "1");
        params.put("AppProductVersion", "020102");
        params.put("model", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("serial", AppUtils.getOnlyDeviceValue(this));
        val loginUrl = coreManager!!.config.USER_LOGIN;
        HttpUtils.get().url(loginUrl).params(params).build()
            .execute(object : BaseCallback<LoginRegisterResult?>(LoginRegisterResult::class.java) {
                override fun onError(call: Call, exception: Exception) { //此处登录失败无需提示
                    loginFailCount++
                    loggingIn = false
                    LoginPrefs.remove(context, "imLoginStatus")
                }

                override fun onResponse(loginRegisterResultObjectResult: ObjectResult<LoginRegisterResult?>) {
                    loggedIn = true
                    loggingIn = false;
                    LoginPrefs.putInt(
                        context,
                        "imStatus",
                        loginRegisterResultObjectResult.getResultCode()
                    );
                    if (loginRegisterResultObjectResult.getResultCode() != 1) {
                        if (loginRegisterResultObjectResult.getResultCode() == 1040304) {
                            LoginPrefs.putString(context, "imErrorMsg", getString(R.string.edu_contact_error));
                        } else {
                            LoginPrefs.putString(context, "imErrorMsg", getString(R.string.not_register_im));
                        }
                        LoginPrefs.remove(context, "imLoginStatus")
                        return
                    }
                    if (LoginHelper.setLoginUser(
                            getApplication(), coreManager,
                            md5Password, md5Password,
                            loginRegisterResultObjectResult
                        )
                    ) {
                        context.getSharedPreferences(
                            "login_user",
                            Context.MODE_PRIVATE
                        )
                            .edit().putString(
                                "imLoginStatus",
                                Gson().toJson(loginRegisterResultObjectResult.getData())
                            )
                            .apply()
                        MyApplication.instance!!.initPrivacySettings()
                        val coreStatusListener: CoreStatusListener = CoreStatusListener {
                            reconnectXmpp()
                        }
                        coreStatusListeners.add(coreStatusListener);
                        coreManager!!.initService()

                        //获取群组列表
                        val mucParams = HashMap<String, String>();
                        mucParams["access_token"] =
                            coreManager!!.selfStatus.accessToken;
                        mucParams["type"] = "0";
                        RequestHelper.buildGetRequest(
                            RequestHelper.putTwoAndGetBuilder(
                                mucParams,
                                "pageIndex",
                                "0",
                                "pageSize",
                                "1000"
                            ),
                            coreManager!!.config.ROOM_LIST_HIS,
                            mucParams,
                        )
                            .execute(RoomListCallback(this@MainActivity, MucRoom::class.java))
                        updateUnreadBadge()
                        MsgBroadcast.broadcastMsgUiUpdate(this@MainActivity)

                        syncServerTime()

                        if (!TextUtils.isEmpty(pushType) && !TextUtils.isEmpty(pushExtraJson)) {
                            showLoading()
                            messageHandler.sendEmptyMessageDelayed(79177, 3000)
                        }

                        EventBus.getDefault().post(ImLoginSuccessEvent(1))
                    } else {
                        LoginPrefs.remove(context, "imLoginStatus")
                        val msg: String =
                            if (TextUtils.isEmpty(loginRegisterResultObjectResult.getResultMsg())) getString(
                                R.string.tip_incomplete_information
                            ) else loginRegisterResultObjectResult.getResultMsg()
                        showServiceError(msg)
                    }
                }
            })
    }

    fun handlePushIntent() {
        val app = MyApplication.instance!!
        pushType = app.pendingTitle
        pushExtraJson = app.pendingContent
        app.clearPendingData()
        if (TextUtils.isEmpty(pushType) || TextUtils.isEmpty(pushExtraJson)) {
            return
        }
        when (pushType) {
            "1062" -> {
                val extra = Gson().fromJson(pushExtraJson, PushExtra::class.java)
                AppUtils.handlePushExtra(context, extra);
            }

            "1061" -> {
                val extra = Gson().fromJson(pushExtraJson, PushExtra::class.java)
                AppUtils.handlePushExtra(context, extra);
            }

            "105" -> {
                val intent = Intent()
                intent.setClass(context, MsgNtfActivity::class.java)
                startActivity(intent)
            }
            else -> {}
        }
    }

    @SuppressLint("MissingPermission")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun UpdateApp(event: ReturnToCallEvent) {
        if (event.type == 2) {
            val activityManager: ActivityManager? =
                getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?;
            activityManager?.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
            val intent = Intent(getBaseContext(), CallingActivity::class.java);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(up: MessageEventCancelOrHangUp) {
        val loginUserId = coreManager!!.self.userId;
        val message = ChatMessage();
        var isGroup = false;
        if (up.type == 103) {
            message.setType(103);
        } else if (up.type == 104) {
            message.setType(104);
        } else if (up.type == 113) {
            message.setType(113);
        } else if (up.type == 114) {
            message.setType(114);
        } else if (up.type == 119) {
            message.setType(138);
            isGroup = true;
        } else if (up.type == 120) {
            message.setType(139);
            isGroup = true;
        } else if (up.type == 125) {
            message.setType(125);
            isGroup = true;
        } else if (up.type == 126) {
            message.setType(126);
            isGroup = true;
        } else if (up.type == 129) {
            message.setType(129);
            isGroup = true;
        } else if (up.type == 141) {
            message.setType(141);
            isGroup = true;
        }
        message.setMySend(true);
        message.setFromUserId(loginUserId);
        message.setFromUserName(coreManager!!.self.nickName);
        message.setToUserId(up.toUserId);
        message.setContent(up.content);
        message.setTimeLen(up.callTimeLen);
        message.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
        message.setPacketId(UUID.randomUUID().toString().replace("-", ""));
        if (isGroup) {
            coreManager!!.sendMucChatMessage(up.toUserId, message);
        } else {
            val insertSuccess: Boolean =
                ChatMessageDao.getInstance()
                    .saveNewSingleChatMessage(loginUserId, up.toUserId, message)
            if (insertSuccess) { //发送成功，通知会话列表刷新
                ListenerManager.getInstance()
                    .notifyNewMesssage(loginUserId, message.fromUserId, message, false)
            }
            coreManager!!.sendChatMessage(up.toUserId, message)
        }
        MsgBroadcast.broadcastMsgUiUpdate(this)
    }

    fun updateUnreadBadge() {
        if (LoginPrefs.isLoggedOut(context)) {
            return;
        }
        val imStatus: Int = LoginPrefs.getInt(this, "imStatus")
        if (imStatus == 1) {
            val chatNum =
                FriendDao.getInstance().getMsgUnReadNumTotal(imAccount);
            val friendNum: Int = NewFriendDao.getInstance().getAllFriendUnRead(imAccount);
            val total: Int = chatNum + friendNum;
            if (total > 0) {
                footBinding.messageNum.visibility = View.VISIBLE;
            } else {
                footBinding.messageNum.visibility = View.GONE;
            }
            val friendFragment = msgFragment
            friendFragment?.updateUnreadBadge(friendNum)
            BadgeNotifier.setBadge(
                total,
                this,
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun configEvent(configEvent: ConfigEvent) {
        if (configEvent.type != 3) {
            return;
        }
        var selectStateList: StateListDrawable? = null;
        try {
            val dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/fxIcon");
            if (dir != null && dir.exists()) {
                val files = dir.listFiles();
                if (files != null && files.isNotEmpty()) {
                    var fxSelect: Drawable? = null;
                    var fxUnSelect: Drawable? = null;
                    for (file in files) {
                        if (file.getName() == "fxSelect") {
                            fxSelect = ThumbnailUtil.createThumbnail(this, file);
                        } else if (file.getName() == "fxUnSelect") {
                            fxUnSelect = ThumbnailUtil.createThumbnail(this, file);
                        }
                    }
                    val selected = fxSelect!!;
                    val unSelected = fxUnSelect!!;
                    selectStateList = StateListDrawable();
                    selectStateList.addState(
                        intArrayOf(android.R.attr.state_checked),
                        selected,
                    );
                    selectStateList.addState(
                        intArrayOf(-android.R.attr.state_checked),
                        unSelected,
                    );
                }
            }
        } catch (ignored: Exception) {
            selectStateList = null;
        }
        if (selectStateList != null) {
            footBinding.alumniButton.setCompoundDrawablesWithIntrinsicBounds(null, selectStateList, null, null);
        }

        if (AppUtils.isEduKeyValid()) {
            footBinding.alumniButton.text = "官网"
        } else {
            val alumniTabName: String? =
                MMKV.mmkvWithID(MmkvStore.instance.mmkvId).decodeString("alumni_name_tab", "");
            if (!TextUtils.isEmpty(alumniTabName)) {
                footBinding.alumniButton.text = alumniTabName;
            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.rb_mail_list || checkedId == R.id.rb_my) {
            if (LoginPrefs.checkLoginOrRedirect(context)) {
                group.check(selectedTabId)
                return
            }
        }
        if (checkedId == R.id.rb_alumni && (AppUtils.isEduKeyValid() ||
                    MmkvStore.instance.readInt("alumni_status", 1) != 1) && LoginPrefs.checkLoginOrRedirect(context)
        ) {
            group.check(selectedTabId)
            return
        }
        AppUtils.hideSoftInput(this)
        if (selectedTabId != checkedId) {
            skipNextClick = true;
            if (checkedId == R.id.mainService) {
                val scaleOut: Animation = AnimationUtils.loadAnimation(this, R.anim.tab_main_service_scale)
                scaleOut.fillAfter = true;
                footBinding.mainServiceButton.startAnimation(scaleOut);
                val layoutParams = RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1f;
                footBinding.mainServiceButton.setLayoutParams(layoutParams);
                footBinding.mainServiceButton.textSize = 0f;
                footBinding.mainServiceButton.setPadding(
                    0,
                    0,
                    0,
                    DpUtil.dp2px(this, 2f),
                );
                ThemeFilter.applyGrayscale(footBinding.rootLayout);
            } else {
                footBinding.mainServiceButton.clearAnimation();
                val layoutParams = RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1F;
                footBinding.mainServiceButton.setLayoutParams(layoutParams)
                footBinding.mainServiceButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                footBinding.mainServiceButton.setPadding(
                    0,
                    DpUtil.dp2px(this, 7f),
                    0,
                    DpUtil.dp2px(this, 4f),
                );
                val paint = Paint();
                val saturation = ColorMatrix();
                saturation.setSaturation(1F);
                paint.setColorFilter(ColorMatrixColorFilter(saturation));
                footBinding.rootLayout.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
            val ft = supportFragmentManager.beginTransaction();
            var currentFragment = supportFragmentManager.findFragmentByTag(checkedId.toString())
            if (currentFragment == null) {
                when (checkedId) {
                    R.id.mainService -> {
                        currentFragment = FragmentMainService()
                    }
                    R.id.rb_my -> {
                        currentFragment = FragmentUser()
                    }
                    R.id.rb_message -> {
                        currentFragment = FragmentInfo()
                    }
                    R.id.rb_alumni -> {
                        if (!AppUtils.isEduKeyValid() &&
                            MmkvStore.instance.readInt("alumni_status", 1) == 1) {
                            currentFragment = FragmentAlumni()
                        } else {
                            currentFragment = FragmentWork()
                        }
                    }
                    R.id.rb_mail_list -> {
                        val fragmentMsg = FragmentMsg()
                        currentFragment = fragmentMsg
                        msgFragment = fragmentMsg
                    }
                }
            }

            if (!currentFragment!!.isAdded) {
                ft.add(R.id.main_content, currentFragment, checkedId.toString())
            }
            val last = supportFragmentManager.findFragmentByTag(selectedTabId.toString())
            if (last != null) {
                ft.hide(last)
            }
            ft.show(currentFragment)
            ft.commitNowAllowingStateLoss()
            selectedTabId = checkedId
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val configStore = MmkvStore.instance;
        var isDarkPre = configStore.readBool("phoneThemeMode", false)
        var isDark = false;
        try {
            val mode = resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK;
            isDark = (mode == Configuration.UI_MODE_NIGHT_YES);
        } catch (e: Exception) {
            e.printStackTrace();
            isDark = false;
        }
        if (isDarkPre != isDark) {
            var nightNow = false;
            try {
                val uiMode = resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK;
                if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
                    nightNow = true;
                }
            } catch (e: Exception) {
                e.printStackTrace();
            }
            if (nightNow) {
                configStore.write("phoneThemeMode", true);
                theme.applyStyle(R.style.AppTheme_night, true);
            } else {
                configStore.write("phoneThemeMode", false);
                theme.applyStyle(R.style.AppTheme, true);
            }
            recreate();
        }
    }

    override fun recreate() {
        super.recreate()
        try {
            val transaction = supportFragmentManager.beginTransaction()
            val alumniFragment = supportFragmentManager.findFragmentByTag(R.id.rb_alumni.toString())
            if (alumniFragment != null) {
                transaction.remove(alumniFragment)
            }
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNickNameChange(event: NickNameChangedEvent) {
        val userSelf = coreManager!!.self;
        if (userSelf != null) {
            userSelf.setNickName(event.name);
            coreManager!!.setSelf(userSelf);
        } else {
            javaClass
        }
    }

    open fun syncServerTime() {
        if (coreManager!!.selfStatus == null) {
            return;
        }
        val participants0 = HashMap<String, String>();
        participants0.put("access_token", coreManager!!.selfStatus.accessToken);
        RequestHelper.buildGetRequest(
            HttpUtils.get(), coreManager!!.config.GET_CURRENT_TIME, participants0,
        )
            .execute(object : BaseCallback<Void>(Void::class.java) {
                override fun onResponse(result: ObjectResult<Void>) {
                    TimeUtils.responseTime(result.getCurrentTime());
                }

                override fun onError(call: Call, error: java.lang.Exception) {
                }
            });
    }

    open fun registerPush() {
        if (pushRegistered) {
            return;
        }
        EDUPush.setUserAgent(AppUtils.getBuildInfo());
        val userId = LoginPrefs.getString(context, "userId");
        val userName = LoginPrefs.getString(context, "tel");
        val userMd5 = LoginPrefs.getString(context, "keyId");
        val wxAppId =
            CommonUtils.getUserConfigString(context, "wxAppId");
        pushRegistered = true;
        EDUPush.setRegisterPushListener { success, resultMsg ->
            if (success) {
                pushRegistered = true;
            } else {
                pushRegistered = false;
            }
        }
        val oldToken = LoginPrefs.getString(context, "token");
        if (TextUtils.isEmpty(wxAppId)) {
            EDUPush.register(userId, "", userName, userMd5, oldToken, null);
        } else {
            val wxEntity = EDUWXBean();
            wxEntity.setWX_IP(wxAppId);
            EDUPush.register(userId, "", userName, userMd5, oldToken, wxEntity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(invite: MessageEventMeetingInvite) {
        for (i in 0 until invite.meetingList.size) {
            val message = ChatMessage();
            var msgType: Int;
            var msg: String;
            if (invite.type == 3) {
                msgType = 120;
                msg = getString(R.string.tip_invite_voice_meeting);
            } else if (invite.type == 4) {
                msgType = 115;
                msg = getString(R.string.tip_invite_video_meeting);
            } else {
                msgType = 130;
                msg = getString(R.string.tip_invite_talk_meeting);
            }
            message.setType(msgType);
            message.setContent(msg);
            message.setFromUserId(coreManager!!.self.userId);
            message.setFromUserName(coreManager!!.self.nickName);
            message.setMeetingRoomId(invite.roomId);
            message.setMeetingRoomJid(invite.roomJid);
            message.setMeetingRoomName(invite.roomName);
            message.setGeographicStr(invite.meetingId)
            message.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
            message.setToUserId(invite.meetingList.get(i));
            message.setPacketId(UUID.randomUUID().toString().replace("-", ""));
            javaClass
            message.toJsonString();
            coreManager!!.sendChatMessage(invite.meetingList.get(i), message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(bg: MessageEventBG) {
        try {
            if (bg.flag) {
                if (!CommonUtils.isNetworkConnected(this)) {
                    return;
                }
                val imStatus: Int = LoginPrefs.getInt(this, "imStatus")
                if (imStatus == 1) {
                    if (!coreManager!!.isServiceRunning) {
                        coreManager!!.initService()
                        return
                    }
                    if (!coreManager!!.isLogin) {
                        coreManager!!.login()
                    }
                }
            } else {
                coreManager!!.logout()
                MachineDao.getInstance().resetMachineStatus()
            }
        } catch (e: java.lang.Exception) {
            e.message
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun lockAccount(marker: AccountLockedEvent) {
        try {
            coreManager!!.logout();
            MachineDao.getInstance().resetMachineStatus();
            LoginPrefs.putInt(
                context,
                "imStatus",
                1040304,
            );
            LoginPrefs.putString(context, "imErrorMsg", getString(R.string.edu_contact_error));
            footBinding.messageNum.visibility = View.INVISIBLE;
        } catch (e: java.lang.Exception) {
            e.message
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(friend: EventCreateGroupFriend) {
        val loginUserId = coreManager!!.self.userId;
        val loginNickName = coreManager!!.self.nickName;
        val mucRoom: MucRoom = friend.mucRoom;
        MyApplication.instance!!.saveGroupPermissions(
            mucRoom.jid, mucRoom.showRead, mucRoom.allowSendCard,
            mucRoom.allowConference, mucRoom.allowSpeakCourse, mucRoom.talkTime,
        )
        val mucFriend = Friend();
        mucFriend.ownerId = loginUserId;
        mucFriend.userId = mucRoom.jid;
        mucFriend.nickName = mucRoom.name;
        mucFriend.description = mucRoom.desc;
        mucFriend.roomId = mucRoom.id;
        mucFriend.roomCreateUserId = mucRoom.userId;
        mucFriend.chatRecordTimeOut = mucRoom.chatRecordTimeOut;
        mucFriend.content = loginNickName + " " + getString(R.string.edu_join_group);
        mucFriend.timeSend = TimeUtils.sk_time_current_time();
        mucFriend.roomFlag = 1;
        mucFriend.status = 2;
        FriendDao.getInstance().createOrUpdateFriend(mucFriend);
        coreManager!!.joinMucChat(mucFriend.userId, 0L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(chat: MessageSendChat) {
        if (!chat.isGroup) {
            coreManager!!.sendChatMessage(
                chat.toUserId, chat.chat,
            )
        } else {
            coreManager!!.sendMucChatMessage(
                chat.toUserId, chat.chat,
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(vent: MessageEventSipEVent) {
        if (vent.number == 100 || vent.number == 110) {
            if (JitsistateMachine.isInCalling) {
                return;
            }
            val meetIntent = Intent(this, InComingCallActivity::class.java);
            if (vent.number == 100) {
                meetIntent.putExtra("Audio_Or_Video_Or_Meet", 1);
            } else {
                meetIntent.putExtra("Audio_Or_Video_Or_Meet", 2);
            }
            meetIntent.putExtra("fromuserid", vent.touserid);
            meetIntent.putExtra("touserid", vent.touserid);
            meetIntent.putExtra("name", vent.message.getFromUserName());
            if (!TextUtils.isEmpty(vent.message.getFilePath())) {
                meetIntent.putExtra("meetUrl", vent.message.getFilePath());
            }
            meetIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
            startActivity(meetIntent);
        } else if (vent.number == 103 || vent.number == 113) {
            if (vent.message.getTimeLen() != 0) {
                return;
            }
            EventBus.getDefault().post(MessageHangUpPhone(vent.message));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(invited: MessageEventMeetingInvited) {
        if (JitsistateMachine.isInCalling) {
            return;
        }
        val meetIntent = Intent(this, InComingCallActivity::class.java);
        meetIntent.putExtra(
            "Audio_Or_Video_Or_Meet",
            invited.type
        )
        meetIntent.putExtra("fromuserid", invited.message.meetingRoomJid);
        meetIntent.putExtra("touserid", invited.message.fromUserId);
        meetIntent.putExtra("name", invited.message.fromUserName);
        meetIntent.putExtra("meetingId", invited.message.geographicStr)
        meetIntent.putExtra("roomId", invited.message.meetingRoomId);
        meetIntent.putExtra("roomName", invited.message.meetingRoomName);
        meetIntent.putExtra("isMeeting", true);
        startActivity(meetIntent);
    }

    override fun onDestroy() {
        super.onDestroy();
        MyApplication.instance!!.isUpdateChecked = false;
        EDUPush.removeListener();
        ListenerManager.getInstance().reset();

        if (coreManager != null) {
            coreManager!!.disconnect();
            coreManager!!.onDestroy();
            coreManager = null;
        }
        if (accountSafeUtil != null) {
            accountSafeUtil!!.context.unregisterReceiver(accountSafeUtil!!.againReceiver);
            accountSafeUtil = null;
        }

        CoreService.stopXmppService();
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(updateUnReadReceiver);
        unregisterReceiver(logInOutReceiver);
        unregisterReceiver(pushErrorReceiver);
        unregisterReceiver(timeChangeReceiver);
        messageHandler.removeCallbacksAndMessages(null);
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val intent = Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    open inner class SyncActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action: String? = intent.getAction();
            when (action) {
                "com.edu.eduappping_failed" -> coreManager!!.autoReconnect(this@MainActivity);
                "com.edu.eduappclosed_on_error_end_document" -> {
                    AppFlags.isEnabled = true;
                    coreManager!!.autoReconnect(this@MainActivity);
                }

                "com.edu.eduappsync_clean_chat_history" -> {
                    val emptyUserId = intent.getStringExtra("userId");
                    requestClearChat(this@MainActivity, emptyUserId);
                    FriendDao.getInstance().clearFriend(
                        coreManager!!.self.userId, emptyUserId,
                    )
                    ChatMessageDao.getInstance().deleteMessageTable(
                        coreManager!!.self.userId,
                        emptyUserId
                    )
                    this@MainActivity.sendBroadcast(
                        Intent("com.edu.eduappchat_history_empty")
                    )
                    MsgBroadcast.broadcastMsgUiUpdate(this@MainActivity.applicationContext)
                }

                "com.edu.eduappsync_self_data" -> requestUserInfo(this@MainActivity);
                "com.edu.eduapppush_msg_error" -> footBinding.mailListButton.toggle();
                else -> {}
            }
        }
    }

}
