package com.edu.eduapp.dialog

import com.edu.eduapp.base.BaseBottomDialog
import com.edu.eduapp.databinding.DialogSelectFileLayoutBinding

/**
 * Bottom sheet a web page's file input opens: take a picture or video, or choose a file. The
 * listener does the picking; when the sheet goes away while it still has a listener (cancel,
 * back, tap outside) the listener's dismiss is told, so the page's file request gets an empty
 * answer. Whoever closes it after a pick clears the listener first.
 */
class SelectFileDialog : BaseBottomDialog<DialogSelectFileLayoutBinding>() {

    interface FileSelectListener {
        fun dismiss()
        fun pickPicture()
        fun pickFile()
    }

    var listener: FileSelectListener? = null

    override fun inflateBinding(inflater: android.view.LayoutInflater, parent: android.view.ViewGroup?) {
        binding = DialogSelectFileLayoutBinding.inflate(inflater, parent, false)
    }

    override fun initView() {
        binding.takePicture.setOnClickListener { listener?.pickPicture() }
        binding.chooseFile.setOnClickListener { listener?.pickFile() }
        binding.cancel.setOnClickListener { dismiss() }
    }

    override fun getDialogHeight(): Int = android.view.ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onDestroyView() {
        listener?.dismiss()
        listener = null
        super.onDestroyView()
    }
}
