/*
 * Lists a group room's notices in pages of ten, fetched from the ROOM_NOTICE endpoint when the
 * user pulls to refresh or scrolls for more. pageIndex is the shared cursor: onRefresh resets it
 * to 1, onLoadMore advances it, and loadNotices reads it both to build the request and to decide
 * whether results replace or extend the adapter's list. Roles 1 and 2 get a title-bar button that
 * opens ProclamationActivity for a result. A RESULT_OK return reloads the list from page one.
 */
package com.edu.eduapp.function.home.vmsg.room

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edu.eduapp.R
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityNoticeListBinding
import com.edu.eduapp.xmpp.bean.RoomNoticeBean
import com.edu.eduapp.xmpp.okhttp.HttpUtils
import com.edu.eduapp.xmpp.okhttp.callback.ListCallback
import com.edu.eduapp.xmpp.okhttp.result.ArrayResult
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import app.util.bundle.Helpers
import app.util.AppUtils
import app.util3.DateUtils

import okhttp3.Call

class NoticeListActivity : ViewActivity<ActivityNoticeListBinding>(), OnRefreshLoadMoreListener {

    /**
     * The role comes from the caller's intent; if the extra is missing it defaults to 3, which
     * hides the publish button.
     */
    var mRole = 0
    var mRoomId: String? = null

    val mNoticeAdapter = NoticeAdapter()
    /**
     * One-based number of the page most recently requested; it is moved before each request and
     * rolled back if the request fails.
     */
    var pageIndex = 1

    override fun initData() {
        mRole = intent.getIntExtra("mRole", 3)
        mRoomId = intent.getStringExtra("mRoomId")
    }

    override fun inflateBinding() {
        binding = ActivityNoticeListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Only group owners (1) and managers (2) may publish notices
        binding.titleLayout.right_btn.visibility = if (mRole == 1 || mRole == 2) View.VISIBLE else View.GONE
        binding.titleLayout.setRightListener {
            if (mRole == 1 || mRole == 2) {
                val intent = Intent(this@NoticeListActivity, ProclamationActivity::class.java)
                intent.putExtra("mRoomId", mRoomId)
                startActivityForResult(intent, 1000)
            } else {
                showToast(R.string.isnt_manager)
            }
        }
        binding.recyclerView.adapter = mNoticeAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // When the list is shorter than the screen, load-more is not offered, so a short first
        // page cannot trigger a second request.
        binding.smartRefresh.setEnableLoadMoreWhenContentNotFull(false)
        binding.smartRefresh.setOnRefreshLoadMoreListener(this)
        // The full-screen loading view covers only this first fetch; later loads rely on the
        // refresh layout's own indicators.
        binding.loadingView.showLoading()
        loadNotices()
    }

    fun loadNotices() {
        val params = HashMap<String, String?>()
        params["access_token"] = coreManager?.selfStatus?.accessToken
        params["roomId"] = mRoomId
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = "10"
        Helpers.buildGetRequest(HttpUtils.get(), coreManager?.config?.ROOM_NOTICE, params)
                .execute(object : ListCallback<RoomNoticeBean>(RoomNoticeBean::class.java) {

                    override fun onResponse(result: ArrayResult<RoomNoticeBean>) {
                        binding.loadingView.removeCurrentView()
                        binding.smartRefresh.finishRefreshAndLoad()
                        // Only resultCode 1 counts as success. Any other code is handled like a
                        // network error: the page is rolled back and the server message is shown.
                        if (result.resultCode == 1) {
                            val datas = result.data
                            if (datas == null || datas.size == 0) {
                                // An empty page 1 means the room has no notices. An empty later
                                // page means the end was reached, so load-more is switched off.
                                if (pageIndex == 1) {
                                    binding.loadingView.showEmpty(
                                        getString(R.string.no_notice),
                                        AppUtils.getAttrResource(this@NoticeListActivity, R.attr.edu_theme_empty_07)
                                    )
                                } else {
                                    showToast(R.string.edu_no_more_data)
                                    binding.smartRefresh.finishLoadMoreWithNoMoreData()
                                }
                            } else {
                                // Page 1 replaces the list and later pages append to it. For
                                // example, with 10 rows shown and 10 more returned, rows 10 to 19
                                // are announced as inserted.
                                if (pageIndex == 1) {
                                    mNoticeAdapter.items.clear()
                                    mNoticeAdapter.items.addAll(datas)
                                    mNoticeAdapter.notifyDataSetChanged()
                                } else {
                                    val start = mNoticeAdapter.items.size
                                    mNoticeAdapter.items.addAll(datas)
                                    mNoticeAdapter.notifyItemRangeInserted(start, datas.size)
                                }
                            }
                        } else {
                            // Undoes the advance made by onLoadMore so the same page is requested
                            // again next time; a failed page 3 leaves pageIndex at 2. A failed
                            // refresh drops 1 to 0, which is clamped back to 1.
                            if (--pageIndex <= 0) {
                                pageIndex = 1
                            }
                            showToastText(result.resultMsg)
                        }
                    }

                    // Applies the same rollback as a failed result code, then clears both the
                    // refresh indicators and the loading view so the screen does not stay
                    // spinning.
                    override fun onError(call: Call, e: java.lang.Exception) {
                        if (--pageIndex <= 0) {
                            pageIndex = 1
                        }
                        binding.smartRefresh.finishRefreshAndLoad()
                        binding.loadingView.removeCurrentView()
                        showToast(R.string.data_exception)
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1000 matches the launch in initView. autoRefresh starts the refresh
        // animation and, through the listener, onRefresh, which reloads page 1.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            binding.smartRefresh.autoRefresh()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex++
        loadNotices()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadNotices()
    }

    inner class NoticeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items: MutableList<RoomNoticeBean> = ArrayList()

        override fun getItemCount(): Int = items.size

        /**
         * onCreateViewHolder ignores this value, so every row uses row_notice whatever type the
         * bean reports.
         */
        override fun getItemViewType(position: Int): Int = items[position].viewType

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return NoticeViewHolder(layoutInflater.inflate(R.layout.row_notice, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val roomNoticeBean = items[position]
            if (holder is NoticeViewHolder) {
                holder.timeView.text = DateUtils.formatDayLabel(roomNoticeBean.time)
                holder.contentView.text = roomNoticeBean.text
                holder.nameView.text = roomNoticeBean.nickname
                AvatarHelper.getInstance().displayAvatar(roomNoticeBean.userId.toString(), holder.avatarView)
            }
        }
    }

    inner class NoticeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeView: TextView = itemView.findViewById(R.id.time_tv)
        val nameView: TextView = itemView.findViewById(R.id.name_tv)
        val contentView: TextView = itemView.findViewById(R.id.content_tv)
        val avatarView: ImageView = itemView.findViewById(R.id.avatar_iv)
    }
}

// Ends whichever of refresh / load-more is currently running
private fun SmartRefreshLayout.finishRefreshAndLoad() {
    // Called from both the success and error paths. Each state is checked separately, so whichever
    // gesture started the load is the one that gets closed.
    if (isRefreshing) {
        finishRefresh()
    }
    if (isLoading) {
        finishLoadMore()
    }
}
