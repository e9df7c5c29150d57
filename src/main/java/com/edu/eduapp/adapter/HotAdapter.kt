/*
 * Feeds a RecyclerView of news items: setItems or showEmptyState fill the shared items list,
 * getItemViewType turns each item's hotType into a row type, onCreateViewHolder picks the holder
 * and layout for that type, and onBindViewHolder fills titles, times, sources and images. A row
 * click marks the message read in the DAO, logs an analytics event and opens a detail screen or
 * the item's url, then markItemRead records the id so the row redraws greyed. keyword switches
 * binding to search mode with highlighted titles, and sourceType decides at holder creation
 * whether the source label is clickable.
 */
package com.edu.eduapp.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import app.bean.NewsItem
import app.chat.menu.ServiceCardHandler
import app.util3.CommonUtils
import app.util3.DateUtils
import app.util.prefs.LoginPrefs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.function.chat.SeeMoreInfoActivity
import com.edu.eduapp.function.home.service.LookSubscribeActivity
import com.edu.eduapp.function.home.vmsg.public_num.PublicNumActivity
import com.edu.eduapp.http.bean.SeeMoreBean
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tendcloud.tenddata.TalkingDataSDK

/**
 * 功能描述: 资讯-热点
 */
open class HotAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    //消息列表
    val items: MutableList<NewsItem> = ArrayList()
    /**
     * Search term; when non-empty, titles show each match wrapped in a blue font tag and
     * read-state greying is not applied.
     */
    var keyword: String? = null
    /**
     * Read only when a row holder is created; OFFICIAL_ACCOUNT makes the source label clickable in
     * holders made from then on.
     */
    var sourceType: String? = null
    /**
     * Message ids opened through this adapter; a plain list kept free of duplicates by
     * markItemRead.
     */
    val readMessageIds: MutableList<String> = ArrayList()
    /**
     * A null or empty list does not leave the view blank but swaps in the single -4000 placeholder
     * via showEmptyState.
     */
    fun setItems(items: List<NewsItem>?) {
        if (items != null && items.isNotEmpty()) {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        } else {
            showEmptyState()
        }
    }

    /**
     * The one placeholder NewsItem carries hotType -4000, which getItemViewType passes through and
     * onCreateViewHolder maps to the no-news layout.
     */
    fun showEmptyState() {
        items.clear()
        val emptyItem = NewsItem()
        emptyItem.hotType = -4000
        items.add(emptyItem)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Only -1000 is refined: hotType -1000 with img empty gives -3000 and the text-only row, with
     * img set it stays -1000. Any other hotType passes through unchanged.
     */
    override fun getItemViewType(position: Int): Int {
        //-1000有图，-3000无图，-4000无资讯，-4001无关注，-4002搜索无结果，-5000加载中
        return if (items[position].hotType == -1000) {
            if (TextUtils.isEmpty(items[position].img)) {
                -3000
            } else {
                -1000
            }
        } else {
            items[position].hotType
        }
    }

    /**
     * Binding is chosen by holder class, not view type; the loading and follow holders match none
     * of the three checks and get no data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageItemViewHolder) {
            val itemViewHolder = holder
            val `object` = items[position]
            // Without a keyword, read ids get grey text and others theme colors; both branches set
            // all three colors because a recycled holder keeps the last ones.
            if (TextUtils.isEmpty(keyword)) {
                // The title's line count is known only after layout, so a one-shot pre-draw
                // listener removes itself, centers a one-line title in titleLayout or leaves a
                // wrapped one unaligned, and returns true so the frame still draws.
                itemViewHolder.titleView.viewTreeObserver
                    .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            itemViewHolder.titleView.viewTreeObserver.removeOnPreDrawListener(this)
                            if (itemViewHolder.titleView.lineCount == 1) {
                                itemViewHolder.titleLayout.gravity = Gravity.CENTER
                            } else {
                                itemViewHolder.titleLayout.gravity = Gravity.NO_GRAVITY
                            }
                            return true
                        }
                    })
                itemViewHolder.titleView.text = `object`.title
                if (readMessageIds.contains(`object`.messageId)) {
                    itemViewHolder.titleView.setTextColor(Color.parseColor("#FFA6A6A6"))
                    itemViewHolder.sourceView.setTextColor(Color.parseColor("#FFA6A6A6"))
                    itemViewHolder.timeView.setTextColor(Color.parseColor("#FFA6A6A6"))
                } else {
                    itemViewHolder.titleView.setTextColor(
                        AppUtils.getThemeColor(context, R.attr.default_textColor)
                    )
                    itemViewHolder.sourceView.setTextColor(
                        AppUtils.getThemeColor(
                            context, R.attr.default_textColor_2
                        )
                    )
                    itemViewHolder.timeView.setTextColor(
                        AppUtils.getThemeColor(
                            context, R.attr.default_textColor_3
                        )
                    )
                }
            } else {
                // In search mode every row uses theme colors whatever its read state.
                itemViewHolder.titleView.setTextColor(AppUtils.getThemeColor(context, R.attr.default_textColor))
                itemViewHolder.sourceView.setTextColor(AppUtils.getThemeColor(context, R.attr.default_textColor_2))
                itemViewHolder.timeView.setTextColor(AppUtils.getThemeColor(context, R.attr.default_textColor_3))
                itemViewHolder.titleView.viewTreeObserver
                    .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            itemViewHolder.titleView.viewTreeObserver.removeOnPreDrawListener(this)
                            if (itemViewHolder.titleView.lineCount == 1) {
                                itemViewHolder.titleLayout.gravity = Gravity.CENTER
                            } else {
                                itemViewHolder.titleLayout.gravity = Gravity.NO_GRAVITY
                            }
                            return true
                        }
                    })
                // String.replace changes each case-sensitive match, e.g. title 校园新闻 with keyword
                // 新闻 becomes 校园<font color=#008BFF>新闻</font>, which Html.fromHtml renders with the
                // keyword in blue.
                itemViewHolder.titleView
                    .setText(
                        Html.fromHtml(
                            `object`.title.replace(
                                keyword!!, "<font color=#008BFF>$keyword</font>"
                            )
                        )
                    )
            }
            itemViewHolder.timeView.text = DateUtils.formatDate(`object`.timeSend)
            // Center-crops, then rounds corners with radius 14, caches the transformed result on
            // disk, and shows the same rounded background while loading, on error and when img is
            // null.
            val requestOptions = RequestOptions()
                .transforms(CenterCrop(), RoundedCorners(14))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fallback(R.drawable.default_picture_background_radius)
                .placeholder(R.drawable.default_picture_background_radius)
                .error(R.drawable.default_picture_background_radius)
                .skipMemoryCache(false)
            // Glide ties the load to context and replaces any earlier request on this imageView,
            // so a recycled row does not show a stale picture.
            Glide.with(context)
                .asBitmap()
                .load(`object`.img)
                .apply(requestOptions)
                .into(itemViewHolder.imageView)
            itemViewHolder.sourceView.text = `object`.mpNme
        }
        // Same binding as the image row, without the picture and the one-line centering.
        if (holder is TextItemViewHolder) {
            val itemViewHolder = holder
            val `object` = items[position]
            if (TextUtils.isEmpty(keyword)) {
                itemViewHolder.titleView.text = `object`.title
                if (readMessageIds.contains(`object`.messageId)) {
                    itemViewHolder.titleView.setTextColor(Color.parseColor("#FFA6A6A6"))
                    itemViewHolder.sourceView.setTextColor(Color.parseColor("#FFA6A6A6"))
                    itemViewHolder.timeView.setTextColor(Color.parseColor("#FFA6A6A6"))
                } else {
                    itemViewHolder.titleView.setTextColor(
                        AppUtils.getThemeColor(context, R.attr.default_textColor)
                    )
                    itemViewHolder.sourceView.setTextColor(
                        AppUtils.getThemeColor(
                            context, R.attr.default_textColor_2
                        )
                    )
                    itemViewHolder.timeView.setTextColor(
                        AppUtils.getThemeColor(
                            context, R.attr.default_textColor_3
                        )
                    )
                }
            } else {
                itemViewHolder.titleView.setTextColor(AppUtils.getThemeColor(context, R.attr.default_textColor))
                itemViewHolder.sourceView.setTextColor(AppUtils.getThemeColor(context, R.attr.default_textColor_2))
                itemViewHolder.timeView.setTextColor(AppUtils.getThemeColor(context, R.attr.default_textColor_3))
                itemViewHolder.titleView
                    .setText(
                        Html.fromHtml(
                            `object`.title.replace(
                                keyword!!, "<font color=#008BFF>$keyword</font>"
                            )
                        )
                    )
            }
            itemViewHolder.timeView.text = DateUtils.formatDate(`object`.timeSend)
            itemViewHolder.sourceView.text = `object`.mpNme
        }
        // The no-results row echoes the keyword in blue between quotes inside its tip text.
        if (holder is EmptyHolderSearch) {
            val keywords =
                "“" + "<font color=#008BFF>" + keyword + "</font>" + "”"
            holder.tipView.text =
                Html.fromHtml("没有找到与$keywords" + "相关结果")
        }
    }

    /**
     * Each type from getItemViewType gets its own layout; any value not listed, -1000 included,
     * falls to the image row, so a new hotType needs its own branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == -4000) {
            val emptyZX = LayoutInflater.from(context).inflate(R.layout.empty_no_zx_layout, parent, false)
            return EmptyZXViewHolder(emptyZX)
        } else if (viewType == -4002) {
            val holder = LayoutInflater.from(context).inflate(
                R.layout.empty_no_data_search_alumni_layout,
                parent,
                false
            )
            return EmptyHolderSearch(holder)
        } else if (viewType == -4001) {
            val emptySub = LayoutInflater.from(context).inflate(R.layout.empty_no_sub_layout, parent, false)
            return AttentionViewHolder(emptySub)
        } else if (viewType == -5000) {
            val loadingView = LayoutInflater.from(context).inflate(R.layout.service_loading_progress_bar, parent, false)
            // The loading row has no fields or clicks, so an anonymous holder is enough.
            return object : RecyclerView.ViewHolder(loadingView) {}
        } else if (viewType == -3000) {
            val textView = LayoutInflater.from(context)
                .inflate(R.layout.item_service_hotspot_content_no_img, parent, false)
            return TextItemViewHolder(textView)
        } else {
            val imageView = LayoutInflater.from(context).inflate(R.layout.item_service_hotspot_content, parent, false)
            return ImageItemViewHolder(imageView)
        }
    }

    //有图
    inner class ImageItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val titleLayout: LinearLayout = itemView.findViewById<View>(R.id.titleLayout) as LinearLayout
        val titleView: TextView = itemView.findViewById<View>(R.id.title) as TextView
        val timeView: TextView = itemView.findViewById<View>(R.id.releaseTime) as TextView
        val sourceView: TextView = itemView.findViewById<View>(R.id.bm) as TextView
        val itemLayout: LinearLayout = itemView.findViewById<View>(R.id.layout_item) as LinearLayout
        val imageView: ImageView = itemView.findViewById<View>(R.id.image) as ImageView

        /**
         * Handles taps on the whole row and, for official accounts, on the source label; with no
         * network it opens the error screen and stops there.
         */
        override fun onClick(v: View) {
            try {
                if (!CommonUtils.isNetworkConnected(context)) {
                    CommonUtils.startNetErrorActivity(context)
                    return
                }
                // adapterPosition is read at tap time; any exception along this path, a bad
                // position included, is caught below and only logged.
                val item = items[adapterPosition]
                // A tap on the source label opens that account's subscription page, but only when
                // the login check returns false.
                if (v.id == R.id.bm) {
                    if (LoginPrefs.checkLoginOrRedirect(context)) {
                        return
                    }
                    val intent = Intent(context, LookSubscribeActivity::class.java)
                    intent.putExtra("imAccount", item.mpId.toString())
                    context.startActivity(intent)
                } else {
                    //标记为已读消息
                    ChatMessageDao.getInstance().checkMsgReadStatus(context, item.mpId.toString(), item.messageId)
                    //统计-资讯-资讯-列表资讯
                    val data2Map: MutableMap<String, Any> = HashMap()
                    // The analytics payload carries only the app name.
                    val appName: String = MyApplication.appContext!!.getString(R.string.app_name)
                    data2Map["App Name"] = appName
                    TalkingDataSDK.onEvent(MyApplication.appContext, "资讯-资讯-列表资讯", data2Map)

                    // The bean carries the item's title, account, time, url, summary and picture
                    // to whichever screen opens next.
                    val infoBean = SeeMoreBean()
                    infoBean.infoTitle = item.title
                    infoBean.subscribeIM = "" + item.mpId
                    infoBean.subscribeName = item.mpNme
                    infoBean.subscribeType = item.mpType
                    infoBean.infoTime = item.timeSend
                    infoBean.infoUrl = item.url
                    infoBean.infoContent = item.sub
                    infoBean.infoPicture = item.img
                    // With no url the detail screen opens from the bean; otherwise
                    // ServiceCardHandler opens the url. Both paths end in markItemRead so the row
                    // greys out.
                    if (TextUtils.isEmpty(item.url)) {
                        val intent = Intent(context, SeeMoreInfoActivity::class.java)
                        intent.putExtra("infoBean", infoBean)
                        context.startActivity(intent)
                        markItemRead(this@HotAdapter, adapterPosition)
                        return
                    }
                    ServiceCardHandler(context, null).openSeeMoreService(
                        items[adapterPosition].url,
                        items[adapterPosition].title,
                        infoBean
                    )
                    markItemRead(this@HotAdapter, adapterPosition)
                }
            } catch (ig: Exception) {
                Log.w("HotAdapter", "Item click failed", ig)
            }
        }

        /**
         * sourceType is checked once here, so a holder keeps its label-click setting through
         * recycling even if sourceType changes later.
         */
        init {
            itemView.setOnClickListener(this)
            if ("OFFICIAL_ACCOUNT" == sourceType) {
                sourceView.setOnClickListener(this)
            }
        }
    }

    //没有图
    inner class TextItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val titleView: TextView = itemView.findViewById<View>(R.id.title) as TextView
        val timeView: TextView = itemView.findViewById<View>(R.id.releaseTime) as TextView
        val sourceView: TextView = itemView.findViewById<View>(R.id.bm) as TextView
        val itemLayout: LinearLayout = itemView.findViewById<View>(R.id.layout_item) as LinearLayout
        /**
         * Same flow as ImageItemViewHolder.onClick, step for step, so a change to one belongs in
         * both.
         */
        override fun onClick(v: View) {
            try {
                if (!CommonUtils.isNetworkConnected(context)) {
                    CommonUtils.startNetErrorActivity(context)
                    return
                }
                val item = items[adapterPosition]
                if (v.id == R.id.bm) {
                    if (LoginPrefs.checkLoginOrRedirect(context)) {
                        return
                    }
                    val intent = Intent(context, LookSubscribeActivity::class.java)
                    intent.putExtra("imAccount", item.mpId.toString())
                    context.startActivity(intent)
                } else {
                    //标记为已读消息
                    ChatMessageDao.getInstance().checkMsgReadStatus(context, item.mpId.toString(), item.messageId)
                    //统计-资讯-资讯-列表资讯
                    val data2Map: MutableMap<String, Any> = HashMap()
                    val appName: String = MyApplication.appContext!!.getString(R.string.app_name)
                    data2Map["App Name"] = appName
                    TalkingDataSDK.onEvent(MyApplication.appContext, "资讯-资讯-列表资讯", data2Map)

                    val infoBean = SeeMoreBean()
                    infoBean.infoTitle = item.title
                    infoBean.subscribeIM = "" + item.mpId
                    infoBean.subscribeName = item.mpNme
                    infoBean.subscribeType = item.mpType
                    infoBean.infoTime = item.timeSend
                    infoBean.infoUrl = item.url
                    infoBean.infoContent = item.sub
                    infoBean.infoPicture = item.img
                    if (TextUtils.isEmpty(item.url)) {
                        val intent = Intent(context, SeeMoreInfoActivity::class.java)
                        intent.putExtra("infoBean", infoBean)
                        context.startActivity(intent)
                        markItemRead(this@HotAdapter, adapterPosition)
                        return
                    }
                    ServiceCardHandler(context, null).openSeeMoreService(
                        items[adapterPosition].url,
                        items[adapterPosition].title,
                        infoBean
                    )
                    markItemRead(this@HotAdapter, adapterPosition)
                }
            } catch (ig: Exception) {
                Log.w("HotAdapter", "Item click failed", ig)
            }
        }

        init {
            itemView.setOnClickListener(this)
            if ("OFFICIAL_ACCOUNT" == sourceType) {
                sourceView.setOnClickListener(this)
            }
        }
    }

    companion object {
        @JvmStatic
        fun markItemRead(adapter: HotAdapter, postion: Int) {
            if (!adapter.readMessageIds.contains(adapter.items[postion].messageId)) {
                adapter.readMessageIds.add(adapter.items[postion].messageId)
                adapter.notifyItemChanged(postion)
            }
        }
    }

    /**
     * 没有订阅的时候显示的资讯页面
     */
    inner class AttentionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * Assigned in init, which also makes it the click target.
         */
        val followButton: QMUIRoundButton

        /**
         * Stops if the login check returns true; otherwise logs the follow event and opens
         * PublicNumActivity with from set to from_zx.
         */
        override fun onClick(pView: View) {
            if (LoginPrefs.checkLoginOrRedirect(context)) {
                return
            }
            // 统计-资讯-关注
            val data2Map: MutableMap<String, Any> = HashMap()
            val appName = MyApplication.appContext!!.getString(R.string.app_name)
            data2Map["App Name"] = appName
            TalkingDataSDK.onEvent(MyApplication.appContext, "资讯-关注-去关注", data2Map)
            val intent = Intent(context, PublicNumActivity::class.java)
            intent.putExtra("from", "from_zx")
            context.startActivity(intent)
        }

        init {
            followButton = itemView.findViewById<View>(R.id.attention) as QMUIRoundButton
            followButton.setOnClickListener(this)
        }
    }
}
