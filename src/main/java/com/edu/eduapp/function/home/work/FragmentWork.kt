/*
 * Hosts a work page that starts on a loading layout, asks FragmentWorkModel for tab items, and
 * then either builds a tabbed pager of FragmentWeb pages or shows an EmptyPageView with a message.
 * The fragment is the model's TabListener, so onTabsLoaded and showMessage each clear viewGroup
 * and fill it again. Retrying from the empty page inflates a content layout and calls loadTabs
 * again. lightStatusBar stores the status bar mode the current state wants, so onHiddenChanged can
 * restore it when the fragment is shown again.
 */
package com.edu.eduapp.function.home.work

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import app.label.ui.EmptyPageView
import app.label.ui.LabelTabAdapter
import app.label.ui.NavBarController
import app.navtabs.api.NavTabItemInfo as TabItem
import app.navtabs.api.TagOptions
import com.edu.eduapp.R
import com.edu.eduapp.app_widget.MoveRootView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FragmentWork : Fragment(), FragmentWorkModel.TabListener {

    lateinit var viewGroup: ViewGroup
    private var viewModel: FragmentWorkModel? = null
    private var tabHolder: NavBarController? = null
    private var statusView: EmptyPageView? = null
    /**
     * True while the loading layout is shown and false once tabs are built; onHiddenChanged reads
     * it.
     */
    private var lightStatusBar: Boolean = false
    private fun applyStatusBarMode(light: Boolean) {
        if (light) {
            QMUIStatusBarHelper.setStatusBarLightMode(activity)
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(activity)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setWebViewBtn(event: TagOptions) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_work_loading, container, false)
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this)
        viewGroup = view.findViewById(R.id.viewGroup)
        // Scoped to this fragment, so the model and its viewModelScope live as long as the
        // fragment does.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[FragmentWorkModel::class.java]
        lightStatusBar = true
        applyStatusBarMode(true)
        // viewModelScope runs on the main thread, so the callbacks can touch views directly.
        viewModel?.loadTabs(this)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        tabHolder = null
        statusView = null
        viewModel = null
    }

    /**
     * A hidden fragment leaves the status bar in dark mode; when shown again it goes back to the
     * mode saved in lightStatusBar.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            applyStatusBarMode(false)
        }else{
            applyStatusBarMode(lightStatusBar)
        }
    }

    /**
     * Each TabItem becomes one FragmentWeb page (from its url) and one title (from its name), in
     * list order, so page i and tab i match.
     */
    override fun onTabsLoaded(label: List<TabItem>) {
        statusView?.apply {
            tipView = null //去除对activity引用
            emptyView = null//去除对activity引用
        }
        statusView = null
        lightStatusBar = false
        applyStatusBarMode(false)
        viewGroup.removeAllViews()
        tabHolder = NavBarController(requireContext(), viewGroup)
        tabHolder?.apply {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.fragment_work, viewGroup, true)
            view.findViewById<QMUIAlphaImageButton>(R.id.moreTitle).setOnClickListener(this)
            val moveRootView: MoveRootView = view.findViewById(R.id.moveRootView)
            // Inflated with no parent, so its layout params are set by hand below before
            // MoveRootView takes it.
            val moveView = LayoutInflater.from(context).inflate(R.layout.move_work, null)
            moveView.findViewById<QMUIAlphaImageButton>(R.id.backH5)
                .setOnClickListener(this::onClick)
            moveView.findViewById<QMUIAlphaImageButton>(R.id.refreshH5)
                .setOnClickListener(this::onClick)
            // -2 is WRAP_CONTENT for width and height.
            moveView.layoutParams = FrameLayout.LayoutParams(-2, -2).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
            moveRootView.setTarget(moveView)

            tabLayout = view.findViewById(R.id.tabLayout)
            viewPager = view.findViewById(R.id.viewPager)
            anchorView = view.findViewById(R.id.zxTitle)
            // Keeps up to ten pages on each side alive, so web pages are not rebuilt when the user
            // swipes between nearby tabs.
            viewPager?.offscreenPageLimit = 10
            val fragments = ArrayList<FragmentWeb>()
            // titles outlives a reload, so it is emptied before it is refilled.
            titles.clear()
            label.forEach {
                fragments.add(FragmentWeb.newInstance(it.url))
                titles.add(it.name)
            }
            val adapter =
                WorkTabAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments)
            viewPager?.adapter = adapter
            tabLayout?.setTabMode(0)
            tabLayout?.setContentAdapter(LabelTabAdapter(context, tabLayout!!, viewPager!!, titles))
            tabLayout?.setViewPager(viewPager!!)
        }
    }

    /**
     * The empty page is created only once while it exists; later calls only change its tip text.
     */
    override fun showMessage(msg: String) {
        viewGroup.removeAllViews()
        if (statusView == null) {
            statusView = EmptyPageView(requireContext(), viewGroup).apply {
                // Retry clears the empty page, puts a content layout back, and reloads the tabs.
                showEmpty {
                    viewGroup.removeAllViews()
                    statusView?.apply {
                        tipView = null //去除对activity引用
                        emptyView = null//去除对activity引用
                    }
                    statusView = null
                    LayoutInflater.from(this@FragmentWork.context)
                        .inflate(R.layout.fragment_work_content, viewGroup, true)
                    viewModel?.loadTabs(this@FragmentWork)
                }
            }
        }
        statusView?.tipView?.text = msg
    }
}
