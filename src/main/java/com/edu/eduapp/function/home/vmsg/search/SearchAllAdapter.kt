/*
 * Drives a combined search results list: it picks a holder per view type (section header, footer,
 * category selector, empty-result tip, no-more footer, or result row), binds each MessageBean by
 * its section title, and turns taps into Intents. Binding and clicks both branch by comparing the
 * bean's title with five localized strings, so a section is recognised only when its title matches
 * one of them exactly. The search term in searchText is highlighted by wrapping each match in an
 * HTML font tag, and it is also passed on to the detail search screen. searchText and searchMode
 * should be set before the list is bound, because binding and click handlers read them at that
 * moment.
 */
package com.edu.eduapp.function.home.vmsg.search

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edu.eduapp.R
import com.edu.eduapp.adapter.EmptyHolderSearch
import com.edu.eduapp.adapter.EmptyViewHolder
import com.edu.eduapp.base.custom.BaseAdapter
import com.edu.eduapp.databinding.ItemSearchChatBinding
import com.edu.eduapp.databinding.ItemSearchHeaderTitleBinding
import com.edu.eduapp.databinding.MsgSearchSelectLayoutBinding
import com.edu.eduapp.function.chat.ChatActivity
import com.edu.eduapp.function.chat.FileHelperActivity
import com.edu.eduapp.function.chat.MucChatActivity
import com.edu.eduapp.function.chat.access.BasicInfoActivity
import com.edu.eduapp.function.home.service.LookSubscribeActivity
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper
import com.google.gson.Gson
import com.hjq.toast.Toaster
import app.util.AppUtils
import app.util.prefs.LoginPrefs
import app.util3.DateUtils
import app.chat.message.MessageBean
import app.bean.ChatParticipants
import app.pay.wx.ConfigStore

/**
 * Items come from the inherited items list, and click handlers look beans up in it by adapter
 * position.
 */
class SearchAllAdapter(val context: Context) : BaseAdapter<MessageBean>(context) {
    /**
     * Highlight term shared by every bind and by the header's "more" intent.
     */
    var searchText = ""
    /**
     * Read once when the adapter is built and compared later with sender ids and participant ids
     * in bindContent.
     */
    var imAccount: String = LoginPrefs.getString(context, "imAccount")
    /**
     * Only the value "searchAll" lets section headers show their "more" link.
     */
    var searchMode = "searchAll"

    /**
     * Dispatches on the holder's runtime class, so the bean is used differently per row kind and
     * is not used at all for the empty-result tip.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, item: MessageBean?, position: Int) {
        val bean = item
        if (holder is HeaderHolder) {
            bean?.let {
                holder.binding.apply {
                    itemTitle.text = it.getModelTitle()
                    // For example, a header with isMoreInfo true under searchMode "searchChat"
                    // still hides lookMore.
                    if (it.isMoreInfo && searchMode =="searchAll"){
                        lookMore.visibility = View.VISIBLE
                    }else{
                        lookMore.visibility = View.GONE
                    }
                }
            }
        } else if (holder is ContentHolder) {
            bean?.let { msg ->
                holder.binding.apply {
                    // Holders are recycled, so the optional views are hidden first; otherwise a
                    // row last bound as a public number would keep its type icon. bindContent
                    // turns time and content back on for chat sections.
                    imgMsgType.visibility = View.GONE
                    contentLayout.visibility = View.GONE
                    tvMsgTime.visibility = View.GONE
                    msg.modelTitle.apply {
                        // A title that matches none of the five strings gets only this reset and
                        // no new text or avatar.
                        when (this) {
                            context.getString(R.string.single_chat) -> {
                                holder.bindContent(holder.binding, msg, false)
                                // Single chats load the avatar by the bean's im id.
                                AvatarHelper.getInstance().displayAvatar("", msg.im, imgMsgHead, true)
                            }
                            context.getString(R.string.group_chat) -> {
                                holder.bindContent(holder.binding, msg, true)
                                // Group avatars are loaded from a URL built from the group's im
                                // id.
                                AppUtils.loadGroupIcon(imgMsgHead, this@SearchAllAdapter.context, AvatarHelper.getGroupAvatarUrl(msg.im, true))
                            }
                            context.getString(R.string.public_num_chat) -> {
                                holder.bindContent(holder.binding, msg, false)
                                AvatarHelper.getInstance().subscribeAvatar(msg.im, imgMsgHead)
                                imgMsgType.visibility = View.VISIBLE
                                // The icon resource is chosen from the bean's mpType.
                                imgMsgType.setImageResource(AppUtils.getSubscribeIcon(msg.mpType))
                            }
                            context.getString(R.string.edu_user_contact) -> {
                                // Every occurrence of the term in the name is wrapped, e.g. name
                                // "Li Ming" with term "Ming" becomes "Li <font
                                // color=#008BFF>Ming</font>". Unlike bindContent, nothing is
                                // HTML-encoded here, so the name itself is parsed as HTML.
                                tvMsgNickName.text = AppUtils.fromHtml(
                                    msg.name.replace(
                                        searchText,
                                        StringBuilder()
                                            .append("<font color=#008BFF>").append(searchText).append("</font>")
                                            .toString()
                                    )
                                )
                                // A contact with empty content keeps contentLayout hidden from the
                                // reset above.
                                if (!TextUtils.isEmpty(msg.content)){
                                    contentLayout.visibility = View.VISIBLE
                                    tvMsgLastContent.text = msg.content
                                }
                                AvatarHelper.getInstance().displayAvatar("", msg.im, imgMsgHead, true)
                            }
                            context.getString(R.string.edu_public_num) -> {
                                tvMsgNickName.text = AppUtils.fromHtml(
                                    msg.name.replace(
                                        searchText,
                                        StringBuilder()
                                            .append("<font color=#008BFF>").append(searchText).append("</font>")
                                            .toString()
                                    )
                                )
                                AvatarHelper.getInstance().subscribeAvatar(msg.im, imgMsgHead)
                                imgMsgType.visibility = View.VISIBLE
                                imgMsgType.setImageResource(AppUtils.getSubscribeIcon(msg.mpType))
                            }
                        }
                    }
                }

            }
        } else if (holder is EmptyHolderSearch) {
            // Builds the text "no results related to “term” were found", with the term shown in
            // the highlight colour inside Chinese quotation marks.
            val searchRetult = StringBuilder()
                .append("“<font color=#008BFF>").append(searchText).append("</font>”")
                .toString()
            holder.tipView.text = (AppUtils.fromHtml("没有找到与" + searchRetult + "相关结果"))
        }
    }

    /**
     * Type 1 gives a header, 2 a footer, 3 the category selector, 4 the empty tip, and 5 the
     * no-more footer. Every other type becomes a result row.
     */
    override fun createItemViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = inflater.inflate(R.layout.item_search_header_title, viewGroup, false)
                val binding = ItemSearchHeaderTitleBinding.bind(view)
                HeaderHolder(binding)
            }
            2 -> {
                val view = inflater.inflate(R.layout.item_search_footer_layout, viewGroup, false)
                return EmptyViewHolder(view)
            }
            3 -> {
                val view = inflater.inflate(R.layout.msg_search_select_layout, viewGroup, false)
                val binding = MsgSearchSelectLayoutBinding.bind(view)
                SelectHolder(binding)
            }
            4 -> {
                val view = inflater.inflate(R.layout.empty_no_data_search_alumni_layout, viewGroup, false)
                EmptyHolderSearch(view)
            }
            5 -> {
                val view = inflater.inflate(R.layout.item_search_footer_no_more_layout, viewGroup, false)
                EmptyViewHolder(view)
            }
            else -> {
                val binding = ItemSearchChatBinding.inflate(inflater, viewGroup, false)
                ContentHolder(binding)
            }
        }

    }

    /**
     * The header holder sends "more" taps for a section to the detail search screen.
     */
    inner class HeaderHolder(val binding: ItemSearchHeaderTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.lookMore.setOnClickListener { onClick(it) }
        }

        /**
         * searchText is always put on the intent. searchType is added only when the tapped view is
         * lookMore, which is the only view given this listener.
         */
        fun onClick(v: View) {
            val intent = Intent(context, MsgSearchActivity::class.java)
            intent.putExtra("searchText", searchText)
            if (v.id == R.id.lookMore) {
                // adapterPosition is the holder's current position, so the bean read here is the
                // header that was tapped, even after items shift.
                val bean: MessageBean = items[adapterPosition]
                bean.getModelTitle().apply {
                    when (this) {
                        // Each section title maps to the search type of its own detail screen,
                        // e.g. the group chat title gives "searchChatGroup".
                        context.getString(R.string.single_chat) -> intent.putExtra("searchType", "searchChatPeople")
                        context.getString(R.string.group_chat) -> intent.putExtra("searchType", "searchChatGroup")
                        context.getString(R.string.public_num_chat) -> intent.putExtra("searchType", "searchChatNum")
                        context.getString(R.string.edu_user_contact) -> intent.putExtra("searchType", "searchPeople")
                        context.getString(R.string.edu_public_num) -> intent.putExtra("searchType", "searchNum")
                    }
                }
            }
            context.startActivity(intent)
        }
    }

    /**
     * The selector opens the detail search by category. Unlike the header link, it adds no
     * searchText extra.
     */
    inner class SelectHolder(binding: MsgSearchSelectLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.chat.setOnClickListener { onClick(it) }
            binding.contact.setOnClickListener { onClick(it) }
            binding.subNumber.setOnClickListener { onClick(it) }
        }

        fun onClick(view: View) {
            val intent = Intent(context, MsgSearchActivity::class.java)
            when (view.id) {
                R.id.chat -> {
                    intent.putExtra("searchType", "searchChat")
                }
                R.id.contact -> {
                    intent.putExtra("searchType", "searchPeople")
                }
                R.id.subNumber -> {
                    intent.putExtra("searchType", "searchNum")
                }
            }
            context.startActivity(intent)
        }
    }

    inner class ContentHolder(val binding: ItemSearchChatBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener { onClick(it) }
        }

        /**
         * Fills time, name and highlighted content for chat sections. isGroup adds a sender prefix
         * to the content.
         */
        @SuppressLint("SetTextI18n")
        fun bindContent(bind: ItemSearchChatBinding, item: MessageBean, isGroup: Boolean) {
            bind.tvMsgTime.visibility = View.VISIBLE
            bind.contentLayout.visibility = View.VISIBLE
            // Cleared first so a recycled row shows nothing when this bean's content is null.
            bind.tvMsgLastContent.text = ""
            bind.tvMsgTime.text = DateUtils.formatSmartDate(item.time)
            // With accountStatus 100, name holds JSON for ChatParticipants. The row shows "from
            // <alumni tab name>'s <other party>", where the other party is tousername when the
            // current user is userid and username otherwise.
            if (item.accountStatus == 100) {
                try {
                    val participants = Gson().fromJson(item.name, ChatParticipants::class.java)
                    if (imAccount == participants.userid){
                        bind.tvMsgNickName.text = "来自"+ConfigStore.getString("alumni_name_tab")+"的"+participants.tousername
                    }else{
                        bind.tvMsgNickName.text = "来自"+ConfigStore.getString("alumni_name_tab")+"的"+participants.username
                    }
                }catch (e : Exception){
                    bind.tvMsgNickName.text = item.name
                }
            }else{
                bind.tvMsgNickName.text = item.name
            }
            if (item.content != null) {
                if (isGroup) {
                    // Own group messages get the prefix "我：" ("Me:"). Other messages are prefixed
                    // with the sender's name.
                    if (item.sendID.equals(imAccount)) {
                        // Both the content and the term are HTML-encoded before replace, so
                        // matching works on the encoded text. For example, content "a<b" with term
                        // "<b" becomes "a&lt;b", and "&lt;b" is wrapped in the font tag.
                        val content = "我：" + TextUtils.htmlEncode(item.content).replace(
                            TextUtils.htmlEncode(searchText),
                            StringBuilder()
                                .append("<font color=#008BFF>").append(TextUtils.htmlEncode(searchText)).append("</font>")
                                .toString()
                        )
                        bind.tvMsgLastContent.text = AppUtils.fromHtml(content)
                    } else {
                        val content = item.sendUserName + "：" + TextUtils.htmlEncode(item.content).replace(
                            TextUtils.htmlEncode(searchText),
                            StringBuilder()
                                .append("<font color=#008BFF>").append(TextUtils.htmlEncode(searchText)).append("</font>")
                                .toString()
                        )
                        bind.tvMsgLastContent.text = AppUtils.fromHtml(content)
                    }
                } else {
                    bind.tvMsgLastContent.text =
                        AppUtils.fromHtml(
                            TextUtils.htmlEncode(item.content).replace(
                                TextUtils.htmlEncode(searchText),
                                StringBuilder()
                                    .append("<font color=#008BFF>").append(TextUtils.htmlEncode(searchText)).append("</font>")
                                    .toString()
                            )
                        )
                }

            }
        }

        /**
         * Opens the screen for the tapped result. The target activity and extras depend on the
         * section title.
         */
        fun onClick(v: View) {
            val bean = items[adapterPosition]
            // This one im id always opens FileHelperActivity and skips the section routing.
            if ("30001" == bean.im) {
                AppUtils.startActivityFromContext(context, FileHelperActivity::class.java)
                return
            }
            // Read again from prefs here instead of using the imAccount field.
            val loginUserId = LoginPrefs.getString(context, "imAccount")
            val intent = Intent()
            bean.modelTitle.apply {
                when (this) {
                    context.getString(R.string.public_num_chat), context.getString(R.string.single_chat) -> {
                        intent.setClass(context, ChatActivity::class.java)
                        // Chat and public-number results need a stored friend record for the
                        // logged-in user. If there is none, a toast is shown and no activity
                        // starts.
                        val friend = FriendDao.getInstance().getFriend(loginUserId, bean.im)
                        if (friend == null) {
                            Toaster.show(R.string.data_exception)
                            return
                        }
                        intent.putExtra("friend", friend)
                        intent.putExtra("isserch", true)
                        // chatRecordTimeOut is passed under "jilu_id" together with "isserch" so
                        // the chat screen opens in search context.
                        intent.putExtra("jilu_id", bean.chatRecordTimeOut)
                    }
                    context.getString(R.string.group_chat) -> {
                        intent.setClass(context, MucChatActivity::class.java)
                        intent.putExtra("userId", bean.im)
                        intent.putExtra("nickName", bean.name)
                        intent.putExtra("isGroupChat", true)
                        intent.putExtra("isserch", true)
                        intent.putExtra("jilu_id", bean.chatRecordTimeOut)
                    }
                    // Contacts open the profile screen with both the im id and the user id.
                    context.getString(R.string.edu_user_contact) -> {
                        intent.setClass(context, BasicInfoActivity::class.java)
                        intent.putExtra("otherImId", bean.im)
                        intent.putExtra("otherUserId", bean.userId)
                    }
                    context.getString(R.string.edu_public_num) -> {
                        intent.setClass(context, LookSubscribeActivity::class.java)
                        intent.putExtra("imAccount", bean.im)
                    }
                }
            }
            // Starts whichever class and extras the matched branch put on the intent.
            context.startActivity(intent)
        }
    }
}
