/*
 * Builds an empty-state view on demand. showEmpty inflates fragment_work_empty and keeps the view
 * and its tip text view in public fields for the caller. It wires the retry control to the given
 * lambda, then adds the view to viewGroup.
 */
package app.label.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.edu.eduapp.R
import com.qmuiteam.qmui.alpha.QMUIAlphaFrameLayout

/**
 * 空页面展示视图。
 */
class EmptyPageView(
    val context: Context,
    val viewGroup: ViewGroup
) {
    var tipView: TextView? = null
    var emptyView: View? = null

    /**
     * Each call inflates and adds a new view and overwrites both fields. Views from earlier calls
     * stay in viewGroup.
     */
    fun showEmpty(label: () -> Unit) {
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.fragment_work_empty, viewGroup, false)
        emptyView = inflate
        val reTry: QMUIAlphaFrameLayout? = emptyView?.findViewById(R.id.retry)
        tipView = emptyView?.findViewById(R.id.tipContent)
        reTry?.setOnClickListener { label.invoke() }
        viewGroup.addView(emptyView)
    }
}
