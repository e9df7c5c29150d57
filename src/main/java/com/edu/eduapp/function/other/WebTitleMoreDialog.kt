/*
 * Shows a bottom sheet of actions for the service page open in the web view: close, refresh,
 * collect, guide and history. On setup it looks the service up by the "serviceId" argument or,
 * when that is empty, by the "url" argument, and hands the result to ServiceInfoCallback together
 * with this dialog. serviceInfo and the three listener fields are read only when an item is
 * clicked, so they must be set before then. onClick turns each item into a listener call or a
 * child dialog and dismisses the sheet.
 */
package com.edu.eduapp.function.other

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.misc.ServiceInfoCallback
import app.network.ApiServiceFactory
import app.bean.LinkInfo
import app.util.AppUtils
import app.util.bundle.Helpers
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseBottomDialog
import com.edu.eduapp.databinding.DialogWebTitleLayoutBinding
import com.edu.eduapp.http.bean.ServiceInfoBean
import com.hjq.shape.layout.ShapeLinearLayout
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView

class WebTitleMoreDialog : BaseBottomDialog<DialogWebTitleLayoutBinding>(), View.OnClickListener {
    /**
     * Service the actions apply to; while it is null, the collect, guide and history actions pass
     * null ids or names on.
     */
    var serviceInfo: ServiceInfoBean? = null

    /**
     * Receives the service id and an action type of 1 or 2, chosen from the collect item's tag;
     * WebViewActivity passes both to toggleService.
     */
    var collectListener: ((serviceId: String?, type: Int) -> Unit)? = null
    /**
     * Called just before the sheet dismisses on refresh; WebViewActivity reloads its web view.
     */
    var refreshListener: (() -> Unit)? = null
    /**
     * Called after dismiss with the current serviceInfo, which may be null; WebViewActivity opens
     * it in a new activity.
     */
    var historyListener: ((ServiceInfoBean?) -> Unit)? = null
    override fun initView() {
        // Every item goes to onClick, which tells them apart by view id; the binding built in
        // inflateBinding must already exist here or the !! throws.
        getBinding()!!.close.setOnClickListener(this)
        getBinding()!!.refresh.setOnClickListener(this)
        getBinding()!!.editService.setOnClickListener(this)
        getBinding()!!.guide.setOnClickListener(this)
        getBinding()!!.historyTitle.setOnClickListener(this)

        val url = requireArguments().getString("url")
        val id = requireArguments().getString("serviceId")
        // An empty or missing serviceId makes the lookup go by URL, as after
        // WebViewActivity.showToast clears it; otherwise the id is used and the URL is ignored.
        Helpers.applyTransformer(
            if (TextUtils.isEmpty(id)) {
                ApiServiceFactory.getSecondaryService().queryLinkByUrl(
                    LinkInfo(url)
                )
            } else {
                ApiServiceFactory.getSecondaryService().queryLinkById(
                    LinkInfo(serviceId = id)
                )
            }
        )
            .`as`(
                AppUtils.autoDisposeConverter(
                    this
                )
            )
            .subscribe(ServiceInfoCallback(this))
    }

    /**
     * Builds the binding by hand, looking up each required view in turn and throwing with the name
     * of the first one that is absent.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        val rootView=inflater.inflate(R.layout.dialog_web_title_layout, container, false)
        // Id of the first view that is missing from the layout, reported in the error below
        var missingId = R.id.close
        // A null lookup leaves this block through return@run with missingId still naming that
        // view, so control falls through to the throw; for example, if guide is absent, the
        // exception names R.id.guide.
        run {
            val close = rootView.findViewById<TextView>(R.id.close) ?: return@run
            missingId = R.id.editService
            val editService = rootView.findViewById<LinearLayout>(R.id.editService) ?: return@run
            missingId = R.id.editServiceIcon
            val editServiceIcon = rootView.findViewById<QMUIAlphaTextView>(R.id.editServiceIcon) ?: return@run
            missingId = R.id.editServiceText
            val editServiceText = rootView.findViewById<TextView>(R.id.editServiceText) ?: return@run
            missingId = R.id.guide
            val guide = rootView.findViewById<LinearLayout>(R.id.guide) ?: return@run
            missingId = R.id.guideText
            val guideText = rootView.findViewById<TextView>(R.id.guideText) ?: return@run
            missingId = R.id.historyTitle
            val historyTitle = rootView.findViewById<LinearLayout>(R.id.historyTitle) ?: return@run
            missingId = R.id.refresh
            val refresh = rootView.findViewById<LinearLayout>(R.id.refresh) ?: return@run
            missingId = R.id.serviceIcon
            val serviceIcon = rootView.findViewById<ImageView>(R.id.serviceIcon) ?: return@run
            missingId = R.id.serviceInfo
            val serviceInfoLayout = rootView.findViewById<LinearLayout>(R.id.serviceInfo) ?: return@run
            missingId = R.id.serviceName
            val serviceName = rootView.findViewById<TextView>(R.id.serviceName) ?: return@run
            // The root view is cast to ShapeLinearLayout, so the layout's root must be of that
            // type.
            setBinding(  DialogWebTitleLayoutBinding(
                rootView as ShapeLinearLayout,
                close,
                editService,
                editServiceIcon,
                editServiceText,
                guide,
                guideText,
                historyTitle,
                refresh,
                serviceIcon,
                serviceInfoLayout,
                serviceName)
            )
            // Returns from inflateBinding itself, so the throw below runs only when a lookup
            // failed.
            return
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * Every branch dismisses the sheet; refresh and collect notify their listener first, while
     * history dismisses first and then notifies.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.close) {
            dismiss()
        } else if (view.id == R.id.refresh) {
            refreshListener?.invoke()
            dismiss()
        } else if (view.id == R.id.editService) {
            // The tag is cast to an Int that is set outside this class; a value of 1 sends type 2,
            // and any other value sends type 1, each time with serviceInfo's id.
            val value = getBinding()!!.editService.tag as Int
            if (value == 1) {
                collectListener?.invoke(serviceInfo?.id,2)

            } else {
                collectListener?.invoke(serviceInfo?.id,1)

            }
            dismiss()
        } else if (view.id == R.id.guide) {
            // Guide opens a separate dialog with the service id and guide name passed as "id" and
            // "title"; the time-based tag gives each show its own tag.
            val dialog = WebGuideInfoDialog()
            val bundle = Bundle()
            bundle.putString("id", serviceInfo?.id)
            bundle.putString("title", serviceInfo?.guideName)
            dialog.arguments = bundle
            dialog.show(parentFragmentManager, "" + System.currentTimeMillis())
            dismiss()
        }else if (view.id==R.id.historyTitle){
            dismiss()
            historyListener?.invoke(serviceInfo)
        }
    }
}
