/*
 * Binds ServiceInfoBean rows into grid cells that show the service icon and name, and passes a tap
 * on a cell to ServiceCardHandler together with the host's fragment manager. Items come from the
 * list that BaseAdapter holds, so the click path reads the same list that binding used.
 */
package com.edu.eduapp.function.home.vservice.main

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.view.model.EmptyViewConfig
import app.chat.menu.ServiceCardHandler
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.base.custom.BaseAdapter
import com.edu.eduapp.databinding.ItemUsedServiceMediaBinding
import com.edu.eduapp.http.bean.ServiceInfoBean

class MediaAdapter(
    private val context: Context,
    private val fragmentManager: FragmentManager
) : BaseAdapter<ServiceInfoBean>(context) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = inflater.inflate(R.layout.item_used_service_media, parent, false)

        return ViewHolder(ItemUsedServiceMediaBinding.bind(inflate))
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: ServiceInfoBean?, position: Int) {
        val bean = item as ServiceInfoBean?
        if (holder is ViewHolder) {
            // A null bean leaves the cell's views as they were.
            bean?.let {
                AppUtils.loadServiceIcon(holder.binding.imageView, context, it.serviceIcon)
                holder.binding.textView.text = it.serviceName
            }
        }
    }

    inner class ViewHolder(val binding: ItemUsedServiceMediaBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.containerLayout.setOnClickListener {
                var position = adapterPosition
                // adapterPosition is NO_POSITION while the holder is detached or its data is
                // pending, and indexing items with it would throw.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val service = items[position]
                ServiceCardHandler(context, fragmentManager).handleServiceClick(service)
            }
        }
    }
}
