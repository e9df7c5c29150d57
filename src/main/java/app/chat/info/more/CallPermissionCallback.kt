/*
 * Serves as the result handler of a phone-call permission request. A grant starts an ACTION_CALL
 * to the stored number, and a denial shows a toast. For example, phone "123" becomes the URI
 * tel:123.
 */
package app.chat.info.more

import android.content.Intent
import android.net.Uri
import com.edu.eduapp.R
import com.edu.eduapp.function.chat.access.BasicInfoActivity

class CallPermissionCallback(private val phone: String, private val activity: BasicInfoActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            val intent = Intent()
            intent.action = Intent.ACTION_CALL
            val data = Uri.parse("tel:" + this.phone)
            intent.data = data
            activity.startActivity(intent)
        } else {
            activity.showToast(R.string.no_call_phone_permissions)
        }
    }
}
