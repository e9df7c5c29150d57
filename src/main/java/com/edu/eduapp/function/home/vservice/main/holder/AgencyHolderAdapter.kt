/*
 * Turns process notices into a list of rows, and adds a more row or an empty row as a placeholder
 * depending on how many notices there are. setItems builds the row list and tags the placeholders
 * with dataType 1 and 2. createItemViewHolder builds notice, more and empty holders for view types
 * 0, 1 and anything else. Only notice rows get data in bindItem. Tapping a notice opens its
 * detail_url, the more row opens moreUrl and the empty row opens emptyUrl, each through a new
 * ServiceCardHandler; an empty URL makes the more and empty rows ignore taps.
 */
package com.edu.eduapp.function.home.vservice.main.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.custom.BaseAdapter
import com.edu.eduapp.databinding.ItemMainServiceDaibanItemBinding
import com.edu.eduapp.databinding.ItemMainServiceDaibanItemEmptyBinding
import com.edu.eduapp.databinding.ItemMainServiceDaibanItemMoreBinding
import com.tendcloud.tenddata.TalkingDataSDK

import app.chat.menu.ServiceCardHandler
import app.bean.ProcessNotice

class AgencyHolderAdapter(val context: Context) :
    BaseAdapter<ProcessNotice>(context) {

    /**
     * AgencyHolder sets this to the selected column's URL when a tab is tapped; while it is empty,
     * the more row ignores taps.
     */
    var moreUrl: String = ""
    /**
     * While this is empty, the empty row ignores taps.
     */
    var emptyUrl: String = ""

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Placeholders from setItems carry dataType 1 and 2, the same numbers as the view types
        // handled here.
        return when (viewType) {
            0 -> Holder(
                ItemMainServiceDaibanItemBinding.bind(
                    LayoutInflater.from(context).inflate(R.layout.item_main_service_daiban_item, parent, false
                    )
                )
            )

            1 -> MoreHolder(
                ItemMainServiceDaibanItemMoreBinding.bind(
                    LayoutInflater.from(context).inflate(R.layout.item_main_service_daiban_item_more, parent, false
                    )
                )
            )

            else -> EmptyHolder(
                ItemMainServiceDaibanItemEmptyBinding.bind(
                    LayoutInflater.from(context).inflate(R.layout.item_main_service_daiban_item_empty, parent, false
                    )
                )
            )
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: ProcessNotice?, position: Int) {
        val notice = item
        // More and empty rows have fixed layouts, so only notice rows are bound.
        if (holder is Holder) {
            // items.size counts placeholder rows, so one notice plus its empty row already gives
            // size 2 and shows the divider on the first row.
            if (holder.adapterPosition == 0 && items.size > 1) {
                holder.binding.line.visibility = View.VISIBLE
            } else {
                holder.binding.line.visibility = View.GONE
            }
            notice?.let {
                // The raw status text is always shown; the branch picks only the badge background
                // and text color, and any status not listed falls back to the third style. Every
                // branch sets the badge visible.
                holder.binding.status.text = it.process_status
                when (it.process_status) {
                    "审核中", "审批中" -> {
                        holder.binding.status.visibility = View.VISIBLE
                        holder.binding.status.setBackgroundResource(R.drawable.edu_agency_1)
                        holder.binding.status.setTextColor(
                            ContextCompat.getColor(context, R.color.edu_agency_status_1)
                        )
                    }

                    "已同意" -> {
                        holder.binding.status.visibility = View.VISIBLE
                        holder.binding.status.setBackgroundResource(R.drawable.edu_agency_2)
                        holder.binding.status.setTextColor(
                            ContextCompat.getColor(context, R.color.edu_agency_status_2)
                        )
                    }

                    "已拒绝" -> {
                        holder.binding.status.visibility = View.VISIBLE
                        holder.binding.status.setBackgroundResource(R.drawable.edu_agency_4)
                        holder.binding.status.setTextColor(
                            ContextCompat.getColor(context, R.color.edu_agency_status_4)
                        )
                    }

                    else -> {
                        holder.binding.status.visibility = View.VISIBLE
                        holder.binding.status.setBackgroundResource(R.drawable.edu_agency_3)
                        holder.binding.status.setTextColor(
                            ContextCompat.getColor(context, R.color.edu_agency_status_3)
                        )
                    }
                }
                holder.binding.sqTitle.text = it.service_name
                holder.binding.sqUserName.text = it.launch_people_name
                holder.binding.sqUserTime.text = it.create_time
            }
        }
    }


    override fun setItems(list: MutableList<ProcessNotice>?) {
        // Builds a copy, so the caller's list is never changed. Traces: null or empty gives
        // [empty]; one notice gives [notice, empty]; three give [notice, notice, notice, more].
        // The size-1 check runs after the more row may have been added, but a list of two or more
        // has grown to three by then, so only a single notice reaches it.
        items.clear()
        if (!list.isNullOrEmpty()) {
            val newList = arrayListOf<ProcessNotice>()
            newList.addAll(list)
            if (newList.size >= 2) {
                newList.add(ProcessNotice().apply { dataType = 1 })
            }

            if (newList.size == 1) {
                newList.add(ProcessNotice().apply { dataType = 2 })
            }
            items.addAll(newList)
        }
        // Covers null or empty input, so the list always has at least one row.
        if (items.isEmpty()) {
            items.add(ProcessNotice().apply { dataType = 2 })
        }
        // Refreshes the whole list, since the item count can grow or shrink.
        notifyDataSetChanged()
    }

    inner class EmptyHolder(val binding: ItemMainServiceDaibanItemEmptyBinding) :
        RecyclerView.ViewHolder(binding.rootLayout),
        View.OnClickListener {
        init {
            binding.rootLayout.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Ignores taps while emptyUrl is empty; otherwise it logs an analytics event with the
            // app name before opening the URL.
            if (emptyUrl.isEmpty()) {
                return
            }
            val map = hashMapOf<String, String?>().apply {
                put("eventId", "服务-代办-添加代办")
                put("App Name", MyApplication.appContext!!.getString(R.string.app_name))
            }
            TalkingDataSDK.onEvent(MyApplication.appContext, "服务-代办-添加代办", map)
            ServiceCardHandler(context, null).fetchAndHandleService(emptyUrl)
        }
    }

    inner class MoreHolder(val binding: ItemMainServiceDaibanItemMoreBinding) :
        RecyclerView.ViewHolder(binding.textView),
        View.OnClickListener {
        init {
            // The text view is also this holder's root, so the whole row is the tap target.
            binding.textView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            if (moreUrl.isEmpty()) {
                return
            }
            ServiceCardHandler(context, null).fetchAndHandleService(moreUrl)
        }
    }

    inner class Holder(val binding: ItemMainServiceDaibanItemBinding) :
        RecyclerView.ViewHolder(binding.rootLayout),
        View.OnClickListener {
        init {
            binding.clickLayout.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // adapterPosition is NO_POSITION while the row is being removed or before layout
            // settles, so the lookup into items is skipped then.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            ServiceCardHandler(context, null).fetchAndHandleService(items[adapterPosition].detail_url)
        }
    }
}
