/*
 * Serves a fixed five-page set of FragmentCourse instances to a ViewPager. On creation it stamps
 * each fragment with the start time, its own day's time and that day's weekday number.
 */
package com.edu.eduapp.function.home.vservice.main.holder

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.edu.eduapp.function.home.vservice.main.course.FragmentCourse
import com.edu.eduapp.xmpp.util.TimeUtils

class CoursePagerAdapter(
    mFragmentList: MutableList<FragmentCourse>,
    fm: FragmentManager,
    behavior: Int
) :
    FragmentStatePagerAdapter(fm, behavior) {
    var fragments: MutableList<FragmentCourse> = mFragmentList
    var fragmentManager: FragmentManager = fm
    val titles : MutableList<String> = arrayListOf()

    init {
        refreshTitles()
    }

    fun refreshTitles(){
        titles.clear()
        val date = System.currentTimeMillis();
        // Fragment i gets day i: startDate is now for every fragment, and currentDate is now plus
        // i days in milliseconds.
        for(i in fragments.indices){
            val fragment = fragments[i]
            val futureDate = (i*24*60*60*1000L) + date
            fragment.week = TimeUtils.getTimeWeekDayInt(futureDate).toString()
            fragment.startDate = date
            fragment.currentDate = futureDate
        }
    }


    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the pager drop and re-request every page whenever the data set
        // changes.
        return POSITION_NONE
    }


    override fun getCount(): Int {
        // The count is fixed at 5, so the list passed in must hold at least five fragments or
        // getItem goes out of range.
        return 5
    }
}
