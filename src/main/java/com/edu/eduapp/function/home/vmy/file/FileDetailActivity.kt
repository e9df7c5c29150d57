/*
 * Shows one file's name and type icon, with buttons to open the file in another app or to forward
 * it. The name and path arrive as intent extras. initView reads file_name when the screen is set
 * up, while file_path is read only when the open button is tapped. initListener builds the binding
 * by hand from the inflated layout.
 */
package com.edu.eduapp.function.home.vmy.file

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import com.edu.eduapp.R
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityFileDetailBinding
import com.edu.eduapp.download.NotificationClickReceiver
import com.edu.eduapp.function.home.vmsg.invite.InviteActivity
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import app.util.AppUtils
import app.util3.CommonUtils
import java.util.Locale

class FileDetailActivity : ViewActivity<ActivityFileDetailBinding>() {
    override fun initView() {
        binding.otherOpen.setOnClickListener(::onOpenFileClick)
        val fileName = AppUtils.getStringExtra(intent,"file_name")
        binding.fileName.text = fileName
        try {
            // The extension is the text after the last dot, lowercased, so Report.PDF gives pdf.
            // With no dot, lastIndexOf returns -1 and the whole name is used. A null name makes
            // the !! throw, and the catch below handles it.
            val extension = fileName!!.substring(fileName.lastIndexOf(".") + 1).lowercase(
                Locale.getDefault()
            )
            val fileType = CommonUtils.getFileTypeByExtension(extension)
            CommonUtils.setFileTypeIcon(fileType, binding.fileIcon)
        } catch (e: Exception) {
            // Any failure while parsing the name or setting the icon ends here, with the
            // unknown-type icon.
            binding.fileIcon.setImageResource(R.drawable.ic_muc_flie_type_what)
        }

        binding.forward.setOnClickListener(::onForwardClick)

    }

    /**
     * Uses the same lookup chain as FileChildActivity: missingId holds the view being looked up
     * when one comes back null. The root view is cast to LinearLayout.
     */
    override fun initListener() {
        val view = layoutInflater.inflate(R.layout.activity_file_detail, null, false)
        var missingId = R.id.fileIcon
        val fileIcon = view.findViewById<ImageView>(R.id.fileIcon)
        if (fileIcon != null) {
            missingId = R.id.fileName
            val fileName = view.findViewById<TextView>(R.id.fileName)
            if (fileName != null) {
                missingId = R.id.forward
                val forward = view.findViewById<QMUIAlphaTextView>(R.id.forward)
                if (forward != null) {
                    missingId = R.id.ll_item_file
                    val itemLayout = view.findViewById<LinearLayout>(R.id.ll_item_file)
                    if (itemLayout != null) {
                        missingId = R.id.otherOpen
                        val otherOpen = view.findViewById<QMUIAlphaTextView>(R.id.otherOpen)
                        if (otherOpen != null) {
                            setBinding(
                                ActivityFileDetailBinding(
                                    view as LinearLayout,
                                    fileIcon,
                                    fileName,
                                    forward,
                                    itemLayout,
                                    otherOpen
                                )
                            )
                            return
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private fun onOpenFileClick(view: View) {
        // The path is read from the intent on each tap, not stored when the screen is set up.
        val filePath = intent.getStringExtra("file_path")
        NotificationClickReceiver.openFile(filePath, baseContext)
    }

    private fun onForwardClick(view: View) {
        val intent = Intent(this, InviteActivity::class.java)
        // Only FROM_TYPE, set to 2, is put on the intent.
        intent.putExtra("FROM_TYPE", 2)
        startActivity(intent)
    }

    @Keep
    companion object
}
