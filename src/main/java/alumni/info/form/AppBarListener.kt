/*
 * Tracks the app bar for AlumniHomePanel. It records each state and toggles the panel's collapsed
 * flag, calling updateTabStyle only when that flag actually changes.
 */
package alumni.info.form

import com.edu.eduapp.function.home.alumni.tab.AppBarStateChangeListener
import com.google.android.material.appbar.AppBarLayout

class AppBarListener(val owner: AlumniHomePanel) : AppBarStateChangeListener() {

    override fun onStateChanged(appBarLayout: AppBarLayout?, offset: Int, state: State?) {
        owner.appBarState = state
        // For example, with a height of 300, an offset of -300 counts as collapsed and any other
        // offset counts as not collapsed.
        if (offset == -appBarLayout!!.height) {
            if (!owner.collapsed) {
                owner.collapsed = true
                owner.updateTabStyle()
            }
        } else if (owner.collapsed) {
            owner.collapsed = false
            owner.updateTabStyle()
        }
    }
}
