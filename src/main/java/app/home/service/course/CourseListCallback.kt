/*
 * Handles the reply to a key-binding check for the course fragment: on status 1000 it either shows
 * a single bind prompt or goes on to load the timetable, and on any other status it shows the
 * server message.
 */
package app.home.service.course

import app.bean.ApiResponse
import app.bean.CourseSchedule
import app.bean.KeyBindingInfo
import app.network.BaseCallback
import com.edu.eduapp.function.home.vservice.main.course.FragmentCourse

class CourseListCallback(val course: FragmentCourse) : BaseCallback<Any>() {
    override fun onFail(msg: String) {
        course.adapter.showMessage(msg)
    }

    override fun onSuccess(result: Any) {
        result as ApiResponse<Any>
        if (result.status == 1000) {
            if ((result.result as KeyBindingInfo).type == 0 || (result.result as KeyBindingInfo).type == 2) {
                //未绑定教务工号
                val it = CourseSchedule()
                // dataType -2 marks this as a placeholder row, and the adapter list is cleared
                // first so it is the only row.
                it.dataType = -2
                it.emptyMsg = "请前往绑定教务工号后，再查看课表"
                course.adapter.items.clear()
                course.adapter.items.add(it)
                course.adapter.notifyDataSetChanged()
            } else {
                //查询信息成功，然后查询课程表信息
                course.loadCourseTable()
            }
        } else {
            course.adapter.showMessage(result.msg)
        }
    }
}
