/*
 * Shows the app's downloaded files as a list and lets the user mark entries and remove them from
 * it. initListener builds the view binding by hand from the inflated layout, and initView reads
 * that binding, so it has to be set first. initView then creates the adapter, fills it from a
 * coroutine and wires the title button, delete, search and select-all controls. isEditing and the
 * adapter's selectionMode change together in toggleEditMode. The select-all box and the adapter
 * keep each other in step through two listeners.
 */
package com.edu.eduapp.function.home.vmy.file

import android.os.Environment
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edu.eduapp.R
import com.edu.eduapp.base.MyDividerItemDecoration
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.base.custom.SearchLayout
import com.edu.eduapp.databinding.ActivityDownFileChildBinding
import com.edu.eduapp.widget.TitleLayout
import app.util.AppUtils
import app.files.FileEntry
import kotlinx.coroutines.launch
import java.io.File

class FileChildActivity : ViewActivity<ActivityDownFileChildBinding>() {
    /**
     * Mirrors the adapter's selectionMode and is true only while the delete bar is visible.
     */
    private var isEditing = false
    private var fileAdapter: FileAdapter? = null

    override fun initView() {
        binding.titleLayout.setTitle("文件管理")
        fileAdapter = FileAdapter(this)
        fileAdapter?.selectionMode = isEditing
        val dividerLine = MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL)
        dividerLine.setDrawable(resources.getDrawable(R.drawable.item_recylerview_line))
        binding.recyclerView.addItemDecoration(dividerLine)
        binding.recyclerView.adapter = fileAdapter
        binding.titleLayout.setRightListener { toggleEditMode() }
        binding.delete.setOnClickListener(::onDeleteClick)
        binding.search.setOnClickListener(::onSearchClick)

        // The scan runs in lifecycleScope, so it is cancelled with the activity, and the adapter
        // gets its items only after the scan and sort have finished.
        lifecycleScope.launch {
            // Collect the downloaded files; one level of sub folders is flattened
            val files = ArrayList<FileEntry>()
            // getExternalFilesDir can return null when external storage is unavailable, and
            // listFiles returns null for a folder it cannot read; either case leaves the list
            // empty.
            val downFile = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            if (downFile != null) {
                downFile.listFiles()?.forEach { file ->
                    if (file.isDirectory) {
                        // Only the direct children of a sub folder are added; a child that is
                        // itself a folder becomes an entry and is not opened.
                        file.listFiles()?.forEach { child ->
                            files.add(FileEntry(child.path))
                        }
                    } else {
                        files.add(FileEntry(file.path))
                    }
                }
            }
            // Newest first
            files.sortWith(Comparator { o1, o2 ->
                File(o2.filePath).lastModified().compareTo(File(o1.filePath).lastModified())
            })
            // The sort above compares o2 with o1, so the newest file comes first: files modified
            // at 200 and 100 come out as 200, then 100. A path that no longer exists reports 0 and
            // ends up last.
            fileAdapter?.setItems(files)
        }
        // The adapter reports whether every item is chosen and how many are, so 3 chosen gives the
        // label 删除（3）. The listener is removed while isChecked is set, so this change does not run
        // onCheckAllChanged and overwrite every item's choice.
        fileAdapter?.onSelectionChanged = { isAllSelected, count ->
            binding.choose.setOnCheckedChangeListener(null)
            binding.choose.isChecked = isAllSelected
            binding.choose.setOnCheckedChangeListener(::onCheckAllChanged)
            binding.delete.text = "删除（"+count+"）"
        }
        // Attached after onSelectionChanged is set, so a user tap on the box reaches
        // onCheckAllChanged.
        binding.choose.setOnCheckedChangeListener(::onCheckAllChanged)
    }

    /**
     * Inflates the layout with no parent and looks up each required view in turn. missingId is
     * moved forward before each lookup, so when one lookup returns null the exception names that
     * view's resource. The root view is cast to LinearLayout.
     */
    override fun initListener() {
        val view = layoutInflater.inflate(R.layout.activity_down_file_child, null, false)
        var missingId = R.id.choose
        val choose = view.findViewById<CheckBox>(R.id.choose)
        if (choose != null) {
            missingId = R.id.delete
            val delete = view.findViewById<TextView>(R.id.delete)
            if (delete != null) {
                missingId = R.id.deleteLayout
                val deleteLayout = view.findViewById<FrameLayout>(R.id.deleteLayout)
                if (deleteLayout != null) {
                    missingId = R.id.recyclerView
                    val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
                    if (recyclerView != null) {
                        missingId = R.id.search
                        val search = view.findViewById<SearchLayout>(R.id.search)
                        if (search != null) {
                            missingId = R.id.titleLayout
                            val titleLayout = view.findViewById<TitleLayout>(R.id.titleLayout)
                            if (titleLayout != null) {
                                setBinding(
                                    ActivityDownFileChildBinding(
                                        view as LinearLayout,
                                        choose,
                                        delete,
                                        deleteLayout,
                                        recyclerView,
                                        search,
                                        titleLayout
                                    )
                                )
                                return
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Switches between edit and normal mode and changes the title button text and the delete bar's
     * visibility together.
     */
    private fun toggleEditMode() {
        if (isEditing) {
            isEditing = false
            binding.titleLayout.setRightText("编辑")
            binding.deleteLayout.visibility = View.GONE
        } else {
            isEditing = true
            binding.titleLayout.setRightText("取消")
            binding.deleteLayout.visibility = View.VISIBLE
        }
        fileAdapter?.selectionMode = isEditing
        // A full rebind is needed because every visible row depends on selectionMode.
        fileAdapter?.notifyDataSetChanged()
    }

    /**
     * The callback runs only after the user confirms in the dialog.
     */
    private fun onDeleteClick(v: View) {
        AppUtils.showNoTitleDialogWithOptions(
            supportFragmentManager,
            "删除后数据不能找回，请确认是否删除？",
            callBack = {
                fileAdapter?.let { fileAdapter ->
                    fileAdapter.items
                        .reversed()
                        .forEach {
                            // reversed() returns a separate list, so entries can be removed from
                            // the adapter's list during the loop without a concurrent modification
                            // error.
                            if (it.isChoose) {
                                fileAdapter.items.remove(it)
                            }
                        }
                    // When nothing is left the adapter shows its empty state; otherwise the
                    // remaining rows are rebound.
                    if (fileAdapter.items.isEmpty()) {
                        fileAdapter.showEmpty()
                    } else {
                        fileAdapter.notifyDataSetChanged()
                    }
                }
                AppUtils.showToast("删除成功")
            }
        )
    }

    private fun onSearchClick(v: View) {
        AppUtils.startActivityFor(this, SearchFileActivity::class.java)
    }

    /**
     * Sets isChoose on every loaded item to the box's new state and rebinds; with no items nothing
     * changes.
     */
    private fun onCheckAllChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        fileAdapter?.let { adapter ->
            for (item in adapter.items) {
                item.isChoose = isChecked
            }
            adapter.notifyDataSetChanged()
        }
    }
}
