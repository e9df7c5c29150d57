/*
 * Shows a certificate photo passed in by intent and lets the user download it or replace it with a
 * cropped photo. The preview is sized to a 5:7 or 3:4 frame. initView reads the extras and sets
 * aspectRatioX/Y, and the upload path later turns those fields into ints for the crop request, so
 * it relies on initView having run. Both buttons first ask for storage permission. Download hands
 * the URL to DownloadService. Upload installs a ProofUploadListener as the shared
 * ImageCropHelper.callback, then asks for camera and storage access before cropping, and onDestroy
 * removes that listener again.
 */
package com.edu.eduapp.function.home.vmy

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.annotation.Keep

import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityLookPtactivityBinding
import com.edu.eduapp.download.DownloadService
import com.edu.eduapp.pub.cropping.CroppingBean
import com.hjq.toast.Toaster

import app.util.AppUtils
import app.family.address.ProofUploadListener
import app.photo.crop.ImageCropHelper
import app.photo.crop.PermissionResultCallback

import okhttp3.MediaType
import okhttp3.RequestBody

class LookPTActivity : ViewActivity<ActivityLookPtactivityBinding>() {
    /**
     * Image URL from the "url" extra; when it is null or empty the download button is hidden,
     * otherwise it is passed to DownloadService as "downUrl".
     */
    @JvmField
    var imageUrl: String? = null

    /**
     * Width share of the preview and crop ratio: 5 when pic_size is 1, otherwise 3. It is
     * truncated to an int for the CroppingBean.
     */
    @JvmField
    var aspectRatioX = 1.0f
    /**
     * Height share matching aspectRatioX: 7 when pic_size is 1, otherwise 4.
     */
    @JvmField
    var aspectRatioY = 1.0f

    override fun onDestroy() {
        // ImageCropHelper.callback is shared static state, so it is cleared only while it still
        // holds a ProofUploadListener; a callback of any other type is left in place.
        if (ImageCropHelper.callback is ProofUploadListener) {
            ImageCropHelper.callback = null
        }
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        binding.layoutTitle.tvTitle.setText(R.string.edu_certificates_phone)
        binding.layoutTitle.imgBack.setOnClickListener(this::onClick)
        binding.textContent.text = intent.getStringExtra("text_tip")
        imageUrl = intent.getStringExtra("url")
        AppUtils.loadPictureAllCache(
            binding.photo, imageUrl, R.drawable.edu_prove_header_default, R.drawable.default_loading_drawable
        )
        if (TextUtils.isEmpty(imageUrl)) {
            binding.downloadPic.visibility = View.GONE
        } else {
            binding.downloadPic.visibility = View.VISIBLE
        }


        // A picUploadType of 2 hides the upload button and leaves only viewing and download; a
        // missing extra defaults to 0, which shows it.
        val picUploadType = intent.getIntExtra("picUploadType", 0)
        if (picUploadType == 2){
            binding.upload.visibility = View.GONE
        } else {
            binding.upload.visibility = View.VISIBLE
        }
        // A missing pic_size counts as 1 and gives 5:7; any other value, e.g. 2, gives 3:4.
        val picSize = intent.getIntExtra("pic_size", 1)
        if (picSize == 1) {
            aspectRatioX = 5.0f
            aspectRatioY = 7.0f
        } else {
            aspectRatioX = 3.0f
            aspectRatioY = 4.0f
        }
        val layoutParams = binding.photo.layoutParams
        // Width is derived from the layout height, e.g. a height of 700 px with 5:7 gives 700 * 5
        // / 7 = 500 px.
        layoutParams.width = (layoutParams.height * aspectRatioX / aspectRatioY).toInt()
        binding.photo.layoutParams = layoutParams
        // Hint text starts with the pic_size number and adds the formats from the formatTip extra.
        binding.formatTip.text = picSize.toString() + "寸，支持" + intent.getStringExtra("formatTip") + "格式"
        binding.upload.setOnClickListener(this::onClick)
        binding.downloadPic.setOnClickListener(this::onClick)
    }

    override fun initBinding() {
        binding = ActivityLookPtactivityBinding.inflate(layoutInflater)
    }

    /**
     * Wraps a string in an OkHttp request body typed text/plain.
     */
    fun createTextBody(bodyParams: String?): RequestBody {
        return RequestBody.create(MediaType.parse("text/plain"), bodyParams)
    }

    fun onClick(v: View?) {
        when(v?.id){
            R.id.img_back -> finish()
            // The download starts only after storage permission is granted; a refusal shows the
            // permission-denied toast instead.
            R.id.downloadPic -> AppUtils.requestPermissionsForActivity(
                this,
                arrayOf<String?>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                "读取手机存储"
            ) { permissionGranted: Boolean ->
                if (permissionGranted) {
                    AppUtils.showToast("正在下载")
                    // The service is started from the application context with only the URL filled
                    // in; cookie, headers, file name and completion tip are sent as null, and
                    // progress display and auth are switched off.
                    MyApplication.appContext!!.startService(
                        Intent(
                            MyApplication.appContext,
                            DownloadService::class.java
                        )
                            .putExtra("downUrl", imageUrl)
                            .putExtra("cookie", null as String?)
                            .putExtra("User-Agent", null as String?)
                            .putExtra("Referer", null as String?)
                            .putExtra("showProgress", false)
                            .putExtra("fileName", null as String?)
                            .putExtra("completeTip", null as String?)
                            .putExtra("authOpen", false)
                    )
                } else {
                    Toaster.show(R.string.permission_denied)
                }
            }
            R.id.upload -> AppUtils.requestPermissionsForActivity(
                this,
                arrayOf<String?>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                "读取手机存储"
            ) { permissionGranted: Boolean ->
                if (permissionGranted) {
                    // Crop settings cap the output at 800 px and reuse the ratio from initView,
                    // e.g. 5.0f and 7.0f become 5 and 7.
                    val bean = CroppingBean()
                    bean.maxPx = 800
                    bean.aspectRatioX = aspectRatioX.toInt()
                    bean.aspectRatioY = aspectRatioY.toInt()
                    // The listener is set before the camera and storage request so that it is in
                    // place for the crop result; onDestroy clears it again.
                    ImageCropHelper.callback = ProofUploadListener(this)
                    // A second request adds camera access, and PermissionResultCallback is handed
                    // this activity and the crop settings.
                    AppUtils.requestPermissionsForActivity(
                        this,
                        arrayOf<String?>(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        ),
                        "读取手机存储和相机", PermissionResultCallback(this, bean)
                    )
                } else {
                    Toaster.show(R.string.permission_denied)
                }
            }

        }

    }

    @Keep
    companion object
}
