/*
 * Binds MpMessageBean rows for a RecyclerView, each showing a title and a radio mark. The row
 * whose _id equals selectedId gets the mark and an accent text color; all others hide it and use
 * the theme text color. When keyword is non-empty, every occurrence of it in a title is wrapped in
 * a colored font tag and rendered as HTML. A tap on a row passes the item at the holder's current
 * position in data to itemClickListener.
 */
package com.edu.eduapp.function.home.vfx.release

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.base.custom.BaseAdapter
import com.edu.eduapp.databinding.ItemMpQuoteLayoutBinding
import com.edu.eduapp.http.bean.MpMessageBean

class AlumniMpAdapter(val context: Context) : BaseAdapter<MpMessageBean>(context) {
    /**
     * Null or empty means no row is marked.
     */
    var selectedId: String? = null
    var itemClickListener: ((MpMessageBean) -> Unit)? = null
    /**
     * An empty keyword shows plain titles; a non-empty one switches bindItem to highlighted HTML.
     */
    var keyword: String= ""
    /**
     * Checks the views in the order name, radio, so the exception names the first one the layout
     * lacks.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            inflater.inflate(R.layout.item_mp_quote_layout, parent, false)
        // Tracks which required view is missing so the error names it
        var missingId = R.id.name
        val nameText = view.findViewById<TextView>(R.id.name)
        if (nameText != null) {
            missingId = R.id.radio
            val radioImage = view.findViewById<ImageView>(R.id.radio)
            if (radioImage != null) {
                val binding =
                    ItemMpQuoteLayoutBinding(
                        view as LinearLayout,
                        nameText,
                        radioImage
                    )
                return QuoteHolderView(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: MpMessageBean?, position: Int) {
        if (holder is QuoteHolderView) {
            if (item != null) {
                // Both branches set visibility and color because holders are recycled; without the
                // else branch a reused row would keep the previous row's mark.
                if (!TextUtils.isEmpty(selectedId) && selectedId == item._id) {
                    holder.binding.radioImage.visibility = View.VISIBLE
                    holder.binding.nameText.setTextColor(
                        AppUtils.getColorById(
                            R.color.edu_default_button_color,
                            context
                        )
                    )
                } else {
                    holder.binding.radioImage.visibility = View.GONE
                    holder.binding.nameText.setTextColor(
                        AppUtils.getThemeColor(
                            context,
                            R.attr.default_textColor
                        )
                    )
                }
                if (TextUtils.isEmpty(keyword)) {
                    holder.binding.nameText.text = item.title
                } else {
                    // Highlight the search keyword inside the title
                    val title = item.title.split(keyword).joinToString("<font color='#008BFF'>${TextUtils.htmlEncode(keyword)}</font>") { TextUtils.htmlEncode(it) }
                    holder.binding.nameText.text = Html.fromHtml(title)
                }
            }
        }
    }

    /**
     * Keeps the binding so bindItem can reach nameText and radioImage.
     */
    inner class QuoteHolderView(val binding: ItemMpQuoteLayoutBinding) :
        RecyclerView.ViewHolder(binding.rootLayout) {
        init {
            itemView.setOnClickListener { view -> onClick(view) }
        }

        fun onClick(view: View) {
            // adapterPosition is NO_POSITION while the row is being removed or not yet laid out,
            // and the guard stops data being read at index -1.
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            itemClickListener?.invoke(data[position])
        }
    }

}
