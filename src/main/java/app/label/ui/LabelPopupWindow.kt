/*
 * Shows a full-width popup listing labels as tags in a TagFlowLayout, with the tag at position
 * drawn in the theme color. Clicking a tag dismisses the popup and then passes its index to
 * onTagSelected. Taps on the background or the close button only dismiss. The companion onTagClick
 * performs the same dismiss-then-report steps for callers holding the popup.
 */
package app.label.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.edu.eduapp.R
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * 标签样式弹窗，支持高亮选中项。
 */
class LabelPopupWindow(
    context: Context?,
    title: List<String>,
    position: Int?,
    tipText: String
) : PopupWindow(context), View.OnClickListener {
    /**
     * When null, tag clicks only close the popup.
     */
    var onTagSelected: ((Int) -> Unit)? = null

    init {
        // context must be non-null despite its type; a null fails this cast.
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.popup_label_web, null) as ViewGroup
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable plus outside-touchable lets a touch outside the popup dismiss it.
        isFocusable = true
        isOutsideTouchable = true
        animationStyle = R.style.Buttom_Popwindow
        setBackgroundDrawable(ColorDrawable(0))
        view.findViewById<View>(R.id.background).setOnClickListener(this)
        val tipInfoView = view.findViewById<TextView>(R.id.tipInfo)
        // An empty tipText keeps the text defined in the layout.
        if (tipText.isNotEmpty()) {
            tipInfoView.text = tipText
        }
        (view.findViewById<View>(R.id.close) as QMUIAlphaImageButton).setOnClickListener(this)
        val flowLayout = view.findViewById<TagFlowLayout>(R.id.flowLayout)
        flowLayout.adapter = LabelTagAdapter(title, context, flowLayout, position)
        // Returning true marks the tag click as handled.
        flowLayout.setOnTagClickListener { _, i, _ ->
            dismiss()
            onTagSelected?.invoke(i)
            true
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.background, R.id.close -> dismiss()
        }
    }

    /**
     * Renders each label as a round button. The constructor's position is the highlighted index.
     * getView's own position parameter shadows it, which is why the field is read as
     * this.position.
     */
    private class LabelTagAdapter(
        list: List<String>,
        private val context: Context?,
        private val tagLayout: TagFlowLayout,
        private val position: Int?
    ) : TagAdapter<String>(list) {
        override fun getView(parent: FlowLayout, position: Int, s: String): View {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.popup_label_item, tagLayout, false)
            (view as QMUIRoundButton).setText(s)
            position.let {
                // A null highlight position matches no index, so every tag keeps its default
                // color.
                if (it == this.position) {
                    // context is non-null here, because init already required it.
                    view.setTextColor(context!!.resources.getColor(R.color.themeColor))
                }
            }
            return view;
        }
    }

    companion object {
        /** A tag click from TagClickListener: closes the popup and reports the tag's index. */
        @JvmStatic
        fun onTagClick(host: LabelPopupWindow, view: View, position: Int, parent: FlowLayout) {
            host.dismiss()
            host.onTagSelected?.invoke(position)
        }
    }
}
