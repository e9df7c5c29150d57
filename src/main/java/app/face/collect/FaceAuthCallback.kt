/*
 * Handles the face-verification response for CollectFaceActivity. Every outcome first resets the
 * face view hint and sets firstScan, so scanning can start again. A 1000 status with verifyResult
 * SUCCESS plays a sound, shows an AuthDialog carrying the result, cancels the timeout job and
 * closes photoDialog. Any other outcome goes to showAuthResult(false, ...).
 */
package app.face.collect

import android.os.Bundle
import app.bean.ApiResponse
import app.network.BaseCallback
import com.edu.eduapp.R
import com.edu.eduapp.function.other.face.AuthDialog
import com.edu.eduapp.function.other.face.CollectFaceActivity
import com.edu.eduapp.http.bean.FaceAuthBean
import java.io.Serializable
import org.greenrobot.eventbus.EventBus

class FaceAuthCallback(
    private val activity: CollectFaceActivity
) : BaseCallback<Any>() {

    override fun onSuccess(data: Any?) {
        // Null or non-ApiResponse data throws here.
        val ret = data as ApiResponse<*>
        activity.firstScan = true
        activity.binding.faceView.apply {
            hintText = activity.getString(R.string.edu_face_start)
            invalidate()
        }

        if (ret.status == 1000) { // success
            // A 1000 status with any other verifyResult is shown as a low-similarity failure.
            if ((ret.result as FaceAuthBean).verifyResult == "SUCCESS") {
                SoundPlayer.getInstance().play(R.raw.auth_success)
                val dialog = AuthDialog()
                dialog.arguments = Bundle().apply {
                    putSerializable("result", ret.result as Serializable)
                }
                // AuthCountdownTimer also invokes this action when its countdown ends: it posts
                // ResultEvent code 0, then dismisses the dialog and finishes the activity.
                dialog.onContinueAuth = {
                    // 发送验证成功通知
                    EventBus.getDefault().post(ResultEvent(0, "验证成功"))
                    // 关闭认证结果dialog
                    dialog.dismiss()
                    // 关闭采集页面
                    activity.finish()
                }
                dialog.show(activity.supportFragmentManager, "success")
                activity.cancelTimeoutJob()
                activity.photoDialog?.dismiss()
            } else activity.showAuthResult(false, "相似度过低")
        } else activity.showAuthResult(false, ret.msg)
    }

    override fun onFail(msg: String?) {
        activity.binding.faceView.apply {
            hintText = activity.getString(R.string.edu_face_start)
            invalidate()
        }
        activity.firstScan = true
        activity.showAuthResult(false, msg)
    }

}
