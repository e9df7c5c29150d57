/*
 * Shows a bottom dialog that lists labels fetched from a service and reports the one the user taps
 * to onItemSelected as an AddressBundle of its name and typeId. initView reads bind, which
 * inflateBinding fills, then sets up the adapter and pull-to-refresh and starts loadLabels.
 * loadLabels rebuilds locationItems with a fixed leading entry followed by one entry per returned
 * bean, and hands a copy of it to the adapter. The "label" argument decides which entry starts
 * checked. finishRefreshState runs on both success and failure so the refresh indicator always
 * stops.
 */
package com.edu.eduapp.function.home.vfx.release

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.event.AddressBundle
import app.util3.LanguageUtil
import app.network.ApiServiceFactory
import app.network.BaseCallback
import app.network.ResponseTransformer
import app.bean.ApiResponse
import app.bean.DynamicBean
import app.bean.LocationItem
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.databinding.ActivitySelectLabelBinding
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class AlumniLabelDialog : BaseBottomDialog<ActivitySelectLabelBinding>() {
    /**
     * Label from the "label" argument; a null or empty value checks the leading entry, otherwise
     * only entries whose content equals it are checked.
     */
    var label: String? = null
    var adapter: AlumniGPSAdapter? = null
    var onItemSelected: ((AddressBundle) -> Unit)? = null
    /**
     * Rebuilt on every response; the adapter gets a toList copy, so clearing this list on the next
     * load does not change the rows already shown.
     */
    var locationItems: MutableList<LocationItem> = mutableListOf()
    override fun initView() {
        label = arguments?.getString("label")
        bind.iconImage.setOnClickListener(::onClick)
        adapter = AlumniGPSAdapter(requireContext())
        bind.labelRecyclerView.adapter = adapter
        // No load-more listener is set, so pull-to-refresh is the only way to call loadLabels
        // again.
        bind.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        bind.refreshLayout.setOnRefreshListener { loadLabels() }
        // Selecting an item only invokes the callback; the dialog itself stays open. The leading
        // entry never gets a typeId here, so its bundle carries LocationItem's default typeId.
        adapter?.itemClickListener = { locationItem ->
            val addressBundle = AddressBundle(locationItem.name, locationItem.typeId)
            onItemSelected?.invoke(addressBundle)
        }
        // The loading state stays until a response either sets items or clears them.
        adapter?.showLoading()
        loadLabels()
    }

    /**
     * Inflates without attaching to parent and checks the views in the order dismiss,
     * recyclerview, smartRefresh, so the exception names the first one the layout lacks.
     */
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) {
        val root = inflater.inflate(R.layout.activity_select_label, parent, false)
        // Tracks which required view is missing so the error names it
        var missingId = R.id.dismiss
        val dismissImage = root.findViewById<ImageView>(R.id.dismiss)
        if (dismissImage != null) {
            missingId = R.id.recyclerview
            val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerview)
            if (recyclerView != null) {
                missingId = R.id.smartRefresh
                val refreshLayout = root.findViewById<SmartRefreshLayout>(R.id.smartRefresh)
                if (refreshLayout != null) {
                    bind =
                        ActivitySelectLabelBinding(
                            root as LinearLayout,
                            dismissImage,
                            recyclerView,
                            refreshLayout
                        )
                    return
                }
            }
        }
        // Reached only after a lookup returned null; missingId then holds the id of that view.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Requests labels in the current language, with the subscription tied to this dialog through
     * autoDisposeConverter.
     */
    private fun loadLabels() {
        ApiServiceFactory.getSecondaryService().getLabelList(LanguageUtil.getLanguageType(context))
            .compose(ResponseTransformer<ApiResponse<MutableList<DynamicBean>>>())
            .`as`(AppUtils.autoDisposeConverter(this))
            .subscribe(object : BaseCallback<Any>() {
                override fun onFail(errMsg: String?) {
                    // A failure stops refreshing and empties the visible list.
                    finishRefreshState()
                    adapter?.clearItems()
                    if (errMsg != null) {
                        AppUtils.showToast(errMsg)
                    }
                }

                override fun onSuccess(t: Any) {
                    val response = t as ApiResponse<*>
                    finishRefreshState()
                    // Cleared before the status check, so a response whose status is not 1000
                    // leaves locationItems empty.
                    locationItems.clear()
                    if (response.status == 1000) {
                        val data = response.result as MutableList<DynamicBean>
                        // First entry lets the user choose not to show a label
                        var item: LocationItem? = LocationItem()
                        item!!.name = ("不显示")
                        item.jsonType = 1
                        item.check = TextUtils.isEmpty(label)
                        locationItems.add(item)
                        for (bean in data) {
                            item = LocationItem()
                            item.name = (bean.content)
                            item.nickName = (bean.labelDescribe)
                            item.typeId = (bean.id.toString())
                            item.jsonType = 1
                            // Example: with label "Sports", the leading entry is unchecked and
                            // only the bean whose content is "Sports" is checked; with label null,
                            // only the leading entry is checked.
                            item.check = (!TextUtils.isEmpty(label) && label == bean.content)
                            locationItems.add(item)
                        }
                        adapter?.setItems(locationItems.toList())
                    } else {
                        adapter?.clearItems()
                        val msg = response.msg
                        if (msg != null) {
                            AppUtils.showToast(msg)
                        }
                    }
                }
            })
    }

    /**
     * Finishes only the states that are active; the load-more check matters only if loading more
     * is enabled elsewhere.
     */
    private fun finishRefreshState() {
        if (bind.refreshLayout.isRefreshing) {
            bind.refreshLayout.finishRefresh()
        }
        if (bind.refreshLayout.isLoading) {
            bind.refreshLayout.finishLoadMore()
        }
    }

    fun onClick(view: View) {
        if (view.id == R.id.dismiss) {
            dismiss()
        }
    }
}
