/*
 * Shows the service hall screen, a pull-to-refresh list whose adapter receives "my services" from
 * network requests and from event bus messages. initView sets up the title bar, refresh layout and
 * recycler view, then calls loadData, which sends either the teacher request or
 * requestServiceList(true). On a refresh, requestServiceList chains into requestMyServices whether
 * the list request succeeds or fails. myServices holds what the adapter was last given, and it
 * goes to EditAppHallActivity together with allServices when the edit button is tapped. The
 * companion helpers start requests with callback objects that receive the activity, and
 * finishRefreshing stops the refresh animation.
 */
package com.edu.eduapp.function.home.vservice.square

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.annotation.Keep
import app.util.bundle.Helpers
import app.event.RefreshEvent as RetryBus
import app.event.ServiceList as UpdateServiceBus
import app.hall.callbacks.AllServiceCallback
import app.hall.callbacks.HallServiceCallback
import app.hall.callbacks.MyServiceCallback
import app.network.ApiServiceFactory
import app.network.BaseCallback as BaseCallback
import app.network.ResponseTransformer
import app.bean.ApiResponse
import app.bean.UserIdParam
import app.base.ServiceErrorHelper
import app.util3.LanguageUtil
import app.util.prefs.LoginPrefs as LoginTool
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ServiceLinearLayoutManager
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityAppHallBinding
import com.edu.eduapp.function.home.vservice.search.SearchServiceActivity
import com.edu.eduapp.http.bean.AllServiceBean
import com.edu.eduapp.http.bean.MyServiceBean
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tendcloud.tenddata.TalkingDataSDK
import com.uber.autodispose.ObservableSubscribeProxy
import java.io.Serializable
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AppHallActivity : ViewActivity<ActivityAppHallBinding>(), OnRefreshListener {
    /**
     * Chooses which request loadData sends, and it is set in initView just before the first
     * loadData call.
     */
    var isTeacher: Boolean = false

    /**
     * Copy of the list last handed to the adapter. It is cleared on status 1002 and on empty bus
     * updates, and it is passed as a Serializable extra to the edit screen.
     */
    val myServices: MutableList<MyServiceBean> = ArrayList()
    /**
     * Given to EditAppHallActivity.allList by reference when the edit button is tapped, so that
     * screen works on this same list object.
     */
    val allServices: MutableList<AllServiceBean> = ArrayList()
    /**
     * Stays null until initView creates it, and every use checks for null first.
     */
    var adapter: AppHallAdapter? = null
    /**
     * Runs before the content view is set. When the "from" extra is present, a zero-duration
     * transition replaces the default entry animation.
     */
    public override fun initBeforeContentView() {
        ImmersionBar.with(this).transparentStatusBar().init()
        if (intent.getStringExtra("from") != null) {
            overridePendingTransition(0, 0)
        }
    }

    public override fun initView() {
        // For launches with a "from" extra, the loading dialog shows and onLoadTimeout hides it
        // after 1000 ms, whether or not data has arrived by then.
        if (intent.getStringExtra("from") != null) {
            showLoadingDialog()
            binding.loadingView.setEmptyLayout(R.layout.empty)
            handler.postDelayed({ onLoadTimeout(this) }, 1000)
        }
        isTeacher = LoginTool.isLoggedOut(context)

        binding.titleLayout.titleName.setText(R.string.edu_app_hall)
        binding.titleLayout.rightBtn.setText(R.string.edu_manage)
        binding.titleLayout.rightBtn.setVisibility(View.GONE)

        // Only pull-to-refresh is used, and this activity is the listener, so each pull reruns
        // loadData.
        binding.smartRefresh.setEnableLoadMore(false)
        binding.smartRefresh.setOnRefreshListener(this)
        binding.recyclerview.setLayoutManager(ServiceLinearLayoutManager(this))
        adapter = AppHallAdapter(this, supportFragmentManager)
        binding.recyclerview.setAdapter(adapter)

        binding.titleLayout.imgBack.setOnClickListener(this::onClick)
        binding.titleLayout.rightBtn.setOnClickListener(this::onClick)
        binding.searchService.setOnClickListener(this::onClick)

        // The first load takes the same path as a pull. With isTeacher false it passes true, so a
        // status 1000 reply goes through updateMyServicesSilently.
        loadData()
    }

    public override fun initBinding() {
        binding = ActivityAppHallBinding.inflate(layoutInflater)
    }

    public override fun isEventBusEnabled(): Boolean
        = true

    /**
     * 请求服务列表
     */
    fun requestServiceList(isRefresh: Boolean) {
        ApiServiceFactory.getSecondaryService()
            .fetchServiceList(LanguageUtil.getLanguageType(this), UserIdParam(LoginTool.getString(this, "userId")))
            .compose<ApiResponse<List<MyServiceBean>>>(ResponseTransformer<ApiResponse<List<MyServiceBean>>>())
            .`as`<ObservableSubscribeProxy<ApiResponse<List<MyServiceBean>>>>(AppUtils.autoDisposeConverter<ApiResponse<List<MyServiceBean>>>(this))
            .subscribe(object : BaseCallback<ApiResponse<List<MyServiceBean>>>() {
                override fun onSuccess(result: ApiResponse<List<MyServiceBean>>) {
                    // Status 1000 replaces myServices with the result, and 1002 clears it and
                    // hands the adapter null. Any other status only shows the message and leaves
                    // the list as it was. isRefresh picks the silent adapter update over
                    // updateMyServices.
                    when (result.status) {
                        1000 -> {
                            myServices.clear()
                            myServices.addAll(result.result)
                            if (isRefresh) {
                                if (adapter != null) adapter!!.updateMyServicesSilently(result.result)
                            } else {
                                if (adapter != null) adapter!!.updateMyServices(result.result)
                            }
                        }

                        1002 ->         //空数据
                            {
                                myServices.clear()
                                if (isRefresh) {
                                    if (adapter != null) adapter!!.updateMyServicesSilently(null)
                                } else {
                                    if (adapter != null) adapter!!.updateMyServices(null)
                                }
                            }

                        else -> showToastText(result.msg)
                    }
                    //刷新列表后拉取我的服务列表
                    if (isRefresh) {
                        requestMyServices(this@AppHallActivity)
                    }
                }

                // The error shows only while the activity is not finishing. The refresh chain
                // still continues, so requestMyServices runs after a failed list request too.
                override fun onFail(msg: String) {
                    if (!isFinishing) {
                        ServiceErrorHelper.showServiceError(this@AppHallActivity, msg)
                    }
                    if (isRefresh) {
                        requestMyServices(this@AppHallActivity)
                    }
                }
            })
    }

    /**
     * Any message sent to this handler dismisses the loading dialog, and returning false lets
     * handleMessage run as well. Runnables posted with postDelayed do not pass through this
     * callback.
     */
    val handler = Handler(Handler.Callback { msg: Message ->
        dismissLoadingDialog()
        false
    })

    /**
     * Ends the timed loading started in initView by hiding the dialog and removing the view that
     * loadingView currently shows.
     */
    private fun onLoadTimeout(hallActivity: AppHallActivity) {
        hallActivity.dismissLoadingDialog()
        hallActivity.binding.loadingView.removeCurrentView()
    }

    fun loadData() {
        // Teachers get fetchTeacherServices handled by MyServiceCallback with true. Others go
        // through requestServiceList(true), which then also calls requestMyServices.
        if (isTeacher) {
            Helpers.prepareRequest(
                ApiServiceFactory.getSecondaryService()
                    .fetchTeacherServices(LanguageUtil.getLanguageType(this))
            )
                .`as`(AppUtils.autoDisposeConverter(this))
                .subscribe(MyServiceCallback(this, true))
        } else {
            requestServiceList(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: RetryBus) {
        // Only the event with type == 2 reloads, and it goes through the non-refresh path.
        when (event.type) {
            2 -> requestServiceList(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateMyService(event: UpdateServiceBus) {
        // Only serviceType 100 is handled. A null or empty list clears myServices and gives the
        // adapter null; otherwise myServices is replaced by the event's list. This path uses
        // setMyServices rather than the update methods.
        if (event.serviceType == 100) {
            val services = event.services
            if (services == null || services.size == 0) {
                myServices.clear()
                if (adapter != null) adapter!!.setMyServices(null)
            } else {
                myServices.clear()
                myServices.addAll(services)
                if (adapter != null) adapter!!.setMyServices(services)
            }
        }
    }

    /**
     * The transition override comes after super.finish, so the exit matches the zero-duration
     * entry chosen in initBeforeContentView.
     */
    override fun finish() {
        super.finish()
        if (intent.getStringExtra("from") != null) {
            overridePendingTransition(0, 0)
        }
    }

    fun onClick(v: View) {
        when (v.getId()) {
            R.id.img_back -> finish()
            R.id.right_btn -> {
                // When checkLoginOrRedirect returns true the click stops here; the search button
                // follows the same rule.
                if (LoginTool.checkLoginOrRedirect(context)) {
                    return
                }
                // Analytics parameters, where the event name is repeated under "eventId" next to
                // the app name.
                val nullHashMap = HashMap<String, Any>()
                nullHashMap.put("eventId", "服务-服务中心-编辑我的服务")
                nullHashMap.put("App Name", MyApplication.getContext().getString(R.string.app_name))
                TalkingDataSDK.onEvent(
                    MyApplication.getContext(),
                    "服务-服务中心-编辑我的服务",
                    nullHashMap
                )
                val intent = Intent(
                    context,
                    EditAppHallActivity::class.java
                )
                // myServices travels in the intent, while allServices is handed over through the
                // static field EditAppHallActivity.allList.
                intent.putExtra("myService", myServices as Serializable?)
                EditAppHallActivity.allList = allServices
                startActivity(intent)
                overridePendingTransition(0, 0)
            }

            R.id.searchService -> {
                if (LoginTool.checkLoginOrRedirect(context)) {
                    return
                }
                val intent1 = Intent(context, SearchServiceActivity::class.java)
                startActivity(intent1)
            }
        }
    }

    /**
     * Passing null removes every pending callback and message, which cancels the one-second
     * timeout so onLoadTimeout cannot run after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissLoadingDialog()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onRefresh(v: RefreshLayout) {
        loadData()
    }

    @Keep
    companion object {
        @JvmField
        var pageSize: Int = 30

        @JvmStatic
        fun requestAllServices(hallActivity: AppHallActivity) {
            Helpers.prepareRequest(
                ApiServiceFactory.getSecondaryService().fetchAllServices(LanguageUtil.getLanguageType(hallActivity))
            )
                .`as`(AppUtils.autoDisposeConverter(hallActivity))
                .subscribe(AllServiceCallback(hallActivity))
        }

        /**
         * Sends fetchMyServices with the stored "userId" and the current language type, ties it to
         * the activity's lifecycle through autoDisposeConverter, and hands the reply to
         * HallServiceCallback.
         */
        @JvmStatic
        fun requestMyServices(hallActivity: AppHallActivity) {
            Helpers.prepareRequest(
                ApiServiceFactory.getSecondaryService().fetchMyServices(
                    LanguageUtil.getLanguageType(hallActivity), UserIdParam(LoginTool.getString(hallActivity.context, "userId"))
                )
            ).`as`(AppUtils.autoDisposeConverter(hallActivity))
                .subscribe(HallServiceCallback(hallActivity))
        }

        /**
         * Stops the pull-to-refresh animation, which needs binding to be set, so only after
         * initBinding has run.
         */
        @JvmStatic
        fun finishRefreshing(hallActivity: AppHallActivity) {
            hallActivity.binding.smartRefresh.finishRefresh()
        }
    }
}
