/*
 * Captures an ID-card photo from the live camera preview, crops it to the on-screen card frame,
 * saves it as a JPEG and uploads it for identity verification. onPreviewFrame keeps storing the
 * latest frame and camera, and takePhone uses them: it converts the frame on the IO dispatcher,
 * crops and saves it, then hands the file to UploadPicture. Verification results come back through
 * the UpIDCardListener methods here, which compare the returned name and ID number with the
 * USER_NAME and USER_CARD extras before opening CollectFaceActivity. Outcomes reach the caller
 * through the static ResultListener, with -2 for cancel and 0 for success. Each onResume requests
 * permissions again, and that request is what reopens the camera and restarts preview.
 */
package com.edu.eduapp.function.other.face

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.hardware.Camera
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import app.bean.FaceVerifyResponse
import app.bean.IdCardVerifyResult
import app.chat.ui.camera.CameraCallback
import app.face.collect.CameraPreviewBitmap
import app.face.collect.ResultEvent
import app.ui.callback.TipsSecondaryActionListener
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityTakePhoneBinding
import com.edu.eduapp.dialog.TipsDialog
import com.edu.eduapp.utils.picture.UploadPicture
import com.edu.teacher.sf.camera.CameraXUtil
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.Toaster
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import java.io.File
import java.io.Serializable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 拍照界面
 * */
class TakePhoneActivity : ViewActivity<ActivityTakePhoneBinding>(), UploadPicture.UpIDCardListener, CameraCallback {
    @Keep
    companion object {
        /**
         * Lives in the companion, so one listener is shared by every instance and outlives any
         * single activity.
         */
        private var resultListener: ResultListener? = null


        var listener: ResultListener?
            get() = resultListener
            set(value) {
                resultListener = value
            }

        /**
         * Clearing first and then assigning leaves the same end state as assigning the new
         * listener directly.
         */
        fun setResultListener(newListener: ResultListener?) {
            listener = null
            listener = newListener
        }
    }


    /**
     * Latest preview frame, written on every onPreviewFrame call and cleared by takePhone after a
     * capture so the next capture needs a fresh frame.
     */
    var imageData: ByteArray? = null
    var camera: Camera? = null
    /**
     * Created on the first upload and reused for later ones.
     */
    var uploadPicture: UploadPicture? = null
    override fun isEventBusEnabled() = true
    /**
     * Path of the last saved card image; it is passed on to CollectFaceActivity as the CARD_FILE
     * extra.
     */
    var cardFilePath: String? = null


    /**
     * Releases the camera and drops the callback before super, so preview frames stop reaching
     * this activity once it is destroyed.
     */
    override fun onDestroy() {
        binding.mScanView.releaseCamera()
        binding.mScanView.cameraCallback = null
        super.onDestroy()
    }


    override fun initView() {
        binding.titleLeft.setOnClickListener {
            // -2 is the cancel code, the same code onBackPressed reports.
            listener?.onResult(-2, "验证取消")
            finish()
        }
        binding.mScanView.setScanListener(this)
    }

    override fun initListener() {
        //立即沉浸式
        ImmersionBar.with(this).transparentStatusBar().init()
        //状态栏深色模式
        QMUIStatusBarHelper.setStatusBarDarkMode(this)
        binding = ActivityTakePhoneBinding.inflate(layoutInflater)
    }

    /**
     * 暂停识别和预览
     */
    fun pauseScanning() {
        // Used by onPause and after a successful crop; the camera is only reopened through
        // requestPermissions.
        binding.mScanView.releaseCamera()
        binding.mScanView.stopScan()
    }

    override fun onPause() {
        super.onPause()
        pauseScanning()
    }

    override fun onResume() {
        super.onResume()
        requestPermissions()
    }


    private fun requestPermissions() {
        val ps = arrayOf(
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        AppUtils.requestPermissionsForActivity(
            this, ps, "读取手机存储和相机"
        ) { result: Boolean ->
            if (result) {
                //表示获取到权限了
                binding.takePhone.isEnabled = true
                // On grant, the camera is opened and then preview and scanning are restarted:
                // previewing is set before startPreview, and paused is cleared after startScan.
                binding.mScanView.openCamera()
                //重新启动预览和识别
                with(binding.mScanView) {
                    previewing = true
                    startPreview()
                    startScan()
                    paused = false
                    startPreview()
                }
            } else {
                // On denial the camera stays closed, so no frames arrive and takePhone fails at
                // camera!! and falls into its error branch.
                Toaster.show(R.string.permission_denied)
            }
        }
    }

    /** 接收验证结果事件  */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun authEvent(event: ResultEvent) {
        // Also called directly with code 0 from the success dialog, so the listener hears the
        // result before the activity finishes.
        resultListener?.onResult(event.code, event.message)
        finish()
    }

    interface ResultListener {
        fun onResult(code: Int, message: String)
    }

    /**
     * pass_verify 为 1 时表示验证通过
     */
    override fun newUploadSuccess(bean: FaceVerifyResponse) {
        // Three outcomes: an unknown user fails; passVerify == 1 shows AuthDialog with the verify
        // record; anything else compares the returned ID number and name with the intent extras.
        // If an extra is missing, it is null and matches only a null field.
        if (!bean.isUserExist) {
            //用户不存在
            binding.idCardView.hintText = "请拍摄身份证人像面"
            binding.idCardView.invalidate()
            uploadFail("身份不匹配！")
        } else {
            if (bean.passVerify == 1) {
                binding.idCardView.hintText = "请拍摄身份证人像面"
                binding.idCardView.invalidate()
                // 验证成功
                val dialog = AuthDialog()
                val bundle = Bundle()
                // The explicit cast throws ClassCastException if verifyRecord is not Serializable.
                bundle.putSerializable("result", bean.verifyRecord as Serializable)
                dialog.arguments = bundle
                dialog.onContinueAuth = {
                    authEvent(ResultEvent(0, "验证成功"))
                    dialog.dismiss()
                }
                dialog.show(supportFragmentManager, "success")
            } else {
                binding.idCardView.hintText = "请拍摄身份证人像面"
                binding.idCardView.invalidate()
                val idCard = intent.getStringExtra("USER_CARD")
                val name = intent.getStringExtra("USER_NAME")
                // Inside onConfirm, the batch ID is read before the local val intent is declared,
                // because that local name hides the activity's intent.
                if (bean.data.id_number == idCard && bean.data.name == name) {
                    // 身份证信息一致
                    val dialog = AuthIDCardDialog()
                    val bundle = Bundle()
                    bundle.putString("name", bean.data.name)
                    bundle.putString("idCard", bean.data.id_number)
                    dialog.arguments = bundle
                    dialog.show(supportFragmentManager, "show")
                    //继续录入
                    dialog.onConfirm = {
                        val batchId = intent.getStringExtra("USER_BATCH_ID")
                        val intent = Intent(this, CollectFaceActivity::class.java)
                        intent.putExtra("CARD_FILE", cardFilePath)
                        intent.putExtra("USER_NAME", bean.data.name)
                        intent.putExtra("USER_CARD", bean.data.id_number)
                        intent.putExtra("USER_TYPE", bean.data.type)
                        intent.putExtra("USER_TYPE_NAME", "")
                        intent.putExtra("USER_ID", bean.data.id)
                        intent.putExtra("USER_KSH", "")
                        intent.putExtra("USER_KEY_ID", bean.data.keyId)
                        intent.putExtra("USER_HEADER_URL", "")
                        intent.putExtra("USER_BATCH_ID", batchId)
                        startActivity(intent)
                    }
                    //重新验证
                    dialog.onAgainAuth = {
                        requestPermissions()
                    }
                } else {
                    //这个人的身份证不一致
                    uploadFail("身份不匹配！")
                }
            }
        }
    }

    /**
     * Shown while the upload is in progress; every result path puts the card prompt back.
     */
    override fun showLoading() {
        binding.idCardView.hintText = "核验中..."
        binding.idCardView.invalidate()
    }


    override fun onBackPressed() {
        // Reports the cancel before super finishes the activity.
        listener?.onResult(-2, "验证取消")
        super.onBackPressed()
    }


    fun takePhone(view: View) {
        launch {
            try {
                val data = imageData
                // If no frame has arrived yet, camera!! or data!! throws; the catch below then
                // reopens the camera and resets the prompt.
                val previewCamera = camera!!
                val cameraId = binding.mScanView.cameraId
                //子线程处理一下图片
                val bitmap = withContext(Dispatchers.IO) {
                    // A null bitmap skips the whole let block, leaving the prompt and button
                    // unchanged.
                    CameraPreviewBitmap(previewCamera, data!!, cameraId)()
                }
                bitmap?.let {
                    binding.idCardView.hintText = "核验中..."
                    binding.idCardView.invalidate()
                    binding.takePhone.isEnabled = false
                    //对bitmap 进行切割，拿到扫描框内的bitmap
                    //识别框内的范围
                    val r = binding.idCardView.roundView
                    // 将框的位置缩放到图片中的真实位置
                    // 基准缩放系数，这里宽高以一个为准
                    val scale = when {
                        bitmap.width != binding.mScanView.width -> {
                            //表示需要按照宽度进行缩放
                            getTag()
                            bitmap.width.toFloat() / binding.mScanView.width
                        }

                        bitmap.height == binding.mScanView.height -> {
                            getTag()
                            //宽高一致，不用缩放
                            1f
                        }

                        else -> {
                            //需要按照高度进行缩放
                            getTag()
                            bitmap.height.toFloat() / binding.mScanView.height
                        }
                    }
                    val setFloat = RectF().apply {
                        left = r.left * scale
                        right = r.right * scale
                        top = r.top * scale
                        bottom = r.bottom * scale
                    }

                    // createBitmap throws IllegalArgumentException if the scaled rect extends past
                    // the bitmap; the catch handles that like any other failure.
                    val newBitmap = Bitmap.createBitmap(
                        bitmap,
                        setFloat.left.toInt(),
                        setFloat.top.toInt(),
                        (setFloat.right - setFloat.left).toInt(),
                        (setFloat.bottom - setFloat.top).toInt()
                    )
                    // Clearing the stored frame and pausing the camera stop a second tap from
                    // reusing this frame; the camera stays closed until requestPermissions runs.
                    camera = null
                    imageData = null
                    pauseScanning()
                    // The millisecond timestamp gives each capture its own file name.
                    val fileName = System.currentTimeMillis().toString() + ".jpg"
                    // A null save result becomes an exception, so it goes through the same failure
                    // path as a crop error.
                    val file = CameraXUtil.saveCardFile(baseContext, fileName, newBitmap)
                        ?: throw IllegalStateException()
                    //上传拍到的照片核验身份
                    file?.let {
                        // Moves back to Main before starting the upload, which updates views
                        // through the listener callbacks.
                        withContext(Dispatchers.Main) {
                            uploadCardImage(it)
                        }
                    }
                }
            } catch (ex: Exception) {
                // Cancellation is rethrown so that stopping the coroutine is not reported as a
                // failed photo.
                if (ex is CancellationException) throw ex
                ex.printStackTrace()
                // Recovery reopens the camera through the permission request, because the capture
                // path may already have paused it.
                requestPermissions()
                binding.idCardView.hintText = "请拍摄身份证人像面"
                binding.idCardView.invalidate()
                Toaster.show("拍照失败！")
            }
        }
    }

    /**
     * Records the path first so the later CollectFaceActivity launch can send it, then uploads
     * with the USER_BATCH_ID extra and this activity as the listener.
     */
    private fun uploadCardImage(file: File) {
        cardFilePath = file.path
        val up = uploadPicture
        if (up == null) {
            uploadPicture = UploadPicture(this@TakePhoneActivity)
            uploadPicture?.upIDCard(context, intent.getStringExtra("USER_BATCH_ID"), file, this@TakePhoneActivity)
        } else {
            up.upIDCard(context, intent.getStringExtra("USER_BATCH_ID"), file, this@TakePhoneActivity)
        }
    }

    //----------------------------------------------------------------------------------------

    override fun uploadSuccess(bean: IdCardVerifyResult) {
        binding.idCardView.hintText = "请拍摄身份证人像面"
        binding.idCardView.invalidate()
        val idCard = intent.getStringExtra("USER_CARD")
        val name = intent.getStringExtra("USER_NAME")
        if (bean.idNumber == idCard && bean.name == name) {
            //展示身份
            val dialog = AuthIDCardDialog()
            val bundle = Bundle()
            bundle.putString("name", bean.name)
            bundle.putString("idCard", bean.idNumber)
            dialog.arguments = bundle
            dialog.show(supportFragmentManager, "show")
            //继续录入
            dialog.onConfirm = {
                val intent = Intent(this, CollectFaceActivity::class.java)
                intent.putExtra("CARD_FILE", cardFilePath)
                intent.putExtra("USER_NAME", bean.name)
                //身份证
                intent.putExtra("USER_CARD", bean.idNumber)
                //用户类型
                intent.putExtra("USER_TYPE", bean.type)
                intent.putExtra("USER_TYPE_NAME", bean.identity)
                //用户id
                intent.putExtra("USER_ID", bean.id)
                intent.putExtra("USER_KSH", bean.ksh)
                intent.putExtra("USER_KEY_ID", bean.key_id)
                //用户头像url
                intent.putExtra("USER_HEADER_URL", bean.url)
                intent.putExtra("USER_BATCH_ID", this@TakePhoneActivity.intent.getStringExtra("USER_BATCH_ID"))
                startActivity(intent)
            }
            //重新验证
            dialog.onAgainAuth = {
                requestPermissions()
            }
        } else {
            //这个人的身份证不一致
            uploadFail("身份不匹配！")
        }
    }

    /**
     * With a null message no dialog is shown, and the camera stays paused until the next onResume.
     * Otherwise the dialog's confirm action reopens the camera through requestPermissions.
     */
    override fun uploadFail(msg: String?) {
        binding.idCardView.hintText = "请拍摄身份证人像面"
        binding.idCardView.invalidate()
        msg?.run {
            val dialog = TipsDialog()
            val bundle = Bundle()
            bundle.putString("text", this)
            dialog.arguments = bundle
            dialog.show(supportFragmentManager, "error")
            //先检查权限，再重新打开相机
            dialog.confirmListener = TipsSecondaryActionListener {
                requestPermissions()
            }
        }
    }

    override fun onOpenCameraError() {

    }

    /**
     * Overwrites the stored frame and camera on every call, so a capture uses whichever frame
     * arrived last.
     */
    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        imageData = data
        this.camera = camera
    }
}
