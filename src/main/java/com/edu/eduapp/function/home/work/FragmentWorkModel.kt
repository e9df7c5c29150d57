/*
 * Fetches the work page's tab list in viewModelScope and reports the result through a TabListener.
 * loadTabs builds an AlumniTitleApi from HHApiHelper's Retrofit instance and queries it with the
 * saved language type. It calls onTabsLoaded for a non-empty list and showMessage for an empty
 * list, a failed status or a thrown error.
 */
package com.edu.eduapp.function.home.work

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navtabs.api.AlumniTitleApi
import app.navtabs.api.NavTabItemInfo as TabItem
import app.util3.LanguageUtil
import app.network.api.ErrorMessageMapper
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.function.home.work.api.HHApiHelper
import kotlinx.coroutines.launch

class FragmentWorkModel : ViewModel() {

    interface TabListener {
        fun onTabsLoaded(label: List<TabItem>)
        fun showMessage(msg: String)
    }

    /**
     * The listener is kept until the coroutine ends. A missing Retrofit instance or a null
     * response throws at !! and is reported through the catch.
     */
    fun loadTabs(listener: TabListener) {
        val label = ArrayList<TabItem>()
        viewModelScope.launch {
            try {
                val retrofit = HHApiHelper.getInstance()?.retrofit
                val loadService = retrofit!!.create(AlumniTitleApi::class.java)
                val typeId: Int = LanguageUtil.getSavedLanguageType()
                val response = loadService.getAlumniTitle(typeId)!!
                // Only status 1000 counts as success; any other status shows the server's msg.
                if (response.status == 1000) {
                    val titleList = response.result.titleList
                    if (!titleList.isNullOrEmpty()) {
                        label.addAll(titleList)
                        listener.onTabsLoaded(label)
                    } else {
                        listener.showMessage("暂无内容")
                    }
                } else {
                    listener.showMessage(response.msg)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                val errorMessage = MyApplication.appContext!!.getString(
                    ErrorMessageMapper.mapErrorToMessage(e)
                )
                listener.showMessage(errorMessage)
            }
        }
    }
}
