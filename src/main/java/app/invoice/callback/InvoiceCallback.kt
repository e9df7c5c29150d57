/*
 * Handles the invoice list reply for InvoiceActivity. The loading dialog is dismissed first.
 * Status 1000 caches the list for the user and shows it, 1002 shows the server message as empty
 * text and drops the cache, and any other status becomes a toast.
 */
package app.invoice.callback

import app.base.ServiceErrorHelper
import app.bean.ApiResponse
import app.network.BaseCallback
import app.util.prefs.GsonPrefs
import com.edu.eduapp.function.home.vmy.invoice.InvoiceActivity

class InvoiceCallback(val activity: InvoiceActivity) : BaseCallback<Any>() {
    override fun onFail(msg: String) {
        activity.dismissLoadingDialog()
        // Skips the error dialog once the activity is finishing.
        if (!activity.isFinishing){
            ServiceErrorHelper.showServiceError(activity, msg)
        }
    }

    override fun onSuccess(result: Any) {
        result as ApiResponse<MutableList<Invoice>>
        activity.dismissLoadingDialog()
        when(result.status){
            1000 -> {
                //保存到本地
                GsonPrefs.getInstance().putList(activity.getLoginUserId(), "user_invoice", result.result as List<Invoice>)
                // The cache write above runs even when the adapter is null, so only the display is
                // skipped.
                activity.invoiceAdapter?.let {
                    it.invoices = result.result
                    it.emptyMode = 0
                    it.notifyDataSetChanged()
                }
            }
            1002 -> {
                activity.invoiceAdapter?.let {
                    it.emptyText = result.msg
                    it.emptyMode = 1
                    it.invoices.clear()
                    it.notifyDataSetChanged()
                }
                GsonPrefs.getInstance().remove(activity.getLoginUserId(), "user_invoice")
            }
            else -> {
                activity.showToastText(result.msg)
            }
        }

    }
}
