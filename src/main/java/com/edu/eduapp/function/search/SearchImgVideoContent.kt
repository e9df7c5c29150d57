/*
 * Screen that gathers one conversation's picture and video messages into a four-column grid and
 * opens a previewer when an item is tapped. initData must run first, because it creates the
 * adapter and reads friendId and imAccount, which initView uses for the grid and for both
 * ChatMessageDao queries. The query coroutine merges the two result lists and sorts them, then
 * either shows the empty state or appends them to the adapter's messages.
 */
package com.edu.eduapp.function.search

import android.content.Intent
import android.os.Parcelable
import app.chat.widget.ItemLongClickListener

import androidx.recyclerview.widget.GridLayoutManager

import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivitySearchImgVideoBinding
import com.edu.eduapp.function.chat.preview.ChatPreviewActivity
import com.edu.eduapp.xmpp.bean.message.ChatMessage
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao

import app.util.prefs.LoginPrefs

import kotlinx.coroutines.launch

class SearchImgVideoContent : ViewActivity<ActivitySearchImgVideoBinding>() {
    private var imAccount: String? = null
    private var friendId: String? = null
    private var imageVideoAdapter: ImageVideoAdapter? = null
    override fun initView() {
        binding.sImageVideoRcy.layoutManager = GridLayoutManager(this, 4)
        binding.sImageVideoRcy.adapter = imageVideoAdapter
        imageVideoAdapter?.clickListener = ItemLongClickListener { view, position ->
            // item 的点击监听
            val intent = Intent(this, ChatPreviewActivity::class.java)
            intent.putExtra("position", position)
            // The previewer gets the adapter's whole message list plus the tapped index, so the
            // index matches only while that list keeps the sorted order built below.
            intent.putParcelableArrayListExtra("chatList", imageVideoAdapter?.messages as ArrayList<out Parcelable?>)
            intent.putExtra("fromUserId", friendId)
            startActivity(intent)
        }

        binding.loadingView.showLoading()
        launch {
            // 获取所有图片视频
            val allMsg: MutableList<ChatMessage> = ArrayList()
            val imgMsg = ChatMessageDao.getInstance()
                .queryChatMessageByType(imAccount, friendId, 2)
            val videoMsg = ChatMessageDao.getInstance()
                .queryChatMessageByType(imAccount, friendId, 6)
            allMsg.addAll(imgMsg)
            allMsg.addAll(videoMsg)
            // Newest first, pictures and videos together, by their exact send times (fractions of a
            // second included).
            allMsg.sortWith { o1: ChatMessage, o2: ChatMessage ->
                o2.doubleTimeSend.compareTo(o1.doubleTimeSend)
            }

            // The loading indicator is cleared first, so it goes away whether or not any messages
            // were found.
            binding.loadingView.removeCurrentView()
            if (allMsg.isEmpty()) {
                binding.loadingView.showEmpty()
            } else {
                imageVideoAdapter?.apply {
                    // Appending after the current size keeps the notification exact: with 3
                    // existing items and 5 new ones, start is 3 and positions 3 to 7 are reported
                    // inserted.
                    val start = messages.size
                    messages.addAll(allMsg)
                    notifyItemRangeInserted(start, allMsg.size)
                }
            }
        }

    }

    override fun initViewBinding() {
        binding = ActivitySearchImgVideoBinding.inflate(layoutInflater)
    }

    override fun initData() {
        imageVideoAdapter = ImageVideoAdapter(this)
        friendId = intent.getStringExtra("friendId")
        imAccount = LoginPrefs.getString(this, "imAccount")
    }
}
