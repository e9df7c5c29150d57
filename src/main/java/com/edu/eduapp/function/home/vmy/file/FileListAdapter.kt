/*
 * Lists FileEntry items by path, one TextView per row, and opens FileChildActivity when a row is
 * tapped. Row views are bound by hand in createItemViewHolder, and the data comes from
 * BaseAdapter's items list.
 */
package com.edu.eduapp.function.home.vmy.file

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edu.eduapp.R
import com.edu.eduapp.base.custom.BaseAdapter
import com.edu.eduapp.databinding.AdapterFileTypeLayoutBinding
import app.view.model.EmptyViewConfig
import app.files.FileEntry

class FileListAdapter(val context: Context) : BaseAdapter<FileEntry>(context) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.adapter_file_type_layout, parent, false)
        val fileName = view.findViewById<TextView>(R.id.fileName)
        // The row layout must contain fileName; if it does not, creating the holder throws with
        // the resource name.
        if (fileName == null) {
            val resourceName = view.resources.getResourceName(R.id.fileName)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return FileHolder(
            AdapterFileTypeLayoutBinding(
                view as LinearLayout,
                fileName
            )
        )
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, data: FileEntry?, position: Int) {
        val item = data as FileEntry?
        if (holder is FileHolder) {
            // A null entry leaves whatever text the recycled row already showed.
            item?.let {
                holder.binding.fileName.text = it.filePath
            }
        }
    }

    inner class FileHolder(val binding: AdapterFileTypeLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // The listener is set once per holder and reads adapterPosition at click time, so it
            // follows the item the recycled holder shows now. The path is passed as the title
            // extra.
            binding.root.setOnClickListener {
                val intent = Intent(context, FileChildActivity::class.java)
                intent.putExtra("title", items[adapterPosition].filePath)
                context.startActivity(intent)
            }
        }
    }
}
