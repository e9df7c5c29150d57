/*
 * Filters files by keyword for SearchFileActivity. On first use it builds and caches the
 * activity's fileList from the external Downloads folder, using the same one-level flattening as
 * LoadDownloadsAction. Matches replace the adapter's items, and no match leaves one placeholder
 * entry.
 */
package app.files

import android.os.Environment
import com.edu.eduapp.function.home.vmy.file.SearchFileActivity
import java.io.File

class SearchFilesAction(
    private val activity: SearchFileActivity,
    private val keyword: String
) {

    fun search() {
        activity.intent.getStringExtra("dir_file")
        // The list is built only while fileList is null, so later searches reuse the cached list
        // and miss files added after the first search.
        if (activity.fileList == null) {
            val root = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let { externalDir ->
                externalDir.listFiles()?.toFiles()
            } ?: ArrayList()

            activity.fileList = root
        }

        val searchResult = ArrayList<FileEntry>()
        for (file in activity.fileList!!) {
            // This is a case-sensitive substring test, and an empty keyword matches every entry.
            if (file.fileName.contains(keyword)) {
                searchResult.add(file)
            }
        }

        activity.fileAdapter?.keyword = keyword

        if (searchResult.isNotEmpty()) {
            activity.fileAdapter?.setItems(searchResult)
        } else {
            activity.fileAdapter?.let { adapter ->
                adapter.items.clear()
                // 无搜索结果时的占位项
                val entity = FileEntry("")
                entity.dataType = 20
                adapter.items.add(entity)
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun Array<File>.toFiles(): ArrayList<FileEntry> {
        val items = ArrayList<FileEntry>()

        this.forEach {
            if (it.isDirectory) {
                it.listFiles()?.forEach { child ->
                    items.add(FileEntry(child.path))
                }
            } else {
                items.add(FileEntry(it.path))
            }
        }
        return items
    }

}
