/*
 * Shows a bottom dialog with guide information for the id and title passed in its arguments, laid
 * out as one list item per column with a tab bar that follows the scroll position. initData sends
 * a visitor or logged-in request, chosen by login state, and hands the result to WebGuideCallback
 * along with this dialog. guideData must be set before the "more" button or the base-info items
 * can use it. Scrolling to a column, whether from the popup or from the companion helper, detaches
 * the scroll listener for one second so the chosen tab is not overwritten during the animated
 * scroll.
 */
package com.edu.eduapp.function.other

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bean.GuideInfo
import app.bean.GuideInfo.GuideBase
import app.bean.GuideInfo.GuideColumn
import app.bean.LoginServiceInfo
import app.home.ui.LabelPopupWindow
import app.misc.WebGuideCallback
import app.network.ApiServiceFactory
import app.util.AppUtils
import app.util.bundle.Helpers
import app.util.prefs.LoginPrefs
import app.util3.CommonUtils
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseBottomDialog
import com.edu.eduapp.base.LinearLayoutManagerScrollTop
import com.edu.eduapp.base.custom.BaseAdapter
import com.edu.eduapp.databinding.DialogWebGuideLayoutBinding
import com.edu.eduapp.databinding.FragmentWebGuideBaseBinding
import com.edu.eduapp.databinding.FragmentWebGuideDetailBinding
import com.edu.eduapp.widget.MyWebView
import com.hjq.toast.Toaster

/**
 * The dialog is its own click listener and handles only the close and moreTitle views, which are
 * registered in initData.
 */
class WebGuideInfoDialog : BaseBottomDialog<DialogWebGuideLayoutBinding>(), View.OnClickListener {
    /**
     * Stays null until something outside this class assigns it. The moreTitle click checks for
     * null, but ViewPagerAdapter's base-info binding dereferences it with !! and assumes it is
     * already set.
     */
    var guideData: GuideInfo? = null

    /**
     * Runs once the binding exists. It wires the clicks, reads the "title" and "id" arguments and
     * starts the request, so the arguments bundle must be present or requireArguments throws.
     */
    override fun initData() {
        // Touching outside does not close the dialog; it is closed through the close button or
        // other dismissal paths.
        dialog?.setCanceledOnTouchOutside(false)
        vb.close.setOnClickListener(this)
        vb.moreTitle.setOnClickListener(this)
        vb.guideName.text = requireArguments().getString("title")
        vb.tabLayout.setTabMode(0)
        val id = requireArguments().getString("id")
        // A logged-out user gets getVisitorGuideInfo with LoginServiceInfo(false, id), and anyone
        // else gets getGuideInfo with LoginServiceInfo(true, id). The subscription is converted
        // with this dialog as its scope before WebGuideCallback receives the result.
        Helpers.applyTransformer(
            if (LoginPrefs.isLoggedOut(context)) ApiServiceFactory.getSecondaryService().getVisitorGuideInfo(LoginServiceInfo(false, id)) else ApiServiceFactory.getSecondaryService().getGuideInfo(
                LoginServiceInfo(true, id)
            )
        )
            .`as`(AppUtils.autoDisposeConverter(this))
            .subscribe(WebGuideCallback(this))
    }

    /**
     * Height is the real screen height minus the status bar and 94 dp. For example, 2400 px minus
     * an 80 px status bar minus 282 px (94 dp at density 3) gives 2038 px.
     */
    override fun getDialogHeight(): Int {
        return CommonUtils.getRealScreenHeight(requireActivity()) - CommonUtils.getStatusBarHeight(context) - AppUtils.dp2px(94)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.close -> {
                dismiss()
            }

            R.id.moreTitle -> {
                // Without loaded data there are no column names for the popup, so a toast is shown
                // instead.
                if (guideData == null) {
                    Toaster.show(R.string.data_exception)
                    return
                }
                // Names are added in guideColumnList order because the index the popup reports is
                // used directly as both the list position and the tab index.
                val list: MutableList<String> = ArrayList()
                for (column in guideData!!.guideColumnList) {
                    list.add(column.name)
                }
                val sourceView = vb.topLine
                val popupWindow = LabelPopupWindow(
                    context,
                    list,
                    vb.tabLayout.currentItem,
                    "点击进入对应分类",
                    6,
                    TextUtils.TruncateAt.END
                )
                popupWindow.showBelowView(sourceView, (context as Activity))
                // The listener is set after the popup is shown; a picked index goes through
                // scrollToColumn.
                popupWindow.setOnItemClickListener { index: Int -> scrollToColumn(index) }
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) {
        vb = DialogWebGuideLayoutBinding.bind(inflater.inflate(R.layout.dialog_web_guide_layout, parent, false))
    }

    /**
     * Any exception from adding the listener is printed and swallowed, so a failed reattach leaves
     * the list without tab syncing and does not crash.
     */
    private fun attachScrollListener() {
        try {
            vb.recyclerView.addOnScrollListener(scrollListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Must be assigned before the scroll listener runs, because onScrolled reads it to find the
     * last visible item. It is only read inside that method's try block.
     */
    lateinit var manager: LinearLayoutManagerScrollTop
    private val reattachListener = Runnable { attachScrollListener() }
    /**
     * Can be called repeatedly. Each call cancels the pending reattach before posting a new one
     * 1000 ms later, so taps closer together than a second never add the listener twice.
     */
    private fun scrollToColumn(position: Int) {
        // The listener is detached while scrolling programmatically so it does not fight the selected tab
        vb.recyclerView.removeCallbacks(reattachListener)
        // This clears every scroll listener on the RecyclerView, not only scrollListener.
        vb.recyclerView.clearOnScrollListeners()
        vb.recyclerView.smoothScrollToPosition(position)
        // The tab is selected right away instead of waiting for the scroll to reach the item.
        vb.tabLayout.selectTab(position)
        vb.recyclerView.postDelayed(reattachListener, 1000)
    }

    companion object {
        /** A tab click from GuideTabAdapter scrolls the dialog's list to that column. */
        fun scrollToColumn(dialog: WebGuideInfoDialog, position: Int) = dialog.scrollToColumn(position)
    }

    // Keeps the selected tab in sync with the column scrolled into view
    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        // At the very top the first tab is forced. Otherwise the last visible item's tab is
        // chosen, but only once enough of that item shows.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (!recyclerView.canScrollVertically(-1)) {
                if (vb.tabLayout.currentItem != 0) {
                    vb.tabLayout.selectTab(0)
                }
                return
            }
            try {
                val lastPosition = manager.findLastVisibleItemPosition()
                val lastView = manager.findViewByPosition(lastPosition)
                // top is how many pixels of the last item lie inside the list. With a list height
                // of 1000, an item top of 700 and an item height of 800, top is 300; 300 < 400 and
                // 300 < 500, so the tab is left alone.
                val top = recyclerView.height - lastView!!.top
                // The tab only switches when the last item fills half of itself or half of the
                // list. For example, an item 300 high with its top at 400 gives 600, which passes
                // both checks.
                if (top < lastView.height / 2 && top < recyclerView.height / 2) {
                    return
                }
                if (vb.tabLayout.currentItem != lastPosition) {
                    vb.tabLayout.selectTab(lastPosition)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                e.printStackTrace()
            }
        }
    }

    /**
     * Each GuideColumn becomes one item. Base-info holders ignore bean and build their rows from
     * guideData, while detail holders render bean's name and HTML value.
     */
    inner class ViewPagerAdapter(val context: Context) : BaseAdapter<GuideColumn>(context) {
        override fun bindItem(holder: RecyclerView.ViewHolder, bean: GuideColumn, position: Int) {
            if (holder is ViewPagerBaseHolder) {
                val guideBase = guideData!!
                val list: MutableList<GuideBase> = mutableListOf()
                val list2: MutableList<GuideBase> = mutableListOf()
                for (guideBase2 in guideBase.guideBaseList) {
                    if (guideBase2.isKeyInfo) {
                        list.add(guideBase2)
                    } else {
                        list2.add(guideBase2)
                    }
                }
                // Holders are recycled, so old rows are removed first; otherwise each rebind would
                // stack new rows under the previous ones.
                holder.binding.importantInfo.removeAllViews()
                for (guideBase2 in list) {
                    val baseLine =
                        LayoutInflater.from(this@WebGuideInfoDialog.context).inflate(R.layout.item_web_guide_base_line, null)
                    val baseText = baseLine.findViewById<TextView>(R.id.content)
                    val stringBuilder = SpannableStringBuilder()
                    // Each row reads as the colored label "viewName：" followed by the value in the
                    // default color. For example, viewName "A" with an empty value shows "A：无",
                    // and the span covers characters 0 to 2.
                    val viewName = "${guideBase2.viewName}："
                    val name = SpannableString(viewName)
                    val color = AppUtils.getThemeColor(this@WebGuideInfoDialog.context!!, R.attr.default_textColor_3)
                    val colorSpan = ForegroundColorSpan(color)
                    name.setSpan(colorSpan, 0, viewName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    stringBuilder.append(name)
                    if (!TextUtils.isEmpty(guideBase2.value)) {
                        stringBuilder.append(guideBase2.value)
                    } else {
                        stringBuilder.append("无")
                    }
                    baseText.text = stringBuilder
                    holder.binding.importantInfo.addView(baseLine)
                }
                // Same row building as the key-info loop, but for entries with isKeyInfo false,
                // placed in baseInfo.
                holder.binding.baseInfo.removeAllViews()
                for (guideBase2 in list2) {
                    val baseLine =
                        LayoutInflater.from(this@WebGuideInfoDialog.context).inflate(R.layout.item_web_guide_base_line, null)
                    val baseText = baseLine.findViewById<TextView>(R.id.content)
                    val stringBuilder = SpannableStringBuilder()
                    val viewName = "${guideBase2.viewName}："
                    val name = SpannableString(viewName)
                    val color = AppUtils.getThemeColor(this@WebGuideInfoDialog.context!!, R.attr.default_textColor_3)
                    val colorSpan = ForegroundColorSpan(color)
                    name.setSpan(colorSpan, 0, viewName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    stringBuilder.append(name)
                    if (!TextUtils.isEmpty(guideBase2.value)) {
                        stringBuilder.append(guideBase2.value)
                    } else {
                        stringBuilder.append("无")
                    }
                    baseText.text = stringBuilder
                    holder.binding.baseInfo.addView(baseLine)
                }
            } else if (holder is ViewPagerHolder) {
                holder.binding.columnName.text = bean.name
                // Markup that renders as an empty paragraph counts as no content
                val isEmpty = if (bean.value.isNullOrEmpty()) {
                    true
                } else {
                    when (bean.value) {
                        "<p style=\"line-height: 1.15;\"><br></p>" -> true
                        "<p style=\"line-height: 2.5;\"><br></p>" -> true
                        "<p><br></p>" -> true
                        "<p style=\"line-height: 1.5;\"><br></p>" -> true
                        "<p style=\"line-height: 1;\"><br></p>" -> true
                        "<p style=\"line-height: 2;\"><br></p>" -> true
                        "<p style=\"line-height: 3;\"><br></p>" -> true
                        else -> false
                    }
                }
                if (isEmpty) {
                    holder.binding.webView.loadDataWithBaseURL(
                        null,
                        CommonUtils.wrapHtml("无"),
                        "text/html",
                        "utf-8",
                        null
                    )
                } else {
                    holder.binding.webView.loadDataWithBaseURL(
                        null,
                        CommonUtils.wrapHtml(bean.value),
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            }
        }

        /**
         * viewType 1 builds the base-info layout, and every other value builds the HTML detail
         * layout.
         */
        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 1) {
                ViewPagerBaseHolder(
                    FragmentWebGuideBaseBinding.bind(
                        LayoutInflater.from(context).inflate(R.layout.fragment_web_guide_base, parent, false)
                    )
                )
            } else {
                ViewPagerHolder(
                    FragmentWebGuideDetailBinding.bind(
                        LayoutInflater.from(context).inflate(R.layout.fragment_web_guide_detail, parent, false)
                    )
                )
            }
        }
    }

    /**
     * The web view is configured once when the holder is created. Zoom and its controls are off,
     * password saving and file access are off, and the three named JavaScript interfaces are
     * removed, while JavaScript itself stays enabled.
     */
    class ViewPagerHolder(val binding: FragmentWebGuideDetailBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.findViewById<MyWebView>(R.id.webView).run {
                settings.javaScriptEnabled = true
                settings.setSupportZoom(false)
                settings.builtInZoomControls = false
                settings.displayZoomControls = false
                settings.savePassword = false
                removeJavascriptInterface("searchBoxJavaBridge_")
                removeJavascriptInterface("accessibility")
                removeJavascriptInterface("accessibilityTraversal")
                settings.allowFileAccess = false
                settings.setAllowFileAccessFromFileURLs(false)
                settings.setAllowUniversalAccessFromFileURLs(false)
            }
        }
    }

    /**
     * An inner class, unlike ViewPagerHolder, although its body uses only its own binding.
     */
    inner class ViewPagerBaseHolder(val binding: FragmentWebGuideBaseBinding) : RecyclerView.ViewHolder(binding.root)
}
