/*
 * Hosts a web page in a WebView whose address comes from the fragment arguments, and sets up all
 * WebView helpers on the first resume of each created view. The setup covers the chrome and page
 * clients, download handling, the WebViewApi bridge with its "login" handler, a CoreManager and a
 * WebPayBridge, and then the page is loaded. On resume, on page events and on IndexHolder events
 * from EventBus, it posts a TagOptions carrying 0 and whether the WebView can go back, and it
 * reloads or goes back on request. File requests from the page run through permissions, a
 * selection dialog and a picker or recorder activity, and are answered in onActivityResult.
 */
package com.edu.eduapp.function.home.work

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.edu.eduapp.R
import com.edu.eduapp.base.webview.WebViewApi
import com.edu.eduapp.databinding.FragmentWorkWebBinding
import com.edu.eduapp.dialog.SelectFileDialog
import com.edu.eduapp.dialog.ServiceLoading
import com.edu.eduapp.video.VideoRecorderActivity
import com.edu.eduapp.xmpp.base.CoreManager
import com.edu.eduapp.xmpp.xmpp.CoreStatusListener
import com.hjq.toast.Toaster
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebView
import app.jsbridge.WebPayBridge
import app.webview.bridge.WebViewUi
import app.webview.bridge.WebViewEvents
import com.edu.eduapp.base.webview.WVJBWebView
import app.navtabs.api.IndexHolder
import app.navtabs.api.TagOptions
import app.navtabs.webview.ProgressWebChromeClient
import app.navtabs.webview.EduWebViewClient
import app.misc.ServiceRepository
import app.dialogs.WebDownloadListener
import app.util.AppUtils
import app.config.ApiUrls
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the listener for its own chrome client, page client and file dialog, so each of those
 * objects holds a reference back to this fragment until onDestroy clears it.
 */
class FragmentWeb : Fragment(),
    ProgressWebChromeClient.FileChooserCallback,
    SelectFileDialog.FileSelectListener,
    EduWebViewClient.PageEventListener,
    WebViewUi {

    /**
     * Reset in onDestroyView, so a recreated view is set up again on its next resume.
     */
    private var initialized = false
    private lateinit var bind: FragmentWorkWebBinding
    /**
     * Null when the fragment was created without arguments or without the "url" key.
     */
    private var url: String? = null
    private var webViewClient: EduWebViewClient? = null
    private var webChromeClient: ProgressWebChromeClient? = null
    private var webViewApi: WebViewApi? = null
    private var webLoader: WebPayBridge? = null

    /**
     * The page's pending file request; each path through the code answers it with files or null
     * and then sets it back to null.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var fileDialog: SelectFileDialog? = null
    private var loadingDialog: ServiceLoading? = null
    /**
     * The two request codes let onActivityResult tell a document pick from a video recording.
     */
    private val galleryRequestCode = 200
    private val videoRequestCode = 300

    @Keep
    companion object {
        /**
         * Stores the address under "url", the same key onCreateView reads back.
         */
        fun newInstance(url: String): FragmentWeb = FragmentWeb().apply {
            arguments = Bundle().apply {
                putString("url", url)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here, because the fragment framework adds the returned
        // root itself.
        this.bind = FragmentWorkWebBinding.inflate(inflater, container, false)
        val arguments: Bundle? = arguments
        if (arguments != null) {
            this.url = arguments.getString("url")
        }
        return this.bind.root
    }

    /**
     * Cuts the back-references set up in onResume, so the clients, the WebViewApi and the pay
     * bridge no longer reach this fragment after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.webChromeClient?.fileChooserCallback = null
        this.webChromeClient = null
        this.webViewClient?.pageListener = null
        this.webViewClient = null
        val webViewApi = this.webViewApi
        if (webViewApi != null) {
            webViewApi.webView = null
            webViewApi.activity = null
            webViewApi.pageController = null
            webViewApi.lifecycleOwner = null
        }
        this.webViewApi = null
        EventBus.getDefault().unregister(this)
        this.webLoader?.dispose()
        this.webLoader = null
    }

    /**
     * Destroys the WebView together with its view; a failure is only printed, so teardown
     * continues.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.initialized = false
        try {
            AppUtils.destroyWebView(this.bind.webView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        var eventBus: EventBus
        // Setup is deferred to the first resume after each view creation and runs once per view;
        // the flag keeps later resumes from registering with EventBus again or rebuilding the clients.
        if (this.initialized.compareTo(false) == 0) {
            this.initialized = true
            eventBus = EventBus.getDefault()
            // EventBus throws if a subscriber registers twice, and setup can run again for a new
            // view while the old registration is still live, so the check is needed.
            if (!eventBus.isRegistered(this)) eventBus.register(this)
            val progressWebChromeClient =
                ProgressWebChromeClient(this.bind.progressBar, this.bind.webView)
            this.webChromeClient = progressWebChromeClient
            progressWebChromeClient.fileChooserCallback = this
            this.bind.webView.setWebChromeClient(this.webChromeClient)
            val eduWebViewClient = EduWebViewClient(this.bind.webView, this.bind.progressBar)
            this.webViewClient = eduWebViewClient
            eduWebViewClient.pageListener = this
            this.bind.webView.setWebViewClient(this.webViewClient)
            this.bind.webView.setDownloadListener(
                WebDownloadListener(
                    requireActivity() as AppCompatActivity,
                    this.bind.webView
                )
            )
            // The cast fails if the fragment is not attached to an AppCompatActivity.
            val webViewApi = WebViewApi(
                activity as AppCompatActivity,
                this.bind.webView,
                this
            )
            this.webViewApi = webViewApi
            webViewApi.lifecycleOwner = this
            val serviceRepository = ServiceRepository(this)
            webViewApi.authManager = serviceRepository
            // The repository gets its context from the API object, so the API has to be built
            // first.
            serviceRepository.context = webViewApi.activity
            this.webViewApi?.configureWebView()
            // The page's "login" call is forwarded to checkAppKey with false, and the response
            // goes back through the page's callback.
            this.webViewApi?.let { api ->
                api.webView.registerHandler("login") { obj, responseCallback ->
                    api.checkAppKey(false, obj, responseCallback)
                }
            }
            // Core status changes need no handling on this page
            val coreManager = CoreManager(context, CoreStatusListener { })
            coreManager.initConfigIM()
            this.webViewApi?.coreManager = coreManager
            val webPayBridge = WebPayBridge(requireActivity())
            this.webLoader = webPayBridge
            // The bridge is attached before loadUrl, and its thread is started later in
            // onLoadFinished.
            webPayBridge.attachWebView(this.bind.webView)
            Log.d(javaClass.simpleName, "加载网页：" + this.url)
            this.bind.webView.loadUrl(this.url)
        }
        // This is always true once the block above has run, so every resume, including the first,
        // posts the current back-navigation state.
        if (this.initialized.compareTo(true) == 0) {
            eventBus = EventBus.getDefault()
            eventBus.post(
                TagOptions(
                    0,
                    bind.webView.canGoBack()
                )
            )
        }
    }

    /**
     * Asks for storage and camera permissions first. If they are granted, the selection dialog
     * opens and reports back through this fragment as its listener. If they are denied, a toast is
     * shown and the page gets null.
     */
    override fun onFilePathSelected(filePathCallback: ValueCallback<Array<Uri>>) {
        this.filePathCallback = filePathCallback
        val activity: FragmentActivity? = getActivity()
        if (activity != null) {
            AppUtils.requestPermissionsForFragmentActivity(
                activity,
                arrayOf<String>(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.CAMERA"
                ),
                "应用",
                { z: Boolean ->
                    if (z) {
                        this.fileDialog = SelectFileDialog()
                        this.fileDialog?.show(getChildFragmentManager(), "selectFile")
                        this.fileDialog?.listener = this
                        return@requestPermissionsForFragmentActivity
                    }
                    Toaster.show(R.string.edu_permission_not_allowed)
                    this.filePathCallback?.onReceiveValue(null)
                    this.filePathCallback = null
                })
        }
    }

    /**
     * Each true call makes a new dialog, and false dismisses only the most recent one. Show or
     * dismiss failures are logged, not thrown.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            try {
                this.loadingDialog = ServiceLoading()
                this.loadingDialog?.show(
                    getChildFragmentManager(),
                    javaClass.getSimpleName()
                )
            } catch (e: Exception) {
                Log.e(javaClass.simpleName, "showPromptDialog: " + e.message)
            }
        } else {
            try {
                this.loadingDialog?.dismiss()
            } catch (e2: Exception) {
                Log.e(javaClass.simpleName, "showPromptDialog: " + e2.message)
            }
        }
    }

    // The page operations this tab does not show: each does nothing, as WebViewEvents has it.
    override fun showToast(message: String?) = WebViewEvents.showToast(this, message)
    override fun showErrorMessage(message: String?) = WebViewEvents.showErrorMessage(this, message)
    override fun updateProgress(mode: Int, brightness: Int) = WebViewEvents.updateProgress(this, mode, brightness)
    override fun evaluateScript(script: String?) = WebViewEvents.evaluateScript(this, script)
    override fun setRefreshing(refreshing: Boolean) = WebViewEvents.setRefreshing(this, refreshing)
    override fun showDialog(title: String?, icon: String?, url: String?, nextPageTitle: String?) =
        WebViewEvents.showDialog(this, title, icon, url, nextPageTitle)
    override fun sendResult(callback: WVJBWebView.ResponseCallback?, data: String?) = WebViewEvents.sendResult(this, callback, data)
    override fun setTabIndex(index: Int) = WebViewEvents.setTabIndex(this, index)

    /**
     * Opens any openable document type; the result returns under galleryRequestCode.
     */
    override fun pickFile() {
        ApiUrls.mockEnabled = false
        val intent = Intent("android.intent.action.GET_CONTENT")
        intent.setType("*/*")
        intent.addCategory("android.intent.category.OPENABLE")
        startActivityForResult(intent, galleryRequestCode)
    }

    /**
     * The recorder is told it was started from the web view, and it returns a file path in the
     * "path" extra under videoRequestCode.
     */
    override fun pickPicture() {
        val videoIntent = Intent(getContext(), VideoRecorderActivity::class.java)
        videoIntent.putExtra("form", "webView")
        startActivityForResult(videoIntent, videoRequestCode)
    }

    /**
     * Called when the selection dialog closes without a choice; the page gets null, so its request
     * does not stay open.
     */
    override fun dismiss() {
        this.filePathCallback?.onReceiveValue(null)
        this.filePathCallback = null
    }

    /**
     * The listener is detached before dismissing, so the dialog can no longer call back into this
     * fragment. The finally block drops the reference even if the dismiss throws.
     */
    fun dismissFileDialog() {
        try {
            if (this.fileDialog != null) {
                this.fileDialog?.listener = null
                this.fileDialog?.dismiss()
            }
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "dismissFileDialog: " + e.message)
        } finally {
            this.fileDialog = null
        }
    }

    /**
     * Only the resumed fragment posts, so a page in the background does not change the state it
     * reports.
     */
    override fun onLoadStarted() {
        if (isResumed()) {
            val eventBus = EventBus.getDefault()
            val bind = this.bind
            eventBus.post(TagOptions(0, bind.webView.canGoBack()))
        }
    }

    override fun onLoadFinished(webView: WebView, str: String?) {
        // Runs on every finished load, whether or not the fragment is resumed.
        webLoader?.startBridgeThread()
        if (isResumed()) {
            EventBus.getDefault().post(
                TagOptions(
                    0,
                    bind.webView.canGoBack()
                )
            )
        }
    }

    /**
     * Hands the address to whatever app handles a VIEW intent for it, instead of loading it in
     * this WebView.
     */
    override fun onCustomUrl(url: String) {
        ApiUrls.mockEnabled = false
        startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
    }

    /**
     * Results with any other request code are ignored. Both handled branches close the selection
     * dialog whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == videoRequestCode) {
            val filePathCallback = this.filePathCallback
            if (filePathCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    // A recorder result turns its "path" extra into a one-item file Uri array, and
                    // an empty or missing path answers null.
                    val path = data!!.getStringExtra("path")
                    if (TextUtils.isEmpty(path as CharSequence?)) {
                        filePathCallback.onReceiveValue(null)
                    } else {
                        filePathCallback.onReceiveValue(
                            arrayOf(
                                Uri.fromFile(
                                    File(
                                        path
                                    )
                                )
                            )
                        )
                    }
                } else {
                    filePathCallback.onReceiveValue(null)
                }
            }
            this.filePathCallback = null
            dismissFileDialog()
        } else if (requestCode == galleryRequestCode) {
            // For gallery results, a single URI in dataString is used first. Otherwise, for
            // example, clip data with 3 items gives an array of 3 URIs. With neither, the page
            // gets null.
            val filePathCallback = this.filePathCallback
            if (filePathCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        filePathCallback.onReceiveValue(null)
                    } else {
                        val dataString = data.dataString
                        val uriArr: Array<Uri>?
                        if (dataString != null) {
                            uriArr = arrayOf(Uri.parse(dataString))
                        } else {
                            val clipData = data.clipData
                            if (clipData != null) {
                                val numberOfUris = clipData.itemCount
                                // Created with null slots and cast, and the loop below fills each
                                // slot before the array is passed on.
                                uriArr = arrayOfNulls<Uri>(numberOfUris) as Array<Uri>
                                var i = 0
                                while (i < numberOfUris) {
                                    uriArr[i] = clipData.getItemAt(i).uri
                                    i++
                                }
                            } else {
                                uriArr = null
                            }
                        }
                        filePathCallback.onReceiveValue(uriArr)
                    }
                } else {
                    filePathCallback.onReceiveValue(null)
                }
                this.filePathCallback = null
            }
            dismissFileDialog()
        }
    }

    /**
     * Delivered on the main thread, which the WebView calls need. Only the resumed fragment acts:
     * index 0 reloads, 1 goes back when there is history, and other values do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUrl(data: IndexHolder) {
        if (isResumed()) {
            when (data.index) {
                0 -> bind.webView.reload()
                1 -> if (bind.webView.canGoBack()) bind.webView.goBack()
            }
        }
    }

}
