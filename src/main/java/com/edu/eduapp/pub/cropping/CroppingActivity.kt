/*
 * Lets the user crop the image at the intent's data Uri with the aspect ratio taken from a
 * serializable "CROP" extra. On the title bar's right action it crops, may downscale square
 * results, saves to cache off the main thread, and reports through `ImageCropHelper.callback`. The
 * callback is cleared after one success or failure.
 */
package com.edu.eduapp.pub.cropping

import android.graphics.Bitmap
import androidx.annotation.Keep
import app.photo.crop.ImageCropHelper
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityCroppingBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CroppingActivity : ViewActivity<ActivityCroppingBinding>() {

    override fun initBinding() {
        binding = ActivityCroppingBinding.inflate(layoutInflater)
    }

    override fun initView(){
        // Throws if the "CROP" extra is missing or of another type, because the cast is to a
        // non-null type.
        val croppingBean = intent.getSerializableExtra("CROP") as CroppingBean

        binding.cropImageView.setAspectRatio(croppingBean.aspectRatioX, croppingBean.aspectRatioY)
        binding.cropImageView.setImageUriAsync(intent.data)

        binding.titleLayout.setRightListener {
            showLoadingDialog()
            launch {
                try {
                    // The crop is read from the view before the switch to the IO dispatcher.
                    val image = binding.cropImageView.croppedImage
                    // scaling and saving run off the main thread
                    val file = withContext(Dispatchers.IO) {
                        // Only square ratios with a nonzero `maxPx` get scaled, and only the width
                        // is compared. For example, with `maxPx` 500 an 800-wide crop becomes
                        // 500x500, while a 400-wide crop is saved unchanged.
                        if (croppingBean.aspectRatioX == croppingBean.aspectRatioY && croppingBean.maxPx != 0) {
                            if (image.width > croppingBean.maxPx) {
                                val newBmp = Bitmap.createScaledBitmap(image, croppingBean.maxPx, croppingBean.maxPx, true)
                                ImageCropHelper.saveBitmapToCache(context, newBmp)
                            } else {
                                ImageCropHelper.saveBitmapToCache(context, image)
                            }
                        } else {
                            ImageCropHelper.saveBitmapToCache(context, image)
                        }
                    }

                    // The callback is cleared after use so that a later crop can't reach a stale
                    // listener.
                    ImageCropHelper.callback?.onFile(file)
                    ImageCropHelper.callback = null
                    finish()
                } catch (e: Exception) {
                    // On failure the error text goes to `onPath` and the activity stays open,
                    // while `finally` still dismisses the dialog.
                    ImageCropHelper.callback?.onPath("裁剪图片失败！")
                    ImageCropHelper.callback = null
                }finally {
                    dismissLoadingDialog()
                }
            }
        }
    }

    @Keep
    companion object
}
