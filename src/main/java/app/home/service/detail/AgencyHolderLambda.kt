/*
 * Wraps a holder's long-press callback as a no-argument function; does nothing when unset.
 */
package app.home.service.detail

import com.edu.eduapp.function.home.vservice.main.holder.MyAgencyHolder

/**
 * 调用代办Holder上设置的回调。
 */
class AgencyHolderLambda(private val holder: MyAgencyHolder) : () -> Unit {
    override fun invoke() {
        holder.onItemLongPressed?.invoke(holder)
    }
}
