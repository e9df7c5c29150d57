/*
 * Shows the news home tab: it fetches news sections from the guest or the logged-in endpoint and
 * builds one list page per section, plus a followed-accounts page, in a ViewPager with a custom
 * tab strip. The app bar listener flips the collapsed flag only when the bar reaches or leaves
 * full collapse, and each flip calls updateStatusBar. That method restyles the status bar, header
 * backgrounds, menu icon and tab colors, and animates the search button's width. tabAdapter stays
 * null until the first successful load, so tab recoloring is skipped before then. Clicks open
 * search after a login check, or open a popup of tabTitles that switches pages.
 */
package com.edu.eduapp.function.home.vinfo

import android.animation.ValueAnimator
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.util.AppUtils
import app.home.ui.HomeTabAdapter
import app.home.ui.LabelPopupWindow
import app.home.ui.PageSwitchListener
import app.network.ApiServiceFactory
import app.network.BaseCallback
import app.network.ResponseTransformer
import app.bean.ApiResponse
import app.bean.EmptyModel
import app.bean.NewsSection
import app.pay.wx.ConfigStore
import app.util3.LanguageUtil
import app.util.prefs.LoginPrefs
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseKFragment
import com.edu.eduapp.databinding.MainFragmentInfoBinding
import com.edu.eduapp.function.home.alumni.tab.AppBarStateChangeListener
import com.edu.eduapp.xmpp.util.DisplayUtil
import com.google.android.material.appbar.AppBarLayout
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class FragmentInfo : BaseKFragment<MainFragmentInfoBinding>(), View.OnClickListener {
    /**
     * True only while the app bar is fully scrolled off, meaning its offset equals minus its
     * height. updateStatusBar and onHiddenChanged read it to pick the styling.
     */
    var collapsed = false
    var moreMenu: LabelPopupWindow? = null
    var tabAdapter: HomeTabAdapter? = null
    /**
     * Rebuilt on each successful load and kept index-aligned with the pager's fragments, so the
     * popup can map a title position to a page.
     */
    var tabTitles: MutableList<String> = mutableListOf()
    /**
     * One reused animator, so each new width animation replaces the previous one instead of
     * running alongside it.
     */
    val widthAnimator = ValueAnimator()
    var appBarState: AppBarStateChangeListener.State? = null
    override fun loadData() {

        binding.loadingView.showLoading()
        // Retry calls loadTabs again. A failure shows its message through onFail in this same
        // loading view.
        binding.loadingView.setRetry { loadTabs() }

        loadTabs()
    }
    override fun initView() {
        binding.moreTitle.setOnClickListener(this)
        binding.searchLayout.setOnClickListener(this)
        binding.searchZx.setOnClickListener(this)
        // Each frame truncates the animated float to an int pixel width and reassigns the layout
        // params, so the button resizes during the animation.
        widthAnimator.addUpdateListener { animation ->
            val layoutParams = binding.searchZx.getLayoutParams()
            layoutParams.width = (animation.getAnimatedValue() as Float).toInt()
            binding.searchZx.setLayoutParams(layoutParams)
        }

        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, offset: Int, state: AppBarStateChangeListener.State?) {
                appBarState = state
                // Example: with an app bar height of 300, only an offset of -300 counts as
                // collapsed. The flag guards mean updateStatusBar runs once per transition, not on
                // every scroll step.
                if (offset == -binding.appBarLayout.getHeight()) {
                    if (!collapsed) {
                        collapsed = true
                        updateStatusBar()
                    }
                } else if (collapsed) {
                    collapsed = false
                    updateStatusBar()
                }
            }
        })
        // collapsed starts false, so this first call applies the expanded styling.
        updateStatusBar()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup): MainFragmentInfoBinding =
        MainFragmentInfoBinding.inflate(inflater, container, false)

    fun loadTabs() {
        // Logged-out users get the guest section list. Both calls pass the language type and an
        // empty body.
        val call = if (LoginPrefs.isLoggedOut(context)) {
            ApiServiceFactory.getSecondaryService().getGuestNewsSections(
                LanguageUtil.getLanguageType(context), EmptyModel()
            )
        } else {
            ApiServiceFactory.getSecondaryService().getNewsSections(
                LanguageUtil.getLanguageType(context), EmptyModel()
            )
        }
        // The subscription is tied to this fragment's lifecycle through the auto-dispose
        // converter.
        call.compose(ResponseTransformer())
            .`as`(AppUtils.autoDisposeConverter(this))
            .subscribe(object : BaseCallback<ApiResponse<List<NewsSection>>>() {
                override fun onFail(s: String?) {
                    binding.loadingView.showError(s)
                }

                override fun onSuccess(apiResponse: ApiResponse<List<NewsSection>>) {
                    binding.loadingView.removeCurrentView()
                    // Only status 1000 builds the pages. Any other status is sent to onFail with
                    // the server message, which shows the error view.
                    if (apiResponse.status == 1000) {
                        tabTitles.clear()
                        val fragments = mutableListOf<Fragment>()
                        val data = apiResponse.result
                        // The flag passed to the followed-accounts page is 1 when at least one
                        // section came back, else 0.
                        val user = if (!data.isNullOrEmpty()) 1 else 0
                        fragments.add(
                            FragmentList.getInstance(
                                "", "OFFICIAL_ACCOUNT", user, 1,
                                coreManager?.config?.FRIENDS_ATTENTION_LIST,
                                coreManager?.selfStatus?.accessToken
                            )
                        )
                        tabTitles.add("我的关注")
                        // The followed-accounts tab is dropped when AppUtils.isEduKeyValid() holds
                        if (AppUtils.isEduKeyValid()) {
                            // The title and the fragment are removed together, so both lists stay
                            // aligned from index 0.
                            tabTitles.remove("我的关注")
                            fragments.removeAt(0)
                        }
                        if (data != null) {
                            for (entity in data) {
                                tabTitles.add(entity.name)
                                fragments.add(
                                    FragmentList.getInstance(
                                        entity.newsSectionId,
                                        entity.sourceType
                                    )
                                )
                            }
                        }
                        // The limit equals the page count, so every page stays alive once created.
                        binding.viewPager.setOffscreenPageLimit(fragments.size)
                        binding.viewPager.adapter = InfoAdapter(childFragmentManager,
                            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments)
                        tabAdapter = HomeTabAdapter(requireContext(),
                            binding.tabLayout, binding.viewPager,
                            tabTitles
                        )
                        // The tab strip is set to mode 0 before the adapter and pager are
                        // attached.
                        binding.tabLayout.setTabMode(0)
                        binding.tabLayout.contentAdapter =
                            tabAdapter
                        binding.tabLayout.setViewPager(binding.viewPager)

                        // Example: the followed tab plus 3 sections gives 4 titles, so index 1,
                        // the first section, opens. With one title, index 0 opens.
                        if (tabTitles.size > 1) {
                            binding.viewPager.setCurrentItem(1)
                            tabAdapter?.tabLayout?.selectTab(1)
                        } else {
                            binding.viewPager.setCurrentItem(0)
                            tabAdapter?.tabLayout?.selectTab(0)
                        }
                    } else {
                        onFail(apiResponse.msg)
                    }
                }
            })
    }

    // Grows the search button from 0 to 40dp for VISIBLE and shrinks it back otherwise
    fun animateSearchWidth(visibility: Int) {
        // The running animation is stopped before new values are set, so two animations never
        // fight over the width.
        widthAnimator.cancel()
        var startWidth: Int
        var endWidth: Int
        // Start and end are fixed values, not the current width, so a reversal midway first jumps
        // to the start value.
        if (visibility == View.VISIBLE) {
            startWidth = 0
            endWidth = DisplayUtil.dip2px(context, 40F)
        } else {
            startWidth = DisplayUtil.dip2px(context, 40F)
            endWidth = 0
        }
        widthAnimator.setDuration(300)
        widthAnimator.setFloatValues(startWidth.toFloat(), endWidth.toFloat())
        widthAnimator.start()
    }

    fun updateStatusBar() {
        if (collapsed) {
            // Collapsed styling: dark status bar icons and themed drawable backgrounds, each
            // followed by the praise animation.
            QMUIStatusBarHelper.setStatusBarDarkMode(activity as Activity)
            binding.mergerStatus.setBackground(
                context?.let {
                    AppUtils.getThemeAttrDrawable(it, R.attr.main_status_layout_style)
                })
            AppUtils.playPraiseAnimation(binding.mergerStatus)
            binding.tabGroupLayout.setBackground(
                context?.let { AppUtils.getThemeAttrDrawable(it, R.attr.main_status_layout_style) })
            AppUtils.playPraiseAnimation(binding.tabGroupLayout)
            binding.moreTitle.setImageResource(R.drawable.main_more_title_white)
            animateSearchWidth(View.VISIBLE)
        } else {
            requireContext().let {
                // When phoneThemeMode is set, the status bar stays dark even while expanded.
                if (ConfigStore.instance.getBoolean("phoneThemeMode")) {
                    QMUIStatusBarHelper.setStatusBarDarkMode(activity as Activity)
                } else {
                    QMUIStatusBarHelper.setStatusBarLightMode(activity as Activity)
                }
            }
            // The white resource is replaced by the themed background color whenever a context is
            // available.
            binding.mergerStatus.setBackgroundResource(R.drawable.white)
            context?.let {
                val color = AppUtils.getThemeColor(it, R.attr.background_default_layout_color)
                binding.mergerStatus.setBackgroundColor(color)
                binding.tabGroupLayout.setBackgroundColor(color)
            }
            binding.moreTitle.setImageResource(R.drawable.main_more_title_gary)
            animateSearchWidth(View.GONE)
        }
        // Tabs are recolored to match the header, white when collapsed. This is skipped until
        // loadTabs has created the adapter.
        if (tabAdapter != null) {
            tabAdapter!!.useWhiteTabs = collapsed
            tabAdapter!!.tabLayout?.refreshTabs()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // When checkLoginOrRedirect returns true, the click ends here and search does not
            // open.
            R.id.searchLayout, R.id.search_zx -> if (LoginPrefs.checkLoginOrRedirect(context)) {
                return
            } else {
                AppUtils.startActivityFromFragment(this, SearchZxActivity::class.java)
            }

            R.id.moreTitle -> {
                // A new popup is built on each click from the current titles and page index. Its
                // item listener is attached after it is shown.
                moreMenu = LabelPopupWindow(context, tabTitles, binding.viewPager.currentItem)
                moreMenu!!.showBelowView(binding.tabGroupLayout, context as Activity)
                moreMenu?.setOnItemClickListener(PageSwitchListener(this))
            }
            else -> {}
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the tab becomes visible again, the status bar mode is reapplied from phoneThemeMode
        // and the collapsed flag. Backgrounds and tabs are left unchanged.
        if (!hidden) {
            requireContext().let {
                if (ConfigStore.instance.getBoolean("phoneThemeMode")) {
                    QMUIStatusBarHelper.setStatusBarDarkMode(activity as Activity)
                } else {
                    if (!collapsed) {
                        QMUIStatusBarHelper.setStatusBarLightMode(activity as Activity)
                    } else {
                        QMUIStatusBarHelper.setStatusBarDarkMode(activity as Activity)
                    }
                }
            }
        }
    }
}
