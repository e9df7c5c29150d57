/*
 * Drives the service workbench screen: it fetches each card section from the backend and hands the
 * results to a WorkbenchView. refreshData starts a chain in which loadNextTab picks the loader for
 * tabOrder[tabIndex]. Each loader started with keep=true calls loadNextTab again once its request
 * finishes, so sections load one after another. When tabIndex runs past tabOrder, the view gets
 * showTabs. The useNewFlow flag chooses between two sets of endpoints and caches for most
 * sections, and skips some sections altogether. sortTabs rebuilds tabOrder from serviceConfigs,
 * and checkServiceLayout/saveCardOrder send a card layout to the server.
 */
package app.chat.menu

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.bean.AgencyBean
import app.bean.ArticleInfo
import app.bean.ApiResponse
import app.bean.EmptyModel
import app.bean.BannerBean
import app.bean.PageRequest
import app.bean.SchoolCalendar
import app.bean.ServiceLayoutInfo
import app.bean.TimeInfo
import app.bean.UserIdParam
import app.bean.UserIdRequest
import app.bean.WaitMeHandleBean
import app.config.ApiUrls
import app.home.service.main.ServiceHomeData
import app.network.ApiServiceFactory
import app.network.BaseCallback
import app.network.ResponseTransformer
import app.util.AppUtils
import app.util.bundle.Helpers
import app.util.prefs.GsonPrefs
import app.util.prefs.LoginPrefs
import app.util3.CommonUtils
import app.util3.DateUtils
import app.util3.LanguageUtil
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.http.bean.MyServiceBean
import com.edu.eduapp.http.bean.NoticeBean
import com.edu.eduapp.http.bean.ServiceConfig
import com.edu.eduapp.http.bean.ServiceInfoBean
import com.google.gson.Gson
import com.tendcloud.tenddata.TalkingDataSDK
import java.util.Collections

/**
 * The context is used for login prefs, language type and per-user storage. Every loader reports
 * only through view, so one presenter serves one WorkbenchView.
 */
class WorkbenchPresenter(
        val context: Context,
        fragmentManager: FragmentManager,
        val view: WorkbenchView
) {
    /**
     * Passed to AppUtils.autoDisposeConverter on every request, which ties each subscription to
     * this owner; assign it before starting any load.
     */
    var lifecycleOwner: LifecycleOwner? = null
    val gson = Gson()
    /**
     * Holds the default section order before sortTabs replaces it. No branch of loadNextTab
     * handles "2", so the chain skips it. With this default the old flow loads "3" then "4" and
     * then shows the tabs.
     */
    val tabOrder = mutableListOf<String>().apply {
        add("2")
        add("3")
        add("4")
    }
    /**
     * Card configs read by sortTabs (isShow == 1), getVisibleConfigs (isShow == 0) and
     * loadWaitingTasks (id "11"); the list is exposed as configs.
     */
    val serviceConfigs = mutableListOf<ServiceConfig>()
    /**
     * Holds a copy of the list given to refreshData; it is cleared and refilled there, so later
     * changes to the caller's list do not reach it. It is handed to showTabs once the chain ends.
     */
    var currentServices: MutableList<ServiceHomeData> = mutableListOf()
    /**
     * Position in tabOrder of the next section to load. Only refreshData resets it to 0, and
     * loadNextTab only ever increments it.
     */
    var tabIndex = 0
    /**
     * Chooses the endpoint family for sections "1", "3", "4" and for notices, and makes
     * loadNextTab skip "6", "7", "9" and "11". It is also read and written through isLogin.
     */
    var useNewFlow = false

    /**
     * Every show method gets the keep flag the loader was called with; the loaders pass true when
     * they are started by loadNextTab. Only showError and showServiceInfo have no default body, so
     * an implementer must provide those two.
     */
    interface WorkbenchView {
        fun showError(message: String?)
        fun showTabs(tabs: List<ServiceHomeData>?) {}
        fun showServiceList(data: List<BannerBean>?, keep: Boolean) {}
        fun showNoticeList(data: List<NoticeBean>?, keep: Boolean) {}
        fun showMyServices(data: List<MyServiceBean>?, keep: Boolean) {}
        fun showTodoList(data: List<AgencyBean>?, keep: Boolean) {}
        fun showRecommendCards(data: List<MyServiceBean>?, keep: Boolean) {}
        fun showCalendar(data: SchoolCalendar?, keep: Boolean) {}
        fun showSpecialServices(data: List<ArticleInfo>?, keep: Boolean) {}
        fun showServiceInfo(data: List<ServiceInfoBean>?, keep: Boolean)
        fun showWaitingTasks(index: Int, data: WaitMeHandleBean?, keep: Boolean) {}
    }

    /**
     * Loads the to-do list for the stored userId (old flow, section "9"). On status 1000 it caches
     * the list per user under "service_need_work" and shows it. Any other status only shows the
     * message and leaves the cache as it was.
     */
    fun loadTodoList(keep: Boolean) {
        TalkingDataSDK.onPageBegin(MyApplication.appContext, "我的代办加载")
        val userId = LoginPrefs.getString(context, "userId")
        ApiServiceFactory.getSecondaryService()
                .getTodoList(LanguageUtil.getLanguageType(context), UserIdRequest(userId))
                .compose(ResponseTransformer())
                .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
                .subscribe(object : BaseCallback<Any>() {
                    override fun onSuccess(data: Any) {
                        val response = data as ApiResponse<*>
                        // The TalkingData page end is recorded before the status check, so every
                        // response closes the page that was begun above. onFail closes it too.
                        TalkingDataSDK.onPageEnd(MyApplication.appContext, "我的代办加载")
                        if (response.status == 1000) {
                            GsonPrefs.getInstance().putList(userId, "service_need_work", response.result as List<AgencyBean?>?)
                            view.showTodoList(response.result as List<AgencyBean>?, keep)
                        } else {
                            view.showError(response.msg)
                        }
                        // The chain only advances for chained calls. A direct call with keep=false
                        // therefore never moves tabIndex.
                        if (keep) {
                            loadNextTab()
                        }
                    }

                    override fun onFail(msg: String?) {
                        TalkingDataSDK.onPageEnd(MyApplication.appContext, "我的代办加载")
                        view.showError(msg)
                        if (keep) {
                            loadNextTab()
                        }
                    }
                })
    }

    /**
     * Replaces currentServices, rewinds tabIndex and starts the section chain. It also fires the
     * calendar and notice requests, which run alongside the chain. The notice loaders get
     * keep=false so they do not advance the shared tabIndex. loadSchoolCalendar never calls
     * loadNextTab, whatever keep it gets.
     */
    fun refreshData(services: List<ServiceHomeData>) {
        currentServices.clear()
        currentServices.addAll(services)
        // Without this reset a second refresh would start past the end of tabOrder and go straight
        // to showTabs.
        tabIndex = 0
        loadNextTab()
        loadSchoolCalendar(true)
        if (useNewFlow) {
            loadNoticeList(false)
        } else {
            loadImportantNotices(false)
        }
    }

    /**
     * Loads the banner list for the old flow (section "1"). Unlike most loaders, both callbacks
     * call loadNextTab whatever keep is. Even a direct call therefore advances tabIndex.
     */
    fun loadUserServices(keep: Boolean) {
        ApiServiceFactory.getSecondaryService()
                .getUserServices(LanguageUtil.getLanguageType(context))
                .compose(ResponseTransformer())
                .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
                .subscribe(object : BaseCallback<Any>() {
                    override fun onFail(msg: String?) {
                        view.showError(msg)
                        loadNextTab()
                    }

                    override fun onSuccess(data: Any) {
                        val response = data as ApiResponse<*>
                        if (response.status == 1000) {
                            // On status 1000 the result is stored as a JSON string under user key
                            // "1". On status 1002 that key is set to an empty string and the view
                            // gets null rather than an empty list.
                            CommonUtils.putUserString(context, "1", gson.toJson(response.result))
                            view.showServiceList(response.result as List<BannerBean>?, keep)
                        } else if (response.status == 1002) {
                            view.showServiceList(null, keep)
                            CommonUtils.putUserString(context, "1", "")
                        } else {
                            view.showError(response.msg)
                        }
                        loadNextTab()
                    }
                })
    }

    /**
     * Receives the outcome of checkServiceLayout: show is true only when the server returned
     * status 1000 with a true result.
     */
    interface ServiceCheckCallback {
        fun onCheckResult(show: Boolean, message: String?)
    }

    /**
     * Collects the configs whose isShow is exactly 0 and returns them in serviceConfigs order, as
     * a new list. It returns an empty list when none match.
     */
    fun getVisibleConfigs(): List<ServiceConfig> {
        val visibleList = mutableListOf<ServiceConfig>()
        for (config in serviceConfigs) {
            if (config.isShow == 0) {
                visibleList.add(config)
            }
        }
        return visibleList
    }

    // Loads the section at tabIndex; each loader calls back here when done, until the order runs out.
    fun loadNextTab() {
        try {
            // Reading past the end throws IndexOutOfBoundsException. That exception, caught below,
            // is what ends the chain.
            val i = tabOrder[tabIndex]
            when (i) {
                "1" -> {
                    if (useNewFlow) {
                        loadServiceList(true)
                    } else {
                        loadUserServices(true)
                    }
                    tabIndex++
                }
                "7" -> {
                    if (!useNewFlow) {
                        loadSpecialServices(true)
                    } else {
                        // In the new flow this section gets no request. The view is sent an empty
                        // list, and the chain moves on at once by recursing, without waiting for a
                        // callback.
                        view.showSpecialServices(ArrayList(), true)
                        tabIndex++
                        loadNextTab()
                        return
                    }
                    tabIndex++
                }
                "6" -> {
                    if (!useNewFlow) {
                        loadRecommendCards(true)
                    } else {
                        view.showRecommendCards(ArrayList(), true)
                        tabIndex++
                        loadNextTab()
                        return
                    }
                    tabIndex++
                }
                "11" -> {
                    if (!useNewFlow) {
                        loadWaitingTasks(true)
                    } else {
                        // The new flow skips the waiting-tasks section without telling the view
                        // anything.
                        tabIndex++
                        loadNextTab()
                        return
                    }
                    tabIndex++
                }
                "3" -> {
                    if (useNewFlow) {
                        loadMyServices(true)
                    } else {
                        loadMyServiceList(true)
                    }
                    tabIndex++
                }
                "9" -> {
                    if (!useNewFlow) {
                        loadTodoList(true)
                    } else {
                        tabIndex++
                        loadNextTab()
                        return
                    }
                    tabIndex++
                }
                "4" -> {
                    if (useNewFlow) {
                        loadServiceInfo(true)
                    } else {
                        loadInfoServices(true)
                    }
                    tabIndex++
                }
                else -> {
                    // Covers any id without a branch, such as "2" in the default order: it is
                    // skipped by recursing straight to the next entry.
                    tabIndex++
                    loadNextTab()
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            view.showTabs(currentServices)
        }
    }

    /**
     * Loads the banner list for the new flow (section "1"). It stores the result like
     * loadUserServices, under the same user key "1", and also advances the chain whatever keep is.
     */
    fun loadServiceList(keep: Boolean) {
        ApiServiceFactory.getSecondaryService()
                .getServiceList(LanguageUtil.getLanguageType(context))
                .compose(ResponseTransformer())
                .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
                .subscribe(object : BaseCallback<Any>() {
                    override fun onFail(msg: String?) {
                        view.showError(msg)
                        loadNextTab()
                    }

                    override fun onSuccess(data: Any) {
                        val response = data as ApiResponse<*>
                        if (response.status == 1000) {
                            CommonUtils.putUserString(context, "1", gson.toJson(response.result))
                            view.showServiceList(response.result as List<BannerBean>?, keep)
                        } else if (response.status == 1002) {
                            view.showServiceList(null, keep)
                            CommonUtils.putUserString(context, "1", "")
                        } else {
                            view.showError(response.msg)
                        }
                        loadNextTab()
                    }
                })
    }

    /**
     * Loads the first page of 10 notices for the new flow, with no userId in the request. It uses
     * a service built with a 40L timeout instead of the shared secondary service.
     */
    fun loadNoticeList(keep: Boolean) {
        val request = PageRequest()
        request.pageIndex = 1
        request.pageSize = 10
        ApiServiceFactory.createServiceWithTimeout(40L)
                .getNoticeList(LanguageUtil.getLanguageType(context), request)
                .compose(ResponseTransformer())
                .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
                .subscribe(object : BaseCallback<Any>() {
                    override fun onFail(msg: String?) {
                        view.showError(msg)
                        if (keep) {
                            loadNextTab()
                        }
                    }

                    override fun onSuccess(data: Any) {
                        val response = data as ApiResponse<*>
                        if (response.status == 1000) {
                            // Status 1000 caches the list under "login_service_notice". Status
                            // 1002 caches an empty list and shows an empty list. Any other status
                            // leaves the cache alone.
                            CommonUtils.putUserList(context, "login_service_notice", response.result as List<NoticeBean?>)
                            view.showNoticeList(response.result as List<NoticeBean>?, keep)
                        } else if (response.status == 1002) {
                            CommonUtils.putUserList(context, "login_service_notice", ArrayList<Any>())
                            view.showNoticeList(ArrayList<NoticeBean>(), keep)
                        } else {
                            view.showError(response.msg)
                        }
                        if (keep) {
                            loadNextTab()
                        }
                    }
                })
    }

    /**
     * Loads "my services" for the new flow (section "3"). It caches under "login_service_my" with
     * the same 1000/1002 handling as the other new-flow loaders.
     */
    fun loadMyServices(keep: Boolean) {
        ApiServiceFactory.getSecondaryService()
                .getMyServices(LanguageUtil.getLanguageType(context))
                .compose(ResponseTransformer())
                .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
                .subscribe(object : BaseCallback<Any>() {
                    override fun onFail(msg: String?) {
                        view.showError(msg)
                        if (keep) {
                            loadNextTab()
                        }
                    }

                    override fun onSuccess(data: Any) {
                        val response = data as ApiResponse<*>
                        if (response.status == 1000) {
                            CommonUtils.putUserList(context, "login_service_my", response.result as List<MyServiceBean?>)
                            view.showMyServices(response.result as List<MyServiceBean>?, keep)
                        } else if (response.status == 1002) {
                            CommonUtils.putUserList(context, "login_service_my", ArrayList<Any>())
                            view.showMyServices(ArrayList<MyServiceBean>(), keep)
                        } else {
                            view.showError(response.msg)
                        }
                        if (keep) {
                            loadNextTab()
                        }
                    }
                })
    }

    /**
     * Loads service info for the new flow (section "4"), cached under "login_service_info".
     * reloadServiceState does not call this one.
     */
    fun loadServiceInfo(keep: Boolean) {
        ApiServiceFactory.getSecondaryService()
                .getServiceInfo(LanguageUtil.getLanguageType(context))
                .compose(ResponseTransformer())
                .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
                .subscribe(object : BaseCallback<Any>() {
                    override fun onFail(msg: String?) {
                        view.showError(msg)
                        if (keep) {
                            loadNextTab()
                        }
                    }

                    override fun onSuccess(data: Any) {
                        val response = data as ApiResponse<*>
                        if (response.status == 1000) {
                            CommonUtils.putUserList(context, "login_service_info", response.result as List<ServiceInfoBean?>)
                            view.showServiceInfo(response.result as List<ServiceInfoBean>?, keep)
                        } else if (response.status == 1002) {
                            CommonUtils.putUserList(context, "login_service_info", ArrayList<Any>())
                            view.showServiceInfo(ArrayList<ServiceInfoBean>(), keep)
                        } else {
                            view.showError(response.msg)
                        }
                        if (keep) {
                            loadNextTab()
                        }
                    }
                })
    }

    /**
     * Loads the waiting-task data for the stored userId (old flow, section "11"). It marks the
     * matching config and tells the view which config position the data belongs to.
     */
    fun loadWaitingTasks(keep: Boolean) {
        TalkingDataSDK.onPageBegin(MyApplication.appContext, "")
        val userId = LoginPrefs.getString(context, "userId")
        ApiServiceFactory.getSecondaryService()
                .getWaitingTasks(UserIdRequest(userId))
                .compose(ResponseTransformer())
                .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
                .subscribe(object : BaseCallback<Any>() {
                    // A failed request sends nothing to the view, not even an error. The chain
                    // still moves on when keep is set.
                    override fun onFail(msg: String?) {
                        if (keep) {
                            loadNextTab()
                        }
                    }

                    override fun onSuccess(data: Any) {
                        val response = data as ApiResponse<*>
                        var index = -1
                        if (response.status == 1000) {
                            GsonPrefs.getInstance().putObject(userId, "service_wait", response.result)
                            // Scans serviceConfigs from the end back to the start. Because each
                            // match overwrites index, index ends as the lowest position with id
                            // "11", and it stays -1 if there is none.
                            var i = serviceConfigs.size - 1
                            while (i >= 0) {
                                if ("11" == serviceConfigs[i].id) {
                                    index = i
                                    // Each matching config whose list is null or empty has its
                                    // list item hidden. The flag is never set back to true here.
                                    if ((response.result as WaitMeHandleBean?)!!.list == null
                                            || (response.result as WaitMeHandleBean?)!!.list!!.isEmpty()) {
                                        serviceConfigs[i].setShowListItem(false)
                                    }
                                }
                                i--
                            }
                            view.showWaitingTasks(index, response.result as WaitMeHandleBean?, keep)
                        } else {
                            // Any status other than 1000 sends index -1 with null data, so the
                            // view can treat the section as empty.
                            view.showWaitingTasks(-1, null, keep)
                        }
                        if (keep) {
                            loadNextTab()
                        }
                    }
                })
    }

    /**
     * Loads "my services" for the old flow (section "3") by userId. It caches per user under
     * "service_my"; status 1002 stores and shows an empty list.
     */
    fun loadMyServiceList(keep: Boolean) {
        val userId = LoginPrefs.getString(context, "userId")
        TalkingDataSDK.onPageBegin(MyApplication.appContext, "我的服务加载")
        ApiServiceFactory.getSecondaryService()
                .getMyServiceList(LanguageUtil.getLanguageType(context), UserIdParam(userId))
                .compose(ResponseTransformer())
                .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
                .subscribe(object : BaseCallback<Any>() {
                    override fun onSuccess(data: Any) {
                        val response = data as ApiResponse<*>
                        TalkingDataSDK.onPageEnd(MyApplication.appContext, "我的服务加载")
                        if (response.status == 1000) {
                            val serviceList = response.result as List<MyServiceBean>
                            GsonPrefs.getInstance().putList(userId, "service_my", response.result as List<MyServiceBean>?)
                            view.showMyServices(serviceList, keep)
                        } else if (response.status == 1002) {
                            GsonPrefs.getInstance().putList(userId, "service_my", ArrayList<Any>())
                            view.showMyServices(ArrayList<MyServiceBean>(), keep)
                        } else {
                            // 其他异常情况
                            view.showError(response.msg)
                        }
                        if (keep) {
                            loadNextTab()
                        }
                    }

                    override fun onFail(msg: String?) {
                        TalkingDataSDK.onPageEnd(MyApplication.appContext, "我的服务加载")
                        view.showError(msg)
                        if (keep) {
                            loadNextTab()
                        }
                    }
                })
    }

    /**
     * Loads the first page of 10 important notices for the old flow, with the userId in the
     * request. It uses the 40L-timeout service and caches per user under "service_notice".
     */
    fun loadImportantNotices(keep: Boolean) {
        TalkingDataSDK.onPageBegin(MyApplication.appContext, "重要公告加载")
        val userId = LoginPrefs.getString(context, "userId")
        val request = PageRequest()
        request.userId = userId
        request.pageIndex = 1
        request.pageSize = 10
        ApiServiceFactory.createServiceWithTimeout(40L)
                .getImportantNotices(LanguageUtil.getLanguageType(context), request)
                .compose(ResponseTransformer())
                .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
                .subscribe(object : BaseCallback<Any>() {
                    override fun onSuccess(data: Any) {
                        val response = data as ApiResponse<*>
                        TalkingDataSDK.onPageEnd(MyApplication.appContext, "重要公告加载")
                        if (response.status == 1000) {
                            val noticeList = response.result as List<NoticeBean>
                            GsonPrefs.getInstance().putList(userId, "service_notice", response.result as List<NoticeBean?>?)
                            view.showNoticeList(noticeList, keep)
                        } else if (response.status == 1002) {
                            GsonPrefs.getInstance().putList(userId, "service_notice", ArrayList<Any>())
                            view.showNoticeList(ArrayList<NoticeBean>(), keep)
                        } else {
                            // 其他异常情况
                            view.showError(response.msg)
                        }
                        if (keep) {
                            loadNextTab()
                        }
                    }

                    override fun onFail(msg: String?) {
                        TalkingDataSDK.onPageEnd(MyApplication.appContext, "重要公告加载")
                        view.showError(msg)
                        if (keep) {
                            loadNextTab()
                        }
                    }
                })
    }

    /**
     * Loads recommended cards for the old flow (section "6"). It caches per user under
     * "service_recommend" with the same 1000/1002 handling.
     */
    fun loadRecommendCards(keep: Boolean) {
        TalkingDataSDK.onPageBegin(MyApplication.appContext, "为您推荐卡片加载")
        val userId = LoginPrefs.getString(context, "userId")
        ApiServiceFactory.getSecondaryService()
                .getRecommendCards(LanguageUtil.getLanguageType(context))
                .compose(ResponseTransformer())
                .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
                .subscribe(object : BaseCallback<Any>() {
                    override fun onSuccess(data: Any) {
                        val response = data as ApiResponse<*>
                        TalkingDataSDK.onPageEnd(MyApplication.appContext, "为您推荐卡片加载")
                        if (response.status == 1000) {
                            val recommendList = response.result as List<MyServiceBean>
                            GsonPrefs.getInstance().putList(userId, "service_recommend", response.result as List<MyServiceBean?>?)
                            view.showRecommendCards(recommendList, keep)
                        } else if (response.status == 1002) {
                            GsonPrefs.getInstance().putList(userId, "service_recommend", ArrayList<Any>())
                            view.showRecommendCards(ArrayList<MyServiceBean>(), keep)
                        } else {
                            // 其他异常情况
                            view.showError(response.msg)
                        }
                        if (keep) {
                            loadNextTab()
                        }
                    }

                    override fun onFail(msg: String?) {
                        TalkingDataSDK.onPageEnd(MyApplication.appContext, "为您推荐卡片加载")
                        view.showError(msg)
                        if (keep) {
                            loadNextTab()
                        }
                    }
                })
    }

    /**
     * Fetches the school calendar for the current time from a full URL built on
     * ApiUrls.PORTAL_BASE_URL. It never advances the section chain, so it can run alongside it.
     */
    fun loadSchoolCalendar(keep: Boolean) {
        // A logged-out user gets no request and no callback, so the view receives no calendar call
        // at all.
        if (LoginPrefs.isLoggedOut(context)) return
        val time = TimeInfo()
        time.setNow(DateUtils.formatCurrentTime())
        // It uses Helpers.applyTransformer instead of composing ResponseTransformer directly; the
        // result is then subscribed in the same way.
        var call = Helpers.applyTransformer(
                ApiServiceFactory.getSecondaryService()
                        .getSchoolCalendar(ApiUrls.PORTAL_BASE_URL + "api/blade-workbench/scSemester/getSchoolCalendar/", time))
        call.`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
                .subscribe(object : BaseCallback<Any>() {
                    override fun onFail(msg: String?) {
                        // A failure or any status other than 1000 sends showCalendar(null), so the
                        // view always gets one calendar call per request.
                        view.showError(msg)
                        view.showCalendar(null, keep)
                    }

                    override fun onSuccess(data: Any) {
                        val response = data as ApiResponse<*>
                        if (response.status == 1000) {
                            view.showCalendar(response.result as SchoolCalendar?, keep)
                        } else {
                            view.showError(response.msg)
                            view.showCalendar(null, keep)
                        }
                    }
                })
    }

    /**
     * Loads special services for the old flow (section "7") with an empty request body. It uses
     * the saved language type, which needs no context, and caches per user under
     * "service_special".
     */
    fun loadSpecialServices(keep: Boolean) {
        val userId = LoginPrefs.getString(context, "userId")
        ApiServiceFactory.getSecondaryService()
                .getSpecialServices(LanguageUtil.getSavedLanguageType(), EmptyModel())
                .compose(ResponseTransformer())
                .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
                .subscribe(object : BaseCallback<Any>() {
                    override fun onSuccess(data: Any) {
                        val response = data as ApiResponse<*>
                        if (response.status == 1000) {
                            GsonPrefs.getInstance().putList(userId, "service_special", response.result as List<ArticleInfo?>?)
                            view.showSpecialServices(response.result as List<ArticleInfo>?, keep)
                        } else if (response.status == 1002) {
                            GsonPrefs.getInstance().putList(userId, "service_special", ArrayList<Any>())
                            view.showSpecialServices(ArrayList<ArticleInfo>(), keep)
                        } else {
                            view.showError(response.msg)
                        }
                        if (keep) {
                            loadNextTab()
                        }
                    }

                    override fun onFail(msg: String?) {
                        view.showError(msg)
                        if (keep) {
                            loadNextTab()
                        }
                    }
                })
    }

    /**
     * Loads service info for the old flow (section "4") by userId. It caches per user under
     * "service_info", a different key from the new flow's "login_service_info".
     */
    fun loadInfoServices(keep: Boolean) {
        val userId = LoginPrefs.getString(context, "userId")
        TalkingDataSDK.onPageBegin(MyApplication.appContext, "")
        ApiServiceFactory.getSecondaryService()
                .getInfoServices(LanguageUtil.getLanguageType(context), UserIdRequest(userId))
                .compose(ResponseTransformer())
                .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
                .subscribe(object : BaseCallback<Any>() {
                    override fun onSuccess(data: Any) {
                        val response = data as ApiResponse<*>
                        // userId is read again when the response arrives, so the cache key follows
                        // whatever userId is stored at that moment.
                        val userId = LoginPrefs.getString(context, "userId")
                        TalkingDataSDK.onPageEnd(MyApplication.appContext, "")
                        if (response.status == 1000) {
                            GsonPrefs.getInstance().putList(userId, "service_info", response.result as List<ServiceInfoBean?>?)
                            view.showServiceInfo(response.result as List<ServiceInfoBean>?, keep)
                        } else if (response.status == 1002) {
                            GsonPrefs.getInstance().putList(userId, "service_info", ArrayList<Any>())
                            view.showServiceInfo(ArrayList<ServiceInfoBean>(), keep)
                        } else {
                            view.showError(response.msg)
                        }
                        if (keep) {
                            loadNextTab()
                        }
                    }

                    override fun onFail(msg: String?) {
                        TalkingDataSDK.onPageEnd(MyApplication.appContext, "")
                        view.showError(msg)
                        if (keep) {
                            loadNextTab()
                        }
                    }
                })
    }

    /**
     * Sends the layout string and userId to the server and reports the result only through
     * callback. When the user is logged out it returns early and the callback is never called.
     */
    fun checkServiceLayout(serviceLayout: String, callback: ServiceCheckCallback) {
        if (LoginPrefs.isLoggedOut(context)) return
        val userId = LoginPrefs.getString(context, "userId")
        val `object` = ServiceLayoutInfo()
        `object`.serviceLayout = serviceLayout
        `object`.userId = userId
        ApiServiceFactory.getSecondaryService()
                .checkServiceLayout(LanguageUtil.getLanguageType(context), `object`)
                .compose(ResponseTransformer())
                .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
                .subscribe(object : BaseCallback<Any>() {
                    override fun onFail(msg: String?) {
                        callback.onCheckResult(false, msg)
                    }

                    override fun onSuccess(data: Any) {
                        val response = data as ApiResponse<*>
                        if (response.status == 1000) {
                            // The result is cast to Boolean, so a status-1000 response must carry
                            // a boolean result. Every outcome except a true result reports false;
                            // only onFail passes along a message.
                            val show = response.result as Boolean
                            if (!show) {
                                callback.onCheckResult(false, "")
                            } else {
                                callback.onCheckResult(true, "")
                            }
                        } else {
                            callback.onCheckResult(false, "")
                        }
                    }
                })
    }

    // The service home tab (FragmentMainService) reaches the members above under these names.
    val configs: MutableList<ServiceConfig> get() = serviceConfigs
    /**
     * Another name for useNewFlow: setting it changes which endpoints every later load uses.
     */
    var isLogin: Boolean
        get() = useNewFlow
        set(value) { useNewFlow = value }

    /**
     * A null list is treated as empty. The chain then runs over tabOrder as usual and still ends
     * in showTabs, with an empty list.
     */
    fun loadAll(services: List<ServiceHomeData>?) = refreshData(services ?: emptyList())
    /**
     * Returns the same list as getVisibleConfigs: the configs with isShow == 0.
     */
    fun hiddenConfigs() = getVisibleConfigs()
    fun updateSelectedList() = sortTabs()
    fun loadLoginBanners(keep: Boolean) = loadServiceList(keep)
    fun loadBanners(keep: Boolean) = loadUserServices(keep)
    fun loadLoginMyServices(keep: Boolean) = loadMyServices(keep)
    fun loadLoginServiceInfo(keep: Boolean) = loadServiceInfo(keep)
    fun loadRecommendServices(keep: Boolean) = loadRecommendCards(keep)
    fun loadWaitMeHandle(keep: Boolean) = loadWaitingTasks(keep)

    /** Reloads the my-services card, whose entries change when services are added or removed. */
    fun reloadServiceState(keep: Boolean) = if (useNewFlow) loadMyServices(keep) else loadMyServiceList(keep)

    /**
     * Uploads the card order (a JSON list of {id, isshow}) and, once the server took it, keeps it
     * as this user's saved order, which the service tab reads when it is built.
     */
    fun saveCardOrder(serviceLayout: String, callback: (Boolean, String?) -> Unit) {
        // When the user is logged out checkServiceLayout returns at once, so this callback never
        // fires.
        checkServiceLayout(serviceLayout, object : ServiceCheckCallback {
            override fun onCheckResult(show: Boolean, message: String?) {
                if (show) {
                    val userId = LoginPrefs.getString(context, "userId")
                    // The order is stored only when the server accepted it. The key is the userId
                    // followed by "service_card_order", kept through CommonUtils.putUserString.
                    CommonUtils.putUserString(context, userId + "service_card_order", serviceLayout)
                }
                // The caller is told the outcome in both cases, with the message from
                // checkServiceLayout.
                callback(show, message)
            }
        })
    }

    /**
     * Rebuilds tabOrder from serviceConfigs, keeping only configs with isShow == 1, in list order.
     * It then makes sure "6" is not placed before the later of "3" and "4". It does not reset
     * tabIndex, so call it before refreshData starts a chain.
     */
    fun sortTabs() {
        tabOrder.clear()
        var specialIndex = -1
        // The three start values are different negatives, so a missing id can never win the max
        // comparison or pass the waitingIndex >= 0 check.
        var infoIndex = -2
        var waitingIndex = -3
        for (i in serviceConfigs.indices) {
            if (serviceConfigs[i].isShow == 1) {
                tabOrder.add(serviceConfigs[i].id)
                if ("3" == serviceConfigs[i].id) {
                    specialIndex = tabOrder.size - 1
                }
                if ("4" == serviceConfigs[i].id) {
                    infoIndex = tabOrder.size - 1
                }
                if ("6" == serviceConfigs[i].id) {
                    waitingIndex = tabOrder.size - 1
                }
            }
        }
        // Id "6" must not come before the later of ids "3" and "4".
        if (specialIndex >= 0 || infoIndex >= 0) {
            if (waitingIndex >= 0) {
                val maxIndex = Math.max(specialIndex, infoIndex)
                if (waitingIndex < maxIndex) {
                    // Example: visible ids 6, 3, 4 give tabOrder [6, 3, 4] with waitingIndex 0,
                    // specialIndex 1 and infoIndex 2. maxIndex is 2, so positions 0 and 2 swap,
                    // giving [4, 3, 6]. This moves "4" to the front.
                    Collections.swap(tabOrder, waitingIndex, maxIndex)
                }
            }
        }
    }
}
