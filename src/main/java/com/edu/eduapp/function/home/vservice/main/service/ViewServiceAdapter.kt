/*
 * Renders service groups, each row showing a group title above a five-column grid of that group's
 * services. createItemViewHolder builds the row binding by hand, and each holder gets its own
 * nested ServiceListAdapter. bindItem then refills that adapter's list from the group bean and
 * sets the title.
 */
package com.edu.eduapp.function.home.vservice.main.service

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edu.eduapp.R
import com.edu.eduapp.base.custom.BaseAdapter
import com.edu.eduapp.databinding.ItemAllServiceFragmentListBinding
import com.edu.eduapp.function.home.vservice.square.ServiceListAdapter
import com.edu.eduapp.http.bean.AllServiceBean

import app.view.model.EmptyViewConfig

class ViewServiceAdapter protected constructor() : BaseAdapter<EmptyViewConfig>(null) {
    override fun bindItem(holder: RecyclerView.ViewHolder, item: EmptyViewConfig, position: Int) {
        // Items must really be AllServiceBean; any other EmptyViewConfig fails this cast.
        val dataBean = item as AllServiceBean
        val serviceHolder = holder as ServiceHolder
        val serviceAdapter = serviceHolder.serviceAdapter
        val serviceInfoList = dataBean.getServiceInfo()
        // The nested adapter is reused across recycled rows, so its list is cleared before the new
        // group's services are added, then redrawn in full.
        serviceAdapter.services.clear()
        serviceAdapter.services.addAll(serviceInfoList)
        serviceAdapter.notifyDataSetChanged()
        val binding: ItemAllServiceFragmentListBinding = serviceHolder.binding
        binding.titleText.text = dataBean.getName()
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.item_all_service_fragment_list, parent, false)
        // id tracks the view being checked, so the error names the first missing one: no flowTitle
        // reports flowTitle, a found title without recyclerView reports recyclerView.
        var id = R.id.flowTitle
        val title = itemView.findViewById<TextView>(R.id.flowTitle)
        if (title != null) {
            id = R.id.recyclerView
            val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)
            if (recyclerView != null) {
                // The inflated root must be a LinearLayout, or this cast throws.
                val binding = ItemAllServiceFragmentListBinding(
                    itemView as LinearLayout, title, recyclerView
                )
                return ServiceHolder(binding)
            }
        }
        val missingId = itemView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    inner class ServiceHolder(bind: ItemAllServiceFragmentListBinding) :
        RecyclerView.ViewHolder(bind.rootLayout) {
        val binding: ItemAllServiceFragmentListBinding
        var serviceAdapter: ServiceListAdapter

        init {
            binding = bind
            val recyclerView = bind.recyclerView
            // Five services per grid row.
            val layoutManager = GridLayoutManager(recyclerView.context, 5)
            recyclerView.layoutManager = layoutManager
            // Created once per holder, so bindItem only swaps its data.
            serviceAdapter = ServiceListAdapter(null)
            binding.recyclerView.adapter = serviceAdapter
        }
    }
}
