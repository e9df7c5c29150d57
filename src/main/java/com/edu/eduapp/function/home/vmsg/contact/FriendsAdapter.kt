/*
 * Binds contact entries, already sorted by their sortStr, to list rows. Each row shows an avatar,
 * name, department and role tags. It also shows a letter header, but only on the first row whose
 * sortStr starts with that letter; findLetterPosition finds that row. The last row gets rounded
 * bottom corners. Tapping a row or its role tags checks the network first, then opens the
 * contact's BasicInfoActivity, or FileHelperActivity for one fixed user id.
 */
package com.edu.eduapp.function.home.vmsg.contact

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util3.CommonUtils
import app.edu.main.util3.sort.FriendBaseSortModel
import app.util.AppUtils
import com.alibaba.fastjson.JSON
import com.edu.eduapp.R
import com.edu.eduapp.base.custom.BaseAdapter
import com.edu.eduapp.function.chat.FileHelperActivity
import com.edu.eduapp.function.chat.access.BasicInfoActivity
import com.edu.eduapp.http.bean.RoleListBean
import com.edu.eduapp.xmpp.bean.Friend
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper
import java.util.Locale

class FriendsAdapter(private val context: Context) :
    BaseAdapter<FriendBaseSortModel>(context) {

    override fun bindItem(
        itemHolder: RecyclerView.ViewHolder,
        bean: FriendBaseSortModel,
        position: Int
    ) {
        if (itemHolder is ViewHolder) {
            val viewHolder: ViewHolder = itemHolder
            val friend: Friend = bean.model
            // Example: with sortStr values "A", "A", "B", rows 0 and 2 show headers and row 1
            // hides its header. findLetterPosition compares uppercased letters, so headers appear
            // only when sortStr starts with an uppercase character.
            val sortStr: Int = data.get(position).sortStr.get(0).code
            // Rescans the data from the start on every bind, so binding cost grows with the list
            // size.
            if (position == findLetterPosition(sortStr)) {
                viewHolder.letter.visibility = View.VISIBLE
                viewHolder.letter.setText(bean.sortStr)
            } else {
                viewHolder.letter.visibility = View.GONE
            }
            AvatarHelper.getInstance()
                .displayAvatar(friend.nickName, friend.userId, viewHolder.avatar, true)
            viewHolder.name.text = friend.nickName
            viewHolder.information.text = friend.depeName
            // Recycled holders keep tags from their previous row, so tags are cleared before new
            // ones are added.
            viewHolder.relationLayout.removeAllViews()
            // Both branches set the background, so a recycled former last row does not keep its
            // rounded corners.
            if (position + 1 == data.size) {
                itemHolder.itemView.setBackgroundResource(R.drawable.rounded_corners_background_8_bottom_white)
            } else {
                itemHolder.itemView.setBackgroundColor(
                    AppUtils.getThemeColor(
                        context, R.attr.background_default_layout_color
                    )
                )
            }
            // roleList holds a JSON array of RoleListBean; a null or empty result adds no tags.
            val roleLabelList = JSON.parseArray(friend.roleList, RoleListBean::class.java)
            if (roleLabelList != null && !roleLabelList.isEmpty()) {
                CommonUtils.showRoleTags(context, roleLabelList, viewHolder.relationLayout)
            }
        }
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ViewHolder(
            inflater.inflate(R.layout.item_contact_friend, parent, false)
        )
    }

    /**
     * Returns the index of the first item whose uppercased sortStr starts with the character code
     * i, or -1 if no item does. Example: i = 'B'.code with data "a", "b" returns 1.
     */
    fun findLetterPosition(i: Int): Int {
        val count = itemCount
        for (x in 0 until count) {
            if (data.get(x).sortStr.uppercase(Locale.ROOT).get(0).code == i) {
                return x
            }
        }
        return -1
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var avatar: ImageView = itemView.findViewById(R.id.iv_head)
        var name: TextView = itemView.findViewById(R.id.tv_name)
        var information: TextView = itemView.findViewById(R.id.tv_information)
        var letter: TextView = itemView.findViewById(R.id.letter)
        var relationLayout: LinearLayout = itemView.findViewById(R.id.ll_relationship)
        /**
         * Without a network connection this opens the network error screen and stops there.
         */
        fun onClick(view: View) {
            if (!CommonUtils.isNetworkConnected(context)) {
                CommonUtils.startNetErrorActivity(context)
                return
            } else {
                // adapterPosition is read when the tap happens, so the contact matches the row's
                // current place in data.
                val friend = data[adapterPosition].model as Friend
                // This fixed userId opens FileHelperActivity instead of a profile page.
                if (friend.userId.equals("30001")) {
                    AppUtils.startActivityFromContext(context, FileHelperActivity::class.java)
                } else {
                    val intent = Intent(context, BasicInfoActivity::class.java)
                    // BasicInfoActivity receives the contact's IM user id under the "otherImId"
                    // extra.
                    intent.putExtra("otherImId", (data[adapterPosition].model as Friend).userId)
                    context.startActivity(intent)
                }
            }
        }

        init {
            // The role-tag layout gets the same handler, so taps on the tags also open the contact
            // instead of being lost.
            itemView.setOnClickListener { onClick(it) }
            relationLayout.setOnClickListener { onClick(it) }
        }
    }
}
