/*
 * Hosts a UsedServiceAdapter in edit mode inside a five-column grid. A long press on the card, or
 * on an item, calls onItemClickListener with this holder; the item path first requires a login.
 * The adapter's click callback forwards to onMoreClickListener.
 */
package com.edu.eduapp.function.home.vservice.main.holder

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.prefs.LoginPrefs
import com.edu.eduapp.databinding.ItemMainServiceMyReBinding

class ServiceREHolder(private val context: Context, val binding: ItemMainServiceMyReBinding, manager: FragmentManager?) :
		RecyclerView.ViewHolder(binding.root) {
	
	var adapter: UsedServiceAdapter? = null

	var onItemClickListener: ((RecyclerView.ViewHolder) -> Unit)? = null

	var onMoreClickListener: (() -> Unit)? = null
	
	init {
		val layoutManager = GridLayoutManager(itemView.context, 5)
		layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
			// Reads adapter only when called, so it works even though adapter is assigned after
			// the lookup is created. A null adapter or list gives a span of 1. Example: types
			// [2000, x, y] give spans 5, 1, 1, so the first item fills a row and the other two
			// share the next row.
			override fun getSpanSize(position: Int): Int {
				// 根据视图类型返回跨度 判断item类型
				val bean = adapter?.services?.get(position) ?: return 1
				if (bean.type == 2000 || bean.type == 3000){
					return 5
				}
				return 1
			}
		}
		adapter = UsedServiceAdapter(manager)
		adapter?.editMode = true
		binding.recyclerView.setLayoutManager(layoutManager)
		binding.recyclerView.adapter = adapter
		binding.root.setOnLongClickListener { v: View? ->
            onItemClickListener?.invoke(this@ServiceREHolder)
            false
		}
		adapter?.listener = object : UsedServiceAdapter.ItemListener {
			override fun onItemLongClick() {
				if (LoginPrefs.checkLoginOrRedirect(context)) {
					return
				}
                onItemClickListener?.invoke(this@ServiceREHolder)
			}
			
			override fun onClick() {
                onMoreClickListener?.invoke()
			}
		}
	}
}
