/*
 * Runs a file search screen. Each keyword typed in the search box goes to performSearch, which
 * either empties the list or puts the adapter in a loading state and starts a search coroutine
 * bound to the activity's lifecycle. initListener builds the binding by inflating the layout and
 * finding each required view. initView reads that binding to attach the adapter, divider and
 * search listener, so the binding must be assigned first. The adapter is the shared state that
 * performSearch reaches through the activity.
 */
package com.edu.eduapp.function.home.vmy.file

import android.text.TextUtils
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.files.FileEntry
import app.files.SearchFilesAction
import app.util.AppUtils
import app.util3.CommonUtils
import com.edu.eduapp.R
import com.edu.eduapp.base.MyDividerItemDecoration
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.base.custom.SearchEditText
import com.edu.eduapp.databinding.ActivitySearchDownFileBinding
import kotlinx.coroutines.launch

class SearchFileActivity : ViewActivity<ActivitySearchDownFileBinding>() {
    var fileList: List<FileEntry>? = null
    /**
     * Null until initView runs; performSearch uses safe calls, so an earlier search skips the list
     * updates but still launches the search.
     */
    var fileAdapter: FileAdapter? = null
    override fun initView() {
        AppUtils.focusEditTextSoftInput(this, binding.searchText.editText)
        fileAdapter = FileAdapter(this)
        val dividerItemDecoration = MyDividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.item_recylerview_line))
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        binding.recyclerView.adapter = fileAdapter
        binding.searchText.setSearchTextListener(object : SearchEditText.SearchTextListener {
            override fun onSearchTextChanged(keyword: String?) {
                // Null keywords are dropped, while an empty string still reaches performSearch,
                // which then clears the list.
                if (keyword != null) {
                    performSearch(this@SearchFileActivity, keyword)
                }
            }

            // Cancelling in the search box closes the whole screen rather than just clearing the
            // text.
            override fun cancel() {
                finish()
            }
        })
    }

    override fun initListener() {
        val view = layoutInflater.inflate(R.layout.activity_search_down_file, null, false)
        // id of the first required view that is missing
        var missingId = R.id.recyclerView
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        if (recyclerView != null) {
            // Updated before each lookup so the exception names the view that was not found; for
            // example, if recyclerView is found but searchText is absent, searchText is reported.
            missingId = R.id.searchText
            val searchText = view.findViewById<SearchEditText>(R.id.searchText)
            if (searchText != null) {
                // The root is cast to LinearLayout, so a layout with a different root type fails
                // here with ClassCastException.
                binding = ActivitySearchDownFileBinding((view as LinearLayout), recyclerView, searchText)
                return
            }
        }
        // Reached only when one of the two lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    public override fun initBeforeContentView() {
        CommonUtils.setStatusBarTheme(this)
    }

    @Keep
    companion object {
        //查询文件
        fun performSearch(activity: SearchFileActivity, keyword: String) {
            val adapter = activity.fileAdapter
            // An empty keyword, such as after the box is cleared, empties the list instead of
            // searching.
            if (TextUtils.isEmpty(keyword)) {
                adapter?.clearItems()
            } else {
                adapter?.showLoading()
                // The coroutine runs in lifecycleScope and is cancelled with the activity; each
                // non-empty keyword launches its own search, and earlier ones are not cancelled
                // here.
                activity.lifecycleScope.launch { SearchFilesAction(activity, keyword).search() }
            }
        }
    }
}
