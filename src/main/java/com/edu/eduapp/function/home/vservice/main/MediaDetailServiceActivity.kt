/*
 * Shows a two-column grid of services under a title passed as the "title" intent extra. initView
 * builds the adapter and spacing decoration, shows a loading view, then asks WorkbenchPresenter
 * for data. The presenter answers through the WorkbenchView callbacks, where showServiceInfo
 * clears the loading view and either fills the adapter or shows an empty view naming the title.
 */
package com.edu.eduapp.function.home.vservice.main

import android.graphics.Rect
import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ServiceErrorHelper
import app.chat.menu.WorkbenchPresenter
import app.util.prefs.LoginPrefs
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityMediaServiceBinding
import com.edu.eduapp.http.bean.ServiceInfoBean
import com.edu.eduapp.xmpp.util.DisplayUtil

class MediaDetailServiceActivity : ViewActivity<ActivityMediaServiceBinding>(),
    WorkbenchPresenter.WorkbenchView {

    private var presenter: WorkbenchPresenter? = null
    private var adapter: MediaAdapter? = null
    private var isLoggedIn = false

    @Keep
    companion object {
    }

    override fun initView() {
        binding.titleLayout.setTitle(intent.getStringExtra("title"))
        adapter = MediaAdapter(this, supportFragmentManager)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.addItemDecoration(
            GridSpaceItemDecoration(
                2,
                DisplayUtil.dip2px(this, 10f),
                DisplayUtil.dip2px(this, 10f)
            )
        )

        binding.recyclerView.adapter = adapter
        // The flag holds what LoginPrefs.isLoggedOut returns: true selects loadServiceInfo below
        // and false selects loadInfoServices.
        isLoggedIn = LoginPrefs.isLoggedOut(activityContext)

        presenter = WorkbenchPresenter(activityContext, supportFragmentManager, this)
        presenter?.lifecycleOwner = this
        binding.loadingView.showLoading()
        if (isLoggedIn) {
            presenter?.loadServiceInfo(false)
        } else {
            presenter?.loadInfoServices(false)
        }

    }

    inner class GridSpaceItemDecoration(
        private val spanCount: Int,
        private var rowSpacing: Int,
        private val columnSpacing: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Every item gets columnSpacing on its left, and only items from the second row on get
            // rowSpacing on top. With spanCount 2, positions 0 and 1 get no top offset and
            // position 2 does; a NO_POSITION result of -1 also gets none.
            val position = parent.getChildAdapterPosition(view)
            val column = position % spanCount
            outRect.left = columnSpacing

            //第一行不添加顶部间距
            if (position >= spanCount) {
                outRect.top = rowSpacing
            }
        }
    }

    override fun initBinding() {
        binding = ActivityMediaServiceBinding.inflate(layoutInflater)
    }

    override fun showError(errorMsg: String?) {
        // Skips the error display once the activity is finishing.
        if (!isFinishing)
            ServiceErrorHelper.showServiceError(this, errorMsg)
    }

    override fun showServiceInfo(list: List<ServiceInfoBean>?, forceFresh: Boolean) {
        binding.loadingView.removeCurrentView()
        // A null adapter is handled like an empty list, so the empty view is shown.
        if (list == null || list.isEmpty() || adapter == null) {
            binding.loadingView.showEmpty(
                "暂无" + intent.getStringExtra("title"), AppUtils.resolveThemeAttr(
                    this,
                    R.attr.edu_theme_empty_03
                )
            )
        } else {
            adapter?.setItems(list)
        }
    }
}
