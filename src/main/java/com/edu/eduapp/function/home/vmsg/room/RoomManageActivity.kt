/*
 * Shows a paged list of a room's members and lets the user remove one after confirming in a
 * dialog, or open the member search or invite screen. initData reads the room ids from the intent,
 * then initView sets up the list and asks RoomMemberLoader for the first page. The loader reports
 * back through showMembers, appendMembers, showEmpty, showMemberCount, showNoMoreMembers or error.
 * pageNum and loadingMore are shared between pull-to-refresh, load-more and the two event-bus
 * handlers, and error uses them to undo a failed page step.
 */
package com.edu.eduapp.function.home.vmsg.room

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.edu.eduapp.R
import com.edu.eduapp.adapter.RoomMemberAdapter
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityRoomManageBinding
import com.edu.eduapp.function.home.vmsg.invite.InviteActivity
import com.edu.eduapp.http.bean.RoomMemberBean
import com.edu.eduapp.xmpp.common.CommonPersist
import com.edu.eduapp.xmpp.okhttp.HttpUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.util.bundle.Helpers
import app.base.ServiceErrorHelper
import app.event.RoomMemberCountEvent
import app.room.RoomChangeEvent
import app.room.RoomMemberDeleteCallback
import app.room.RoomMemberLoader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomManageActivity : ViewActivity<ActivityRoomManageBinding>(), OnRefreshLoadMoreListener, RoomMemberAdapter.OnMemberDeleteListener, RoomMemberLoader.MemberListView {
    /**
     * Set up in initView with this activity as both lifecycle owner and the view that receives its
     * results.
     */
    var presenter: RoomMemberLoader? = null
    var roomId: String? = null
    var roomJid: String? = null
    var roomCreator: String? = null

    var adapter: RoomMemberAdapter? = null
    var memberCount = 0
    var pageNum = 1
    /**
     * True only while a load-more request is pending, so that error knows whether to roll back
     * pageNum.
     */
    private var loadingMore = false
    val pageSize = 20
    override fun initView() {
        // memberCount is still 0 here, so the title shows 0 until showMemberCount arrives.
        updateTitle()
        presenter = RoomMemberLoader(this)
        presenter?.lifecycleOwner = this
        presenter?.memberView = this
        // Reads roomId again so the first search below does not depend on initData having run
        // before this method.
        roomId = intent.getStringExtra("roomId")
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = RoomMemberAdapter(context)
        adapter!!.listener = this
        binding.recyclerView.adapter = adapter
        // Load-more stays off while the list does not fill the screen.
        binding.refresh.setEnableLoadMoreWhenContentNotFull(false)
        binding.refresh.setOnRefreshLoadMoreListener(this)
        binding.loadingView.showLoading()
        presenter?.searchMembers(roomId, pageNum, pageSize, "")
        binding.searchLayout.setOnClickListener(this::onClick)
        binding.btnCommit.setOnClickListener(this::onClick)
    }

    override fun initBinding() {
        binding = ActivityRoomManageBinding.inflate(layoutInflater)
    }

    /**
     * Called by every result path except the count and no-more callbacks, so that both refresh
     * spinners and the loading view always stop.
     */
    fun finishLoading() {
        loadingMore = false
        binding.loadingView.removeCurrentView()
        binding.refresh.finishRefresh()
        binding.refresh.finishLoadMore()
    }

    fun updateTitle() {
        binding.titleLayout.setTitle(getString(R.string.group_member_tag, memberCount.toString()))
    }

    /**
     * Replaces the whole list with one bean of viewType 0 as the only row, which stands in for the
     * empty state.
     */
    override fun showEmpty() {
        finishLoading()
        adapter?.run {
            members.clear()
            val bean = RoomMemberBean.MembersBean()
            bean.viewType = 0
            members.add(bean)
            notifyDataSetChanged()
        }
    }

    override fun showMemberCount(count: Int) {
        memberCount = count
        updateTitle()
    }

    override fun showNoMoreMembers() {
        binding.refresh.setNoMoreData(true)
    }

    /**
     * Replaces the list, used for page 1; appendMembers below adds to it instead.
     */
    override fun showMembers(membersList: List<RoomMemberBean.MembersBean>, searchText: String) {
        finishLoading()
        adapter?.run {
            members.clear()
            members.addAll(membersList)
            notifyDataSetChanged()
        }
    }

    override fun error(msg: String) {
        // Undoes the increment from onLoadMore: if loading page 3 fails, pageNum returns to 2, so
        // the next load-more asks for 3 again. A refresh sets loadingMore to false, so a failed
        // refresh leaves pageNum at 1.
        if (loadingMore && pageNum > 1) pageNum--
        finishLoading()
        if (!isFinishing) ServiceErrorHelper.showServiceError(this, msg)
    }

    override fun appendMembers(membersList: List<RoomMemberBean.MembersBean>, searchText: String) {
        finishLoading()
        adapter?.run {
            members.addAll(membersList)
            notifyDataSetChanged()
        }
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.searchLayout -> {
                val intent = Intent(this@RoomManageActivity, SearchRoomActivity::class.java)
                intent.putExtra("roomId", roomId)
                intent.putExtra("roomJid", roomJid)
                startActivity(intent)
            }
            R.id.btn_commit -> {
                CommonPersist.initStatus(2)
                val intent = Intent()
                intent.setClass(this@RoomManageActivity, InviteActivity::class.java)
                intent.putExtra("roomId", roomId)
                intent.putExtra("roomJid", roomJid)
                intent.putExtra("roomCreator", roomCreator)
                startActivity(intent)
            }
        }
    }

    /**
     * Increments pageNum before the request, and error rolls it back if the request fails.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNum++
        loadingMore = true
        presenter?.searchMembers(roomId, pageNum, pageSize, "")
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNum = 1
        loadingMore = false
        presenter?.searchMembers(roomId, pageNum, pageSize, "")
    }

    /**
     * Runs the refresh layout's auto refresh, which shows the refresh animation and goes through
     * onRefresh back to page 1. The event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshNumber(markerK: RoomMemberCountEvent?) {
        binding.refresh.autoRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun roomUpdate(event: RoomChangeEvent) {
        // Only type 1 changes reload, without the refresh animation; other types are ignored.
        if (event.type == 1) {
            pageNum = 1
            loadingMore = false
            presenter?.searchMembers(roomId, pageNum, pageSize, "")
        }
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * Removal only happens from the dialog's confirm callback. The list position is passed on so
     * the delete callback can act on that row.
     */
    override fun onMemberRemove(position: Int, bean: RoomMemberBean.MembersBean) {
        val dialog = ChangeGroupDialog()
        val args = Bundle()
        args.putString("content", getString(R.string.sure_remove_member))
        args.putString("nickName", bean.baseInfo.name)
        args.putString("userId", bean.userId)
        dialog.arguments = args
        dialog.confirmListener = object : ChangeGroupDialog.ConfirmListener {
            override fun onConfirm() {
                removeMember(bean, position)
            }
        }
        dialog.show(supportFragmentManager, "removeMember")
    }

    override fun initData() {
        roomId = intent.getStringExtra("roomId")
        roomJid = intent.getStringExtra("roomJid")
        roomCreator = intent.getStringExtra("roomCreator")
    }

    /**
     * Sends a GET with the access token, roomId and userId to the delete endpoint.
     * RoomMemberDeleteCallback handles the response, using the member, its position and an Int
     * response type. The coreManager!! calls throw if coreManager is null.
     */
    fun removeMember(member: RoomMemberBean.MembersBean, position: Int) {
        val params = HashMap<String, String?>()
        params["access_token"] = coreManager!!.selfStatus.accessToken
        params["roomId"] = roomId
        params["userId"] = member.userId
        Helpers.buildGetRequest(
            HttpUtils.get(),
            coreManager!!.config.ROOM_MEMBER_DELETE,
            params
        ).execute(
            RoomMemberDeleteCallback(
                this@RoomManageActivity,
                member,
                position,
                Int::class.javaObjectType
            )
        )
    }
}
