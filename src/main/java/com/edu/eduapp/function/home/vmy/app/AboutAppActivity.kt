/*
 * Builds the About App screen and handles its taps. initView shows the version, adds a header with
 * four tappable rows, shows any copy of the about data cached for the logged-in user, then
 * requests fresh about data and record info. Those results go to AboutAppSaveCallback and
 * AboutAppRecordCallback, each given this activity. showAppInfo swaps in a new detail list each
 * time it gets non-empty data. onClick sends each row to its action. The update checker is created
 * on the first check, reused for later checks and dropped in onDestroy.
 */
package com.edu.eduapp.function.home.vmy.app

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import alumni.feed.AlumniPresenter
import app.bean.EmptyModel
import app.bean.GroupedOptions
import app.dialogs.UpdateManager
import app.home.vmy.about.AboutAppHideLoading
import app.home.vmy.about.AboutAppRecordCallback
import app.home.vmy.about.AboutAppSaveCallback
import app.login.AppConfigRepository
import app.network.ApiServiceFactory
import app.pay.wx.ConfigStore
import app.util.AppUtils
import app.util.prefs.GsonPrefs
import app.util3.CommonUtils
import app.util3.LanguageUtil
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityAboutAppBinding
import com.edu.eduapp.dialog.ContractDialog
import com.tendcloud.tenddata.TalkingDataSDK

class AboutAppActivity : ViewActivity<ActivityAboutAppBinding>() {

    /**
     * The detail list now attached to twoContent. It is kept so the next showAppInfo call can
     * remove it before adding a new one.
     */
    var detailsRecyclerView: RecyclerView? = null
    var appUpdater: UpdateManager? = null

    @SuppressLint("SetTextI18n")
    override fun initView() {
        binding.titleLayout.titleText.setText(R.string.edu_about_app)
        // Shows the label, then "V", the version name, a space and the version code, all taken
        // from CommonUtils.
        binding.appVersion.text = "版本号：V" + CommonUtils.getVersionName(this) + " " + CommonUtils.getVersionCode(this)
        val headerView = LayoutInflater.from(this).inflate(R.layout.about_app_header_layout, null)
        headerView.findViewById<LinearLayout>(R.id.checkApp).apply {
            // A resource id of 0 removes each row's background.
            this.setBackgroundResource(0)
            this.setOnClickListener { onClick(it) }
        }
        headerView.findViewById<LinearLayout>(R.id.policy).apply {
            this.setBackgroundResource(0)
            this.setOnClickListener { onClick(it) }
        }
        headerView.findViewById<LinearLayout>(R.id.userPolicy).apply {
            this.setBackgroundResource(0)
            this.setOnClickListener { onClick(it) }
        }
        headerView.findViewById<LinearLayout>(R.id.Alumni).apply {
            this.setBackgroundResource(0)
            this.setOnClickListener { onClick(it) }
            // The alumni entry stays visible only if one of the two alumni switches is on
            if (!AppUtils.isEduKeyValid() && ConfigStore.instance.readInt("alumni_status", 1) == 1
                || !AppUtils.isEduKeyValid() && ConfigStore.instance.readInt("alumni_my_info", 0) == 1) {
            } else {
                this.visibility = View.GONE
            }
        }
        binding.content.addView(headerView)
        // A per-user cached copy lets the list show before the network answers. When nothing is
        // stored, appDetails is null and the list is skipped here, with no toast.
        val appDetails = GsonPrefs.getInstance().getObject<GroupedOptions>(getLoginUserId(), "user_about_app", GroupedOptions::class.java)
        appDetails?.let { appInfo -> showAppInfo(appInfo) }
        // The loading dialog opens before both requests are sent. Nothing in this method closes
        // it.
        showLoadingDialog()

        // The language type is sent so the about content comes back in the UI language.
        ApiServiceFactory.getSecondaryService().getAboutApp(LanguageUtil.getLanguageType(this))
            .applyTransformer()
            .`as`(AppUtils.autoDisposeConverter(this))
            .subscribe(AboutAppSaveCallback(this))
        ApiServiceFactory.getSecondaryService().getRecordInfo(EmptyModel())
            .applyTransformer()
            .`as`(AppUtils.autoDisposeConverter(this))
            .subscribe(AboutAppRecordCallback(this))
        // onClick finishes the screen only when the view's id is img_back.
        binding.titleLayout.backImage.setOnClickListener(::onClick)
    }

    /**
     * If the screen is finishing, nothing happens. Null data gives a data_exception toast. A null
     * or empty groupTwo keeps whatever list is showing. Otherwise the old RecyclerView is removed
     * and a new one is inflated and added, so a cached call followed by a network call leaves only
     * one list.
     */
    fun showAppInfo(appInfo: GroupedOptions?) {
        if (isFinishing) return
        if (appInfo == null) {
            showToast(R.string.data_exception)
            return
        }
        val itemList = appInfo.groupTwo
        if (itemList?.isNotEmpty() == true) {
            detailsRecyclerView?.let { binding.twoContent.removeView(it) }
            detailsRecyclerView = LayoutInflater.from(this)
                .inflate(R.layout.app_details_view_layout, null) as RecyclerView
            detailsRecyclerView?.layoutManager = LinearLayoutManager(this)
            detailsRecyclerView?.adapter = AppDetailsAdapter(itemList)
            binding.twoContent.addView(detailsRecyclerView)
        }
    }

    override fun initBinding() {
        binding = ActivityAboutAppBinding.inflate(layoutInflater)
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.checkApp -> {
                showLoadingDialog()
                // The first tap creates the checker. Later taps reuse the same instance.
                if (appUpdater == null) {
                    appUpdater = UpdateManager(this)
                }
                appUpdater?.let { updater ->
                    val hideLoading = AboutAppHideLoading(this)
                    updater.checkVersion(hideLoading)
                }
            }

            R.id.Alumni ->{
                val map = HashMap<String, String>()
                map["eventId"] = "我的-关于App-校友圈公约"
                map["App Name"] = MyApplication.getContext().getString(R.string.app_name)
                TalkingDataSDK.onEvent(MyApplication.getContext(),"我的-关于App-校友圈公约",map)
                // The notice content from loadNotice is passed to showContractDialog.
                AlumniPresenter(this,this).loadNotice({s,z ->
                    showContractDialog(s,z)
                },false)
            }
            R.id.policy -> {
                val map = HashMap<String, String>()
                map["eventId"] = "我的-关于App-隐私政策"
                map["App Name"] = MyApplication.getContext().getString(R.string.app_name)
                TalkingDataSDK.onEvent(MyApplication.getContext(),"我的-关于App-隐私政策",map)
                AppUtils.startActivityFor(this, AppPolicyActivity::class.java)
            }
            R.id.userPolicy -> {
                val map = HashMap<String, String>()
                map["eventId"] = "我的-关于App-用户协议"
                map["App Name"] = MyApplication.getContext().getString(R.string.app_name)
                TalkingDataSDK.onEvent(MyApplication.getContext(),"我的-关于App-用户协议",map)
                val intent = Intent(this, AppPolicyActivity::class.java)
                // The user agreement opens AppPolicyActivity with type 1. The privacy row starts
                // it with no extra.
                intent.putExtra("type", 1)
                startActivity(intent)
            }
            R.id.img_back -> {
                finish()
            }
        }
    }

    /**
     * Shows a ContractDialog whose only argument is the content string under the key "content".
     */
    private fun showContractDialog(content: String?,isClick: Boolean) {
        val contractDialog = ContractDialog()
        val bundle = Bundle()
        bundle.putString("content", content)
        contractDialog.arguments = bundle
        contractDialog.show(supportFragmentManager, "dialog")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the checker so it does not hold this activity after destroy.
        appUpdater = null
    }
}
