/*
 * Extends the WebView chrome client with a load-progress bar, HTML5 full-screen video, location
 * prompts, title reporting and file uploads. Progress updates animate the bar, and once loading
 * reaches 100 the bar fades out; ProgressAnimationListener resets it when the fade ends, and
 * isProgressAnimating stops a second fade from starting meanwhile. For file inputs,
 * onShowFileChooser keeps the page's callback in filePathCallback. After permissions are granted
 * it shows SelectFileDialog wired to FileChooserCallback, which answers the page and then calls
 * dismissFileDialog. The activity is held weakly, so every use reads it and handles null.
 */
package app.dialogs

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.util.AppUtils
import com.edu.eduapp.dialog.SelectFileDialog
import com.hjq.toast.Toaster
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import java.lang.ref.WeakReference

/**
 * 网页HTML5的视频全屏播放以及文件加载等功能
 */
class H5ChromeClient(app: AppCompatActivity, private val webView: WebView) : WebChromeClient() {
    private val tag: String = "H5WebChromeClient"
    val activityRef: WeakReference<AppCompatActivity> = WeakReference(app)
    var progressBar: ProgressBar? = null
    var isProgressAnimating = false
    private var lastProgress = 0 // 进度条动画中途被调用，从开始进度开始
    var titleCallback: ((String) -> Unit)? = null
    /**
     * Holds the page's pending file-input answer from onShowFileChooser until FileChooserCallback
     * or the permission refusal answers it. Null means nothing is pending.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var fileDialog: SelectFileDialog? = null

    // 视频播放所用变量:全屏和非全屏
    var customView: View? = null
    private var originalView: View? = null
    private var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null

    /**
     * The listener is cleared before dismissing, so the closing dialog has no listener left to
     * notify. fileDialog is nulled in finally, so it is dropped even if dismiss() throws.
     */
    fun dismissFileDialog() {
        try {
            fileDialog?.listener = null
            fileDialog?.dismiss()
        } catch (e: java.lang.Exception) {
            ("dismissFileDialog: " + e.message)
        } finally {
            fileDialog=null
        }
    }

    private fun updateProgress(startProgress: Int, valueAnimator: ValueAnimator) {
        val animatorValue = valueAnimator.animatedFraction
        // Moves the bar linearly from startProgress to 100 as the animation runs. For example, a
        // start of 60 at fraction 0.5 gives 60 + 40 × 0.5 = 80. When started from
        // onProgressChanged the start is 100, so the bar stays full while it fades.
        val progress = (startProgress + (100 - startProgress) * animatorValue).toInt()
        progressBar?.progress = progress
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissionsCallback) {
        val activity = activityRef.get()
        // With no live activity no dialog can be shown, so location access is refused and the
        // choice is not retained.
        if (activity == null || activity.isFinishing) {
            callback.invoke(origin, false, false)
            return
        }
        // Every way out of the dialog (OK, cancel, or dismissing it) answers the callback, and
        // none of them asks for the choice to be retained.
        AlertDialog.Builder(activity)
                .setMessage("$origin 请求获取您的位置信息")
                .setPositiveButton(android.R.string.ok) { _, _ -> callback.invoke(origin, true, false) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> callback.invoke(origin, false, false) }
                .setOnCancelListener { callback.invoke(origin, false, false) }
                .show()
    }

    /**
     * 退出全屏播放，恢复原来的视图
     */
    override fun onHideCustomView() {
        // Tells the WebView the full-screen view is gone before the views are swapped back.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        if (customView != null) {
            // Reverses onShowCustomView: the full-screen view is removed from its parent, and the
            // saved WebView is added back to that parent as its last child.
            val parent = customView!!.parent as ViewGroup
            parent.removeView(customView)
            originalView?.let { parent.addView(it) }
            customView = null
        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Progress is ignored when no bar is attached. lastProgress is read before the branch so a
        // new animation starts from where the bar currently is; for example, a bar showing 40 that
        // receives 80 animates from 40 to 80.
        val bar=progressBar?:return
        lastProgress = bar.progress
        // A report of 100 while the fade is still running falls to the else branch and only
        // animates the value. The fade therefore starts once, until ProgressAnimationListener
        // clears the flag.
        if (newProgress >= 100 && !isProgressAnimating) {
            isProgressAnimating = true
            bar.progress = newProgress
            val startProgress = bar.progress
            val fadeAnim = ObjectAnimator.ofFloat(bar, "alpha", 1f, 0f)
            fadeAnim.duration = 1500 // 渐隐动画时长
            fadeAnim.interpolator = DecelerateInterpolator()
            fadeAnim.addUpdateListener { valueAnimator ->
                updateProgress(startProgress, valueAnimator)
            }
            fadeAnim.addListener(ProgressAnimationListener(this))
            fadeAnim.start()
        } else {
            // A bar hidden by the previous fade is shown again when a new load reports progress.
            if (bar.visibility == View.GONE) {
                bar.visibility = View.VISIBLE
            }
            ObjectAnimator.ofInt(
                    bar,
                    "progress",
                    lastProgress,
                    newProgress
            ).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
            }.start()
        }
    }

    /**
     * get title
     */
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        view?.let {
            // The title is taken from the back-forward list's current item, not from the title
            // argument. It is passed on only when titleCallback is set.
            val webBackForwardList = it.copyBackForwardList()
            val currentItem = webBackForwardList.currentItem
            currentItem?.let { item ->
                titleCallback?.let { callback -> callback(item.title) }
            }
        }
    }

    /**
     * 点击网页视频的全屏播放按钮时会回调的方法，需要做的是将当前的视图转为全屏的
     */
    override fun onShowCustomView(view: View, callback: IX5WebChromeClient.CustomViewCallback) {
        // The WebView is taken out of its parent and the video view is put in its place. Both are
        // kept so onHideCustomView can undo the swap.
        val parent = webView.parent as ViewGroup
        parent.removeView(webView)
        parent.addView(view)
        customView = view
        originalView = webView
        customViewCallback = callback
    }

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
        // Stored before the permission request, because the answer comes later, either from the
        // refusal branch or from FileChooserCallback.
        this@H5ChromeClient.filePathCallback = filePathCallback
        activityRef.get()?.let {
            AppUtils.requestPermissionsForActivity(
                    it, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            ), "应用")
            { b: Boolean ->
                if (b) {
                    fileDialog = SelectFileDialog()
                    fileDialog?.let { dialog ->
                        val manager = activityRef.get()?.supportFragmentManager
                        if (manager != null) {
                            dialog.show(manager, "selectFile")
                        }
                    }
                    // The listener is attached after show(). FileChooserCallback answers the page
                    // through this client's filePathCallback.
                    this.fileDialog?.listener= FileChooserCallback(this)
                } else {
                    Toaster.show(com.edu.eduapp.R.string.edu_permission_not_allowed)
                    // On refusal the page is answered with null at once, so its file input is not
                    // left waiting.
                    this@H5ChromeClient.filePathCallback?.onReceiveValue(null)
                    this@H5ChromeClient.filePathCallback = null
                }
            }
        }
        // Returning true tells the WebView that this client handles the chooser and will answer
        // the callback itself.
        return true
    }

}
