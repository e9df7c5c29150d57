/*
 * Turns the choice made in the file-select dialog into the answer that a page's file input is
 * waiting for. H5ChromeClient creates it and keeps the page's ValueCallback in its
 * filePathCallback. Each pick launches an activity, and when the result arrives it sends either
 * the chosen Uris or null, clears filePathCallback and closes the dialog. A result that arrives
 * after filePathCallback has been cleared is dropped, so the page is answered only once.
 */
package app.dialogs

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.config.ApiUrls
import app.util.AppUtils
import com.edu.eduapp.dialog.SelectFileDialog
import com.edu.eduapp.video.VideoRecorderActivity
import java.io.File

/**
 * 文件选择回调
 */
internal class FileChooserCallback(private val client: H5ChromeClient) : SelectFileDialog.FileSelectListener {

    /**
     * Sending null tells the page that nothing was chosen, so its file input is not left waiting.
     */
    override fun dismiss() {
        client.filePathCallback?.onReceiveValue(null)
        client.filePathCallback=null
    }

    override fun pickPicture() {
        // The recorder returns its output as a file path in the "path" extra. A missing or empty
        // path is answered with null.
        val intent = Intent(client.activityRef.get(), VideoRecorderActivity::class.java)
        intent.putExtra("form", "webView")
        val activity = client.activityRef.get()
        if (activity != null) {
            AppUtils.startActivityForResultCallback(activity, intent) { resultCode, data ->
                if (client.filePathCallback != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        val path = data?.getStringExtra("path") ?: ""
                        if (!TextUtils.isEmpty(path)) {
                            val u = Uri.fromFile(File(path))
                            client.filePathCallback?.onReceiveValue(arrayOf(u))
                        } else {
                            client.filePathCallback?.onReceiveValue(null)
                        }
                    } else {
                        client.filePathCallback?.onReceiveValue(null)
                    }
                    client.filePathCallback=null
                    client.dismissFileDialog()
                }
            }
        }
    }

    @SuppressLint("IntentReset")
    override fun pickFile() {
        ApiUrls.mockEnabled=false
        val mimeTypes = "*/*"
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.setType(mimeTypes)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        val activity = client.activityRef.get()
        if (activity != null) {
            AppUtils.startActivityForResultCallback(activity, intent) { resultCode, data ->
                if (client.filePathCallback != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        if (data == null) {
                            client.filePathCallback?.onReceiveValue(null)
                        } else {
                            var result: Array<Uri>? = null
                            // A single pick arrives as the intent's data string. When a picker
                            // returns several, they arrive in clipData instead, and each item's
                            // Uri is copied in order. If neither is present, null is sent.
                            val dataString = data.dataString
                            if (dataString != null) {
                                result = arrayOf(Uri.parse(dataString))
                            } else {
                                val clipData = data.clipData
                                if (clipData != null) {
                                    result = Array(clipData.itemCount) { clipData.getItemAt(it).uri }
                                }
                            }
                            client.filePathCallback?.onReceiveValue(result)
                        }
                    } else {
                        client.filePathCallback?.onReceiveValue(null)
                    }
                    // Clearing the callback after answering keeps a later result or dismiss() from
                    // answering the page a second time.
                    client.filePathCallback=null
                    client.dismissFileDialog()
                }
            }
        }
    }
}
