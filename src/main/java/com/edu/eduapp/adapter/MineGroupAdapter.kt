/*
 * Binds a list of Friend entries as group rows, each showing an avatar, a display name and a
 * room-count line, and stores the Friend on the row as its tag. Taps on a row reach
 * onItemClickListener through its long-click method, with the row's adapter position. The row
 * background depends on displayMode: mode 0 rounds only the last row, and any other value hands
 * the choice to AppUtils.setListItemBackground.
 */
package com.edu.eduapp.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import app.chat.widget.ItemLongClickListener
import com.edu.eduapp.R
import com.edu.eduapp.base.custom.BaseAdapter
import com.edu.eduapp.xmpp.base.CoreManager
import com.edu.eduapp.xmpp.bean.Friend
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper

class MineGroupAdapter(private val context: Context) : BaseAdapter<Friend>(context) {
    var onItemClickListener: ItemLongClickListener? = null
    var displayMode = 0    //0:圆角

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.public_item_friend_model, parent, false)
        return MineGroupViewHolder(view)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: Friend?, position: Int) {
        // 头像、名字
        if (holder is MineGroupViewHolder) {
            // The Friend is read from items by position; the item parameter is not used.
            val roomGroup = items[position]

            AvatarHelper.getInstance().displayAvatar(CoreManager.requireSelf(context).userId, roomGroup, holder.avatarView)

            // A non-empty remark name wins over the nickname; with remarkName "" and nickName "A",
            // the row shows "A".
            holder.nameView.text = if (!TextUtils.isEmpty(roomGroup.remarkName)) roomGroup.remarkName else roomGroup.nickName

            holder.infoView.text = context.getString(R.string.room_group_num, roomGroup.roomNum)

            holder.itemView.tag = roomGroup

            // Item的Background
            if (displayMode != 0) {
                AppUtils.setListItemBackground(holder.itemView, items.size, position)
            } else {
                // In the rounded mode, with 5 items only position 4 gets the bottom-rounded
                // drawable, and positions 0 to 3 get the theme's default layout color.
                if (position + 1 == items.size) { // 底部的那一条
                    holder.itemView.setBackgroundResource(R.drawable.rounded_corners_background_8_bottom_white)
                } else {
                    holder.itemView.setBackgroundColor(AppUtils.getThemeColor(context, R.attr.background_default_layout_color))
                }
            }
        }
    }

    inner class MineGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var avatarView: ImageView
        var nameView: TextView
        var infoView: TextView

        init {
            avatarView = itemView.findViewById<View>(R.id.iv_head) as ImageView
            nameView = itemView.findViewById<View>(R.id.tv_name) as TextView
            infoView = itemView.findViewById<View>(R.id.tv_information) as TextView
            // The listener is read when the tap happens, so one assigned after holders were
            // created still receives clicks.
            itemView.setOnClickListener { onItemClickListener?.onItemLongClick(it, adapterPosition) }
        }
    }
}
