/*
 * Maps each CourseSchedule to one of four row layouts: loading, empty, ban-empty or a course
 * entry. createItemViewHolder picks the layout from the view type, and bindItem fills course rows
 * and empty rows from the bean. showEmptyItem replaces the whole list with one empty row that
 * carries a message; the course fragment uses it for every empty or failed load. Both empty-row
 * holders open FragmentMainService.card8SkipUrl in a web view when their newCourse view is
 * clicked.
 */
package com.edu.eduapp.function.home.vservice.main.course

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.bean.CourseSchedule
import com.edu.eduapp.R
import com.edu.eduapp.base.custom.BaseAdapter
import com.edu.eduapp.databinding.FragmentServiceCourseEmptyBanBinding
import com.edu.eduapp.databinding.FragmentServiceCourseEmptyBinding
import com.edu.eduapp.databinding.FragmentServiceCourseViewItemBinding
import com.edu.eduapp.function.home.vservice.main.FragmentMainService
import com.edu.eduapp.function.other.WebViewActivity

class FragmentCourseAdapter(var context: Context) :
    BaseAdapter<CourseSchedule>(context) {
    /**
     * A course row shows the first and last entries of the comma-separated pickNumber, so "3,4,5"
     * gives "3-5" and "2" gives "2-2". Loading and ban-empty rows are left as inflated.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, bean: CourseSchedule, position: Int) {
        if (holder is CourseHolder) {
            val start_times = bean.pickNumber
            val list =
                start_times.split(",")
            holder.binding.keCount.text = (list[0] + "-"
                    + list[list.size - 1])
            holder.binding.keName.text = bean.courseName
            holder.binding.keAddress.text = bean.room
            holder.binding.keTeacher.text = bean.teaName
        }
        if (holder is EmptyViewHolder) {
            if (bean.isShowNewCourse) {
                holder.binding.newCourse.visibility = View.VISIBLE
            } else {
                holder.binding.newCourse.visibility = View.GONE
            }
            // A null or empty emptyMsg falls back to the fixed no-course text.
            if (TextUtils.isEmpty(bean.emptyMsg)) {
                holder.binding.msg.text = "今日暂无课程安排"
            } else {
                holder.binding.msg.text = bean.emptyMsg
            }
        }
    }

    /**
     * Only -3, -2 and -1 have their own layouts; every other view type inflates a course row.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_LOADING -> LOADINGViewHolder(
                inflater.inflate(
                    R.layout.item_main_service_course_loading,
                    parent,
                    false
                )
            )

            TYPE_EMPTY -> {
                val itemBinding =
                    FragmentServiceCourseEmptyBinding.inflate(inflater, parent, false)
                EmptyViewHolder(itemBinding)
            }

            TYPE_BAN_EMPTY -> {
                val itemBinding =
                    FragmentServiceCourseEmptyBanBinding.inflate(inflater, parent, false)
                BanEmptyViewHolder(itemBinding)
            }

            else -> {
                val itemBinding =
                    FragmentServiceCourseViewItemBinding.inflate(inflater, parent, false)
                CourseHolder(itemBinding)
            }
        }
    }

    inner class CourseHolder(val binding: FragmentServiceCourseViewItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * It is an inner class so that openWebPage can reach the adapter's context.
     */
    inner class EmptyViewHolder(val binding: FragmentServiceCourseEmptyBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.newCourse.setOnClickListener { view -> openWebPage(view) }
        }

        private fun openWebPage(v: View) {
            WebViewActivity.openServiceWebView(context, "", FragmentMainService.card8SkipUrl)
        }
    }

    inner class BanEmptyViewHolder(val binding: FragmentServiceCourseEmptyBanBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.newCourse.setOnClickListener { view -> openWebPage(view) }
        }

        private fun openWebPage(v: View) {
            WebViewActivity.openServiceWebView(context, "", FragmentMainService.card8SkipUrl)
        }
    }

    inner class LOADINGViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    /**
     * Drops every current item and shows one TYPE_EMPTY row; the new-course link stays hidden
     * unless isShowNewCourse is true.
     */
    fun showEmptyItem(msg: String? = "", isShowNewCourse: Boolean = false) {
        val scheduleItem = CourseSchedule()
        scheduleItem.dataType = TYPE_EMPTY
        scheduleItem.emptyMsg = msg
        scheduleItem.isShowNewCourse = isShowNewCourse
        items.clear()
        items.add(scheduleItem)
        notifyDataSetChanged()
    }

    /** The empty row with a message and without the new-course hint. */
    fun showMessage(msg: String?) = showEmptyItem(msg)

    @Keep
    companion object {
        // FragmentCourse builds its first row with dataType -3, the same value as this constant.
        const val TYPE_LOADING = -3
        const val TYPE_BAN_EMPTY = -2
        const val TYPE_EMPTY = -1

    }
}
