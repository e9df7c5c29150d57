/*
 * Screen for composing an alumni-circle post in one of three modes chosen by the "DyType" extra:
 * 1000 is a normal post with a picture grid and a saved draft, 2000 forwards an existing post, and
 * 3000 posts for an account whose id comes in "mp_id". Picture paths, label, location and quoted
 * account message are kept in fields, and dialogs, the photo picker and the preview screen update
 * them. Publishing runs in order: check the input, upload the pictures (compressing them first
 * unless the original-image flag is set), join the returned URLs into one string, then send the
 * publish request. On success the draft cache is cleared, refresh events are posted on EventBus,
 * and the screen finishes.
 */
package com.edu.eduapp.function.home.vfx.release

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.edu.eduapp.R
import com.edu.eduapp.adapter.AdapterPicture
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityReleaseInfoBinding
import com.edu.eduapp.http.bean.AlumniListBean
import com.edu.eduapp.http.bean.MpMessageBean
import com.edu.eduapp.utils.picture.UploadDataBean
import com.edu.eduapp.utils.picture.UploadPicture
import com.edu.eduapp.widget.photopicker.PhotoPagerAdapter
import com.edu.eduapp.widget.photopicker.SelectModel
import com.edu.eduapp.widget.photopicker.intent.PhotoPickerIntent
import com.edu.eduapp.widget.photopicker.intent.PhotoPreviewIntent
import com.edu.eduapp.xmpp.util.DisplayUtil
import com.edu.eduapp.xmpp.util.ScreenUtil
import com.google.gson.Gson
import com.hjq.toast.Toaster
import com.tendcloud.tenddata.TalkingDataSDK
import com.wildma.idcardcamera.utils.CommonUtils.isFastClick
import app.util.bundle.Helpers as RxTransformers
import app.util.AppUtils.autoDisposeConverter
import app.util.getDrawable
import app.util.AppUtils.getThemeColor
import app.util.loadPictureResource
import app.util.AppUtils.requestPermissionsForActivity
import app.util.AppUtils.setRoundOutline
import app.util.showNoTitleDialogWithOptions
import app.util.trimmedText
import app.util3.CommonUtils
import app.util3.LanguageUtil
import app.util.prefs.LoginPrefs
import app.base.SimpleTextWatcher
import app.base.ServiceErrorHelper
import app.event.RefreshEvent
import app.event.PostReleasedEvent
import app.event.AddressBundle
import alumni.feed.AlumniPresenter
import alumni.feed.DynamicDetailObserver
import app.home.release.CompressImagesTask
import app.home.release.UploadCallback
import app.network.BaseCallback
import app.network.ApiServiceFactory
import app.bean.ActionRequest
import app.bean.ApiResponse
import app.bean.TagBean as CommentBean
import app.core.common.network.bean.ForwardRequest
import app.core.common.network.bean.PublishRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * 校友圈发布个人动态页面
 */
class ReleaseInfoActivity : ViewActivity<ActivityReleaseInfoBinding>(), AdapterPicture.PictureActionListener {
    /**
     * Shared serializer for draft values: the picture list, label and location are written as JSON
     * in saveDraft and read back in initView.
     */
    private val gson = Gson()
    /**
     * Chosen label; publish sends its subtitle as the label id, while the label view shows its
     * title.
     */
    private var label: AddressBundle? = null
    /**
     * Chosen location; setLocation keeps it null when the chosen street is the sentinel string, so
     * publish and forward skip the location fields.
     */
    private var location: AddressBundle? = null
    /**
     * Quoted account message; in forward mode it comes from the post being forwarded and cannot be
     * changed.
     */
    private var mpMessage: MpMessageBean? = null
    /**
     * Mode flag read from the "DyType" extra; 1000 is the default when the extra is absent.
     */
    private var dyType = 1000
    /**
     * Post being forwarded; set only in mode 2000, and the forward request is refused while it is
     * null.
     */
    private var forwardBean: AlumniListBean? = null
    /**
     * Holds the comment chain built by buildForwardHint, which is also shown as the input hint.
     */
    private var forwardHint = ""
    /**
     * Created only in modes 1000 and 3000, so it stays null on the forward screen, which hides the
     * grid.
     */
    private var pictureAdapter: AdapterPicture? = null

    //图片URI集合
    private var picturePaths: MutableList<String> = ArrayList()

    /**
     * Set in initView; loadDynamicDetail does nothing while it is still null.
     */
    private var presenter: AlumniPresenter? = null

    /**
     * Set from the picker result; when true, the upload skips CompressImagesTask and sends the
     * files as chosen.
     */
    private var isOriginalPicture = false //是否使用原图
    /**
     * Overwrites the draft: the cache is cleared first, so a label or location that is now null
     * leaves no stale value behind. Content is the trimmed text, and pictures are saved as a JSON
     * array of local paths.
     */
    private fun saveDraft() {
        try {
            CommonUtils.clearAlumniCache(this)
            val sp = getSharedPreferences("alumni_cache", MODE_PRIVATE)
            val editor = sp.edit()
            editor.putString("content", binding.content.trimmedText)
            editor.putString("picture", gson.toJson(picturePaths))
            if (label != null) {
                editor.putString("label", gson.toJson(label))
            }
            if (location != null) {
                editor.putString("location", gson.toJson(location))
            }
            // apply() writes asynchronously, so confirmExit can finish right after calling this.
            editor.apply()
        } catch (e: Exception) {
            // 草稿保存失败时忽略
        }
    }

    /**
     * Opens multi-select with the camera and preselects the current paths; the result comes back
     * in onActivityResult with request code 1.
     */
    private fun openPhotoPicker() {
        val photoPickerIntent = PhotoPickerIntent(this)
        photoPickerIntent.setSelectModel(SelectModel.MULTI)
        photoPickerIntent.setShowCarema(true)
        // The cast holds because picturePaths is always given an ArrayList, both at creation and
        // when replaced after a preview.
        photoPickerIntent.setSelectedPaths(picturePaths as ArrayList<String>)
        startActivityForResult(photoPickerIntent, 1)
    }

    /**
     * Sets up the shared rows, then branches on dyType: the forward layout, the account-post
     * layout, or the normal layout with draft restore.
     */
    override fun initView() {
        presenter = AlumniPresenter(this, this)
        //需要修改图片着色的图片以代码方式进行着色
        binding.location.setCompoundDrawables(
            getTintedDrawable(R.drawable.edu_alumni_location_un, true),
            null,
            getTintedDrawable(R.drawable.next_page_black, true),
            null
        )
        // Label, location and account rows start in their unselected look: an icon tinted for the
        // theme plus a trailing arrow.
        binding.label.setCompoundDrawables(
            getTintedDrawable(R.drawable.edu_alumni_label_un, true),
            null,
            getTintedDrawable(R.drawable.next_page_black, true),
            null
        )
        binding.mpMsg.setCompoundDrawables(
            getTintedDrawable(R.drawable.edu_alumni_mp_un, true),
            null,
            getTintedDrawable(R.drawable.next_page_black, true),
            null
        )
        // Updates the counter on each edit, e.g. 25 characters shows "25/600".
        binding.content.addTextChangedListener(object : SimpleTextWatcher() {
            @SuppressLint("SetTextI18n")
            override fun onTextUpdated(text: String) {
                binding.contentNum.text = text.length.toString() + "/600"
            }
        })
        binding.titleLayout.leftBtn.setText(R.string.cancel)
        // Both title buttons go through onClick, which tells them apart by view id.
        binding.titleLayout.leftBtn.setOnClickListener(::onClick)
        binding.titleLayout.rightBtn.setText(R.string.edu_alumni_publish)
        binding.titleLayout.rightBtn.setOnClickListener(::onClick)
        dyType = intent.getIntExtra("DyType", 1000)
        if (dyType == 2000) {
            binding.titleLayout.title.setText(R.string.forward)
            binding.content.setHint(R.string.edu_alumni_forward)
            binding.recyclerView.visibility = View.GONE //如果是转发动态，将图片列表隐藏
            // Forward mode requires the "dynamic" extra; the cast fails if it is missing or of
            // another type.
            forwardBean = intent.getSerializableExtra("dynamic") as AlumniListBean
            // A forwarded post keeps the original label, so the label row cannot be opened or
            // cleared.
            binding.label.isEnabled = false
            binding.labelClose.visibility = View.GONE
            if (TextUtils.isEmpty(forwardBean!!.lableName)) {
                binding.labelLayout.visibility = View.GONE
            } else {
                binding.label.text = forwardBean!!.lableName
                binding.label.setCompoundDrawables(
                    getTintedDrawable(R.drawable.edu_alumni_label, false),
                    null,
                    null,
                    null
                )
                //无法删除转发的标签
                binding.labelClose.visibility = View.GONE
            }
            // The forward preview is inflated from its stub only in this mode, and the lookups
            // below depend on it.
            findViewById<ViewStub>(R.id.forward).inflate()
            val forwardContent = findViewById<TextView>(R.id.forwardContent)
            var contentBuffer = StringBuilder()
            var imageUrl: String? = null
            //接下来我要转发动态的类型
            if (forwardBean!!.actionType == 1) { //原动态 - 添加
                contentBuffer.append("<b>").append(forwardBean!!.nickName).append("：</b>")
                    .append(forwardBean!!.content)
                imageUrl = forwardBean!!.image
                // Fetches the post's comment chain; buildForwardHint turns it into the input hint
                // when the reply arrives.
                loadDynamicDetail(forwardBean!!.id.toString())
                forwardContent.text = Html.fromHtml(contentBuffer.toString())
                mpMessage = forwardBean!!.mpQuoteMsginfo
            } else if (forwardBean!!.actionType == 5) { //原动态 - 转发
                loadDynamicDetail(forwardBean!!.id.toString())
                // 0 means the original post still exists; any other value shows the
                // deleted-content text in gray, with no picture or account message.
                if (forwardBean!!.oriDynamicIsDelete == 0) {
                    contentBuffer.append("<b>").append(forwardBean!!.oriDynamic.nickName)
                        .append("：</b>")
                        .append(forwardBean!!.oriDynamic.content)
                    forwardContent.text = Html.fromHtml(contentBuffer.toString())
                    imageUrl = forwardBean!!.oriDynamic.image
                    mpMessage = forwardBean!!.oriDynamic.mpQuoteMsginfo
                } else {
                    forwardContent.setText(R.string.edu_alumni_content_delete)
                    forwardContent.setTextColor(resources.getColor(R.color.alumni_gay))
                }
            }
            //图片部分只加载一张图片的缩略图显示（有些动态没有图）
            val forwardPicture = findViewById<ImageView>(R.id.forwardPicture)
            // The image field is a comma-separated list of "original-thumbnail" pairs, the same
            // format uploadSuccess builds. For "a-b,c-d" the first pair "a-b" is split on '-' and
            // "b" is loaded.
            if (!TextUtils.isEmpty(imageUrl)) {
                val pictureList = ArrayList(listOf(*imageUrl!!.split(",".toRegex()).toTypedArray()))
                val path = pictureList[0].split("-".toRegex()).toTypedArray()
                loadPictureResource(forwardPicture, context, path[1])
            } else {
                forwardPicture.visibility = View.GONE
            }
            //如果是带公众号消息的转发，原动态的公众号消息也需要加载显示
            if (mpMessage != null) {
                binding.mpMsgLayout.visibility = View.VISIBLE
                setMpMessage(mpMessage)
                binding.mpMsgClose.visibility = View.GONE
                binding.mpMsg.isEnabled = false
            }
            //给转发的布局设置圆角
            val view = findViewById<LinearLayout>(R.id.forwardBackground)
            // Rounds the corners of the inflated forward container.
            setRoundOutline(view)
        } else if (dyType == 3000) {
            binding.titleLayout.title.setText(R.string.edu_alumni_publish_dynamics)
            // Three columns; each cell is a third of the screen width minus 12 dp. For example, if
            // the screen is 1080 px and 12 dp converts to 36 px, each cell is (1080-36)/3 = 348
            // px.
            binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
            val itemWidth = (ScreenUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 12f)) / 3
            pictureAdapter = AdapterPicture(itemWidth)
            binding.recyclerView.adapter = pictureAdapter
            pictureAdapter?.setPictures(picturePaths)
            pictureAdapter?.listener = this@ReleaseInfoActivity
            // Account posts show the message row for picking a message to quote, and no draft is
            // restored in this mode.
            binding.mpMsgLayout.visibility = View.VISIBLE
        } else if (dyType == 1000) {
            binding.titleLayout.title.setText(R.string.edu_alumni_publish_dynamics)
            binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
            val itemWidth = (ScreenUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 12f)) / 3
            pictureAdapter = AdapterPicture(itemWidth)
            binding.recyclerView.adapter = pictureAdapter
            pictureAdapter?.setPictures(picturePaths)
            pictureAdapter?.listener = this@ReleaseInfoActivity
            // Only normal posts restore the draft. Any read or parse failure lands in the catch,
            // so the fields read after the failure keep their defaults.
            try {
                val content = CommonUtils.getAlumniCacheString(this, "content")
                binding.content.setText(content)
                val storedPictureJson = CommonUtils.getAlumniCacheString(this, "picture")
                // Gson returns a raw mutable list here, and it is treated as a list of path
                // strings.
                val storedPictureList =
                    gson.fromJson<MutableList<String>>(storedPictureJson, MutableList::class.java)
                if (!storedPictureList.isEmpty()) {
                    //先切除不存在的缓存图片
                    for (i in storedPictureList.size - 1 downTo 0) {
                        val file = File(storedPictureList[i])
                        if (!file.exists()) storedPictureList.removeAt(i)
                    }
                    //恢复UI
                    picturePaths.clear()
                    picturePaths.addAll(storedPictureList)
                    // The adapter is refreshed two seconds later rather than at once; the path
                    // list itself is already restored.
                    Handler().postDelayed({ refreshPictureAdapter() }, 2000)
                }
                val labelJson = CommonUtils.getAlumniCacheString(this, "label")
                // A missing label or location entry gives null, which the setters treat as
                // clearing.
                setLabel(gson.fromJson(labelJson, AddressBundle::class.java))
                val gpsJson = CommonUtils.getAlumniCacheString(this, "location")
                setLocation(gson.fromJson(gpsJson, AddressBundle::class.java))
            } catch (e: Exception) {
                // 缓存信息读取失败时忽略
            }
        }
    }

    override fun initListener() {
        // Creates the view binding for the activity layout.
        binding = ActivityReleaseInfoBinding.inflate(layoutInflater)
    }

    fun onClick(v: View) {
        // Repeated taps within the fast-click window are ignored, which stops double publishing.
        if (isFastClick()) {
            return
        }
        when (v.id) {
            // Forward and account screens close at once; a normal post goes through confirmExit so
            // the user can keep a draft.
            R.id.left_btn -> if (dyType == 2000 || dyType == 3000) {
                finish()
            } else {
                confirmExit()
            }
            // A forward needs non-empty text. It sends the original post id, the original label id
            // and the optional location, and UploadCallback handles the reply.
            R.id.right_btn -> if (dyType == 2000) {
                if (forwardBean == null) {
                    showToast(R.string.data_exception)
                    return
                }
                val content = binding.content.trimmedText
                if (TextUtils.isEmpty(content)) {
                    showToast(R.string.edu_alumni_release_text_not)
                    return
                }
                showLoadingDialog()
                val forward = ForwardRequest()
                forward.userId = LoginPrefs.getString(context, "userId")
                forward.actionId = forwardBean!!.id.toString()
                forward.content = content
                forward.lableId = forwardBean!!.lableId.toString()
                // Copies the four location fields into the request in the same field order publish
                // uses.
                if (location != null) {
                    forward.latitude = location!!.country
                    forward.longitude = location!!.province
                    forward.address = location!!.street
                    forward.addressDetail = location!!.city
                }
                val event = HashMap<String, Any>()
                event[MyApplication.context.getString(R.string.app_name)] = "App Name"
                TalkingDataSDK.onEvent(MyApplication.context, "校友圈-列表-点击转发-发布转发", event)
                val response = ApiServiceFactory.secondaryService.forwardDynamic(LanguageUtil.getLanguageType(context), forward)
                RxTransformers.applyTransformer(response).`as`(autoDisposeConverter(this)).subscribe(UploadCallback(this))
            } else { //普通发布和公众号消息的发布
                // A normal or account post needs text or at least one picture. With no pictures it
                // publishes at once with an empty image string.
                if (picturePaths.size == 0 && TextUtils.isEmpty(binding.content.trimmedText)) {
                    showToast(R.string.edu_alumni_release_tip)
                    return
                }
                if (picturePaths.size == 0) {
                    publish("")
                    return
                }
                showLoadingDialogWithContent(getString(R.string.edu_pic_loading))
                if (isOriginalPicture) { //如果点上传原图
                    uploadPictures(toFiles(picturePaths))
                } else { //否则压缩图片后上传
                    val srcImageFiles = toFiles(picturePaths)
                    val images: MutableList<File> = ArrayList()
                    // Compression runs in a coroutine and fills the images list.
                    // CompressImagesTask is given this activity so it can pass the result back
                    // through uploadPicturesFromDialog.
                    launch { CompressImagesTask(srcImageFiles, this@ReleaseInfoActivity, images).run() }
                }
            }
            // Clear buttons go through the same setters as the dialogs, with null.
            R.id.labelClose -> setLabel(null)
            R.id.label -> {
                val dialog = AlumniLabelDialog()
                val bundle = Bundle()
                // The dialog receives the current label text, presumably to mark it; a pick closes
                // the dialog and updates the label.
                bundle.putString("label", binding.label.text.toString())
                dialog.arguments = bundle
                dialog.show(supportFragmentManager, "label")
                dialog.onItemSelected = { label ->
                    dialog.dismiss()
                    setLabel(label)
                }
            }
            R.id.locationClose -> setLocation(null)
            R.id.location -> {
                val gpsDialog = AlumniGPSDialog()
                val args = Bundle()
                args.putString("location", binding.location.text.toString())
                gpsDialog.arguments = args
                gpsDialog.show(supportFragmentManager, "gps")
                gpsDialog.locationCallback = { location ->
                    gpsDialog.dismiss()
                    setLocation(location)
                }
            }
            R.id.mpMsgClose -> setMpMessage(null)
            R.id.mpMsg -> {
                val mpDialog = AlumniMpDialog()
                val mpArgs = Bundle()
                if (mpMessage != null) {
                    // Passes the id of the quoted message, if any, along with the account id from
                    // the launching intent.
                    mpArgs.putString("select_id", mpMessage!!._id)
                }
                mpArgs.putString("mp_id", intent.getStringExtra("mp_id"))
                mpDialog.arguments = mpArgs
                mpDialog.show(supportFragmentManager, "mp")
                mpDialog.onItemSelected = { mpMessage ->
                    mpDialog.dismiss()
                    setMpMessage(mpMessage)
                }
            }
            else -> {}
        }
    }

    /**
     * Tints only when isNight is true, using the theme's icon tint attribute. Bounds are set
     * because setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private fun getTintedDrawable(@DrawableRes resId: Int, isNight: Boolean): Drawable? {
        val drawable = getDrawable(resId, context)
        if (isNight && drawable != null) {
            drawable.setTint(getThemeColor(context, R.attr.icon_night_tint))
        }
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }

    /**
     * Wraps each local path as a File without checking that it exists.
     */
    private fun toFiles(paths: List<String>): List<File> {
        val files: MutableList<File> = ArrayList()
        for (url in paths) {
            files.add(File(url))
        }
        return files
    }

    /**
     * Requests the post detail using the presenter's context and lifecycle owner, so the
     * subscription is disposed with that owner rather than with this screen directly.
     */
    private fun loadDynamicDetail(id: String) {
        val alumniPresenter = presenter ?: return
        val callback = AlumniPresenter.TagListCallback(::buildForwardHint)
        val response = ApiServiceFactory.secondaryService.getDynamicDetail(
            LanguageUtil.getLanguageType(alumniPresenter.context),
            ActionRequest(id)
        )
        RxTransformers.applyTransformer(response).`as`(autoDisposeConverter(alumniPresenter.lifecycleOwner))
            .subscribe(DynamicDetailObserver(alumniPresenter, callback))
    }

    private fun buildForwardHint(data: List<CommentBean>) {
        val builder = StringBuilder()
        for (bean in data) {
            builder.append(" //@").append(bean.nickname).append("：").append(bean.content)
        }
        forwardHint = builder.toString()
        binding.content.hint = forwardHint
    }

    /**
     * The parameter holds the joined image URLs, not the text; the text is read from the input
     * again here. Sends label, location, user and mode-specific fields, logs analytics events, and
     * finishes only when the server returns status 1000.
     */
    private fun publish(content: String) {
        showLoadingDialogWithContent(getString(R.string.edu_release_info))
        val publish = PublishRequest()
        if (location != null) {
            val event = HashMap<String, Any>()
            event[MyApplication.context.getString(R.string.app_name)] = "App Name"
            TalkingDataSDK.onEvent(MyApplication.context, "校友圈-发布个人动态-含定位动态", event)
            publish.latitude = location!!.country
            publish.longitude = location!!.province
            publish.address = location!!.street
            publish.addressDetail = location!!.city
        }
        publish.content = binding.content.trimmedText
        // Empty for a text-only post, otherwise "orig-thumb" pairs joined by commas.
        publish.image = content
        if (label != null) {
            val event = HashMap<String, Any>()
            event[MyApplication.context.getString(R.string.app_name)] = "App Name"
            TalkingDataSDK.onEvent(MyApplication.context, "校友圈-发布个人动态-含标签动态", event)
            publish.lableId = label!!.subtitle
        }
        publish.userId = LoginPrefs.getString(this, "userId")
        // Account posts are sent as user type "1" with the account id and the quoted message. All
        // other modes are sent as "0" and carry no quoted message, even if one is set.
        if (dyType == 3000) {
            publish.userType = "1"
            publish.mpImid = intent.getStringExtra("mp_id")
            publish.mpQuoteMsginfo = mpMessage
            val event = HashMap<String, Any>()
            event[MyApplication.context.getString(R.string.app_name)] = "App Name"
            TalkingDataSDK.onEvent(MyApplication.context, "校友圈-发布动态-公众号动态", event)
        } else {
            val event = HashMap<String, Any>()
            event[MyApplication.context.getString(R.string.app_name)] = "App Name"
            TalkingDataSDK.onEvent(MyApplication.context, "校友圈-发布动态-个人动态", event)
            publish.userType = "0"
        }
        // The analytics type depends on both parts: no images means text-only; images with no text
        // means picture-only; otherwise mixed.
        if (TextUtils.isEmpty(content)) {
            val event = HashMap<String, Any>()
            event[MyApplication.context.getString(R.string.app_name)] = "App Name"
            TalkingDataSDK.onEvent(MyApplication.context, "校友圈-发布个人动态-纯文本动态", event)
        } else if (TextUtils.isEmpty(publish.content)) {
            val event = HashMap<String, Any>()
            event[MyApplication.context.getString(R.string.app_name)] = "App Name"
            TalkingDataSDK.onEvent(MyApplication.context, "校友圈-发布个人动态-纯图片动态", event)
        } else {
            val event = HashMap<String, Any>()
            event[MyApplication.context.getString(R.string.app_name)] = "App Name"
            TalkingDataSDK.onEvent(MyApplication.context, "校友圈-发布个人动态-图文动态", event)
        }
        val response = ApiServiceFactory.secondaryService.publishDynamic(LanguageUtil.getLanguageType(this), publish)
        RxTransformers.applyTransformer(response).`as`(autoDisposeConverter(this)).subscribe(object : BaseCallback<Any>() {
            // Errors are shown only while the screen is not finishing, so no dialog is raised on a
            // closing activity.
            override fun onFail(errorMsg: String) {
                dismissLoadingDialog()
                if (!isFinishing) {
                    ServiceErrorHelper.showServiceError(this@ReleaseInfoActivity, errorMsg)
                }
            }

            override fun onSuccess(o: Any) {
                val data = o as ApiResponse<*>
                dismissLoadingDialog()
                // Status 1000 is the only success path: the draft cache is cleared, refresh and
                // released events are posted, and the screen closes. Any other status shows the
                // server message and keeps the input.
                if (data.status == 1000) {
                    CommonUtils.clearAlumniCache(this@ReleaseInfoActivity)
                    EventBus.getDefault().post(RefreshEvent(0))
                    EventBus.getDefault().post(PostReleasedEvent())
                    finish()
                } else {
                    showToastText(data.msg)
                }
            }
        })
    }

    /**
     * Null or the sentinel title both reset the row to its unselected look. The sentinel keeps the
     * bundle in the label field, so its subtitle is still sent and confirmExit still counts a
     * label as set.
     */
    private fun setLabel(bundle: AddressBundle?) {
        label = bundle
        if (label == null) {
            binding.label.text = ""
            binding.label.setCompoundDrawables(
                getTintedDrawable(R.drawable.edu_alumni_label_un, true),
                null,
                getTintedDrawable(R.drawable.next_page_black, true),
                null
            )
            binding.labelClose.visibility = View.GONE
        } else {
            // The literal title marks a choice that shows nothing in the row.
            if ("不显示" == label!!.title) {
                binding.label.text = ""
                binding.label.setCompoundDrawables(
                    getTintedDrawable(R.drawable.edu_alumni_label_un, true),
                    null,
                    getTintedDrawable(R.drawable.next_page_black, true),
                    null
                )
                binding.labelClose.visibility = View.GONE
            } else {
                binding.label.text = label!!.title
                binding.label.setCompoundDrawables(
                    getTintedDrawable(R.drawable.edu_alumni_label, false),
                    null,
                    null,
                    null
                )
                binding.labelClose.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Unlike setLabel, the sentinel street also clears the field, so no location is sent or saved.
     */
    private fun setLocation(bundle: AddressBundle?) {
        location = bundle
        if (location == null) {
            binding.location.text = ""
            binding.location.setCompoundDrawables(
                getTintedDrawable(R.drawable.edu_alumni_location_un, true),
                null,
                getTintedDrawable(R.drawable.next_page_black, true),
                null
            )
            binding.locationClose.visibility = View.GONE
        } else {
            if ("不显示" == bundle!!.street) {
                location = null
                binding.location.text = ""
                binding.location.setCompoundDrawables(
                    getTintedDrawable(R.drawable.edu_alumni_location_un, true),
                    null,
                    getTintedDrawable(R.drawable.next_page_black, true),
                    null
                )
                binding.locationClose.visibility = View.GONE
            } else {
                // The row shows only the street, with the selected icon and a visible close
                // button.
                binding.location.text = bundle.street
                binding.location.setCompoundDrawables(
                    getTintedDrawable(R.drawable.edu_alumni_location, false),
                    null,
                    null,
                    null
                )
                binding.locationClose.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Null resets the row; otherwise the title is shown with the selected icon and a close button.
     */
    private fun setMpMessage(message: MpMessageBean?) {
        mpMessage = message
        if (mpMessage == null) {
            binding.mpMsg.text = ""
            binding.mpMsg.setCompoundDrawables(
                getTintedDrawable(R.drawable.edu_alumni_mp_un, true),
                null,
                getTintedDrawable(R.drawable.next_page_black, true),
                null
            )
            binding.mpMsgClose.visibility = View.GONE
        } else {
            binding.mpMsg.text = mpMessage!!.title
            binding.mpMsg.setCompoundDrawables(
                getTintedDrawable(R.drawable.edu_alumni_mp, false),
                null,
                null,
                null
            )
            binding.mpMsgClose.visibility = View.VISIBLE
        }
    }

    /**
     * Handles the picker (code 1) and the preview (code 50000); results that are not RESULT_OK are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                // The picker's selection replaces the whole list rather than adding to it, and the
                // original-image flag comes with it.
                isOriginalPicture = data.getBooleanExtra("select_result_Original", false)
                val photos = data.getStringArrayListExtra("select_result")
                if (photos == null) {
                    showToast(R.string.data_exception)
                    return
                }
                picturePaths.clear()
                picturePaths.addAll(photos)
                // The adapter exists here because only the grid modes can open the picker.
                pictureAdapter!!.setPictures(picturePaths)
            } else {
                Toaster.show(R.string.c_photo_album_failed)
            }
        }
        // The preview returns a JSON array of pager items. An item marked useAlternate gives its
        // alternate path, otherwise its own path.
        if (resultCode == RESULT_OK && requestCode == 50000) {
            try {
                val result = data!!.getStringExtra("preview_result")
                val pagerItems = JSON.parseArray(result, PhotoPagerAdapter.PagerItem::class.java)
                val imagePath: MutableList<String> = ArrayList<String>(pagerItems.size)
                for (item in pagerItems) {
                    if (item.useAlternate) imagePath.add(item.alternatePath)
                    else imagePath.add(item.path)
                }
                // Replaces the list with a new one instead of changing the old list in place; the
                // adapter is then given the new reference.
                picturePaths = imagePath
                pictureAdapter!!.setPictures(picturePaths)
            } catch (e: Exception) {
                // A missing intent or bad JSON is caught and shown as a data error.
                showToast(R.string.data_exception)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // In modes other than forward, back goes to confirmExit instead of the default handling;
        // forward returns to the default back behavior.
        if (keyCode == KeyEvent.KEYCODE_BACK && dyType != 2000) { //点击论坛转发时 不做无用保存
            confirmExit()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Storage permission is requested before the picker opens; the callback's result is read as a
     * Boolean grant flag.
     */
    override fun onAddClick() {
        requestPermissionsForActivity(
            this,
            arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            "读取手机存储"
        ) {
            // The picker opens only after permission is granted.
            if (it as Boolean) {
                openPhotoPicker()
            } else {
                showToast(R.string.edu_permission_not_allowed)
            }
        }
    }

    override fun onDeleteClick(position: Int) {
        // Position is the index in picturePaths that the adapter reports; the adapter gets the
        // shortened list right after.
        picturePaths.removeAt(position)
        pictureAdapter?.setPictures(picturePaths)
    }

    /**
     * Opens the preview at the tapped index. Its result, with request code 50000, replaces the
     * path list.
     */
    override fun onImageClick(position: Int) {
        val previewIntent = PhotoPreviewIntent(this)
        previewIntent.setCurrentItem(position) //点击的位置
        // Filters out that literal entry so only picture paths reach the preview, keeping
        // positions aligned with picturePaths.
        previewIntent.setPhotoPaths(
            pictureAdapter!!.pictures
                .filter { it != "添加图片" }
                .toCollection(ArrayList<String?>())
        )
        startActivityForResult(previewIntent, 50000)
    }

    private fun confirmExit() {
        // Forward and account screens keep no draft, so they close at once.
        if (dyType == 2000 || dyType == 3000) {
            finish()
        } else {
            // 输入框为空未选择图片且未选择标签
            if (TextUtils.isEmpty(binding.content.trimmedText) && picturePaths.isEmpty() && label == null && location == null) {
                CommonUtils.clearAlumniCache(this)
                finish()
            } else supportFragmentManager.showNoTitleDialogWithOptions(
                msg = getString(R.string.edu_alumni_draft),
                leftText = getString(R.string.no_save),
                rightText = getString(R.string.save),
                leftCallback = {
                    CommonUtils.clearAlumniCache(this@ReleaseInfoActivity)
                    finish()
                },
                rightCallback = {
                    saveDraft()
                    finish()
                }
            )
        }
    }

    /**
     * Called after a delay in initView to show the pictures restored from the draft.
     */
    private fun refreshPictureAdapter() {
        pictureAdapter?.setPictures(picturePaths)
    }

    /** Uploads the pictures CompressImagesTask has compressed. */
    fun uploadPicturesFromDialog(images: List<File>) = uploadPictures(images)

    /**
     * Uploads the files to the configured endpoint, then publishes. Each result becomes
     * "oUrl-tUrl" and they are joined by commas, so two results give "o1-t1,o2-t2" after the
     * trailing comma is removed.
     */
    private fun uploadPictures(images: List<File>) {
        val uploadPicture = UploadPicture(this)
        // Reads the upload address from coreManager's config; that value must be set before this
        // call.
        uploadPicture.alumniPicture(coreManager!!.config.alumni_new_picture, images, object : UploadPicture.UploadListener {
            // Nothing to do here, since the loading dialog is already shown by onClick.
            override fun showLoading() {
            }

            // Closes the loading dialog and shows the error only if the screen is still open, so
            // nothing is published.
            override fun uploadFail(error: String) {
                dismissLoadingDialog()
                if (!isFinishing) {
                    ServiceErrorHelper.showServiceError(this@ReleaseInfoActivity, error)
                }
            }

            override fun uploadSuccess(data: List<UploadDataBean>) {
                // Closes the upload dialog before publish opens its own loading dialog.
                dismissLoadingDialog()
                val builder = StringBuilder()
                for (uri in data) {
                    builder.append("${uri.oUrl}-${uri.tUrl}")
                    builder.append(",")
                }
                val joins = builder.deleteCharAt(builder.length - 1).toString()
                publish(joins)
            }
        })
    }

    @Keep
    companion object
}
