/*
 * Chooses between night and day styles for dialogs or for the whole app. Each call reads the
 * "phoneThemeMode" flag from ConfigStore again.
 */
package app.report.dialog

import android.content.Context
import app.pay.wx.ConfigStore
import com.edu.eduapp.R

/**
 * 按 ConfigStore 中的 "phoneThemeMode"（夜间模式标记）设置主题。 */
object ThemeUtils {
    /**
     * A missing key reads as false, so the day theme is the default.
     */
    fun isNightMode(): Boolean = ConfigStore.readBool("phoneThemeMode")

    /** 对话框主题（IMTheme_DialogStyle[_Night]）。 */
    @JvmStatic
    fun applyDialogTheme(context: Context) {
        if (isNightMode()) {
            context.setTheme(R.style.IMTheme_DialogStyle_Night)
        } else {
            context.setTheme(R.style.IMTheme_DialogStyle)
        }
    }

    /** 应用 App 主题（AppTheme / AppTheme_night）。 */
    @JvmStatic
    fun applyTheme(context: Context) {
        if (isNightMode()) {
            context.setTheme(R.style.AppTheme_night)
        } else {
            context.setTheme(R.style.AppTheme)
        }
    }
}
