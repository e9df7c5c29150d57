/*
 * Function object that forwards a clicked BannerBean to the adapter's onItemClickListener, and
 * does nothing while that listener is null.
 */
package app.home.service.main

import app.bean.BannerBean
import com.edu.eduapp.function.home.vservice.main.MainServiceAdapter

class ServiceAdapterItemClickLambda(private val adapter:MainServiceAdapter) : (BannerBean) -> Unit {
    override fun invoke(item: BannerBean) {
        adapter.onItemClickListener?.invoke(item)
    }
}
