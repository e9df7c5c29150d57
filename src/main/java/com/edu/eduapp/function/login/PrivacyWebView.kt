/*
 * Shows the page from the "URL" extra in a web view, copying each page title into the header and
 * reporting load progress to the layout's progress bar. The back button walks the web history
 * before closing the activity, while the close button finishes at once.
 */
package com.edu.eduapp.function.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.edu.eduapp.databinding.PrivacyWebviewLayoutBinding
import app.util.AppUtils.getStringExtra

class PrivacyWebView : AppCompatActivity() {
    lateinit var bind: PrivacyWebviewLayoutBinding


    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = PrivacyWebviewLayoutBinding.inflate(layoutInflater)
        setContentView(bind.root)
        // Each title the web view reports replaces the header text.
        bind.webView.webTitle = { bind.title.text = it }
        bind.webView.progressBar = bind.progressBar
        bind.webView.loadUrl(getStringExtra(intent, "URL"))
        bind.goBack.setOnClickListener { view -> onGoBackClick(view) }
        bind.titleClose.setOnClickListener { view -> onCloseClick(view) }
    }

    private fun onGoBackClick(view: View?) {
        // Steps back one page while history exists; with none, the activity finishes.
        if (bind.webView.canGoBack()) {
            bind.webView.goBack()
        } else this!!.finish()
    }

    private fun onCloseClick(view: View?) {
        finish()
    }

    @Keep
    companion object
}
