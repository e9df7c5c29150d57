/*
 * Displays one push notice as a page. getInstance stores a NoticeBean in the fragment arguments.
 * onCreateView builds the binding by finding each required view, and onViewCreated fills the
 * sender name, title, optional picture and a type icon from that bean. A tap goes to
 * handleItemClick, which opens the notice's link or its SeeMoreInfoActivity by message id, marks
 * the message read, and removes the notice from the host. The host must be a PushActivity, and
 * withdrawn notices only show a toast.
 */
package com.edu.eduapp.function.home.vservice

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import app.chat.menu.ServiceCardHandler
import app.util.AppUtils
import app.util.prefs.LoginPrefs
import com.edu.eduapp.R
import com.edu.eduapp.databinding.DialogViewpagerViewBinding
import com.edu.eduapp.function.chat.SeeMoreInfoActivity
import com.edu.eduapp.http.bean.NoticeBean
import com.edu.eduapp.http.bean.SeeMoreBean
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.util.DisplayUtil
import com.qmuiteam.qmui.widget.QMUIRadiusImageView

class NoticeFragment : Fragment() {
    /**
     * Assigned in onCreateView before it returns, so it is ready when onViewCreated reads it.
     */
    lateinit var bind: DialogViewpagerViewBinding

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_viewpager_view, container, false)
        // The cast happens before any lookup, so a layout whose root is not a LinearLayout fails
        // with ClassCastException.
        val layout = view as LinearLayout
        // id of the first required view that is missing
        var missingId = R.id.picture
        val picture = view.findViewById<QMUIRadiusImageView>(R.id.picture)
        if (picture != null) {
            missingId = R.id.subName
            val subName = view.findViewById<TextView>(R.id.subName)
            if (subName != null) {
                missingId = R.id.title
                val title = view.findViewById<TextView>(R.id.title)
                if (title != null) {
                    // The same root serves as both the binding root and pageContainer, so the
                    // click listener set later covers the whole page.
                    bind = DialogViewpagerViewBinding(layout, layout, picture, subName, title)
                    return bind.root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the page stays blank and has no click handler.
        val bundle = arguments
        if (bundle != null) {
            // A missing or non-NoticeBean value fails this cast; getInstance always stores one
            // under this key.
            val dbBean = bundle.getSerializable("notice") as NoticeBean
            bind.subName.text = dbBean.mpNme
            bind.title.text = dbBean.title
            val url = dbBean.img
            // A null or empty image url hides the picture view entirely instead of leaving an
            // empty slot.
            if (TextUtils.isEmpty(url)) {
                bind.picture.visibility = View.GONE
            } else {
                AppUtils.loadPictureWithoutDestroyed(bind.picture, context, url)
            }
            try {
                // mpType picks the icon: 5 and 3 have their own drawables, and any other value,
                // such as 1, falls to edu_subscribe2.
                val drawableId = when (dbBean.mpType) {
                    5 -> R.drawable.edu_subscribe
                    3 -> R.drawable.edu_subscribe1
                    else -> R.drawable.edu_subscribe2
                }
                val drawable = AppUtils.getDrawable(drawableId, requireContext())
                // Bounds are set by hand because setCompoundDrawables, unlike its
                // WithIntrinsicBounds variant, draws nothing without them; 10dp is converted to
                // pixels for both sides.
                val widthHeight = DisplayUtil.dip2px(context, 10f)
                drawable?.setBounds(0, 0, widthHeight, widthHeight)
                bind.subName.setCompoundDrawables(null, null, drawable, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            bind.pageContainer.setOnClickListener { handleItemClick(dbBean, this@NoticeFragment, it) }
        }
    }

    @Keep
    companion object {
        private fun handleItemClick(dBean: NoticeBean, fragment: NoticeFragment, v: View) {
            // Withdrawn notices are checked first, so they never open anything or get removed from
            // the host.
            if (dBean.isWithdraw) {
                AppUtils.showToast("消息已撤回")
                return
            }
            // A url takes priority over messageId; a notice with neither does nothing on tap.
            if (!TextUtils.isEmpty(dBean.url)) {
                val imAccount = LoginPrefs.getString(fragment.context, "imAccount")
                FriendDao.getInstance().readAMessage(fragment.context, imAccount, dBean.mpId)
                val bean = SeeMoreBean()
                bean.infoTitle = dBean.title
                bean.infoContent = dBean.sub
                bean.infoPicture = dBean.img
                bean.infoUrl = dBean.url
                // context!! throws if the fragment has been detached when the tap is handled.
                ServiceCardHandler(fragment.context!!, null).openSeeMoreService(dBean.url, dBean.title, bean)
                // The cast throws if the fragment is hosted by another activity; removal happens
                // only after the link has been opened.
                val pushActivity = fragment.activity as PushActivity
                pushActivity.removeBean(dBean)
            } else if (!TextUtils.isEmpty(dBean.messageId)) {
                val imAccount = LoginPrefs.getString(fragment.context, "imAccount")
                FriendDao.getInstance().readAMessage(fragment.context, imAccount, dBean.mpId)
                val intent = Intent(fragment.context, SeeMoreInfoActivity::class.java)
                intent.putExtra("messageId", dBean.messageId)
                fragment.startActivity(intent)
                val pushActivity = fragment.activity as PushActivity
                pushActivity.removeBean(dBean)
            }
        }

        /**
         * Use this instead of the constructor so the bean sits in the arguments, which survive
         * fragment recreation; NoticeBean must be Serializable for putSerializable.
         */
        fun getInstance(dbBean: NoticeBean): NoticeFragment {
            val fragment = NoticeFragment()
            val bundle = Bundle()
            bundle.putSerializable("notice", dbBean)
            fragment.arguments = bundle
            return fragment
        }
    }
}
