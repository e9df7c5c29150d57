package app.chat.emoji

import app.network.BaseCallback2

/**
 * Subscriber for calls whose outcome is not needed: success and failure are both ignored.
 */
class NoopSubscriber : BaseCallback2<Any>() {
    override fun onSuccess(t: Any?) {}

    override fun onFail(errMsg: String) {}

}
