/*
 * Gathers app-wide helpers as top-level Kotlin functions and extensions: dialogs, Glide image
 * loading, keyboard and clipboard control, share requests to QQ, WeChat and DingTalk, permission
 * prompts, NV21 frame rotation, Uri-to-path resolution and small stores in SharedPreferences.
 * AppUtils then exposes the same work as @JvmStatic methods, so Java code reaches it without the
 * Kt file class. Some helpers share stored keys and must agree on them. loadCircleHeader writes
 * avatar URLs under "icon"+id keys that loadUserIcon reads. saveLoginUser copies the identity into
 * the CAS store that isRestrictedIdentity checks. saveWaitSend and restoreWaitSend pass a chat
 * draft through one preference key.
 */
package app.util

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.hardware.fingerprint.FingerprintManager
import android.media.FaceDetector
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.FileUtils
import android.os.Vibrator
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory
import com.android.dingtalk.share.ddsharemodule.IDDShareApi
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.danikula.videocache.HttpProxyCacheServer
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.dialog.NoTitleDialog
import com.edu.eduapp.dialog.TipsDialog
import com.edu.eduapp.dialog.TipsPUBDialog
import com.edu.eduapp.dialog.TipsTitleDialog
import com.edu.eduapp.dialog.WaringTipsDialog
import com.edu.eduapp.function.chat.SeeMoreInfoActivity
import com.edu.eduapp.function.chat.access.BasicInfoActivity
import com.edu.eduapp.function.home.service.QRGroupActivity
import com.edu.eduapp.function.home.service.QRRule
import com.edu.eduapp.function.home.vservice.scan.ScanResultActivity
import com.edu.eduapp.function.other.WebViewActivity
import com.edu.eduapp.http.bean.MpMessageBean
import com.edu.eduapp.http.bean.SeeMoreBean
import com.edu.eduapp.third.push.PushExtra
import com.edu.eduapp.third.share.QQShareXActivity
import com.edu.eduapp.third.share.ShareBean
import com.edu.eduapp.third.share.ShareObject
import com.edu.eduapp.third.share.ShareType
import com.edu.eduapp.xmpp.bean.message.ChatMessage
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.util.MyImageSpan
import com.edu.eduapp.xmpp.util.PreferenceUtils
import com.edu.eduapp.xmpp.util.StringUtils
import com.edu.eduapp.xmpp.util.TimeUtils
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.github.zalritix.activityresult.EasyActivityResult
import com.google.gson.Gson
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.Toaster
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.sdk.WebView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.ObservableTransformer

import app.config.ApiUrls
import app.config.EditorCompat
import app.ui.callback.NoTitleActionListener
import app.ui.callback.NoTitleCloseListener
import app.ui.callback.NoTitleSecondaryListener
import app.ui.callback.PermissionRequestAction
import app.ui.callback.TipsActionListener
import app.ui.callback.TipsPubActionListener
import app.ui.callback.TipsPubCloseListener
import app.ui.callback.TipsPubSecondaryListener
import app.ui.callback.WaringTipsActionListener
import app.network.ResponseTransformer
import app.bean.UserInfoWrapper
import app.core.page.home.micro.detail.widget.SvgLayerListener
import app.chat.menu.ServiceCardHandler
import app.share.QqShareImageListener
import app.share.WeChatImageListener
import app.pay.wx.ConfigStore
import app.util3.CommonUtils
import app.util3.DateUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper as DisplayUtils
import app.util3.EmotionData
import app.util.prefs.LoginPrefs
import app.fingerprint.CodeMessage
import app.auth.face.RandomPaddingCodec
import app.util2.SharedPrefsCompat
import app.util3.LanguageUtil
import com.hjq.permissions.OnPermissionCallback

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URLDecoder
import java.util.UUID

/**
 * Process-wide HttpProxyCacheServer slot. It stays null until some caller assigns it, so every
 * reader must handle null.
 */
var proxyCacheServer: HttpProxyCacheServer? = null

/**
 * Passes no theme, so theme attributes used inside the drawable are not resolved. Use
 * getThemeDrawable when the drawable depends on them.
 */
fun getDrawable(id: Int, context: Context): Drawable? {
    return ResourcesCompat.getDrawable(context.resources, id, null)
}

/**
 * Passes the context's theme so that ?attr references inside the drawable resolve against it, for
 * example in night mode.
 */
fun Context.getThemeDrawable(@DrawableRes id: Int): Drawable? {
    return ResourcesCompat.getDrawable(resources, id, theme)
}

fun AppCompatActivity.startActivityForResultCallback(
    intent: Intent,
    callBack: (resultCode: Int, data: Intent?) -> Unit
) {
    // EasyActivityResult delivers the result to this lambda instead of onActivityResult. The
    // wrapper only forwards the result code and data unchanged.
    EasyActivityResult.with(this).startActivityForResult(intent) { resultCode, data ->
        callBack(resultCode, data)
    }
}

fun Activity.startActivityFor(cls: Class<*>) {
    val intent = Intent(this, cls)
    startActivity(intent)
}

/**
 * Best used with an Activity receiver. Starting from an application or service context needs
 * FLAG_ACTIVITY_NEW_TASK, and this Intent does not set it.
 */
fun Context.startActivityFromContext(cls: Class<*>) {
    val intent = Intent(this, cls)
    startActivity(intent)
}

fun Fragment.startActivityFromFragment(cls: Class<*>) {
    // Uses the fragment's own startActivity, so the fragment must be attached to a host when this
    // runs.
    val intent = Intent(context, cls)
    startActivity(intent)
}

/**
 * 设置Toast
 */
fun String.showToast() {
    Toaster.show(this)
}

/**
 * 设置AutoDispose
 */
fun <T> LifecycleOwner.autoDisposeConverter(): AutoDisposeConverter<T> {
    // Disposal is tied to ON_DESTROY explicitly. A subscription made in onResume therefore lives
    // until the owner is destroyed, not until the matching onPause.
    return AutoDispose.autoDisposable(
        AndroidLifecycleScopeProvider.from(
            this,
            Lifecycle.Event.ON_DESTROY
        )
    )
}

fun Context.isCalling(): Boolean {
    // Reads the "calling" flag from CommonUtils' store. The code that starts and ends calls has to
    // keep it up to date.
    return CommonUtils.getBoolean(this, "calling")
}

fun FragmentManager.showTipsDialog(
    text: String,
    handler: (() -> Unit)?
) {
    // Each call creates a new dialog. Its tag adds the current millisecond time, so two calls add
    // two separate dialogs rather than sharing one tag.
    val dialog = TipsDialog()
    val bundle = Bundle()
    bundle.putString("text", text)
    dialog.arguments = bundle
    dialog.show(this, "prompt" + System.currentTimeMillis().toString())
    // The listener is set right after show(). show() commits its transaction asynchronously, so
    // the listener is in place before the user can press a button.
    dialog.confirmListener = TipsActionListener(handler)
}

fun FragmentManager.showWaringTipsDialog(
    text: String,
    handler: (() -> Unit)?
) {
    val dialog = WaringTipsDialog()
    val bundle = Bundle()
    bundle.putString("text", text)
    dialog.arguments = bundle
    dialog.show(this, "prompt" + System.currentTimeMillis().toString())
    dialog.confirmCallback = WaringTipsActionListener(handler)
}

/**
 * 显示发布dialog
 */
fun FragmentManager.showTipsPubDialog(
    dialogTitle: String,
    text: String,
    left: String = "",
    right: String = "",
    callback: (() -> Unit)? = null
) {
    // Title and text go in through bundleOf and the two button texts through putString. The dialog
    // reads all four keys from its arguments, and empty button texts are passed unchanged.
    val dialog = TipsPUBDialog()
    val bundle = bundleOf("title" to dialogTitle, "text" to text)
    bundle.putString("left", left)
    bundle.putString("right", right)
    dialog.arguments = bundle
    dialog.show(this, "showText" + System.currentTimeMillis().toString())
    // Only the confirm button gets a callback. A null callback is allowed because the listener
    // takes a nullable function.
    dialog.defineListener = TipsPubSecondaryListener(callback)
}

/**
 * 显示发布带有取消和确定的dialog
 */
fun FragmentManager.showTipsPubDialogWithCancel(
    content: String,
    title: String,
    left: String,
    right: String,
    cancel: (() -> Unit)?,
    okcallback: (() -> Unit)?
) {
    val dialog = TipsPUBDialog()
    val bundle = Bundle()
    bundle.putString("title", title)
    bundle.putString("text", content)
    bundle.putString("left", left)
    bundle.putString("right", right)
    dialog.arguments = bundle
    // Uses the fixed tag "dialogText" instead of a time-stamped one, so every dialog made here
    // shares that tag.
    dialog.show(this, "dialogText")
    // cancel goes to the left-button listener and okcallback to defineListener. The two wrapper
    // classes differ from the ones showTipsPubDialog uses.
    dialog.cancelListener = TipsPubActionListener(cancel)
    dialog.defineListener = TipsPubCloseListener(okcallback)
}

/**
 * 显示标题dialog，默认的确定文字为“好的”
 */
fun FragmentManager.showTipsTitleDialog(
    dialogTitle: String,
    content: String,
    btn: String = "好的"
) {
    // The confirm button text defaults to a fixed label. No listener is attached here.
    val dialog = TipsTitleDialog()
    val bundle = Bundle()
    bundle.putString("title", dialogTitle)
    bundle.putString("text", content)
    bundle.putString("define", btn)
    dialog.arguments = bundle
    dialog.show(this, System.currentTimeMillis().toString())
}

/**
 * 显示无标题dialog
 */
fun FragmentManager.showNoTitleDialog(
    text: String,
    left: String = "",
    right: String = "",
    rightColor: String = "",
    callback: (() -> Unit)? = null
) {
    // rightColor travels as a string for the dialog to parse. The empty default means no colour
    // was given.
    val dialog = NoTitleDialog()
    dialog.arguments = bundleOf("text" to text, "left" to left, "right" to right, "rightColor" to rightColor)
    dialog.show(this, "showText" + System.currentTimeMillis().toString())
    dialog.setDefineListener(NoTitleCloseListener(callback))
}

/**
 * 显示带取消和确定回调的无标题dialog
 */
fun FragmentManager.showNoTitleDialogWithOptions(
    text: String,
    left: String = "",
    right: String = "",
    leftColor: String = "",
    rightColor: String = "",
    cancelAble: Boolean = false,
    canceledOnTouchOutside: Boolean = true,
    dismiss: Boolean = true,
    cancel: (() -> Unit)? = null,
    callback: (() -> Unit)? = null
): NoTitleDialog {
    val dialog = NoTitleDialog()
    // canceledOnTouchOutside is stored as dismissOnCancel and dismiss as dismissOnDefine. The
    // dialog applies both flags when its buttons are used.
    dialog.dismissOnCancel = canceledOnTouchOutside
    dialog.dismissOnDefine = dismiss
    // A true cancelAble turns cancelling off. Back presses and outside touches then no longer
    // close the dialog, because a non-cancelable dialog ignores both.
    if (cancelAble) {
        dialog.isCancelable = false
        dialog.dialog?.setCanceledOnTouchOutside(false)
    }

    dialog.arguments = bundleOf("text" to text, "left" to left, "right" to right, "leftColor" to leftColor, "rightColor" to rightColor)
    dialog.show(this, "showText" + System.currentTimeMillis().toString())
    dialog.cancelListener = NoTitleActionListener(cancel)
    dialog.setDefineListener(NoTitleSecondaryListener(callback))
    // Returns the dialog so callers can keep it, for example to dismiss it later when
    // dismissOnDefine is false.
    return dialog
}

fun isGifFile(path: String?): Boolean {
    // inJustDecodeBounds makes decodeFile read only the header. No pixel memory is allocated and
    // the call returns null, but outMimeType is filled. A null, missing or undecodable path leaves
    // outMimeType null and gives false.
    val opt = BitmapFactory.Options()
    opt.inJustDecodeBounds = true
    BitmapFactory.decodeFile(path, opt)
    val type = opt.outMimeType
    return "image/gif" == type
}

fun isJpegOrPng(imagePath: String?): Boolean {
    val opts = BitmapFactory.Options()
    opts.inJustDecodeBounds = true
    BitmapFactory.decodeFile(imagePath, opts)
    val type = opts.outMimeType
    // Accepts "image/jpg" as well as the two standard types. Anything else gives false, including
    // GIF, WebP or a file that cannot be read.
    return when {
        "image/jpeg" == type -> true
        "image/png" == type -> true
        "image/jpg" == type -> true
        else -> false
    }
}

/**
 * 加载图片，Activity已销毁时不加载
 */
fun loadPictureWithoutDestroyed(imageView: ImageView, mContext: Context?, imagePath: String?) {
    if (mContext == null) {
        return
    }
    try {
        // The cast fails for an application or service context. That ClassCastException is only
        // logged and loading continues, so only a destroyed Activity stops the request.
        if ((mContext as Activity).isDestroyed) {
            return
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
    val options = RequestOptions()
        .centerCrop()
        .format(DecodeFormat.PREFER_ARGB_8888)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .fallback(R.drawable.default_picture_background)
        .placeholder(R.drawable.default_picture_background)
        .error(R.drawable.default_picture_background)
        .skipMemoryCache(false)
    // asBitmap decodes a single frame, so an animated GIF shows as a still image. The same default
    // picture serves as placeholder, fallback for a null path and error image.
    Glide.with(mContext).asBitmap().load(imagePath).apply(options).into(imageView)
}

/**
 * 计算两个手指之间的距离。
 *
 * @param event 触摸事件
 * @return 两个手指之间的距离
 */
fun getPointerDistance(event: MotionEvent): Float {
    // Needs at least two pointers, because index 1 must exist. Example: fingers at (0,0) and (3,4)
    // give sqrt(9+16) = 5.
    val x = event.getX(0) - event.getX(1)
    val y = event.getY(0) - event.getY(1)
    return Math.sqrt((y * y + x * x).toDouble()).toFloat()
}

/**
 * 拷贝文本到粘贴板
 *
 * @param text
 */
fun Context.copyToClipboard(text: String?) {
    // A null text returns without touching the clipboard. An empty string is still copied and
    // replaces the current clip.
    if (text == null) {
        return
    }
    //获取剪贴板管理器
    val cm =
        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // 创建普通字符型ClipData
    val mClipData = ClipData.newPlainText("simple text", text)
    // 将ClipData内容放到系统剪贴板里。
    cm.setPrimaryClip(mClipData)
}


fun TextView.setDrawableEnd(@DrawableRes drawableResId: Int) {
    // Resource id 0 clears all four compound drawables, not only the end one. Any other id sets
    // the drawable in the right-hand slot at its intrinsic size and clears the other three.
    if (drawableResId == 0) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    } else {
        val drawable = ResourcesCompat.getDrawable(resources, drawableResId, null)
        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }
}

fun isPortrait(context: Context): Boolean {
    // Compares the default display's current size, which swaps width and height on rotation. A
    // square display gives false.
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val outSize = Point()
    wm.defaultDisplay.getSize(outSize)
    return outSize.y > outSize.x
}

fun EditText.getTrimmedText(): String {
    return text.toString().trim()
}

fun TextView.getTrimmedTextView(): String {
    return text.toString().trim()
}

/**
 * All four debug helpers use the private "DEBUG_INFO" preference file. A null context reads as ""
 * or false, and writes are dropped.
 */
fun getDebugString(context: Context?, text: String): String? {
    if (context == null) return ""
    val data = context.getSharedPreferences("DEBUG_INFO", Context.MODE_PRIVATE)
    return data.getString(text, "")
}

fun putDebugString(context: Context?, text: String, msg: String) {
    if (context == null) return
    val sp = context.getSharedPreferences("DEBUG_INFO", Context.MODE_PRIVATE)
    val editor = sp.edit()
    editor.putString(text, msg)
    EditorCompat.applyEditor(editor)
}

fun getDebugBoolean(context: Context?, text: String): Boolean {
    if (context == null) return false
    val data = context.getSharedPreferences("DEBUG_INFO", Context.MODE_PRIVATE)
    return data.getBoolean(text, false)
}

fun putDebugBoolean(context: Context?, text: String, msg: Boolean) {
    if (context == null) return
    val sp = context.getSharedPreferences("DEBUG_INFO", Context.MODE_PRIVATE)
    val editor = sp.edit()
    editor.putBoolean(text, msg)
    EditorCompat.applyEditor(editor)
}

/**
 * 跳转到聊天界面的时候，设置之前写的文字
 *
 */
fun restoreWaitSend(context: Context, mEditContent: EditText, imId: String, otherImId: String) {
    // The key joins otherImId and then imId with no separator. saveWaitSend builds it in the same
    // order, so both must change together. The draft is removed as soon as it is read, so it is
    // restored only once.
    val waitSend = PreferenceUtils.getString(context, "WAIT_SEND$otherImId$imId", "")
    PreferenceUtils.removeData(context, "WAIT_SEND$otherImId$imId")
    if (!TextUtils.isEmpty(waitSend)) {
        // The stored raw text goes through special-character replacement and emoji rendering, so
        // emotion codes come back as images in the field.
        mEditContent.setText(
            buildEmojiTextFromSpecial(
                waitSend
            )
        )
    }
}

/**
 * 离开聊天界面时保存未发送的文字，并更新会话列表的最后一条内容
 */
fun saveWaitSend(context: Context, imId: String, otherImId: String, text: String, messages: List<ChatMessage>?) {
    // Drafts are kept only for conversations that already have messages. A null or empty list
    // clears the friend entry and saves no draft.
    if (messages != null && messages.size != 0) {
        // The whitespace-free copy only decides whether the draft is blank and builds the preview
        // text. The raw text is what gets stored below.
        val content = text.replace(Regex("\\s"), "").replace(Regex("\\n"), "")
        if (TextUtils.isEmpty(content)) {
            if (!messages.isEmpty()) {
                // A blank draft restores the conversation preview from the last message in the
                // list, with that message's own content, type and send time.
                val message = messages[messages.size - 1]
                FriendDao.getInstance()
                    .updateFriendContent(imId, otherImId, message.content, message.type, message.timeSend)
            }
        } else {
            // A real draft replaces the preview with the whitespace-free text behind the "&8824"
            // prefix, type 1 and the current time.
            FriendDao.getInstance()
                .updateFriendContent(imId, otherImId, "&8824$content", 1, TimeUtils.sk_time_current_time())
        }
        // Stores the raw text even when it is only whitespace. restoreWaitSend then puts that
        // whitespace back, because TextUtils.isEmpty treats spaces as content.
        PreferenceUtils.putString(context, "WAIT_SEND$otherImId$imId", text)
        return
    }
    FriendDao.getInstance().clearFriend(imId, otherImId)
}

/**
 * 绘制表情
 *
 * @param text             原始字符串
 * @return 拼接了表情的字符串数据
 */
fun buildEmojiTextFromSpecial(
    text: String
): CharSequence {
    // StringUtils.replaceSpecialChar runs first. buildEmojiTextSimple then widens the line breaks,
    // and buildEmojiText adds the image spans.
    return buildEmojiTextSimple(StringUtils.replaceSpecialChar(text), true)
}

/**
 * 绘制表情
 *
 * @param text             原始字符串
 * @param padding          添加兼容字符（换行）
 * @return 拼接了表情的字符串数据
 */
fun buildEmojiTextSimple(
    text: String?,
    padding: Boolean
): CharSequence {
    // A null text becomes an empty string. Every "\n" becomes "\r\n", so "a\nb" turns into
    // "a\r\nb" before the emoji pass.
    val str = if (text == null) "" else text.replace("\n", "\r\n")
    return buildEmojiText(str, padding)
}

/**
 * 把文字中的表情码替换为表情图片
 */
fun buildEmojiText(text: String, padding: Boolean): CharSequence {
    val application = MyApplication.instance
    // Double-checked locking creates the shared EmotionData only once across threads. The inner
    // check stops a thread that waited on the lock from building a second instance.
    if (EmotionData.instance == null) {
        synchronized(EmotionData::class.java) {
            if (EmotionData.instance == null) {
                EmotionData.instance = EmotionData(application)
            }
        }
    }
    val emotionData = EmotionData.instance!!
    val builder = SpannableStringBuilder(text)
    // Each match of the emotion pattern is looked up in faceMap first, then in emojiMap. A code
    // present in both shows the face image.
    val matcher = emotionData.pattern.matcher(text)
    while (matcher.find()) {
        val key = matcher.group()
        val resId = when {
            EmotionData.Faces.faceMap.containsKey(key) -> EmotionData.Faces.faceMap[key]!!
            EmotionData.Faces.emojiMap.containsKey(key) -> EmotionData.Faces.emojiMap[key]!!
            else -> -1
        }
        // Codes that match the pattern but are in neither map stay as plain text.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right at either edge outside the image span.
        if (resId != -1) {
            builder.setSpan(
                MyImageSpan(emotionData.context, resId),
                matcher.start(),
                matcher.end(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    return builder
}

/**
 * dp转像素
 * @param context
 * @param dpValue
 * @return
 */
fun dpToPxDensity(context: Context, dpValue: Float): Int {
    val scale = context.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds positive values to the nearest pixel. At density 2.75,
    // 10dp gives 27.5 + 0.5 = 28.0, so 28.
    return (dpValue * scale + 0.5f).toInt()
}

/**
 * sp转像素
 * @param context
 * @param spValue
 * @return
 */
fun dpToPxScaled(context: Context, spValue: Float): Int {
    // scaledDensity includes the user's font-size setting. At scaledDensity 3.3, 14 gives 46.2 +
    // 0.5 = 46.7, truncated to 46.
    val fontScale = context.resources.displayMetrics.scaledDensity
    return (spValue * fontScale + 0.5f).toInt()
}

/**
 * dp转像素，基于系统的显示参数
 */
fun dpToPxFloat(value: Int): Float {
    // Uses Resources.getSystem() metrics, so no context is needed, and the result is not rounded.
    // At density 2.0, 5 gives 10.0f.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), Resources.getSystem().displayMetrics)
}

/**
 * Requests focus and asks the window to show the keyboard on its next input state change. Any
 * exception is swallowed without logging.
 */
fun focusEditTextSoftInput(activity: Activity, editText: EditText) {
    try {
        editText.requestFocus()
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    } catch (e: Exception) {
        e.message
    }
}

fun showSoftInput(activity: Activity, editText: EditText) {
    // Makes the field focusable first, so requestFocus can succeed even if the layout turned focus
    // off.
    editText.isFocusable = true
    editText.isFocusableInTouchMode = true
    editText.requestFocus()
    val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    if (inputMethodManager != null) {
        // Both calls use SHOW_FORCED, which keeps the keyboard up until it is hidden explicitly.
        // hideSoftInput's HIDE_NOT_ALWAYS does not close such a keyboard.
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }
}

/**
 * 亮度取值0-255
 */
fun setWindowBrightness(activity: Activity, brightness: Float) {
    val window = activity.window
    val lp = window.attributes
    // The 0..255 value is scaled by about 1/255 into the window's 0..1 range: 255 gives 1.0 and
    // 128 gives about 0.502. The attributes must be assigned back for the window to apply them.
    lp.screenBrightness = brightness * 0.003921569f
    window.attributes = lp
}

/**
 * 获取指定的人的圆形头像
 */
fun loadUserIcon(hImage: ImageView, mContext: Context?, userId: String?) {
    if (mContext == null) {
        return
    }
    // systemTime is the Glide signature. While it stays the same, cached icons are reused, and a
    // new value makes every icon load again. It is created and stored only when missing, so the
    // key stays stable between calls.
    var systemTime = LoginPrefs.getString(mContext, "systemTime")
    if (TextUtils.isEmpty(systemTime)) {
        systemTime = System.currentTimeMillis().toString()
        LoginPrefs.putString(mContext, "systemTime", systemTime)
    }
    val options = RequestOptions().circleCrop()
        .signature(ObjectKey(systemTime))
        .fallback(R.drawable.edu_logo)
        .placeholder(R.drawable.edu_logo)
        .error(R.drawable.edu_logo)
    // The URL is read from CommonUtils under "icon"+userId. loadCircleHeader writes the current
    // user's URL under keys of this form.
    val url = CommonUtils.getString(mContext, "icon$userId")
    Glide.with(mContext).asDrawable().load(url)
        .apply(options).into(hImage)
}

/**
 * 加载群聊的圆形头像
 */
fun loadGroupIcon(headerImg: ImageView, mContext: Context?, userIcon: String?) {
    if (mContext == null) {
        return
    }
    // Caches source and result (ALL) with no signature. A changed picture behind the same URL
    // therefore keeps showing the cached copy until the disk cache is cleared.
    val options = RequestOptions().circleCrop()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .fallback(R.drawable.default_circle_group_chat)
        .placeholder(R.drawable.default_circle_group_chat)
        .error(R.drawable.default_circle_group_chat)
    Glide.with(mContext).asDrawable().load(userIcon).apply(
        options
    ).into(headerImg)
}

/**
 * 按列表中的位置设置条目背景
 */
fun View.setListItemBackground(size: Int, position: Int) {
    // Rounds the outer corners of a grouped list: one item gets all corners, the first the top,
    // the last the bottom, and middle items a flat theme colour. With size 3, positions 0, 1 and 2
    // get top, flat and bottom.
    if (size == 1) {
        setBackgroundResource(R.drawable.rounded_corners_background_8)
    } else if (position == 0) {
        setBackgroundResource(R.drawable.rounded_corners_background_8_top_white)
    } else if (position + 1 == size) {
        setBackgroundResource(R.drawable.rounded_corners_background_8_bottom_white)
    } else {
        setBackgroundColor(context.getThemeColor(R.attr.background_default_layout_color))
    }
}

fun View.setListItemBottomBackground(size: Int, position: Int) {
    // Only the bottom edge is ever rounded here, both for a single item and for the last of
    // several. The first item of a longer list stays flat.
    if (size == 1) {
        setBackgroundResource(R.drawable.rounded_corners_background_8_bottom_white)
    } else if (position + 1 == size) {
        setBackgroundResource(R.drawable.rounded_corners_background_8_bottom_white)
    } else {
        setBackgroundColor(context.getThemeColor(R.attr.background_default_layout_color))
    }
}

/**
 * 截屏
 *
 * @return
 */
fun View.captureViewBitmap(): Bitmap {
    // RGB_565 has no alpha, so transparent parts come out black, and it uses half the memory of
    // ARGB_8888. The view must be laid out, because a zero width or height makes createBitmap
    // throw.
    val screenShotBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
    val screenShotCanvas = Canvas(screenShotBitmap)
    // View.draw does not apply the view's own scroll. Shifting by the negative scroll offset
    // captures the part now visible instead of the content's origin.
    screenShotCanvas.translate(-scrollX.toFloat(), -scrollY.toFloat())
    draw(screenShotCanvas)
    return screenShotBitmap
}

fun Activity.hideSoftInput() {
    // Uses the decor view's window token. Before the window is attached the token is null and
    // nothing happens. HIDE_NOT_ALWAYS leaves a keyboard opened with SHOW_FORCED visible.
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    val view = window.decorView
    val token = view.windowToken
    if (inputMethodManager != null && inputMethodManager.isActive && token != null) {
        inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

/**
 * 获取指定id的图片
 *
 * @param imageView
 * @param mContext
 * @param resId
 */
fun loadResourcePicture(imageView: ImageView, mContext: Context, resId: Int) {
    // A resource id works as the model. The default picture shows while the resource decodes and
    // if it fails.
    val options = RequestOptions()
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .fallback(R.drawable.default_picture_background)
        .placeholder(R.drawable.default_picture_background)
        .error(R.drawable.default_picture_background)

    // load()的参数是整形资源ID，asDrawable()表示下载静态图。
    Glide.with(mContext)
        .asDrawable()
        .load(resId)
        .apply(options)
        .into(imageView)
}

fun loadCenterCropPicture(imageView: ImageView, url: String?, @DrawableRes default: Int, @DrawableRes error: Int) {
    // The default id is shown for a null url (fallback) and on failure (error). The error id is
    // shown while loading (placeholder).
    val options = RequestOptions()
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .fallback(default)
        .placeholder(error)
        .error(default)
        .skipMemoryCache(false)
    // Glide.with(view.context) ties the request to the host of the view, so no separate context
    // argument is needed.
    Glide.with(imageView.context)
        .asDrawable()
        .load(url)
        .apply(options)
        .into(imageView)
}

fun loadPictureAllCache(imageView: ImageView, url: String?, @DrawableRes default: Int, @DrawableRes error: Int) {
    // Same as loadCenterCropPicture without centerCrop. With no transformation set, Glide follows
    // the ImageView's own scaleType.
    val options = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .fallback(default)
        .placeholder(error)
        .error(default)
        .skipMemoryCache(false)
    Glide.with(imageView.context)
        .asDrawable()
        .load(url)
        .apply(options)
        .into(imageView)
}

/**
 * 加载gif图和静态图
 */
fun loadGifOrPicture(imageView: ImageView, mContext: Context?, vUrl: String?) {
    if (mContext == null) {
        return
    }
    val options = RequestOptions()
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .fallback(R.drawable.default_picture_background)
        .placeholder(R.drawable.default_picture_background)
        .error(R.drawable.default_picture_background)
    // Only the URL suffix decides. ".gif" or ".GIF" loads as an animation, while ".Gif" or a GIF
    // URL with a query string loads as a still drawable.
    if (vUrl != null && (vUrl.endsWith(".GIF") || vUrl.endsWith(".gif"))) {
        Glide.with(mContext).asGif().load(vUrl).apply(options).into(imageView)
    } else {
        Glide.with(mContext).asDrawable().load(vUrl)
            .apply(options).into(imageView)
    }
}

fun loadPictureResource(imageView: ImageView, mContext: Context?, vUrl: String?) {
    if (mContext == null) {
        return
    }
    // RESOURCE keeps only the transformed result on disk. skipMemoryCache(false) is Glide's
    // default, written out explicitly.
    val options = RequestOptions()
        .fallback(R.drawable.default_picture_background)
        .placeholder(R.drawable.default_picture_background)
        .error(R.drawable.default_picture_background)
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .skipMemoryCache(false)
    Glide.with(mContext).asDrawable().load(vUrl)
        .apply(options).into(imageView)
}

/**
 * 加载当前用户的圆形头像，并缓存头像地址
 *
 * @param headerImg
 */
fun loadCircleHeader(headerImg: ImageView, mContext: Context?) {
    if (mContext == null) {
        return
    }
    val systemTime = LoginPrefs.getString(mContext, "systemTime")
    val options = RequestOptions().circleCrop()
        .signature(ObjectKey(systemTime))
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .fallback(R.drawable.default_circle_header)
        .placeholder(R.drawable.default_circle_header)
        .error(R.drawable.default_circle_header)
    // With an IM account the avatar URL is built by AvatarHelper. Without one, the "icon" value
    // from LoginPrefs is used.
    val imAccount = LoginPrefs.getString(mContext, "imAccount")
    val url = if (TextUtils.isEmpty(imAccount)) {
        LoginPrefs.getString(mContext, "icon")
    } else {
        AvatarHelper.getAvatarUrl(imAccount, false)
    }
    // The same URL is written under "icon"+loginAccount and "icon"+keyId, so loadUserIcon finds
    // the current user by either id.
    CommonUtils.putString(
        mContext,
        "icon" + CommonUtils.getString(mContext, "loginAccount"),
        url
    )
    CommonUtils.putString(
        mContext,
        "icon" + LoginPrefs.getString(mContext, "keyId"),
        url
    )
    Glide.with(mContext).asDrawable().load(url)
        .apply(options).into(headerImg)
}

/**
 * 加载圆角
 *
 * @param cImgUrl
 * @param radius  圆角大小，单位dp
 */
fun ImageView.loadRoundedPicture(cImgUrl: String?, radius: Int) {
    // A null or empty URL returns before any request. The view keeps what it already shows, and no
    // placeholder is applied.
    if (TextUtils.isEmpty(cImgUrl)) {
        return
    }
    // radius is in dp and is converted here. loadRadiusResourcePicture and
    // loadRoundedPictureWithError pass pixels straight to RoundedCorners. CenterCrop comes first
    // so the corners are cut on the final cropped frame. skipMemoryCache(true) reloads from disk
    // on every call.
    val requestOptions = RequestOptions()
        .transforms(
            CenterCrop(),
            RoundedCorners(DisplayUtils.dp2px(context, radius))
        )
        .format(DecodeFormat.PREFER_ARGB_8888)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .fallback(R.drawable.default_picture_background)
        .placeholder(R.drawable.default_picture_background)
        .error(R.drawable.default_picture_error)
        .skipMemoryCache(true)
    Glide.with(this).asBitmap().load(cImgUrl)
        .apply(requestOptions).into(this)
}

/**
 * 加载圆角资源图
 */
fun loadRadiusResourcePicture(
    hImage: ImageView,
    mContext: Context?,
    iconResource: Int,
    radius: Int
) {
    if (mContext == null) {
        return
    }
    // radius reaches RoundedCorners unconverted, so it is in pixels: 10 means 10px on every screen
    // density.
    val requestOptions = RequestOptions().transforms(
        CenterCrop(),
        RoundedCorners(radius)
    ).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .fallback(R.drawable.default_picture_background_radius)
        .placeholder(R.drawable.default_picture_background_radius)
        .error(R.drawable.default_picture_background_radius)
        .skipMemoryCache(true)
    Glide.with(mContext).asDrawable().load(iconResource)
        .apply(requestOptions).into(hImage)
}

/**
 * 加载圆角网络图，指定出错时的图片
 */
fun loadRoundedPictureWithError(
    hImage: ImageView,
    mContext: Context?,
    vUrl: String?,
    @DrawableRes iconResource: Int,
    radius: Int
) {
    if (mContext == null) {
        return
    }
    // Uses the same pixel radius and default images as loadRadiusResourcePicture. Only the error
    // image comes from the caller.
    val requestOptions = RequestOptions().transforms(
        CenterCrop(),
        RoundedCorners(radius)
    ).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .fallback(R.drawable.default_picture_background_radius)
        .placeholder(R.drawable.default_picture_background_radius)
        .error(iconResource)
        .skipMemoryCache(true)
    Glide.with(mContext).asDrawable().load(vUrl)
        .apply(requestOptions).into(hImage)
}

/**
 * dp转换的px
 *
 * @param dpValue
 * @return
 */
fun dp2px(dpValue: Int): Int {
    return QMUIDisplayHelper.dp2px(MyApplication.appContext, dpValue)
}

/**
 * 在分号分隔的各项中查找最后一个以指定前缀开头的项（已去除首尾空白）
 */
fun findLastStartingWith(items: Array<String>, prefix: String): String? {
    // result is overwritten on every match, so the last match wins. For [" a=1", "a=2"] and prefix
    // "a=", it returns "a=2". Items are trimmed first, so spaces after a semicolon do not matter.
    // No match gives null.
    var result: String? = null
    for (item in items) {
        val trimmed = item.trim()
        if (trimmed.startsWith(prefix)) {
            result = trimmed
        }
    }
    return result
}

/**
 * 从Content-Disposition或url中获取文件名
 */
@Throws(Exception::class)
fun getFileNameFromDisposition(url: String?, disposition: String?): String {
    // Without a Content-Disposition value, the name is the percent-decoded last path segment of
    // the URL.
    if (TextUtils.isEmpty(disposition)) {
        return URLDecoder.decode(Uri.parse(url).lastPathSegment, "UTF-8")
    }
    // The header is split on semicolons and searched in order of preference: "filename*=UTF-8''",
    // then its lower-case spelling, then plain "filename=". An empty value at one level falls
    // through to the next.
    val format = disposition!!.split(";").toTypedArray()
    var temp = "filename*=UTF-8''"
    var text = findLastStartingWith(format, temp)
    if (text != null) {
        // indexOf is 0 here because the trimmed item starts with temp, so the substring is
        // everything after the prefix. "filename*=UTF-8''a%20b.pdf" gives "a%20b.pdf", decoded to
        // "a b.pdf".
        val fileName = text.substring(text.indexOf(temp) + temp.length)
        if (!TextUtils.isEmpty(fileName)) {
            return URLDecoder.decode(fileName, "UTF-8")
        }
    }
    temp = "filename*=utf-8''"
    text = findLastStartingWith(format, temp)
    if (text != null) {
        val fileName = text.substring(text.indexOf(temp) + temp.length)
        if (!TextUtils.isEmpty(fileName)) {
            return URLDecoder.decode(fileName, "UTF-8")
        }
    }
    temp = "filename="
    text = findLastStartingWith(format, temp)
    if (text != null) {
        // removeSurrounding strips one matching pair of quotes only, so "\"x.pdf\"" becomes x.pdf
        // and a lone leading quote stays. URLDecoder also turns '+' into a space.
        val fileName = text.substring(text.indexOf(temp) + temp.length).removeSurrounding("\"")
        if (!TextUtils.isEmpty(fileName)) {
            return URLDecoder.decode(fileName, "UTF-8")
        }
    }
    // When every header form is missing or empty, the URL's last segment is tried again. Any
    // failure there is logged and rethrown as a plain Exception with a fixed message.
    try {
        return URLDecoder.decode(Uri.parse(url).lastPathSegment, "UTF-8")
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        throw java.lang.Exception("未获取到文件名")
    }
}

fun ImageView.tintImage(@ColorInt color: Int) {
    // The view must already have a drawable. wrap gives a drawable that accepts tints, and setting
    // it back makes the view show the tinted version.
    val cb = drawable
    val cbc = DrawableCompat.wrap(cb)
    DrawableCompat.setTint(cbc, color)
    setImageDrawable(cbc)
}

/**
 * 加载服务主页的圆角
 * @param roundedImg
 * @param picUrl
 */
fun loadServiceIcon(
    roundedImg: ImageView,
    mContext: Context?,
    picUrl: String
) {
    if (mContext == null) {
        return
    }
    // An empty URL sets the default service icon directly, with no Glide request.
    if (TextUtils.isEmpty(picUrl)) {
        roundedImg.setImageResource(R.drawable.default_circle_service)

    } else {
        // msgTime is the cache signature for non-SVG icons, so storing a new msgTime reloads them.
        // RoundedCorners(10) is 10 pixels.
        val msgTime = LoginPrefs.getString(mContext, "msgTime")
        val options = RequestOptions().transforms(CenterCrop(), RoundedCorners(10)).signature(ObjectKey(msgTime))
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .fallback(R.drawable.default_circle_service)
            .placeholder(R.drawable.default_circle_service)
            .error(R.drawable.default_circle_service)
            .skipMemoryCache(false)
        // SVG URLs, found by a ".svg" or ".SVG" suffix, load as PictureDrawable through
        // SvgLayerListener. They get neither the msgTime signature nor a cache setting, so Glide's
        // defaults apply.
        if (picUrl.endsWith(".svg") || picUrl.endsWith(".SVG")) {
            val options2 = RequestOptions().transforms(CenterCrop(), RoundedCorners(10))
                .fallback(R.drawable.default_circle_service)
                .placeholder(R.drawable.default_circle_service)
                .error(R.drawable.default_circle_service)
            Glide.with(mContext)
                .`as`(PictureDrawable::class.java)
                .listener(SvgLayerListener())
                .load(picUrl)
                .apply(options2)
                .into(roundedImg)
        } else {
            Glide.with(mContext)
                .load(picUrl)
                .apply(options)
                .into(roundedImg)
        }
    }
}

/**
 * 显示订阅号的圆形logo
 * @param roundedImg
 * @param vUrl
 */
fun loadMsgPicture(roundedImg: ImageView, mContext: Context?, vUrl: String?) {
    if (mContext == null) {
        return
    }
    // Uses the same msgTime signature as loadServiceIcon, so one new msgTime reloads both
    // subscription logos and service icons.
    val msgTime = LoginPrefs.getString(mContext, "msgTime")
    val options = RequestOptions().circleCrop()
        .signature(ObjectKey(msgTime))
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .fallback(R.drawable.default_circle_header)
        .placeholder(R.drawable.default_circle_header)
        .error(R.drawable.default_circle_header)
        .skipMemoryCache(false)
    Glide.with(mContext)
        .load(vUrl)
        .apply(options)
        .into(roundedImg)
}

/**
 * 检测应用是否不在前台
 *
 * @return 应用进程的重要性不是前台时返回true
 */
fun Context.isAppInForeground(): Boolean {
    val amManager = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val appProcesses: List<ActivityManager.RunningAppProcessInfo> = amManager.runningAppProcesses
    // Only the process named like the package counts. If none is listed, the result is false. If
    // found, importance 200 (VISIBLE) gives true and 100 (FOREGROUND) gives false.
    for (appProcess in appProcesses) {
        if (appProcess.processName == packageName) {
            /*
             * BACKGROUND=400 EMPTY=500 FOREGROUND=100 GONE=1000 PERCEPTIBLE=130
             * SERVICE=300 VISIBLE=200
             */
            packageName
            javaClass.name
            if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                packageName
                return true
            } else {
                packageName
                return false
            }
        }
    }
    return false
}

/**
 * 设置toast
 */
fun String.showCopyTip() {
    // Uses the application context, so any caller can show it without an Activity. A null root
    // means layout params on the layout's root view are ignored.
    val layout: View = LayoutInflater.from(MyApplication.appContext).inflate(
        R.layout.invoive_copy_tip,
        null
    )
    val text = layout.findViewById<View>(R.id.content) as TextView
    text.text = this
    val toast = Toast(MyApplication.appContext)
    toast.duration = Toast.LENGTH_SHORT
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.view = layout
    toast.show()
}

/**
 * Unlike showCopyTip, this uses the caller's context and the default toast position, and stays for
 * LENGTH_LONG.
 */
fun showEduToast(context: Context, msg: String?) {
    val layout: View = LayoutInflater.from(context).inflate(R.layout.base_toast_edu_layout, null)
    (layout.findViewById<View>(R.id.content) as TextView).text = msg
    val toast = Toast(context)
    toast.duration = Toast.LENGTH_LONG
    toast.view = layout
    toast.show()
}

/**
 * 屏幕的高度
 * @param context
 * @return
 */
fun getScreenHeight(context: Context): Int {
    // getMetrics on the default display reports the area available to apps, which may exclude
    // system bars. It is not always the physical panel size.
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val dm = DisplayMetrics()
    wm.defaultDisplay.getMetrics(dm)
    return dm.heightPixels
}

/**
 * 屏幕的宽度
 * @param context
 * @return
 */
fun getScreenWidth(context: Context): Int {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val dm = DisplayMetrics()
    wm.defaultDisplay.getMetrics(dm)
    return dm.widthPixels
}

/**
 * 获取主题属性对应的Drawable
 * @return
 */
fun Context.getThemeAttrDrawable(@AttrRes attr: Int): Drawable? {
    val attrs = intArrayOf(attr)
    // Index 0 is the single requested attribute. recycle() returns the TypedArray to the pool, so
    // it must not be touched afterwards.
    val ta = theme.obtainStyledAttributes(android.R.style.TextAppearance_Large, attrs)
    val drawableFromTheme = ta.getDrawable(0)
    ta.recycle()
    return drawableFromTheme
}

/**
 * 获取颜色
 *
 * @param id
 * @return
 */
fun Context.getColorRes(@ColorRes id: Int): Int {
    return ContextCompat.getColor(this, id)
}

fun getColorCompat(id: Int, context: Context): Int {
    return ContextCompat.getColor(context, id)
}

/**
 * 处理适配的颜色
 *
 * @param attr
 * @return
 */
fun Context.getThemeColor(@AttrRes attr: Int): Int {
    val value = TypedValue()
    // resolveRefs = true follows references down to the final value, so data holds the colour
    // itself. If the theme lacks the attribute, the new TypedValue keeps data 0.
    theme.resolveAttribute(attr, value, true)
    return value.data
}

fun Context.getThemeResourceId(@AttrRes attr: Int): Int {
    // Returns resourceId rather than data. It is 0 when the theme lacks the attribute or holds a
    // literal value with no resource behind it.
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.resourceId
}

fun getSubscribeIcon(subscribeType: Int): Int {
    // Only types 3, 4 and 5 have icons. Every other type returns 0, and setDrawableEnd treats 0 as
    // "clear the drawables".
    return when (subscribeType) {
        3 -> R.drawable.edu_subscribe1
        4 -> R.drawable.edu_subscribe2
        5 -> R.drawable.edu_subscribe
        else -> 0
    }
}

fun RecyclerView.showSkeletonScreen(adapter: RecyclerView.Adapter<*>?, @LayoutRes layout: Int)
    : RecyclerViewSkeletonScreen{
    // The night flag comes from ConfigStore's "phoneThemeMode" and only picks the shimmer colour.
    // The skeleton shows 10 items of the given layout, with a 20-degree shimmer over 3000 ms.
    val nightMode = ConfigStore.instance.readBoolean("phoneThemeMode")
    val shimmerColorId = if (nightMode) {
        R.color.shimmer_color_night
    } else {
        R.color.shimmer_color
    }
    // show() swaps the adapter for the skeleton. Callers must keep the returned screen to hide it
    // when the real data arrives.
    return Skeleton.bind(this)
        .adapter(adapter)
        .load(layout)
        .shimmer(true)
        .angle(20)
        .count(10)
        .duration(3000)
        .color(shimmerColorId)
        .show()
}

/**
 * 播放点赞动画
 */
fun View.playPraiseAnimation() {
    val shake = AnimationUtils.loadAnimation(context, R.anim.parise_main_service_apla)//加载动画资源文件
    shake.fillAfter = false //动画结束后不保留最后一帧
    startAnimation(shake) //开始动画
}

/**
 * 震动view
 */
fun View.shakeView() {
    // The keyframes move translationX to -10, 0, 10 and 0 px within 150 ms.
    val animator =
        ObjectAnimator.ofFloat(this, "translationX", -10f, 0f, 10f, 0f)
    animator.duration = 150
    // repeatCount 2 means three runs in total, about 450 ms, each restarting at -10.
    animator.repeatCount = 2
    animator.repeatMode = ObjectAnimator.RESTART
    animator.start()
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // The 100 ms vibration runs alongside the animation and needs the VIBRATE permission.
    vibrator.vibrate(100)
}

fun shareToQq(context: Context, shareInfo: ShareBean) {
    // Text and URL shares open QQShareXActivity with the bean as a Serializable extra. The two ifs
    // are independent, so any other share type does nothing.
    if (shareInfo.type == ShareType.TEXT || shareInfo.type == ShareType.URL) {
        val intent = Intent(context, QQShareXActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("ShareBean", shareInfo)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }
    if (shareInfo.type == ShareType.IMAGE) {
        // The image is first downloaded into Glide's cache. QqShareImageListener gets the file and
        // continues the share, so nothing happens until the download finishes.
        Glide.with(context).downloadOnly().load(shareInfo.imagePath)
            .listener(
                QqShareImageListener(
                    shareInfo,
                    context
                )
            ).preload()
    }
}

fun onLoginTipsConfirm(dialog: QMUIDialog, view: View) {
    // Dismisses first, then asks the application to open the login flow.
    dialog.dismiss()
    MyApplication.instance!!.goToLogin()
}

fun Context.showLoginTipsDialog() {
    val builder = QMUIDialog.CustomDialogBuilder(this)
    builder.setSkinManager(QMUISkinManager.defaultInstance(this))
    builder.setLayout(R.layout.activity_login_tips)
    val tipDialog = builder.create()
    // A non-cancelable dialog ignores back presses and outside touches, so only the two buttons
    // close it. A button missing from the layout gets no handler because of the safe call.
    tipDialog.setCancelable(false)
    //确认
    tipDialog.findViewById<TextView>(R.id.define)?.setOnClickListener {
        onLoginTipsConfirm(tipDialog, it)
    }

    //取消
    tipDialog.findViewById<TextView>(R.id.cancel)?.setOnClickListener { tipDialog.dismiss() }
    tipDialog.show()

}


fun Context.shareToWeChat(shareType: ShareBean) {
    val wxAppId: String = CommonUtils.getString(
        this,
        "wxAppId"
    )
    // Without a WeChat app id in CommonUtils, the share ends with a toast before any SDK object is
    // created.
    if (TextUtils.isEmpty(wxAppId)) {
        Toaster.show("分享内容失败，中台未配置微信ID")
        return
    }
    val wxAPI: IWXAPI = WXAPIFactory.createWXAPI(this, wxAppId)
    val sr = SendMessageToWX.Req()
    // The scene is set only for WX_FRIEND (session) and WX_FRIEND_GROUP (timeline). Any other
    // share object leaves the request's default scene.
    if (wxAPI.isWXAppInstalled) {
        if (shareType.shareObject == ShareObject.WX_FRIEND) {
            sr.scene = SendMessageToWX.Req.WXSceneSession
        } else if (shareType.shareObject == ShareObject.WX_FRIEND_GROUP) {
            sr.scene = SendMessageToWX.Req.WXSceneTimeline
        }
        if (ShareType.TEXT == shareType.type) {
            //text
            val textObj = WXTextObject()
            textObj.text = shareType.text

            val msg = WXMediaMessage()
            msg.mediaObject = textObj
            msg.description = shareType.text
            // transaction labels the request. "text" and "webpage" tell the two kinds apart when
            // the SDK answers.
            sr.transaction = "text"
            sr.message = msg
            wxAPI.sendReq(sr)
        } else if (ShareType.IMAGE == shareType.type) {
            //image
            Glide.with(this).downloadOnly().load(shareType.imagePath)
                .listener(
                    WeChatImageListener(
                        this,
                        sr,
                        wxAPI
                    )
                ).preload()
        } else if (ShareType.URL == shareType.type) {
            //网页
            val webpage = WXWebpageObject()
            webpage.webpageUrl = shareType.url
            // Passing the page object to the WXMediaMessage constructor sets it as the media
            // object. Title and description come from the bean's URL fields.
            val msg = WXMediaMessage(webpage)
            msg.title = shareType.urlTitle
            msg.description = shareType.urlDescription
            sr.transaction = "webpage"
            sr.message = msg
            wxAPI.sendReq(sr)
        }
    } else {
        Toaster.show("未安装微信")
    }
}

/**
 * 分享给钉钉
 */
fun Activity.shareToDingTalk(shareType: ShareBean) {
    // The app key comes from CommonUtils under "dingDingAppKey". The checks that follow run in
    // order: the app must be installed, then support the share API, and each failure ends with a
    // toast.
    val api: IDDShareApi =
        DDShareApiFactory.createDDShareApi(this, CommonUtils.getString(this, "dingDingAppKey"), true)
    if (!api.isDDAppInstalled) {
        Toaster.show("未安装钉钉")
        return
    }
    if (!api.isDDSupportAPI) {
        Toaster.show("不支持钉钉分享")
        return
    }
    if (ShareType.TEXT == shareType.type) {
        val textObject = DDTextMessage() //文本消息
        textObject.mText = shareType.text
        val mediaMessage = DDMediaMessage()
        mediaMessage.mMediaObject = textObject
        val req = SendMessageToDD.Req()
        req.mMediaMessage = mediaMessage
        api.sendReq(req)
    } else if (ShareType.IMAGE == shareType.type) {
        //图片
        val imageObj = DDImageMessage()
        // The image is shared by its URL or path directly, without the download step the WeChat
        // and QQ paths use.
        imageObj.mImageUrl = shareType.imagePath
        val mediaMessage = DDMediaMessage()
        mediaMessage.mMediaObject = imageObj
        val req = SendMessageToDD.Req()
        req.mMediaMessage = mediaMessage
        api.sendReq(req)
    } else if (ShareType.URL == shareType.type) {
        //添加多媒体（网页）消息
        val webObj = DDWebpageMessage()
        webObj.mUrl = shareType.url
        val mediaMessage = DDMediaMessage()
        mediaMessage.mMediaObject = webObj
        mediaMessage.mTitle = shareType.urlTitle
        mediaMessage.mContent = shareType.urlDescription
        // imagePath also serves as the thumbnail of a web page share.
        mediaMessage.mThumbUrl = shareType.imagePath
        val req = SendMessageToDD.Req()
        req.mMediaMessage = mediaMessage
        api.sendReq(req)
    }
}

fun Context.getHomeAppPackages(): List<String> {
    val packages: MutableList<String> = ArrayList()
    val packageManager: PackageManager = this.getPackageManager()
    // Queries every activity that handles ACTION_MAIN with CATEGORY_HOME, which means launchers.
    // MATCH_DEFAULT_ONLY keeps only those that also accept CATEGORY_DEFAULT.
    val intent = Intent(Intent.ACTION_MAIN)
    intent.addCategory(Intent.CATEGORY_HOME)
    val resolveInfos =
        packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
    // One entry is added per matching activity, so a package with several home activities appears
    // more than once.
    for (info in resolveInfos) {
        packages.add(info.activityInfo.packageName)
    }
    return packages
}

fun Context.getOnlyDeviceValue(): String {
    // The id is the device model, a colon, and a 32-character dash-free UUID created once and kept
    // in the "only_value" preference file.
    var androidId = ""
    androidId += android.os.Build.MODEL
    androidId += ":"
    val sp = getSharedPreferences("only_value", Context.MODE_PRIVATE)
    var value = sp.getString("value", "")
    if (TextUtils.isEmpty(value)) {
        value = UUID.randomUUID().toString().replace("-", "")
        val editor = getSharedPreferences("only_value", Context.MODE_PRIVATE).edit()
        editor.putString("value", value)
        // apply writes in the background but updates the in-memory value at once, so later calls
        // in this process get the same UUID. Clearing app data creates a new one.
        editor.apply()
    }
    androidId += value
    // The whole string is cut to 64 characters. A 40-character model gives 40 + 1 + 32 = 73, so
    // the last 9 UUID characters are dropped.
    if (androidId.length > 64) {
        androidId = androidId.substring(0, 64)
    }
    return androidId
}

fun View.setRoundOutline() {
    //设置圆角边框大小
    this.outlineProvider = ViewOutlineProvider.BACKGROUND
    // Clips drawing to the outline of the view's background, so a rounded background also rounds
    // the children. A background with no outline clips nothing.
    this.clipToOutline = true
}

fun destroyWebView(mWebView: WebView?) {
    // Stops loading, detaches child views and clears the client. Every call is null-safe, and any
    // Throwable is only logged.
    try {
        mWebView?.stopLoading()
        mWebView?.removeAllViewsInLayout()
        mWebView?.removeAllViews()
        mWebView?.setWebViewClient(null)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

fun saveLoginUser(context: Context, loginResult: UserInfoWrapper, gson: Gson) {
    // All values go into one editor on the "login_user" file and are applied together at the end.
    // Only identity is also copied into CommonUtils' CAS store, which isRestrictedIdentity reads.
    val user = loginResult.user
    //缓存数据
    val editor = context.getSharedPreferences("login_user", Context.MODE_PRIVATE).edit()
    editor.putString("combStr", loginResult.combStr)
    editor.putString("userOld", gson.toJson(loginResult.userOld))
    editor.putString("userNew", gson.toJson(loginResult.user))
    editor.putString("icon", user.ICON)
    // Each login stores a new timestamp under "systemTime".
    editor.putString("systemTime", System.currentTimeMillis().toString())
    editor.putString("userName", user.XM)
    editor.putString("roleList", gson.toJson(user.ROLELIST))
    editor.putInt("xbm", user.XBM)
    editor.putString("tel", user.TEL)
    editor.putString("identity", user.IDENTITY)
    editor.putString("identityName", user.IDENTITY_NAME)
    CommonUtils.putCasString(context, "identity", user.IDENTITY)
    editor.putString("keyId", user.KEY_ID)
    editor.putString("userId", user.USER_ID)
    editor.putString("imAccount", user.IM)
    editor.putString("xqm", user.XQM)
    editor.putString("xqName", user.XQMC)
    // STUDENT, GRADUATE_STUDENT and NEW_STUDENT also store bjmc, ksh and yx. SYSTEM and TEACHER
    // store dwmc from userOld.showDw and alias. Other identities keep only the common fields.
    when (user.IDENTITY) {
        "STUDENT", "GRADUATE_STUDENT", "NEW_STUDENT" -> {// 在校生
            editor.putString("bjmc", user.BJMC)
            editor.putString("ksh", user.KSH)
            editor.putString("yx", user.YXMC)
        }
        "SYSTEM", "TEACHER" -> {
            editor.putString("dwmc", loginResult.userOld.showDw)
            editor.putString("alias", user.ALIAS)
        }
        else -> {
        }
    }
    editor.putString("authPassword", user.AUTO_LOGIN_INFO)
    editor.putString("status", user.status)
    // apply() makes the new values readable in this process at once and writes them to disk in the
    // background.
    editor.apply()
}

/**
 * 从ContentProvider中查询 _data 列
 */
fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
    val projection = arrayOf("_data")
    var cursor: Cursor? = null
    try {
        // uri must not be null, since the !! throws before any query. Only the _data column is
        // requested, and a first row returns its value.
        cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
        if (cursor != null && cursor.moveToFirst()) {
            return cursor.getString(cursor.getColumnIndexOrThrow("_data"))
        }
        // A null cursor falls back to the path part of the Uri itself.
        if (cursor == null) {
            return uri.path
        }
        // 第一次未能移动到首行时再尝试一次
        return if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndex("_data")) else null
    } finally {
        // finally closes the cursor on every return and on exceptions.
        cursor?.close()
    }
}

/**
 * 根据Uri获取文件路径，Android 10及以上会把内容拷贝到缓存目录中
 */
fun getPathFromUri(context: Context?, uri: Uri?): String? {
    if (context == null || uri == null) {
        return null
    }
    // Below API 29 a document Uri is matched by its provider authority. A document Uri matching no
    // branch here falls through to the plain content and file checks at the end.
    if (Build.VERSION.SDK_INT < 29 && DocumentsContract.isDocumentUri(context, uri)) {
        if ("com.android.externalstorage.documents" == uri.authority) {
            val split = DocumentsContract.getDocumentId(uri).split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
            // A document id like "primary:Download/a.pdf" splits into "primary" and the relative
            // path, giving the external storage root + "/Download/a.pdf". Other volumes fall
            // through.
            if ("primary".equals(split[0], ignoreCase = true)) {
                return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
            }
        } else if ("com.android.providers.downloads.documents" == uri.authority) {
            // Download document ids are either "raw:" plus an absolute path, returned as it is, or
            // a numeric row id.
            val documentId = DocumentsContract.getDocumentId(uri)
            var extension = ""
            if (documentId.startsWith("raw:")) {
                return documentId.replaceFirst("raw:", "")
            }
            // The numeric id is tried against both download tables. The first non-empty _data path
            // wins, and query errors are ignored so the next table is tried.
            val contentUriPrefixes = arrayOf("content://downloads/public_downloads", "content://downloads/my_downloads")
            for (prefix in contentUriPrefixes) {
                val contentUri = ContentUris.withAppendedId(Uri.parse(prefix), documentId.toLong())
                try {
                    val path = getDataColumn(context, contentUri, null, null)
                    if (path != null && path != "") {
                        return path
                    }
                } catch (e: Exception) {
                    e.message
                }
            }
            // When the tables give no path, the content is copied into cacheDir/documents under
            // its display name, or under the last path part when the type is unknown.
            var fileName: String?
            if (context.contentResolver.getType(uri) == null) {
                val path = uri.path
                fileName = if (path != null) {
                    File(path).name
                } else {
                    val uriString = uri.toString()
                    uriString.substring(uriString.lastIndexOf('/') + 1)
                }
            } else {
                val cursor = context.contentResolver.query(uri, null, null, null, null)
                if (cursor != null) {
                    val columnIndex = cursor.getColumnIndex("_display_name")
                    cursor.moveToFirst()
                    fileName = cursor.getString(columnIndex)?.let { File(it).name }
                    cursor.close()
                } else {
                    fileName = null
                }
            }
            // mkdirs creates the folder once. Later calls reuse it, so files from earlier picks
            // stay in it.
            val documentsDir = File(context.cacheDir, "documents")
            if (!documentsDir.exists()) {
                documentsDir.mkdirs()
            }
            var file: File?
            if (fileName != null) {
                var target = File(documentsDir, fileName)
                if (target.exists()) {
                    // 同名文件已存在时在文件名后追加序号
                    val dotIndex = fileName.lastIndexOf('.')
                    // Names with no dot, or only a leading dot, get no extension split: ".bashrc"
                    // becomes ".bashrc(1)".
                    if (dotIndex > 0) {
                        extension = fileName.substring(dotIndex)
                        fileName = fileName.substring(0, dotIndex)
                    }
                    var index = 0
                    // Counting starts at 1 until a free name is found. If "report.pdf" and
                    // "report(1).pdf" exist, the copy becomes "report(2).pdf".
                    while (target.exists()) {
                        index++
                        target = File(documentsDir, "$fileName($index)$extension")
                    }
                }
                // createNewFile returning false, or throwing IOException, leaves file null, and
                // the method returns null.
                file = try {
                    if (target.createNewFile()) target else null
                } catch (e: IOException) {
                    null
                }
            } else {
                file = null
            }
            // path stays null unless the copy below completes without an IOException.
            var path: String? = null
            if (file != null) {
                path = file.absolutePath
                var input: InputStream? = null
                var output: BufferedOutputStream? = null
                try {
                    input = context.contentResolver.openInputStream(uri)
                    // false opens the file for overwriting, not appending.
                    output = BufferedOutputStream(FileOutputStream(path, false))
                    val buffer = ByteArray(1024)
                    var read: Int
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    while (input!!.read(buffer).also { read = it } != -1) {
                        output.write(buffer, 0, read)
                    }
                } catch (e: IOException) {
                    // A failed copy deletes the partial file and returns null instead of a
                    // truncated file.
                    e.printStackTrace()
                    file.delete()
                    path = null
                } finally {
                    try {
                        input?.close()
                        output?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            return path
        } else if ("com.android.providers.media.documents" == uri.authority) {
            // Media document ids look like "image:42". The type picks the MediaStore table and the
            // number becomes the _id selection argument.
            val split = DocumentsContract.getDocumentId(uri).split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
            val type = split[0]
            var contentUri: Uri? = null
            if ("image" == type) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            } else if ("video" == type) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            } else if ("audio" == type) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            }
            // A type other than image, video or audio leaves contentUri null.
            return getDataColumn(context, contentUri, "_id=?", arrayOf(split[1]))
        }
    }
    // From API 29 on, the file is always a copy in the app's external cache instead of a path from
    // _data.
    if (Build.VERSION.SDK_INT >= 29) {
        var file: File? = null
        // A file Uri keeps its own path. Other schemes besides content give null.
        if (uri.scheme == "file") {
            file = File(uri.path)
        } else if (uri.scheme == "content") {
            val resolver = context.contentResolver
            // The first row's display name becomes the target name. File(displayName).name strips
            // any directory parts from it.
            val cursor = resolver.query(uri, null, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                val displayName = cursor.getString(cursor.getColumnIndex("_display_name"))
                var copied: File? = null
                try {
                    // An existing file of the same name is overwritten. copied is set only after
                    // FileUtils.copy returns, so a failed copy gives null.
                    val target = File(context.externalCacheDir!!.absolutePath, File(displayName).name)
                    resolver.openInputStream(uri)?.use { input ->
                        FileOutputStream(target).use { output ->
                            FileUtils.copy(input, output)
                            // 拷贝完成后，即使关闭流失败也使用该文件
                            copied = target
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // A null cursor or an empty result leaves file null, and the method returns null.
                file = copied
            }
            cursor?.close()
        }
        return file?.absolutePath
    }
    // Only below API 29 for non-document Uris. The photos provider authority returns the last path
    // segment; other content Uris use the _data column.
    if ("content".equals(uri.scheme, ignoreCase = true)) {
        if ("com.google.android.apps.photos.content" == uri.authority) {
            return uri.lastPathSegment
        }
        return getDataColumn(context, uri, null, null)
    }
    // A file Uri returns its path as it is. Any other scheme gives null.
    if ("file".equals(uri.scheme, ignoreCase = true)) {
        return uri.path
    }
    return null
}

/**
 * 申请权限，未授权时先弹出权限说明
 */
fun requestPermissionsWithTips(
    context: Context,
    manager: FragmentManager,
    vararg permissions: String,
    permissionName: String,
    callback: ((Boolean) -> Unit)?
) {
    // Works on a mutable copy, so the storage substitution below leaves the caller's vararg array
    // unchanged.
    val list = permissions.toList().toMutableList()
    if (Build.VERSION.SDK_INT >= 30) {
        // Android 11及以上用所有文件访问权限替代读写存储权限
        var replaced = false
        // Loops over a reversed copy, so removing from list inside the loop is allowed. Each READ
        // or WRITE entry is removed once per occurrence.
        for (permission in list.reversed()) {
            if ("android.permission.READ_EXTERNAL_STORAGE" != permission
                && "android.permission.WRITE_EXTERNAL_STORAGE" != permission
            ) {
                continue
            }
            list.remove(permission)
            replaced = true
        }
        if (replaced) {
            // MANAGE_EXTERNAL_STORAGE is added once at the end, however many storage entries were
            // removed. [CAMERA, READ, WRITE] becomes [CAMERA, MANAGE].
            list.add("android.permission.MANAGE_EXTERNAL_STORAGE")
        }
    }
    val denied = ArrayList<String>()
    for (permission in list) {
        // The all-files permission cannot be checked through checkSelfPermission, so
        // Environment.isExternalStorageManager reports it instead.
        if (Build.VERSION.SDK_INT >= 30 && "android.permission.MANAGE_EXTERNAL_STORAGE" == permission) {
            if (!Environment.isExternalStorageManager()) {
                denied.add(permission)
            }
            continue
        }
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            denied.add(permission)
        }
    }
    // The explanation dialog appears only when something is missing. If everything is granted, or
    // the list is empty, the callback gets true at once with no dialog.
    if (denied.isNotEmpty()) {
        val builder = StringBuilder("便于您使用")
        // The text names features for every requested permission, not only the denied ones.
        // Unknown permissions add the fallback feature text.
        for (permission in list) {
            val feature = when (permission) {
                "android.permission.ACCESS_FINE_LOCATION" -> "发送位置、考勤打卡、"
                "android.permission.MANAGE_EXTERNAL_STORAGE" -> "上传图片、文件或视频、"
                "android.permission.READ_EXTERNAL_STORAGE" -> "上传图片、文件或视频、"
                "android.permission.ACCESS_COARSE_LOCATION" -> "发送位置、考勤打卡、"
                "android.permission.CALL_PHONE" -> "拨打联系人电话、"
                "android.permission.CAMERA" -> "扫码二维码、拍照、"
                "android.permission.WRITE_EXTERNAL_STORAGE" -> "上传图片、文件或视频、"
                "android.permission.RECORD_AUDIO" -> "语音搜索、发送语音、"
                else -> "微服务、"
            }
            // Storage and location permissions share texts, so contains() keeps each feature once:
            // READ plus WRITE adds only one phrase.
            if (!builder.contains(feature)) {
                builder.append(feature)
            }
        }
        // denied is non-empty here, so list has at least one entry and at least one feature was
        // added. Deleting the last char removes the trailing separator of the last feature.
        builder.deleteCharAt(builder.length - 1)
        val content = builder.append("等功能。")
            .append("请您确认授权信息，否则无法使用该功能。")
            .toString()
        // Cancel has no action, so cancelling the explanation never calls callback. Confirming
        // hands the full list to PermissionRequestAction.
        manager.showTipsPubDialogWithCancel(
            content, permissionName + "权限说明", "取消", "确定", null,
            PermissionRequestAction(context, manager, list, permissionName, callback)
        )
    } else {
        callback?.invoke(true)
    }
}

@JvmOverloads
fun AppCompatActivity.requestPermissionsForActivity(
    args: Array<String>,
    permissionName: String,
    callback: ((Boolean) -> Unit)? = null
) {
    // Named arguments are needed because permissionName and callback come after the vararg.
    requestPermissionsWithTips(this, supportFragmentManager, *args, permissionName = permissionName, callback = callback)
}

@JvmOverloads
fun FragmentActivity.requestPermissionsForFragmentActivity(
    args: Array<String>,
    permissionName: String,
    callback: ((Boolean) -> Unit)? = null
) {
    requestPermissionsWithTips(this, supportFragmentManager, *args, permissionName = permissionName, callback = callback)
}

/**
 * NV21数据旋转180度
 */
fun rotateYuv180(data: ByteArray, width: Int, height: Int): ByteArray {
    val frameSize = width * height
    // An NV21 frame is a full Y plane followed by interleaved V/U bytes at quarter resolution,
    // width*height*3/2 bytes in total. For 4x2 that is 8 + 4 = 12. data must hold at least that
    // many bytes.
    var index = frameSize * 3 / 2
    val out = ByteArray(index)
    var count = 0
    // Reversing the Y plane byte by byte turns the image by 180 degrees: out[0] takes the last
    // luma sample.
    for (i in frameSize - 1 downTo 0) {
        out[count] = data[i]
        count++
    }
    // index now points at the last byte. Chroma is copied pair by pair from the end, keeping V
    // before U inside each pair. For 4x2, out[8] and out[9] take data[10] and data[11], then
    // out[10] and out[11] take data[8] and data[9].
    index--
    while (index >= frameSize) {
        out[count++] = data[index - 1]
        out[count++] = data[index]
        index -= 2
    }
    return out
}

/**
 * NV21数据先转置，再旋转180度
 */
fun transposeAndRotateYuv180(data: ByteArray, width: Int, height: Int): ByteArray {
    var frameSize = width * height
    val out = ByteArray(frameSize * 3 / 2)
    val halfHeight: Int
    // Only when both sides are 0 are frameSize and halfHeight forced to 0. The frame is then
    // empty, and rotateYuv180 returns an empty array.
    if (width == 0 && height == 0) {
        frameSize = 0
        halfHeight = 0
    } else {
        halfHeight = height shr 1
    }
    var count = 0
    // Luma is written column by column, each column read top to bottom, which transposes the
    // plane. For 3x2 rows [a b c] and [d e f], the plane becomes a d b e c f.
    for (x in 0 until width) {
        var offset = 0
        for (y in 0 until height) {
            out[count] = data[offset + x]
            count++
            offset += width
        }
    }
    // Chroma columns are visited at even x only. Each V/U pair is read down halfHeight rows
    // starting at frameSize, so both bytes of a pair stay together.
    var x = 0
    while (x < width) {
        var offset = frameSize
        for (y in 0 until halfHeight) {
            val position = offset + x
            out[count] = data[position]
            out[count + 1] = data[position + 1]
            count += 2
            offset += width
        }
        x += 2
    }
    // The transposed frame is then turned 180 degrees. rotateYuv180 uses only width*height, so the
    // swapped shape does not change any size.
    return rotateYuv180(out, width, height)
}

/**
 * NV21数据顺时针旋转90度
 */
fun rotateYuv90(data: ByteArray, width: Int, height: Int): ByteArray {
    val frameSize = width * height
    var index = frameSize * 3 / 2
    val out = ByteArray(index)
    var count = 0
    // Each output row is one source column read from bottom to top, which is a clockwise quarter
    // turn. For 2x2 luma [a b] and [c d], the output is c a d b.
    for (x in 0 until width) {
        for (y in height - 1 downTo 0) {
            out[count] = data[y * width + x]
            count++
        }
    }
    // Chroma is written backwards from the last byte, walking pair columns from the right (x =
    // width-1, width-3, and so on) and rows from the top. For 4x2, out[11] and out[10] take
    // data[11] and data[10], then out[9] and out[8] take data[9] and data[8].
    index--
    var x = width - 1
    while (x > 0) {
        for (y in 0 until height / 2) {
            val offset = y * width + frameSize
            out[index] = data[offset + x]
            index--
            out[index] = data[x - 1 + offset]
            index--
        }
        x -= 2
    }
    return out
}

fun getWebViewUserAgent(): String {
    // Any failure while reading the version is swallowed and leaves "V 1.0", so the result is
    // "CombWebView(V 1.0)" in that case.
    val builder = StringBuilder("CombWebView(")
    var version = "V 1.0"
    try {
        version = "V " + MyApplication.appContext!!.packageManager
            .getPackageInfo(MyApplication.appContext!!.packageName, 0).versionName
    } catch (e: Exception) {
    }
    return builder.append(version).append(")").toString()
}

/**
 * 处理扫码结果
 */
fun handleQrCode(context: Context, result: String) {
    val intent = Intent()
    try {
        // The scanned text is decoded by RandomPaddingCodec and parsed as a QRRule. An exception
        // from decoding, parsing or any start below jumps to the fallback in catch.
        val json = RandomPaddingCodec.decode(result)
        val rule = Gson().fromJson(json, QRRule::class.java)
        // A type with no branch here opens nothing and shows no message.
        when (rule.type) {
            "TEXT" -> {
                intent.setClass(context, ScanResultActivity::class.java)
                // TEXT shows the raw scanned string, not the decoded JSON.
                intent.putExtra("result", result)
                context.startActivity(intent)
            }
            "URL" -> {
                intent.setClass(context, WebViewActivity::class.java)
                intent.putExtra("url", rule.url)
                context.startActivity(intent)
            }
            "CARD" -> {
                // Only CARD checks rule.date. USER opens the same profile screen with no expiry
                // check.
                if (DateUtils.isNotExpired(rule.date)) {
                    intent.setClass(context, BasicInfoActivity::class.java)
                    intent.putExtra("otherImId", rule.imId)
                    context.startActivity(intent)
                } else {
                    Toaster.show(R.string.edu_QR_code_expired)
                }
            }
            "USER" -> {
                intent.setClass(context, BasicInfoActivity::class.java)
                intent.putExtra("otherImId", rule.imId)
                context.startActivity(intent)
            }
            "GROUP" -> {
                intent.setClass(context, QRGroupActivity::class.java)
                // The whole rule goes in as an extra, so QRRule must be Parcelable or Serializable
                // for this putExtra to compile.
                intent.putExtra("rule", rule)
                context.startActivity(intent)
            }
            "SERVICE" -> {
                intent.setClass(context, WebViewActivity::class.java)
                intent.putExtra("url", rule.serviceUrl)
                intent.putExtra("name", rule.serviceName)
                context.startActivity(intent)
            }
        }
    } catch (e: Exception) {
        // Content that is not an app code opens in the web view when it starts with "http", which
        // also covers "https". Anything else goes to the plain result screen.
        if (result.startsWith("http")) {
            intent.setClass(context, WebViewActivity::class.java)
            intent.putExtra("url", result)
            context.startActivity(intent)
        } else {
            intent.setClass(context, ScanResultActivity::class.java)
            intent.putExtra("result", result)
            context.startActivity(intent)
        }
    }
}

fun SmartRefreshLayout.disableLoadMoreWhenNotFull() {
    setEnableLoadMoreWhenContentNotFull(false)
}

fun SmartRefreshLayout.finishRefreshAndLoadMore() {
    // Ends the refresh and the load-more animation alike, so callers need not know which one is
    // running.
    finishRefresh()
    finishLoadMore()
}

fun getSdkAccessToken(context: Context): String {
    // The String default makes getFaceFingerprintData use getString on the faceFingerprint_data
    // file. A missing token reads as "".
    return getFaceFingerprintData(context, "sdkAccessToken", "") as String
}

fun Intent.getStringExtraOrEmpty(name: String): String {
    // getStringExtra returns null for a missing or non-String extra, and this turns it into "".
    return getStringExtra(name) ?: ""
}

fun setShapeSolidColor(view: ShapeTextView, color: String) {
    // The same parsed colour is used for the normal and pressed states. color must be "#RRGGBB",
    // "#AARRGGBB" or a colour name; anything else makes parseColor throw.
    view.shapeDrawableBuilder.setSolidColor(Color.parseColor(color)).setSolidPressedColor(Color.parseColor(color))
        .intoBackground()
}

/**
 * 检测设备的指纹识别条件
 */
fun checkFingerprint(activity: Activity): CodeMessage {
    val context = activity.applicationContext
    return try {
        // Result codes: 1000 ready, 1001 unsupported (system too old or no sensor), 1002 service
        // problem, 1003 no fingerprint enrolled, 1004 no secure lock screen.
        if (Build.VERSION.SDK_INT < 23) {
            return CodeMessage(1001, context.getString(R.string.edu_phone_version_low))
        }
        val keyguardManager = context.getSystemService(KeyguardManager::class.java)
        val fingerprintManager = context.getSystemService(FingerprintManager::class.java)
        // The checks run in this order, so a device without a sensor reports 1001 even if it also
        // has no lock screen.
        if (fingerprintManager != null && keyguardManager != null) {
            if (!fingerprintManager.isHardwareDetected) {
                return CodeMessage(1001, context.getString(R.string.edu_phone_devie_not_support))
            }
            if (!keyguardManager.isKeyguardSecure) {
                return CodeMessage(1004, context.getString(R.string.edu_not_lock_screen))
            }
            if (!fingerprintManager.hasEnrolledFingerprints()) {
                return CodeMessage(1003, context.getString(R.string.edu_deive_not_fingerprint_go_set))
            }
            return CodeMessage(1000, context.getString(R.string.please_authFingerprint))
        }
        // Reached when either system service is missing.
        CodeMessage(1002, context.getString(R.string.edu_phone_service_exception))
    } catch (e: Exception) {
        // Any exception, such as a SecurityException from the fingerprint service, maps to the
        // same 1002 code.
        CodeMessage(1002, context.getString(R.string.edu_phone_service_exception))
    }
}

fun <T> applySchedulers(): ObservableTransformer<T, T> {
    // ResponseTransformer does the work. This only supplies it with a generic type for compose().
    return ResponseTransformer()
}

/**
 * 未登录时跳转登录
 *
 * @return 需要登录时返回true
 */
fun needLogin(context: Context?): Boolean {
    val need: Boolean
    // Has a side effect: when not logged in, it starts the login flow before returning true.
    if (CommonUtils.isLogin(context)) {
        need = false
    } else {
        CommonUtils.toLogin(context)
        need = true
    }
    return need
}

/**
 * 把触摸点换算为相机对焦区域，坐标范围为[-1000, 1000]
 */
fun calculateFocusArea(
    coefficient: Float,
    x: Float,
    y: Float,
    areaWidth: Int,
    areaHeight: Int,
    previewWidth: Int,
    previewHeight: Int
): Rect {
    // The area is scaled by coefficient and halved. areaWidth 300 with coefficient 1.0 gives
    // halfWidth 150.
    val halfWidth = (areaWidth * coefficient / 2.0f).toInt()
    val halfHeight = (areaHeight * coefficient / 2.0f).toInt()
    // Maps preview pixels to -1000..1000. In a 1000-pixel-wide preview, x = 500 gives 0 and x =
    // 950 gives 900.
    val centerX = (x / previewWidth * 2000.0f - 1000.0f).toInt()
    val centerY = (y / previewHeight * 2000.0f - 1000.0f).toInt()
    // Each edge is clamped on its own, so the area shrinks at the border instead of shifting.
    // Centre 900 with half-width 150 gives 750..1000, not 850..1000.
    val rectF = RectF(
        clamp(centerX - halfWidth, -1000, 1000).toFloat(),
        clamp(centerY - halfHeight, -1000, 1000).toFloat(),
        clamp(centerX + halfWidth, -1000, 1000).toFloat(),
        clamp(centerY + halfHeight, -1000, 1000).toFloat()
    )
    return Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom))
}

fun clamp(value: Int, min: Int, max: Int): Int {
    // clamp(1150, -1000, 1000) is 1000 and clamp(-5, -1000, 1000) is -5. If min exceeds max, max
    // is returned.
    return Math.min(Math.max(value, min), max)
}

fun isDemoAccount(): Boolean {
    try {
        // Compares the stored keyId with one fixed value. An error while reading counts as false.
        if ("edu20150413" == LoginPrefs.getString(MyApplication.appContext, "keyId")) {
            return true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

fun clearGlideDiskCache(context: Context) {
    // Glide's clearDiskCache must run off the main thread, so call this from a background thread.
    Glide.get(context).clearDiskCache()
}

/**
 * 点击推送通知后打开对应的消息
 */
fun openPushMessage(context: Context, extra: PushExtra) {
    try {
        val imAccount = LoginPrefs.getString(context, "imAccount")
        // With no url, the message is marked read and its push fields are copied into a
        // SeeMoreBean for SeeMoreInfoActivity.
        if (TextUtils.isEmpty(extra.url)) {
            FriendDao.getInstance().readAMessage(context, imAccount, extra.fromUser, extra.messageId)
            val bean = SeeMoreBean()
            bean.setInfoTitle(extra.title)
            bean.setSubscribeIM(extra.fromUser)
            bean.setSubscribeName(extra.mpNme)
            // mpType and timeSend must be numeric strings. A parse failure is caught below after
            // the message was already marked read, so nothing opens.
            bean.setSubscribeType(Integer.parseInt(extra.mpType))
            bean.setInfoTime(java.lang.Long.parseLong(extra.timeSend))
            bean.setInfoUrl(extra.url)
            bean.setInfoContent(extra.sub)
            bean.setInfoPicture(extra.img)
            val intent = Intent(context, SeeMoreInfoActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as a
            // receiver.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("infoBean", bean)
            context.startActivity(intent)
            return
        }
        FriendDao.getInstance().readAMessage(context, imAccount, extra.fromUser, extra.messageId)
        val intent = Intent(context, WebViewActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("name", extra.title)
        intent.putExtra("url", extra.url)
        // Sets "service" to "from_push_receiver" for WebViewActivity; the message was marked read
        // just before.
        intent.putExtra("service", "from_push_receiver")
        context.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 检测图片中的一张人脸，返回以两眼中点为中心的区域
 */
fun detectFace(bitmap: Bitmap?): Rect? {
    if (bitmap == null) {
        return null
    }
    // The platform FaceDetector works on RGB_565 bitmaps, the format captureViewBitmap produces.
    // maxFaces 1 makes the count 0 or 1.
    val detector = FaceDetector(bitmap.width, bitmap.height, 1)
    val faces = arrayOfNulls<FaceDetector.Face>(1)
    // Only a count of exactly one goes on. No face, or a failed detection, returns null.
    if (detector.findFaces(bitmap, faces) != 1) {
        return null
    }
    val face = faces[0] ?: return null
    // A face below 0.45 confidence is rejected.
    if (face.confidence() < 0.45) {
        face.confidence()
        return null
    }
    val midPoint = PointF()
    face.getMidPoint(midPoint)
    val eyesDistance = face.eyesDistance()
    // The box is a square of side 2 * eyesDistance centred on the eye midpoint. Midpoint (100,120)
    // with distance 30 gives left 70, top 90, right 130, bottom 150, and edges may fall outside
    // the bitmap.
    val rect = Rect()
    val x = midPoint.x
    rect.left = (x - eyesDistance).toInt()
    rect.right = (x + eyesDistance).toInt()
    val y = midPoint.y
    rect.top = (y - eyesDistance).toInt()
    rect.bottom = (y + eyesDistance).toInt()
    rect.toString()
    return rect
}

/**
 * 检测图片中是否有可信的人脸
 */
fun detectFaces(bitmap: Bitmap?): Rect? {
    if (bitmap == null) {
        return null
    }
    // Looks for up to 10 faces and keeps those with confidence 0.45 or more. An exception while
    // reading a slot stops the scan early.
    val detector = FaceDetector(bitmap.width, bitmap.height, 10)
    val faces = arrayOfNulls<FaceDetector.Face>(10)
    val found = detector.findFaces(bitmap, faces)
    if (found < 1) {
        return null
    }
    val list = ArrayList<FaceDetector.Face>()
    var i = 0
    while (i < found) {
        try {
            if (faces[i]!!.confidence() >= 0.45) {
                list.add(faces[i]!!)
            }
            i++
        } catch (e: Exception) {
            break
        }
    }
    if (list.size < 1) {
        return null
    }
    // Any confident face gives an empty Rect(), not a position. Callers can only tell "found" from
    // null.
    return Rect()
}

fun measureRect(tag: String, rect: Rect) {
    rect.centerX()
    rect.centerY()
    rect.width()
    rect.height()
    val halfWidth = rect.width() / 2
    val halfHeight = rect.height() / 2
}

fun addMpMessageView(context: Context, layout: LinearLayout, bean: MpMessageBean, @LayoutRes layoutId: Int) {
    // Inflates against layout for correct layout params without attaching, then adds the view once
    // at the end. Rounded clipping applies to the mp_content block.
    val view = LayoutInflater.from(context).inflate(layoutId, layout, false)
    (view.findViewById<View>(R.id.mp_content) as LinearLayout).setRoundOutline()
    val picture = view.findViewById<View>(R.id.mp_picture) as ImageView
    // Without an image URL, the picture is GONE and takes no space. Otherwise it loads through
    // loadPictureResource.
    if (TextUtils.isEmpty(bean.imgUrl)) {
        picture.visibility = View.GONE
    } else {
        picture.visibility = View.VISIBLE
        loadPictureResource(picture, context, bean.imgUrl)
    }
    (view.findViewById<View>(R.id.mp_title) as TextView).text = bean.title
    layout.addView(view)
}

fun String.toSpanned(): Spanned {
    // FROM_HTML_MODE_LEGACY matches the old one-argument call, which remains for API 23 and lower.
    return if (Build.VERSION.SDK_INT >= 24) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }
}

fun Activity.openForgetPassword() {
    val intent = Intent(this, WebViewActivity::class.java)
    intent.putExtra("name", getString(R.string.edu_forget_password_1))
    // Opens WebViewActivity at baseUrl plus the "#/sForget" hash route, titled with the
    // forget-password string.
    intent.putExtra("url", ApiUrls.baseUrl + "#/sForget")
    startActivity(intent)
}

/**
 * 打开订阅号消息，有跳转链接时交给服务处理
 */
fun openMpMessage(context: Context, subscribeIm: String, subscribeName: String, subscribeType: Int, bean: MpMessageBean) {
    // Every message field goes into one SeeMoreBean first. Without a redirect URL it opens
    // SeeMoreInfoActivity; otherwise ServiceCardHandler opens the redirect and receives the bean
    // too.
    val info = SeeMoreBean()
    info.setInfoTitle(bean.title)
    info.setSubscribeName(subscribeName)
    info.setSubscribeIM(subscribeIm)
    info.setSubscribeType(subscribeType)
    info.setInfoTime(bean.timeSend)
    info.setInfoUrl(bean.redirectUrl)
    info.setInfoContent(bean.content)
    info.setInfoPicture(bean.imgUrl)
    if (TextUtils.isEmpty(bean.redirectUrl)) {
        val intent = Intent(context, SeeMoreInfoActivity::class.java)
        intent.putExtra("infoBean", info)
        context.startActivity(intent)
        return
    }
    ServiceCardHandler(context, null).openSeeMoreService(bean.redirectUrl, bean.title, info)
}

/**
 * 身份为空、研究生、新生或其他时返回true
 */
fun isRestrictedIdentity(context: Context): Boolean {
    // Reads the identity that saveLoginUser copied into the CAS store. No stored identity counts
    // as restricted.
    val identity = CommonUtils.getCasString(context, "identity")
    if (TextUtils.isEmpty(identity)) {
        return true
    }
    return when (identity) {
        "GRADUATE_STUDENT", "NEW_STUDENT", "OTHER" -> true
        else -> false
    }
}

fun getFaceFingerprintData(context: Context, key: String, defaultValue: Any?): Any? {
    // The runtime type of defaultValue picks the getter, so a stored Int read with a String
    // default throws ClassCastException. A null default, or one of another type such as Double,
    // reads nothing and returns null.
    val sharedPreferences = context.getSharedPreferences("faceFingerprint_data", Context.MODE_PRIVATE)
    return when (defaultValue) {
        is String -> sharedPreferences.getString(key, defaultValue)
        is Int -> sharedPreferences.getInt(key, defaultValue)
        is Boolean -> sharedPreferences.getBoolean(key, defaultValue)
        is Float -> sharedPreferences.getFloat(key, defaultValue)
        is Long -> sharedPreferences.getLong(key, defaultValue)
        else -> null
    }
}

fun putFaceFingerprintData(context: Context, key: String, value: Any?) {
    val editor = context.getSharedPreferences("faceFingerprint_data", Context.MODE_PRIVATE).edit()
    // null is stored as "", and types SharedPreferences cannot hold are stored as text. A Double
    // 1.5 becomes "1.5", which only a String default can read back.
    when (value) {
        is String -> editor.putString(key, value)
        is Int -> editor.putInt(key, value)
        is Boolean -> editor.putBoolean(key, value)
        is Float -> editor.putFloat(key, value)
        is Long -> editor.putLong(key, value)
        null -> editor.putString(key, "")
        else -> editor.putString(key, value.toString())
    }
    SharedPrefsCompat.applyOrCommit(editor)
}

fun doNothing() {}

/**
 * 文本框去除首尾空白后的内容。
 */
val EditText.trimmedText: String
    /**
     * Gets the JVM name trimmedTextOf because its default getter would compile to
     * getTrimmedText(EditText) and clash with the extension of that name in this file.
     */
    @JvmName("trimmedTextOf") get() = getTrimmedText()

/**
 * 震动view（shakeView 的简称）。
 */
fun View.shake() = shakeView()

/**
 * 显示发布dialog，只有确定按钮的回调。
 */
fun FragmentManager.showTipsPubDialogDefault(
    dialogTitle: String,
    text: String,
    left: String = "",
    right: String = "",
    confirmBtn: (() -> Unit)? = null
) = showTipsPubDialog(dialogTitle, text, left, right, confirmBtn)

/**
 * 显示无标题dialog：左键（取消）与右键（确定）各有回调，confirmBtn 同右键。
 */
fun FragmentManager.showNoTitleDialogWithOptions(
    msg: String,
    leftText: String = "",
    rightText: String = "",
    leftCallback: (() -> Unit)? = null,
    rightCallback: (() -> Unit)? = null,
    confirmBtn: (() -> Unit)? = null
): NoTitleDialog = showNoTitleDialogWithOptions(
    msg, leftText, rightText, cancel = leftCallback, callback = rightCallback ?: confirmBtn
)

/**
 * The functions of this file as one class: Java callers reach them as static methods
 * (`AppUtils.showToast(text)`), Kotlin callers as `AppUtils.showToast(text)`. Extension receivers
 * become the first parameter. Names that other versions of the app used for the same work
 * (getFaceFingerprintValue, dpToPx, fromHtml, ...) lead to the same functions.
 */
object AppUtils {

    // ---- activities and intents ----

    @JvmStatic
    fun startActivityForResultCallback(
        activity: AppCompatActivity?,
        intent: Intent,
        callBack: (resultCode: Int, data: Intent?) -> Unit
    ) {
        // A null activity does nothing, and the callback is then never called.
        activity?.startActivityForResultCallback(intent, callBack)
    }

    @JvmStatic
    fun startActivityFor(activity: Activity, cls: Class<*>) = activity.startActivityFor(cls)

    @JvmStatic
    fun startActivityFromContext(context: Context?, cls: Class<*>) {
        // A null context does nothing.
        context?.startActivityFromContext(cls)
    }

    @JvmStatic
    fun startActivityFromFragment(fragment: Fragment, cls: Class<*>) = fragment.startActivityFromFragment(cls)

    @JvmStatic
    fun getStringExtra(intent: Intent, name: String): String = intent.getStringExtraOrEmpty(name)

    @JvmStatic
    fun openForgetPassword(activity: Activity) = activity.openForgetPassword()

    @JvmStatic
    fun handlePushExtra(context: Context, extra: PushExtra) = openPushMessage(context, extra)

    @JvmStatic
    fun handleQrScanResult(context: Context, result: String) = handleQrCode(context, result)

    @JvmStatic
    fun openMpMessage(context: Context, subscribeIm: String, subscribeName: String, subscribeType: Int, bean: MpMessageBean) =
        app.util.openMpMessage(context, subscribeIm, subscribeName, subscribeType, bean)

    @JvmStatic
    fun addMpMessageView(context: Context, layout: LinearLayout?, bean: MpMessageBean, @LayoutRes layoutId: Int) {
        // A null layout adds nothing.
        if (layout != null) app.util.addMpMessageView(context, layout, bean, layoutId)
    }

    // ---- toasts ----

    /** A null text shows nothing. */
    @JvmStatic
    fun showToast(text: String?) {
        text?.showToast()
    }

    @JvmStatic
    fun showCopyTip(text: String) = text.showCopyTip()

    @JvmStatic
    fun showBaseToast(context: Context, msg: String?) = showEduToast(context, msg)

    /** A short tip in the app's toast style. */
    @JvmStatic
    fun show(context: Context, msg: String?) = showEduToast(context, msg)

    /** For a screen that lost its data: tells the user and does nothing else. */
    @JvmStatic
    fun onNullData() {
        Toaster.show(R.string.data_exception)
    }

    // ---- Rx ----

    @JvmStatic
    fun <T> autoDisposeConverter(owner: LifecycleOwner?): AutoDisposeConverter<T> =
        requireNotNull(owner) { "no lifecycle owner" }.autoDisposeConverter()

    // autoDispose and bindLifecycle return the same converter. A null owner throws
    // IllegalArgumentException with "no lifecycle owner".
    @JvmStatic
    fun <T> autoDispose(owner: LifecycleOwner?): AutoDisposeConverter<T> = autoDisposeConverter(owner)

    @JvmStatic
    fun <T> bindLifecycle(owner: LifecycleOwner?): AutoDisposeConverter<T> = autoDisposeConverter(owner)

    @JvmStatic
    fun <T> createSchedulerTransformer(): ObservableTransformer<T, T> = applySchedulers()

    // ---- dialogs ----

    @JvmStatic
    fun showTipsDialog(manager: FragmentManager, text: String, handler: (() -> Unit)?) =
        manager.showTipsDialog(text, handler)

    // A null text becomes "" before the dialog is built.
    @JvmStatic
    fun showWarningTipsDialog(manager: FragmentManager, text: String?, handler: (() -> Unit)?) =
        manager.showWaringTipsDialog(text ?: "", handler)

    // @JvmOverloads gives Java one overload per trailing default, down to manager, title and text
    // only.
    @JvmStatic
    @JvmOverloads
    fun showTipsPubDialog(
        manager: FragmentManager, dialogTitle: String, text: String,
        left: String = "", right: String = "", callback: (() -> Unit)? = null
    ) = manager.showTipsPubDialog(dialogTitle, text, left, right, callback)

    /** Null texts keep the default button texts. */
    @JvmStatic
    @JvmOverloads
    fun showTipsPubDialogDefault(
        manager: FragmentManager, dialogTitle: String, text: String,
        left: String? = null, right: String? = null, callback: (() -> Unit)? = null
    ) = manager.showTipsPubDialog(dialogTitle, text, left ?: "", right ?: "", callback)

    /** Kotlin's default-argument form: bit 2 of mask keeps the left text, bit 3 the right one. */
    @JvmStatic
    fun showTipsPubDialogDefault(
        manager: FragmentManager, dialogTitle: String, text: String,
        left: String?, right: String?, callback: (() -> Unit)?, mask: Int
    ) = showTipsPubDialogDefault(
        manager, dialogTitle, text,
        if (mask and 4 != 0) null else left, if (mask and 8 != 0) null else right, callback
    )

    @JvmStatic
    fun showTipsPubDialogWithCallbacks(
        manager: FragmentManager, content: String, title: String, left: String, right: String,
        cancel: (() -> Unit)?, okCallback: (() -> Unit)?
    ) = manager.showTipsPubDialogWithCancel(content, title, left, right, cancel, okCallback)

    // A null content becomes "". The button text keeps its fixed default unless given.
    @JvmStatic
    @JvmOverloads
    fun showTipsTitleDialog(manager: FragmentManager, dialogTitle: String, content: String?, btn: String = "好的") =
        manager.showTipsTitleDialog(dialogTitle, content ?: "", btn)

    /** A null button text, or bit 2 of mask, keeps "好的". */
    @JvmStatic
    @JvmOverloads
    fun showTipsTitleDialogDefault(manager: FragmentManager, dialogTitle: String, content: String?, btn: String?, mask: Int = 0) =
        manager.showTipsTitleDialog(dialogTitle, content ?: "", if (btn == null || mask and 4 != 0) "好的" else btn)

    @JvmStatic
    @JvmOverloads
    fun showNoTitleDialog(
        manager: FragmentManager, text: String, left: String = "", right: String = "",
        rightColor: String = "", callback: (() -> Unit)? = null
    ) = manager.showNoTitleDialog(text, left, right, rightColor, callback)

    // Passes only the text and the confirm callback. The button texts and colour keep their empty
    // defaults.
    @JvmStatic
    @JvmOverloads
    fun showNoTitleDialogDefault(manager: FragmentManager, text: String, onConfirm: (() -> Unit)? = null) =
        manager.showNoTitleDialog(text, callback = onConfirm)

    /** Kotlin's default-argument form: bits 1, 2 and 3 of mask keep the left, right and colour texts. */
    @JvmStatic
    fun showNoTitleDialogDefault(
        manager: FragmentManager, text: String, left: String?, right: String?, rightColor: String?,
        onConfirm: (() -> Unit)?, mask: Int
    ) = manager.showNoTitleDialog(
        text,
        if (left == null || mask and 2 != 0) "" else left,
        if (right == null || mask and 4 != 0) "" else right,
        if (rightColor == null || mask and 8 != 0) "" else rightColor,
        onConfirm
    )

    // @JvmOverloads gives Java an overload for each trailing default, from text alone up to all
    // ten values after the manager.
    @JvmStatic
    @JvmOverloads
    fun showNoTitleDialogWithOptions(
        manager: FragmentManager, text: String, left: String = "", right: String = "",
        leftColor: String = "", rightColor: String = "", cancelAble: Boolean = false,
        canceledOnTouchOutside: Boolean = true, dismiss: Boolean = true,
        cancel: (() -> Unit)? = null, callBack: (() -> Unit)? = null
    ): NoTitleDialog = manager.showNoTitleDialogWithOptions(
        text, left, right, leftColor, rightColor, cancelAble, canceledOnTouchOutside, dismiss, cancel, callBack
    )

    /** Kotlin's default-argument form: bit n of mask keeps the default of the n-th value after the manager. */
    @JvmStatic
    fun showNoTitleDialogWithOptions(
        manager: FragmentManager, text: String, left: String?, right: String?,
        leftColor: String?, rightColor: String?, cancelAble: Boolean,
        canceledOnTouchOutside: Boolean, dismiss: Boolean,
        cancel: (() -> Unit)?, callBack: (() -> Unit)?, mask: Int
    ): NoTitleDialog = manager.showNoTitleDialogWithOptions(
        text,
        if (left == null || mask and 2 != 0) "" else left,
        if (right == null || mask and 4 != 0) "" else right,
        if (leftColor == null || mask and 8 != 0) "" else leftColor,
        if (rightColor == null || mask and 16 != 0) "" else rightColor,
        if (mask and 32 != 0) false else cancelAble,
        if (mask and 64 != 0) true else canceledOnTouchOutside,
        if (mask and 128 != 0) true else dismiss,
        if (mask and 256 != 0) null else cancel,
        if (mask and 512 != 0) null else callBack
    )

    @JvmStatic
    fun showLoginTipsDialog(context: Context) = context.showLoginTipsDialog()

    // ---- permissions ----

    @JvmStatic
    @JvmOverloads
    fun requestPermissionsForActivity(
        context: Context,
        args: Array<out String?>,
        permissionName: String,
        callback: ((Boolean) -> Any?)? = null
    ) = askPermissions(context, args, permissionName, callback?.let { cb -> { granted: Boolean -> cb(granted); Unit } })

    /** The same request, reported to an XXPermissions-style callback. */
    @JvmStatic
    fun requestPermissionsForActivity(
        context: Context,
        args: Array<out String?>,
        permissionName: String,
        callback: OnPermissionCallback
    ) {
        // The list is taken once and reported in full either way. Success passes true for "all
        // granted", and denial passes false for the never-ask-again flag, because askPermissions
        // yields only one Boolean.
        val permissions = args.filterNotNull().toMutableList()
        askPermissions(context, args, permissionName) { granted: Boolean ->
            if (granted) {
                callback.onGranted(permissions, true)
            } else {
                callback.onDenied(permissions, false)
            }
        }
    }

    // @JvmName keeps this vararg version apart from the array overload above, since both compile
    // to a String[] parameter.
    @JvmStatic
    @JvmName("requestPermissionsForActivityVararg")
    fun requestPermissionsForActivity(
        context: Context,
        vararg permissions: String,
        tip: String,
        callback: ((Boolean) -> Unit)? = null
    ) = askPermissions(context, permissions, tip, callback)

    // A null activity does nothing, and the callback is never called.
    @JvmStatic
    @JvmOverloads
    fun requestPermissionsForFragmentActivity(
        activity: Context?,
        args: Array<out String?>,
        permissionName: String,
        callback: ((Boolean) -> Unit)? = null
    ) {
        if (activity != null) askPermissions(activity, args, permissionName, callback)
    }

    // Renamed for the same reason as requestPermissionsForActivityVararg: the vararg and array
    // forms share one JVM signature.
    @JvmStatic
    @JvmName("requestPermissionsForFragmentActivityVararg")
    fun requestPermissionsForFragmentActivity(
        activity: Context?,
        vararg permissions: String,
        reason: String,
        callback: ((Boolean) -> Unit)? = null
    ) {
        if (activity != null) askPermissions(activity, permissions, reason, callback)
    }

    @JvmStatic
    @JvmOverloads
    fun requestPermissions(
        context: Context,
        args: Array<out String?>,
        permissionName: String,
        callback: ((Boolean) -> Unit)? = null
    ) = askPermissions(context, args, permissionName, callback)

    @JvmStatic
    fun requestPermission(context: Context, args: Array<out String?>, permissionName: String, callback: ((Boolean) -> Unit)?) =
        askPermissions(context, args, permissionName, callback)

    /**
     * Asks for the permissions after the explanation dialog; the callback gets true when all are
     * granted. Without a FragmentActivity no dialog can be shown: the callback then only reports
     * whether they are already granted.
     */
    private fun askPermissions(
        context: Context,
        args: Array<out String?>,
        permissionName: String,
        callback: ((Boolean) -> Unit)?
    ) {
        // Null entries are dropped first. The cast then decides between the dialog path and a
        // check without a prompt.
        val permissions = args.filterNotNull().toTypedArray()
        val activity = context as? FragmentActivity
        // Without a FragmentActivity there is no fragment manager for the dialog. The callback
        // reports whether every permission is already granted, with no request and no storage
        // substitution; an empty list gives true.
        if (activity == null) {
            callback?.invoke(permissions.all {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            })
            return
        }
        // The context and the fragment manager come from the same activity.
        requestPermissionsWithTips(
            activity, activity.supportFragmentManager, *permissions,
            permissionName = permissionName, callback = callback
        )
    }

    // ---- keyboard and text fields ----

    @JvmStatic
    fun getTrimmedText(editText: EditText): String = editText.getTrimmedText()

    @JvmStatic
    fun getInputText(editText: EditText): String = editText.getTrimmedText()

    @JvmStatic
    fun getTrimmedTextView(textView: TextView): String = textView.getTrimmedTextView()

    @JvmStatic
    fun focusEditTextSoftInput(activity: Activity, editText: EditText?) {
        if (editText != null) app.util.focusEditTextSoftInput(activity, editText)
    }

    @JvmStatic
    fun showSoftInput(activity: Activity, editText: EditText?) {
        // A null field is ignored and the keyboard stays as it is.
        if (editText != null) app.util.showSoftInput(activity, editText)
    }

    /** Focuses the field and opens the keyboard for it. */
    @JvmStatic
    fun focusAndShowKeyboard(activity: Activity, editText: EditText?) = showSoftInput(activity, editText)

    @JvmStatic
    fun hideSoftInput(activity: Activity?) {
        activity?.hideSoftInput()
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity?) = hideSoftInput(activity)

    @JvmStatic
    fun copyToClipboard(context: Context, text: String?) = context.copyToClipboard(text)

    @JvmStatic
    fun copyText(context: Context, text: String?) = context.copyToClipboard(text)

    @JvmStatic
    fun fromHtml(html: String): Spanned = html.toSpanned()

    // A null text renders as an empty CharSequence.
    @JvmStatic
    fun buildEmojiText(text: String?, padding: Boolean): CharSequence = app.util.buildEmojiText(text ?: "", padding)

    // A null text goes through the special-character pass as "".
    @JvmStatic
    fun buildEmojiTextFromSpecial(text: String?): CharSequence = app.util.buildEmojiTextFromSpecial(text ?: "")

    /** Puts back the unsent text of this chat into the input field. */
    @JvmStatic
    fun restoreWaitSend(context: Context, editText: EditText, imId: String?, otherImId: String?) =
        app.util.restoreWaitSend(context, editText, imId ?: "", otherImId ?: "")

    // Null ids become "", the same as in restoreWaitSend, so a draft saved here is found there
    // under the same key.
    @JvmStatic
    fun saveWaitSendAndUpdateFriend(
        context: Context, imId: String?, otherImId: String?, text: String, messages: List<ChatMessage>?
    ) = saveWaitSend(context, imId ?: "", otherImId ?: "", text, messages)

    // ---- views ----

    @JvmStatic
    fun setDrawableEnd(textView: TextView?, @DrawableRes drawableResId: Int) {
        textView?.setDrawableEnd(drawableResId)
    }

    @JvmStatic
    fun setTextViewDrawable(textView: TextView, @DrawableRes drawableResId: Int) = textView.setDrawableEnd(drawableResId)

    @JvmStatic
    fun setListItemBackground(view: View, size: Int, position: Int) = view.setListItemBackground(size, position)

    @JvmStatic
    fun setListItemBottomBackground(view: View, size: Int, position: Int) = view.setListItemBottomBackground(size, position)

    @JvmStatic
    fun captureViewBitmap(view: View): Bitmap = view.captureViewBitmap()

    @JvmStatic
    fun setRoundOutline(view: View) = view.setRoundOutline()

    @JvmStatic
    fun playPraiseAnimation(view: View) = view.playPraiseAnimation()

    @JvmStatic
    fun shakeView(view: View) = view.shakeView()

    @JvmStatic
    fun tintImage(imageView: ImageView, @ColorInt color: Int) = imageView.tintImage(color)

    @JvmStatic
    fun setShapeColor(view: ShapeTextView, color: String) = setShapeSolidColor(view, color)

    @JvmStatic
    fun setWindowBrightness(activity: Activity, brightness: Float) = app.util.setWindowBrightness(activity, brightness)

    @JvmStatic
    fun showSkeletonScreen(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>?, @LayoutRes layout: Int)
        : RecyclerViewSkeletonScreen = recyclerView.showSkeletonScreen(adapter, layout)

    @JvmStatic
    fun disableLoadMoreWhenNotFull(layout: SmartRefreshLayout) = layout.disableLoadMoreWhenNotFull()

    @JvmStatic
    fun finishRefreshAndLoad(layout: SmartRefreshLayout) = layout.finishRefreshAndLoadMore()

    @JvmStatic
    fun destroyWebView(webView: WebView?) = app.util.destroyWebView(webView)

    // ---- sizes ----

    @JvmStatic
    fun dp2px(dpValue: Int): Int = app.util.dp2px(dpValue)

    // This overload rounds with the display density. dp2px(Int) uses QMUI's helper on the
    // application context instead.
    @JvmStatic
    fun dp2px(context: Context, dpValue: Float): Int = app.util.dpToPxDensity(context, dpValue)

    /** dp to px from the system display metrics. */
    @JvmStatic
    fun dpToPx(value: Int): Float = dpToPxFloat(value)

    @JvmStatic
    fun dpToPxDensity(context: Context, dpValue: Float): Int = app.util.dpToPxDensity(context, dpValue)

    @JvmStatic
    fun dpToPxScaled(context: Context, spValue: Float): Int = app.util.dpToPxScaled(context, spValue)

    // ---- colours, drawables and theme attributes ----

    @JvmStatic
    fun getDrawable(id: Int, context: Context): Drawable? = app.util.getDrawable(id, context)

    /** A theme attribute id is resolved through the theme, a drawable id is loaded as it is. */
    @JvmStatic
    fun getThemeDrawable(context: Context, id: Int): Drawable? =
        if (isAttr(context, id)) context.getThemeAttrDrawable(id) else context.getThemeDrawable(id)

    // Asks the resources for the type name of id, where "attr" marks a theme attribute. An id the
    // resources do not know throws NotFoundException and counts as a plain drawable id.
    private fun isAttr(context: Context, id: Int): Boolean = try {
        "attr" == context.resources.getResourceTypeName(id)
    } catch (e: Resources.NotFoundException) {
        false
    }

    @JvmStatic
    fun getThemeAttrDrawable(context: Context, @AttrRes attr: Int): Drawable? = context.getThemeAttrDrawable(attr)

    @JvmStatic
    fun getColorRes(context: Context, @ColorRes id: Int): Int = context.getColorRes(id)

    @JvmStatic
    fun getColorById(@ColorRes id: Int, context: Context): Int = getColorCompat(id, context)

    @JvmStatic
    fun getColor(@ColorRes id: Int, context: Context): Int = getColorCompat(id, context)

    /** The colour of a theme attribute; 0 without a context. */
    @JvmStatic
    fun getThemeColor(context: Context?, @AttrRes attr: Int): Int = context?.getThemeColor(attr) ?: 0

    @JvmStatic
    fun getAttrColor(context: Context?, @AttrRes attr: Int): Int = getThemeColor(context, attr)

    @JvmStatic
    fun getColorByAttr(context: Context?, @AttrRes attr: Int): Int = getThemeColor(context, attr)

    /** The resource id a theme attribute points at. */
    @JvmStatic
    fun getThemeResourceId(context: Context, @AttrRes attr: Int): Int = context.getThemeResourceId(attr)

    // This name and the seven lookups after it all return the same resourceId from
    // getThemeResourceId.
    @JvmStatic
    fun getThemeResource(context: Context, @AttrRes attr: Int): Int = context.getThemeResourceId(attr)

    @JvmStatic
    fun getThemeAttrResource(context: Context, @AttrRes attr: Int): Int = context.getThemeResourceId(attr)

    @JvmStatic
    fun getThemeAttrValue(context: Context, @AttrRes attr: Int): Int = context.getThemeResourceId(attr)

    @JvmStatic
    fun getAttrResource(context: Context, @AttrRes attr: Int): Int = context.getThemeResourceId(attr)

    @JvmStatic
    fun getAttrResId(context: Context, @AttrRes attr: Int): Int = context.getThemeResourceId(attr)

    @JvmStatic
    fun getAttrResourceId(context: Context, @AttrRes attr: Int): Int = context.getThemeResourceId(attr)

    @JvmStatic
    fun resolveThemeAttr(context: Context, @AttrRes attr: Int): Int = context.getThemeResourceId(attr)

    @JvmStatic
    fun getSubscribeIcon(subscribeType: Int): Int = app.util.getSubscribeIcon(subscribeType)

    // ---- images ----

    @JvmStatic
    fun isGifFile(path: String?): Boolean = app.util.isGifFile(path)

    @JvmStatic
    fun isJpegOrPng(imagePath: String?): Boolean = app.util.isJpegOrPng(imagePath)

    @JvmStatic
    fun loadPictureWithoutDestroyed(imageView: ImageView?, context: Context?, imagePath: String?) {
        if (imageView != null) app.util.loadPictureWithoutDestroyed(imageView, context, imagePath)
    }

    @JvmStatic
    fun loadUserIcon(imageView: ImageView?, context: Context?, userId: String?) {
        if (imageView != null) app.util.loadUserIcon(imageView, context, userId)
    }

    @JvmStatic
    fun loadGroupIcon(imageView: ImageView?, context: Context?, url: String?) {
        if (imageView != null) app.util.loadGroupIcon(imageView, context, url)
    }

    /** A group's (room's) icon. */
    @JvmStatic
    fun displayImage(imageView: ImageView?, context: Context?, url: String?) {
        // Uses loadGroupIcon with its circle crop and group fallback picture.
        if (imageView != null) app.util.loadGroupIcon(imageView, context, url)
    }

    @JvmStatic
    fun loadResourcePicture(imageView: ImageView?, context: Context, resId: Int) {
        if (imageView != null) app.util.loadResourcePicture(imageView, context, resId)
    }

    @JvmStatic
    fun loadCenterCropPicture(imageView: ImageView?, url: String?, @DrawableRes default: Int, @DrawableRes error: Int) {
        if (imageView != null) app.util.loadCenterCropPicture(imageView, url, default, error)
    }

    @JvmStatic
    fun loadPictureAllCache(imageView: ImageView?, url: String?, @DrawableRes default: Int, @DrawableRes error: Int) {
        if (imageView != null) app.util.loadPictureAllCache(imageView, url, default, error)
    }

    @JvmStatic
    fun loadGifOrPicture(imageView: ImageView?, context: Context?, url: String?) {
        if (imageView != null) app.util.loadGifOrPicture(imageView, context, url)
    }

    @JvmStatic
    fun loadPictureResource(imageView: ImageView?, context: Context?, url: String?) {
        if (imageView != null) app.util.loadPictureResource(imageView, context, url)
    }

    @JvmStatic
    fun loadCircleHeader(imageView: ImageView?, context: Context?) {
        if (imageView != null) app.util.loadCircleHeader(imageView, context)
    }

    /** The current user's round head picture. */
    @JvmStatic
    fun loadUserAvatar(imageView: ImageView?, context: Context?) {
        // Same as loadCircleHeader, including writing the "icon" keys that loadUserIcon reads.
        if (imageView != null) app.util.loadCircleHeader(imageView, context)
    }

    @JvmStatic
    fun loadRoundedPicture(imageView: ImageView?, url: String?, radius: Int) {
        if (imageView != null) imageView.loadRoundedPicture(url, radius)
    }

    @JvmStatic
    fun loadRadiusResourcePicture(imageView: ImageView?, context: Context?, iconResource: Int, radius: Int) {
        if (imageView != null) app.util.loadRadiusResourcePicture(imageView, context, iconResource, radius)
    }

    @JvmStatic
    fun loadRoundedPictureWithError(imageView: ImageView?, context: Context?, url: String?, @DrawableRes iconResource: Int, radius: Int) {
        if (imageView != null) app.util.loadRoundedPictureWithError(imageView, context, url, iconResource, radius)
    }

    /** An empty address shows the default service icon. */
    @JvmStatic
    fun loadServiceIcon(imageView: ImageView?, context: Context?, url: String?) {
        // A null URL becomes "", so it shows the default icon without a Glide request.
        if (imageView != null) app.util.loadServiceIcon(imageView, context, url ?: "")
    }

    @JvmStatic
    fun loadMsgPicture(imageView: ImageView?, context: Context?, url: String?) {
        if (imageView != null) app.util.loadMsgPicture(imageView, context, url)
    }

    /** A round picture (an alumni head picture); a missing view is skipped. */
    @JvmStatic
    fun loadImage(imageView: ImageView?, context: Context?, url: String?) {
        // Uses loadMsgPicture's circle crop and msgTime signature.
        if (imageView != null) app.util.loadMsgPicture(imageView, context, url)
    }

    @JvmStatic
    fun clearGlideDiskCache(context: Context) = app.util.clearGlideDiskCache(context)

    // ---- camera frames and faces ----

    /** NV21 frame of a camera mounted at 90 degrees, turned upright. */
    @JvmStatic
    fun flipNv21(data: ByteArray, width: Int, height: Int): ByteArray = rotateYuv90(data, width, height)

    /** NV21 frame of a camera mounted at 180 degrees, turned upright. */
    @JvmStatic
    fun rotateNv21(data: ByteArray, width: Int, height: Int): ByteArray = rotateYuv180(data, width, height)

    /** NV21 frame of a camera mounted at 270 degrees, turned upright. */
    @JvmStatic
    fun nv12ToNv21(data: ByteArray, width: Int, height: Int): ByteArray = transposeAndRotateYuv180(data, width, height)

    // Returns the square around the eyes, or null.
    @JvmStatic
    fun detectFaceRect(bitmap: Bitmap?): Rect? = detectFace(bitmap)

    // Returns an empty Rect or null, never a face position.
    @JvmStatic
    fun detectFacesRect(bitmap: Bitmap?): Rect? = detectFaces(bitmap)

    @JvmStatic
    fun checkFingerprintState(activity: Activity): CodeMessage = checkFingerprint(activity)

    // ---- stored values ----

    @JvmStatic
    fun getFaceFingerprintValue(context: Context, key: String, defaultValue: Any?): Any? =
        getFaceFingerprintData(context, key, defaultValue)

    @JvmStatic
    fun putFaceFingerprintValue(context: Context, key: String, value: Any?) = putFaceFingerprintData(context, key, value)

    @JvmStatic
    fun getSdkAccessToken(context: Context): String = app.util.getSdkAccessToken(context)

    /** The SDK access token the CAS login sends, as stored for this context. */
    @JvmStatic
    fun generateToken(context: Context): String = app.util.getSdkAccessToken(context)

    /** The SDK access token that a token seed (AuthManager.getTokenSeed, the stored SDK token) stands for. */
    @JvmStatic
    fun generateToken(seed: String): String = seed

    /** Debug settings ("DEBUG_INFO"), as the debug screen keeps them. */
    @JvmStatic
    fun getDebugString(context: Context?, key: String): String = app.util.getDebugString(context, key) ?: ""

    @JvmStatic
    fun getDebugBoolean(context: Context?, key: String): Boolean = app.util.getDebugBoolean(context, key)

    /** A missing key reads as "". */
    @JvmStatic
    fun getString(context: Context?, key: String): String = app.util.getDebugString(context, key) ?: ""

    // These generic names read and write the DEBUG_INFO file, not CommonUtils or LoginPrefs.
    @JvmStatic
    fun putString(context: Context?, key: String, value: String) = putDebugString(context, key, value)

    @JvmStatic
    fun getBoolean(context: Context?, key: String): Boolean = app.util.getDebugBoolean(context, key)

    @JvmStatic
    fun putBoolean(context: Context?, key: String, value: Boolean) = putDebugBoolean(context, key, value)

    /** Without a context nothing is saved. */
    @JvmStatic
    fun saveLoginUser(context: Context?, loginResult: UserInfoWrapper, gson: Gson) {
        if (context != null) app.util.saveLoginUser(context, loginResult, gson)
    }

    // ---- app, device and account ----

    /** The app's name and version, sent as User-Agent and appended to the web views' one. */
    @JvmStatic
    fun getBuildInfo(): String = getWebViewUserAgent()

    // @get:JvmName("buildInfo") is needed because the property's default getter, getBuildInfo(),
    // would clash with the getBuildInfo() function above.
    @get:JvmName("buildInfo")
    @JvmStatic
    val buildInfo: String
        get() = getWebViewUserAgent()

    /** The app's id for this device; the application context serves when none is given. */
    @JvmStatic
    fun getOnlyDeviceValue(context: Context?): String = (context ?: MyApplication.appContext!!).getOnlyDeviceValue()

    @JvmStatic
    fun getDeviceId(context: Context?): String = getOnlyDeviceValue(context)

    @JvmStatic
    fun getHomeAppPackages(context: Context): List<String> = context.getHomeAppPackages()

    @JvmStatic
    fun isAppInForeground(context: Context): Boolean = context.isAppInForeground()

    @JvmStatic
    fun isCalling(context: Context): Boolean = context.isCalling()

    @JvmStatic
    fun getLanguageType(context: Context): Int = LanguageUtil.getLanguageType(context)

    /** The demo account ("edu20150413"), for which chat and the alumni circle are hidden. */
    @JvmStatic
    fun isEduKeyValid(): Boolean = isDemoAccount()

    /** Identities without full access: none, graduate, new student or other. */
    @JvmStatic
    fun isNewIdentity(context: Context?): Boolean = context == null || isRestrictedIdentity(context)

    /** Without a network the error screen opens and true is returned, so the click stops. */
    @JvmStatic
    fun toggleNetworkState(context: Context?): Boolean {
        // Falls back to the application context. With neither, it returns true as if offline, so
        // callers stop.
        val ctx = context ?: MyApplication.appContext ?: return true
        // When connected it returns false at once. Only the offline case opens the error screen.
        if (CommonUtils.isNetworkConnected(ctx)) return false
        CommonUtils.startNetErrorActivity(ctx)
        return true
    }

    // Runs the same check, so being offline also opens the error screen here.
    @JvmStatic
    fun isTimeout(context: Context?): Boolean = toggleNetworkState(context)

    @JvmStatic
    fun getRealPathFromUri(context: Context?, uri: Uri?): String? = getPathFromUri(context, uri)

    // Passes on the Exception from the top-level function. @Throws makes Java callers catch it.
    @JvmStatic
    @Throws(Exception::class)
    fun getFileNameFromDisposition(url: String?, disposition: String?): String =
        app.util.getFileNameFromDisposition(url, disposition)

    // ---- share ----

    @JvmStatic
    fun shareToQq(context: Context, shareInfo: ShareBean) = app.util.shareToQq(context, shareInfo)

    @JvmStatic
    fun shareToWeChat(context: Context, shareType: ShareBean) = context.shareToWeChat(shareType)

    @JvmStatic
    fun shareToDingTalk(activity: Activity, shareType: ShareBean) = activity.shareToDingTalk(shareType)
}
