/*
 * Shows the details of one subscription message: title, source name and icon, time, text and an
 * optional picture. initView uses a SeeMoreBean passed in the intent. When none is given, it
 * fetches one by message id and hands the reply to SeeMoreInfoCallback along with this activity.
 * bindData fills the views, and clicking the source name opens LookSubscribeActivity for that
 * source's IM account.
 */
package com.edu.eduapp.function.chat

import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.edu.eduapp.R
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivitySeeMoreInfoBinding
import com.edu.eduapp.function.home.service.LookSubscribeActivity
import com.edu.eduapp.http.bean.SeeMoreBean
import app.util.bundle.Helpers
import app.util.AppUtils
import app.util3.LanguageUtil
import app.util3.DateUtils
import app.util.prefs.LoginPrefs
import app.chat2.SeeMoreInfoCallback
import app.network.ApiServiceFactory
import app.core.main.network.request.MessageIdRequest

class SeeMoreInfoActivity : ViewActivity<ActivitySeeMoreInfoBinding>(), View.OnClickListener {
    @JvmField
    var seeMoreBean: SeeMoreBean? = null

    override fun initView() {
        binding.titleLayout.titleText.setText(R.string.edu_alumni_details)
        binding.titleLayout.backImage.setOnClickListener(this)
        binding.subscribeName.setOnClickListener(this)
        // The cast gives null both when the extra is missing and when it was stored as null, so in
        // either case the network path runs.
        val bean = intent.getSerializableExtra("infoBean") as SeeMoreBean?
        seeMoreBean = bean
        if (bean == null) {
            // No bean was passed in: load it by message id
            val stringExtra = AppUtils.getStringExtra(intent, "messageId")
            showLoading()
            // The request is tied to this activity through AppUtils.autoDisposeConverter. Its
            // reply goes to SeeMoreInfoCallback rather than straight to bindData.
            Helpers.applyTransformer(
                ApiServiceFactory.getSecondaryService().getSeeMoreInfo(
                    LanguageUtil.getSavedLanguageType(),
                    MessageIdRequest(stringExtra)
                )
            )
                .`as`(AppUtils.autoDisposeConverter(this)).subscribe(
                    SeeMoreInfoCallback(
                        this)
                )
            return
        }
        bindData(bean)
    }

    /**
     * Public, and fills every view from infoBean. Empty content or an empty picture URL hides that
     * view instead of leaving it blank.
     */
    fun bindData(infoBean: SeeMoreBean) {
        binding.infoTitle.text = infoBean.infoTitle
        binding.subscribeName.setText(infoBean.subscribeName)
        // Types 3, 4 and 5 each pick an icon. Any other value, such as 0 or 7, falls to the else
        // branch and shows the same icon as type 4.
        val drawable: Drawable? = when (infoBean.subscribeType) {
            3 -> AppUtils.getDrawable(R.drawable.edu_subscribe1, this)
            4 -> AppUtils.getDrawable(R.drawable.edu_subscribe2, this)
            5 -> AppUtils.getDrawable(R.drawable.edu_subscribe, this)
            else -> AppUtils.getDrawable(R.drawable.edu_subscribe2, this)
        }
        binding.mpIcon.setImageDrawable(drawable)
        binding.subscribeTime.setText(DateUtils.formatDateTime(infoBean.infoTime))
        if (TextUtils.isEmpty(infoBean.infoContent)) {
            binding.infoContent.visibility = View.GONE
        } else {
            binding.infoContent.setText(infoBean.infoContent)
        }
        if (!TextUtils.isEmpty(infoBean.infoPicture)) {
            // The same default background serves as placeholder, fallback and error image. Only
            // the transformed resource is cached on disk.
            Glide.with(
                getContext())
                .asDrawable()
                .load(
                    infoBean.infoPicture)
                .apply(
                    RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .fallback(
                        R.drawable.default_picture_background)
                    .placeholder(
                        R.drawable.default_picture_background)
                    .error(
                        R.drawable.default_picture_background))
                .into(
                    binding.picture)
        } else {
            binding.picture.visibility = View.GONE
        }
    }

    /**
     * binding is created here, not in initView. initView reads binding, so this must run before
     * it.
     */
    override fun initListener() {
        binding = ActivitySeeMoreInfoBinding.bind(layoutInflater.inflate(R.layout.activity_see_more_info, null, false))
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> {
                finish()
            }

            R.id.subscribeName -> {
                // Navigation happens only when both checks return false. If either returns true,
                // the click does nothing further here.
                if (LoginPrefs.checkLoginOrRedirect(
                        getImAccount()) || AppUtils.isEduKeyValid()) {
                    return
                }
                val intent = Intent(this,
                    LookSubscribeActivity::class.java)
                intent.putExtra("imAccount", seeMoreBean!!.subscribeIM)
                startActivity(intent)
            }

            else -> {}
        }
    }
}
