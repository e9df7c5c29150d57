/*
 * A ViewPager2 adapter with three pages, each a FragmentFile created with an empty path, whose ids
 * are random numbers that refreshItemIds can replace.
 */
package com.edu.eduapp.function.home.vmy.file

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FilePagerAdapter(fm: FragmentActivity) : FragmentStateAdapter(fm) {
    /**
     * One random id per page, from 100000 to just under 1000000, computed as (1.0 + 9 * r) *
     * 100000 with r in [0, 1).
     */
    private var itemIds: MutableList<Long> = ArrayList()
    var selectable: Boolean = false

    init {
        refreshItemIds()
    }

    /**
     * New ids make containsItem reject the old ones, so FragmentStateAdapter drops and recreates
     * the pages after a data change is reported.
     */
    fun refreshItemIds() {
        itemIds.clear()
        var dataSizes = 3
        for (i in 0 until dataSizes) {
            itemIds.add(((1.0 + 9 * Math.random()) * 100000).toLong())
        }
    }

    override fun getItemCount(): Int {
        // Must stay equal to dataSizes, because getItemId indexes itemIds by position.
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        val videoFragment = FragmentFile.getInstance("")
        // selectable is copied when a page is created, so a later change reaches only pages
        // created afterwards.
        videoFragment.selectable = selectable
        return videoFragment
    }

    override fun getItemId(position: Int): Long {
        return itemIds[position]
    }

    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }
}
