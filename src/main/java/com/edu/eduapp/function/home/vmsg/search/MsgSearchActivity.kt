/*
 * Runs a search screen whose scope comes from the "searchType" intent extra, and turns each query
 * into a flat list of MessageBean rows for SearchAllAdapter. Text changes and refresh or load-more
 * gestures go through loadData, which sends the query to ContactSearcher, to a public-account HTTP
 * request or to a background MsgSearchTask, depending on the scope. Each source appends sections
 * to the shared resultItems list: a dataType 1 header, its rows, then a dataType 2 entry.
 * showResults then hands the list to the adapter, and ignores a query that no longer matches the
 * box text. Paging state lives in pageIndex, and the failure paths roll it back.
 */
package com.edu.eduapp.function.home.vmsg.search

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import com.edu.eduapp.R
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.base.custom.SearchEditText
import com.edu.eduapp.databinding.MsgSearchAllLayoutBinding
import com.edu.eduapp.http.bean.ImUserInfoBean
import com.edu.eduapp.http.bean.SearchAllBean
import com.edu.eduapp.xmpp.bean.User
import com.edu.eduapp.xmpp.okhttp.HttpUtils
import com.edu.eduapp.xmpp.okhttp.callback.ListCallback
import com.edu.eduapp.xmpp.okhttp.result.ArrayResult
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.util.AppUtils
import app.util.bundle.Helpers
import app.util.prefs.LoginPrefs
import app.util3.CommonUtils
import app.contacts.search.ContactSearcher
import app.chat.message.MsgSearchTask
import app.chat.message.MessageBean
import okhttp3.Call
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.HashMap

/**
 * Acts as the search box listener, the ContactSearcher listener and the refresh-layout listener,
 * so all three feed back into the fields below.
 */
class MsgSearchActivity : ViewActivity<MsgSearchAllLayoutBinding>(), SearchEditText.SearchTextListener, ContactSearcher.SearchListener, OnRefreshLoadMoreListener {
    var account: String? = null
    var presenter: ContactSearcher? = null
    
    var adapter: SearchAllAdapter? = null
    /**
     * initData replaces this with the intent extra, and initView, showResults and every callback
     * branch on it, so each of them sees the default "searchAll" until initData has run.
     */
    var searchType: String = "searchAll"
    var searchText: String = ""
    val chatBeans: MutableList<SearchAllBean> = ArrayList()
    val groupBeans: MutableList<SearchAllBean> = ArrayList()
    val contactBeans: MutableList<SearchAllBean> = ArrayList()
    /**
     * Rows for the current query. loadData clears them on page 1; addSearchSection, the contact
     * and public-account callbacks and addFooter grow them; showResults passes them to the
     * adapter.
     */
    val resultItems: MutableList<MessageBean> = ArrayList()

    // 分页
    var pageIndex = 1
    /**
     * pageIndex above counts from 1, and a page holds pageSize entries. A returned list shorter
     * than pageSize, for example 9 of 15, is treated as the last page.
     */
    var pageSize = 15

    /**
     * Sets up the list, then sets the hint and load-more per scope. Only "searchPeople" and
     * "searchNum" leave load-more enabled, because only those scopes request pages by index.
     */
    override fun initView() {
        bind.searchText.setSearchTextListener(this)
        bind.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = SearchAllAdapter(this)
        adapter!!.searchMode = searchType
        bind.recyclerView.adapter = adapter
        
        AppUtils.disableLoadMoreWhenNotFull(bind.smartRefresh)
        
        // With an empty box, the "searchAll" scope shows one dataType 3 row instead of an empty
        // list. onSearchTextChanged restores that row when the text is cleared.
        if (searchType == "searchAll") {
            adapter?.apply {
                items.clear()
                val messageBean = MessageBean()
                messageBean.setDataType(3)
                items.add(messageBean)
                notifyDataSetChanged()
            }
            bind.smartRefresh.setEnableLoadMore(false)
        } else if (searchType == "searchChat") { // 搜索聊天记录（所有）
            bind.smartRefresh.setEnableLoadMore(false)
            bind.searchText.setHintText(getString(R.string.search_cht_log))
        } else if (searchType == "searchChatGroup") { // 搜索聊天记录（群组）
            bind.smartRefresh.setEnableLoadMore(false)
            bind.searchText.setHintText(getString(R.string.search_group))
        } else if (searchType == "searchPeople") { // 搜索联系人
            bind.searchText.setHintText(getString(R.string.search_contacts_hint))
        } else if (searchType == "searchChatPeople") { // 搜索聊天记录（联系人）
            bind.smartRefresh.setEnableLoadMore(false)
            bind.searchText.setHintText(getString(R.string.edu_search_chat))
        } else if (searchType == "searchNum") { // 搜索企业号
            bind.searchText.setHintText(getString(R.string.edu_search_chat_pb))
        } else if (searchType == "searchChatNum") { // 搜索聊天记录（企业号）
            bind.smartRefresh.setEnableLoadMore(false)
            bind.searchText.setHintText(getString(R.string.edu_search_chat_number))
        }
        // Refresh stays off until onSearchTextChanged receives non-empty text.
        bind.smartRefresh.setEnableRefresh(false)
        bind.smartRefresh.setOnRefreshLoadMoreListener(this)

        // Prefills the box from the "searchText" extra and puts the cursor at its end. If that
        // throws, the box is focused for typing instead.
        try {
            val intent = intent
            searchText = AppUtils.getStringExtra(intent,"searchText")
            bind.searchText.setText(searchText)
            bind.searchText.editText.setSelection(searchText.length)
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtils.focusEditTextSoftInput(this, bind.searchText.editText)
        }
    }

    override fun initBinding() {
        bind = MsgSearchAllLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Appends one section built from message search results. It adds a header, with isMoreInfo
     * when there are more than 3 items, then up to 3 rows, or every row for the three single-type
     * chat scopes, then a closing dataType 2 entry. For example, 5 items in "searchAll" give the
     * header, 3 rows and the closing entry, 5 entries in all. An empty list adds nothing, not even
     * a header.
     */
    fun addSearchSection(headerTitle: String?, data: List<SearchAllBean>) {
        if (data.isEmpty()) return

        val headerBean = MessageBean()
        headerBean.modelTitle = headerTitle
        headerBean.dataType = 1
        if (data.size > 3) headerBean.isMoreInfo = true
        resultItems.add(headerBean)

        val iterator = data.iterator()
        var count = 0
        while (iterator.hasNext()) {
            val itemBean = iterator.next()
            // 仅搜索单类聊天记录时显示全部条目，否则最多显示3条
            if (searchType == "searchChatPeople" || searchType == "searchChatGroup" || searchType == "searchChatNum" || count < 3) {
                val messageBean = MessageBean()
                messageBean.modelTitle = headerTitle
                messageBean.sendID = itemBean.sendID
                messageBean.sendUserName = itemBean.sendUserName
                messageBean.setName(itemBean.nickName)
                messageBean.setContent(itemBean.content)
                messageBean.setIM(itemBean.userId)
                messageBean.time = itemBean.timeSend
                messageBean.mpType = itemBean.mpType
                messageBean.accountStatus = itemBean.status
                messageBean.chatRecordTimeOut = itemBean.chatRecordTimeOut
                resultItems.add(messageBean)
                count++
            } else {
                break
            }
        }
        val messageBean = MessageBean()
        messageBean.dataType = 2
        resultItems.add(messageBean)
    }

    /**
     * Appends one dataType 5 entry at the end of resultItems. Paged scopes add it once results run
     * out; showResults adds it before every display for "searchAll" and the chat scopes.
     */
    fun addFooter() {
        val messageBean = MessageBean()
        messageBean.dataType = 5
        resultItems.add(messageBean)
    }

    /**
     * On page 1 every result list is emptied first, so later pages append to what earlier pages
     * built. "searchPeople" goes to ContactSearcher with the current page and size, and
     * "searchNum" goes to searchPublicAccounts. Every other scope, listed or not, launches a
     * MsgSearchTask.
     */
    fun loadData(searchText: String) {
        if (pageIndex == 1) {
            chatBeans.clear()
            groupBeans.clear()
            contactBeans.clear()
            resultItems.clear()
        }

        when (searchType) {
            "searchPeople" -> presenter?.searchContacts(searchText, pageIndex, pageSize, 1)
            "searchNum" -> searchPublicAccounts(searchText)
            "searchChat", "searchChatGroup", "searchChatPeople", "searchAll", "searchChatNum" -> {
                launch { MsgSearchTask(this@MsgSearchActivity, searchText).run() }
            }
            
            else -> launch { MsgSearchTask(this@MsgSearchActivity, searchText).run() }
        }
    }

    /**
     * Both spinners are stopped first, so even a discarded result ends the loading state. If the
     * box text no longer equals key, the results belong to an older query and are not shown. An
     * empty resultItems shows a single dataType 4 row. Otherwise "searchAll" and the chat scopes
     * get a footer appended before the list goes to the adapter.
     */
    fun showResults(key: String) {
        bind.smartRefresh.finishRefresh()
        bind.smartRefresh.finishLoadMore()
        if (bind.searchText.getText() != key) return

        if (resultItems.isEmpty()) {
            adapter?.apply {
                items.clear()
                val messageBean = MessageBean()
                messageBean.setDataType(4)
                items.add(messageBean)
                notifyDataSetChanged()
            }
        } else {
            // 全部或者聊天记录类型
            if (searchType == "searchAll" || searchType == "searchChat" || searchType == "searchChatPeople"
                || searchType == "searchChatGroup" || searchType == "searchChatNum"
            ) {
                addFooter()
            }

            adapter?.setItems(resultItems)
        }
    }

    /**
     * 搜索：公众号
     */
    fun searchPublicAccounts(searchKey: String) {
        // 查询公众号
        val params = HashMap<String, String>()
        // Both uses of coreManager here unwrap it with !!, so this request needs coreManager to be
        // set.
        params["access_token"] = coreManager!!.selfStatus.accessToken
        // 接口 page 参数，0 代表第一页
        params["page"] = (pageIndex - 1).toString()
        // The "page" parameter above counts from 0 while pageIndex counts from 1, so pageIndex 2
        // is sent as page "1". The limit is the same pageSize that is used below to detect the
        // last page.
        params["limit"] = pageSize.toString()
        params["keyWorld"] = searchKey
        // Sends a GET to config.PUBLIC_SEARCH and parses the reply as a list of User. Both
        // callbacks end in showResults with the same key.
        Helpers.buildGetRequest(HttpUtils.get(), coreManager!!.config.PUBLIC_SEARCH, params).execute(object : ListCallback<User>(User::class.java) {
                override fun onError(call: Call?, e: Exception?) {
                    // A failed load-more rolls pageIndex back, so the next onLoadMore asks for the
                    // same page again. Page 1 stays at 1.
                    if (pageIndex > 1) pageIndex--
                    showResults(searchKey)
                }

                public override fun onResponse(result: ArrayResult<User>?) {
                    // An answer for a query that is no longer in the box is dropped without
                    // touching resultItems.
                    if (bind.searchText.getText() != searchKey) {
                        showResults(searchKey)
                        return
                    }
                    // Rows are added only when resultCode is 1 and the list is non-empty. Anything
                    // else falls through to showResults with resultItems unchanged.
                    if (result?.resultCode == 1 && result.data != null) {
                        val data = result.data
                        if (!data.isNullOrEmpty()) {
                            // On the first page a full section is built. In "searchNum" the header
                            // never sets isMoreInfo and every user is kept; in other scopes
                            // isMoreInfo is set above 3 results and the loop stops after i reaches
                            // 3.
                            if (pageIndex - 1 == 0) {
                                // 首页需添加公众号分区标题
                                val headerBean = MessageBean()
                                headerBean.modelTitle = getString(R.string.edu_public_num)
                                headerBean.dataType = 1
                                if (searchType == "searchNum") {
                                    headerBean.isMoreInfo = false
                                } else if (result.data.size > 3) headerBean.isMoreInfo = true
                                resultItems.add(headerBean)

                                var i = 0
                                val iterator: Iterator<*> = result.data.iterator()
                                while (iterator.hasNext()) {
                                    val user = iterator.next() as User
                                    // 仅搜索公众号时显示全部条目，否则最多显示3条
                                    if (searchType == "searchNum" || i <= 2) {
                                        val messageBean = MessageBean()
                                        messageBean.modelTitle = getString(R.string.edu_public_num)
                                        messageBean.setName(user.nickName)
                                        messageBean.setIM(user.userId)
                                        messageBean.mpType = user.mpType
                                        resultItems.add(messageBean)
                                        i++
                                    } else {
                                        break
                                    }
                                }
                                val messageBean = MessageBean()
                                messageBean.dataType = 2
                                resultItems.add(messageBean)
                            } else { // 分页，不需要再添加公众号标题
                                for (user in result.data) {
                                    val messageBean = MessageBean()
                                    messageBean.modelTitle = getString(R.string.edu_public_num)
                                    messageBean.setName(user.nickName)
                                    messageBean.setIM(user.userId)
                                    messageBean.mpType = user.mpType
                                    // Later pages insert at resultItems.size - 1, just before the
                                    // last entry, so the section's closing dataType 2 entry stays
                                    // at the end. For example, with a header, 15 rows and the
                                    // closing entry (17 entries), the next user goes to index 16.
                                    resultItems.add(resultItems.size - 1, messageBean)
                                }
                            }

                            // 「搜索：显示全部」不添加底部项，也不改变加载更多状态
                            if (searchType != "searchAll" && result.data.size < pageSize) {
                                // Outside "searchAll", a page shorter than pageSize ends paging
                                // with a footer and disables load-more. A full page of exactly 15
                                // leaves load-more on.
                                addFooter()
                                bind.smartRefresh.setEnableLoadMore(false)
                            }
                        }
                    }

                    showResults(searchKey)
                }
            })
    }

    /** 当在输入框输入文字并发生改变时的回调  */
    override fun onSearchTextChanged(text: String?) {
        // Null text only disables refresh. Non-empty text restarts at page 1, turns load-more back
        // on for the two paged scopes in case an earlier last page turned it off, enables refresh,
        // gives the text to the adapter and searches. Empty text disables refresh and restores the
        // "searchAll" placeholder or clears the list.
        text?.let {
            if (!TextUtils.isEmpty(it)) {
                pageIndex = 1
                if (searchType == "searchPeople" || searchType == "searchNum") {
                    bind.smartRefresh.setEnableLoadMore(true)
                }
                bind.smartRefresh.setEnableRefresh(true)

                adapter?.searchText = it

                loadData(it)
            } else {
                bind.smartRefresh.setEnableRefresh(false)
                if (searchType == "searchAll") {
                    adapter?.apply {
                        items.clear()
                        val messageBean = MessageBean()
                        messageBean.dataType = 3
                        items.add(messageBean)
                        notifyDataSetChanged()
                    }
                } else {
                    adapter?.clearItems()
                }
            }
        } ?: bind.smartRefresh.setEnableRefresh(false)
    }

    override fun cancel() {
        finish()
    }

    /**
     * In "searchAll", the public-account search still runs, so that section is still requested.
     * Otherwise page 1 shows whatever resultItems holds. A later page is treated as the end: a
     * footer is appended, load-more is turned off, and the list is shown.
     */
    override fun onStatusError(type: Int, searchStr: String) {
        // 「搜索：显示全部」显示公众号搜索结果
        if (searchType == "searchAll") {
            searchPublicAccounts(searchStr)
        } else {
            if (pageIndex == 1) {
                showResults(searchStr)
            } else {
                addFooter()

                bind.smartRefresh.setEnableLoadMore(false)
                showResults(searchStr)
            }
        }
    }

    /**
     * In "searchAll" the failure is passed over and the public-account search runs. Otherwise any
     * message is shown as a toast, and page 1 shows the current results. A failed later page rolls
     * pageIndex back and only stops the spinners, so the list is left as it was.
     */
    override fun onError(errorMsg: String?, searchStr: String) {
        // 「搜索：显示全部」显示公众号搜索结果
        if (searchType == "searchAll") {
            searchPublicAccounts(searchStr)
        } else {
            if (errorMsg != null) {
                AppUtils.showToast(errorMsg)
            }
            if (pageIndex == 1) {
                showResults(searchStr)
            } else {
                pageIndex--
                bind.smartRefresh.finishRefresh()
                bind.smartRefresh.finishLoadMore()
            }
        }
    }

    /**
     * Advances the page before loading. loadData does not clear the lists above page 1, so new
     * rows are appended, and the failure paths decrement pageIndex again.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex++
        loadData(bind.searchText.getText())
    }

    /**
     * Restarting at page 1 makes loadData clear resultItems before the new search.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(bind.searchText.getText())
    }

    /**
     * A contact page whose query is no longer in the box goes straight to showResults, which drops
     * it. Page 1 builds a full contacts section: "searchPeople" keeps all rows and no isMoreInfo,
     * and other scopes keep at most 3 rows and set isMoreInfo above 3. Later pages insert before
     * the last entry, as in searchPublicAccounts, and null contacts add nothing.
     */
    override fun onContactsLoaded(contacts: List<ImUserInfoBean?>?, searchStr: String) {
        if (bind.searchText.getText() != searchStr) {
            showResults(searchStr)
            return
        }
        if (contacts != null) {
            // 首页需添加联系人分区标题
            if (pageIndex == 1) {
                val headerBean = MessageBean()
                headerBean.modelTitle = getString(R.string.edu_user_contact)
                headerBean.dataType = 1
                // 搜索联系人时不显示「查看更多」
                if (searchType == "searchPeople") {
                    headerBean.isMoreInfo = false
                } else if (contacts.size > 3) headerBean.isMoreInfo = true
                resultItems.add(headerBean)

                var i = 0
                for (user in contacts) {
                    // 仅搜索联系人显示多条，否则最多显示3条
                    if (searchType == "searchPeople" || i <= 2) {
                        val messageBean = MessageBean()
                        messageBean.modelTitle = getString(R.string.edu_user_contact)
                        messageBean.setName(user!!.name)
                        messageBean.setContent(user.depeName)
                        messageBean.setIM(user.imId)
                        messageBean.userId = user.userId
                        resultItems.add(messageBean)
                        i++
                    } else {
                        break
                    }
                }

                val messageBean = MessageBean()
                messageBean.dataType = 2
                resultItems.add(messageBean)
            } else { // 分页，不需要再添加联系人标题
                for (user in contacts) {
                    val messageBean = MessageBean()
                    messageBean.modelTitle = getString(R.string.edu_user_contact)
                    messageBean.setName(user!!.name)
                    messageBean.setContent(user.depeName)
                    messageBean.setIM(user.imId)
                    messageBean.userId = user.userId
                    resultItems.add(resultItems.size - 1, messageBean)
                }
            }
        }

        // In "searchAll" the contacts are followed by the public-account search, whose callback
        // calls showResults. In other scopes, a page shorter than pageSize disables load-more and
        // appends the footer before showing.
        if (searchType == "searchAll") {
            // 「搜索：显示全部」显示公众号搜索结果
            searchPublicAccounts(searchStr)
        } else {
            if (contacts != null && contacts.size < pageSize) {
                bind.smartRefresh.setEnableLoadMore(false)
                addFooter()
            }
            showResults(searchStr)
        }
    }

    /**
     * Reads the stored "imAccount" and the scope extra, and creates the ContactSearcher with this
     * activity for both constructor arguments and as its lifecycle owner.
     */
    override fun initData() {
        account = LoginPrefs.getString(this, "imAccount")
        presenter = ContactSearcher(this, this)
        presenter!!.lifecycleOwner = this

        val intent = intent
        searchType = AppUtils.getStringExtra(intent, "searchType")
    }

    override fun initBeforeContentView() {
        CommonUtils.setStatusBarTheme(this)
    }

    @Keep
    companion object {
        /** addSearchSection in the static form the background search task calls. */
        fun addSearchSection(activity: MsgSearchActivity, headerTitle: String?, data: List<SearchAllBean>) =
            activity.addSearchSection(headerTitle, data)
    }
}
