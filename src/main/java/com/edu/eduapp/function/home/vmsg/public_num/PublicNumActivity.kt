/*
 * Hosts four FragmentPublic pages in a ViewPager with matching tabs: the follows page with an
 * empty type, then types 3, 4 and 5. When started with the "from" extra equal to "from_zx", it
 * asks the typed pages to show attention buttons and opens on the third tab. The search field logs
 * an analytics event and opens SearchPNumActivity with searchType 1.
 */
package com.edu.eduapp.function.home.vmsg.public_num

import android.content.Intent

import androidx.annotation.Keep

import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityPublicNum2Binding
import com.edu.eduapp.function.home.vinfo.InfoAdapter
import com.tendcloud.tenddata.TalkingDataSDK

import app.home.ui.HomeTabAdapter

class PublicNumActivity : ViewActivity<ActivityPublicNum2Binding>() {

    override fun initView() {
        // This flag reaches only the typed pages, and FragmentPublic still forces it off for type
        // 3.
        val showAttention: Boolean = "from_zx" == intent.getStringExtra("from")
        val fragments = arrayListOf<FragmentPublic>()
        fragments.add(FragmentPublic.newInstance("")) // 我的关注
        fragments.add(FragmentPublic.newInstance("3", showAttention)) // 服务号
        fragments.add(FragmentPublic.newInstance("4", showAttention)) // 部门号
        fragments.add(FragmentPublic.newInstance("5", showAttention)) // 订阅号
        //加载时显示的个数
        binding.viewPager.offscreenPageLimit = fragments.size
        //设置适配器
        binding.viewPager.adapter = InfoAdapter(supportFragmentManager,1,fragments)
        // The titles are listed in the same order as the fragments, so tab i labels page i.
        binding.tabLayout.setContentAdapter(
            HomeTabAdapter(
                context,
                binding.tabLayout,
                binding.viewPager,
                arrayListOf("我的关注", "服务号", "部门号", "订阅号")
            ))
        binding.tabLayout.setViewPager(binding.viewPager)

        if ("from_zx" == intent.getStringExtra("from")) {
            // Index 2 is the type-4 page. The pager and the tab strip are both set so they stay in
            // agreement.
            binding.viewPager.setCurrentItem(2)
            binding.tabLayout.selectTab(2)
        }
        binding.searchText.setOnClickListener {
            val eventId = "公众号-搜索公众号"
            val map = HashMap<String, Any>()
            map["App Name"] = MyApplication.context.getString(R.string.app_name)
            TalkingDataSDK.onEvent(MyApplication.context, eventId, map)
            val intent = Intent(this, SearchPNumActivity::class.java)
            intent.putExtra("searchType", 1)
            startActivity(intent)
        }
        binding.titleLayout.titleText.setText(R.string.edu_public_num)
        binding.titleLayout.back.setOnClickListener { finish() }
    }

    override fun initBinding() {
        binding = ActivityPublicNum2Binding.inflate(layoutInflater)
    }

    @Keep
    companion object
}
