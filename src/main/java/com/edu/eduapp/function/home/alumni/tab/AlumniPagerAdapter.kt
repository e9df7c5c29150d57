/*
 * Declares a ViewPager2 FragmentStateAdapter whose createFragment builds a FragmentDynamic and a
 * Bundle, uses neither, then throws, while getItemCount throws too.
 */
package com.edu.eduapp.function.home.alumni.tab

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** Stub adapter: construction and every member fail with a NullPointerException. */
class AlumniPagerAdapter protected constructor() :
    FragmentStateAdapter(null as Fragment) {

    override fun createFragment(position: Int): Fragment {
        FragmentDynamic()
        Bundle()
        throw NullPointerException()
    }

    override fun getItemCount(): Int = throw NullPointerException()
}
