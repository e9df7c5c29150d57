/*
 * Reads a ServerConfig from JSON and copies its app service and IM URLs into the two inputs on
 * DebugActivity; any exception, including malformed JSON, shows a single toast.
 */
package app.config

import app.chat.ServerConfig
import app.util.AppUtils
import com.edu.eduapp.DebugActivity
import com.google.gson.Gson

/**
 * 填充配置到输入框
 */
class ApplyConfigAction(private val activity: DebugActivity) : (String) -> Unit {

    override fun invoke(json: String) {
        try {
            // Gson returns null for empty input, so reading a field from config then throws and
            // also ends in the toast.
            val config = Gson().fromJson(json, ServerConfig::class.java)
            activity.bind.appServiceUrlInput.setText(config.appServiceUrl)
            activity.bind.imUrlInput.setText(config.imUrl)
        } catch (e: Exception) {
            AppUtils.showToast("JSON格式错误")
        }
    }
}
