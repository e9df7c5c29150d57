/*
 * Runs an app download inside a non-cancellable dialog. initView reads the "url" argument,
 * registers ProgressReceiver for "DOWN_PROGRESSBAR" broadcasts and starts ApkDownload.
 * sendBroadcast packs progress and speed into that same action. The receiver copies these values
 * into the bar and labels and swaps in the install view at 100. Cancel shuts down the process.
 * Retry broadcasts "AGAIN_DOWN" and restarts the download two seconds later. onDestroy fires
 * completeCallback and unregisters the receiver.
 */
package com.edu.eduapp.dialog.download

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Process
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.databinding.DialogDownloadAppBinding
import com.edu.eduapp.download.ApkDownload
import com.hjq.toast.Toaster
import java.util.Locale
import kotlin.system.exitProcess

class DownloadingDialog : BaseKDialog<DialogDownloadAppBinding>() {

    /**
     * Kept so that onDestroy unregisters the same instance; it is set back to null afterwards.
     */
    var progressReceiver: ProgressReceiver? = null
    /**
     * Stored from the "url" argument so that a retry restarts the same download.
     */
    var downloadUrl : String? = null
    var closeCallback: CloseCallback? = null
    var retryCallback: RetryCallback? = null
    var completeCallback: CompleteCallback? = null

    @Keep
    companion object {
        @JvmStatic
        fun sendBroadcast(context: Context, progress: Int, speed : String?) {
            // The action must match the filter built in initView, and the receiver treats a
            // progress of exactly 100 as finished.
            val intent = Intent("DOWN_PROGRESSBAR")
            intent.putExtra("progress", progress)
            intent.putExtra("speed", speed)
            context.sendBroadcast(intent)
        }
    }

    fun interface CloseCallback {
        fun onClose()
    }
    fun interface RetryCallback {
        fun onRetry()
    }
    fun interface CompleteCallback {
        fun complete()
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = DialogDownloadAppBinding.inflate(inflater, container, false)
    }

    fun onClick(view : View) {
        when(view.id) {
            R.id.cancel -> {
                // Every notification step comes before killProcess, because the process ends
                // there.
                dismiss()
                closeCallback?.onClose()
                activity?.finish()
                val intent = Intent("CLOSE_NOTIFICATION")
                MyApplication.appContext!!.sendBroadcast(intent)
                // Leaving this dialog shuts down the whole app
                Process.killProcess(Process.myPid())
                exitProcess(1)
            }
            R.id.define -> {
                retryCallback?.onRetry()
                val intent = Intent("AGAIN_DOWN")
                MyApplication.appContext!!.sendBroadcast(intent)
                // Both buttons stay disabled during the 2000 ms wait, so exit and retry cannot be
                // tapped again until restartDownload re-enables them.
                binding.apply {
                    define.isEnabled = false
                    cancel.isEnabled = false
                    progressBar.progress = 0
                }
                Toaster.show("重新下载中")
                Handler().postDelayed({ restartDownload() }, 2000)
            }
        }
    }

    /**
     * Restores the progress area in case the previous run reached 100 and showed the install view.
     */
    private fun restartDownload() {
        binding.apply {
            define.isEnabled = true
            cancel.isEnabled = true
            install.visibility = View.GONE
            progressContent.visibility = View.VISIBLE
        }
        ApkDownload.startDownload(downloadUrl)
    }

    override fun initView() {
        val args = arguments
        // Without arguments, no receiver, download or click listener is set up.
        if (args == null) {
            return
        }
        binding.apply {
            cancel.setText(R.string.edu_sign_out)
            define.setText(R.string.edu_again_download)
        }
        isCancelable = false
        if (dialog != null) {
            dialog!!.setCanceledOnTouchOutside(false)
        }

        val filter = IntentFilter()
        filter.addAction("DOWN_PROGRESSBAR")
        progressReceiver = ProgressReceiver()
        // Only senders holding the "com.edu.eduapp.REGISTER_INFO" permission reach this receiver,
        // and the null handler makes onReceive run on the main thread.
        context?.registerReceiver(progressReceiver,filter,"com.edu.eduapp.REGISTER_INFO", null)
        downloadUrl = args.getString("url")
        ApkDownload.startDownload(downloadUrl)
        binding.apply {
            cancel.setOnClickListener(this@DownloadingDialog::onClick)
            define.setOnClickListener(this@DownloadingDialog::onClick)
            tips.setOnClickListener(this@DownloadingDialog::onClick)
        }
    }

    inner class ProgressReceiver : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            if ("DOWN_PROGRESSBAR" == intent.action) {
                val progress = intent.getIntExtra("progress", 0)
                binding.progressBar.progress = progress
                // A missing extra reads as 0, and a progress of 42 sets the bar to 42 and the
                // label to "42%".
                binding.number.text = "$progress%"
                val speed = intent.getStringExtra("speed")
                if (!TextUtils.isEmpty(speed)) {
                    // Locale.ROOT keeps uppercasing independent of the device language, so "2.1
                    // mb/s" shows as "2.1 MB/S". A null or empty speed leaves the old text.
                    binding.speed.text = speed?.uppercase(Locale.ROOT)
                }
                if (progress == 100) {
                    binding.apply {
                        install.visibility = View.VISIBLE
                        progressContent.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, whether or not the download finished.
        completeCallback?.complete()
        if (progressReceiver != null) {
            context?.unregisterReceiver(progressReceiver)
            progressReceiver = null
        }
    }

}
