/*
 * Supplies one NoticeFragment per bean in `items`. PushActivity replaces `items` wholesale before
 * calling notifyDataSetChanged.
 */
package com.edu.eduapp.function.home.vservice

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.edu.eduapp.http.bean.NoticeBean

class PushInfoAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    val items: MutableList<NoticeBean> = mutableListOf()

    override fun createFragment(position: Int): Fragment {
        return NoticeFragment.getInstance(items[position])
    }

    /**
     * getItemId and containsItem both use itemId, which keeps fragments matched to beans across
     * reloads. Beans sharing an itemId would share one fragment key.
     */
    override fun getItemId(position: Int): Long {
        return items[position].itemId
    }

    override fun containsItem(itemId: Long): Boolean {
        return items.any { it.itemId == itemId }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
    }
}
