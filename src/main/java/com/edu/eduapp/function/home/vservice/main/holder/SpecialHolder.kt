/*
 * Shows a banner of topic articles inside a RecyclerView row and routes taps and long presses on
 * it. The constructor wires a SpecialAdapter over the banners list and then calls reload, which
 * resets that list to one placeholder entry and stops autoplay. A banner click logs an analytics
 * event, then opens a target chosen by the article type. A long press on an adapter item reaches
 * whatever callback the owner has set.
 */
package com.edu.eduapp.function.home.vservice.main.holder

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.RecyclerView

import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.databinding.ItemMainServiceSpecialBinding
import com.edu.eduapp.function.home.service.LookSubscribeActivity
import com.tendcloud.tenddata.TalkingDataSDK
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener

import app.chat.menu.ServiceCardHandler
import app.bean.ArticleInfo

class SpecialHolder(context: Context, bind: ItemMainServiceSpecialBinding) :
    RecyclerView.ViewHolder(bind.rootLayout),
    OnBannerListener<Any?> {
    var context: Context
    /**
     * Autoplay interval in milliseconds (3000 ms), applied in init and again in reload.
     */
    val loopTime: Long = 3000

    var binding: ItemMainServiceSpecialBinding
    /**
     * Shared by the adapter and setDatas; the field is never reassigned, only cleared and
     * refilled.
     */
    var banners: MutableList<ArticleInfo> = arrayListOf()
    var adapter: SpecialAdapter? = null

    init {
        this.context = context
        this.binding = bind
        this.banners.clear()
        // Placeholder entry with data type 2; reload, which runs at the end of this block,
        // rebuilds the same seed.
        val articleInfo = ArticleInfo()
        articleInfo.setDataType(2)
        this.banners.add(articleInfo)
        this.adapter = SpecialAdapter(this.banners)
        this.binding.bannerView.setLoopTime(this.loopTime)
            .setIndicator(RectangleIndicator(this.binding.bannerView.context))
            .setAdapter(this.adapter)
            .setOnBannerListener(this)
        // Long presses go through notifyCallback, so they reach callback only once the owner has
        // set it; while it is null they are dropped.
        this.adapter?.listener = SpecialAdapter.ItemLongClickListener { notifyCallback(this) }
        reload()
    }

    override fun OnBannerClick(data: Any?, position: Int) {
        // A null item skips the routing below, but the analytics event is still sent.
        val articleInfo = data as ArticleInfo?
        val eventId = "服务-专题-点击专题"
        val extras = HashMap<String, Any>()
        extras["App Name"] = MyApplication.context.getString(R.string.app_name)
        TalkingDataSDK.onEvent(MyApplication.context, eventId, extras)
        if (articleInfo != null) {
            // Type "1" gets "&Subject_APP" appended to its article URL, "2" passes the article's
            // account id to LookSubscribeActivity, "3" follows the redirect URL; any other type
            // does nothing more.
            when (articleInfo.getArticleType()) {
                "1" -> {
                    val url = articleInfo.getArticleUrl() + "&Subject_APP"
                    ServiceCardHandler(context, null).fetchAndHandleService(url)
                }
                "2" -> {
                    val intent = Intent(context, LookSubscribeActivity::class.java)
                    intent.putExtra("imAccount", articleInfo.getMpImId())
                    context.startActivity(intent)
                }
                "3" -> {
                    ServiceCardHandler(context, null).fetchAndHandleService(articleInfo.getRedirectUrl())
                }
            }
        }
    }

    /**
     * Leaves the banner with one placeholder, start position 1 and autoplay stopped; calling it
     * again gives the same state because the list is cleared first.
     */
    fun reload() {
        this.banners.clear()
        val articleInfo = ArticleInfo()
        articleInfo.setDataType(2)
        this.banners.add(articleInfo)
        binding.bannerView.setLoopTime(this.loopTime)
            .setStartPosition(1)
            .setDatas(this.banners).stop()
    }

    companion object {
        private fun notifyCallback(holder: SpecialHolder) {
            holder.callback?.invoke(holder)
        }
    }

    /**
     * Set by the owner to receive long presses on banner items, with this holder as the argument.
     */
    var callback: ((holder: RecyclerView.ViewHolder) -> Unit)? = null
}
