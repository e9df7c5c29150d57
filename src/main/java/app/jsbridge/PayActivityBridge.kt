/*
 * PayBridge subclass that keeps the Activity it was created with in a mutable field.
 */
package app.jsbridge

import android.app.Activity
import app.core.config.pay.jsbridge.handler.PayBridge

class PayActivityBridge(mActivity: Activity) : PayBridge() {
    var activity: Activity = mActivity
}
