/*
 * Shows one state view at a time over its content: loading, an error with a reload button, empty,
 * a custom empty layout, or an empty search. Each show method first calls removeCurrentView, which
 * removes the current state view and clears the cached child references. It then inflates the new
 * layout and adds it. The reload button switches back to loading and then runs retryAction, which
 * is set through setRetry or the retry property. hide and showContent just remove the state view.
 */
package com.edu.eduapp.base

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.edu.eduapp.R
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import kotlin.jvm.JvmOverloads

class BaseLoadingView constructor(mContext: Context, attrs: AttributeSet?) :
    FrameLayout(mContext, attrs) {
    var contentView: View? = null
    private var tipView: TextView? = null
    private var authStatusView: TextView? = null
    private var imageView: ImageView? = null
    private var reloadButton: QMUIAlphaTextView? = null

    private var retryAction: (() -> Unit)? = null
    fun showLoading() {
        removeCurrentView()
        contentView = LayoutInflater.from(context)
            .inflate(R.layout.adapter_loading_layout_edu, this, false)
        addView(contentView)
    }

    fun showError(reason: String?) {
        removeCurrentView()
        contentView = LayoutInflater.from(context)
            .inflate(R.layout.adapter_loading_fail_layout_edu, this, false)
        // An empty reason keeps the text that the layout already has.
        if (!TextUtils.isEmpty(reason)) {
            authStatusView = contentView?.findViewById(R.id.authStatus)
            authStatusView?.text = reason

        }

        reloadButton = contentView?.findViewById(R.id.reload)
        reloadButton?.setOnClickListener {
            // The loading view replaces the error view before the retry runs, so the callback
            // starts from the loading state.
            showLoading()
            retryAction?.invoke()
        }
        addView(contentView)
    }

    fun removeCurrentView() {
        // Does nothing when no state view is shown.
        contentView?.let {
            removeView(it)
            contentView = null
            authStatusView = null
            reloadButton = null
            tipView = null
            imageView = null
        }
    }

    /**
     * An empty message keeps the layout's tip, and an imageResId of 0 keeps its image.
     */
    @JvmOverloads
    fun setEmpty(msg: String = "", @DrawableRes imageResId: Int = 0) {
        removeCurrentView()
        contentView = LayoutInflater.from(context)
            .inflate(R.layout.empty_no_data_layout_model, this, false)
        if (!TextUtils.isEmpty(msg)) {
            tipView = contentView?.findViewById(R.id.tip)
            tipView?.text = msg
        }
        // 图片
        if (imageResId != 0) {
            imageView = contentView?.findViewById(R.id.image)
            imageView?.setImageResource(imageResId)
        }
        addView(contentView)
    }

    /** The empty state under the name most callers use; a null message keeps the layout's tip. */
    @JvmOverloads
    fun showEmpty(msg: String? = "", @DrawableRes imageResId: Int = 0) = setEmpty(msg ?: "", imageResId)

    /** Removes the state view so the content behind it shows. */
    fun hide() = removeCurrentView()
    fun showContent() = removeCurrentView()

    /** The reload action under the name callers assign it. */
    var retry: (() -> Unit)?
        get() = retryAction
        /**
         * The JvmName keeps this setter from clashing on the JVM with setRetry(action), which has
         * the same signature.
         */
        @JvmName("retryValue") set(value) { retryAction = value }

    fun setEmptyLayout(@LayoutRes layoutRes: Int) {
        removeCurrentView()
        contentView = LayoutInflater.from(context)
            .inflate(layoutRes, this, false)

        addView(contentView)
    }
    fun setRetry(action: (() -> Unit)?) {
        retryAction = action
    }

    fun setSearchEmpty(result: String) {
        removeCurrentView()
        // An empty result leaves no state view at all.
        if (!TextUtils.isEmpty(result)) {
            contentView = LayoutInflater.from(context)
                .inflate(R.layout.empty_no_data_search_alumni_layout, this, false)
            tipView = contentView?.findViewById(R.id.tip)

            // The query is HTML-escaped before it goes inside the colored font tag, so "a&b"
            // becomes "a&amp;b" and shows literally.
            val finalResult = "“<font color=#008BFF>${TextUtils.htmlEncode(result)}</font>”"
            tipView?.text = Html.fromHtml("没有找到与" + finalResult + "相关结果")
            addView(contentView)

        }
    }


}
