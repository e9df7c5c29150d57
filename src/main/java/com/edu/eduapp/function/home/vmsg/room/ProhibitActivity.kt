/*
 * Shows the paged member list of one group room and, depending on the useType extra, lets the user
 * mute or unmute members, hand group ownership to a member, open a member's profile, or pick a
 * member and return it to the caller. Pages are requested from RoomMemberLoader, which reports
 * back through the RoomHost overrides here, and ProhibitAdapter turns the rows into a holder
 * chosen by row type and mode. A row tap stores the member in selectedUserId. In the mute flow,
 * showTimePicker then fills bannedUntil and banDuration before banMember sends them, while
 * unmuting sets both to -1 instead. EventBus handlers apply mute changes that arrive as
 * BanStatusEvent and close the screen on certain events.
 */
package com.edu.eduapp.function.home.vmsg.room

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event.ItemState
import app.room.BanStatusEvent
import app.room.RoomMemberLoader
import app.room.TransferOwnerCallback
import app.base.ServiceErrorHelper
import app.util3.CommonUtils
import app.util3.DateUtils
import app.picker.options.PickerConfig
import app.picker.options.PickerDialog
import app.util.AppUtils
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.edu.eduapp.R
import com.edu.eduapp.adapter.EmptyHolder
import com.edu.eduapp.base.BaseActivity
import com.edu.eduapp.base.BaseLoadingView
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.custom.SearchLayout
import com.edu.eduapp.dialog.NoTitleDialog
import com.edu.eduapp.function.chat.access.BasicInfoActivity
import com.edu.eduapp.http.bean.RoomMemberBean
import com.edu.eduapp.widget.CircleImageView
import com.edu.eduapp.xmpp.okhttp.HttpUtils
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult
import com.edu.eduapp.xmpp.okhttp.result.Result
import com.edu.eduapp.xmpp.util.TimeUtils
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tendcloud.tenddata.TalkingDataSDK
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the refresh and load-more listener for the SmartRefreshLayout and as the
 * RoomMemberLoader.RoomHost, through which the loader reports errors and an empty room.
 */
class ProhibitActivity : BaseActivity(), OnRefreshLoadMoreListener, RoomMemberLoader.RoomHost {
    var roomId: String? = null
    var roomJid: String? = null
    /**
     * Screen mode read from the intent: it selects the title, whether search is shown, which
     * holder member rows get, and what a row tap does.
     */
    var useType = 1 // 1 禁言  2 转让群组  3 查看群成员  4 选择成员
    /**
     * Set from the tapped row's baseInfo.imId before any dialog or picker opens; the mute, unmute
     * and transfer requests read it afterwards, so it refers to the last row tapped.
     */
    var selectedUserId: String? = null
    /**
     * A Kotlin property named selfUserId would get a JVM getter getSelfUserId(), clashing with the
     * inherited getSelfUserId() called in onAfterInit; renaming the getter avoids that clash.
     */
    @get:JvmName("selfUserIdValue")
    var selfUserId: String? = null
    lateinit var searchLayout: SearchLayout
    var refreshLayout: SmartRefreshLayout? = null
    lateinit var recyclerView: RecyclerView
    var loadingView: BaseLoadingView? = null

    /**
     * 1-based page number sent to the loader, 20 members per page; onRefresh resets it, onLoadMore
     * advances it, onError steps it back after a failed later page.
     */
    var pageIndex = 1
    var pageSize = 20
    override fun getLayoutId(): Int = R.layout.activity_prohibit
    /**
     * Binds views and reads the intent extras; initContent depends on titleView, searchLayout,
     * recyclerView and useType set here, and showTimePicker on bannedTimes.
     */
    override fun onAfterInit() {
        refreshLayout = findViewById(R.id.refresh)
        titleView = findViewById(R.id.title)
        searchLayout = findViewById(R.id.searchLayout)
        recyclerView = findViewById(R.id.recyclerView)
        loadingView = findViewById(R.id.loadingView)
        findViewById<View>(R.id.img_back).setOnClickListener(::onClick)
        findViewById<View>(R.id.searchLayout).setOnClickListener(::onClick)
        // The loader gets this activity for both constructor arguments, so its results come back
        // to the RoomHost overrides in this class.
        presenter = RoomMemberLoader(this, this)
        presenter!!.lifecycleOwner = this
        roomId = intent.getStringExtra("roomId")
        roomJid = intent.getStringExtra("roomJid")
        // A missing useType falls back to 1, the mute mode.
        useType = intent.getIntExtra("useType", 1)
        selfUserId = getSelfUserId()
        // Labels for the mute-time wheel; showTimePicker matches them against fixed strings, so a
        // label matching none leaves bannedUntil and banDuration unchanged.
        bannedTimes = resources.getStringArray(R.array.banned_time)
    }

    lateinit var titleView: TextView
    override fun initContent() {
        // Mode 3 is browse-only: no search bar, and the list is padded top and bottom by the title
        // height, with clipToPadding off so rows still scroll through the padded area.
        if (useType == 3) {
            titleView.setText(R.string.room_member)
            searchLayout.visibility = View.GONE
            recyclerView.setPadding(0, resources.getDimension(R.dimen.public_top_title).toInt(), 0, resources.getDimension(R.dimen.public_top_title).toInt())
            recyclerView.clipToPadding = false
        } else {
            titleView.setText(R.string.choose_group_member)
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ProhibitAdapter()
        recyclerView.adapter = adapter
        // Load-more stays off while the list doesn't fill the screen, so a short first page
        // doesn't trigger a request for page 2.
        refreshLayout?.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // The first request asks for page 1, since nothing has changed pageIndex yet.
        loadingView?.showLoading()
        presenter!!.loadMembers(roomId, pageIndex, pageSize)
    }

    /**
     * RoomHost callback for an empty room: drops every row and replaces the list with the
     * no-members message.
     */
    override fun clearMembers() {
        adapter.apply {
            members.clear()
            notifyDataSetChanged()
        }
        loadingView?.showEmpty(getString(R.string.no_group_members), 0)
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * Advances before requesting, so the request is for the next page; a failure is undone in
     * onError.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex++
        presenter!!.loadMembers(roomId, pageIndex, pageSize)
    }

    /**
     * Pull-to-refresh restarts at page 1.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        presenter!!.loadMembers(roomId, pageIndex, pageSize)
    }

    /**
     * The error dialog is skipped once the activity is finishing; both refresh indicators are
     * stopped whichever action was running.
     */
    override fun onError(errorMessage: String) {
        if (!isFinishing) {
            ServiceErrorHelper.showServiceError(this, errorMessage)
        }
        loadingView?.removeCurrentView()
        // Rolls back the onLoadMore increment: if page 3 fails, pageIndex returns to 2 and the
        // next load-more asks for 3 again. Page 1 is never decremented, so a failed refresh stays
        // at 1.
        if (pageIndex > 1) pageIndex--
        refreshLayout?.apply {
            finishRefresh()
            finishLoadMore()
        }
    }

    lateinit var presenter: RoomMemberLoader

    /**
     * Each row's viewType chooses its holder in onCreateViewHolder: 1000 a member row, 1500 the
     * select-all row, anything else an empty placeholder.
     */
    inner class ProhibitAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var members: MutableList<RoomMemberBean.MembersBean> = ArrayList<RoomMemberBean.MembersBean>()

        /**
         * Marks the first row with this userId as not muted and redraws only that row; with no
         * match the list is unchanged.
         */
        fun clearBan(userId: String?) {
            for (i in members.indices) {
                if (userId == members[i].userId) {
                    members[i].talkStatus = 0
                    members[i].speakTimeSteamp = 0L
                    notifyItemChanged(i)
                    break
                }
            }
        }

        /**
         * Unlike clearBan this doesn't stop at the first match: every row with the userId gets
         * talkStatus 1 and the given value, each redrawn separately.
         */
        fun applyBan(userId: String?, speakTimeSteamp: Long) {
            for (i in members.indices) {
                if (userId == members[i].userId) {
                    members[i].talkStatus = 1
                    members[i].speakTimeSteamp = speakTimeSteamp
                    notifyItemChanged(i)
                }
            }
        }

        override fun getItemCount(): Int {
            return members.size
        }

        override fun getItemViewType(position: Int): Int {
            return members[position].viewType
        }

        /**
         * Holders are reused, so each branch sets the views it shows. Rows without baseInfo only
         * get an avatar and background. The owner, role 1, gets the group_owner string in
         * parentheses after the name. AtAllHolder rows have no branch and show their layout as
         * inflated.
         */
        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(baseHolder: RecyclerView.ViewHolder, position: Int) {
            val member = members[position]
            if (baseHolder is EmptyHolder) {
                (baseHolder as EmptyHolder).tipView.setText(R.string.no_group_members)
            } else if (baseHolder is ItemHolder) {
                val holder: ItemHolder = baseHolder as ItemHolder
                AvatarHelper.getInstance().displayAvatar(member.userId, holder.avatarView, true)
                if (member.baseInfo != null) {
                    CommonUtils.showRoleTags(context, member.baseInfo.roleList, holder.relationLayout!!)
                    holder.infoView!!.text = member.baseInfo.depeName
                    if (member.role == 1) {
                        holder.nameView!!.text = member.baseInfo.name + "(" + getString(R.string.group_owner) + ")"
                    } else {
                        holder.nameView!!.text = member.baseInfo.name
                    }
                }
                AppUtils.setListItemBackground(holder.itemView, members.size, position)
            } else if (baseHolder is ProhibitHolder) {
                val holder: ProhibitHolder = baseHolder as ProhibitHolder
                AvatarHelper.getInstance().displayAvatar(member.userId, holder.avatarView, true)
                if (member.baseInfo != null) {
                    CommonUtils.showRoleTags(context, member.baseInfo.roleList, holder.relationLayout)
                    if (TextUtils.isEmpty(member.baseInfo.depeName)) {
                        holder.infoView!!.visibility = View.GONE
                    } else {
                        holder.infoView!!.visibility = View.VISIBLE
                        holder.infoView!!.text = member.baseInfo.depeName
                    }
                    if (member.role == 1) {
                        holder.nameView!!.text = member.baseInfo.name + "(" + getString(R.string.group_owner) + ")"
                    } else {
                        holder.nameView!!.text = member.baseInfo.name
                    }
                }
                // Both views are set in each branch so a recycled holder doesn't keep a previous
                // member's mute label or remove button.
                if (0 == member.talkStatus) {
                    holder.prohibitView?.visibility = View.GONE
                    holder.removeView?.visibility = View.GONE
                } else {
                    holder.prohibitView?.visibility = View.VISIBLE
                    holder.removeView?.visibility = View.VISIBLE
                    // speakTimeSteamp holds whatever applyBan last stored, banDuration from
                    // banMember or banTimestamp from a BanStatusEvent, and DateUtils.formatPeriod
                    // turns it into text.
                    holder.prohibitView?.text = "已禁言" + DateUtils.formatPeriod(member.speakTimeSteamp.toString())
                }
                AppUtils.setListItemBackground(holder.itemView, members.size, position)
            }
        }

        /**
         * In mode 1 member rows get the mute layout with its remove button; every other mode uses
         * the plain member row.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 1000) {
                if (useType == 1) {
                    ProhibitHolder(layoutInflater.inflate(R.layout.public_item_friend_room_prohibit, parent, false))
                } else {
                    ItemHolder(layoutInflater.inflate(R.layout.public_item_friend_room, parent, false))
                }
            } else if (viewType == 1500) {
                AtAllHolder(layoutInflater.inflate(R.layout.item_select_all_member, parent, false))
            } else {
                EmptyHolder(layoutInflater.inflate(R.layout.empty_no_data_layout, parent, false))
            }
        }

        /**
         * Tapping this row ends the screen with RESULT_OK and type 0, with no member attached.
         */
        inner class AtAllHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent()
                intent.putExtra("type", 0)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            init {
                itemView.setOnClickListener(this)
            }
        }

        /**
         * Plain member row for modes other than 1; both the whole row and the avatar route to
         * onClick, which tells them apart by view id.
         */
        inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
            var avatarView: CircleImageView
            var nameView: TextView?
            var infoView: TextView?
            var relationLayout: LinearLayout?

            override fun onClick(v: View) {
                try {
                    // getAdapterPosition is -1 for a row no longer bound; the resulting index
                    // error, like a row without baseInfo, is caught below and shown as a data
                    // error.
                    selectedUserId = members.get(getAdapterPosition()).baseInfo.imId
                    // Only in mode 3 does an avatar tap open the profile; in other modes it acts
                    // like a row tap.
                    if (v.id == R.id.iv_head && useType == 3) {
                        val intent = Intent(context, BasicInfoActivity::class.java)
                        intent.putExtra("otherImId", selectedUserId)
                        startActivity(intent)
                        return
                    }
                    if (useType == 1) {
                        showTimePicker()
                    } else if (useType == 2) {
                        // A muted member (talkStatus 1) can't be handed ownership; the user is
                        // told to lift the mute first.
                        if (members.get(getAdapterPosition()).talkStatus == 1) {
                            showToastRes(R.string.edu_please_cancel_forbidden_words)
                        } else {
                            val dialog = ChangeGroupDialog()
                            val bundle = Bundle()
                            bundle.putString("content", getString(R.string.sure_trans_manager))
                            bundle.putString("nickName", members.get(getAdapterPosition()).baseInfo.name)
                            bundle.putString("userId", members.get(getAdapterPosition()).userId)
                            dialog.setArguments(bundle)
                            dialog.cancelListener = ChangeGroupDialog.CancelListener { dialog.dismiss() }
                            dialog.confirmListener = ChangeGroupDialog.ConfirmListener { transferGroup() }
                            dialog.show(supportFragmentManager, "transManager")
                        }
                    } else if (useType == 4) {
                        val intent = Intent()
                        // In mode 4 position 0 returns the same type 0 result as the select-all
                        // row; any other row returns the member itself with type 1.
                        if (getAdapterPosition() == 0) {
                            intent.putExtra("type", 0)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        } else {
                            intent.putExtra("selectMember", members.get(getAdapterPosition()))
                            intent.putExtra("type", 1)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                } catch (e: Exception) {
                    showToastRes(R.string.data_exception)
                }
            }

            init {
                nameView = itemView.findViewById(R.id.tv_name)
                avatarView = itemView.findViewById(R.id.iv_head)
                infoView = itemView.findViewById(R.id.tv_information)
                relationLayout = itemView.findViewById(R.id.ll_relationship)
                itemView.setOnClickListener(this)
                avatarView.setOnClickListener(this)
            }
        }

        /**
         * Row for mode 1. The remove button lifts the mute after confirmation; a tap anywhere else
         * on the row opens the time picker, also for members already muted.
         */
        inner class ProhibitHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
            var avatarView: CircleImageView = itemView.findViewById(R.id.headPortrait)
            var nameView: TextView = itemView.findViewById(R.id.userName)
            var infoView: TextView = itemView.findViewById(R.id.information)
            var relationLayout: LinearLayout = itemView.findViewById(R.id.relationship)
            lateinit var prohibitView: TextView
            lateinit var removeView: TextView

            override fun onClick(v: View) {
                try {
                    selectedUserId = members.get(getAdapterPosition()).baseInfo.imId
                    if (v.id == R.id.remove) {
                        val dialog = NoTitleDialog()
                        val bundle = Bundle()
                        bundle.putString("text", getString(R.string.whether_to_lift_the_ban))
                        dialog.setArguments(bundle)
                        dialog.cancelListener = NoTitleDialog.CancelListener { dialog.dismiss() }
                        dialog.setDefineListener {
                            // -1 in both fields is the pair banMember's success branch checks to
                            // treat the request as an unmute.
                            bannedUntil = -1L
                            banDuration = -1L
                            banMember(selectedUserId)
                        }
                        dialog.show(supportFragmentManager, "transManager")
                    } else {
                        showTimePicker()
                    }
                } catch (e: Exception) {
                    showToastRes(R.string.data_exception)
                }
            }

            init {
                prohibitView = itemView.findViewById(R.id.prohibit)
                removeView = itemView.findViewById(R.id.remove)
                itemView.setOnClickListener(this)
                removeView.setOnClickListener(this)
            }
        }
    }

    /**
     * Seconds in a day, used to build the offsets for the day, week and month choices.
     */
    var dayInSeconds: Long = 24 * 60 * 60L
    /**
     * Handles the back button and the search bar, registered in onAfterInit.
     */
    fun onClick(v: View) {
        if (v.id == R.id.img_back) {
            finish()
        } else if (v.id == R.id.searchLayout) {
            val intent = Intent(this, SearchProhibitActivity::class.java)
            intent.putExtra("roomId", roomId)
            intent.putExtra("roomJid", roomJid)
            intent.putExtra("useType", useType)
            // Request code 13 is the one onActivityResult checks to pass the search screen's
            // selection back to this screen's caller.
            startActivityForResult(intent, 13)
        }
    }

    /**
     * Sent to the server as talkTime and speakTimeSteamp; showTimePicker fills them and the unmute
     * dialog sets both to -1.
     */
    var bannedUntil: Long = 0
    var banDuration: Long = 0

    /**
     * Builds a one-column wheel of bannedTimes and shows it; confirming a label computes the mute
     * end and length and calls banMember for selectedUserId.
     */
    fun showTimePicker() {
        val listener = OnOptionsSelectListener { options1: Int, option2: Int, options3: Int, v: View? ->
            when (bannedTimes!![options1]) {
                "30分钟" -> {
                    bannedUntil = TimeUtils.sk_time_current_time() + 30 * 60
                    banDuration = 30 * 60L
                }
                "1小时" -> {
                    bannedUntil = TimeUtils.sk_time_current_time() + 60 * 60
                    banDuration = 60 * 60L
                }
                "1天" -> {
                    // Example: if sk_time_current_time returns 1,000,000, choosing 1天 gives
                    // bannedUntil 1,086,400 and banDuration 86,400; 1周 would give 1,604,800 and
                    // 604,800.
                    bannedUntil = TimeUtils.sk_time_current_time() + dayInSeconds
                    banDuration = 24 * 60 * 60L
                }
                "3天" -> {
                    bannedUntil = TimeUtils.sk_time_current_time() + 3 * dayInSeconds
                    banDuration = 3 * 24 * 60 * 60L
                }
                "1周" -> {
                    bannedUntil = TimeUtils.sk_time_current_time() + 7 * dayInSeconds
                    banDuration = 7 * 24 * 60 * 60L
                }
                "1个月" -> {
                    bannedUntil = TimeUtils.sk_time_current_time() + 30 * dayInSeconds
                    banDuration = 30 * 24 * 60 * 60L
                }
            }
            // 0 is the initial value, so this catches an unmatched label only while no earlier
            // selection or unmute has set the fields.
            if (bannedUntil == 0L) {
                showToastRes(R.string.please_choose_banned_time)
                return@OnOptionsSelectListener
            }
            banMember(selectedUserId)
        }
        val config = PickerConfig(1)
        config.context = this
        config.optionSelectChangeListener = listener
        config.backgroundColor = AppUtils.getThemeColor(this, R.attr.background_default_layout_color)
        config.textColor = AppUtils.getThemeColor(this, R.attr.default_textColor)
        config.cyclic = true
        config.specialSelectContentFontScale = 3.5f
        config.visibleItems = 7
        config.textSize = 14
        config.dividerColor = AppUtils.getThemeColor(this, R.attr.default_line)
        // cyclic and visibleItems are each assigned twice; the later values, no wrapping and 7
        // rows, are the ones left in config.
        config.cyclic = false
        config.selectedItem = 0
        config.visibleItems = 7
        // Wires the custom header layout; the button handlers read pickerView when clicked, by
        // which time it has been assigned below.
        val customListener = CustomListener { v: View ->
            val title = v.findViewById<TextView>(R.id.title)
            title.setText(R.string.choose_banned_time)
            val tvCancel = v.findViewById<TextView>(R.id.cancel)
            val tvSubmit = v.findViewById<TextView>(R.id.select)
            tvCancel.setOnClickListener { view -> pickerView!!.dismiss() }
            tvSubmit.setOnClickListener {
                pickerView!!.dismiss()
                pickerView!!.selectVal()
            }
        }
        config.itemResourceId = R.layout.selcet_opition_layout
        config.customListener = customListener
        pickerView = PickerDialog<String>(config)
        // The wheel lists bannedTimes in resource order, so options1 in the listener indexes the
        // same array.
        pickerView!!.setWheelData(Arrays.asList<String>(*bannedTimes!!), null, null)
        pickerView!!.show()
    }

    var pickerView: PickerDialog<String>? = null
    var bannedTimes: Array<String>? = null
    /**
     * Sends a mute or unmute for userId with the current bannedUntil and banDuration; the response
     * handler reads the same fields to tell the two apart, so they must not change until it
     * arrives.
     */
    fun banMember(userId: String?) {
        val params = HashMap<String, String?>()
        params["access_token"] = coreManager.selfStatus.accessToken
        params["roomId"] = roomId
        params["userId"] = userId
        params["talkTime"] = bannedUntil.toString()
        params["speakTimeSteamp"] = banDuration.toString()
        showLoading()
        HttpUtils.get().url(coreManager.config.ROOM_MEMBER_UPDATE)
            .params(params)
            .build()
            .execute(object : BaseCallback<Void?>(Void::class.java) {
                override fun onError(call: Call, e: Exception) {
                    dismissLoading()
                    showToastRes(R.string.net_exception)
                }

                override fun onResponse(result: ObjectResult<Void?>) {
                    dismissLoading()
                    if (Result.checkSuccess(this@ProhibitActivity, result)) {
                        // Both fields at -1 means the unmute dialog started this request.
                        if (bannedUntil == -1L && banDuration == -1L) {
                            showToastRes(R.string.banned_clear_success)
                            adapter.clearBan(userId)
                        } else {
                            showToastRes(R.string.banned_success)
                            // The row stores banDuration, not bannedUntil, and that is what the
                            // mute label later formats; the picker is closed only on this path.
                            adapter.applyBan(userId, banDuration)
                            pickerView!!.dismiss()
                        }
                    } else {
                        // On a failed result neither the rows nor the fields change; the server's
                        // message is shown.
                        showToast(result.resultMsg)
                    }
                }
            })
    }

    /**
     * Only a successful search (request 13) is forwarded: its data becomes this screen's result
     * and the screen closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 13) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * State 10002 closes the screen; other states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(message: ItemState) {
        if (message.state == 10002) {
            finish()
        }
    }

    /**
     * Type 0 marks the member muted with the event's banTimestamp, type 1 lifts the mute, type 2
     * closes the screen; other types do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun prohibitEvent(event: BanStatusEvent) {
        if (event.type == 0) {
            adapter.applyBan(event.userId, event.banTimestamp)
        } else if (event.type == 1) {
            adapter.clearBan(event.userId)
        } else if (event.type == 2) {
            finish()
        }
    }

    /**
     * Asks the server to make selectedUserId the group owner; an analytics event is logged before
     * the request, and the response goes to TransferOwnerCallback with this activity.
     */
    fun transferGroup() {
        val params = HashMap<String, String?>()
        params["access_token"] = coreManager.selfStatus.accessToken
        params["roomId"] = roomId
        params["toUserId"] = selectedUserId
        showLoading()
        val eventParams = HashMap<String, Any>()
        eventParams["App Name"] = MyApplication.context.getString(R.string.app_name)
        TalkingDataSDK.onEvent(MyApplication.context, "消息-群聊-转让群组", eventParams)
        HttpUtils.get().url(coreManager.config.ROOM_TRANSFER)
            .params(params)
            .build()
            .execute(TransferOwnerCallback(this, Void::class.java))
    }

    /**
     * Created in initContent; clearMembers, banMember's response handler and the EventBus handlers
     * all use it.
     */
    lateinit var adapter: ProhibitAdapter
}
