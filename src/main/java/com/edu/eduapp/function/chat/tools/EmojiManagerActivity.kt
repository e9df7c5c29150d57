/*
 * Shows the user's collected emoji in a five-column grid and deletes the ones checked in the
 * adapter. initView sends the list request to Collection_LIST, and the delete button sends the
 * checked IDs to Collection_REMOVE. Both requests hand the activity to EmojiListCallback or
 * EmojiDeleteCallback to handle the response. updateEmptyState uses the adapter's item count to
 * choose between removing the loading view and showing the empty message.
 */
package com.edu.eduapp.function.chat.tools

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.edu.eduapp.R
import com.edu.eduapp.adapter.GridImgAdapter
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityEmojiManagerBinding
import com.edu.eduapp.xmpp.base.CoreManager
import com.edu.eduapp.xmpp.bean.collection.Collectiion
import com.edu.eduapp.xmpp.okhttp.HttpUtils

import app.chat.emoji.EmojiDeleteCallback
import app.chat.emoji.EmojiListCallback

class EmojiManagerActivity : ViewActivity<ActivityEmojiManagerBinding>() {
    private lateinit var adapter: GridImgAdapter
    /**
     * Reading this before initView assigns adapter throws, because the backing field is lateinit.
     */
    val mAdapter: GridImgAdapter get() = adapter

    override fun initView() {
        adapter = GridImgAdapter()
        with(bind.titleLayout) {
            titleText.setText(R.string.emoji_manager)
            rightBtn.setText(R.string.delete)
            rightBtn.setOnClickListener(::onClick)
            imgBack.setOnClickListener(::onClick)
        }
        bind.recyclerView.layoutManager = GridLayoutManager(this, 5)
        bind.recyclerView.adapter = adapter
        bind.loadingView.showLoading()
        val params = HashMap<String, String>()
        // The list request takes its token from CoreManager.requireSelfStatus, while the delete
        // request reads coreManager.selfStatus directly.
        params["access_token"] = CoreManager.requireSelfStatus(this).accessToken
        params["userId"] = coreManager!!.self.userId
        HttpUtils.get().url(coreManager!!.config.Collection_LIST).params(params).build()
            .execute(EmojiListCallback(this, Collectiion::class.java))
    }

    // Inflates the layout binding
    override fun initListener() {
        bind = ActivityEmojiManagerBinding.inflate(layoutInflater)
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.img_back -> finish()
            R.id.right_btn -> {
                val idList = adapter.checkedIds
                if (idList.isEmpty()) { //判断是否选中了表情
                    showToast(R.string.please_choose_delete_emoji)
                    return
                }
                // Joins the checked IDs with commas and no trailing separator, so [3, 7, 9] gives
                // "3,7,9". The last element is recognised through indexOf.
                val ids = StringBuilder()
                for (id in idList) {
                    if (idList.indexOf(id) == idList.size - 1) {
                        ids.append(id)
                    } else {
                        ids.append(id).append(",")
                    }
                }
                val id = ids.toString()
                showLoadingDialog()
                val params = HashMap<String, String>()
                params["access_token"] = coreManager!!.selfStatus.accessToken
                params["emojiId"] = id
                HttpUtils.get().url(coreManager!!.config.Collection_REMOVE).params(params).build()
                    .execute(EmojiDeleteCallback(this, Collectiion::class.java))
            }
        }
    }

    companion object {
        /**
         * The companion can reach the private adapter and the binding, so callers only pass the
         * activity. A non-empty grid removes the current loading view, and an empty one shows the
         * no_emoji message.
         */
        fun updateEmptyState(activity: EmojiManagerActivity) {
            if (activity.adapter.itemCount > 0) {
                activity.bind.loadingView.removeCurrentView()
            } else {
                activity.bind.loadingView.showEmpty(activity.getString(R.string.no_emoji))
            }
        }
    }
}
