/*
 * Shows one category of public accounts in a pull-to-refresh list with a letter sidebar for quick
 * scrolling. initView reads the "type" and "showAttention" arguments that newInstance stores, then
 * sets up the adapter and registers this fragment as its refresh and attention listener. loadData
 * and onRefresh both pass the login account, page type, sidebar and adapter to FriendActions, and
 * stop the refresh spinner in its callback. Following an account updates that row and posts a
 * RefreshPublicEvent, which reloads only the page with an empty type. Unfollowing shows a
 * confirmation dialog and then sends a delete request.
 */
package com.edu.eduapp.function.home.vmsg.public_num

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.edu.eduapp.base.BaseKFragment
import com.edu.eduapp.databinding.FragmentPublicItemBinding
import com.edu.eduapp.xmpp.bean.User
import com.edu.eduapp.xmpp.okhttp.HttpUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import app.util.AppUtils
import app.util.prefs.LoginPrefs
import app.event.PublicNumChangedEvent as RefreshPublicEvent
import app.friend.attention.PublicLoadingToggle
import app.friend.attention.PublicItemReset
import app.friend.attention.FriendActions
import app.friend.attention.DeleteFriendCallback
import app.util.bundle.Helpers as ChainHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FragmentPublic : BaseKFragment<ViewBinding>(), OnRefreshListener, PublicNumAdapter.OnAttentionListener {

    var presenter: FriendActions ?= null
    var adapter: PublicNumAdapter ?= null
    var showAttention: Boolean = false
    //我的关注-空 服务号-3 部门号-4 订阅号-5
    var pageType: String = ""

    override fun initView() {
        // presenter must be created here before loadData or either listener runs, otherwise their
        // presenter?. calls do nothing; coreManager!! throws if the base fragment has not set it
        // yet.
        presenter = FriendActions(coreManager!!)
        AppUtils.disableLoadMoreWhenNotFull((bind as FragmentPublicItemBinding).smartRefresh)
        (bind as FragmentPublicItemBinding).smartRefresh.setEnableLoadMore(false)
        (bind as FragmentPublicItemBinding).smartRefresh.setOnRefreshListener(this)
        adapter = PublicNumAdapter(requireContext())
        (bind as FragmentPublicItemBinding).recyclerView.layoutManager = LinearLayoutManager(context)
        (bind as FragmentPublicItemBinding).recyclerView.adapter = adapter
        arguments?.run {
            pageType = getString("type", "")
            // Any non-empty type (3, 4 or 5) puts the adapter in lookMode; the empty-type follows
            // page keeps it off.
            if (!TextUtils.isEmpty(pageType)) {
                adapter?.lookMode = true
            }
            showAttention = getBoolean("showAttention", false)
            // The type-3 page never shows the attention button, even if the caller asked for it.
            // For example, newInstance("3", true) still ends with showAttention false.
            if (pageType == "3") {
                showAttention = false
            }
        }
        // With no arguments, the defaults stay in place: pageType "" and showAttention false.
        adapter?.showAttentionButton = showAttention
        adapter?.listener = this
        // Scroll the list to the first entry of the touched letter
        (bind as FragmentPublicItemBinding).sidebarLayout.setSideBarLayout { word ->
            val integer = adapter?.getPositionByLetter(word[0].code)
            // The letter's char code is passed to the adapter, so "B" looks up 66. NO_POSITION
            // means no entry starts with that letter, and the list does not scroll.
            if (integer != RecyclerView.NO_POSITION) {
                (bind as FragmentPublicItemBinding).recyclerView.smoothScrollToPosition(integer!!)
            }
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup): ViewBinding {
        return FragmentPublicItemBinding.inflate(inflater, container, false)
    }

    override fun loadData() {
        val loginUserId = LoginPrefs.getString(context, "imAccount")
        presenter?.loadPublicNumbers(loginUserId, pageType, (bind as FragmentPublicItemBinding).sidebarLayout, adapter) {
            (bind as FragmentPublicItemBinding).smartRefresh.finishRefresh()
        }
    }

    override fun onSubscribe(position: Int, user: User) {
        // The first lambda shows or hides the loading dialog while the request runs; the trailing
        // lambda runs on success.
        presenter?.addAttention(user, { show: Boolean ->
            if (show) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }) {
            adapter?.run {
                // Only the affected row's user type is set to 1 and redrawn, rather than reloading
                // the whole list.
                items[position].user.type = 1
                notifyItemChanged(position)
            }
            AppUtils.showToast("添加关注成功")
            // Through refresh, this event makes the follows page reload so it includes the newly
            // followed account.
            EventBus.getDefault().post(RefreshPublicEvent())
        }
    }

    override fun onUnsubscribe(position: Int, nickName: String?, type: Int, userId: String?) {
        val content: String?
        when (type) {
            3 -> content = "不再关注“$nickName”，您仍会收到与您相关的业务消息"
            4 -> content = "不再关注“$nickName”，您仍会收到与您相关的重要消息"
            else -> content = "不再关注“$nickName”，您将不会再收到其下发的消息"
        }
        AppUtils.showNoTitleDialog(childFragmentManager, content,
                "仍然关注",
                "不再关注",
                "#FFFF5959",
        ) {
            presenter?.let { presenter ->
                val showDialog = PublicLoadingToggle(this)
                val success = PublicItemReset(this, position)
                // The loading dialog is shown before the request, and the same toggle is handed to
                // DeleteFriendCallback together with the row-reset helper for this position.
                showDialog.invoke(true)
                val map = HashMap<String, String>()
                map["access_token"] = presenter.coreManager.selfStatus.accessToken
                // userId!! throws if the adapter passed a null id.
                map["toUserId"] = userId!!
                ChainHelper.getRequest(HttpUtils.get(), presenter.coreManager.config.FRIENDS_DELETE, map)
                        .execute(DeleteFriendCallback(showDialog, requireContext(), success, userId, nickName, presenter, Void::class.java))
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        val loginUserId = LoginPrefs.getString(context, "imAccount")
        presenter?.loadPublicNumbers(loginUserId, pageType, (bind as FragmentPublicItemBinding).sidebarLayout, adapter) {
            (bind as FragmentPublicItemBinding).smartRefresh.finishRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: RefreshPublicEvent?) {
        // Only the follows page (empty type) reacts, because following or unfollowing on any tab
        // changes its contents.
        if (TextUtils.isEmpty(pageType)) {
            loadData()
        }
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    @Keep
    companion object {
        /**
         * The bundle keys must match the ones initView reads, or the page falls back to its
         * defaults.
         */
        fun newInstance(type: String, showAttention: Boolean = false): FragmentPublic {
            return FragmentPublic().apply {
                val bundle = Bundle()
                bundle.putString("type", type)
                bundle.putBoolean("showAttention", showAttention)
                arguments = bundle
            }
        }
    }
}
