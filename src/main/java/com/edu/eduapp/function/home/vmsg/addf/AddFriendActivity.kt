/*
 * Searches contacts as the user types, shows matches in a paged list, and opens a contact's
 * profile when a row is tapped. Each text change resets paging and calls
 * ContactSearcher.searchContacts; the searcher replies through onContactsLoaded, onStatusError or
 * onError, and these callbacks fill the adapter. The callbacks and the text watcher share page and
 * searchText. Each reply carries the text it was made for and is dropped if that text no longer
 * equals searchText, so a slow reply to an older query never overwrites newer results.
 */
package com.edu.eduapp.function.home.vmsg.addf

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnScrollListener
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.base.ServiceErrorHelper
import app.base.SimpleTextWatcher
import app.contacts.search.ContactSearcher
import app.util.AppUtils
import app.util3.CommonUtils
import com.edu.eduapp.R
import com.edu.eduapp.adapter.EmptyHolder
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityAddFriendBinding
import com.edu.eduapp.function.chat.access.BasicInfoActivity
import com.edu.eduapp.function.chat.tools.QrCodeActivity
import com.edu.eduapp.function.home.vservice.scan.ScanQRActivity
import com.edu.eduapp.http.bean.ImUserInfoBean
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

/**
 * 添加好友
 */
class AddFriendActivity : ViewActivity<ActivityAddFriendBinding>(), ContactSearcher.SearchListener,
    OnLoadMoreListener {
    /**
     * Created in initView; every search call is guarded by a null check on it.
     */
    var contactSearcher: ContactSearcher? = null
    /**
     * Latest text from the input box, used to tell current replies from stale ones.
     */
    var searchText: String? = null

    //输入法管理器
    var inputMethodManager: InputMethodManager? = null

    //数据适配器
    val adapter: AddFriendAdapter = AddFriendAdapter()
    /**
     * One-based number of the most recently requested page: reset to 1 for new text, raised by
     * onLoadMore, and lowered again when that request fails.
     */
    var page = 1
    /**
     * A reply with at least this many rows is taken to mean more pages may follow.
     */
    val pageSize = 20
    override fun initView() {
        //初始化输入法管理器
        inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        contactSearcher = ContactSearcher(this, this)
        contactSearcher!!.lifecycleOwner = this
        AppUtils.focusEditTextSoftInput(this, binding.etText)
        binding.title.setText(R.string.add_friend)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        binding.recyclerView.setAdapter(adapter)
        // Pull-to-refresh is off and load-more is manual only; whether load-more is available is
        // decided later by each reply's size.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.setOnLoadMoreListener(this)
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        binding.recyclerView.addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Hides the keyboard once the user starts dragging the list, so it does not cover
                // results.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //当列表滚动的时候,隐藏输入法
                    if (inputMethodManager != null && inputMethodManager!!.isActive) inputMethodManager!!.hideSoftInputFromWindow(
                        binding.etText.windowToken,
                        0
                    )
                }
            }
        })
        binding.etText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextUpdated(text: String) {
                searchText = text
                // Empty text clears the list and turns off load-more instead of searching.
                if (TextUtils.isEmpty(text)) {
                    adapter.items.clear()
                    adapter.notifyDataSetChanged()
                    binding.refreshLayout.setEnableLoadMore(false)
                } else {
                    //查询结果
                    page = 1
                    // Clears a no-more-data state that onStatusError may have set for the previous
                    // query.
                    binding.refreshLayout.setNoMoreData(false)
                    if (contactSearcher != null) contactSearcher!!.searchContacts(
                        searchText,
                        page,
                        pageSize,
                        0
                    )
                }
            }
        })
    }

    override fun initBinding() {
        setBinding(ActivityAddFriendBinding.inflate(layoutInflater))
    }

    override fun onContactsLoaded(data: List<ImUserInfoBean>, text: String) {
        //判断返回的数据是否符合当前查询文字，非本次查询结果，不显示
        if (text != searchText) return
        // For example, 20 rows keep load-more on, while 7 rows turn it off because a short page is
        // treated as the last.
        binding.refreshLayout.setEnableLoadMore(data.size >= pageSize)
        binding.refreshLayout.finishLoadMore()
        dismissLoadingDialog()
        // Page 1 replaces the list and later pages append, so the list grows across load-more
        // calls for the same text.
        if (page == 1) {
            adapter.items.clear()
            adapter.items.addAll(data)
            adapter.notifyDataSetChanged()
        } else {
            adapter.items.addAll(data)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Status failure: on the first page the list becomes one placeholder item; on later pages the
     * loaded rows stay and the footer reports no more data.
     */
    override fun onStatusError(state: Int, searchStr: String) {
        if (searchStr != searchText) return
        if (page == 1) {
            adapter.items.clear()
            val bean = ImUserInfoBean()
            // 空数据占位项
            bean.viewType = 2000
            adapter.items.add(bean)
            adapter.notifyDataSetChanged()
        } else {
            binding.refreshLayout.setNoMoreData(true)
        }
        binding.refreshLayout.finishLoadMore()
    }

    /**
     * 处理点击事件
     * @param view View
     */
    fun onClick(view: View) {
        // Routes clicks on back, scan and own-QR-code views by view id.
        val id = view.id
        if (id == R.id.img_back) {
            finish()
        } else if (id == R.id.right_btn) {
            startActivity(Intent(this, ScanQRActivity::class.java))
        } else if (id == R.id.tv_mine_qr_code) {
            startActivity(Intent(this, QrCodeActivity::class.java))
        }
    }

    /**
     * Always shows the error while the screen is alive, but rolls back page only for the current
     * text. If page 3 fails, page returns to 2, so the next load-more asks for page 3 again.
     */
    override fun onError(errorMsg: String, searchStr: String) {
        dismissLoadingDialog()
        if (!isFinishing) ServiceErrorHelper.showServiceError(this, errorMsg)
        if (page > 1 && searchStr == searchText) page--
        binding.refreshLayout.finishLoadMore()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With no text there is nothing to page through, so the list is cleared instead.
        if (TextUtils.isEmpty(searchText)) {
            adapter.items.clear()
            adapter.notifyDataSetChanged()
            return
        }
        // The page is advanced before the request, so onError can undo it.
        page++
        if (contactSearcher != null) contactSearcher!!.searchContacts(
            searchText,
            page,
            pageSize,
            1
        )
    }

    //添加好友
    inner class AddFriendAdapter : RecyclerView.Adapter<ViewHolder>() {
        /**
         * Shared with the activity's callbacks, which replace or append rows; it may hold only the
         * empty placeholder.
         */
        val items: MutableList<ImUserInfoBean> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val holder: ViewHolder
            // The row type comes from each item's viewType via getItemViewType, so 2000 selects
            // the empty holder.
            if (viewType == 2000) {
                val view =
                    layoutInflater.inflate(R.layout.empty_no_data_layout, parent, false)
                holder = EmptyHolder(view)
            } else {
                val view = layoutInflater.inflate(R.layout.public_item_friend, parent, false)
                holder = AddFriendViewHolder(view)
            }
            return holder
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            if (viewHolder is AddFriendViewHolder) {
                val bean = items[position]
                AvatarHelper.getInstance()
                    .displayAvatar(
                        bean.imId,
                        viewHolder.avatar
                    ) // 设置头像
                val name = bean.name
                // The keyword is read from the input box at bind time, not taken from searchText.
                val keyword = binding.etText.text.toString()
                // The name is split on the keyword, each piece is HTML-encoded, and the pieces are
                // rejoined with the encoded keyword in a blue font tag. For name "Li Ming" and
                // keyword "Ming", the pieces are "Li " and "", giving "Li " followed by a
                // highlighted "Ming".
                viewHolder.nameView.text = AppUtils.fromHtml(
                    name.split(keyword).joinToString("<font color=#008BFF>${TextUtils.htmlEncode(keyword)}</font>") { TextUtils.htmlEncode(it) }
                )
                viewHolder.infoView.text = bean.depeName
                CommonUtils.showRoleTags(
                    context,
                    bean.roleList, viewHolder.relationLayout
                )
                // The background is chosen from the list size and the row's position.
                AppUtils.setListItemBackground(
                    viewHolder.itemView,
                    items.size, position
                )
            } else if (viewHolder is EmptyHolder) {
                viewHolder.tipView.setText(R.string.search_account_is_empty)
                viewHolder.itemView.setBackgroundResource(R.drawable.rounded_corners_background_8_white)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            return items[position].viewType
        }

        inner class AddFriendViewHolder internal constructor(itemView: View) :
            ViewHolder(itemView), View.OnClickListener {
            var avatar: ImageView
            var nameView: TextView
            var infoView: TextView
            var relationLayout: LinearLayout
            /**
             * Opens the contact's profile with its IM id and user id. Any exception, for example
             * from a row that no longer has a valid adapter position, shows a toast instead of
             * crashing.
             */
            override fun onClick(v: View) {
                try {
                    val bean = items[adapterPosition]
                    val intent = Intent(context, BasicInfoActivity::class.java)
                    intent.putExtra("otherImId", bean.imId)
                    intent.putExtra("otherUserId", bean.userId)
                    startActivity(intent)
                } catch (e: Exception) {
                    showToast(R.string.data_exception)
                }
            }

            /**
             * Finds the row's views once and makes the whole row clickable through this holder.
             */
            init {
                avatar = itemView.findViewById(R.id.iv_head)
                nameView = itemView.findViewById(R.id.tv_name)
                relationLayout = itemView.findViewById(R.id.ll_relationship)
                infoView = itemView.findViewById(R.id.tv_information)
                itemView.setOnClickListener(this)
            }
        }
    }
}
