/*
 * Hosts a tabbed ViewPager2 of file pages, with an edit toggle and a search entry point. initView
 * hands three tab titles, the tab layout and the pager to TabPagerSetup, which becomes the tab
 * layout's content adapter. It then binds the tab layout to the pager and gives the pager a
 * FilePagerAdapter. The title bar's right button flips that adapter between browsing and selection
 * through toggleEditMode, which also swaps the button text and shows or hides the delete view.
 */
package com.edu.eduapp.function.home.vmy.file

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.util.AppUtils
import app.files.TabPagerSetup
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityDownFileBinding

class DownFileActivity : ViewActivity<ActivityDownFileBinding>() {


    override fun initView() {

        binding.viewPager.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        val fileTab = mutableListOf<String>()
        fileTab.add("全部")
        fileTab.add("微服务")
        fileTab.add("聊天")
        val pagerSetup = TabPagerSetup(
            this,
            binding.tabLayout,
            binding.viewPager, fileTab
        )
        binding.tabLayout.setContentAdapter(pagerSetup)
        binding.tabLayout.setTabMode(0)
        binding.tabLayout.setViewPager2(binding.viewPager)
        // The right-button lambda captures this instance, so toggleEditMode acts on the same
        // adapter that is set on the pager below.
        val fileAdapter = FilePagerAdapter(this)
        binding.viewPager.adapter = fileAdapter
        binding.titleLayout.setRightListener {
            toggleEditMode(
                fileAdapter,
                this
            )
        }
        binding.search.setOnClickListener { view ->
            openSearch(
                this,
                view
            )
        }
        binding.deleteData.setOnClickListener(::onDeleteClick)

    }


    override fun initBinding() {
        binding = ActivityDownFileBinding.inflate(layoutInflater)
    }


    companion object {
        private fun onDeleteClick(view: View?) {
        }

        /**
         * Lives in the companion, so it reaches the views only through the passed activity's
         * binding. Both branches set selectable, then call refreshItemIds before
         * notifyDataSetChanged so pages rebind in the new mode.
         */
        private fun toggleEditMode(fileAdapter: FilePagerAdapter, activity: DownFileActivity) {
            if (fileAdapter.selectable) {
                activity.binding.titleLayout.setRightText("编辑")
                fileAdapter.selectable = false
                fileAdapter.refreshItemIds()
                fileAdapter.notifyDataSetChanged()
                activity.binding.deleteData.visibility = View.GONE
            } else {
                activity.binding.titleLayout.setRightText("取消")
                fileAdapter.selectable = true
                fileAdapter.refreshItemIds()
                fileAdapter.notifyDataSetChanged()
                activity.binding.deleteData.visibility = View.VISIBLE
            }
        }

        private fun openSearch(activity: DownFileActivity, view: View) {
            AppUtils.startActivityFor(activity, SearchFileActivity::class.java)
        }
    }
}
