/*
 * Renders a row of text tabs from AgencyTitleBean items and tracks which one is selected. Tapping
 * a tab stores its position in selectedPosition, notifies onTabSelected and rebinds every row, so
 * bindItem restyles the old and the new tab in the same pass. Long presses are passed to
 * onLongClick.
 */
package com.edu.eduapp.function.home.vservice.main.agency

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.view.model.EmptyViewConfig
import app.home.service.agency.AgencyTitleBean
import app.bean.WaitMeHandleBean
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.base.custom.BaseAdapter
import com.edu.eduapp.databinding.ItemMainServiceDaibanMyTitleBinding
import com.edu.eduapp.xmpp.util.DisplayUtil

class TabAdapter(context: Context) : BaseAdapter<EmptyViewConfig>(context) {
    /**
     * Index of the highlighted tab; starting at 0 highlights the first tab before any tap.
     */
    var selectedPosition = 0
    var onTabSelected: ((Int) -> Unit)? = null
    var onLongClick: (() -> Unit)? = null
    var waitMeItems: List<WaitMeHandleBean.WaitMeListItem>? = null

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_main_service_daiban_my_title, parent, false)
        val tv = view as TextView

        return ViewHolder(ItemMainServiceDaibanMyTitleBinding.bind(tv))
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: EmptyViewConfig, position: Int) {
        // Items must be AgencyTitleBean instances; any other EmptyViewConfig makes this cast throw
        // ClassCastException.
        val bean = item as AgencyTitleBean
        if (holder is ViewHolder) {
            val padding = DisplayUtil.dip2px(holder.binding.root.context, 12f)
            // The first tab gets no left padding, every other tab gets 12dp on both sides, and all
            // of them get 12dp on the right.
            if (position == 0) {
                holder.binding.subtitleText.setPadding(0, 0, padding, 0)
            } else {
                holder.binding.subtitleText.setPadding(padding, 0, padding, 0)
            }
            holder.binding.subtitleText.text = bean.title

            // The selected tab is 16sp bold in default_textColor, and the others are 15sp normal
            // in default_textColor_2. Both branches set all three properties, so a recycled view
            // never keeps the other state's style.
            if (position == selectedPosition) {
                holder.binding.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                holder.binding.subtitleText.setTextColor(
                    AppUtils.getThemeColor(
                        holder.binding.root.context,
                        R.attr.default_textColor
                    )
                )
                holder.binding.subtitleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            } else {
                holder.binding.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                holder.binding.subtitleText.setTextColor(
                    AppUtils.getThemeColor(
                        holder.binding.root.context,
                        R.attr.default_textColor_2
                    )
                )
                holder.binding.subtitleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            }
        }
    }

    inner class ViewHolder(val binding: ItemMainServiceDaibanMyTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnLongClickListener {
                onLongClick?.invoke()
                // Returning false leaves the long press unconsumed.
                false
            }
            binding.root.setOnClickListener {
                selectedPosition = adapterPosition
                onTabSelected?.invoke(selectedPosition)
                // A full rebind is needed because the previously selected row must also lose its
                // bold style, and its position is not tracked separately.
                notifyDataSetChanged()

            }
        }
    }
}
