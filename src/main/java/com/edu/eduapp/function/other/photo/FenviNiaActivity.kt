/*
 * Runs a face-photo capture screen: onCreate reads the "size" and "supportAlbums" extras, sizes
 * the scan view to the face overlay once it is measured, and wires the buttons. A photo comes
 * either from the camera through onFaceBitmap or from the album after it passes a face check in
 * onFile, and either way SelectPhotoDialog shows it. Confirming sends the bitmap through the
 * static listener, while declining restarts the camera. Cancel, the back key and a denied
 * permission report failure through the same listener. The listener is shared static state that
 * onDestroy sets to null, so it has to be set again before each call to open.
 */
package com.edu.eduapp.function.other.photo

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity

import com.edu.eduapp.databinding.ActivityPhoneFaceBinding
import com.edu.eduapp.function.other.photo.FenviNiaView.Size.ONE
import com.edu.eduapp.function.other.photo.FenviNiaView.Size.TWO
import com.edu.eduapp.pub.cropping.CroppingBean
import com.edu.eduapp.xmpp.util.DisplayUtil
import com.hjq.permissions.OnPermissionCallback
import com.hjq.toast.Toaster
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

import app.util.AppUtils
import app.camera.CameraScanListener
import app.photo.crop.ImageCropHelper
import app.photo.crop.PermissionResultCallback
import app.pay.wx.MmkvStore

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope

class FenviNiaActivity : AppCompatActivity(), CoroutineScope by MainScope(), CameraScanListener {

    /**
     * Cancelled and cleared both when a face frame arrives and in onDestroy.
     */
    var job: Job? = null
    lateinit var binding: ActivityPhoneFaceBinding
    /**
     * Set in onCreate from the "size" extra, and it selects the overlay shape, the album crop
     * ratio and the face rectangle built in onPreviewSize.
     */
    var size: FenviNiaView.Size? = null


    @Keep
    companion object {
        /**
         * Static, so it outlives any single activity instance; every result path calls it with ?.,
         * so a missing listener silently drops the result.
         */
        var listener: ResultListener? = null

        /**
         * Starts the camera only when every requested permission is granted (all is true); a
         * partial grant reports failure instead. An exception from startCamera is printed and
         * swallowed, and no result is sent.
         */
        fun requestCameraPermission(activity: FenviNiaActivity) {
            AppUtils.requestPermissionsForActivity(
                activity,
                arrayOf(Manifest.permission.CAMERA),
                "相机",
                object : OnPermissionCallback {

                    override fun onGranted(
                        permissions: MutableList<String>,
                        all: Boolean
                    ) {
                        if (all) try {
                            activity.binding.mScanView.startCamera()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        else
                            listener?.onResult(
                                false,
                                "因该功能需要相机权限，已被禁止",
                                null
                            )
                    }

                })
        }


        /**
         * Only an explicit true counts as acceptance; any other answer restarts the camera for
         * another try, even when the bitmap came from the album.
         */
        private fun showSelectPhotoDialog(activity: FenviNiaActivity, bitmap: Bitmap) {
            SelectPhotoDialog.showDialog(
                activity.supportFragmentManager,
                bitmap,
                { used ->
                    if (used == true) {
                        listener?.onResult(true, "image", bitmap)
                    } else {
                        activity.binding.mScanView.startCamera()
                    }
                }
            )
        }


        /**
         * Called through post from onCreate so that faceView has already been measured. The scan
         * view takes faceView's photo width and height and is pushed down to the circle top, so
         * the preview sits inside the overlay.
         */
        private fun layoutFaceViews(activity: FenviNiaActivity) {
            activity.binding.faceView.setSize(activity.size)

            // 设定扫描布局位置
            val marginTop = activity.binding.faceView.getCircleTop()
            var layoutParams = activity.binding.mScanView.layoutParams as FrameLayout.LayoutParams
            layoutParams.height = activity.binding.faceView.getPhotoHeight()
            layoutParams.width = activity.binding.faceView.getPhotoWidth()
            layoutParams.topMargin = marginTop
            activity.binding.mScanView.layoutParams = layoutParams

            DisplayUtil.dip2px(activity.baseContext, 45f)

            // 设定按钮布局位置
            val circleBottom = activity.binding.faceView.getCircleBottom()
            layoutParams = activity.binding.openFace.layoutParams as FrameLayout.LayoutParams
            // Uses the button's measured height, for example circleBottom 400 and a button height
            // of 100 give a bottom margin of 200 - 50 = 150.
            layoutParams.bottomMargin =
                (circleBottom / 2f - activity.binding.openFace.height / 2f).toInt()

            activity.binding.openFace.layoutParams = layoutParams
        }

        private fun onOpenCameraClick(activity: FenviNiaActivity, view: View) {
            requestCameraPermission(activity)
        }

        private fun onAlbumClick(activity: FenviNiaActivity, view: View) {
            // The album crop ratio follows the overlay, 5:7 for ONE and 3:4 for TWO, with maxPx
            // set to 800; a null size sets no ratio.
            val cb = CroppingBean().apply {
                maxPx = 800
                when (activity.size) {
                    ONE -> {
                        aspectRatioX = 500
                        aspectRatioY = 700
                    }

                    TWO -> {
                        aspectRatioX = 300
                        aspectRatioY = 400
                    }

                    else -> {

                    }
                }
            }

            // Assigned to the static callback before the permission request starts, so the crop
            // result lands here; onDestroy clears it.
            ImageCropHelper.callback = object : ImageCropHelper.ImageResultCallback {
                override fun onPath(msg: String) {
                    Toaster.show("上传失败：$msg")
                }

                override fun onFile(newFile: File) {
                    val options = BitmapFactory.Options()
                    options.inPreferredConfig = Bitmap.Config.RGB_565
                    // RGB_565 uses half the memory per pixel of ARGB_8888. The decoded image goes
                    // to the confirm dialog only if detectFaceRect finds a face, and otherwise a
                    // tips dialog is shown.
                    BitmapFactory.decodeFile(newFile.path, options).let { bitmap ->
                        val faceRect = AppUtils.detectFaceRect(bitmap)
                        if (faceRect != null) {
                            showSelectPhotoDialog(activity, bitmap)
                        } else
                            AppUtils.showTipsDialog(
                                activity.supportFragmentManager,
                                "照片不合格",
                                null
                            )
                    }
                }
            }

            // Asks for storage and camera, handing the crop settings and the activity to
            // PermissionResultCallback.
            AppUtils.requestPermissionsForActivity(
                activity,
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ), "读取手机存储和相机",
                PermissionResultCallback(
                    activity,
                    cb
                )
            )
        }

        private fun onCancelClick(activity: FenviNiaActivity, view: View) {
            // Reports the cancellation before finishing, while the listener is still set, because
            // onDestroy will null it.
            listener?.onResult(false, "操作取消", null)
            activity.finish()
        }

        /**
         * A size of 1 or 2 picks the overlay shape and any other value falls back to ONE; a
         * supportAlbums of 0 hides the album button and any other value shows it.
         */
        fun open(context: Context, size: Int, supportAlbums: Int) {
            context.startActivity(Intent(context, FenviNiaActivity::class.java).apply {
                putExtra("size", size)
                putExtra("supportAlbums", supportAlbums)
            })
        }
    }

    interface ResultListener {
        fun onResult(success: Boolean, msg: String, bitmap: Bitmap?)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        QMUIStatusBarHelper.translucent(this)
        // The status bar text mode follows the stored "phoneThemeMode" flag.
        if (MmkvStore.readBool("phoneThemeMode"))
            QMUIStatusBarHelper.setStatusBarDarkMode(this)
        else
            QMUIStatusBarHelper.setStatusBarLightMode(this)

        binding = ActivityPhoneFaceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing or unknown values default to ONE, so size is non-null after onCreate.
        size = when (intent.getIntExtra("size", 0)) {
            1 -> ONE
            2 -> TWO
            else -> {
                ONE
            }
        }

        // This activity receives face frames, preview sizes and camera errors from the scan view.
        binding.mScanView.setScanListener(this)

        binding.faceView.post { layoutFaceViews(this) }

        binding.openFace.setOnClickListener { onOpenCameraClick(this, it) }

        if (intent.getIntExtra("supportAlbums", 0) == 0) {
            binding.rightBtn.visibility = View.GONE
        } else {
            binding.rightBtn.visibility = View.VISIBLE
            binding.rightBtn.setOnClickListener { onAlbumClick(this, it) }
        }

        binding.titleLeft.setOnClickListener { onCancelClick(this, it) }

    }


    override fun onDestroy() {
        // Releases the camera and drops the scan view's reference to this activity, then clears
        // the static callbacks so they no longer point at the destroyed activity.
        binding.mScanView.apply {
            releaseCamera()
            scanListener = null
        }

        listener = null
        ImageCropHelper.callback = null
        job?.cancel()
        job = null
        super.onDestroy()
    }

    override fun onFaceBitmap(faceBitmap: Bitmap) {
        // Stops the camera before showing the dialog, so no further frames arrive while the user
        // decides.
        job?.cancel()
        job = null
        stopScanning()
        showSelectPhotoDialog(this,faceBitmap)
    }

    override fun onPreviewBitmap(bitmap: Bitmap?) {

    }

    /**
     * Back reports cancellation but still returns super's result, so default back handling goes
     * on.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            listener?.onResult(false, "操作取消", null)
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onOpenCameraError() {

    }

    /**
     * The camera is released whenever the screen leaves the foreground; only the camera button or
     * a declined photo starts it again, not onResume.
     */
    override fun onPause() {
        super.onPause()
        stopScanning()
    }

    override fun showTip(s: String?) {

    }

    fun stopScanning() {
        binding.mScanView.releaseCamera()
        binding.mScanView.stopPreviewCallback()
    }

    /**
     * Builds a face rectangle centred in the preview. For ONE (5:7), a portrait 720x1280 preview
     * gives 720x1008, so left 0, right 720, top 640-504=136 and bottom 1144. In landscape the full
     * height is used and the width is 5/7 of it.
     */
    override fun onPreviewSize(width: Int, height: Int) {
        when (size) {
            ONE -> run {
                binding.mScanView.setFaceRect(
                    Rect().apply {
                        val faceWidth: Float
                        val faceHeight: Float
                        if (height > width) {
                            // 如果是竖屏
                            faceWidth = width.toFloat()
                            faceHeight = faceWidth * 1.4f
                        } else {
                            faceHeight = height.toFloat()
                            faceWidth = faceHeight * (5f / 7f)
                        }
                        val centerX = width / 2f
                        val centerY = height / 2f
                        left = (centerX - faceWidth / 2).toInt()
                        right = (centerX + faceWidth / 2).toInt()
                        top = (centerY - faceHeight / 2).toInt()
                        bottom = (centerY + faceHeight / 2).toInt()
                    }
                )
            }
            // For TWO (3:4), a portrait 720x1280 preview gives 720x960, so top 640-480=160 and
            // bottom 1120. In landscape the width is 3/4 of the height.
            TWO -> run {
                binding.mScanView.setFaceRect(
                    Rect().apply {
                        val faceWidth: Float
                        val faceHeight: Float

                        if (height > width) {
                            // 如果是竖屏
                            faceWidth = width.toFloat()
                            faceHeight = faceWidth * (4f / 3f)
                        } else {
                            faceHeight = height.toFloat()
                            faceWidth = faceHeight * (3f / 4f)
                        }

                        val centerX = width / 2f
                        val centerY = height / 2f
                        left = (centerX - faceWidth / 2).toInt()
                        right = (centerX + faceWidth / 2).toInt()
                        top = (centerY - faceHeight / 2).toInt()
                        bottom = (centerY + faceHeight / 2).toInt()
                    }
                )
            }
            null -> {}
        }
    }
}
