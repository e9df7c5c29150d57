/*
 * Backs a room member list whose behaviour depends on mode. In mode 1, rows either open a
 * ban-duration picker or offer to lift a ban. Mode 2 rows start an ownership transfer, mode 3
 * avatar taps open a member profile, and mode 4 rows hand a chosen member back to the calling
 * activity as its result. Each entry's viewType picks the row type, and for member rows mode then
 * chooses between the plain layout and the ban layout. Ban and lift choices are stored in
 * bannedUntil and banDuration, then passed with selectedImId to the host, which must be a
 * SearchProhibitActivity.
 */
package com.edu.eduapp.function.home.vmsg.room

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.room.TransferRoomCallback
import app.util3.CommonUtils
import app.util3.DateUtils
import app.picker.options.PickerConfig
import app.picker.options.PickerDialog
import app.util.AppUtils
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.edu.eduapp.R
import com.edu.eduapp.adapter.EmptyHolder
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.dialog.NoTitleDialog
import com.edu.eduapp.function.chat.access.BasicInfoActivity
import com.edu.eduapp.http.bean.RoomMemberBean
import com.edu.eduapp.widget.CircleImageView
import com.edu.eduapp.xmpp.okhttp.HttpUtils
import com.edu.eduapp.xmpp.util.TimeUtils
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper
import com.hjq.toast.Toaster
import com.tendcloud.tenddata.TalkingDataSDK

/**
 * Function：设置禁言 列表适配器
 * Desc：选择设置禁言时长
 * 转让群组
 */
class ProhibitAdapter(
    var activity: Activity,
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Selects the behaviour: 1 uses the ban row layout, 2 transfers ownership, 3 lets avatar taps
     * open a profile, and 4 returns a pick to the caller; any other value leaves plain row taps
     * without effect.
     */
    var mode = 0
    var roomId: String? = null
    /**
     * Chooses the empty-state text and, in mode 4, makes every row tap return that member instead
     * of treating position 0 as the everyone choice.
     */
    @JvmField
    var isSearching = false
    val inflater: LayoutInflater
    /**
     * Both the lift-ban dialog and the transfer dialog are shown through this with !!, so it must
     * be set before those taps; if it is null, the click's catch shows the data error toast
     * instead.
     */
    @JvmField
    var fragmentManager: FragmentManager? = null
    /**
     * The ban, lift and transfer paths all cast this to SearchProhibitActivity, so it must be that
     * activity whenever one of them runs.
     */
    var host: ProhibitHost? = null

    interface ProhibitHost

    /**
     * Rows in display order; getItemViewType and onBindViewHolder dereference each entry with !!,
     * so neither the list nor any entry may be null while the adapter is attached.
     */
    @JvmField
    var members: MutableList<RoomMemberBean.MembersBean?>? = ArrayList()

    /** The signed-in user, whom the member picker leaves out. */
    @JvmField
    var selfUserId: String? = null
    /**
     * Member whose ban is changed; a ban-row tap sets it before the picker or lift dialog opens,
     * and it is sent to the host with the chosen values.
     */
    var selectedImId: String? = null
    /**
     * Kept in a field so the custom cancel and confirm buttons built in the layout callback can
     * reach the dialog.
     */
    var optionsPicker: PickerDialog<String>? = null

    /**
     * Labels shown on the picker wheel; onOptionsSelected maps them back by exact text, so only
     * the six labels it compares set a duration.
     */
    var durationOptions: Array<String>? = null
    var bannedUntil: Long = 0 // 禁言截止时间，-1 表示解除禁言
    var banDuration: Long = 0 // 禁言时长（秒），-1 表示解除禁言
    /**
     * Equals 86400; the picker branches scale it, e.g. 86400 / 48 = 1800 seconds for 30 minutes
     * and 86400 / 24 = 3600 for one hour.
     */
    var secondsPerDay = (24 * 60 * 60).toLong()

    init {
        inflater = LayoutInflater.from(activity)
    }

    /**
     * 显示禁言时长选择器
     */
    fun showBannedTimePicker() {
        // Closes the soft keyboard before the picker opens.
        AppUtils.hideSoftInput(activity)
        val config = PickerConfig(1)
        config.context = activity
        // The wheel reports its position through this listener, with the chosen row index arriving
        // as options1.
        config.optionsSelectListener = OnOptionsSelectListener { options1, options2, options3, v ->
            onOptionsSelected(options1, options2, options3, v)
        }
        config.backgroundColor = AppUtils.getAttrColor(activity, R.attr.background_default_layout_color)
        config.textColorCenter = AppUtils.getAttrColor(activity, R.attr.default_textColor)
        config.centerLabel = true
        config.lineSpacingMultiplier = 3.5f
        config.visibleItemCount = 7
        config.textSize = 14
        config.dividerColor = AppUtils.getAttrColor(activity, R.attr.default_line)
        // This later assignment overrides the earlier true, so centerLabel is false when the
        // dialog is built.
        config.centerLabel = false
        config.selectedOption = 0
        config.visibleItemCount = 7
        config.layoutRes = R.layout.selcet_opition_layout
        // 自定义布局：标题、取消和确定按钮
        config.customListener = CustomListener { view ->
            (view.findViewById<View>(R.id.title) as TextView).setText(R.string.choose_banned_time)
            val cancelView = view.findViewById<TextView>(R.id.cancel)
            val selectView = view.findViewById<TextView>(R.id.select)
            cancelView.setOnClickListener { optionsPicker!!.dismiss() }
            // Confirm dismisses the dialog and then calls returnData, the step that reports the
            // current wheel position to the select listener set above.
            selectView.setOnClickListener {
                optionsPicker!!.dismiss()
                optionsPicker!!.returnData()
            }
        }
        optionsPicker = PickerDialog(config)
        // A single wheel: the second and third columns are passed as null; durationOptions must
        // already be set or this throws.
        optionsPicker!!.setPicker(durationOptions!!.asList(), null, null)
        optionsPicker!!.show()
    }

    // 处理选项选择
    fun onOptionsSelected(options1: Int, option2: Int, options3: Int, v: View?) {
        // options1 indexes durationOptions. For example, choosing "1天" sets bannedUntil to the
        // current time plus 86400 and banDuration to 86400 seconds; the offset added to the time
        // always equals banDuration.
        val selectedDuration = durationOptions!![options1]
        if (selectedDuration == "30分钟") {
            bannedUntil = TimeUtils.sk_time_current_time() + secondsPerDay / 48
            banDuration = 30 * 60L // 30分钟
        } else if (selectedDuration == "1小时") {
            bannedUntil = TimeUtils.sk_time_current_time() + secondsPerDay / 24
            banDuration = 60 * 60L // 1小时
        } else if (selectedDuration == "1天") {
            bannedUntil = TimeUtils.sk_time_current_time() + secondsPerDay
            banDuration = 24 * 60 * 60L // 1天
        } else if (selectedDuration == "3天") {
            bannedUntil = TimeUtils.sk_time_current_time() + 3 * secondsPerDay
            banDuration = 3 * 24 * 60 * 60L // 3天
        } else if (selectedDuration == "1周") {
            bannedUntil = TimeUtils.sk_time_current_time() + 7 * secondsPerDay
            banDuration = 7 * 24 * 60 * 60L // 1周
        } else if (selectedDuration == "1个月") {
            bannedUntil = TimeUtils.sk_time_current_time() + 30 * secondsPerDay
            banDuration = 30 * 24 * 60 * 60L // 1个月
        }

        // bannedUntil stays 0 only when no label matched and no earlier choice or lift set it; the
        // user is then prompted instead of a request being sent.
        if (bannedUntil == 0L) {
            Toaster.show(R.string.please_choose_banned_time)
            return
        }

        (host as SearchProhibitActivity).updateProhibit(
            selectedImId,
            bannedUntil,
            banDuration
        )
    }

    override fun getItemCount(): Int {
        return members!!.size
    }

    /**
     * The row type comes from the data: 1000 is a member row, 1500 the everyone row, and any other
     * value the empty placeholder (see onCreateViewHolder).
     */
    override fun getItemViewType(position: Int): Int {
        return members!![position]!!.viewType
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val member = members!![position]
        // The placeholder row explains the empty list, with wording that depends on whether a
        // search is active.
        if (viewHolder is EmptyHolder) {
            if (isSearching) {
                viewHolder.tipView.setText(R.string.no_search_group_members)
            } else {
                viewHolder.tipView.setText(R.string.no_group_members)
            }
        } else if (viewHolder is ItemHolder) {
            AvatarHelper.getInstance().displayAvatar(member!!.userId, viewHolder.avatar, true)
            val baseInfo = member.baseInfo
            if (baseInfo != null) {
                CommonUtils.showRoleTags(activity, baseInfo.roleList, viewHolder.relationLayout)
                viewHolder.infoText.text = baseInfo.depeName
                // A member with role 1 gets the group-owner string appended in brackets after the
                // name.
                if (member.role == 1) {
                    viewHolder.nameText.text =
                        baseInfo.name + "(" + activity.getString(R.string.group_owner) + ")"
                } else {
                    viewHolder.nameText.text = baseInfo.name
                }
            }
            // Passes the list size and this position so the helper can style the row according to
            // its place in the list.
            AppUtils.setListItemBackground(viewHolder.itemView, members!!.size, position)
        } else if (viewHolder is ProhibitHolder) {
            AvatarHelper.getInstance()
                .displayAvatar(member!!.userId, viewHolder.avatar, true)
            val baseInfo = member.baseInfo
            if (baseInfo != null) {
                CommonUtils.showRoleTags(activity, baseInfo.roleList, viewHolder.relationLayout)
                viewHolder.infoText.text = baseInfo.depeName
                if (member.role == 1) {
                    viewHolder.nameText.text =
                        baseInfo.name + "(" + activity.getString(R.string.group_owner) + ")"
                } else {
                    viewHolder.nameText.text = baseInfo.name
                }
            }
            // A talkStatus of 0 hides both the ban text and the lift button; any other value shows
            // them, with the ban period formatted from speakTimeSteamp.
            if (member.talkStatus == 0) {
                viewHolder.prohibitText.visibility = View.GONE
                viewHolder.removeText.visibility = View.GONE
            } else {
                viewHolder.prohibitText.visibility = View.VISIBLE
                viewHolder.removeText.visibility = View.VISIBLE
                viewHolder.prohibitText.text =
                    "已禁言" + DateUtils.formatPeriod(member.speakTimeSteamp.toString())

            }
            AppUtils.setListItemBackground(viewHolder.itemView, members!!.size, position)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == 1000) {
            // Member rows use the ban layout only in mode 1. Holders are created per viewType, so
            // holders that already exist keep their layout if mode changes later.
            if (mode == 1) {
                val view = inflater.inflate(R.layout.public_item_friend_room_prohibit, viewGroup, false)
                return ProhibitHolder(view)
            } else {
                val view = inflater.inflate(R.layout.public_item_friend_room, viewGroup, false)
                return ItemHolder(view)
            }
        } else if (viewType == 1500) {
            val view = inflater.inflate(R.layout.item_select_all_member, viewGroup, false)
            return AtAllHolder(view)
        } else {
            val view = inflater.inflate(R.layout.empty_no_data_layout, viewGroup, false)
            return EmptyHolder(view)
        }
    }

    inner class ProhibitHolder(view: View) : ViewHolder(view), View.OnClickListener {
        var avatar: CircleImageView
        var nameText: TextView
        var infoText: TextView
        var relationLayout: LinearLayout
        var prohibitText: TextView
        var removeText: TextView

        init {
            avatar = view.findViewById(R.id.headPortrait)
            nameText = view.findViewById(R.id.userName)
            infoText = view.findViewById(R.id.information)
            relationLayout = view.findViewById(R.id.relationship)
            prohibitText = view.findViewById(R.id.prohibit)
            removeText = view.findViewById(R.id.remove)
            // The row and the lift button share onClick, which tells them apart by view id.
            view.setOnClickListener(this)
            removeText.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            try {
                // adapterPosition identifies the tapped member; a missing member or baseInfo
                // throws and ends in the catch below.
                selectedImId = members!![adapterPosition]!!.baseInfo.imId
                if (view.id == R.id.remove) {
                    val noTitleDialog = NoTitleDialog()
                    val bundle = Bundle()
                    bundle.putString("text", activity.getString(R.string.whether_to_lift_the_ban))
                    noTitleDialog.arguments = bundle
                    noTitleDialog.cancelListener = NoTitleDialog.CancelListener { noTitleDialog.dismiss() }
                    // Only confirming the dialog sends the lift request, which goes through the
                    // same updateProhibit call as a ban.
                    noTitleDialog.setDefineListener {
                        bannedUntil = -1L // -1 表示解除禁言
                        banDuration = -1L // -1 表示解除禁言
                        (host as SearchProhibitActivity).updateProhibit(
                            selectedImId,
                            bannedUntil,
                            banDuration
                        )
                    }
                    noTitleDialog.show(fragmentManager!!, "transManager")
                } else {
                    showBannedTimePicker()
                }
            } catch (e: Exception) {
                e.message
                // Any exception in the click path, such as a null member, list or fragment
                // manager, ends here as a generic data error toast.
                Toaster.show(R.string.data_exception)
            }
        }
    }

    /**
     * @全员 选项
     */
    inner class AtAllHolder(itemView: View) : ViewHolder(itemView), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        /**
         * Returns type 0 with no member, the same result mode 4 gives for position 0 when no
         * search is active.
         */
        override fun onClick(view: View) {
            val data = Intent()
            data.putExtra("type", 0)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }
    }

    inner class ItemHolder(view: View) : ViewHolder(view), View.OnClickListener {
        var avatar: CircleImageView
        var nameText: TextView
        var infoText: TextView
        var relationLayout: LinearLayout

        init {
            avatar = view.findViewById(R.id.iv_head)
            nameText = view.findViewById(R.id.tv_name)
            infoText = view.findViewById(R.id.tv_information)
            relationLayout = view.findViewById(R.id.ll_relationship)
            // The row and the avatar share onClick, which distinguishes them by view id.
            view.setOnClickListener(this)
            avatar.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            try {
                val member = members!![adapterPosition]
                val otherImId = member!!.baseInfo.imId
                // An avatar tap opens the profile only in mode 3; in other modes it falls through
                // to the same handling as a row tap.
                if (view.id == R.id.iv_head && mode == 3) {
                    val intent = Intent(activity, BasicInfoActivity::class.java)
                    intent.putExtra("otherImId", otherImId)
                    activity.startActivity(intent)
                } else if (mode == 1) {
                    showBannedTimePicker()
                } else if (mode == 2) {
                    // A member with talkStatus 1 cannot receive ownership, and the user is told to
                    // lift that member's ban first.
                    if (members!![adapterPosition]!!.talkStatus == 1) {
                        Toaster.show(R.string.edu_please_cancel_forbidden_words)
                    } else {
                        val dialog = ChangeGroupDialog()
                        val bundle = Bundle()
                        bundle.putString(
                            "content",
                            activity.getString(R.string.sure_trans_manager)
                        )
                        bundle.putString(
                            "nickName",
                            members!![adapterPosition]!!.baseInfo.name
                        )
                        bundle.putString("userId", members!![adapterPosition]!!.userId)
                        dialog.arguments = bundle
                        dialog.cancelListener = ChangeGroupDialog.CancelListener { dialog.dismiss() }
                        // Confirming calls transferOwner with the imId captured when the row was
                        // tapped.
                        dialog.confirmListener = ChangeGroupDialog.ConfirmListener { transferOwner(otherImId) }
                        dialog.show(fragmentManager!!, "transManager")
                    }
                } else if (mode == 4) {
                    val intent = Intent()
                    // While searching, position 0 is an ordinary member, so the tapped member is
                    // returned with type 1.
                    if (isSearching) {
                        intent.putExtra("selectMember", member)
                        intent.putExtra("type", 1)
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                        return
                    }
                    // Outside a search, position 0 stands for everyone and returns type 0; every
                    // other row returns its member with type 1.
                    if (adapterPosition == 0) {
                        intent.putExtra("type", 0)
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    } else {
                        intent.putExtra("selectMember", member)
                        intent.putExtra("type", 1)
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    }
                }
            } catch (e: Exception) {
                e.message
                Toaster.show(R.string.data_exception)
            }
        }

        fun transferOwner(transferImId: String?) {
            // The host supplies the access token, room id, loading UI and server config; the cast
            // requires a SearchProhibitActivity.
            val activity = host as SearchProhibitActivity

            val params = HashMap<String, Any?>()
            params["access_token"] = activity.coreManager.selfStatus.accessToken
            params["roomId"] = activity.roomId
            params["toUserId"] = transferImId

            activity.showLoading()


            val params1 = HashMap<String?, Any?>()
            params1["App Name"] =
                MyApplication.appContext!!.getString(R.string.app_name)
            // Records an analytics event tagged with the app name before the network call.
            TalkingDataSDK.onEvent(
                MyApplication.appContext,
                "消息-群聊-转让群组",
                params1
            )
            val urlTransfer = activity.coreManager.config.ROOM_TRANSFER
            val request = HttpUtils.get()
                .url(urlTransfer)
                .params(params as Map<String, String?>?)
                .build()
            // The request runs asynchronously. TransferRoomCallback receives the activity and the
            // target imId, and the response body type is Void.
            request.execute(TransferRoomCallback(activity, Void::class.java, transferImId))
        }
    }
}
