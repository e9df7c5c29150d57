/*
 * Handles the reply for today's courses. Every path, whether failure or success, shows the
 * no-course text and then reports 2 through countListener, if one is set.
 */
package app.home.service.course

import app.bean.ApiResponse
import app.network.BaseCallback
import com.edu.eduapp.function.home.vservice.main.course.FragmentCourse

class TodayCourseCallback(val course: FragmentCourse): BaseCallback<Any>() {
    override fun onFail(msg: String) {
        course.adapter.showMessage("今日暂无课程安排")
        course.countListener?.invoke(2)
    }

    override fun onSuccess(result: Any) {
        result as ApiResponse<Any>
        if (result.status == 1000){
            if (result.result == null || (result.result as List<Any>).isEmpty()){
                course.adapter.showMessage("今日暂无课程安排")
                course.countListener?.invoke(2)
            } else {
                course.adapter.showEmptyItem("今日暂无课程安排", true)
                course.countListener?.invoke(2)
            }
        } else {
            course.adapter.showMessage("今日暂无课程安排")
            course.countListener?.invoke(2)
        }
    }

}
