/*
 * Configures a dialog's window so it has no title, no decor padding and full screen width, sits at
 * the bottom of the screen and opens with the bottom-dialog animation. It reports MATCH_PARENT as
 * its height and returns true from configureWindow.
 */
package com.edu.eduapp.base

import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.edu.eduapp.R

abstract class BaseBottomDialog<T : ViewBinding> : BaseKDialog<T>() {
    override fun configureWindow(): Boolean {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE) // 去掉Dialog的默认Title
        try {
            // A failure while clearing the decor padding is only logged, and the rest of the
            // window setup still runs.
            dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        setStyle(STYLE_NORMAL, R.style.BottomDialogEdit)


        val dlgWindow = dialog?.window
        val attr = dlgWindow?.attributes
        if (attr != null) {
            // 以下主要是配置对话框左右边距贴近屏幕边界
            attr.width = WindowManager.LayoutParams.MATCH_PARENT
        }
        // Together with the zero decor padding, the MATCH_PARENT width makes the dialog reach both
        // screen edges.
        dlgWindow?.setAttributes(attr)
        dlgWindow?.setGravity(Gravity.BOTTOM)
        if (dlgWindow != null) {
            dlgWindow.setWindowAnimations(R.style.BottomDialog_Animation) //添加动画
        }
        return true
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }
}
