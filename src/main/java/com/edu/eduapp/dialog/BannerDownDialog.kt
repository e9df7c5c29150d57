/*
 * Shows a picture in a dialog and lets the user save it. The picture comes from a drawable
 * resource id (the "drawable" argument) when the "url" argument is empty, and from that URL
 * otherwise. initView picks the source and sends both buttons to onClick. inflateBinding must
 * build the binding before initView reads it. Confirming saves a local drawable straight to
 * Downloads, or asks for storage permission and hands the URL to DownloadService. Every call to
 * dismiss, from either button or elsewhere, posts a ServiceList(2) event.
 */
package com.edu.eduapp.dialog

import android.app.Activity
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.databinding.DialogPictureDownLayoutBinding
import com.edu.eduapp.download.DownloadService
import com.hjq.permissions.Permission
import com.hjq.toast.Toaster
import app.event.ServiceList
import app.util.AppUtils
import app.util3.CommonUtils
import app.util3.FileSaver
import org.greenrobot.eventbus.EventBus
import java.io.File

class BannerDownDialog : BaseKDialog<DialogPictureDownLayoutBinding>() {

    /**
     * Set from the "url" argument in initView and read again in onClick, so an empty or null value
     * selects the local drawable path in both places.
     */
    var imageUrl: String? = null

    override fun initView() {
        val bundle = arguments
        if (bundle != null) {
            imageUrl = bundle.getString("url")
            if (TextUtils.isEmpty(imageUrl)) { //本地的图片
                val context = context
                if (context != null) {
                    // a destroyed activity must not start a Glide load
                    val destroyed = try {
                        (context as Activity).isDestroyed
                    } catch (e: Exception) {
                        // Reached when the context is not an Activity and the cast throws;
                        // returning false lets the Glide load go ahead anyway.
                        e.printStackTrace()
                        false
                    }
                    if (!destroyed) {
                        // The same default background is used while loading, on failure and when
                        // there is no source, so the image view is never left blank.
                        val options = RequestOptions()
                        .centerCrop()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE) //缓存的结果
                        .fallback(R.drawable.default_picture_background)
                        .placeholder(R.drawable.default_picture_background)
                        .error(R.drawable.default_picture_background)
                        .skipMemoryCache(false)
                        // The drawable id is loaded as a bitmap into the dialog's image view, with
                        // the request tied to this context.
                        Glide.with(context)
                        .asBitmap()
                        .load(bundle.getInt("drawable"))
                        .apply(options)
                        .into(binding.pictureImage)
                    }
                }
            } else {
                AppUtils.loadPictureWithoutDestroyed(binding.pictureImage, this.context, imageUrl)
            }
        }
        // Both buttons share onClick, which branches on the view id.
        binding.cancelText.setOnClickListener { v: View -> this.onClick(v) }
        binding.defineText.setOnClickListener { v: View -> this.onClick(v) }
    }

    /**
     * Builds the binding by hand. Each required view is looked up in turn, and missingId is
     * updated before each lookup so the exception names the first absent view. For example, if
     * cancel and content are found but define is not, the message names define and image is never
     * looked up.
     */
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) {
        val rootView = inflater.inflate(R.layout.dialog_picture_down_layout, parent, false)
        var missingId = R.id.cancel
        val cancel = rootView.findViewById<TextView?>(R.id.cancel)
        if (cancel != null) {
            missingId = R.id.content
            val content = rootView.findViewById<TextView?>(R.id.content)
            if (content != null) {
                missingId = R.id.define
                val define = rootView.findViewById<TextView?>(R.id.define)
                if (define != null) {
                    missingId = R.id.image
                    val image = rootView.findViewById<ImageView?>(R.id.image)
                    if (image != null) {
                        // The root is cast to FrameLayout, so a layout with another root type
                        // fails here with ClassCastException.
                        binding = DialogPictureDownLayoutBinding(
                            rootView as FrameLayout,
                            cancel,
                            content,
                            define,
                            image
                        )
                        return
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * The event is posted after every dismiss, including the one before a download starts, so
     * listeners hear of it whichever button closed the dialog.
     */
    override fun dismiss() {
        super.dismiss()
        EventBus.getDefault().post(ServiceList(2))
    }

    /**
     * Cancel only dismisses. When imageUrl is empty, define decodes the "drawable" resource,
     * writes it as a PNG, copies that file into Downloads and reports success without asking for
     * permission. Otherwise it needs a host activity and storage permission before the download
     * starts.
     */
    fun onClick(view: View) {
        val id = view.id
        if (id == R.id.cancel) {
            dismiss()
        } else if (id == R.id.define) {
            if (TextUtils.isEmpty(imageUrl)) {
                // requireArguments throws if the dialog has no arguments, whereas initView
                // tolerates a null bundle.
                val bitmap = BitmapFactory.decodeResource(
                    resources, requireArguments().getInt("drawable")
                )
                val path = CommonUtils.saveBitmapAsPng(context, bitmap)
                FileSaver.saveToDownloads(context, File(path))
                // Dismissing before the toast means the ServiceList event is posted first.
                dismiss()
                AppUtils.showToast("图片下载成功")
                return
            }
            val activity = activity
            // With no attached activity nothing happens and the dialog stays open.
            if (activity != null) {
                AppUtils.requestPermissionsForFragmentActivity(
                    activity,
                    *Permission.Group.STORAGE,
                    reason = "读取手机存储"
                ) { granted: Boolean ->
                    if (granted) {
                        // On grant the dialog closes and the URL goes to DownloadService; on
                        // refusal it stays open and only a toast is shown.
                        dismiss()
                        DownloadService.startDownload(imageUrl, "")
                    } else {
                        Toaster.show("请允许读写存储")
                    }
                }
            }
        }
    }
}
