/*
 * Lets the user rename a group chat. The current name comes in as an intent extra, and the room
 * record is loaded from FriendDao by its roomJid. initData must run before initView, because both
 * lateinit fields are read there and would throw if still unset. On the commit button the edited
 * name is sent in a GET to ROOM_UPDATE, and RoomNameCallback is handed the new name to deal with
 * the response.
 */
package com.edu.eduapp.function.chat.info

import android.text.InputFilter
import android.text.TextUtils
import android.view.View

import com.edu.eduapp.R
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityChangeRoomNameBinding
import com.edu.eduapp.xmpp.bean.Friend
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.okhttp.HttpUtils

import app.util.AppUtils
import app.chat.ui.MaxLengthFilter
import app.chat.clear.RoomNameCallback

/**
 * 编辑群名称
 */
class ChangeRoomNameActivity : ViewActivity<ActivityChangeRoomNameBinding>() {

    lateinit var roomName: String
    lateinit var mRoom: Friend

    override fun initView() {
        binding.etText.setText(roomName)
        // Puts the cursor after the prefilled name.
        binding.etText.setSelection(roomName.length)
        AppUtils.focusEditTextSoftInput(this, binding.etText)

        // Caps input at 20 characters, along with the message text given to MaxLengthFilter.
        binding.etText.filters = arrayOf<InputFilter>(MaxLengthFilter(20, "群名称限制为1-20个字符"))
    }

    override fun initBinding() {
        binding = ActivityChangeRoomNameBinding.inflate(layoutInflater)
    }

    override fun initData() {
        roomName = AppUtils.getStringExtra(intent, "roomName")
        mRoom = FriendDao.getInstance().getFriend(getImAccount(), intent.getStringExtra("roomJid"))
    }

    fun onClick(view: View) {
        if (view.id == R.id.btn_commit) {
            val name = binding.etText.getText().toString()
            // Only an empty field is rejected; the text isn't trimmed, so a name of just spaces
            // gets through.
            if (TextUtils.isEmpty(name)) {
                showToast(R.string.name_is_empty)
                return
            }
            showLoadingDialog()
            val params = HashMap<String, String>()
            params["access_token"] = coreManager!!.selfStatus.accessToken
            // The roomId comes from the record looked up in initData, not from the roomJid extra
            // itself.
            params["roomId"] = mRoom.roomId
            params["roomName"] = name
            HttpUtils.get().url(coreManager!!.config.ROOM_UPDATE)
                .params(params)
                .build()
                .execute(RoomNameCallback(this, name, Void::class.java))
        }
    }
}
