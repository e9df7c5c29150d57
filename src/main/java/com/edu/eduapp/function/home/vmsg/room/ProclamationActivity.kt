/*
 * Lets a group manager write and submit a room notice, with a running length counter shown against
 * 600. The back and commit buttons in the title bar share onClick. Commit sends the room id and
 * the text to the ROOM_UPDATE endpoint and hands the response, along with the text, to
 * PublishNoticeCallback.
 */
package com.edu.eduapp.function.home.vmsg.room

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View

import com.edu.eduapp.R
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityProclamationBinding

import app.util.bundle.Helpers
import app.base.SimpleTextWatcher
import app.room.PublishNoticeCallback

class ProclamationActivity : ViewActivity<ActivityProclamationBinding>() {

    var mRoomId: String? = null

    override fun initData() {
    }

    override fun inflateBinding() {
        binding = ActivityProclamationBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // The room id is read here in initView because initData is left empty; if the extra is
        // missing, the id stays null.
        mRoomId = intent.getStringExtra("mRoomId")

        binding.titleLayout.titleText.setText(R.string.edu_announcement)
        binding.titleLayout.titleText.setOnClickListener { v: View -> onClick(v) }
        binding.titleLayout.rightBtn.setText(R.string.edu_commit)
        binding.titleLayout.rightBtn.setOnClickListener { v: View -> onClick(v) }
        binding.titleLayout.imgBack.setOnClickListener { v: View -> onClick(v) }

        binding.etText.addTextChangedListener(object : SimpleTextWatcher() {

            @SuppressLint("SetTextI18n")
            override fun onTextUpdated(text: String) {
                binding.textSize.text = "${text.length}/600"
            }
        })
    }

    fun onClick(view: View) {
        val id = view.id
        if (id == R.id.img_back) {
            finish()
        } else if (id == R.id.right_btn) {
            val notice = binding.etText.text.toString()
            // Only a completely empty field is refused; text made only of whitespace passes
            // TextUtils.isEmpty and is submitted.
            if (TextUtils.isEmpty(notice)) {
                showToast(R.string.edu_notice_not_support_empty)
                return
            }
            showLoadingDialog()
            val params: MutableMap<String, String?> = HashMap()
            params["access_token"] = coreManager?.selfStatus?.accessToken
            // The token goes into params, while roomId and notice go through the builder from
            // putTwoAndGetBuilder. Both are then passed to buildGetRequest.
            val builder = Helpers.putTwoAndGetBuilder(params, "roomId", mRoomId, "notice", notice)
            // NoticeListActivity reloads its list only when this screen finishes with RESULT_OK.
            // The outcome reported through PublishNoticeCallback therefore decides whether the
            // list refreshes.
            Helpers.buildGetRequest(builder, coreManager?.config?.ROOM_UPDATE, params)
                .execute(PublishNoticeCallback(this, notice, Void::class.java))
        }
    }

}
