/*
 * Shows whether the system allows notifications for the app. When it does, the screen loads the
 * user's per-category push settings from the server and lets each one be switched. If
 * notifications are off, initView only explains how to enable them; if they are on, it requests
 * the settings with the stored imAccount and passes the result to PushSettingCallback.
 * bindSwitches takes a MessageSettings, inflates the switch rows, fills the five lateinit switch
 * fields and sets their states. Each tap sends all five states through uploadSwitchState, and a
 * failed or rejected update flips the tapped switch back.
 */
package com.edu.eduapp.function.home.vmy

import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout

import androidx.core.app.NotificationManagerCompat

import com.edu.eduapp.R
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityPushSettingBinding
import com.github.iielse.switchbutton.SwitchView

import app.util.AppUtils
import app.util.bundle.Helpers
import app.util3.LanguageUtil
import app.base.ServiceErrorHelper
import app.util.prefs.LoginPrefs
import app.family.address.PushSettingCallback
import app.network.ApiServiceFactory
import app.network.BaseCallback
import app.network.ResponseTransformer
import app.bean.ApiResponse
import app.bean.ImAccountInfo
import app.bean.MessageSettings
import app.bean.PushSettingRequest

class PushSettingActivity : ViewActivity<ActivityPushSettingBinding>(), View.OnClickListener {
    /**
     * The switch fields are assigned only in bindSwitches, so reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chatSwitch: SwitchView
    lateinit var alumniCircleSwitch: SwitchView
    lateinit var privateChatSwitch: SwitchView
    lateinit var systemSwitch: SwitchView
    lateinit var newFriendsSwitch: SwitchView

    companion object {
        /**
         * Static so the activity can be bound from outside. messageSettings must be non-null or
         * the !! throws. Each switch starts on only when its field equals 1, and the activity
         * becomes its click listener.
         */
        @JvmStatic
        fun bindSwitches(
            activity: PushSettingActivity, messageSettings: MessageSettings?
        ) {
            // Inflates the stub that holds the switch rows; the safe call skips inflation when no
            // ViewStub is found under that id.
            activity.findViewById<ViewStub?>(R.id.pushSetting)?.inflate()
            activity.chatSwitch = activity.findViewById<SwitchView?>(R.id.chat) as SwitchView
            activity.chatSwitch.toggleSwitch(messageSettings!!.isOpenMessage == 1)
            activity.chatSwitch.setOnClickListener(activity)
            activity.alumniCircleSwitch =
                activity.findViewById<SwitchView?>(R.id.alumniCircle) as SwitchView
            activity.alumniCircleSwitch.toggleSwitch(messageSettings.isOpenComment == 1)
            activity.alumniCircleSwitch.setOnClickListener(activity)
            activity.privateChatSwitch =
                activity.findViewById<SwitchView?>(R.id.privateChat) as SwitchView
            // The privateChat switch mirrors schoolMessage.
            activity.privateChatSwitch.toggleSwitch(messageSettings.schoolMessage == 1)
            activity.privateChatSwitch.setOnClickListener(activity)
            activity.systemSwitch = activity.findViewById<SwitchView?>(R.id.system) as SwitchView
            activity.systemSwitch.toggleSwitch(messageSettings.isOpenSystem == 1)
            activity.systemSwitch.setOnClickListener(activity)
            activity.newFriendsSwitch =
                activity.findViewById<SwitchView?>(R.id.newFriends) as SwitchView
            activity.newFriendsSwitch.toggleSwitch(messageSettings.isOpennewFriends == 1)
            activity.newFriendsSwitch.setOnClickListener(activity)

            //isEduKeyValid 时隐藏聊天、校友圈、私信、新朋友设置项
            if (AppUtils.isEduKeyValid()) {
                activity.findViewById<LinearLayout>(R.id.chatLayout).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.alumniCircleLayout).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.privateChatLayout).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.newFriendsLayout).visibility = View.GONE
            }
        }
    }

    override fun initView() {
        // If the check throws, notifications count as disabled and no settings are loaded.
        var enabled = false
        try {
            enabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (enabled) {
            binding.pushStatus.setText(R.string.edu_push_open)
            binding.explainText.setText(R.string.edu_push_close_setting)
            // Settings are requested with the current language type and the imAccount saved in
            // LoginPrefs.
            showLoadingDialog()
            Helpers.applyTransformer(
                ApiServiceFactory.getSecondaryService().getPushSetting(
                    LanguageUtil.getLanguageType(this),
                    ImAccountInfo(LoginPrefs.getString(this, "imAccount"))
                )
            ).`as`(AppUtils.autoDisposeConverter(this)).subscribe(PushSettingCallback(this))
        } else {
            binding.pushStatus.setText(R.string.edu_push_close)
            // The hint is the first text, then the app name, then the second text.
            val sb = StringBuilder(getString(R.string.edu_push_open_setting1))
            sb.append(getString(R.string.app_name))
            sb.append(getString(R.string.edu_push_open_setting2))
            binding.explainText.text = sb.toString()
        }
    }

    override fun initBinding() {
        binding = ActivityPushSettingBinding.inflate(layoutInflater)
    }

    /**
     * Sends every switch's state, not just the tapped one, as "1" or "0". For example, with only
     * chat on, isOpenMessage is "1" and the other four are "0". switchView is used only to undo
     * its own toggle on failure.
     */
    fun uploadSwitchState(switchView: SwitchView?) {
        showLoadingDialog()
        val messageSettings = PushSettingRequest()
        messageSettings.imAccount = LoginPrefs.getString(this, "imAccount")
        messageSettings.isOpenMessage = if (this.chatSwitch.isOpened) "1" else "0"
        messageSettings.isOpenComment = if (this.alumniCircleSwitch.isOpened) "1" else "0"
        messageSettings.isOpenSystem = if (this.systemSwitch.isOpened) "1" else "0"
        messageSettings.isOpennewFriends = if (this.newFriendsSwitch.isOpened) "1" else "0"
        messageSettings.schoolMessage = if (this.privateChatSwitch.isOpened) "1" else "0"


        ApiServiceFactory.getSecondaryService().updatePushSetting(LanguageUtil.getLanguageType(this), messageSettings)
            .compose(ResponseTransformer<ApiResponse<*>>()).`as`(AppUtils.autoDisposeConverter<ApiResponse<*>>(this))
            .subscribe(object : BaseCallback<ApiResponse<*>>() {
                override fun onFail(message: String) {
                    dismissLoadingDialog()
                    // The error dialog is skipped while the activity is finishing, but the switch
                    // is still reverted.
                    if (!this@PushSettingActivity.isFinishing) {
                        ServiceErrorHelper.showServiceError(
                            this@PushSettingActivity,
                            message
                        )
                    }
                    if (switchView != null) {
                        // Undoes the tap by inverting the switch's current state, e.g. a switch
                        // just turned on goes back to off.
                        switchView.toggleSwitch(!switchView.isOpened)
                    }
                }

                override fun onSuccess(response: ApiResponse<*>) {
                    dismissLoadingDialog()
                    // Any status other than 1000 counts as a rejection: the server message is
                    // shown and the switch reverted. A status of 1000 keeps the new state.
                    if (response.status != 1000) {
                        showToastText(response.msg)
                        if (switchView != null) {
                            switchView.toggleSwitch(!switchView.isOpened)
                        }
                    }
                }
            })
    }

    /**
     * Only the five switch ids trigger an update; any other id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.chat -> uploadSwitchState(this.chatSwitch)
            R.id.alumniCircle -> uploadSwitchState(this.alumniCircleSwitch)
            R.id.privateChat -> uploadSwitchState(this.privateChatSwitch)
            R.id.system -> uploadSwitchState(this.systemSwitch)
            R.id.newFriends -> uploadSwitchState(this.newFriendsSwitch)
        }
    }

}
