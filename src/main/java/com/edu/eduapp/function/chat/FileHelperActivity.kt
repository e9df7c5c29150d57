/*
 * Shows a screen whose send button either closes it or opens a chat. initView reads the "from"
 * extra once and hands it, with this activity, to the static onSendClick that the button calls.
 */
package com.edu.eduapp.function.chat

import android.content.Intent
import android.view.View
import androidx.annotation.Keep
import com.edu.eduapp.R
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityFileHelperBinding
import com.edu.eduapp.xmpp.db.dao.FriendDao

class FileHelperActivity : ViewActivity<ActivityFileHelperBinding>() {
    override fun initView() {
        val from = intent.getStringExtra("from")
        binding.sendMsg.setOnClickListener { onSendClick(from, this, it) }
    }

    override fun initListener() {
        binding = ActivityFileHelperBinding.bind(layoutInflater.inflate(R.layout.activity_file_helper, null, false))
    }

    @Keep
    companion object {
        @JvmStatic
        fun onSendClick(from: String?, fileHelperActivity: FileHelperActivity, view: View?) {
            // Coming from chat, the activity only finishes and no new ChatActivity is started.
            if (from == "chat") {
                fileHelperActivity.finish()
                return
            }
            val intent = Intent(fileHelperActivity, ChatActivity::class.java)
            // The friend handed to ChatActivity comes from FriendDao, looked up with the current
            // IM account and a fixed id.
            intent.putExtra("friend", FriendDao.getInstance().getFriend(fileHelperActivity.getImAccount(), "30001"))
            fileHelperActivity.startActivity(intent)
        }
    }
}
