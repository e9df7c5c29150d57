package app.home.service.main

import app.bean.MenuItem2
import com.edu.eduapp.function.home.vservice.main.MainServiceAdapter

/**
 * Forwards a click to the adapter's listener; does nothing while none is set.
 */
class ServiceAdapterItemClickLambda(private val adapter:MainServiceAdapter) : (MenuItem2) -> Unit {
    override fun invoke(item: MenuItem2) {
        adapter.onItemClickListener?.invoke(item)
    }
}
