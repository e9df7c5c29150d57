/*
 * Decides from a server response whether the privacy agreement must be shown again. When the
 * status is 1000, it compares the agreement version from the server with the version stored under
 * "privacyCodeLocal". Only a status of 1000 triggers any callback; failures go to onMessage.
 */
package app.privacy

import app.network.BaseCallback
import app.bean.AgreementInfo
import app.bean.ApiResponse
import app.pay.wx.ConfigStore

class PrivacyCheckCallback(
    private val launcher: PrivacyDialogLauncher,
    private val onMessage: (String) -> Unit,
    private val onShown: (() -> Unit)? = null
) : BaseCallback<Any>() {
    override fun onFail(msg: String) { onMessage(msg) }
    override fun onSuccess(o: Any?) {
        val api = o as ApiResponse<*>
        if (api.status == 1000) {
            val data = api.result as AgreementInfo
            // Version of the agreement the user last accepted; 0 means never accepted
            val localVersion = ConfigStore.instance.readInt("privacyCodeLocal", 0)
            if (localVersion == 0) {
                launcher.show(onMessage, data.appUseAgreement, data.reminder, data.version)
                onShown?.invoke()
            } else if (data.version > localVersion) {
                launcher.show(onMessage, data.appUseAgreement, data.reminder, data.version)
                onShown?.invoke()
            } else {
                onMessage("")
            }
        }
    }
}
