/*
 * Renders share-target entries as grid items: each ShareConfigBean's type string picks a fixed
 * label and a theme-attribute icon, and a tap on the icon reports that bean back through
 * itemClickListener. The base adapter holds the item list and the inflater, and this class only
 * builds holders and fills them. The owning dialog supplies the items and sets the listener.
 */
package com.edu.eduapp.function.other

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edu.eduapp.R
import com.edu.eduapp.base.custom.BaseAdapter
import com.edu.eduapp.databinding.ItemDialogSharePubLayoutBinding

import app.util.AppUtils
import app.view.model.EmptyViewConfig
import app.bean.ShareConfigBean

class SharePubAdapter(val context: Context): BaseAdapter<ShareConfigBean>(context) {
    /**
     * Set by the owning dialog. While it is null, taps on an icon are ignored.
     */
    var itemClickListener: ((ShareConfigBean) -> Unit)? = null
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            ItemDialogSharePubLayoutBinding.bind(
                inflater.inflate(
                    R.layout.item_dialog_share_pub_layout,
                    parent,
                    false
                )
            )
        )
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, data: ShareConfigBean, position: Int) {
        data as ShareConfigBean
        holder as ViewHolder
        // Seven type strings are recognised here, and any other type sets neither the label nor
        // the icon. Icons are resolved through theme attributes, so the drawable follows whichever
        // theme the context carries.
        when(data.type){
            "WECHAT_GROUP" -> {
                holder.binding.shareName.text = "微信朋友圈"
                holder.binding.image.setImageResource(AppUtils.getThemeAttrResource(context, R.attr.edu_theme_share_wx_group))
            }
            "WECHAT" -> {
                holder.binding.shareName.text = "微信好友"
                holder.binding.image.setImageResource(AppUtils.getThemeAttrResource(context, R.attr.edu_theme_share_wx))
            }
            "WEIBO" -> {
                holder.binding.shareName.text = "新浪微博"
                holder.binding.image.setImageResource(AppUtils.getThemeAttrResource(context, R.attr.edu_theme_share_weibo))
            }
            "DINGDING" -> {
                holder.binding.shareName.text = "钉钉"
                holder.binding.image.setImageResource(AppUtils.getThemeAttrResource(context, R.attr.edu_theme_share_dingding))
            }
            "QQ_ZONE" -> {
                holder.binding.shareName.text = "QQ空间"
                holder.binding.image.setImageResource(AppUtils.getThemeAttrResource(context, R.attr.edu_theme_share_qq_zone))
            }
            "QQ" -> {
                holder.binding.shareName.text = "QQ好友"
                holder.binding.image.setImageResource(AppUtils.getThemeAttrResource(context, R.attr.edu_theme_share_qq))
            }
            "APP" -> {
                holder.binding.shareName.text = "联系人"
                holder.binding.image.setImageResource(AppUtils.getThemeAttrResource(context, R.attr.edu_theme_share_app))
            }
        }
    }

    /**
     * Suppresses the warning raised because the holder registers itself as a click listener from
     * init, before its construction has finished.
     */
    @Suppress("LeakingThis")
    inner class ViewHolder(val binding: ItemDialogSharePubLayoutBinding) :
            RecyclerView.ViewHolder(binding.root), View.OnClickListener{

                init {
                    // Only the icon listens for taps, so touching the label does not fire
                    // itemClickListener.
                    binding.image.setOnClickListener(this)
                }

        override fun onClick(v: View) {
            val pos = adapterPosition
            // adapterPosition is NO_POSITION while the holder is being removed or has not been
            // laid out yet. Skipping that case keeps items from being indexed with -1.
            if (pos != RecyclerView.NO_POSITION) {
                itemClickListener?.invoke(items[pos] as ShareConfigBean)
            }
        }
    }
}
