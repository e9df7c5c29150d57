/*
 * Shows and edits the logged-in user's alumni profile: name, sign, avatar and two privacy
 * switches, all read from LoginPrefs. initView fills the views from the stored values. Switch
 * clicks go through submitAlumniInfo, which builds a full AlumniInfoRequest from prefs plus the
 * one changed value and sends it through AlumniPresenter. An avatar change registers a crop
 * callback in the static ImageCropHelper.callback, asks for permissions and, on a cropped file,
 * calls uploadAvatar. Name and sign are edited in ChangeInfoActivity, and this screen refills them
 * when an AlumniInfoChangedEvent with value 1 arrives.
 */
package com.edu.eduapp.function.home.alumni

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.base.ServiceErrorHelper
import app.bean.AlumniInfoRequest
import app.bean.UserProfile
import app.event.AlumniInfoChangedEvent
import alumni.feed.AlumniInfoUploadListener
import alumni.feed.AlumniPresenter
import app.photo.crop.ImageCropHelper
import app.photo.crop.PermissionResultCallback
import app.util.prefs.LoginPrefs
import app.util.AppUtils
import app.util.bundle.Helpers
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityAlumniInfoBinding
import com.edu.eduapp.databinding.PublicTitleLayoutBinding
import com.edu.eduapp.pub.cropping.CroppingBean
import com.edu.eduapp.utils.picture.UploadPicture
import com.github.iielse.switchbutton.SwitchView
import com.hjq.toast.Toaster
import com.tendcloud.tenddata.TalkingDataSDK
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AlumniInfoActivity : ViewActivity<ActivityAlumniInfoBinding>() {
    /**
     * Created in initView; every call goes through ?. so nothing is sent while it is still null.
     */
    var presenter: AlumniPresenter? = null
    /**
     * Remembers the callback this instance put into the static ImageCropHelper.callback, so
     * onDestroy can tell whether the static slot still points at it.
     */
    private var cropCallback: ImageCropHelper.ImageResultCallback? = null

    override fun onDestroy() {
        // Clears the shared slot only if it still holds this instance's callback, since another
        // instance may have replaced it; clearing it also stops the static field keeping this
        // destroyed activity reachable through the anonymous callback.
        if (ImageCropHelper.callback === cropCallback) {
            ImageCropHelper.callback = null
        }
        cropCallback = null
        super.onDestroy()
    }

    override fun initView() {
        presenter = AlumniPresenter(this, this)

        //初始化titleLayout
        binding.titleLayout.titleText.setText(R.string.edu_alumni_user_data)
        // onClick dispatches on view id and finishes only for R.id.img_back, so the back image
        // must carry that id.
        binding.titleLayout.backImage.setOnClickListener { v -> this.onClick(v) }
        // A switch is opened only when the stored int is exactly 1; any other value leaves it in
        // its layout state.
        if (LoginPrefs.getInt(this, "alumniMsg") == 1) binding.secondSwitch.setOpened(true)
        if (LoginPrefs.getInt(this, "alumniAdd") == 1) binding.firstSwitch.setOpened(true)
        fillUserInfo()
        AppUtils.loadMsgPicture(
            binding.arrowIcon, this,
            LoginPrefs.getString(this, "alumniIcon")
        )
        hideLoading()
    }

    // Binds every required view; a missing one fails with its resource name
    override fun initBinding() {
        val view = layoutInflater.inflate(R.layout.activity_alumni_info, null, false)
        // missingId is moved forward before each lookup, so when a lookup returns null it already
        // names that view; for example, a missing headPortrait leaves missingId at
        // R.id.headPortrait when the chain falls through.
        var missingId = R.id.add
        val add = view.findViewById<SwitchView>(R.id.add)
        if (add != null) {
            missingId = R.id.headLayout
            val headLayout = view.findViewById<RelativeLayout>(R.id.headLayout)
            if (headLayout != null) {
                missingId = R.id.headPortrait
                val headPortrait = view.findViewById<ImageView>(R.id.headPortrait)
                if (headPortrait != null) {
                    missingId = R.id.letter
                    val letter = view.findViewById<SwitchView>(R.id.letter)
                    if (letter != null) {
                        missingId = R.id.nick_name
                        val nickName = view.findViewById<TextView>(R.id.nick_name)
                        if (nickName != null) {
                            missingId = R.id.nickNameLay
                            val nickNameLay = view.findViewById<LinearLayout>(R.id.nickNameLay)
                            if (nickNameLay != null) {
                                missingId = R.id.select
                                val select = view.findViewById<ImageView>(R.id.select)
                                if (select != null) {
                                    missingId = R.id.sign
                                    val sign = view.findViewById<TextView>(R.id.sign)
                                    if (sign != null) {
                                        missingId = R.id.signLay
                                        val signLay = view.findViewById<LinearLayout>(R.id.signLay)
                                        if (signLay != null) {
                                            missingId = R.id.systemSetting
                                            val systemSetting = view.findViewById<LinearLayout>(R.id.systemSetting)
                                            if (systemSetting != null) {
                                                missingId = R.id.titleLayout
                                                val titleLayout = view.findViewById<View>(R.id.titleLayout)
                                                if (titleLayout != null) {
                                                    // The title area is an included layout, so it gets
                                                    // its own binding, which is passed into the outer
                                                    // one.
                                                    val titleBinding = PublicTitleLayoutBinding.bind(titleLayout)
                                                    // The root is cast to LinearLayout, so a layout with
                                                    // another root type fails here with a
                                                    // ClassCastException.
                                                    binding = ActivityAlumniInfoBinding(
                                                        view as LinearLayout,
                                                        add, headLayout, headPortrait, letter, nickName, nickNameLay,
                                                        select, sign, signLay, systemSetting, titleBinding
                                                    )
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    // type: 1 = new avatar url, 2 = allow friend requests, 3 = allow private messages
    fun submitAlumniInfo(type: Int, value: String?) {
        // Both switches stay disabled while a request is in flight; both callbacks enable them
        // again.
        binding.secondSwitch.setEnabled(false)
        binding.firstSwitch.setEnabled(false)
        // Every request carries the full profile; fields not being changed are taken from prefs.
        // For example, type 2 with "0" sends photo from alumniIcon, isMessage from alumniMsg (say
        // "1") and isAddFrends "0". Any type other than 1 to 3 leaves photo and both flags at the
        // request's defaults.
        val request = AlumniInfoRequest()
        request.userId = LoginPrefs.getString(contextInside, "userId")
        request.nickname = LoginPrefs.getString(this, "alumniName")
        request.sign = LoginPrefs.getString(this, "alumniSign")
        when (type) {
            1 -> {
                request.photo = value
                // The stored ints become strings by concatenation, so 1 is sent as "1".
                request.isMessage = "" + LoginPrefs.getInt(this, "alumniMsg")
                request.isAddFrends = "" + LoginPrefs.getInt(this, "alumniAdd")
            }

            2 -> {
                request.photo = LoginPrefs.getString(this, "alumniIcon")
                request.isMessage = "" + LoginPrefs.getInt(this, "alumniMsg")
                request.isAddFrends = value
            }

            3 -> {
                request.photo = LoginPrefs.getString(this, "alumniIcon")
                request.isMessage = value
                request.isAddFrends = "" + LoginPrefs.getInt(this, "alumniAdd")
            }
        }
        showLoadingDialog()
        presenter?.updateAlumniInfo(request, object : AlumniPresenter.UserInfoCallback {
            override fun onInfoLoaded(userProfile: UserProfile) {
                binding.firstSwitch.setEnabled(true)
                binding.secondSwitch.setEnabled(true)
                dismissLoadingDialog()
                // Only an avatar change reloads the icon, from the returned profile's photo, and
                // posts AlumniInfoChangedEvent(0). The refresh below ignores 0, so the name and sign fields are
                // not refilled.
                if (type == 1) {
                    EventBus.getDefault().post(AlumniInfoChangedEvent(0))
                    AppUtils.loadMsgPicture(binding.arrowIcon, this@AlumniInfoActivity, userProfile.photo)
                    Toaster.show(R.string.upload_avatar_success)
                }
            }

            // The switch that triggered the request is flipped back. Its opened state had already
            // changed before onClick read it, so reversing it restores what the user saw before
            // the click.
            override fun onInfoError(msg: String) {
                binding.firstSwitch.setEnabled(true)
                if (type == 2) binding.firstSwitch.toggleSwitch(!binding.firstSwitch.isOpened())
                binding.secondSwitch.setEnabled(true)
                if (type == 3) binding.secondSwitch.toggleSwitch(!binding.secondSwitch.isOpened())
                dismissLoadingDialog()
                // The error dialog is skipped when the activity is finishing, so it is not shown
                // on a closing window.
                if (!isFinishing) {
                    ServiceErrorHelper.showServiceError(this@AlumniInfoActivity, msg)
                }
            }
        })
    }

    /**
     * Called from initView and from refresh with value 1; it shows whatever name and sign are
     * currently in prefs.
     */
    fun fillUserInfo() {
        binding.valueText.text = LoginPrefs.getString(this, "alumniName")
        binding.itemText.text = LoginPrefs.getString(this, "alumniSign")
    }

    /**
     * Returning true turns on EventBus for this activity, which refresh needs in order to receive
     * events.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * Routes taps by view id; ids not listed here are ignored.
     */
    fun onClick(view: View) {
        when (view.getId()) {
            R.id.img_back -> finish()
            R.id.headLayout -> {
                val bean = CroppingBean()
                // The crop is limited to 800 px with a 1:1 aspect ratio, so the avatar comes out
                // square.
                bean.setMaxPx(800)
                bean.setAspectRatioX(1)
                bean.setAspectRatioY(1)
                val cropResultCallback = object : ImageCropHelper.ImageResultCallback {
                    // The crop helper reports failure through this method, and its message is
                    // shown in the toast.
                    override fun onPath(msg: String) {
                        Toaster.show("上传头像失败：$msg")
                    }

                    // A successful crop logs an analytics event and then uploads the new file.
                    override fun onFile(newFile: File) {
                        val map = HashMap<String, Any>()
                        Helpers.putResourceString(
                            MyApplication.appContext, R.string.app_name,
                            "getContext().getString(R.string.app_name)", map, "App Name"
                        )
                        TalkingDataSDK.onEvent(MyApplication.appContext, "校友圈-用户信息-修改头像", map)
                        uploadAvatar(this@AlumniInfoActivity, newFile)
                    }
                }
                // The callback is kept locally as well as in the static slot so that onDestroy can
                // clear the slot only while it still holds this one.
                cropCallback = cropResultCallback
                ImageCropHelper.callback = cropResultCallback
                AppUtils.requestPermissionsForActivity(
                    this,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    ), "读取手机存储和相机", PermissionResultCallback(this, bean)
                )
            }

            R.id.nickNameLay -> {
                val map = Helpers.newEventMap("校友圈-用户信息-修改昵称", "eventId")
                Helpers.putResourceString(
                    MyApplication.appContext, R.string.app_name,
                    "getContext().getString(R.string.app_name)", map, "App Name"
                )
                TalkingDataSDK.onEvent(MyApplication.appContext, "校友圈-用户信息-修改昵称", map)
                val intent = Intent(this@AlumniInfoActivity, ChangeInfoActivity::class.java)
                // TYPE 1 opens ChangeInfoActivity for the nickname; the sign branch below passes
                // 2.
                intent.putExtra("TYPE", 1)
                startActivity(intent)
            }

            R.id.signLay -> {
                val map = Helpers.newEventMap("校友圈-用户信息-修改个性签名", "eventId")
                Helpers.putResourceString(
                    MyApplication.appContext, R.string.app_name,
                    "getContext().getString(R.string.app_name)", map, "App Name"
                )
                TalkingDataSDK.onEvent(MyApplication.appContext, "校友圈-用户信息-修改个性签名", map)
                val intent = Intent(this@AlumniInfoActivity, ChangeInfoActivity::class.java)
                intent.putExtra("TYPE", 2)
                startActivity(intent)
            }

            R.id.add -> {
                // isOpened is read after the tap has flipped the switch, so it is the new state:
                // opened sends "1", closed sends "0". The analytics event is logged only when the
                // permission is turned off.
                if (binding.firstSwitch.isOpened()) {
                    submitAlumniInfo(2, "" + 1)
                } else {
                    val map = Helpers.newEventMap("校友圈-用户信息-不允许校友添加我为好友", "eventId")
                    Helpers.putResourceString(
                        MyApplication.appContext, R.string.app_name,
                        "getContext().getString(R.string.app_name)", map, "App Name"
                    )
                    TalkingDataSDK.onEvent(MyApplication.appContext, "校友圈-用户信息-不允许校友添加我为好友", map)
                    submitAlumniInfo(2, "" + 0)
                }
            }

            R.id.letter -> {
                // Same pattern as the add switch, but for the letter switch, sent as type 3.
                if (binding.secondSwitch.isOpened()) {
                    submitAlumniInfo(3, "" + 1)
                } else {
                    val map = Helpers.newEventMap("校友圈-用户信息-不允许校友发私信", "eventId")
                    Helpers.putResourceString(
                        MyApplication.appContext, R.string.app_name,
                        "getContext().getString(R.string.app_name)", map, "App Name"
                    )
                    TalkingDataSDK.onEvent(MyApplication.appContext, "校友圈-用户信息-不允许校友发私信", map)
                    submitAlumniInfo(3, "" + 0)
                }
            }
        }
    }

    /**
     * Runs on the main thread. Only value 1 refills name and sign; the 0 posted after an avatar
     * change is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(valueBox: AlumniInfoChangedEvent) {
        if (valueBox.value == 1) {
            fillUserInfo()
        }
    }

    companion object {
        @JvmStatic
        fun uploadAvatar(avActivity: AlumniInfoActivity, file: File) {
            // Any exception in this block, including the NullPointerException from coreManager!!
            // when it is null, ends in a data-exception toast and hideLoading.
            try {
                val alumni_picture = avActivity.coreManager!!.getConfig().alumni_picture
                val uploadUtil = UploadPicture(avActivity)
                // The single cropped file is wrapped in a list for ReUploadPic; the listener
                // receives the activity it reports back to.
                val files = ArrayList<File>()
                files.add(file)
                uploadUtil.ReUploadPic(
                    alumni_picture, files,
                    AlumniInfoUploadListener(avActivity)
                )
            } catch (e: Exception) {
                Toaster.show(R.string.data_exception)
                avActivity.hideLoading()
            }
        }

        @JvmStatic
        fun callSubmitInfo(acivity: AlumniInfoActivity, type: Int, value: String?) {
            acivity.submitAlumniInfo(type, value)
        }
    }
}
