/*
 * Hosts the service editing screen. It builds the list with EditAppAdapter, loads the user's
 * services from the intent extra "myService" and the categories from the static allList, and sends
 * the new order to the server when the done button is tapped. EditAppAdapter reads layoutManager
 * from here, so initView must set it before the adapter handles taps. allList is read when the
 * view is built and set to null once the activity is finishing.
 */
package com.edu.eduapp.function.home.vservice.square

import android.view.View
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.hall.callbacks.EditAppCallback
import app.network.ApiServiceFactory
import app.util.AppUtils
import app.util.bundle.Helpers
import app.util.prefs.LoginPrefs
import app.util3.LanguageUtil
import app.bean.ServiceOrder
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityEditAppHallBinding
import com.edu.eduapp.databinding.PublicTitleLayoutBinding
import com.edu.eduapp.http.bean.AllServiceBean
import com.edu.eduapp.http.bean.MyServiceBean
import com.tendcloud.tenddata.TalkingDataSDK

class EditAppHallActivity : ViewActivity<ActivityEditAppHallBinding>() {
    /**
     * Kept as a field so the done button can read the adapter's myServices.
     */
    var adapter: EditAppAdapter? = null
    /**
     * EditAppAdapter reads this to check whether the my-services row is the first visible item.
     */
    var layoutManager: LinearLayoutManager? = null

    override fun initView() {
        binding.titleLayout.titleText.setText(R.string.edu_edit_my_service)
        binding.titleLayout.rightButton.setText(R.string.done)
        binding.titleLayout.backImage.setOnClickListener(this::onClick)
        binding.titleLayout.rightButton.setOnClickListener(this::onClick)

        layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setLayoutManager(layoutManager)
        adapter = EditAppAdapter(this)
        binding.recyclerView.setAdapter(adapter)

        // A missing or wrongly typed extra throws and is only logged, and then setAllServices is
        // skipped, leaving the list with just its blank first row.
        try {
            val list = intent.getSerializableExtra("myService") as MutableList<MyServiceBean>
            adapter?.setMyServices(list)
            adapter?.setAllServices(allList)
            // setAllServices copies the entries with addAll; the static list is kept for a
            // recreated activity and released once the activity finishes.
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Inflates a fresh copy of the screen layout and rebinds binding to it; if the recycler view
     * or then the title layout is absent, it throws with that view's resource name.
     */
    override fun initListener() {
        val view = layoutInflater.inflate(R.layout.activity_edit_app_hall, null, false)
        var missingId = R.id.recyclerview
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
        if (recyclerView != null) {
            missingId = R.id.titleLayout
            val titleView = view.findViewById<View>(R.id.titleLayout)
            if (titleView != null) {
                val titleBinding = PublicTitleLayoutBinding.bind(titleView)
                binding = ActivityEditAppHallBinding(view as LinearLayout, recyclerView, titleBinding)
                return
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun finish() {
        super.finish()
        // Zero for both animation ids means the exit plays no transition.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            allList = null
        }
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.img_back -> finish()


            R.id.right_btn -> {

                // An analytics event map with the app name added, sent to TalkingData under the
                // same event id.
                val map = Helpers.newHashMapChecked(
                    "服务-服务中心-调整服务位置",
                    "eventId"
                )
                Helpers.putStringResource(
                    MyApplication.appContext,
                    R.string.app_name,
                    "getContext().getString(R.string.app_name)",
                    map,
                    "App Name"
                )
                TalkingDataSDK.onEvent(MyApplication.appContext, "服务-服务中心-调整服务位置", map)

                // The loading dialog is shown before the request, and EditAppCallback receives the
                // server result.
                showLoadingDialog()
                val serviceOrder = ServiceOrder()
                serviceOrder.userId = LoginPrefs.getString(this, "userId")
                val editAdapter = adapter!!
                // Sort numbers follow list positions; markers and placeholders are skipped
                val serviceArray = ArrayList<ServiceOrder.ServiceItem>()
                // For [A, marker, B], A gets sortNum 1 and B gets sortNum 3, because positions
                // still count the skipped marker.
                for (i in 0 until editAdapter.myServices.size) {
                    if (editAdapter.myServices[i].type != 100 && editAdapter.myServices[i].type != 200) {
                        val item = ServiceOrder.ServiceItem()
                        item.serviceId = editAdapter.myServices[i].serviceInfoVO.id
                        item.sortNum = (i + 1).toString()
                        serviceArray.add(item)
                    }
                }
                serviceOrder.serviceArray = serviceArray
                Helpers.applyTransformer(
                    ApiServiceFactory.getSecondaryService().updateServiceOrder(
                        LanguageUtil.getLanguageType(this),
                        serviceOrder
                    )
                )
                    .`as`(AppUtils.autoDisposeConverter(this))
                    .subscribe(EditAppCallback(this))
            }
        }
    }

    @Keep
    companion object {
        /**
         * initView reads this once, and onDestroy sets it to null when the activity is finishing.
         */
        var allList: List<AllServiceBean>? = null
    }
}
