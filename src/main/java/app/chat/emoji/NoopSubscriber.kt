/*
 * Subscriber that ignores both success and failure results.
 */
package app.chat.emoji

import app.network.BaseCallback

class NoopSubscriber : BaseCallback<Any>() {
    override fun onSuccess(t: Any?) {}

    override fun onFail(errMsg: String) {}

}
