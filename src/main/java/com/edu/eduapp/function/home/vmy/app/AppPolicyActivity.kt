/*
 * initContent picks the title by "type", binds the views and calls loadPolicy. A response with
 * status 1000 supplies the user agreement or the app-use agreement, depending on type; any other
 * status, or a failed call, leaves the empty view and shows the message. showPolicy decides
 * between loading a link and rendering HTML, and onDestroy releases the WebView.
 */
package com.edu.eduapp.function.home.vmy.app

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import app.bean.AgreementInfo
import app.bean.ApiResponse
import app.network.ApiServiceFactory
import app.network.BaseCallback
import app.util.AppUtils
import app.util.bundle.Helpers
import app.util3.LanguageUtil
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseActivity

/**
 * The privacy policy (default) or, with "type" 1, the user agreement, as the server keeps them
 * (getPrivacyAgreement): a link is loaded as a page, anything else is shown as HTML.
 */
class AppPolicyActivity : BaseActivity() {

    /**
     * 1 selects the user agreement; any other value selects the privacy policy.
     */
    var type = 0
    lateinit var webView: WebView
    lateinit var emptyView: TextView
    lateinit var loadingView: ProgressBar

    override fun getLayoutId(): Int = R.layout.misc_app_policy

    override fun isServiceEnabled(): Boolean = false

    override fun initContent() {
        type = intent.getIntExtra("type", 0)
        findViewById<TextView>(R.id.title).setText(
            if (type == 1) R.string.misc_user_agreement else R.string.misc_privacy_policy
        )
        findViewById<View>(R.id.img_back).setOnClickListener { finish() }
        webView = findViewById(R.id.policyWebView)
        emptyView = findViewById(R.id.policyEmpty)
        loadingView = findViewById(R.id.policyLoading)
        loadPolicy()
    }

    fun loadPolicy() {
        Helpers.applyTransformer(
            ApiServiceFactory.getSecondaryService().getPrivacyAgreement(LanguageUtil.getLanguageType(this))
        ).`as`(AppUtils.autoDisposeConverter(this))
            .subscribe(object : BaseCallback<Any>() {
                override fun onSuccess(data: Any) {
                    val response = data as ApiResponse<*>
                    loadingView.visibility = View.GONE
                    // Only status 1000 counts as success; anything else is treated like a failed
                    // call.
                    if (response.status != 1000) {
                        showPolicy(null)
                        showError(response.msg)
                        return
                    }
                    // A null result, or a missing field, reaches showPolicy as null and shows the
                    // empty view.
                    val info = response.result as AgreementInfo?
                    showPolicy(if (type == 1) info?.userAgreement else info?.appUseAgreement)
                }

                override fun onFail(errMsg: String?) {
                    loadingView.visibility = View.GONE
                    showPolicy(null)
                    showError(errMsg)
                }
            })
    }

    fun showPolicy(content: String?) {
        // Null, empty or whitespace-only content shows the empty view in place of a blank page.
        if (content.isNullOrBlank()) {
            webView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
            return
        }
        emptyView.visibility = View.GONE
        webView.visibility = View.VISIBLE
        if (content.startsWith("http://") || content.startsWith("https://")) {
            webView.loadUrl(content)
        } else {
            // With a null base URL, the HTML is shown without a page address to resolve relative
            // links against.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
        }
    }

    fun showError(message: String?) {
        // Empty messages are dropped, so a failure with no text only shows the empty view.
        if (!message.isNullOrEmpty()) {
            showServiceError(message)
        }
    }

    override fun onDestroy() {
        // The guard is needed because onDestroy can run before initContent has set webView.
        if (::webView.isInitialized) webView.destroy()
        super.onDestroy()
    }
}
