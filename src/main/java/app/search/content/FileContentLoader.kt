/*
 * Loads the messages of type 9 exchanged between imAccount and friendId from the local database,
 * sorts them newest first and appends them to the search screen's adapter. The loading view is
 * shown first. It is then replaced by the list or by an empty-state error; after any exception it
 * is removed and a toast is shown.
 */
package app.search.content

import com.edu.eduapp.R
import com.edu.eduapp.base.BaseLoadingView
import com.edu.eduapp.databinding.ActivitySearchFileContentBinding
import com.edu.eduapp.function.search.SearchFileContent
import com.edu.eduapp.xmpp.bean.message.ChatMessage
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao
import java.util.Collections

class FileContentLoader(private val searchContent: SearchFileContent) {
    fun load() {
        (searchContent.bind as ActivitySearchFileContentBinding).loadingView.showLoading()
        try {
            val list = ChatMessageDao.getInstance().queryChatMessageByType(
                searchContent.imAccount, searchContent.friendId,
                9
            )

            // 按发送时间倒序排序
            Collections.sort(list, Comparator { o1: ChatMessage, o2: ChatMessage ->
                compareBySendTime(
                    o1,
                    o2
                )
            })

            // With no adapter the rows are not shown, but an empty list still triggers the error
            // view below.
            if (searchContent.fileContentAdapter != null) {
                searchContent.fileContentAdapter!!.messages.addAll(list)
                // The start index is the size after adding minus the count added. With 5 existing
                // rows and 3 found, the size becomes 8, so rows 5 to 7 are inserted.
                searchContent.fileContentAdapter!!.notifyItemRangeInserted(
                    searchContent.fileContentAdapter!!.messages.size - list.size,
                    list.size
                )
            }

            if (list.isEmpty()) {
                val loadingView: BaseLoadingView = (searchContent.bind as ActivitySearchFileContentBinding).loadingView
                loadingView.showError(
                    searchContent.getString(
                        R.string.not_have_file_source
                    )
                )
            } else {
                (searchContent.bind as ActivitySearchFileContentBinding).loadingView.removeCurrentView()
            }
        } catch (e: Exception) {
            searchContent.showToast(R.string.data_exception)
            (searchContent.bind as ActivitySearchFileContentBinding).loadingView.removeCurrentView()
        }
    }

    companion object {
        /**
         * Each time is truncated to a whole unit, so times within the same unit compare equal. For
         * example, 10.7 and 10.2 give 0 and keep their query order, because the sort is stable.
         */
        private fun compareBySendTime(o1: ChatMessage, o2: ChatMessage): Int {
            // Comparing o2 to o1 makes the order descending: times 20 and 10 give a positive
            // result, so 20 sorts first.
            return o2.doubleTimeSend.toLong().compareTo(o1.doubleTimeSend.toLong())
        }
    }
}
