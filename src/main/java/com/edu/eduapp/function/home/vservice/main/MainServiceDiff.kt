/*
 * Subclasses RecyclerView's DiffUtil.Callback, whose four overrides DiffUtil calls to get the old
 * and new list sizes and to compare items, then their contents, at pairs of old and new indexes.
 */
package com.edu.eduapp.function.home.vservice.main

import androidx.recyclerview.widget.DiffUtil

class MainServiceDiff : DiffUtil.Callback() {
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        TODO("Not yet implemented")
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        TODO("Not yet implemented")
    }

    override fun getNewListSize(): Int {
        TODO("Not yet implemented")
    }

    override fun getOldListSize(): Int {
        TODO("Not yet implemented")
    }


}
