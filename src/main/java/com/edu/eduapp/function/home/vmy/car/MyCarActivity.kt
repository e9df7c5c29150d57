/*
 * Shows the signed-in user's car plates in a list, fetched from the secondary service, and deletes
 * a plate whenever the adapter reports an item click. initView builds the adapter, makes this
 * activity its click listener and calls loadCars. A delete answered with status 1000 calls
 * loadCars again, and so does every CarAddedEvent delivered on the main thread. Each load answered
 * with 1000 or 1002 posts a CarCountEvent carrying the plate count, so other screens can follow
 * the number without reloading.
 */
package com.edu.eduapp.function.home.vmy.car

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.bundle.Helpers
import app.base.ServiceErrorHelper
import app.event.CarAddedEvent
import app.event.CarCountEvent
import app.network.ApiServiceFactory
import app.network.BaseCallback
import app.network.ResponseTransformer
import app.bean.ApiResponse
import app.bean.CarPlate
import app.main.core.network.bean.IdParam
import app.bean.UserIdParam
import app.util3.LanguageUtil
import app.util.prefs.LoginPrefs
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityMyCarBinding
import com.edu.eduapp.databinding.PublicTitleLayoutBinding
import com.tendcloud.tenddata.TalkingDataSDK
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyCarActivity : ViewActivity<ActivityMyCarBinding>(), CarAdapter.OnCarItemClickListener {

    var carAdapter: CarAdapter? = null

    /**
     * Returning true marks this screen as an event-bus subscriber for the base activity; addCar
     * below relies on this to reload after a plate is added elsewhere.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun initView() {
        binding.titleBinding.titleText.setText(R.string.edu_my_car)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        val fragmentManager: FragmentManager = this.supportFragmentManager


        // The adapter is nullable and only exists from here on; loadCars and the delete callback
        // reach it through ?., so a result arriving before this point would be dropped silently.
        carAdapter = CarAdapter(
            fragmentManager,
            this.contextActivity
        )

        binding.recyclerView.adapter = carAdapter
        // From here every click the adapter reports goes to onCarItemClick, which deletes that
        // plate.
        carAdapter?.onItemClickListener = this

        // Called only after the adapter is attached, so setItems or showEmpty from the response
        // land in the visible list.
        loadCars()


        binding.titleBinding.backImage.setOnClickListener { finish() }
    }

    /**
     * Builds the binding by hand: a missing recyclerview or titleLayout throws
     * NullPointerException naming the resource, and a root that is not a LinearLayout fails the
     * cast.
     */
    override fun inflateBinding() {
        val view: View = layoutInflater.inflate(R.layout.activity_my_car, null, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(
                R.id.recyclerview
            )))

        val titleLayout = view.findViewById<View>(R.id.titleLayout)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(
                R.id.titleLayout
            )))

        val titleBinding: PublicTitleLayoutBinding = PublicTitleLayoutBinding.bind(titleLayout)

        binding = ActivityMyCarBinding(view as LinearLayout, recyclerView, titleBinding)
    }

    /**
     * Logs an analytics event with the app name, then deletes by bean.id; position is not used.
     * Status 1000 dismisses the dialog and reloads; any other status is routed into onFail with
     * the server message, so both failure kinds share one error path.
     */
    override fun onCarItemClick(bean: CarPlate, position: Int) {
        val datas = java.util.HashMap<String, Any>()
        datas["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
        TalkingDataSDK.onEvent(
            MyApplication.appContext,
            "我的-个人信息-删除车牌",
            datas
        )

        showLoadingDialog()

        var languageType = LanguageUtil.getLanguageType(this)

        Helpers.applyTransformer(ApiServiceFactory.getSecondaryService().deleteCar(languageType, IdParam(bean.id))).`as`(
            AppUtils.autoDisposeConverter(this)
        ).subscribe(object : BaseCallback<Any>() {
            override fun onFail(msg: String) {
                dismissLoadingDialog()
                // Skips the error dialog while the activity is finishing, since there is no screen
                // left to show it on.
                if (!this@MyCarActivity.isFinishing) {
                    ServiceErrorHelper.showServiceError(this@MyCarActivity, msg)
                }
            }

            override fun onSuccess(o: Any) {
                val response = o as ApiResponse<*>
                if (response.status == 1000) {
                    dismissLoadingDialog()
                    refreshCars(this@MyCarActivity)
                } else {
                    onFail(response.msg)
                }
            }
        })
    }

    /**
     * Does no work of its own and simply reloads the given activity, which is this activity when
     * called from the delete callback.
     */
    fun refreshCars(activity: MyCarActivity) {
        activity.loadCars()
    }

    /**
     * The user id comes from LoginPrefs at call time. Status 1000 fills the adapter, and the !!
     * throws if result is null. Status 1002 shows the empty row and reports 0 plates. Any other
     * status only shows a toast, unlike the delete path, which shows the service error. For
     * example, three plates give setItems with 3 items and CarCountEvent(2, 3).
     */
    fun loadCars() {
        val languageType = LanguageUtil.getLanguageType(this)

        val param = UserIdParam(LoginPrefs.getString(this, "userId"))

        showLoadingDialog()
        ApiServiceFactory.getSecondaryService().getCarList(languageType, param).compose(
            ResponseTransformer<Any>()
        )
            .`as`(AppUtils.autoDisposeConverter(this)).subscribe(object : BaseCallback<Any>() {
                override fun onFail(msg: String) {
                    dismissLoadingDialog()
                    if (!this@MyCarActivity.isFinishing) {
                        ServiceErrorHelper.showServiceError(this@MyCarActivity, msg)
                    }
                }

                override fun onSuccess(o: Any) {
                    val response = o as ApiResponse<*>
                    // The dialog is dismissed before branching, so it is closed whichever status
                    // comes back.
                    dismissLoadingDialog()
                    when (response.status) {
                        1000 -> {
                            carAdapter?.setItems((response.result as MutableList<CarPlate?>?)!!)
                            EventBus.getDefault()
                                .post(CarCountEvent(2, (response.result as MutableList<CarPlate?>).size))
                        }
                        1002 -> {
                            carAdapter?.showEmpty()
                            EventBus.getDefault().post(CarCountEvent(2, 0))
                        }
                        else -> showToastText(response.msg)
                    }
                }
            })
    }

    /**
     * The event's contents are ignored and it may be null; any CarAddedEvent simply triggers a
     * full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addCar(holder: CarAddedEvent?) {
        loadCars()
    }


}
