/*
 * Shows a bottom sheet that finds the device location with AMap and lists nearby places or keyword
 * search results, so the user can pick one. initView asks for permission, and startLocation then
 * gets a single fix. onLocationChanged stores the city and the point and starts searchNearby, and
 * onPoiSearched builds the list. The pageNum and currentMode fields are shared by refresh,
 * load-more and the search/cancel toggle, and decide which query runs and whether results replace
 * or extend the list. A picked row is passed back through locationCallback as a SelectedLocation.
 */
package com.edu.eduapp.function.home.vfx.release

import android.Manifest
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.edu.eduapp.R
import com.edu.eduapp.databinding.ActivityAddLocationBinding
import com.hjq.toast.Toaster
import com.scwang.smart.refresh.layout.api.RefreshLayout

import app.util.AppUtils
import app.view.model.EmptyViewConfig as ListItemBean
import app.event.AddressBundle as SelectedLocation
import lib.core.data.module.release.LocationBean

class AlumniGPSDialog : BaseBottomDialog<ActivityAddLocationBinding>(), AMapLocationListener,
    PoiSearch.OnPoiSearchListener {
    /**
     * This object is filled from a location fix only while pageNum is 1. It is reused as the
     * current-city row at the top of nearby lists, and its city must be set before searchPoi will
     * run.
     */
    val currentLocation = LocationBean()
    val searchingMode = 1
    /**
     * Set to 0 for nearby mode or to searchingMode for keyword mode; it decides which search
     * refresh and load-more repeat.
     */
    var currentMode = 0

    /**
     * Taken from the "location" argument. It is compared with POI titles and with the located city
     * to pre-check a row, and when it is empty the "不显示" row starts checked.
     */
    var initialLocation: String? = null

    var locationClient: AMapLocationClient? = null
    var currentPoint: LatLonPoint? = null
    var locationCallback: ((SelectedLocation) -> Unit)? = null
    var adapter: AlumniGPSAdapter? = null
    /**
     * The 1-based page is shared by both kinds of query. It is reset to 1 on refresh or a mode
     * switch, raised on load-more and lowered again when a later page fails.
     */
    var pageNum = 1

    override fun initView() {
        initialLocation = arguments?.getString("location")
        bind.dismiss.setOnClickListener { view: View? -> this.onClick(view!!) }
        currentMode = 0
        bind.cancel.setText(R.string.edu_search)
        bind.cancel.setOnClickListener { view: View -> this.onClick(view) }
        adapter = AlumniGPSAdapter(requireContext())
        bind.recyclerview.adapter = adapter
        // Load-more is off until the list fills the screen, so a short first page cannot trigger a
        // second request by itself.
        bind.smartRefresh.setEnableLoadMoreWhenContentNotFull(false)
        bind.smartRefresh.setOnLoadMoreListener { refreshLayout: RefreshLayout -> this.onLoadMore(refreshLayout) }
        bind.smartRefresh.setOnRefreshListener { refreshLayout: RefreshLayout -> this.onRefresh(refreshLayout) }
        // A click only forwards the choice; the dialog does not close itself here.
        adapter?.itemClickListener = {
            val location = SelectedLocation(it.name, it.nickName, it.longitude, it.latitude)
            locationCallback?.invoke(location)
        }
        // A loading state is shown until the first search result or failure arrives.
        adapter?.showLoading()
        requestLocationPermission()
    }

    /**
     * This ends any running refresh or load-more animation and re-enables the search/cancel button
     * that onClick disables while a query is running.
     */
    fun resetRefreshState() {
        bind.cancel.isEnabled = true
        if (bind.smartRefresh.isRefreshing) {
            bind.smartRefresh.finishRefresh()
        }
        if (bind.smartRefresh.isLoading) {
            bind.smartRefresh.finishLoadMore()
        }
    }

    fun searchNearby(point: LatLonPoint?) {
        // The query has an empty keyword, type and city, so only the circular bound around the
        // point limits the results.
        val query = PoiSearch.Query("", "", "")
        query.pageNum = pageNum
        query.pageSize = 20
        val poiSearch = PoiSearch(context, query)
        poiSearch.bound = PoiSearch.SearchBound(point, 10000000)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }

    fun searchPoi(text: String) {
        // Keyword search needs a city and a point from an earlier fix. Without them the list is
        // cleared instead of searching.
        if (TextUtils.isEmpty(currentLocation.city)) {
            AppUtils.showToast("获取城市失败")
            resetRefreshState()
            adapter?.clearItems()
            return
        }
        if (currentPoint == null) {
            AppUtils.showToast("获取位置失败")
            resetRefreshState()
            adapter?.clearItems()
            return
        }
        // The keyword is limited to the located city and to a 10000 bound around currentPoint. The
        // same 20-item paging as nearby search applies.
        val query = PoiSearch.Query(text, "", currentLocation.city)
        query.pageNum = pageNum
        query.pageSize = 20
        val poiSearch = PoiSearch(context, query)
        poiSearch.bound = PoiSearch.SearchBound(currentPoint, 10000)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }

    fun requestLocationPermission() {
        AppUtils.requestPermissions(
            activity as AppCompatActivity,
            arrayOf<String>(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            "定位"
        ) { isGranted: Boolean ->
            if (isGranted) {
                startLocation()
            } else {
                AppUtils.showToast("无定位权限，请授权后使用")
                resetRefreshState()
            }
        }
    }

    /**
     * In nearby mode a pull-to-refresh gets a fresh fix, which ends in searchNearby with pageNum
     * 1. In keyword mode it only reruns the current input.
     */
    private fun onRefresh(it: RefreshLayout) {
        pageNum = 1
        if (currentMode == searchingMode) {
            searchPoi(AppUtils.getInputText(bind.editSearch))
        } else {
            requestLocationPermission()
        }
    }

    /**
     * Load-more asks for the next page in the current mode and relies on currentPoint from the
     * last fix.
     */
    private fun onLoadMore(it: RefreshLayout) {
        if (currentPoint == null) {
            Toaster.show(R.string.data_exception)
            resetRefreshState()
        }
        pageNum++
        if (currentMode == searchingMode) {
            searchPoi(AppUtils.getInputText(bind.editSearch))
        } else {
            searchNearby(currentPoint)
        }
    }

    /**
     * Location updates stop and the client is released when the dialog closes, and the null lets
     * onDestroy skip it afterwards.
     */
    override fun dismiss() {
        super.dismiss()
        locationClient?.stopLocation()
        locationClient?.onDestroy()
        locationClient = null
    }

    /**
     * The cancel view toggles between starting a keyword search and going back to the nearby list,
     * and its label changes to match.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.dismiss -> {
                dismiss()
            }

            R.id.cancel -> {
                if (currentMode == 0) {
                    // Empty input keeps the dialog in nearby mode.
                    if (AppUtils.getInputText(bind.editSearch).isEmpty()) {
                        AppUtils.showToast("请输入搜索位置")
                        return
                    }
                    AppUtils.hideKeyboard(activity)
                    adapter?.showLoading()
                    // The adapter keyword is set before the results arrive, so the first page of
                    // matches is highlighted as it binds.
                    adapter?.keyword = AppUtils.getInputText(bind.editSearch)
                    currentMode = searchingMode
                    bind.cancel.isEnabled = false
                    bind.cancel.setText(R.string.cancel)
                    pageNum = 1
                    searchPoi(AppUtils.getInputText(bind.editSearch))
                } else {
                    // Going back to nearby mode reuses the last currentPoint instead of getting a
                    // new fix.
                    currentMode = 0
                    bind.cancel.isEnabled = false
                    adapter?.keyword = null
                    adapter?.showLoading()
                    pageNum = 1
                    searchNearby(currentPoint)
                    bind.cancel.setText(R.string.edu_search)
                }
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        bind = ActivityAddLocationBinding.inflate(inflater, container, false)
    }

    override fun onDestroy() {
        // Exceptions from shutting down the client are caught, so super.onDestroy still runs.
        try {
            locationClient?.stopLocation()
            locationClient?.onDestroy()
        } catch (e: Exception) {
            "销毁定位服务 onDestroy: ${e.message}"
        }
        super.onDestroy()
    }

    fun startLocation() {
        // Any earlier client is destroyed before a new one is made, so repeated refreshes do not
        // leave listeners running.
        locationClient?.onDestroy()
        locationClient = AMapLocationClient(context)
        val locationOption = AMapLocationClientOption()
        locationClient?.setLocationListener(this)
        // 设置定位模式：高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        // 设置定位时间间隔（单位：毫秒）
        locationOption.setInterval(2000L)
        // 只获取最近精度最高的一次定位结果
        locationOption.setOnceLocationLatest(true)
        locationClient?.setLocationOption(locationOption)
        // 开始定位
        locationClient?.startLocation()
    }

    override fun onLocationChanged(amapLocation: AMapLocation) {
        // Only errorCode 0 is handled as a fix. The client is stopped at once, so later interval
        // updates do not start more searches.
        if (amapLocation.errorCode == 0) {
            locationClient?.stopLocation()
            amapLocation.locationType
            val latitude = amapLocation.latitude
            val longitude = amapLocation.longitude
            amapLocation.accuracy
            amapLocation.address
            // The current-city row is rebuilt only for a first-page load, and it is checked when
            // the located city equals initialLocation.
            if (pageNum == 1) {
                currentLocation.name = amapLocation.city
                currentLocation.city = amapLocation.city
                currentLocation.latitude = amapLocation.latitude.toString()
                currentLocation.longitude = amapLocation.longitude.toString()
                currentLocation.jsonType = 1
                currentLocation.setCity(true)
                currentLocation.isCheck = amapLocation.city == initialLocation
            }

            currentPoint = LatLonPoint(latitude, longitude)
            searchNearby(currentPoint)
        } else {
            if (amapLocation.errorInfo != null) {
                AppUtils.showToast(amapLocation.errorInfo)
            }
            // A failed fix empties the list and stops any spinner.
            adapter?.clearItems()
            resetRefreshState()
        }
    }

    override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {
        // Only rCode 1000 with a non-null result is handled as success; anything else goes to the
        // failure branch.
        if (rCode == 1000 && poiResult != null) {
            val list: MutableList<ListItemBean?> = ArrayList<ListItemBean?>()
            // An empty first page replaces all rows with a single placeholder item of dataType
            // -1000 that carries the no-data text and image.
            if (poiResult.pois.size == 0 && pageNum == 1) {
                if (adapter != null) {
                    val string = getString(R.string.edu_no_search_data)
                    adapter!!.data.clear()
                    val emptyItem = ListItemBean()
                    emptyItem.dataType = -1000
                    emptyItem.emptyMsg = string
                    emptyItem.drawable = R.drawable.edu_empty2
                    (adapter!!.data as MutableList<ListItemBean>).add(emptyItem)
                    adapter!!.notifyDataSetChanged()
                }
                resetRefreshState()
                return
            } else if (poiResult.pois.size == 0 && pageNum != 1) {
                bind.smartRefresh.setNoMoreData(true)
                resetRefreshState()
                return
            } else {
                for (item in poiResult.pois) {
                    val data = LocationBean()
                    data.name = item.title
                    // The second line joins province, city, adName and snippet with no separators.
                    data.nickName = item.provinceName + item.cityName + item.adName + item.snippet
                    data.latitude = "" + item.latLonPoint.latitude
                    data.longitude = "" + item.latLonPoint.longitude
                    // A POI row is pre-checked only when its title exactly equals a non-empty
                    // initialLocation.
                    data.isCheck = !TextUtils.isEmpty(initialLocation) && initialLocation == item.title
                    list.add(data)
                }
            }
            // Page 1 replaces the list and later pages are appended.
            if (pageNum == 1) {
                // 附近模式下在列表顶部加入“不显示”和当前城市两项
                if (currentMode == 0) {
                    val data = LocationBean()
                    data.isCheck = TextUtils.isEmpty(initialLocation)
                    data.name = "不显示"
                    data.jsonType = 1
                    list.add(0, currentLocation)
                    list.add(0, data)

                }
                // The end marker is cleared, so load-more works again after an earlier empty page.
                bind.smartRefresh.setNoMoreData(false)
                adapter?.setItems(list)
            } else {
                adapter?.addItems(list)
            }
        } else {
            // A failed first page clears the list. A failed later page lowers pageNum, so the next
            // load-more asks for the same page again.
            if (pageNum == 1) {
                adapter?.clearItems()
                AppUtils.showToast("搜索附近位置失败")
            } else {
                AppUtils.showToast("请求失败")
                pageNum--
            }
        }
        // Every outcome that reaches this point stops the spinners and re-enables the button.
        resetRefreshState()
    }

    override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {

    }

}
