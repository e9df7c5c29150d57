/*
 * Shows one day's course list in a RecyclerView, loaded by a chain of network requests that starts
 * on the first resume. onResume puts a single loading row in the adapter and calls checkBinding.
 * Its timetable config reply picks loadCourseTable when is_binding_account is "0", and
 * loadTeacherInfo otherwise. loadCourseTable builds its request from login preferences, the
 * semester values on FragmentMainService and computeWeekNumber. When the list is empty at or past
 * the semester's last week, it asks for week 1 of the next semester instead. Each path either
 * fills the adapter or leaves one empty row, and in this file every empty or failed result reports
 * 2 to countListener.
 */
package com.edu.eduapp.function.home.vservice.main.course

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.bundle.Helpers
import app.config.ApiUrls
import app.home.service.course.CourseListCallback
import app.home.service.course.TodayCourseCallback
import app.network.ApiServiceFactory
import app.network.BaseCallback
import app.bean.ApiResponse
import app.bean.BindingStatus
import app.bean.CourseRequest
import app.bean.CourseSchedule
import app.bean.TimetableConfigRequest
import app.bean.TeaKeyInfo
import app.util.prefs.LoginPrefs
import app.util.AppUtils
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.databinding.FragmentServiceCourseViewBinding
import com.edu.eduapp.function.home.vservice.main.FragmentMainService
import com.tendcloud.tenddata.TalkingDataSDK
import java.util.Calendar
import java.util.Date

class FragmentCourse : Fragment() {
    /**
     * Inflated in onCreateView; initRecyclerView and every later use need it set first.
     */
    lateinit var bind: FragmentServiceCourseViewBinding

    /**
     * Makes onResume start the load chain only once per instance; it is set before the try, so a
     * failure there is not retried on later resumes.
     */
    var loaded: Boolean = false
    lateinit var adapter: FragmentCourseAdapter
    /**
     * Receives a row count after a load: the list size on success, or 2 when only an empty row is
     * shown.
     */
    var countListener: ((Int) -> Unit)? = null
    /**
     * Sent as CourseRequest.week in the request built by loadCourseTable.
     */
    var week: String? = null
    /**
     * Epoch milliseconds that computeWeekNumber compares currentDate against; 0 unless assigned.
     */
    var startDate = 0L
    var currentDate = 0L

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Any failure while inflating, including the exception from container!! when there is no
        // container, returns null, so there is no view and initRecyclerView does not run.
        return try {
            bind =
                FragmentServiceCourseViewBinding.inflate(inflater, container!!, false)
            initRecyclerView()
            bind.root
        } catch (e: Exception) {
            val message = "container $container ${e.message}"
            null
        }
    }

    /**
     * A single row whose dataType is not 0, such as the loading or empty row, counts as 2, which
     * matches what countListener gets on empty results; otherwise this is the adapter's item
     * count.
     */
    val displayCount: Int
        get() = if (adapter.itemCount == 1) {
            val schedule: CourseSchedule = adapter.items[0] as CourseSchedule
            if (schedule.dataType != 0) {
                2
            } else {
                adapter.itemCount
            }
        } else {
            adapter.itemCount
        }

    /**
     * Creates the adapter that every load path later writes to.
     */
    fun initRecyclerView() {
        val context = requireContext()
        adapter = FragmentCourseAdapter(context)
        bind.recyclerView.layoutManager = LinearLayoutManager(context)
        bind.recyclerView.adapter = adapter

    }

    /**
     * Example: with weekCount 7 and currentDate in a later week than startDate, weekNumQuery is
     * "8".
     */
    fun loadCourseTable() {
        TalkingDataSDK.onPageBegin(MyApplication.appContext, "课表加载")
        val course = CourseRequest()
        course.account = LoginPrefs.getString(context, "keyId")
        course.schoolYear = FragmentMainService.schoolYear
        course.semester = FragmentMainService.semesterValue
        course.weekNumQuery = computeWeekNumber().toString()
        course.week = week
        course.identity = LoginPrefs.getString(context, "identity")
        Helpers.applyTransformer(
            ApiServiceFactory.getSecondaryService()
                .getCourseWebDetail(ApiUrls.portalBaseUrl + "api/comb-schoolTimeTable/course/webDetail", course)
        ).`as`(AppUtils.autoDisposeConverter(this)).subscribe(object : BaseCallback<Any>() {
            override fun onSuccess(o: Any) {
                var apiResponse = o as ApiResponse<*>
                TalkingDataSDK.onPageEnd(MyApplication.appContext, "课表加载")
                // Only status 1000 counts as success; any other status shows the server's msg in
                // the empty row.
                if (apiResponse?.status == 1000) {
                    if (apiResponse!!.result == null || (apiResponse!!.result as List<CourseSchedule?>).isEmpty()) {
                        // At or past semesterTotalWeeks, an empty result leads to a request for
                        // week 1 of nextSemester, and TodayCourseCallback handles that reply
                        // instead of this callback.
                        if (computeWeekNumber() >= FragmentMainService.semesterTotalWeeks) {
                            val semesterResponse = FragmentMainService.nextSemester
                            if (semesterResponse != null) {
                                val course = CourseRequest()
                                course.account = LoginPrefs.getString(context, "keyId")
                                course.schoolYear = semesterResponse.schoolYear
                                course.semester = semesterResponse.semesterValue
                                course.weekNumQuery = "1"
                                course.identity =
                                    LoginPrefs.getString(context, "identity")
                                Helpers.applyTransformer(
                                    ApiServiceFactory.getSecondaryService()
                                        .getCourseWebDetail(
                                            ApiUrls.portalBaseUrl + "api/comb-schoolTimeTable/course/webDetail",
                                            course
                                        )
                                ).`as`(AppUtils.autoDisposeConverter(this@FragmentCourse))
                                    .subscribe(TodayCourseCallback(this@FragmentCourse))
                            } else {
                                adapter.showEmptyItem("今日暂无课程安排")
                                if (countListener != null) {
                                    countListener!!.invoke(2)
                                }
                            }
                        } else {
                            adapter.showEmptyItem("今日暂无课程安排")
                            if (countListener != null) {
                                countListener!!.invoke(2)
                            }
                        }
                    } else {
                        // A non-empty list replaces the adapter items, and its size goes to
                        // countListener.
                        adapter.setItems(apiResponse?.result as MutableList<CourseSchedule>)
                        if (countListener != null) {
                            countListener!!.invoke((apiResponse!!.result as List<CourseSchedule?>).size)
                        }
                    }
                } else {
                    adapter.showEmptyItem(apiResponse?.msg)
                    if (countListener != null) {
                        countListener!!.invoke(2)
                    }
                }
            }

            override fun onFail(message: String) {
                TalkingDataSDK.onPageEnd(MyApplication.appContext, "课表加载")
                adapter.showEmptyItem(message)
                if (countListener != null) {
                    countListener!!.invoke(2)
                }
            }
        })
    }

    /**
     * Returns weekCount when currentDate falls in the same Monday-to-Sunday week as startDate or
     * an earlier one, and weekCount + 1 when it falls in a later week.
     */
    fun computeWeekNumber(): Int {
        val startDate = Date(this.startDate)
        val startCalendar = Calendar.getInstance()
        startCalendar.firstDayOfWeek = Calendar.MONDAY
        startCalendar.time = startDate
        // Each date is moved back to the Monday of its week, and those Mondays are compared by
        // year and day of year.
        startCalendar.add(Calendar.DAY_OF_MONTH, -((startCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7))
        // Calendar numbers Sunday 1 to Saturday 7, so (day + 5) % 7 is the number of days since
        // Monday: Monday 0, Wednesday 2, Sunday 6. The key year * 1000 + day of year also orders
        // Mondays across a year end: day 364 of one year is smaller than day 3 of the next.
        val startWeek: Int = startCalendar.get(Calendar.YEAR) * 1000 + startCalendar.get(Calendar.DAY_OF_YEAR)

        val currentTime = currentDate
        val currentDate = Date(currentTime)
        val currentCalendar = Calendar.getInstance()
        currentCalendar.firstDayOfWeek = Calendar.MONDAY
        currentCalendar.time = currentDate
        // This is the same shift as for the start date, so two dates in one week get equal keys.
        currentCalendar.add(Calendar.DAY_OF_MONTH, -((currentCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7))
        val currentWeek: Int = currentCalendar.get(Calendar.YEAR) * 1000 + currentCalendar.get(Calendar.DAY_OF_YEAR)

        // One past the stored week number when the current date falls in a later week of the year
        return if (currentWeek > startWeek) {
            FragmentMainService.weekCount.toInt() + 1
        } else {
            FragmentMainService.weekCount.toInt()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            try {
                // A single row with dataType -3, the value of FragmentCourseAdapter.TYPE_LOADING,
                // is shown until a reply replaces the items.
                val schedule = CourseSchedule()
                schedule.dataType = -3
                adapter.items.clear()
                adapter.items.add(schedule)
                adapter.notifyDataSetChanged()
                checkBinding()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A non-1000 status or a failed request shows the message in the empty row and reports 2.
     */
    private fun checkBinding() {
        val identity = LoginPrefs.getString(context, "identity")
        val body = TimetableConfigRequest(identity)
        Helpers.applyTransformer(
            ApiServiceFactory.getSecondaryService().getTimetableConfig(
                ApiUrls.portalBaseUrl + "api/comb-schoolTimeTable/config/detail", body
            )
        ).`as`(AppUtils.autoDisposeConverter(this))
            .subscribe(object : BaseCallback<Any>() {
                // Like the course table path, config failures report 2 to countListener.
                override fun onFail(message: String) {
                    adapter.showEmptyItem(message)
                    if (countListener != null) {
                        countListener!!.invoke(2)
                    }
                }

                override fun onSuccess(o: Any) {
                    val apiResponse = o as ApiResponse<*>
                    if (apiResponse.status == 1000) {
                        val status: BindingStatus = apiResponse.result as BindingStatus
                        if (status.is_binding_account == "0") {
                            loadCourseTable()
                        } else {
                            loadTeacherInfo()
                        }
                    } else {
                        adapter.showEmptyItem(apiResponse.msg)
                        if (countListener != null) {
                            countListener!!.invoke(2)
                        }
                    }
                }
            })
    }

    /**
     * Looks up the teacher account by the stored keyId; CourseListCallback handles the reply with
     * this fragment.
     */
    private fun loadTeacherInfo() {
        val info = TeaKeyInfo()
        info.teaKeyId = LoginPrefs.getString(context, "keyId")
        Helpers.applyTransformer(
            ApiServiceFactory.getSecondaryService()
                .getTeacherAccountInfo(ApiUrls.portalBaseUrl + "api/comb-schoolTimeTable/teaAccountAnd/getInfo", info)
        ).`as`(AppUtils.autoDisposeConverter(this)).subscribe(CourseListCallback(this))
    }


    @Keep
    companion object {
        /**
         * Returns a fresh instance with no arguments; loading begins on its first onResume.
         */
        fun getInstance(): FragmentCourse {
            return FragmentCourse()
        }

    }
}
