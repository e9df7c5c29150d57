/*
 * Binds FileEntry items into file rows, each showing a possibly highlighted name, a type icon, an
 * optional checkbox, and a line with size and modification time read from the file on disk. An
 * empty list is routed to showEmpty, and createItemViewHolder builds an EmptyHolderSearch for view
 * type 20, whose tip repeats the keyword. In selectionMode a row click flips the entry's isChoose
 * flag, recounts chosen items and reports through onSelectionChanged. Outside that mode a click
 * opens FileDetailActivity with the file's path and name.
 */
package com.edu.eduapp.function.home.vmy.file

import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.files.FileEntry
import app.util3.CommonUtils
import com.edu.eduapp.R
import com.edu.eduapp.adapter.EmptyHolderSearch
import com.edu.eduapp.base.custom.BaseAdapter
import com.edu.eduapp.databinding.AdapterFileLayoutBinding
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FileAdapter(private val context: Context) : BaseAdapter<FileEntry>(context) {
    /**
     * When true, rows show their checkbox and a click toggles selection instead of opening the
     * file.
     */
    var selectionMode = false
    /**
     * Called after each toggle with whether every item is chosen and how many are; nothing is
     * reported while it is null.
     */
    var onSelectionChanged: ((isAllSelected: Boolean, selectedCount: Int) -> Unit)? = null

    /**
     * Empty means no highlight. Otherwise every occurrence in the name is wrapped in a blue font
     * tag, matched case-sensitively because replace is called without ignoreCase.
     */
    var keyword: String = ""
    /**
     * Formats each file's last-modified time as year/month/day hour:minute.
     */
    private val sdf: SimpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm")
    override fun bindItem(holder: RecyclerView.ViewHolder, item: FileEntry?, position: Int) {
        if (holder is FileAdapter.FileHolder) {
            if (item != null) {
                if (!TextUtils.isEmpty(keyword)) {
                    //关键字高亮显示
                    val keywordStr = item.fileName.replace(
                        keyword, "<font color='#008BFF'>" + keyword + "</font>"
                    )
                    holder.binding.fileName.text =
                        Html.fromHtml(keywordStr)
                } else {
                    holder.binding.fileName.text = item.fileName
                }
                try {
                    // With no dot, lastIndexOf gives -1 and substring(0) takes the whole name as
                    // the extension. Any exception from the type lookup falls back to the fixed
                    // drawable in the catch.
                    val split = item.fileName.lastIndexOf(".")
                    val afterChar = item.fileName.substring(split + 1)
                    val fileType =
                        CommonUtils.getFileTypeByExtension(afterChar.lowercase(Locale.getDefault()))
                    CommonUtils.setFileTypeIcon(fileType, holder.binding.fileType)
                } catch (e: Exception) {
                    holder.binding.fileType.setImageResource(R.drawable.ic_muc_flie_type_what)
                }

                //是否选中的样式
                if (selectionMode) {
                    // The checkbox is set on every bind in selection mode because holders are
                    // recycled between rows.
                    holder.binding.choose.isChecked = item.isChoose
                    holder.binding.choose.visibility = View.VISIBLE
                } else {
                    holder.binding.choose.visibility = View.GONE
                }
                // File.length() and lastModified() return 0 for a missing path, so such a row
                // shows 0.0 B.
                val file = File(item.filePath)
                val formatString = sdf.format(Date(file.lastModified()))
                var length = file.length().toFloat()
                var danwei: String? = " B"
                // Divides at most twice. For example, 1536 bytes becomes 1.5 KB and 3145728 bytes
                // becomes 3.0 MB, while exactly 1024 stays 1024.0 B because the test is strict.
                // Anything larger still stays in MB.
                if (length > 1024) {
                    length /= 1024
                    danwei = " KB"
                }
                if (length > 1024) {
                    length /= 1024
                    danwei = " MB"
                }
                val decimalFormat = DecimalFormat("#0.0")
                val s = decimalFormat.format(length)
                val fullString = s + danwei
                holder.binding.fileInfo.text = "$fullString · $formatString 下载"
            }
        }
        // Runs for the empty placeholder holder, putting the keyword in curly quotes and coloring
        // it.
        if (holder is EmptyHolderSearch) {
            val keywordFont = "“<font color=#008BFF>" + keyword + "</font>”"
            val tipStr = Html.fromHtml("没有找到与" + keywordFont + "相关结果")
            holder.tipView.text = tipStr

        }
    }

    override fun setItems(list: MutableList<FileEntry>?) {
        // A null list throws here because of !!. An empty list skips super.setItems and goes to
        // showEmpty.
        if (list!!.isEmpty()) showEmpty()
        else super.setItems(list)
    }

    override fun createItemViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {

        // view type 20 shows the empty search result
        if (viewType != 20) {
            val itemView = inflater.inflate(R.layout.adapter_file_layout, parent, false)
            val binding = AdapterFileLayoutBinding.bind(itemView)
            return FileHolder(binding)
        } else {
            val itemView =
                inflater.inflate(R.layout.empty_no_data_search_alumni_layout, parent, false)
            return EmptyHolderSearch(itemView)
        }

    }
    inner class FileHolder(
        val binding: AdapterFileLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The listener is set once per holder, so the clicked entry is looked up through
            // adapterPosition at click time.
            binding.root.setOnClickListener { view -> onItemClick(view) }
        }

        private fun onItemClick(view: View) {
            if (selectionMode) {
                //将选中改变
                if (items[adapterPosition].isChoose) {
                    items[adapterPosition].isChoose = false
                    binding.choose.isChecked = false
                } else {
                    items[adapterPosition].isChoose = true
                    binding.choose.isChecked = true
                }
                // Counts over all items, not just visible rows. For example, 3 of 3 chosen reports
                // (true, 3), and 2 of 3 reports (false, 2).
                var count = 0
                val itemSize = items.size
                for (item in items) {
                    if (item.isChoose) count++
                }
                if (itemSize == count) onSelectionChanged?.invoke(true, count) else onSelectionChanged?.invoke(
                    false, count
                )
            } else {
                // Passes the path and name under the extras file_path and file_name, starting from
                // the context given to the adapter's constructor.
                val intent = Intent(this@FileAdapter.context, FileDetailActivity::class.java)
                intent.putExtra("file_path", items[adapterPosition].filePath)
                intent.putExtra("file_name", items[adapterPosition].fileName)
                context.startActivity(intent)
            }
        }
    }
}
