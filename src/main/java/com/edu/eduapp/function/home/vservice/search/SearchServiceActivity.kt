/*
 * Searches services by keyword, whether typed or spoken, and lists the matches. Typed text reaches
 * requestSearch through the SearchEditText listener. Spoken text arrives as a VoiceTextEvent over
 * EventBus, is written into the box and is then searched. requestSearch stores the keyword in
 * latestKeyword, shows a placeholder row and sends the request. A response is used only if its
 * keyword still equals latestKeyword, so a newer search or a cleared box makes late answers get
 * dropped. Both input paths log an analytics event before searching.
 */
package com.edu.eduapp.function.home.vservice.search

import android.Manifest
import android.content.Context
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.base.custom.SearchEditText
import com.edu.eduapp.databinding.ActivitySearchServiceBinding
import com.edu.eduapp.http.bean.ServiceInfoBean
import com.iflytek.cloud.SpeechUtility
import com.tendcloud.tenddata.TalkingDataSDK

import app.util.AppUtils
import app.util3.LanguageUtil
import app.util3.CommonUtils
import app.util.prefs.LoginPrefs
import app.base.ServiceErrorHelper
import app.event.VoiceTextEvent
import app.network.BaseCallback
import app.network.ApiServiceFactory
import app.network.ResponseTransformer
import app.core.network.bean.SearchServiceRequest
import app.bean.ApiResponse

import java.util.HashMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchServiceActivity : ViewActivity<ActivitySearchServiceBinding>() {

    private var searchAdapter: SearchServiceAdapter? = null
    private var inputMethodManager: InputMethodManager? = null
    /**
     * Keyword of the newest search, or null once the box is emptied; onSuccess compares against it
     * to discard stale responses.
     */
    private var latestKeyword: String? = null


    override fun initView() {
        getBinding().searchText.setSearchTextListener(object : SearchEditText.SearchTextListener {
            override fun onSearchTextChanged(searchText: String) {
                if (TextUtils.isEmpty(searchText)) {
                    latestKeyword = null
                    // Clearing the box resets the list to the same single row type shown at
                    // startup, and nulling latestKeyword makes any in-flight response be ignored.
                    searchAdapter?.showSingleItemType(-2000)
                } else {
                    val map = HashMap<String, Any>()
                    map["App Name"] = MyApplication.getContext().getString(R.string.app_name)
                    TalkingDataSDK.onEvent(MyApplication.getContext(), "服务-搜索-文本搜索服务", map)
                    requestSearch(searchText)
                }
            }

            override fun cancel() {
                finish()
            }
        })
        // Cached so the scroll listener can hide the keyboard.
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        SpeechUtility.createUtility(this@SearchServiceActivity, "appid=YOUR_IFLYTEK_APP_ID")
        getBinding().recyclerview.layoutManager = LinearLayoutManager(this)
        searchAdapter = SearchServiceAdapter(this, supportFragmentManager)
        getBinding().recyclerview.adapter = searchAdapter
        searchAdapter?.showSingleItemType(-2000)
        // Microphone permission is asked for as soon as the screen opens, since voice input needs
        // it.
        AppUtils.requestPermissionsForActivity(
            this,
            arrayOf(Manifest.permission.RECORD_AUDIO),
            "录音",
            null
        )

        AppUtils.focusEditTextSoftInput(this,getBinding().searchText.editText)

        getBinding().recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The keyboard is hidden only when the user starts dragging the list and only if
                // an input method is active.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (inputMethodManager?.isActive == true) {
                        inputMethodManager?.hideSoftInputFromWindow(
                            getBinding().searchText.editText.windowToken,
                            0
                        )
                    }
                }
            }
        })
    }

    override fun initBinding() {
        setBinding(ActivitySearchServiceBinding.inflate(layoutInflater))
    }

    private fun requestSearch(keyword: String) {
        // Typed input never reaches here empty, because the listener handles empty text itself, so
        // this guard only fires for empty voice text.
        if (TextUtils.isEmpty(keyword)) {
            AppUtils.showToast("请输入搜索内容")
            return
        }
        latestKeyword = keyword
        searchAdapter?.apply {
            // The list is cleared first so that the placeholder is the only row while waiting.
            services.clear()
            // placeholder row shown while the request runs
            services.add(ServiceInfoBean().apply { type = -1001 })
            notifyDataSetChanged()
        }

        val request = SearchServiceRequest().apply {
            userId = LoginPrefs.getString(this@SearchServiceActivity, "userId")
            serviceName = keyword
        }

        val service = ApiServiceFactory.getSecondaryService()
        var languageType = LanguageUtil.getLanguageType(this)
        // The request carries the user id from login prefs and the current language type.
        service.searchService(languageType, request)
            .compose(ResponseTransformer<Any?>())
            .`as`(AppUtils.autoDisposeConverter<Any?>(this))
            .subscribe(object : BaseCallback<Any?>() {
                override fun onFail(msg: String) {
                    // The error display is skipped once the activity is finishing.
                    if (!isFinishing) {
                        ServiceErrorHelper.showServiceError(this@SearchServiceActivity, msg)
                    }
                }

                override fun onSuccess(obj: Any?) {
                    val result = obj as ApiResponse<MutableList<ServiceInfoBean>>
                    // Example: the user types "ab" and then "abc"; if the "ab" answer returns
                    // last, its keyword no longer matches latestKeyword and it is dropped.
                    if (keyword != latestKeyword) {
                        return
                    }
                    when (result.status) {
                        // Status 1000 replaces the adapter's whole list, including the
                        // placeholder, with the results and records the keyword that produced
                        // them.
                        1000 -> searchAdapter?.let { adapter ->
                            adapter.services = result.result
                            adapter.notifyDataSetChanged()
                            adapter.searchKey = keyword
                        }
                        // Status 1002 switches to the -3000 single row; any other status only
                        // toasts the message and leaves the placeholder in place.
                        1002 -> searchAdapter?.showSingleItemType(-3000)
                        else -> showToastText(result.msg)
                    }
                }
            })
    }

    private var lastVoiceText: String = ""

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun voiceText(event: VoiceTextEvent) {
        // Text equal to the last voice result is dropped while the box still shows it, so a
        // repeated event does not send the same search twice.
        if (event.text == lastVoiceText && event.text == getBinding().searchText.editText.text.toString()) {
            return
        }
        lastVoiceText = event.text
        getBinding().searchText.editText.setText(event.text)
        // The cursor is moved to the end of the inserted voice text.
        getBinding().searchText.editText.setSelection(getBinding().searchText.editText.length())

        val map = HashMap<String, Any>()
        map["App Name"] = MyApplication.getContext().getString(R.string.app_name)
        TalkingDataSDK.onEvent(MyApplication.getContext(), "服务-搜索-语音搜索服务", map)
        requestSearch(event.text)
    }


    /**
     * 初始化Activity之前调用，初始化处理一些状态栏等等
     */
    override fun initBeforeContentView() {
        CommonUtils.setStatusBarTheme(this)
    }

    /**
     * voiceText only receives VoiceTextEvent events while this returns true.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }



}
