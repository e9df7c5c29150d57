/*
 * Shows a row of column tabs above a list of process notices, and switches the list when a tab is
 * tapped. renderTabs rebuilds the tab strip from a column list and registers this holder as each
 * tab's click listener. onClick then passes the chosen column's page list and URL into the shared
 * AgencyHolderAdapter. onClick reads the columns and selectedIndex fields, so columns must be
 * assigned before taps have any effect; renderTabs takes its columns as a parameter and does not
 * store them.
 */
package com.edu.eduapp.function.home.vservice.main.holder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edu.eduapp.R
import com.edu.eduapp.databinding.ItemMainServiceDaibanBinding

import app.util.AppUtils
import app.chat.menu.ServiceCardHandler
import com.edu.eduapp.http.bean.AgencyColumn

/**
 * Binds the pending-items card; the recycler, the tab strip and the loading view all come from the
 * one binding.
 */
class AgencyHolder(
    var context: Context,
    var binding: ItemMainServiceDaibanBinding,
    var inflater: LayoutInflater,
    manager: FragmentManager?
) : RecyclerView.ViewHolder(binding.rootLayout), View.OnClickListener {
    /**
     * Read by onClick on every tap; a null value makes tab taps and the look-more action do
     * nothing.
     */
    var columns: List<AgencyColumn>? = null
    /**
     * Index into columns of the highlighted tab; the look-more action also reads it, so it has to
     * stay within the bounds of columns.
     */
    var selectedIndex = 0
    /**
     * Shared with the recycler set up in init; tab taps replace its items and its moreUrl.
     */
    var adapter: AgencyHolderAdapter? = AgencyHolderAdapter(context)

    /**
     * Starts in a loading state, with the list and tab strip hidden and the loading view shown; no
     * code in this class changes these visibilities back.
     */
    init {
        binding.apply {
            recyclerView.setLayoutManager(LinearLayoutManager(binding.rootLayout.context))
            recyclerView.setAdapter(adapter)
            recyclerView.setVisibility(View.GONE)
            floatLayout.setVisibility(View.GONE)
            loadingBinding.rootLayout.setVisibility(View.VISIBLE)
        }

    }

    @SuppressLint("SetTextI18n")
    fun renderTabs(
        context: Context,
        columns: List<AgencyColumn>?,
        floatLayout: ViewGroup,
        selectedIndex: Int
    ) {
        // Tabs are inflated fresh on every call, so the selected and unselected styling below
        // never has to undo an earlier state; a null column list leaves the strip empty.
        floatLayout.removeAllViews()
        columns?.forEachIndexed { index, it ->
            val inflate = LayoutInflater.from(context)
                .inflate(R.layout.item_main_service_daiban_float, floatLayout, false)

            val tab1 = inflate.findViewById<LinearLayout>(R.id.tab1)
            tab1.setOnClickListener(this)
            // The tag carries the column index, which onClick casts back to Int.
            tab1.setTag(index)
            val title = inflate.findViewById<TextView>(R.id.tab1Title)
            if (index == selectedIndex) {
                title.setTextSize(2, 16f)
                val str = SpannableString(it.columnName)
                // The bold span covers the whole column name, from 0 to its length.
                str.setSpan(StyleSpan(Typeface.BOLD), 0, str.length, 0x100)
                title.text = str
                title.setTextColor(AppUtils.getThemeColor(context, R.attr.default_textColor))
            } else {
                title.setTextColor(AppUtils.getThemeColor(context, R.attr.default_textColor_2))
                title.text = it.columnName
            }
            val tab1Num = inflate.findViewById<TextView>(R.id.tab1Num)
            // The count badge shows only for the column whose id is "3003" and only when num is
            // nonzero; counts of 100 or more are capped, so 150 shows "99+" and 42 shows "42".
            if (it.num != 0 && it.columnId == "3003") {
                if (it.num >= 100) {
                    tab1Num.text = "99+"
                } else {
                    tab1Num.text = it.num.toString()
                }
            } else {
                tab1Num.visibility = View.GONE
            }
            floatLayout.addView(inflate)
        }
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.tab1 -> {
                // Re-renders with the tapped index highlighted, then points the list's more row at
                // that column's URL and replaces the list items with that column's pages.
                val index = v.tag as Int
                this.selectedIndex = index
                columns?.let {
                    renderTabs(inflater.context, it, binding.floatLayout, index)
                    adapter?.moreUrl = it.get(index).columnUrl
                    adapter?.setItems(it.get(index).pageList)
                }
            }

            R.id.lookMoreInfo -> {
                if (!columns.isNullOrEmpty()) {
                    ServiceCardHandler(context, null).let {
                        it.hiddenNavigation = false
                        // The selected column's name becomes the page title, and its URL is
                        // fetched with the handler's own click method receiving the result.
                        it.pageName = columns!![selectedIndex].columnName
                        it.fetchServiceInfo(
                            columns!![selectedIndex].columnUrl,
                            it::handleServiceClick
                        )
                    }

                }
            }
        }

    }
}
