/*
 * Wraps two requests to the secondary API service: a paged column data query built with the stored
 * userId, and a column definition query. Each request passes through AppUtils.autoDisposeConverter
 * with lifecycleOwner. A 1000 status forwards the typed result to listCallback or columnCallback.
 * Any other status, or a transport failure, goes to the matching error method. Callbacks are read
 * only when a reply arrives, so they must be set before then; a null callback drops the reply.
 */
package app.home.service.detail

import androidx.lifecycle.LifecycleOwner
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.http.bean.ColumnIdBean
import app.util.AppUtils
import app.util.prefs.LoginPrefs
import app.network.ApiServiceFactory
import app.network.BaseCallback
import app.network.ResponseTransformer
import app.bean.ApiResponse
import app.bean.ColumnDataQuery
import app.bean.ColumnIdBody
import app.bean.TodoDetailListBean

/**
 * 服务数据加载工具类.
 *
 * 功能：
 * 1. 加载列表数据 (queryColumnData)
 * 2. 加载列信息 (queryColumns)
 *
 * 网络请求结果通过回调通知。
 */
class ServiceDataLoader(var lifecycleOwner: LifecycleOwner?) {

    /**
     * 列表加载回调.
     */
    interface ListCallback {
        /** 数据加载成功 */
        fun onListLoaded(bean: TodoDetailListBean)

        /** 数据加载失败 */
        fun onListError(message: String?)
    }

    /**
     * 列信息加载回调.
     */
    interface ColumnCallback {
        /** 列信息加载成功 */
        fun onColumnsLoaded(list: List<ColumnIdBean>)

        /** 列信息加载失败 */
        fun onColumnsError(message: String?)
    }

    /**
     * Both callbacks are read when a reply is delivered, not when the request is made, so
     * replacing one redirects replies that are still pending.
     */
    var listCallback: ListCallback? = null
    var columnCallback: ColumnCallback? = null

    /**
     * 加载列表数据.
     */
    fun loadList(columnId: String?, pageIndex: Int, pageSize: Int, chooseDataType: Int) {
        val bean = ColumnDataQuery()
        bean.columnId = columnId
        // userId is read from login prefs on every call, so a changed login is picked up on the
        // next load.
        bean.userId = LoginPrefs.getString(MyApplication.appContext, "userId")
        bean.pageIndex = pageIndex
        bean.pageSize = pageSize
        bean.chooseDataType = chooseDataType

        // lifecycleOwner is read at call time, so it can be set or cleared between loads.
        ApiServiceFactory.getSecondaryService()
            .queryColumnData(bean)
            .compose(ResponseTransformer())
            .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
            .subscribe(object : BaseCallback<Any>() {
                override fun onSuccess(o: Any) {
                    val bean = o as ApiResponse<*>
                    if (bean.status == 1000) {
                        listCallback?.onListLoaded(bean.result as TodoDetailListBean)
                    } else {
                        // A status other than 1000 reuses onFail, so the server message reaches
                        // onListError.
                        onFail(bean.msg)
                    }
                }

                override fun onFail(message: String?) {
                    listCallback?.onListError(message)
                }
            })
    }

    /**
     * 加载列信息.
     */
    fun loadColumns(columnId: String?) {
        ApiServiceFactory.getSecondaryService()
            .queryColumns(ColumnIdBody(columnId))
            .compose(ResponseTransformer())
            .`as`(AppUtils.autoDisposeConverter(lifecycleOwner))
            .subscribe(object : BaseCallback<Any>() {
                override fun onSuccess(o: Any) {
                    val result = o as ApiResponse<*>
                    if (result.status == 1000) {
                        columnCallback?.onColumnsLoaded(result.result as List<ColumnIdBean>)
                    } else {
                        // The same status split as loadList, except the error goes to
                        // onColumnsError.
                        onFail(result.msg)
                    }
                }

                override fun onFail(message: String?) {
                    columnCallback?.onColumnsError(message)
                }
            })
    }
}
