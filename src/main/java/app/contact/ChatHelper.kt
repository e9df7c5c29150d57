/*
 * Holds two chat-screen helpers that share only the constructor's context. The first asks the
 * server to delete the chat with one receiver. The second maps the XMPP connection state to a
 * status label.
 */
package app.contact

import android.content.Context
import android.widget.TextView

import com.edu.eduapp.R
import com.edu.eduapp.xmpp.base.CoreManager
import com.edu.eduapp.xmpp.okhttp.HttpUtils
import com.edu.eduapp.xmpp.xmpp.XmppConnectionManager

import app.util.bundle.Helpers
import app.util3.CommonUtils

import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult

import okhttp3.Call

class ChatHelper(private val context: Context) {

    /**
     * Returns early, sending nothing, when there is no network. The `!!` on coreManager and
     * selfStatus throws if either is null. The callback ignores both success and failure.
     */
    fun deleteChat(toUserId: String, coreManager: CoreManager?) {
        if (!CommonUtils.isNetworkConnected(context)) return
        val params = HashMap<String, String>()
        params["access_token"] = coreManager!!.selfStatus!!.accessToken
        params["receiver"] = toUserId
        val request = Helpers.buildGetRequest(HttpUtils.get(),
            coreManager.config.DELETE_CHAT, params)
        val callback = object : BaseCallback<Void>(Void::class.java) {
            override fun onResponse(result: ObjectResult<Void>) {}
            override fun onError(call: Call, e: Exception) {}
        }
        request.execute(callback)
    }

    fun showXmppStatus(tvMsgStatus: TextView) {
        // States 0 and 1 both show as connecting, and 2 shows as online. Any other value,
        // including unknown ones, falls to offline.
        when (XmppConnectionManager.mXMPPCurrentState) {
            0, 1 -> tvMsgStatus.setText(R.string.xmpp_connecting)
            2 -> tvMsgStatus.setText(R.string.xmpp_online)
            else -> tvMsgStatus.setText(R.string.xmpp_offline)
        }
    }
}
