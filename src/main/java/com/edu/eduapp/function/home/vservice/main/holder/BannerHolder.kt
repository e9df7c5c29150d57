/*
 * Shows an auto-rotating image banner built from a JSON banner list kept in the user's config,
 * with a separate indicator view kept in step with the visible page. The banner list is read once,
 * in init. With no stored config, a single blank BannerBean is used so the carousel still has a
 * page. Taps open a banner's detailUrl and log an analytics event, and page changes go to
 * pageSelectedListener when one is set.
 */
package com.edu.eduapp.function.home.vservice.main.holder

import android.content.Context
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.databinding.ItemMainServiceBannerBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tendcloud.tenddata.TalkingDataSDK
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.listener.OnPageChangeListener

import app.util3.CommonUtils
import app.chat.menu.ServiceCardHandler
import com.edu.eduapp.http.bean.BannerBean

class BannerHolder(
    var context: Context,
    var binding: ItemMainServiceBannerBinding,
    var fragmentManager: FragmentManager?
) : RecyclerView.ViewHolder(binding.rootLayout), OnPageChangeListener, OnBannerListener<Any?> {

    /**
     * Filled only in init and handed to the image adapter, which also sets the indicator's size.
     */
    var banners: MutableList<BannerBean> = arrayListOf()

    /**
     * Called with the real BannerBean each time a page is selected; while it is null, no callback
     * is made.
     */
    var pageSelectedListener: ((item: BannerBean) -> Unit)? = null

    init {
        banners.clear()
        val userConfig = CommonUtils.getUserConfigString(MyApplication.appContext, "1")
        if (!TextUtils.isEmpty(userConfig)) {
            val itemType = object : TypeToken<List<BannerBean>>() {}.type
            // The stored JSON is parsed as a list of BannerBean and appended to banners.
            banners.addAll(Gson().fromJson(userConfig, itemType))
        } else {
            // An empty config string skips parsing and uses this single blank banner instead.
            banners.add(BannerBean())
        }

        // Pages advance every 5000 ms, and this holder receives both banner clicks and page
        // changes.
        binding.bannerView.setAdapter(ImageAdapter(banners, fragmentManager))
            .setLoopTime(5000)
            .setOnBannerListener(this)
            .addOnPageChangeListener(this)
            .setIndicator(RectangleIndicator(binding.bannerView.context), false)
            .start()

        binding.indicatorView.setSize(banners.size)

        binding.indicatorView.animateToIndex(0)

        // The separate indicator is hidden when there is one banner, for example the blank
        // fallback.
        if (banners.size == 1) {
            binding.indicatorView.setVisibility(View.GONE)
        } else {
            binding.indicatorView.setVisibility(View.VISIBLE)
        }

    }

    override fun OnBannerClick(data: Any?, position: Int) {
        val item = data as BannerBean?
        if (item == null) return
        // Banners with no detailUrl do nothing when tapped.
        if (TextUtils.isEmpty(item.detailUrl)) return
        val map = hashMapOf<String, String?>().apply {
            put("eventId", "服务-轮播图-点击进入")
            put(
                "App Name",
                MyApplication.appContext!!.getString(R.string.app_name)
            )
        }
        TalkingDataSDK.onEvent(MyApplication.appContext, "服务-轮播图-点击进入", map)
        ServiceCardHandler(context, null).fetchAndHandleService(item.detailUrl)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        pageSelectedListener?.let {
            // The listener gets the data behind the banner's current item, not the raw position.
            val realItem = binding.bannerView.getAdapter().getRealData(
                binding.bannerView.getCurrentItem()
            )
            it(realItem as BannerBean)
        }

        // The position from the looping banner can differ from the index in banners, so
        // getRealPosition maps it back before the indicator moves.
        binding.indicatorView.animateToIndex(
            binding.bannerView.getAdapter().getRealPosition(position)
        )
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
