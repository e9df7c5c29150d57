/*
 * Fills the fragment's file adapter with entries from the app's external Downloads folder,
 * flattened one level. Each top-level file becomes an entry, and each subfolder contributes only
 * its direct children.
 */
package app.files

import android.os.Environment
import com.edu.eduapp.function.home.vmy.file.FragmentFile
import java.io.File

class LoadDownloadsAction(private val fragment: FragmentFile) {

    fun load() {
        val context = fragment.requireContext()
        
        // If the folder is unavailable or cannot be listed, the adapter gets an empty list.
        val files = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let { externalDir ->
            externalDir.listFiles()?.toFiles()
        } ?: ArrayList()

        fragment.fileAdapter?.setItems(files)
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
