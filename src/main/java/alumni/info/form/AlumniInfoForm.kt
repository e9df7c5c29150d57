/*
 * Holds the views and state of the alumni profile form and drives its submit flow. Clicking the
 * head picture calls fileListener, and the agreement link loads the notice with false. The start
 * button checks for a head file, a non-blank name and a checked agreement, then loads the notice
 * with true. The presenter calls back onToggle, which shows a ContractDialog, and agreeing to the
 * mandatory one uploads the selected file. FormUploadListener then saves the profile and calls
 * alumniListener. manager, lifecycleOwner, fileListener and alumniListener are lateinit and must
 * be set before the paths that read them run.
 */
package alumni.info.form

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.dialog.ContractDialog
import com.edu.eduapp.utils.picture.UploadPicture
import com.edu.eduapp.xmpp.base.CoreManager
import com.hjq.toast.Toaster
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.tendcloud.tenddata.TalkingDataSDK
import app.util.bundle.Helpers
import app.util.AppUtils
import app.ui.DialogManager
import alumni.feed.AlumniPresenter
import java.io.File

class AlumniInfoForm(
    val context: Context,
    val alumniContent: FrameLayout,
    var presenter: AlumniPresenter,
    var dialogUtil: DialogManager
) : View.OnClickListener, AlumniPresenter.ToggleCallback {
    /**
     * Used to show the contract dialog in onToggle; reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var manager: FragmentManager
    /**
     * Passed to UploadPicture when the head picture is uploaded.
     */
    lateinit var lifecycleOwner: LifecycleOwner
    var contentView: View? = null
    var headImage: QMUIRadiusImageView? = null
    var nameInput: EditText? = null
    var signInput: EditText? = null
    var submitButton: QMUIAlphaButton? = null
    var agreementCheckBox: CheckBox? = null
    /**
     * AlumniAvatarListener sets this after cropping; while it is null, the start button shows the
     * empty-head toast.
     */
    var selectedHeadFile: File? = null
    /**
     * Invoked when the head picture is clicked.
     */
    lateinit var fileListener: (() -> Unit)
    /**
     * FormUploadListener invokes this after the profile update succeeds.
     */
    lateinit var alumniListener: (() -> Unit)
    /**
     * The trimmed name is captured at submit so FormUploadListener can read it as the nickname
     * after the upload.
     */
    var alumniName: String? = null

    /** The names FragmentAlumni fills the form under. */
    var fragmentManager: FragmentManager by this::manager
    var rootView: View? by this::contentView
    val container: FrameLayout get() = alumniContent
    var headPortrait: QMUIRadiusImageView? by this::headImage
    var nickName: EditText? by this::nameInput
    var sign: EditText? by this::signInput
    var readStatus: CheckBox? by this::agreementCheckBox
    var startButton: QMUIAlphaButton? by this::submitButton

    /**
     * The cast in closeActivity requires context to be an Activity.
     */
    fun onCloseClick(view: View) = closeActivity(this, view)

    fun onReadStatusChanged(view: CompoundButton, checked: Boolean) = updateAgreementStyle(this, view, checked)

    /**
     * Logs a TalkingData event first, then shows the notice in a ContractDialog with content and
     * mandatory as its arguments.
     */
    override fun onToggle(
        content: String?,
        mandatory: Boolean
    ) {
        val eventMap = Helpers.eventMapOf("校友圈-协议-校友动态公约", "eventId")
        Helpers.putResString(
            MyApplication.appContext,
            R.string.app_name,
            "getContext().getString(R.string.app_name)",
            eventMap,
            "App Name"
        )
        TalkingDataSDK.onEvent(MyApplication.appContext, "校友圈-协议-校友动态公约", eventMap)
        val contractDialog = ContractDialog()
        val msgBundle = Bundle()
        msgBundle.putString("content", content)
        msgBundle.putBoolean("mandatory", mandatory)
        contractDialog.arguments = msgBundle
        contractDialog.listener = ContractDialog.ContractAgreeListener {
            // Only the mandatory agreement goes on to upload the chosen head picture
            if (mandatory) {
                // The upload target is the alumni_picture value from the core config for this
                // context.
                val alumniPhoto = CoreManager.requireConfig(context).alumni_picture
                val uploadUtil = UploadPicture(lifecycleOwner)
                // This list can only hold null if onToggle is reached with mandatory true before a
                // file is chosen; the start button checks for a file before it asks for that.
                val fileList = mutableListOf<File?>(selectedHeadFile)
                uploadUtil.ReUploadPic(alumniPhoto, fileList, FormUploadListener(this))
            }
        }
        // This goes through manager, so manager must be initialised before any notice is toggled.
        contractDialog.show(manager, "dialog")
    }

    /**
     * Afterwards the ?. calls on these views do nothing, and the start button reports an empty
     * head picture; agreementCheckBox and alumniName keep their values.
     */
    fun clearViews() {
        contentView = null
        headImage = null
        nameInput = null
        signInput = null
        submitButton = null
        selectedHeadFile = null
    }

    override fun onClick(v: View?) {
        // A null view falls through to else and does nothing.
        when (v?.id) {
            R.id.setHeader, R.id.headPortrait -> {
                fileListener.invoke()
                return
            }

            R.id.agreement -> {
                presenter.loadNotice(this, false)
                return
            }

            R.id.startAlumni -> {
                // The checks run in order (head file, then name, then agreement), and the first
                // one that fails shows its toast and stops.
                val file = selectedHeadFile
                if (file != null) {
                    alumniName = nameInput?.text.toString().trim()
                    if (TextUtils.isEmpty(alumniName)) {
                        Toaster.show(R.string.edu_alumni_name_can_not_empty)
                        return
                    }
                    // A null checkbox does not compare equal to false, so only an unchecked box
                    // blocks the submit.
                    if (agreementCheckBox?.isChecked == false) {
                        Toaster.show(R.string.edu_please_read_dynamic)
                        return
                    }
                    // Asks for the mandatory notice; agreeing to it starts the upload in onToggle.
                    presenter.loadNotice(this, true)
                    return
                }
                Toaster.show(R.string.edu_alumni_head_can_not_empty)
                return
            }

            else -> return
        }
    }

    companion object {
        fun closeActivity(form: AlumniInfoForm, view: View) {
            (form.context as Activity).finish()
        }

        /**
         * When checked is true the button gets the theme background; otherwise it gets the grey
         * background with themed text.
         */
        fun updateAgreementStyle(form: AlumniInfoForm, view: CompoundButton, checked: Boolean) {
            if (checked) {
                form.submitButton?.setBackgroundResource(R.drawable.rounded_corners_background_12_theme)
                form.submitButton?.setTextColor(AppUtils.getColorRes(form.context, R.color.white))
                return
            }
            form.submitButton?.setBackgroundResource(R.drawable.rounded_corners_radius_12dp_gray)
            form.submitButton?.setTextColor(
                AppUtils.getThemeColor(
                    form.context,
                    R.attr.edu_gary_button_text_color
                )
            )
        }
    }
}
