/*
 * Handles clicks on a navigation bar's back, refresh and more-title buttons. Back and refresh each
 * log an analytics event tagged with the app name, then post an IndexHolder on the default
 * EventBus. More-title opens a LabelPopupWindow listing titles. The owner must assign viewPager,
 * anchorView and titles before any click arrives, because the popup reads them.
 */
package app.label.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.navtabs.api.IndexHolder
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.widget.kdtablayout.KDTabLayout
import com.tendcloud.tenddata.TalkingDataSDK
import org.greenrobot.eventbus.EventBus

class NavBarController(
    val context: Context,
    private val viewGroup: ViewGroup
) :View.OnClickListener  {
    var tabLayout: KDTabLayout? = null
    var viewPager: ViewPager? = null
    var anchorView: LinearLayout? = null
    private var popupMenu: LabelPopupWindow? = null
    val titles = mutableListOf<String>()

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.backH5 -> {
                // Back and refresh send the same map shape and differ only in the event id and the
                // IndexHolder value: 1 for back, 0 for refresh.
                val eventId = "通办-返回"
                val map = HashMap<String, Any>()
                val appName = MyApplication.context.getString(R.string.app_name)
                map["App Name"] = appName
                TalkingDataSDK.onEvent(MyApplication.context, eventId, map)

                EventBus.getDefault().post(IndexHolder(1))
            }
            R.id.refreshH5 -> {
                val eventId = "通办-刷新"
                val map = HashMap<String, Any>()
                val appName = MyApplication.context.getString(R.string.app_name)
                map["App Name"] = appName
                TalkingDataSDK.onEvent(MyApplication.context, eventId, map)

                EventBus.getDefault().post(IndexHolder(0))
            }
            R.id.moreTitle -> {
                // A new popup is built on every click and marked with the pager's current item,
                // which is null when no pager is set. anchorView must be non-null here or the !!
                // throws.
                val popup = LabelPopupWindow(context, titles, viewPager?.currentItem, "点击进入对应栏目")
                popupMenu = popup
                popup.showAsDropDown(anchorView!!, 0, 0)
                popupMenu?.onTagSelected = PagerPageListener(this)
            }
        }
    }
}
