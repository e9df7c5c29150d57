package app.home.service.detail

import com.edu.eduapp.function.home.vservice.main.holder.MyAgencyHolder

/**
 * Tab选择回调：切换到所选Tab。
 */
class AgencyTabSelectLambda(private val holder: MyAgencyHolder) : (Int) -> Unit {
    override fun invoke(it: Int) {
        // A null config, null tab list or an out-of-range index throws. The exception is caught and
        // logged, and the tab is not switched.
        try {
            holder.switchTab(it, holder.config?.list?.get(it)!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
