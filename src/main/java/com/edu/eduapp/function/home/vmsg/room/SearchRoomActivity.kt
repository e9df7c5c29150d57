/*
 * Searches one room's members by text, shows matching pages in a list, and lets a member be
 * removed after a confirm dialog. Each non-empty query resets paging to page 1 and asks
 * RoomMemberLoader for results. The loader reports back through this activity: showMembers
 * replaces the list, appendMembers adds to it, and both drop results whose query no longer equals
 * searchText. Load-more raises page, and error lowers it again so the failed page is asked for
 * next time.
 */
package com.edu.eduapp.function.home.vmsg.room

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ServiceErrorHelper
import app.room.RoomMemberLoader
import app.room.SearchRoomDeleteCallback
import app.util.AppUtils
import app.util.bundle.Helpers
import app.util3.CommonUtils
import com.edu.eduapp.R
import com.edu.eduapp.adapter.RoomMemberAdapter
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.base.custom.SearchEditText
import com.edu.eduapp.databinding.ActivitySearchGroup2Binding
import com.edu.eduapp.http.bean.RoomMemberBean.MembersBean
import com.edu.eduapp.xmpp.okhttp.HttpUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

class SearchRoomActivity :
    ViewActivity<ActivitySearchGroup2Binding>(),
    SearchEditText.SearchTextListener,
    RoomMemberLoader.MemberListView,
    OnLoadMoreListener,
    RoomMemberAdapter.OnMemberDeleteListener {

    var roomId: String? = null
    /** The room's jid; the local member table is keyed by it. */
    var roomJid: String? = null
    /**
     * Page numbers start at 1: onLoadMore raises page, a new non-empty query resets it to 1, and
     * error lowers it but never below 1.
     */
    private var page = 1
    private val pageSize = 20
    var adapter: RoomMemberAdapter? = null
    private var memberLoader: RoomMemberLoader? = null

    override fun initBeforeContentView() {
        CommonUtils.setStatusBarTheme(this)
    }

    private var searchText: String? = null

    override fun initBinding() {
        setBinding(ActivitySearchGroup2Binding.inflate(layoutInflater))
    }

    override fun initView() {
        roomId = intent.getStringExtra("roomId")
        roomJid = intent.getStringExtra("roomJid")
        // onSearchTextChanged and onLoadMore use memberLoader!!, so the loader must exist before
        // the search field or refresh layout can send events.
        val loader = RoomMemberLoader(this)
        memberLoader = loader
        loader.lifecycleOwner = this
        loader.memberView = this
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = RoomMemberAdapter(activityContext)
        adapter?.listener = this
        binding.recyclerView.adapter = adapter
        binding.smartRefresh.setEnableRefresh(false)
        // Load-more fires only once the results fill the screen, so a short first page cannot
        // trigger page 2 on its own.
        binding.smartRefresh.setEnableLoadMoreWhenContentNotFull(false)
        binding.smartRefresh.setOnLoadMoreListener(this)
        binding.searchEdit.setSearchTextListener(this)
        AppUtils.focusEditTextSoftInput(this, binding.searchEdit.editText)
    }

    /**
     * Like showMembers, a page is dropped when its query is not the current search text.
     */
    override fun appendMembers(membersList: List<MembersBean>, searchText: String) {
        // The footer is stopped before the stale check, so it stops spinning even when this page
        // is dropped.
        binding.smartRefresh.finishLoadMore()
        if (this.searchText != searchText) {
            return
        }
        adapter?.members?.addAll(membersList)
        adapter?.notifyDataSetChanged()
    }

    override fun showMembers(membersList: List<MembersBean>, text: String) {
        // Empty text means onSearchTextChanged has already cleared the list. For example, if the
        // user types "an" and then clears the field, the late "an" result is ignored and does not
        // fill the list again.
        if (TextUtils.isEmpty(searchText)) {
            return
        } else if (searchText != text) {
            return
        }
        adapter?.members?.clear()
        adapter?.members?.addAll(membersList)
        adapter?.notifyDataSetChanged()
    }

    override fun showMemberCount(mCount: Int) {

    }

    override fun showNoMoreMembers() {
        binding.smartRefresh.finishLoadMoreWithNoMoreData()
    }

    override fun showEmpty() {
        adapter?.members?.clear()
        adapter?.notifyDataSetChanged()
        binding.loadingView.showEmpty()
    }

    override fun error(msg: String) {
        // Undoes the increment made by onLoadMore. If page 3 fails, page goes back to 2 and the
        // next load-more asks for page 3 again; a failed first search stays at 1.
        if (page > 1) page--
        binding.smartRefresh.finishLoadMore()
        // The error is not shown while the activity is closing.
        if (!isFinishing) {
            ServiceErrorHelper.showServiceError(this, msg)
        }
    }

    override fun onSearchTextChanged(text: String) {
        searchText = text
        if (TextUtils.isEmpty(text)) {
            val adapter = adapter!!
            adapter.members.clear()
            adapter.notifyDataSetChanged()
            // Clearing the text removes the current loading or empty view and sends no request.
            binding.loadingView.removeCurrentView()
        } else {
            page = 1
            // Resets the no-more-data state that showNoMoreMembers set for an earlier query, so
            // load-more works again for the new one.
            binding.smartRefresh.setNoMoreData(false)
            memberLoader!!.searchMembers(roomId, page, pageSize, searchText)
        }
    }

    override fun cancel() {
        finish()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        memberLoader!!.searchMembers(roomId, page, pageSize, searchText)
    }

    /**
     * The list position and member are passed on to SearchRoomDeleteCallback when the user
     * confirms.
     */
    override fun onMemberRemove(position: Int, member: MembersBean) {
        val dialog = ChangeGroupDialog()
        val bundle = Bundle()
        bundle.putString("content", getString(R.string.sure_remove_member))
        bundle.putString("nickName", member.baseInfo.name)
        bundle.putString("userId", member.userId)
        dialog.arguments = bundle
        dialog.cancelListener = ChangeGroupDialog.CancelListener { dialog.dismiss() }
        dialog.confirmListener = object : ChangeGroupDialog.ConfirmListener {
            override fun onConfirm() {
                deleteMember(this@SearchRoomActivity, member, position)
            }
        }
        dialog.show(supportFragmentManager, "removeMember")
    }

    private fun deleteMember(
        activity: SearchRoomActivity,
        member: MembersBean,
        position: Int
    ) {
        val params = HashMap<String, String?>()
        params["access_token"] = activity.coreManager!!.selfStatus.accessToken
        params["roomId"] = activity.roomId
        // The server gets baseInfo.imId here, while the dialog was given member.userId.
        params["userId"] = member.baseInfo.imId
        val builder = HttpUtils.get()
        // Int::class.javaObjectType passes the boxed Integer class, not the primitive int, as the
        // expected response type.
        Helpers.buildGetRequest(builder, activity.coreManager!!.config.ROOM_MEMBER_DELETE, params)
            .execute(SearchRoomDeleteCallback(activity, member, position, Int::class.javaObjectType))
    }
}
