/*
 * Loads the relation and profile between the current IM user and another user and reports the
 * outcome to a FriendInfoView. queryRelation shows loading, then sends both ids and the current
 * language type through the secondary API service. Every outcome hides loading and then delivers
 * either user info or an error message.
 */
package app.chat.info.more

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.util3.LanguageUtil
import app.network.ApiServiceFactory
import app.network.BaseCallback
import app.network.ResponseTransformer
import app.bean.ApiResponse
import app.util.AppUtils
import com.edu.eduapp.http.bean.ImUserInfoBean

class FriendInfoPresenter(private val context: Context, private val view: FriendInfoView) {
    /**
     * Read on each queryRelation call and handed to AppUtils.autoDisposeConverter, so it should be
     * set before querying.
     */
    var owner: LifecycleOwner? = null

    interface FriendInfoView {
        fun showLoading()
        fun hideLoading()
        fun onError(msg: String?)
        fun showUserInfo(userInfo: ImUserInfoBean?)
    }

    fun queryRelation(myImId: String?, otherImId: String?) {
        view.showLoading()
        val params: MutableMap<String, Any> = HashMap()
        // Both ids must be non-null. A null throws here, after showLoading has already run and
        // before any request is made.
        params["myImId"] = myImId!!
        params["otherImId"] = otherImId!!
        ApiServiceFactory.getSecondaryService()
            .getImUserInfo(params, LanguageUtil.getLanguageType(context))
            .compose(ResponseTransformer())
            .`as`(AppUtils.autoDisposeConverter(owner))
            .subscribe(object : BaseCallback<Any>() {
                override fun onFail(msg: String) {
                    view.onError(msg)
                    view.hideLoading()
                }

                override fun onSuccess(o: Any?) {
                    val response = o as ApiResponse<*>?
                    view.hideLoading()
                    // Only status 1000 counts as success, and any other status passes response.msg
                    // to onError. onFail reports the error before hiding loading, while onSuccess
                    // hides loading first.
                    if (response!!.status == 1000) {
                        view.showUserInfo(response.result as ImUserInfoBean?)
                    } else {
                        view.onError(response.msg)
                    }
                }
            })
    }

}
