package alumni.info.form

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import alumni.feed.AlumniPresenter
import alumni.feed.CountObserver
import app.bean.DynamicBean
import app.bean.OnlineNumberBean
import app.bean.UserIdRequest
import app.home.alumni.AlumniTabProvider
import app.label.ui.LabelPopupWindow
import app.network.ApiServiceFactory
import app.ui.DialogManager
import app.util.AppUtils
import app.util.prefs.LoginPrefs
import app.util3.LanguageUtil
import com.edu.eduapp.R
import com.edu.eduapp.app_widget.MoveRootView
import com.edu.eduapp.function.home.alumni.UserCenterActivity
import com.edu.eduapp.function.home.alumni.tab.AppBarStateChangeListener
import com.edu.eduapp.function.home.alumni.tab.FragmentDynamic
import com.edu.eduapp.function.home.vfx.SearchAlumniActivity
import com.edu.eduapp.function.home.vfx.message.MsgNtfActivity
import com.edu.eduapp.function.home.vfx.release.ReleaseInfoActivity
import com.edu.eduapp.widget.kdtablayout.KDTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The alumni circle's main page inside FragmentAlumni: label tabs over a pager of post lists
 * (FragmentDynamic, label 0 first), the unread-notice badge, the online count refreshed by a
 * timer, and the buttons of the page (search, notices, publish, label list, back, own centre).
 * FragmentAlumni inflates the layout and fills the view fields; releaseViews drops them.
 */
class AlumniHomePanel(
    val context: Context,
    val container: FrameLayout,
    val presenter: AlumniPresenter,
    val dialogUtil: DialogManager
) : View.OnClickListener, AlumniPresenter.CountLoadCallback, AlumniPresenter.CountCallback {

    lateinit var fragmentManager: FragmentManager
    /** The "my alumni circle" variant: no online count, no timer, a back button and own header. */
    var isMy = false

    var rootView: View? = null
    var alumniLayout: LinearLayout? = null
    var moveRootView: MoveRootView? = null
    var newMessageNum: TextView? = null
    var newMessageNumTab: TextView? = null
    var moreButton: QMUIAlphaImageButton? = null
    var tabLayout: KDTabLayout? = null
    var viewPager: ViewPager? = null
    var tabLayoutGroup: LinearLayout? = null
    var appBarLayout: AppBarLayout? = null
    var tabFrameLayout: FrameLayout? = null
    var onlineView: TextView? = null

    /** Filters of the online count: hobby 0 and area 0 count the whole circle. */
    var pageNum = 0
    var pageSize = 0

    /** Set by AppBarListener: collapsed is true while the app bar is scrolled away. */
    var collapsed = false
    var appBarState: AppBarStateChangeListener.State? = null

    val titles = ArrayList<String>()
    val labelIds = ArrayList<Int>()

    /** Fades the tab bar between its expanded (0) and collapsed (1) look. */
    val tabAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(200)

    private val handler = Handler(Looper.getMainLooper())
    private var timerRunning = false
    private val refreshTask = object : Runnable {
        override fun run() {
            loadOnlineCount()
            handler.postDelayed(this, REFRESH_MILLIS)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.searchInfo -> context.startActivity(Intent(context, SearchAlumniActivity::class.java))
            R.id.releaseInfo -> context.startActivity(
                Intent(context, ReleaseInfoActivity::class.java).putExtra("DyType", 1000)
            )
            R.id.newMessage, R.id.tabFrameLayout -> {
                // The notices are read on the next screen, so the badge goes now.
                onCount(0)
                context.startActivity(Intent(context, MsgNtfActivity::class.java))
            }
            R.id.moreTitle -> {
                val anchor = tabLayoutGroup ?: return
                val popup = LabelPopupWindow(context, titles, viewPager?.currentItem, "点击进入对应栏目")
                popup.onTagSelected = { index -> viewPager?.setCurrentItem(index, true) }
                popup.showAsDropDown(anchor, 0, 0)
            }
        }
    }

    fun onBackClick(v: View) {
        (context as? Activity)?.finish()
    }

    /** The own header opens the user's own alumni centre. */
    fun onHeaderClick(v: View) {
        context.startActivity(
            Intent(context, UserCenterActivity::class.java)
                .putExtra("userId", LoginPrefs.getString(context, "userId"))
        )
    }

    /**
     * Builds the pager: label 0 (all posts) first, then one page per label. A logged-out user
     * gets an empty list and so only the first page.
     */
    fun onTabsLoaded(tabs: List<DynamicBean>) {
        val pager = viewPager ?: return
        titles.clear()
        labelIds.clear()
        titles.add(context.getString(R.string.edu_alumni_user_all_list))
        labelIds.add(0)
        for (tab in tabs) {
            titles.add(tab.content ?: "")
            labelIds.add(tab.id)
        }
        pager.offscreenPageLimit = 1
        pager.adapter = LabelPagerAdapter(fragmentManager, labelIds)
        tabLayout?.let { layout ->
            layout.setContentAdapter(AlumniTabProvider(context, layout, pager, titles))
            layout.setViewPager(pager)
        }
        // The label list button only helps when there are more labels than fit.
        moreButton?.visibility = if (tabs.size > 3) View.VISIBLE else View.GONE
    }

    fun loadUnreadCount() {
        if (LoginPrefs.isLoggedOut(context)) {
            onCount(0)
            return
        }
        ApiServiceFactory.getSecondaryService().getAlumniUnreadCount(
            LanguageUtil.getLanguageType(context),
            UserIdRequest(LoginPrefs.getString(context, "userId"))
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AppUtils.bindLifecycle(presenter.lifecycleOwner))
            .subscribe(CountObserver(presenter, this))
    }

    /** Shows the unread-notice count on the title badge and on the collapsed tab bar badge. */
    override fun onCount(count: Int) {
        val text = if (count > 99) "99+" else count.toString()
        for (badge in listOf(newMessageNum, newMessageNumTab)) {
            badge ?: continue
            badge.text = text
            badge.visibility = if (count > 0) View.VISIBLE else View.GONE
        }
    }

    override fun onRecommendLoaded(body: OnlineNumberBean?) {
        val bean = body ?: return
        val count = if (LoginPrefs.isLoggedOut(context)) bean.preLoginShowOnlineNum else bean.showOnlineNum
        onlineView?.text = "${count}人在线"
        onlineView?.visibility = View.VISIBLE
    }

    override fun onRecommendError() {
        onlineView?.visibility = View.GONE
    }

    fun loadOnlineCount() {
        if (isMy || rootView == null) return
        presenter.loadRecommend(pageNum, pageSize, this)
    }

    fun startRefreshTimer() {
        if (isMy || timerRunning) return
        timerRunning = true
        handler.postDelayed(refreshTask, REFRESH_MILLIS)
    }

    fun cancelRefreshTimer() {
        timerRunning = false
        handler.removeCallbacks(refreshTask)
    }

    /** Brings a stopped page up to date: the count at once, and the timer again. */
    fun refreshIfNeeded() {
        if (isMy || rootView == null || timerRunning) return
        loadOnlineCount()
        startRefreshTimer()
    }

    /** Runs the collapse look forward when the bar collapses and back when it expands. */
    fun updateTabStyle() {
        if (collapsed) tabAnimator.start() else tabAnimator.reverse()
    }

    fun onTabAnimatorUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        // The tab bar gains an opaque backing and the collapsed badge frame fades in.
        tabLayoutGroup?.setBackgroundColor(Color.argb((fraction * 255).toInt(), 255, 255, 255))
        tabFrameLayout?.alpha = fraction
        tabFrameLayout?.visibility = if (fraction > 0f) View.VISIBLE else View.GONE
    }

    fun releaseViews() {
        cancelRefreshTimer()
        tabAnimator.removeAllUpdateListeners()
        tabAnimator.cancel()
        rootView = null
        alumniLayout = null
        moveRootView = null
        newMessageNum = null
        newMessageNumTab = null
        moreButton = null
        tabLayout = null
        viewPager = null
        tabLayoutGroup = null
        appBarLayout = null
        tabFrameLayout = null
        onlineView = null
    }

    /** One FragmentDynamic per label; each reads its label from the "id" argument. */
    class LabelPagerAdapter(fm: FragmentManager, private val ids: List<Int>) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = ids.size

        override fun getItem(position: Int): Fragment {
            val fragment = FragmentDynamic()
            fragment.arguments = Bundle().apply { putInt("id", ids[position]) }
            return fragment
        }
    }

    companion object {
        const val REFRESH_MILLIS = 60_000L
    }
}
