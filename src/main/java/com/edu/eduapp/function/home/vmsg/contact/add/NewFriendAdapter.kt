/*
 * Renders each NewFriendMessage as a row with avatar, nickname, day label and a status line whose
 * text, colour and buttons depend on the message state. Each view holder forwards clicks on its
 * avatar, agree and ignore views to itemChildListener along with its adapter position. The owner
 * then decides what to do by view id. Items arrive typed as EmptyViewConfig from BaseAdapter and
 * are cast back to NewFriendMessage in bindItem.
 */
package com.edu.eduapp.function.home.vmsg.contact.add

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edu.eduapp.R
import com.edu.eduapp.base.custom.BaseAdapter
import com.edu.eduapp.xmpp.bean.message.NewFriendMessage
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper
import app.util.AppUtils
import app.util3.DateUtils
import app.view.model.EmptyViewConfig
import app.chat.widget.ItemClickListener

class NewFriendAdapter(context: Context) : BaseAdapter<EmptyViewConfig>(context) {

    /**
     * Set by the owning screen; while it is null, taps on the avatar and buttons do nothing.
     */
    var itemChildListener: ItemClickListener? = null

    inner class NewFriendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        var context: Context = itemView.context
        var avatarView: ImageView = itemView.findViewById(R.id.iv_head)
        var nameView: TextView = itemView.findViewById(R.id.tv_name)
        var informationView: TextView = itemView.findViewById(R.id.tv_information)
        var timeView: TextView = itemView.findViewById(R.id.tv_time)
        var agreeButton: Button = itemView.findViewById(R.id.btn_agree)
        var ignoreButton: Button = itemView.findViewById(R.id.btn_ignore)

        init {
            avatarView.setOnClickListener { onClick(it) }
            agreeButton.setOnClickListener { onClick(it) }
            ignoreButton.setOnClickListener { onClick(it) }
        }

        override fun onClick(view: View) {
            // adapterPosition is the holder's current position, which RecyclerView reports as
            // NO_POSITION (-1) when the holder is no longer bound to an item.
            itemChildListener?.onItemClick(view, adapterPosition)
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: EmptyViewConfig?, position: Int) {
        val chatMessage = item as NewFriendMessage?
        if (holder is NewFriendViewHolder && chatMessage != null) {
            val viewHolder = holder

            // Holders are recycled, so the buttons are hidden and the status colour reset on every
            // bind. Only state 11 shows the buttons again, and only state 10 changes the colour.
            viewHolder.agreeButton.visibility = View.GONE
            viewHolder.ignoreButton.visibility = View.GONE

            // The day label comes from the message's send time.
            viewHolder.timeView.text = DateUtils.formatDayLabel(chatMessage.timeSend)
            viewHolder.nameView.text = chatMessage.nickName

            AvatarHelper.getInstance().displayAvatar(
                chatMessage.nickName,
                chatMessage.userId,
                viewHolder.avatarView,
                true
            )

            viewHolder.informationView.setTextColor(AppUtils.getColorRes(viewHolder.context, R.color.edu_default_text_gary_color_1))

            // States 12 and 13 share the "is friend" text. State 16 appends the nickname after the
            // cancel_attention string. State 22 formats the nickname into
            // attention_public_num_success.
            when (chatMessage.state) {
                10 -> {
                    // 等待验证
                    viewHolder.informationView.text = viewHolder.context.getString(R.string.wait_confirm)
                    viewHolder.informationView.setTextColor(AppUtils.getColorRes(viewHolder.context, R.color.edu_default_button_color))
                }
                11 -> {
                    // 显示同意、拒绝 按钮
                    viewHolder.informationView.text =
                        chatMessage.nickName + viewHolder.context.getString(R.string.want_to_add_you)
                    viewHolder.agreeButton.visibility = View.VISIBLE
                    viewHolder.ignoreButton.visibility = View.VISIBLE
                }
                12, 13 -> {
                    viewHolder.informationView.text = viewHolder.context.getString(R.string.is_friend)
                }
                16 ->// 取消关注公众号
                    viewHolder.informationView.text =
                        viewHolder.context.getString(R.string.cancel_attention) + chatMessage.nickName
                22 ->// 关注公众号成功
                    viewHolder.informationView.text = viewHolder.context.getString(
                        R.string.attention_public_num_success,
                        chatMessage.nickName
                    )
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Each view type inflates the same item_new_friend layout; the type argument i is not
        // used.
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_new_friend, parent, false)
        return NewFriendViewHolder(itemView)
    }

}
