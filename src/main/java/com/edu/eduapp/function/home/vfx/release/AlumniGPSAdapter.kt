/*
 * Shows location rows in a RecyclerView list for a location picker. Each row can show a secondary
 * address line, a check mark for the selected entry and a highlighted search keyword. Clicks pass
 * the row's LocationBean to itemClickListener.
 */
package com.edu.eduapp.function.home.vfx.release

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edu.eduapp.R
import com.edu.eduapp.base.custom.BaseAdapter
import com.edu.eduapp.databinding.LocationAndLabelLayoutBinding

import app.util.AppUtils
import app.view.model.EmptyViewConfig as ListItemBean
import lib.core.data.module.release.LocationBean

class AlumniGPSAdapter(val context: Context) : BaseAdapter<ListItemBean>(context) {
    /**
     * When this is non-empty, every literal occurrence of it in a row's name is drawn in blue;
     * setting it to null draws plain names.
     */
    var keyword: String? = null
    var itemClickListener: ((LocationBean) -> Unit)? = null

    override fun bindItem(holder: RecyclerView.ViewHolder, data: ListItemBean?, position: Int) {
        val obj = data as LocationBean?
        if (holder is MyHolder && obj != null) {
            // Rows with jsonType 1 (the dialog's "不显示" and current-city rows) hide the second
            // line; any other rows show nickName there.
            when (obj.jsonType) {
                1 -> holder.binding.nickName.visibility = View.GONE
                else -> {
                    holder.binding.nickName.visibility = View.VISIBLE
                    holder.binding.nickName.text = obj.nickName
                }
            }
            // A checked row gets the select icon and the button colour; an unchecked row clears
            // the icon with resource 0 and uses the theme text colour.
            if (obj.isCheck) {
                holder.binding.radio.setImageResource(R.drawable.edu_alumni_release_select)
                holder.binding.name.setTextColor(
                    AppUtils.getColor(
                        R.color.edu_default_button_color,
                        context
                    )
                )
            } else {
                holder.binding.radio.setImageResource(0)
                holder.binding.name.setTextColor(
                    AppUtils.getAttrColor(
                        context,
                        R.attr.default_textColor
                    )
                )
            }
            // 高亮显示名称中与搜索关键字相同的部分
            if (!TextUtils.isEmpty(keyword)) {
                // The name is split on the keyword, each piece is HTML-escaped and the pieces are
                // joined with the escaped keyword in a font tag. For example, "Central Park" with
                // "Park" gives "Central " and "", so the result is "Central <font…>Park</font>".
                // The match is case-sensitive.
                val text =
                    obj.name.split(keyword!!).joinToString("<font color='#008BFF'>${TextUtils.htmlEncode(keyword)}</font>") { TextUtils.htmlEncode(it) }
                val spanned = Html.fromHtml(text)
                holder.binding.name.text = spanned
            } else {
                holder.binding.name.text = obj.name
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val from = LocationAndLabelLayoutBinding.inflate(inflater, parent, false)
        return MyHolder(from)
    }

    inner class MyHolder(val binding: LocationAndLabelLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The listener is set once per holder, and the item is read at click time through
            // adapterPosition, so recycled holders always report their current row.
            binding.root.setOnClickListener { view: View? ->
                if (itemClickListener != null) {
                    val `object` = data[adapterPosition]
                    itemClickListener!!.invoke(`object` as LocationBean)
                }
            }
        }
    }

}
