/*
 * Runs a face-capture screen that fits a ScanView camera preview to the circle drawn by faceView
 * and takes its preview frames through CameraCallback. Each frame is turned into a bitmap,
 * mirrored for the front camera and checked for a face inside a centred crop region. The first
 * qualifying frame only plays a prompt; a later one stops the camera, crops and saves the region,
 * and opens a confirmation dialog. The upload methods send the saved file with an encoded identity
 * payload, and showAuthResult shows the outcome. A 60-second timeout in timeoutJob runs alongside;
 * it is armed in onCreate and cleared on capture or result, and all coroutines share MainScope
 * until onDestroy.
 */
package com.edu.eduapp.function.other.face

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity

import com.edu.eduapp.R
import com.edu.eduapp.databinding.ActivityCollectFaceBinding
import com.edu.eduapp.widget.face.ScanView
import com.edu.teacher.sf.camera.CameraXUtil
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar

import app.util.AppUtils
import app.util.bundle.Helpers
import app.util.prefs.LoginPrefs
import app.report.dialog.ThemeUtils
import app.network.PayloadCodec
import app.bean.VerifyIdentity
import app.bean.VerifyRequest
import app.chat.ui.camera.CameraCallback
import app.face.collect.AuthSuccessLambda
import app.face.collect.CameraPreviewScaledBitmap
import app.face.collect.CardFileLambda
import app.face.collect.DispatchFileLambda
import app.face.collect.FaceAuthApiFactory
import app.face.collect.FaceAuthCallback
import app.face.collect.FaceUploadCallback
import app.face.collect.FaceAuthClientFactory
import app.face.collect.ShowStartPromptLambda
import app.face.collect.AlignCameraHintLambda
import app.face.collect.FilePathLambda
import app.face.collect.FinishActivityLambda
import app.face.collect.ResetAndRestartLambda
import app.face.collect.ResetFaceStateLambda
import app.face.collect.ResultEvent
import app.face.collect.SoundPlayer

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

/**
 * 人脸采集Activity,打开摄像头预览, 采集人脸
 */
class CollectFaceActivity : AppCompatActivity(), CoroutineScope, CameraCallback {
    lateinit var binding: ActivityCollectFaceBinding
    /**
     * Backs coroutineContext, so every plain launch in this Activity runs on the main dispatcher
     * and is cancelled together by cancel() in onDestroy.
     */
    val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext


    /**
     * Stays null until adjustScanLayout runs after the first layout pass, which is why every use
     * goes through a safe call.
     */
    var scanView: ScanView?= null
    val frontCameraId: Int = 1
    val backCameraId: Int = Camera.CameraInfo.CAMERA_FACING_BACK
    /**
     * Compared with frontCameraId to decide mirroring; adjustScanLayout overwrites the initial 1
     * based on the camera count.
     */
    var cameraId: Int = 1
    /**
     * While true, a frame with a well-placed face only plays a prompt and waits 500 ms; capture
     * happens on a later qualifying frame.
     */
    var firstScan = true

    /**
     * Null means no timeout is pending; startTimeout only launches when this is null, so anything
     * that re-arms it must clear it first.
     */
    var timeoutJob: Job? = null
    /**
     * Holds the align-hint coroutine; set only when null, so repeated face-less frames do not
     * stack hints. Cleared on capture.
     */
    var processJob: Job? = null

    // 确保在onDestroy中安全取消
    override fun onDestroy() {
        scanView?.release()
        // Detaching the callback stops further onPreviewFrame calls before the scope is cancelled
        // below.
        scanView?.cameraCallback = null
        timeoutJob?.cancel()
        processJob?.cancel()
        cancel()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
         // Releases the camera while the screen is hidden; onResume reopens it through
         // resumeScanning.
         scanView?.release()
         scanView?.stopScan()
    }

    // 取消超时定时任务
    fun cancelTimeoutJob() {
        timeoutJob?.cancel()
        // Nulling is required, because startTimeout ignores the call while any job reference is
        // stored.
        timeoutJob = null
    }


    override fun getResources(): Resources {
        // Applies a freshly defaulted Configuration to the Resources on every call, so values such
        // as font scale come from defaults rather than from the device settings.
        val res = super.getResources()
        val config = Configuration()
        config.setToDefaults()
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeUtils.applyTheme(this)

        // 使用 ImmersionBar 设置透明状态栏
        ImmersionBar.with(this)
            .transparentStatusBar() // 启用透明状态栏
            .init()

        //先加载xml.完成viewBinding
        binding = ActivityCollectFaceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.apply {
            titleLeft.setOnClickListener{onBackClicked(it)}
        }
        binding.faceView.hintText = getString(R.string.edu_face_start)
        binding.faceView.invalidate()

        // Missing extras appear as the text "null" in the title, because Kotlin string templates
        // render null that way.
        binding.title.text = "${intent.getStringExtra("USER_NAME")} ${intent.getStringExtra("USER_CARD")}"

        //启动超时定时任务
        startTimeout()

        //等待布局绘制完成后启动相机预览并绘制
        binding.faceView.post {
            adjustScanLayout()
        }
    }

    /**
     * 返回箭头
     */
    fun onBackClicked(view: View?) {
        finish()
    }

    /**
     * 相机视图初始化绘制
     */
    fun adjustScanLayout() {
        // The camera container and overlay image both take the circle's width; the overlay is also
        // pushed down by cirCleTop so it lines up with the drawn circle.
        val params = (binding.cameraLayout.layoutParams as FrameLayout.LayoutParams).apply {
            width = binding.faceView.cirCleWidth.toInt()
            height = FrameLayout.LayoutParams.WRAP_CONTENT
        }
        binding.cameraLayout.layoutParams = params
        val imageViewParams = (binding.faceViewImage.layoutParams as FrameLayout.LayoutParams).apply {
            width = binding.faceView.cirCleWidth.toInt()
            height = FrameLayout.LayoutParams.WRAP_CONTENT
            topMargin = binding.faceView.cirCleTop.toInt()
        }
        binding.faceViewImage.layoutParams = imageViewParams
        binding.faceViewImage.visibility = View.VISIBLE
        scanView = ScanView(baseContext)
        scanView?.setFaceWidth(binding.faceView.cirCleWidth.toInt())
        val scanParams: ViewGroup.LayoutParams =
            ViewGroup.LayoutParams(params.width,params.height)
        scanView?.layoutParams = scanParams
        binding.cameraLayout.addView(scanView)
        // Only exactly two cameras selects the front id 1. Any other count falls back to the back
        // camera, and frames are then not mirrored.
        if (Camera.getNumberOfCameras() == 2) {
            scanView?.setCameraFront(frontCameraId)
            cameraId = frontCameraId
        } else {
            cameraId = backCameraId
        }
        resumeScanning()
        scanView?.setScanListener(this)
    }

    /**
     * 相机预览
     * 1.获取nv21数据
     * 2.组装相机位图预览
     */
    override fun onPreviewFrame(nv21: ByteArray?, camera: Camera?) {
        try {
            // Flags a frame as in progress. Every early return below resets it to 0, while the
            // capture path stops the scan instead.
            scanView?.setisProcessing(1)
            launch {// 在IO线程执行图像处理
                val cameraId = scanView?.getCameraId()!!
                val width = scanView?.width!!

                // The NV21-to-bitmap conversion runs on the IO dispatcher; a null result clears
                // the flag and drops the frame.
                val originalBitmap = withContext(Dispatchers.IO) {
                    CameraPreviewScaledBitmap(camera!!, nv21!!, cameraId, width)()
                } ?: run {
                    scanView?.setisProcessing(0) //若对象为空，释放
                    return@launch
                }
                // Front-camera frames are flipped horizontally by postScale(-1, 1); createBitmap
                // keeps the original width and height.
                val mirroredBitmap = if (this@CollectFaceActivity.cameraId == frontCameraId) {
                    val width = originalBitmap.width
                    val height = originalBitmap.height
                    val matrix = Matrix().apply { postScale(-1f, 1f) }
                    Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, true)

                } else {
                    originalBitmap
                }

                val face = AppUtils.detectFaceRect(mirroredBitmap)

                // No face: start the align hint once, keep the timeout running and release the
                // frame.
                if (face == null) {
                    if (processJob == null) {
                        processJob = this@CollectFaceActivity.launch {AlignCameraHintLambda(this@CollectFaceActivity)()}
                    }
                    //重新启动超时定时任务
                    startTimeout()
                    scanView?.setisProcessing(0)
                    return@launch
                }

                // 检查人脸是否在有效区域
                val screenWidth = mirroredBitmap.width
                // The crop is cropSize wide and the full bitmap width tall, centred both ways. For
                // a 700×900 bitmap: cropSize 500, left 100, right 600, top 100, bottom 800.
                val cropSize = (mirroredBitmap.width * 0.71428573f)
                val cropRect = RectF().apply {
                    left = screenWidth / 2f - cropSize / 2f
                    right = screenWidth - left
                    top = (mirroredBitmap.height - mirroredBitmap.width) / 2f
                    bottom = top + mirroredBitmap.width
                }
                val cropRectHeight = (cropRect.bottom - cropRect.top).toInt()
                val faceHeight = face.bottom - face.top

                // The face must lie fully inside the crop, and its height must be between
                // cropRectHeight / 4 (integer division, 175 for 700) and the full 700.
                val isFaceValid = (
                        face.left >= cropRect.left &&
                                face.right <= cropRect.right &&
                                face.top >= cropRect.top &&
                                face.bottom <= cropRect.bottom &&
                                faceHeight >= cropRectHeight / 4 &&
                                faceHeight <= cropRectHeight * 1
                        )

                if (!isFaceValid) {
                    scanView?.setisProcessing(0)
                    return@launch
                }
                //脸位合格，取消超时定时任务
                // 第一次扫描处理
                if (firstScan) {
                    // The 500 ms delay holds the processing flag at 1, so no new frame is handled
                    // while the prompt starts.
                    SoundPlayer.getInstance().play(R.raw.please_wait)
                    delay(500)
                    firstScan = false
                    scanView?.setisProcessing(0)
                    return@launch
                }

                // A qualifying frame has arrived: stop the timeout and any pending hint before
                // switching the UI to the waiting state.
                cancelTimeoutJob()
                processJob?.cancel()
                processJob = null

                //渲染文案
                withContext(Dispatchers.Main)
                {
                    ShowStartPromptLambda(this@CollectFaceActivity)()
                }
                //播放提示音 & 关闭相机
                withContext(Dispatchers.Main) {
                    SoundPlayer.getInstance().play(R.raw.auth_loading)
                    scanView?.release()
                    scanView?.stopScan()
                }

                // 裁剪并保存图片
                mirroredBitmap.let { bitmap ->

                    val x = cropRect.left.toInt()
                    val y = cropRect.top.toInt()
                    val width = (cropRect.right - cropRect.left).toInt()
                    val height = (cropRect.bottom - cropRect.top).toInt()
                    // With the example numbers this cuts x 100, y 100, 500 wide by 700 tall out of
                    // the mirrored bitmap.
                    val cropBitmap = Bitmap.createBitmap(bitmap, x, y, width, height)

                    val meta = intent.getStringExtra("USER_CARD")
                    // Adding the current milliseconds to the card value gives each capture its own
                    // file name.
                    val fileName = "${meta}-${System.currentTimeMillis()}.png"
                    val file = CameraXUtil.saveFile(
                        baseContext,
                        fileName,
                        cropBitmap
                    )
                    // If saveFile returns null, no dialog is shown.
                    file?.let {
                        withContext(Dispatchers.Main) {
                            showPhotoDialog(it)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Resetting firstScan means the next well-placed face plays the prompt again before
            // any capture.
            scanView?.setisProcessing(0)
            firstScan = true
        }

    }

    /**
     * Kept so that showAuthResult can dismiss the confirmation dialog when a result arrives.
     */
    var photoDialog: FacePhotoDialog? = null
    /**
     * 照片确认和提交
     */
    fun showPhotoDialog(file: File) {
        // A new dialog is built on each call and shown under a timestamp tag, so every show gets
        // its own tag.
        photoDialog = FacePhotoDialog()
        photoDialog?.apply {
            faceUrlProvider = FilePathLambda(file)
            cardUrlProvider = CardFileLambda(this@CollectFaceActivity)
            onConfirmListener = DispatchFileLambda(this@CollectFaceActivity,file)
            onRetryListener = ResetAndRestartLambda(this@CollectFaceActivity)
            show(supportFragmentManager, System.currentTimeMillis().toString())
        }
    }

    /**
     * 上传图片
     */
    fun uploadFaceImage(file: File) {
        // The identity comes from the launching intent's extras; equipment joins the device model
        // and serial.
        val verifyIdentity =VerifyIdentity().apply{
            name=intent.getStringExtra("USER_NAME")
            idCardNumber = intent.getStringExtra("USER_CARD")
            id = intent.getStringExtra("USER_ID")
            equipment = "${Build.MODEL}（${Build.SERIAL}）"
            serviceCaller = "人脸识别工具"
        }

        val bodyMap: MutableMap<String, RequestBody> = HashMap()
        // The VerifyIdentity JSON goes through PayloadCodec.encodePayload and is sent as a
        // text/plain part named "data".
        val encodedAccount = PayloadCodec.encodePayload(Gson().toJson(verifyIdentity))
        val requestBody: RequestBody = RequestBody.create(
            MediaType.parse("text/plain"), encodedAccount
        )
        bodyMap["data"] = requestBody

        // The media type is chosen by extension: .gif or .GIF gives image/gif, and anything else,
        // including the saved .png, gives image/png.
        val requestBody1: RequestBody = if (file.name.endsWith(".gif") || file.name
                .endsWith(".GIF")
        )
            RequestBody.create(MediaType.parse("image/gif"), file)
        else
            RequestBody.create(MediaType.parse("image/png"), file)
        val filePart = MultipartBody.Part.createFormData(
            "faceImg", file.name, requestBody1
        )
        FaceAuthApiFactory.createService(120L)
            .uploadImage(bodyMap, filePart)
            .let { Helpers.applyTransformer(it) }
            .`as`(AppUtils.autoDisposeConverter(this))
            .subscribe(
                FaceUploadCallback(this)
            )
    }

    /**
     * 人脸比对
     */
    fun uploadLiveFace(file: File) {
        // Built like uploadFaceImage, but with a VerifyRequest that adds the userId from
        // LoginPrefs and the batch id. It uses a different service factory and the part name
        // "liveFace".
        val verifyRequest =VerifyRequest().apply{
            userId = LoginPrefs.getString(this@CollectFaceActivity,"userId")
            name=intent.getStringExtra("USER_NAME")
            identity = intent.getStringExtra("USER_TYPE")
            idNumber = intent.getStringExtra("USER_CARD")
            verifyBatchId =  intent.getStringExtra("USER_BATCH_ID")
            verifyFacility = "${Build.MODEL}（${Build.SERIAL}）"
            serviceCaller = "智慧校园APP"
        }

        val bodyMap: MutableMap<String, RequestBody> = HashMap()
        val encodedAccount = PayloadCodec.encodePayload(Gson().toJson(verifyRequest))
        val requestBody: RequestBody = RequestBody.create(
            MediaType.parse("text/plain"), encodedAccount
        )
        bodyMap["data"] = requestBody

        val requestBody1: RequestBody = if (file.name.endsWith(".gif") || file.name
                .endsWith(".GIF")
        )
            RequestBody.create(MediaType.parse("image/gif"), file)
        else
            RequestBody.create(MediaType.parse("image/png"), file)
        val filePart = MultipartBody.Part.createFormData(
            "liveFace", file.name, requestBody1
        )
        FaceAuthClientFactory.createService(120L)
            .uploadLive(bodyMap, filePart)
            .let { Helpers.applyTransformer(it) }
            .`as`(AppUtils.autoDisposeConverter(this))
            .subscribe(
                FaceAuthCallback(this)
            )
    }
    /**
     * 显示认证结果
     */
    fun showAuthResult(success: Boolean, errorInfo: String? = "") {
        // The confirmation dialog is closed first. A success dialog gets the user extras as
        // arguments; a failure dialog gets errorInfo, a reset action and a finish action.
        photoDialog?.dismiss()
        if (success) {
            val dialog = AuthSuccessDialog()
            val bundle = Bundle().apply {
                putString("USER_NAME", intent.getStringExtra("USER_NAME"))
                putString("USER_CARD", intent.getStringExtra("USER_CARD"))
                putString("USER_TYPE", intent.getStringExtra("USER_TYPE"))
                putString("USER_KSH", intent.getStringExtra("USER_KSH"))
                putString("USER_KEY_ID", intent.getStringExtra("USER_KEY_ID"))
                putString("USER_TYPE_NAME", intent.getStringExtra("USER_TYPE_NAME"))
                putString("USER_HEADER_URL", intent.getStringExtra("USER_HEADER_URL"))
            }
            dialog?.apply {
                arguments = bundle
                block = AuthSuccessLambda(this,this@CollectFaceActivity)
                show(supportFragmentManager, "success")
            }
            SoundPlayer.getInstance().play(R.raw.auth_success)
        } else {
            val dialog = AuthFailedDialog() // 创建自定义对话框实例
            val bundle = Bundle().apply {
                putString("errorInfo", errorInfo)
            }
            dialog?.apply {
                arguments = bundle
                block = ResetFaceStateLambda(this@CollectFaceActivity)
                finish = FinishActivityLambda(this@CollectFaceActivity)
                show(supportFragmentManager, "failed")
            }
            SoundPlayer.getInstance().play(R.raw.auth_failed)
        }
        //取消超时定时任务
        timeoutJob?.cancel()
        timeoutJob = null
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, while scanView is still null, so this does
        // nothing then; adjustScanLayout starts the camera itself.
        resumeScanning()
    }

    /**
     * Camera open failures produce no reaction on screen.
     */
    override fun onOpenCameraError() {
    }

    /**
     * 启动摄像头
     */
    fun resumeScanning() {
        scanView?.openCamera()
        scanView?.run {
            setScanning(true)
            startPreview()
            showMask()
            setPaused(false)
        }
        scanView?.startPreview()

    }

    /**
     * 启动超时定时任务
     */
    fun startTimeout() {
        // 如果没有正在运行的超时任务，则启动新的超时任务
        if (timeoutJob == null) {
            // After 60 seconds the camera is stopped and a dialog offers exit or retry. Exit posts
            // ResultEvent(-10, …) before finishing. Retry reopens scanning, and because the
            // finished job is still stored in timeoutJob, cancelTimeoutJob must null it before
            // startTimeout will launch a new one.
            timeoutJob = launch {
                delay(60_000) // 60 秒

                scanView?.release()
                scanView?.stopScan()
                AppUtils.showTipsPubDialogWithCallbacks(
                    supportFragmentManager,
                    "正对手机，更容易成功",
                    "操作超时",
                    "退出",
                    "再试一次",
                    {
                        EventBus.getDefault().post(ResultEvent(-10, "验证取消"))
                        finish()
                    },
                    {
                        // 再试一次的逻辑: 重置状态，重启扫描
                        scanView?.setisProcessing(0)
                        resumeScanning()
                        cancelTimeoutJob() // 取消当前超时任务
                        startTimeout()     // 重新启动超时逻辑
                    }
                )
            }
        }
    }

    @Keep
    companion object
}
