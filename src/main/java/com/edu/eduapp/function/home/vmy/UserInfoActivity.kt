/*
 * Shows the signed-in user's profile screen. The header comes from LoginPrefs, and gender, masked
 * ID number, address, car count and role tags come from a UserBasicInfo. initView draws the copy
 * cached in GsonPrefs first, then asks AddressPresenter for a fresh one, and both pass through
 * showUserInfo. onClick routes each row to its action: address picker, ID mask toggle, avatar flow
 * or logout. Address saves return through onAddressUpdated, and EventBus events keep the car count
 * and avatar current while the screen is open.
 */
package com.edu.eduapp.function.home.vmy

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.util.bundle.Helpers as RxHelper
import app.util.AppUtils
import app.base.ServiceErrorHelper
import app.event.AvatarChangedEvent
import app.event.CarCountEvent
import app.family.address.AddressPresenter
import app.family.address.AddressResultCallback
import app.family.address.EmptyCallback
import app.family.address.AddressSaveCallback
import app.family.address.UserInfoUploadCallback
import app.network.ApiServiceFactory
import app.bean.AddressRequest
import app.bean.CityItem
import app.bean.CountryItem
import app.bean.CountryList
import app.bean.IdentityRequest
import app.bean.PicUploadConfig
import app.bean.ProvinceBean
import app.bean.UserBasicInfo
import app.photo.crop.ImageCropHelper
import app.photo.crop.PermissionResultCallback
import app.util3.CommonUtils
import app.util.prefs.LoginPrefs as HeaderUtils
import app.util.prefs.GsonPrefs
import app.util.prefs.LoginPrefs
import app.picker.options.PickerConfig
import app.picker.options.PickerDialog
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityUserInfoBinding
import com.edu.eduapp.function.home.vmy.car.MyCarActivity
import com.edu.eduapp.pub.cropping.CroppingBean
import com.edu.eduapp.utils.picture.UploadPicture
import com.edu.eduapp.xmpp.util.DisplayUtil
import com.edu.pushlib.EDUPush
import com.google.gson.Gson
import com.hjq.toast.Toaster
import com.tendcloud.tenddata.TalkingDataSDK
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * Acts as its own click listener, so every row registered in initView lands in onClick and is told
 * apart by view id.
 */
class UserInfoActivity : ViewActivity<ActivityUserInfoBinding>(), View.OnClickListener {

    /**
     * Created in initView; the address, picker and avatar paths return early while it is still
     * null.
     */
    var presenter: AddressPresenter? = null
    
    /**
     * Raw ID number from the last profile shown; it is displayed unmasked while showFullIdNumber
     * is true.
     */
    var idNumber: String? = null
    /**
     * Starts false, so the first tap on sfzhLayout reveals the full number.
     */
    var showFullIdNumber = false
    var userInfo: UserBasicInfo? = null
    /**
     * Built in showUserInfo; stays empty when the profile has no ID number.
     */
    var maskedIdNumber = ""
    /**
     * Kept so onDestroy can tell whether the global ImageCropHelper.callback still points at this
     * screen's callback.
     */
    private var cropCallback: ImageCropHelper.ImageResultCallback? = null

    override fun onDestroy() {
        // Identity comparison, so only this instance's callback is cleared and one set by another
        // screen is left in place.
        if (ImageCropHelper.callback === cropCallback) {
            ImageCropHelper.callback = null
        }
        super.onDestroy()
    }

    override fun isEventBusEnabled(): Boolean = true

    override fun isCoreManagerEnabled(): Boolean = false

    override fun isCoreServiceEnabled(): Boolean = true

    /**
     * Fills the header from LoginPrefs and wires the click listeners, then shows the cached
     * profile before the network result arrives.
     */
    override fun initView() {
        presenter = AddressPresenter(this)
        presenter?.lifecycleOwner = this
        
        binding.titleLayout.titleText.setText(R.string.edu_user_info)

        AppUtils.loadCircleHeader(binding.headPortrait, getContext())
        
        binding.userName.setText(LoginPrefs.getString(getContext(), "userName"))

        binding.identity.setText(LoginPrefs.getString(getContext(), "identityName"))
        // Any identity outside the listed values leaves studentBj with the visibility and title it
        // has in the layout.
        when (LoginPrefs.getString(getContext(), "identity")) {
            "TEACHER", "SYSTEM" -> {
                binding.studentBj.visibility = View.VISIBLE
                binding.studentTitle.setText(R.string.edu_bm)
                binding.studentBjText.setText(LoginPrefs.getString(getContext(), "dwmc"))
            }
            "STUDENT", "GRADUATE_STUDENT", "NEW_STUDENT" -> {
                binding.studentBj.visibility = View.VISIBLE
                binding.studentTitle.setText(R.string.edu_bj)
                binding.studentBjText.setText(LoginPrefs.getString(getContext(), "bjmc"))
            }
            "OTHER" -> {
                binding.studentBj.visibility = View.GONE
            }
        }

        binding.titleLayout.imgBack.setOnClickListener(this)
        binding.headLayout.setOnClickListener(this)
        binding.sfzhLayout.setOnClickListener(this)
        binding.setAddress.setOnClickListener(this)
        binding.carInfo.setOnClickListener(this)
        binding.signOut.setOnClickListener(this)

        // Read under the logged-in user id; when nothing is cached, the fields stay empty until
        // loadUserInfo answers.
        val cachedUserInfo = GsonPrefs.getInstance().getObject(getLoginUserId(), "user_info",
            UserBasicInfo::class.java)
        if (cachedUserInfo != null) {
            // Passes isOk true and an empty error, so showUserInfo takes its success branch.
            showUserInfo(true, cachedUserInfo, "")
        }

        // Requested with a null callback, so nothing on this screen reacts to this result.
        presenter?.loadCities(null)
        // The fresh result goes through showUserInfo again and overwrites what the cached copy
        // drew; on failure the cached view stays and the error is shown.
        presenter?.loadUserInfo { isOk, info, error ->
            showUserInfo(isOk, info, error)
        }
    }

    override fun initBinding() {
        binding = ActivityUserInfoBinding.inflate(layoutInflater)
    }

    /**
     * Sends the chosen address string. AddressResultCallback hands the outcome to the
     * SaveCallback, which forwards it to onAddressUpdated to hide the dialog and show the text.
     */
    fun updateAddress(address: String?) {
        showLoadingDialog()
        val addressPresenter = presenter ?: return
        val callback = AddressPresenter.SaveCallback { isOk, result, error ->
            onAddressUpdated(isOk, result, error)
        }
        val request = AddressRequest()
        request.setUserId(LoginPrefs.getString(addressPresenter.context, "userId"))
        request.setAddress(address)
        // The request is bound through AppUtils.autoDispose to the presenter's lifecycleOwner,
        // which initView sets to this activity.
        RxHelper.applySchedulers(
            ApiServiceFactory.getService().updateAddress(HeaderUtils.getToken(addressPresenter.context), request)
        )
            .`as`(AppUtils.autoDispose(addressPresenter.lifecycleOwner))
            .subscribe(AddressResultCallback(addressPresenter, callback, address))
    }

    /**
     * Checks that the cropped file exists before showing the loading dialog;
     * UserInfoUploadCallback receives the upload result. coreManager is asserted non-null with !!.
     */
    private fun uploadHeadPortrait(picPath: File) {
        if (!picPath.exists()) {
            showToast(R.string.edu_file_no_exists)
            return
        }
        showLoadingDialog()
        val uploadPicture = UploadPicture(this)
        uploadPicture.uploadAvatar(coreManager!!.config.AVATAR_UPLOAD_URL, picPath, UserInfoUploadCallback(this))
    }

    @SuppressLint("SetTextI18n")
    fun showAddressPicker(countries: List<CountryItem>) {
        val addressPresenter = presenter ?: return
        val selectCallback = AddressPresenter.CityCallback { address ->
            updateAddress(address)
        }
        val provinceItems = ArrayList<List<ProvinceBean>>()
        val cityItems = ArrayList<List<List<CityItem>>>()
        for (country in countries) {
            if (country.provinces.size == 0) {
                // 没有省份时补一个空项，保持三级联动的下标对齐
                val emptyProvinces = ArrayList<ProvinceBean>()
                emptyProvinces.add(ProvinceBean())
                provinceItems.add(emptyProvinces)
                val emptyCities = ArrayList<CityItem>()
                emptyCities.add(CityItem())
                val emptyProvinceCities = ArrayList<List<CityItem>>()
                emptyProvinceCities.add(emptyCities)
                cityItems.add(emptyProvinceCities)
                continue
            }
            provinceItems.add(country.provinces)
            val provinceCities = ArrayList<List<CityItem>>()
            for (province in country.provinces) {
                // Each province's cities are copied into a new list before being added.
                provinceCities.add(ArrayList(province.cities))
            }
            cityItems.add(provinceCities)
        }
        val context = addressPresenter.context
        // The picker reports three indexes. updateAddressText resolves them against these same
        // lists and passes the address to selectCallback, which calls updateAddress.
        val selectListener = OnOptionsSelectListener { options1, options2, options3, v ->
            addressPresenter.updateAddressText(countries, provinceItems, cityItems, selectCallback,
                options1, options2, options3, v)
        }
        val config = PickerConfig(1)
        config.context = context
        config.optionsSelectListener = selectListener
        config.backgroundColor = AppUtils.getAttrColor(context, R.attr.background_default_layout_color)
        config.textColor = AppUtils.getAttrColor(context, R.attr.default_textColor)
        config.isDialog = true
        config.lineSpacingMultiplier = 3.5f
        config.itemsVisibleCount = 7
        config.textSize = 14
        config.dividerColor = AppUtils.getAttrColor(context, R.attr.default_line)
        // The custom layout supplies the picker's buttons, and the presenter binds them when the
        // view is created.
        val customListener = CustomListener { v -> addressPresenter.bindPickerButtons(v) }
        config.layoutRes = R.layout.selcet_opition_layout
        config.customListener = customListener
        config.isDialog = false
        // Preselected indexes come from the presenter's stored selection fields, mapped as
        // province to option1, county to option2 and city to option3.
        config.option1 = addressPresenter.selectedProvince
        config.option2 = addressPresenter.selectedCounty
        config.option3 = addressPresenter.selectedCity
        config.itemsVisibleCount = 7
        config.textSize = 14
        // The dialog is stored on the presenter before setPicker and show are called through it.
        addressPresenter.viewHandler = PickerDialog<Any>(config)
        addressPresenter.viewHandler.setPicker(countries, provinceItems, cityItems)
        addressPresenter.viewHandler.show()
    }

    /**
     * Target of updateAddress. The loading dialog is dismissed in both outcomes, and the error is
     * shown only while the activity is not finishing.
     */
    fun onAddressUpdated(isOk: Boolean, result: String?, error: String?) {
        dismissLoadingDialog()
        if (isOk) {
            binding.address.text = result
        } else if (!isFinishing) {
            ServiceErrorHelper.showServiceError(this, error)
        }
    }

    @SuppressLint("SetTextI18n")
    fun showUserInfo(isOk: Boolean, user: UserBasicInfo?, error: String?) {
        dismissLoadingDialog()
        if (!isOk) {
            if (!isFinishing) {
                ServiceErrorHelper.showServiceError(this, error)
            }
            return
        }
        if (user == null) {
            return
        }

        userInfo = user

        val accountSafeH5: String = user.accountSafeH5
        // Graduate students get the sex text as received, or the unknown label when it is empty.
        // Every other identity maps "1" to the boy label and "2" to the girl label; anything else,
        // including null or empty, shows unknown.
        if ("GRADUATE_STUDENT" == LoginPrefs.getString(getContext(), "identity")) {
            binding.gender.text = if (TextUtils.isEmpty(user.sex)) getString(R.string.unknown) else user.sex
        } else {
            var sex = user.sex ?: ""
            if (sex.isEmpty())
                sex = "0"
            if (sex == "1") {
                binding.gender.setText(R.string.edu_boy)
            } else if (sex == "2") {
                binding.gender.setText(R.string.edu_girl)
            } else {
                binding.gender.setText(R.string.unknown)
            }
        }

        idNumber = user.id
        if (!TextUtils.isEmpty(idNumber)) {
            idNumber?.let {
                // 用*号遮挡中间部分
                val centerPart = it.substring(2, it.length - 2)
                val encryptedPart = StringBuilder()
                for (i in centerPart.indices) {
                    encryptedPart.append("*")
                }
                maskedIdNumber = it.replace(centerPart, encryptedPart.toString())
                binding.sfzh.text = maskedIdNumber
                binding.showID.visibility = View.VISIBLE
                // Right padding is zero while showID is visible, and the size of public_top_title
                // while it is hidden.
                binding.sfzh.setPadding(0, 0, 0, 0)
            }
        } else {
            binding.showID.visibility = View.GONE
            binding.sfzh.setPadding(
                0,
                0,
                resources.getDimension(R.dimen.public_top_title).toInt(),
                0
            )
        }

        binding.address.text = user.address
        // Zero or a negative count clears the text; a count of 3 shows "3" followed by the
        // edu_number string.
        if (user.carNumber > 0) {
            binding.cardNum.text = user.carNumber.toString() + getString(R.string.edu_number)
        } else {
            binding.cardNum.text = ""
        }


        val roleList = user.roleList

        // Tags are rebuilt on each call because removeAllViews runs before adding, so the cached
        // pass and the fresh pass do not stack duplicates.
        if (roleList != null && !roleList.isEmpty()) {

            binding.roleList.visibility = View.VISIBLE

            val roles = ArrayList<String>()
            for (roleListBean in roleList) {
                roles.add(roleListBean.reoleName)
            }
            binding.flowLayout.removeAllViews()
            if (!roles.isEmpty()) {
                // Tag height is 20dp converted to pixels; the margins and padding below are raw
                // pixel values.
                val tagHeight = DisplayUtil.dip2px(this, 20f)
                for (item in roles) {
                    val label = TextView(this)
                    label.text = item
                    label.setMaxLines(1)
                    label.setEllipsize(TextUtils.TruncateAt.END)
                    label.setTextColor(Color.parseColor("#6D7073"))
                    val lp =
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagHeight)
                    lp.setMargins(7, 0, 7, 5)
                    label.setLayoutParams(lp)
                    label.setBackgroundResource(R.drawable.role_background)
                    label.gravity = Gravity.CENTER
                    label.setPadding(10, 5, 10, 5)
                    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                    binding.flowLayout.addView(label)
                }
            }
            binding.flowLayout.visibility = View.VISIBLE
            binding.noRole.visibility = View.GONE
        } else {
            // With no roles, the list and tag views are hidden and noRole is shown instead.
            binding.roleList.visibility = View.GONE
            binding.flowLayout.visibility = View.GONE
            binding.noRole.visibility = View.VISIBLE
        }
    }

    /**
     * Dispatches by view id; ids without a branch fall through to the empty else.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.carInfo -> {
                AppUtils.startActivityFor(this, MyCarActivity::class.java)
            }

            R.id.organization -> {
                AppUtils.startActivityFromContext(getContext(), UserOrgActivity::class.java)
            }

            R.id.setAddress -> {
                // The analytics event is sent before the picker opens, so it is recorded even if
                // loading the cities fails.
                val map = HashMap<String, Any>()
                map["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
                TalkingDataSDK.onEvent(MyApplication.appContext, "我的-个人信息-修改家庭常住地址", map)
                // A stored city config string is parsed with Gson and used directly. Only when it
                // is empty are cities loaded from the server behind a loading dialog.
                val city = CommonUtils.getUserConfigString(getContext(), "city")
                if (!TextUtils.isEmpty(city)) {
                    val countryList = Gson().fromJson(city, CountryList::class.java)
                    showAddressPicker(countryList.countries)
                } else {
                    showLoadingDialog()
                    presenter?.loadCities { isOk, result, error ->
                        dismissLoadingDialog()
                        if (isOk) {
                            result?.let {
                                showAddressPicker(it.countries)
                            }
                        } else {
                            if (!isFinishing) {
                                ServiceErrorHelper.showServiceError(this, error)
                            }
                        }
                    }
                }
            }

            R.id.img_back -> finish()

            // Each tap flips between the masked and the full number and swaps the icon to match.
            R.id.sfzhLayout -> {
                if (showFullIdNumber) {
                    showFullIdNumber = false
                    binding.sfzh.text = maskedIdNumber
                    binding.showID.setImageResource(R.drawable.edu_sfzh)
                } else {
                    showFullIdNumber = true
                    binding.sfzh.text = idNumber
                    binding.showID.setImageResource(R.drawable.edu_sfzh_mingwen)
                }
            }

            R.id.headLayout -> {
                val map = HashMap<String, Any>()
                map["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
                TalkingDataSDK.onEvent(MyApplication.appContext, "我的-个人信息-修改头像", map)
                // Until a profile has been shown, the tap does nothing beyond the analytics event.
                if (userInfo == null) {
                    return
                }
                // When isElectronic equals 2, the upload rules for the user's identity are fetched
                // and LookPTActivity is opened instead of the local crop flow.
                if (userInfo!!.isElectronic == 2) {
                    showLoadingDialog()
                    val addressPresenter = presenter ?: return
                    // onResult forwards the config's url, upload type, size, file type and tip
                    // text as extras; onError shows the message only when it is not null.
                    val callback = object : AddressPresenter.ItemCallback {
                        override fun onResult(config: PicUploadConfig) {
                            dismissLoadingDialog()
                            val intent = Intent(getContext(), LookPTActivity::class.java)
                            intent.putExtra("url", config.url)
                            intent.putExtra("picUploadType", config.picUploadType)
                            intent.putExtra("pic_size", config.picSize)
                            intent.putExtra("formatTip", config.picFileType)
                            intent.putExtra("text_tip", config.picUploadTips)
                            startActivity(intent)
                        }

                        override fun onError(s: String?) {
                            dismissLoadingDialog()
                            if (s != null) {
                                AppUtils.showToast(s)
                            }
                        }
                    }
                    val request = IdentityRequest()
                    request.setIdentity(LoginPrefs.getString(addressPresenter.context, "identity"))
                    RxHelper.applySchedulers(ApiServiceFactory.getService().getPicUploadConfig(request))
                        .`as`(AppUtils.autoDispose(addressPresenter.lifecycleOwner))
                        .subscribe(AddressSaveCallback(addressPresenter, callback))
                    return
                }

                // Crop settings: square 1:1 aspect, at most 800 px.
                val cropBean = CroppingBean()
                cropBean.setMaxPx(800)
                cropBean.setAspectRatioX(1)
                cropBean.setAspectRatioY(1)

                // onPath shows a failure toast with the given text; onFile uploads the cropped
                // file.
                cropCallback = object : ImageCropHelper.ImageResultCallback {
                    override fun onPath(s: String) {
                        Toaster.show("上传头像失败：$s")
                    }

                    override fun onFile(file: File) {
                        uploadHeadPortrait(file)
                    }
                }
                // Registered before the permission request starts, so the crop result can reach
                // this screen through ImageCropHelper.callback.
                ImageCropHelper.callback = cropCallback
                AppUtils.requestPermissionsForActivity(
                    this,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    ), "读取手机存储和相机", PermissionResultCallback(this, cropBean)
                )
            }
            // Logout runs only after the user confirms the no-title dialog.
            R.id.signOut -> {
                val loginOut = getString(R.string.edu_is_logout)
                AppUtils.showNoTitleDialogDefault(
                    supportFragmentManager, loginOut,
                    null, null, null, {
                        // Push is unregistered with the stored token as it is. The server logout
                        // gets the token without its first seven characters; if substring throws,
                        // the trace is printed and the unchanged token is sent.
                        var token = LoginPrefs.getString(getContext(), "token")
                        EDUPush.unRegister(token)
                        presenter?.let {
                            try {
                                token = token.substring(7)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            RxHelper.applySchedulers(ApiServiceFactory.getAuthService().logout(token))
                                .subscribe(EmptyCallback(it))
                        }
                        // Local logout and finish run right away without waiting for the server
                        // call, which is subscribed without autoDispose.
                        MyApplication.instance!!.goToLoginOut()
                        finish()
                        val map = HashMap<String, Any>()
                        map["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
                        TalkingDataSDK.onEvent(MyApplication.appContext, "我的-个人信息-退出登录", map)
                    }, 14
                )
            }
            else -> {}
        }
    }

    /**
     * Updates the car count, not a phone number: only events of type 2 are applied, using the same
     * format as showUserInfo.
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setUserTel(event: CarCountEvent) {
        if (event.type == 2) {
            if (event.count > 0) {
                binding.cardNum.setText(event.count.toString() + getString(R.string.edu_number))
            } else {
                binding.cardNum.text = ""
            }
        }
    }

    /**
     * Any AvatarChangedEvent event reloads the round avatar. The event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(d: AvatarChangedEvent?) {
        AppUtils.loadCircleHeader(binding.headPortrait, getContext())
    }


}
