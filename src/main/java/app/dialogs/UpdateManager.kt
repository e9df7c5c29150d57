/*
 * Checks for an app update through AppConfigRepository and shows an update prompt; after storage
 * permission is granted, it shows a download dialog. checkVersion creates an UpdateCheckCallback.
 * That callback runs the caller's optional function as the check ends, shows a latest-version
 * toast when there is no update info, and otherwise calls showUpdate. showUpdate can also be
 * called with null, in which case it uses update info cached under the update_app key and removes
 * that key as it reads it. The UPDATE entry is removed from DialogMainManager in these cases: the
 * prompt is cancelled, the download dialog closes or completes, or no info is found.
 */
package app.dialogs

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.edu.eduapp.R
import com.edu.eduapp.base.UpDataTipDialog
import com.edu.eduapp.dialog.DialogMainManager
import com.edu.eduapp.dialog.download.DownloadingDialog
import com.google.gson.Gson
import com.hjq.toast.Toaster
import app.bean.AppUpdateInfo
import app.bean.CasLoginStatus
import app.login.AppConfigRepository
import app.pay.wx.ConfigStore
import app.util.AppUtils
import app.util3.CommonUtils

/**
 * 应用更新管理器
 */
class UpdateManager(val context: AppCompatActivity) {

    private var lifecycleOwner: LifecycleOwner = context
    /**
     * This fragment manager hosts both the update prompt and the download dialog.
     */
    private var fragmentManager: FragmentManager = context.supportFragmentManager

    /**
     * 应用更新回调
     */
    class UpdateCheckCallback(
        private val function: (() -> Unit)?,
        private val manager: UpdateManager
    ) : AppConfigRepository.ConfigCallback {

        /**
         * CAS results and plain toast requests are ignored here. Only update outcomes, errors and
         * completion are acted on.
         */
        override fun onCasInfo(casBean: CasLoginStatus) {}

        override fun onCasError() {}

        /**
         * function is invoked from onDone, error, onUpdateInfo and onOptionalUpdate alike, once
         * each time any of these is called.
         */
        override fun onDone() {
            function?.invoke()
        }

        override fun showToast(msg: String) {}

        override fun onUpdateInfo(bean: AppUpdateInfo?) {
            if (function != null) {
                function.invoke()
            }
            // A null bean means there is no update. The toast shows the latest-version string
            // followed by a space, "V" and the installed version name.
            if (null == bean) {
                AppUtils.showToast(
                    manager.context.getString(R.string.edu_latest_version) + " V" + CommonUtils.getVersionName(
                        manager.context
                    )
                )
                return
            }
            //显示更新
            manager.showUpdate(bean)

        }

        /**
         * Unlike onUpdateInfo, this callback always receives a non-null bean, so the prompt is
         * always shown.
         */
        override fun onOptionalUpdate(bean: AppUpdateInfo) {
            if (function != null) {
                function.invoke()
            }
            manager.showUpdate(bean)
        }

        /**
         * The error message is shown as a toast before the caller's function runs.
         */
        override fun error(msg: String) {
            AppUtils.showToast(msg)
            function?.invoke()
        }

    }

    /**
     * 检查版本
     */
    @JvmOverloads
    fun checkVersion(function: (() -> Unit)? = null) {
        // A new repository and callback are created for each check. The callback keeps a reference
        // to this manager so it can reach showUpdate and the activity.
        val callback = UpdateCheckCallback(function, this)
        val config = AppConfigRepository(context, lifecycleOwner)
        config.loadAppConfig(callback)
    }

    /**
     * 显示更新提示，未传入更新信息时读取缓存的更新信息
     */
    fun showUpdate(`object`: AppUpdateInfo?) {
        var updateInfo = `object`
        // When no argument is given, the cached JSON is read and its key is removed before
        // parsing. As a result, a cached entry is used at most once, even if parsing it fails.
        if (null == updateInfo) {
            val data = ConfigStore.getInstance().readString("update_app")
            if (!TextUtils.isEmpty(data)) {
                try {
                    ConfigStore.getInstance().remove("update_app")
                    updateInfo = Gson().fromJson(data, AppUpdateInfo::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    updateInfo = null
                }
            }
        }
        // Null here means there was no argument and no usable cache, so the else branch only
        // clears the UPDATE entry.
        if (null != updateInfo) {
            val bean = updateInfo
            val upDataTipDialog = UpDataTipDialog()
            val bundle = Bundle()
            bundle.putString(VERSION_NAME, bean!!.version)
            bundle.putString(VERSION_CONTENT, bean.remark)
            // updateType is passed on as an int in the arguments; this class does not inspect it.
            bundle.putInt(UPDATE_TYPE, bean.updateType)
            //下载的地址
            bundle.putString(UPDATE_URL, bean.url)
            upDataTipDialog.setArguments(bundle)
            upDataTipDialog.show(fragmentManager, System.currentTimeMillis().toString())
            // Confirming asks for write permission on storage. Only if it is granted does the
            // download dialog open with bean.url; if it is refused, a toast is shown and the
            // UPDATE entry is left in place.
            upDataTipDialog.onConfirm = {
                AppUtils.requestPermissionsForActivity(
                    context,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    "读取手机存储"
                ) { result ->
                    if (result) {
                        val url = bean.url
                        val downloadingDialog = DownloadingDialog()
                        val bundle = Bundle()
                        bundle.putString("url", url)
                        downloadingDialog.arguments = bundle
                        downloadingDialog.show(fragmentManager, "downloading")
                        downloadingDialog.closeCallback = DownloadingDialog.CloseCallback {
                            //下载对话框关闭
                            DialogMainManager.removeDialog(DialogMainManager.DialogType.UPDATE)
                        }
                        // Retry does not remove the UPDATE entry, so DialogMainManager still holds
                        // it while the download dialog stays open.
                        downloadingDialog.retryCallback = DownloadingDialog.RetryCallback {
                            //重试
                        }
                        downloadingDialog.completeCallback = DownloadingDialog.CompleteCallback {
                            //下载完成
                            DialogMainManager.removeDialog(DialogMainManager.DialogType.UPDATE)
                        }
                    } else {
                        Toaster.show(R.string.edu_permission_not_allowed)
                    }
                }

            }
            upDataTipDialog.onCancel = {
                DialogMainManager.removeDialog(DialogMainManager.DialogType.UPDATE)
            }
        } else {
            DialogMainManager.removeDialog(DialogMainManager.DialogType.UPDATE)
        }
    }

    companion object {
        /**
         * These are the Bundle keys under which the prompt's arguments are stored.
         */
        private const val VERSION_NAME = "version_name"
        private const val VERSION_CONTENT = "version_content"
        private const val UPDATE_URL = "update_url"
        private const val UPDATE_TYPE = "updateType"
    }

}
