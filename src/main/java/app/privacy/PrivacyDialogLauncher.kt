/*
 * Shows the privacy agreement dialog, using localized title and button texts and the agreement and
 * reminder text from the server. The lateinit manager must be assigned before show is called.
 * Agreeing stores the shown version under the same key that PrivacyCheckCallback reads.
 */
package app.privacy

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.pay.wx.ConfigStore
import com.edu.eduapp.R
import com.edu.eduapp.dialog.PrivacyDialog

class PrivacyDialogLauncher(private var activity: Activity?) {
    lateinit var manager: FragmentManager
    lateinit var lifecycleOwner: LifecycleOwner

    fun show(onMessage: (String) -> Unit, appUseAgreement: String, reminder: String, versionCode: Int) {
        val dialog = PrivacyDialog()
        val args = Bundle()
        args.putString("title", "欢迎使用${activity?.getString(R.string.app_name)}")
        args.putString("left_btn", activity?.getString(R.string.edu_no_agree_privacy))
        args.putString("right_btn", activity?.getString(R.string.agree))
        args.putString("content", appUseAgreement)
        args.putString("reader", reminder)
        dialog.arguments = args
        dialog.show(manager, "Privacy")
        dialog.listener = PrivacyDialog.PrivacyAgreeListener { saveAndAgree(versionCode, onMessage) }
    }

    private fun saveAndAgree(versionCode: Int, onMessage: (String) -> Unit) {
        // Once this version is stored, later checks skip the dialog until the server reports a
        // higher version; the empty message then signals that the user agreed.
        ConfigStore.instance.write("privacyCodeLocal", versionCode)
        onMessage("")
    }
}
