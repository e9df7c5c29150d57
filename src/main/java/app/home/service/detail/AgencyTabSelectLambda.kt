package app.home.service.detail

import com.edu.eduapp.function.home.vservice.main.holder.MyAgencyHolder

/**
 * Tab选择回调：切换到所选Tab。
 */
class AgencyTabSelectLambda(private val holder: MyAgencyHolder) : (Int) -> Unit {
    override fun invoke(it: Int) {
        // A null adapter, null items or an out-of-range index throws. The exception is caught and
        // logged, and the tab is not switched.
        try {
            holder.switchTab(it, holder.tabAdapter?.items2?.get(it)!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
