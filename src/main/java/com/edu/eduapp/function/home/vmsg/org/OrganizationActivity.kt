/*
 * Shows one level of a contact directory (teachers, classmates, departments, taught classes, a
 * class's students or department colleagues) and lets the user drill into sub-units, forward a
 * message to a person, or pick people and units. The intent's "type" decides which request
 * loadData sends; the matching presenter callback turns the reply into ClassItem rows and hands
 * them to showList. "FROM_TYPE" picks the mode: plain browsing, multi-select for a room invite
 * through InviteHelper, or single card selection. Selections are kept in CommonPersist rather than
 * in this activity, so they stay in place while nested instances of this screen are opened and
 * closed.
 */
package com.edu.eduapp.function.home.vmsg.org

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import app.event.FinishActivityEvent
import app.event.FinishStateEvent
import app.event.SendCardEvent
import app.chat.forward.ForwardHelper
import app.cantact.data.ClassInfoPresenter
import app.cantact.data.ClassTakeCallback
import app.cantact.data.DepartmentCallback
import app.cantact.data.DepartmentDetailCallback
import app.cantact.data.TeacherListCallback
import app.chat.invite.InviteHelper
import app.chat.invite.UserInfoCallback
import app.network.ApiServiceFactory
import app.bean.ClassItem
import app.util3.LanguageUtil
import app.util.prefs.LoginPrefs as UserSPUtil
import app.util.AppUtils
import app.util.bundle.Helpers
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityOrganizationBinding
import com.edu.eduapp.databinding.PublicSelectAllBinding
import com.edu.eduapp.function.home.vmsg.room.ChangeGroupDialog
import com.edu.eduapp.http.bean.ClassTakeBean
import com.edu.eduapp.http.bean.ClassmateBean
import com.edu.eduapp.http.bean.DepartmentBean
import com.edu.eduapp.http.bean.TeacherBean
import com.edu.eduapp.xmpp.common.CommonDept
import com.edu.eduapp.xmpp.common.CommonPersist
import com.hjq.toast.Toaster
import com.tendcloud.tenddata.TalkingDataSDK
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts both as the presenter's view, receiving the loaded lists, and as the adapter's callback for
 * row clicks and selection changes.
 */
class OrganizationActivity : ViewActivity<ActivityOrganizationBinding>(), ClassInfoPresenter.ClassInfoView,
    OrganizationAdapter.OrganizationCallback {

    /**
     * Holds the rows on screen; showList replaces its data and the selection code reads that data
     * back.
     */
    private var adapter: OrganizationAdapter? = null

    /**
     * List kind from the intent; loadData branches on it and onSubordinateClick derives the child
     * screen's kind from it.
     */
    private var type: String? = null

    //请求参数
    private var code: String? = null
    /**
     * Created in initView before any request, with this activity as its lifecycle owner so
     * requests tied to it are disposed with the screen.
     */
    private var presenter: ClassInfoPresenter? = null
    /**
     * Screen mode from "FROM_TYPE": 0 and 2 hide the selection bar, 1 is invite multi-select, 3 is
     * card selection.
     */
    private var fromType = 0

    /**
     * The three room fields are read only when fromType is 1, but onSubordinateClick passes them
     * on in every mode.
     */
    private var roomId: String? = null
    private var roomJid: String? = null
    private var roomCreator: String? = null
    /**
     * toUserId, messageId and message are handed to the adapter and to child and search screens;
     * onPersonClick uses them to choose between forwarding text and resending a stored message.
     */
    private var toUserId: String? = null
    private var messageId: String? = null
    private var message: String? = null

    private lateinit var selectBind: PublicSelectAllBinding


    /**
     * Set only in mode 1; commit returns early while it is null, and onDestroy clears it.
     */
    private var multiSelectDialog: InviteHelper? = null

    /**
     * Sent as "pageType" with every list request; initView derives it from fromType.
     */
    private var pageType = 0

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun initBinding() {
        bind = ActivityOrganizationBinding.inflate(layoutInflater)
    }

    /**
     * Reads every intent extra and builds the presenter and adapter before the first loadData,
     * because each request branch returns early without a presenter and each callback fills the
     * adapter.
     */
    override fun initView() {

        presenter = ClassInfoPresenter(this, this).also {
            it.lifecycleOwner = this
        }

        type = intent.getStringExtra("type")
        val title = intent.getStringExtra("title")
        code = ""
        code = intent.getStringExtra("code")
        toUserId = intent.getStringExtra("toUserId")
        messageId = intent.getStringExtra("messageId")
        message = intent.getStringExtra("message")

        bind.titleLayout.titleText.text = title

        bind.titleLayout.imgBack.setOnClickListener { onClick(it) }
        bind.includedSearch.tvCenter.setText(R.string.search_all_contact)
        bind.includedSearch.root.setOnClickListener { onClick(it) }
        // The adapter gets the list kind as well, so row layout can depend on it.
        adapter = OrganizationAdapter(this, type).also {
            it.callback = this
        }
        bind.recyclerView.layoutManager = LinearLayoutManager(this)
        bind.recyclerView.adapter = adapter
        // Pull to refresh only repeats loadData; there is no paging, so load-more stays off.
        bind.refreshLayout.setEnableLoadMore(false)
        bind.refreshLayout.setOnRefreshListener {
            loadData()
        }


        fromType = intent.getIntExtra("FROM_TYPE", 0)
        // Browsing mode sends pageType 1 and every other mode sends 0; for example FROM_TYPE 3
        // gives pageType 0.
        pageType = if (fromType == 0) 1 else 0
        adapter?.fromType = fromType
        adapter?.let {
            it.toUserId = toUserId
            it.messageId = messageId
            it.message = message
        }

        selectBind = bind.select

        // Sets up the selection bar for the mode; any fromType other than 0 to 3 leaves the bar as
        // laid out, with no listeners attached.
        when (fromType) {
            0 -> selectBind.root.visibility = View.GONE
            1 -> {

                roomId = intent.getStringExtra("roomId")
                roomJid = intent.getStringExtra("roomJid")
                roomCreator = intent.getStringExtra("roomCreator")

                // The helper gets the room id, the room jid as owner and the room creator as
                // target, plus the current user's account and name from login prefs; its
                // loadingCallback drives this screen's loading dialog.
                multiSelectDialog = InviteHelper(this).also {
                    it.coreManager = coreManager
                    it.lifecycleOwner = this
                    it.fromUserId = UserSPUtil.getString(this, "imAccount")
                    it.fromUserName = UserSPUtil.getString(this, "userName")
                    it.roomId = roomId
                    it.ownerId = roomJid
                    it.toUserId = roomCreator

                    it.loadingCallback = { show ->
                        if (show) showLoadingDialog() else dismissLoadingDialog()
                    }
                }
                selectBind.btnCommit.setOnClickListener {
                    onClick(it)
                }
                selectBind.cbChooseAll.setOnClickListener {
                    onClick(it)
                }
                // Called once before any data arrives so the commit button and the select-all box
                // start in a consistent state.
                onSelectionChanged()
            }
            2 -> selectBind.root.visibility = View.GONE

            3 -> {
                // Card selection has no select-all, only the commit button, whose label shows the
                // selected count.
                selectBind.cbChooseAll.visibility = View.GONE
                selectBind.btnCommit.setOnClickListener {
                    onClick(it)
                }
                onSelectionChanged()
            }
        }

        // The full-page loading view stays up until a callback or onError calls hideLoading.
        bind.loadingView.showLoading()
        
        loadData()
    }

    /**
     * Marks the first and last rows for background styling: one row gets 3, otherwise the first
     * gets 1 and the last gets 2, and rows in between keep their value; with three rows the
     * pattern is 1, unchanged, 2. An empty list would throw on index 0, which the catch absorbs,
     * but the callers only call this for lists that already hold rows.
     */
    private fun setBackgroundTypes(listData: List<ClassItem>) {
        try {
            if (listData.size == 1) { // 仅一项
                listData[0].backgroundType = 3
            } else {
                listData[0].backgroundType = 1
                listData[listData.size - 1].backgroundType = 2
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every result and error callback calls this first, which ends a running pull-to-refresh and
     * removes the initial loading view.
     */
    override fun hideLoading() {
        bind.refreshLayout.finishRefresh()
        bind.loadingView.removeCurrentView()
    }

    /**
     * Each branch records an analytics event and then asks for one list. Classmate kinds go
     * through presenter.loadClassmates; the other kinds call the secondary API service directly,
     * wrapped by Helpers.applyTransformer, disposed with the presenter's lifecycle owner, and
     * answered by a callback that hands the reply to the presenter. An unknown type sends nothing,
     * so the loading view is never removed.
     */
    private fun loadData() {
        when (type) {
            "teachers" -> {

                val eventId = "通讯录-辅导员和老师"
                val map: MutableMap<String, Any?> = HashMap()
                map["eventId"] = eventId
                map["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
                TalkingDataSDK.onEvent(MyApplication.appContext, eventId, map)

                // Reassigns the nullable field to a local so the request can use its context and
                // lifecycle owner without further null checks.
                val presenter = presenter ?: return
                val params: MutableMap<String, Any> = HashMap()
                params["userId"] = UserSPUtil.getString(this, "userId")
                params["pageType"] = pageType
                Helpers.applyTransformer(
                    ApiServiceFactory.getSecondaryService()
                        .getTeachers(params, LanguageUtil.getLanguageType(presenter.context))
                )
                    .`as`(AppUtils.autoDisposeConverter(presenter.lifecycleOwner))
                    .subscribe(TeacherListCallback(presenter))
            }

            "classmate" -> {

                val eventId = "通讯录-同班同学"
                val map: MutableMap<String, Any?> = HashMap()
                map["eventId"] = eventId
                map["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
                TalkingDataSDK.onEvent(MyApplication.appContext, eventId, map)

                // Same call as the "allClassmate" branch except for the second argument, 1 here
                // and 2 there; code comes from the parent screen and may be null on the top level.
                presenter?.loadClassmates(UserSPUtil.getString(this, "userId"), 1, code, pageType)

            }

            "dept" -> {

                val eventId = "通讯录-组织机构"
                val map: MutableMap<String, Any?> = HashMap()
                map["eventId"] = eventId
                map["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
                TalkingDataSDK.onEvent(MyApplication.appContext, eventId, map)

                val presenter = presenter ?: return
                val params: MutableMap<String, Any?> = HashMap()
                // On the top level "code" is whatever the intent carried, possibly null; on nested
                // screens it is the code of the unit that was tapped.
                params["code"] = code
                params["pageType"] = pageType
                Helpers.applyTransformer(
                    ApiServiceFactory.getSecondaryService()
                        .getDepartment(params, LanguageUtil.getLanguageType(presenter.context))
                )
                    .`as`(AppUtils.autoDisposeConverter(presenter.lifecycleOwner))
                    .subscribe(DepartmentCallback(presenter))
            }

            "classes" -> {

                val eventId = "通讯录-所带班级"
                val map: MutableMap<String, Any?> = HashMap()
                map["eventId"] = eventId
                map["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
                TalkingDataSDK.onEvent(MyApplication.appContext, eventId, map)

                val presenter = presenter ?: return
                val params: MutableMap<String, Any> = HashMap()
                // Unlike the other branches, taught classes are looked up by the stored "keyId"
                // instead of "userId".
                params["keyId"] = UserSPUtil.getString(this, "keyId")
                params["pageType"] = pageType
                Helpers.applyTransformer(
                    ApiServiceFactory.getSecondaryService()
                        .getClassTakes(params, LanguageUtil.getLanguageType(presenter.context))
                )
                    .`as`(AppUtils.autoDisposeConverter(presenter.lifecycleOwner))
                    .subscribe(ClassTakeCallback(presenter))
            }

            "allClassmate" -> {

                val eventId = "通讯录-学生列表"
                val map: MutableMap<String, Any?> = HashMap()
                map["eventId"] = eventId
                map["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
                TalkingDataSDK.onEvent(MyApplication.appContext, eventId, map)

                // Replaces the title passed by the parent, though onClassmatesLoaded still reads
                // the intent title for the header row.
                bind.titleLayout.titleText.text = "学生列表"

                presenter?.loadClassmates(UserSPUtil.getString(this, "userId"), 2, code, pageType)
            }

            "colleague" -> { // 部门同事

                val eventId = "通讯录-部门同事"
                val map: MutableMap<String, Any?> = HashMap()
                map["eventId"] = eventId
                map["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
                TalkingDataSDK.onEvent(MyApplication.appContext, eventId, map)

                val presenter = presenter ?: return
                val params: MutableMap<String, Any> = HashMap()
                params["userId"] = UserSPUtil.getString(this, "userId")
                params["pageType"] = pageType
                Helpers.applyTransformer(
                    ApiServiceFactory.getSecondaryService()
                        .getColleagues(params, LanguageUtil.getLanguageType(presenter.context))
                )
                    .`as`(AppUtils.autoDisposeConverter(presenter.lifecycleOwner))
                    .subscribe(DepartmentDetailCallback(presenter))
            }
        }
    }

    /**
     * 班级组织结构级
     */
    override fun onClassTakeLoaded(infoData: List<ClassTakeBean>?) {

        // Every class becomes a 2000 unit row, so tapping one drills down through
        // onSubordinateClick; an empty or null reply ends in the empty view.
        hideLoading()
        val listData: MutableList<ClassItem> = ArrayList()
        if (!infoData.isNullOrEmpty()) {
            for (x in infoData) {
                ClassItem().apply {
                    type = 2000 // 班级组织型
                    code = x.code
                    depeName = x.name
                    userNum = x.userNum
                    idenity = x.idenity
                    listData.add(this)
                }
            }
        }
        showList(listData)
    }

    /**
     * 获取部门同事回调
     */
    override fun onDepartmentLoaded(data: DepartmentBean) {

        hideLoading()
        val listData: MutableList<ClassItem> = ArrayList()
        // People come first as 1000 rows, then child units as 2000 rows.
        if (data.userInfo != null && data.userInfo.size > 0) {
            for (x in data.userInfo) {
                ClassItem().apply {
                    type = 1000  // 1000 人型
                    name = x.name
                    imId = x.imId


                    // Joins the job names with commas and drops the trailing comma, so ["A", "B"]
                    // gives "A,B"; a null or empty list leaves an empty string.
                    var depeNames = ""
                    val depts = x.jobName
                    if (!depts.isNullOrEmpty()) {
                        val names = StringBuilder()
                        for (c in depts) {
                            names.append(c).append(",")
                        }
                        depeNames = names.toString()
                        depeNames = depeNames.substring(0, depeNames.length - 1)
                    }
                    depeName = depeNames
                    roleList = x.roleList
                    userId = x.userId
                    // A person without an IM id, or whose IM id is already in
                    // CommonPersist.inviteImIds, stays visible but disabled, which also keeps them
                    // out of select-all and its check.
                    if (TextUtils.isEmpty(x.imId) || CommonPersist.inviteImIds.contains(x.imId)) {
                        isEnable = false
                    }


                    listData.add(this)
                }
            }
            // Runs before the child units are appended, so the last-row style falls on the last
            // person and not on the final unit.
            setBackgroundTypes(listData)
        }
        if (!data.childDept.isNullOrEmpty()) {
            for (x in data.childDept) {
                ClassItem().apply {
                    type = 2000 // 班级组织型
                    code = x.code
                    depeName = x.name
                    userNum = x.userNum
                    idenity = x.idenity
                    listData.add(this)
                }
            }
        }

        showList(listData)
    }

    /**
     * 班级学生列表回调
     */
    override fun onClassmatesLoaded(infoData: List<ClassmateBean>?) {

        hideLoading()
        val listData: MutableList<ClassItem> = ArrayList<ClassItem>()
        if (!infoData.isNullOrEmpty()) {
            for (x in infoData) {
                ClassItem().apply {
                    this.type = 1000
                    this.name = x.name
                    this.depeName = x.depeName
                    this.imId = x.imId
                    this.roleList = x.roleList
                    this.userId = x.userId
                    if (TextUtils.isEmpty(x.imId) || CommonPersist.inviteImIds.contains(x.imId)) {
                        this.isEnable = false
                    }
                    listData.add(this)
                }
            }

            // The 4000 header row is inserted at index 0 only when students exist; its text is the
            // stored class name for "classmate" and the intent title otherwise.
            ClassItem().apply {
                type = 4000// 增加type，用于显示头部 className
                className = if ("classmate" == this@OrganizationActivity.type) {

                    UserSPUtil.getString(activityContext, "bjmc")
                } else {
                    intent.getStringExtra("title")
                }
                listData.add(0, this)
            }
            // With the header inserted the list has at least two rows, so the header gets style 1
            // and the last student style 2.
            setBackgroundTypes(listData)
        }
        showList(listData)
    }

    /**
     * 教师回调
     */
    override fun onTeachersLoaded(infoData: List<TeacherBean>?) {

        // Teachers become 1000 person rows with the same disabled rule as the other person lists.
        hideLoading()
        val listData: MutableList<ClassItem> = ArrayList<ClassItem>()
        if (!infoData.isNullOrEmpty()) {
            for (x in infoData) {
                ClassItem().apply {
                    type = 1000
                    name = x.name
                    depeName = x.depeName
                    imId = x.imId
                    roleList = x.roleList
                    userId = x.userId
                    if (TextUtils.isEmpty(x.imId) || CommonPersist.inviteImIds.contains(x.imId)) {
                        isEnable = false
                    }
                    listData.add(this)
                }
            }
            setBackgroundTypes(listData)
        }
        showList(listData)
    }

    /**
     * 错误回调
     */
    override fun onError(errorMsg: String) {

        // The request error message replaces the list area through the empty view.
        hideLoading()
        bind.loadingView.showEmpty(errorMsg)
    }

    /**
     * 单位项点击监听
     */
    override fun onSubordinateClick(code: String?, title: String?) {
        // Opens a new instance of this screen one level deeper. "classes" children open as
        // "allClassmate", "colleague" children open as "dept", and any other kind passes itself
        // on. Mode, forwarding data and room data are copied so the child behaves like the parent,
        // and the shared CommonPersist selections carry over.
        try {
            Intent(activityContext, OrganizationActivity::class.java).let {
                if ("classes" == this.type) {
                    it.putExtra("type", "allClassmate")
                } else if ("colleague" == this.type) {
                    it.putExtra("type", "dept")
                } else {
                    it.putExtra("type", this.type)
                }
                it.putExtra("FROM_TYPE", fromType)
                it.putExtra("messageId", messageId)
                it.putExtra("message", message)
                it.putExtra("toUserId", toUserId)
                it.putExtra("code", code)
                it.putExtra("title", title)


                it.putExtra("roomId", roomId)
                it.putExtra("roomJid", roomJid)
                it.putExtra("roomCreator", roomCreator)

                startActivity(it)
            }
        } catch (e: Exception) {
            // Any exception while building or starting the intent ends in a toast instead of a
            // crash.
            showToast(R.string.data_exception)
        }
    }

    /**
     * 个人项点击监听
     */
    override fun onPersonClick(bean: ClassItem) {
        // Forwarding path for person rows: a confirmation dialog shows the name, and sendCallback
        // runs only after confirmation.
        val otherName = bean.name
        val otherId = bean.imId
        // When a message text was passed in it is forwarded as text; otherwise the stored message
        // with messageId from toUserId is resent to this person.
        val sendCallback: () -> Unit = {
            if (message != null) {
                ForwardHelper.forwardMessage(activityContext, getImAccount(), getUserName(), bean.imId, bean.name, message, coreManager)
            } else {
                ForwardHelper.resendMessage(activityContext, getImAccount(), getUserName(), toUserId, bean.imId, bean.name, messageId, coreManager)
            }
        }

        // Compares the row's IM id with the logged-in account, so the user cannot send to
        // themselves.
        if (otherId == UserSPUtil.getString(activityContext, "imAccount")) {
            AppUtils.showToast("不能与自己进行聊天")
        } else {
            var content = activityContext.getString(R.string.sure_send_to)
            val dialog = ChangeGroupDialog()
            val bundle = Helpers.newBundleOfTwo("content", content, "nickName", otherName)
            bundle.putString("userId", otherId)
            dialog.setArguments(bundle)
            dialog.confirmListener = ForwardHelper.DialogConfirmListener(sendCallback)
            // The current time as the fragment tag gives each shown dialog its own tag.
            dialog.show(supportFragmentManager, System.currentTimeMillis().toString())
        }
    }

    /**
     * Keeps the selection bar in step with the shared selections; the adapter and showList call it
     * as well as initView.
     */
    override fun onSelectionChanged() {
        when (fromType) {

            1 -> {

                // Refreshes the commit button, presumably with the selected count, from
                // CommonPersist.
                CommonPersist.setNumber(this, selectBind.btnCommit)
                val adapter = adapter ?: return
                with(selectBind.cbChooseAll) {

                    // Select-all starts true only when the adapter has selectable rows, then any
                    // enabled person whose IM id is not in selectPeople, or any enabled unit not
                    // in selectDepts, turns it false. Disabled rows and the header are skipped.
                    var selectAll = adapter.countSelectable() != 0
                    for (x in adapter.data) {

                        if (x.isEnable) { // 如果类目可以选中
                            if (x.type == 1000) { // 人
                                if (!CommonPersist.selectPeople.contains(x.imId)) {
                                    selectAll = false
                                    break
                                }
                            } else if (x.type == 2000) { // 班级编码型
                                // A unit is keyed as code, dash, idenity, so code "D01" with
                                // idenity "2" gives "D01-2", together with its user count and
                                // name; the same key is built when selecting and deselecting, so
                                // the checks line up.
                                val dept = CommonDept(x.code + "-" + x.idenity, x.userNum, x.depeName)
                                if (!CommonPersist.selectDepts.contains(dept)) {
                                    selectAll = false
                                    break
                                }
                            }
                        }
                    }
                    isChecked = selectAll
                }
            }

            3 -> {
                // Card mode has only a count to show, taken from CommonPersist.getSelectCardSize.
                selectBind.btnCommit.text = getString(R.string.send_tag, CommonPersist.getSelectCardSize())
            }
        }
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> finish()
            // Search opens with the same mode and forwarding data but without the room fields.
            R.id.ll_center, R.id.includedSearch -> {
                Intent().let {

                    it.setClass(this, SearchContactActivity::class.java)
                    it.putExtra("FROM_TYPE", fromType)
                    it.putExtra("messageId", messageId)
                    it.putExtra("message", message)
                    it.putExtra("toUserId", toUserId)

                    startActivity(it)
                }
            }


            // The box's checked state after the click decides the action: checked adds every
            // enabled person and unit on this page to the shared selections, unchecked removes
            // them. Rows on other levels keep their state, and duplicates are not added.
            R.id.cb_choose_all -> {

                // With nothing selectable, the click is undone by unchecking the box and the
                // selections stay as they were.
                if (adapter != null && adapter!!.countSelectable() == 0) {
                    selectBind.cbChooseAll.isChecked = false
                } else {
                    // 当前按钮是选中后的状态
                    if (selectBind.cbChooseAll.isChecked) {
                        adapter?.data?.let { dataList ->
                            for (x in dataList) {
                                if (!x.isEnable) continue
                                if (x.type == 1000) { // 人
                                    if (!CommonPersist.selectPeople.contains(x.imId)) {
                                        CommonPersist.selectPeople.add(x.imId)
                                    }
                                } else if (x.type == 2000) { // 班级编码型
                                    val dept = CommonDept(x.code + "-" + x.idenity, x.userNum, x.depeName)
                                    if (!CommonPersist.selectDepts.contains(dept)) {
                                        CommonPersist.selectDepts.add(dept)
                                    }
                                }
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    } else {
                        adapter?.data?.let { list ->
                            for (x in list) {
                                if (!x.isEnable) continue
                                if (x.type == 1000) {  // 人
                                    CommonPersist.selectPeople.remove(x.imId)
                                } else if (x.type == 2000) { // 班级编码型
                                    val dept = CommonDept(x.code + "-" + x.idenity, x.userNum, x.depeName)
                                    CommonPersist.selectDepts.remove(dept)
                                }

                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                    // Recomputes the bar so the button count and the box reflect what was just
                    // added or removed.
                    onSelectionChanged()
                }
            }


            R.id.btn_commit -> {
                // Card mode asks the server for the selected contact's user info; UserInfoCallback
                // gets the lambda to hide the loading dialog shown just before.
                if (fromType == 3) { // 调用点击名片，请求用户信息接口
                    val callback: (Boolean) -> Unit = { showLoading ->
                        if (showLoading) showLoadingDialog() else dismissLoadingDialog()
                    }
                    // An empty selected-card value means nothing was picked, so only a toast is
                    // shown.
                    if (TextUtils.isEmpty(CommonPersist.getSelectCard())) {
                        Toaster.show(R.string.please_choose_card)
                    } else {

                        callback(true)
                        val paramsMap: MutableMap<String, Any> = HashMap()
                        paramsMap["myImId"] = UserSPUtil.getString(this, "imAccount")
                        paramsMap["otherImId"] = CommonPersist.getSelectCard()

                        Helpers.applyTransformer(ApiServiceFactory.getSecondaryService().getUserInfo(paramsMap, LanguageUtil.getLanguageType(this)))
                            .`as`(AppUtils.autoDisposeConverter(this))
                            .subscribe(
                                UserInfoCallback(callback)
                            )
                    }
                } else { // 创建群聊、加人
                    // Multi-select mode hands the collected selections to InviteHelper's dialog;
                    // in modes where the helper was never made the click does nothing.
                    val dialog = multiSelectDialog ?: return
                    dialog.showInviteDialog(supportFragmentManager)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        multiSelectDialog = null
    }

    /**
     * An empty list only shows the empty view and leaves the adapter's rows unchanged; a non-empty
     * list replaces them and then refreshes the selection bar through the callback.
     */
    private fun showList(list: List<ClassItem>) {
        if (list.isEmpty()) {
            bind.loadingView.showEmpty()
        } else {
            with(adapter ?: return) {
                data.clear()
                data.addAll(list)
                notifyDataSetChanged()
                callback?.onSelectionChanged()
            }
        }
    }

    /**
     * Each of these three events closes this screen, and so every stacked instance of it that is
     * still receiving events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sendCardEvent(event: SendCardEvent?) {
        finish()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishEvent(event: FinishActivityEvent?) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishState(event: FinishStateEvent?) {
        finish()
    }

    @Keep
    companion object
}
