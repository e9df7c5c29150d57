/*
 * Shows a three-column grid of file entries, with a search view that opens SearchFileActivity.
 * initView reads binding, so initBinding must have run first. It sets up the grid, the spacing
 * decoration, the adapter and the click listener, then fills the adapter with three FileEntry
 * items built from name strings.
 */
package com.edu.eduapp.function.home.vmy.file

import androidx.recyclerview.widget.GridLayoutManager
import app.util.AppUtils
import app.files.FileEntry
import com.edu.eduapp.base.GridSpaceItemDecoration
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityDownFile2Binding
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class DownFile2Activity : ViewActivity<ActivityDownFile2Binding>() {
    private var listAdapter: FileListAdapter? = null

    override fun initView() {
        val tabs: MutableList<String> = arrayListOf()
        tabs.add("全部")
        tabs.add("微服务")
        tabs.add("聊天")
        tabs.add("个人资料")
        //Grid with three columns
        binding.recyclerView.layoutManager =
            GridLayoutManager(context, 3)
        // Uses the same column count of 3 as the layout manager, plus two 5 dp gaps converted to
        // pixels through the application context.
        binding.recyclerView.addItemDecoration(
            GridSpaceItemDecoration(
                3,
                QMUIDisplayHelper.dp2px(MyApplication.appContext, 5),
                QMUIDisplayHelper.dp2px(MyApplication.appContext, 5)
            )
        )
        listAdapter = FileListAdapter(this)
        binding.recyclerView.adapter = listAdapter

        binding.search.setOnClickListener { view ->
            AppUtils.startActivityFor(
                this, SearchFileActivity::class.java
            )
        }
        val list = arrayListOf<FileEntry>()
        list.add(FileEntry("全部"))
        list.add(FileEntry("微服务"))
        list.add(FileEntry("聊天"))

        // Items are set only after the adapter is attached, through a safe call on the nullable
        // field.
        listAdapter?.setItems(list)

    }


    override fun initBinding() {
        binding = ActivityDownFile2Binding.inflate(layoutInflater)
    }
}
