/*
 * Serves as an (Int) -> Unit callback that casts FragmentInfo's binding and shows the given page
 * in its view pager.
 */
package app.home.ui

import com.edu.eduapp.databinding.MainFragmentInfoBinding
import com.edu.eduapp.function.home.vinfo.FragmentInfo

class PageSwitchListener(val fragmentInfo: FragmentInfo) : (Int) -> Unit {
    override fun invoke(position: Int) {
        (fragmentInfo.binding as MainFragmentInfoBinding).viewPager.currentItem = position
    }
}
