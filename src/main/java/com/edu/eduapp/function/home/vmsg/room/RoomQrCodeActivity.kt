/*
 * Shows a room's card with its name, avatar and a QR code. The code's content is a QRRule
 * serialised to JSON and then encoded with PayloadCodec. initData fills roomId, roomName and
 * roomJid from the intent, and initView uses them. The Save button asks for storage permission and
 * runs SaveQrCodeTask only if it is granted.
 */
package com.edu.eduapp.function.home.vmsg.room

import android.Manifest
import android.graphics.Color
import android.view.View
import com.edu.eduapp.R
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityRoomQrCodeBinding
import com.edu.eduapp.function.home.service.QRRule
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.google.gson.Gson
import com.hjq.toast.Toaster
import app.util.prefs.LoginPrefs
import app.network.PayloadCodec
import app.util.AppUtils.requestPermissionsForActivity
import app.room.SaveQrCodeTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.devilsen.czxing.code.BarcodeWriter

class RoomQrCodeActivity : ViewActivity<ActivityRoomQrCodeBinding>() {
    /**
     * Holds the JSON first, then the encoded payload that generateQrCode draws.
     */
    var qrContent: String? = null

    var roomJid: String? = null
    var roomName: String? = null
    var roomId: String? = null
    override fun initView() {
        binding.titleLayout.titleText.setText(R.string.group_card)
        binding.titleLayout.imgBack.setOnClickListener(this::onClick)
        binding.save.setOnClickListener(this::onClick)
        binding.tvName.text = roomName
        // The avatar is looked up through the current user's friend record for roomJid.
        val userId = coreManager?.self?.userId
        val friend = FriendDao.getInstance()
            .getFriend(userId, roomJid)
        AvatarHelper.getInstance()
            .displayAvatar(userId, friend, binding.ivAvatar)

        val qrRule = QRRule()
        qrRule.setUrlType("GROUP")
        qrRule.setIMN(LoginPrefs.getString(context, "userName"))
        qrRule.setIMId(LoginPrefs.getString(context, "imAccount"))
        qrRule.setGroupId(roomId)
        qrRule.setGroupName(roomName)
        // Stamps the current time, so the QR content differs each time the screen opens.
        qrRule.setDate(System.currentTimeMillis())
        qrContent = Gson().toJson(qrRule)
        tag
        "loadQrCode: $qrContent"
        // The encoded string, not the raw JSON, is what goes into the QR image.
        qrContent = PayloadCodec.encodePayload(qrContent)
        try {
            // Posting delays drawing until after layout, because the image view's width is 0
            // before then.
            binding.ivQrCode.post {
                generateQrCode(this)
            }
        } catch (e: Throwable) {
            showToast(R.string.edu_voice_support_no)
        }
    }

    override fun initBinding() {
        binding = ActivityRoomQrCodeBinding.inflate(layoutInflater)
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> {
                finish()
            }
            R.id.save -> {
                // The callback receives whether the permission was granted.
                requestPermissionsForActivity(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    "读取手机存储") {
                    if (it) {
                        // Saving runs on the main thread: it captures the card and shows its toasts.
                        launch {
                            SaveQrCodeTask(this@RoomQrCodeActivity).run()
                        }
                    } else Toaster.show(R.string.permission_denied)
                }
            }
        }
    }

    override fun initData() {
        roomId = intent.getStringExtra("roomId")
        roomName = intent.getStringExtra("roomName")
        roomJid = intent.getStringExtra("roomJid")
    }

    // Draws the QR code once the image view has been laid out and has a width
    fun generateQrCode(activity: RoomQrCodeActivity) {
        // Uses the view's current width as the bitmap size and draws the modules in black.
        val bitmap = BarcodeWriter().write(activity.qrContent,
            activity.binding.ivQrCode.width,
            Color.BLACK)
        activity.binding.ivQrCode.setImageBitmap(bitmap)
    }
}
