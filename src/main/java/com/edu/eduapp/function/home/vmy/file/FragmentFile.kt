/*
 * Lists the top-level entries of the app's external downloads folder in a RecyclerView.
 * getInstance stores its path argument in the fragment's arguments bundle. onCreateView wraps the
 * inflated RecyclerView as the binding. onViewCreated builds a FileAdapter whose selectionMode
 * comes from selectable, then fills it from a coroutine.
 */
package com.edu.eduapp.function.home.vmy.file

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edu.eduapp.R
import com.edu.eduapp.base.MyDividerItemDecoration
import com.edu.eduapp.databinding.FragmentFileBinding
import app.files.FileEntry
import kotlinx.coroutines.launch

class FragmentFile : Fragment() {
    private lateinit var bind: FragmentFileBinding
    var fileAdapter: FileAdapter? = null
    /**
     * Must be set before onViewCreated, because it is read only there.
     */
    var selectable: Boolean = false

    @Keep
    companion object {
        fun getInstance(filePath: String): FragmentFile {
            val bundle = Bundle()
            bundle.putString("filePath", filePath)
            return FragmentFile().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_file, container, false)
            ?: throw NullPointerException("rootView")
        // The layout's root is the RecyclerView itself, so the same view is passed as both the
        // root and the list.
        val view = root as RecyclerView
        bind = FragmentFileBinding(view, view)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = requireContext()

        fileAdapter = FileAdapter(ctx).apply {
            selectionMode = selectable
        }

        val dividerLine = MyDividerItemDecoration(context, LinearLayoutManager.VERTICAL)
        dividerLine.setDrawable(resources.getDrawable(R.drawable.item_recylerview_line))
        bind.recyclerView.addItemDecoration(dividerLine)
        bind.recyclerView.adapter = fileAdapter

        // Tied to the view's lifecycle, so the load stops if the view is destroyed. Folders are
        // added as entries and not opened, the list is not sorted, and a missing or unreadable
        // folder gives an empty list.
        viewLifecycleOwner.lifecycleScope.launch {
            val files = ArrayList<FileEntry>()
            requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.listFiles()?.forEach { file ->
                files.add(FileEntry(file.path))
            }
            fileAdapter?.setItems(files)
        }
    }
}
