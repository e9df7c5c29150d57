/*
 * Shows an account's QR image along with a title and two tip texts, all read from intent extras.
 * The save button asks for storage permission. Once granted, it starts DownloadService with the
 * image url and a file name built from the title; a refusal shows a toast instead.
 */
package com.edu.eduapp.function.home.service

import android.content.Intent
import android.view.View
import androidx.annotation.Keep
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityWxsubscribeBinding
import com.edu.eduapp.download.DownloadService
import com.hjq.permissions.Permission
import app.util.AppUtils

class WXSubscribeActivity : ViewActivity<ActivityWxsubscribeBinding>() {
    override fun initView() {
        binding.titleLayout.setTitle(intent.getStringExtra("title"))
        binding.topTips.text = intent.getStringExtra("topTip")
        binding.bottomTips.text = intent.getStringExtra("bottomTip")

        // The same default drawable serves as both the loading placeholder and the error image, so
        // a failed load looks like the default picture.
        AppUtils.loadCenterCropPicture(
            binding.qrImage,
            intent.getStringExtra("url"),
            R.drawable.edu_default_subscribe,
            R.drawable.edu_default_subscribe
        )

        binding.savePicture.setOnClickListener { view: View -> this.onClick(view) }
    }

    override fun createBinding() {
        setBinding(ActivityWxsubscribeBinding.inflate(layoutInflater))
    }

    /**
     * Only the savePicture id is handled; any other view passed in is ignored.
     */
    fun onClick(view: View) {
        if (view.id == R.id.savePicture) {
            AppUtils.requestPermissionsForActivity(
                this,
                *Permission.Group.STORAGE,
                tip = "读取手机存储"
            ) { granted: Boolean ->
                if (granted) {
                    // A title of "Campus" gives "Campus-公众号.png". A missing title extra makes the
                    // Kotlin concatenation produce "null-公众号.png".
                    val s = intent.getStringExtra("title") + "-公众号.png"
                    val url = intent.getStringExtra("url")
                    val downloadIntent = Intent(
                        MyApplication.appContext, DownloadService::class.java
                    )
                    downloadIntent.putExtra("downUrl", url)
                    // The header extras are written with explicit String? nulls, so each key is
                    // present but carries no value.
                    downloadIntent.putExtra("cookie", null as String?)
                    downloadIntent.putExtra("User-Agent", null as String?)
                    downloadIntent.putExtra("Referer", null as String?)
                    downloadIntent.putExtra("showProgress", false)
                    downloadIntent.putExtra("fileName", s)
                    downloadIntent.putExtra("completeTip", "图片保存成功！")
                    downloadIntent.putExtra("authOpen", false)
                    // The service is started from the application context, not from this activity.
                    MyApplication.appContext!!.startService(downloadIntent)
                } else {
                    showToast(R.string.edu_permission_not_allowed)
                }
            }
        }
    }

    @Keep
    companion object
}
